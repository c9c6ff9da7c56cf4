/*
 * Binds one TopSaleModel to a top-sale row: the description, sales, margin and quantity texts,
 * plus an image button whose drawable and click handler come from the model. setSale sets dirty
 * bit 0x1 and invalidateAll sets bit 0x2, and each asks for a rebind. executeBindings takes and
 * clears those bits under the object lock, then reads the model fields and writes them into the
 * views. The static inflate and bind factories build the binding from the row layout, and bind
 * first checks the root's tag. A single reused listener forwards button clicks to the model's
 * drilldown.
 */
package is.zentetor.retailcenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.TopSaleModel;

public class TopSaleDataBoundItemBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, keyed by id, with their slot in the
     * array that mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The underline view takes slot 6, the last of the seven slots; slots 0 to 5 hold the
        // bound views.
        sViewsWithIds.put(R.id.underline, 6);
    }

    public final TextView topSaleItemId;
    public final LinearLayout topSaleLine;
    public final View underline;
    // views
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final ImageButton mboundView5;
    // variables
    private TopSaleModel mSale;
    /**
     * Created on first use in executeBindings and kept, so later rebinds only swap the model it
     * points to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Bit 0x1 means the sale changed and bit 0x2 means a full refresh. The start value of -1 sets
     * every bit until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public TopSaleDataBoundItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns seven slots, matched by tag or by the ids in
        // sViewsWithIds, which the casts below unpack by index.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageButton) bindings[5];
        this.mboundView5.setTag("xxx");
        this.topSaleItemId = (TextView) bindings[1];
        this.topSaleItemId.setTag(null);
        this.topSaleLine = (LinearLayout) bindings[0];
        this.topSaleLine.setTag(null);
        this.underline = (View) bindings[6];
        // Stores this binding on the root view so the data binding library can find it again from
        // that view.
        setRootTag(root);
        // Forces a first pass so the views are written even before any sale is set; with a null
        // sale the texts and image are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops any pending 0x1 bit, which does no harm because
            // executeBindings tests both bits with the same 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the start value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 1 is the only variable this layout takes; any other id returns false so the
            // caller knows it was not handled.
            case 1:
                setSale((TopSaleModel) variable);
                return true;
        }
        return false;
    }

    public void setSale(TopSaleModel Sale) {
        // Only the flag update is locked; the model reference itself is written outside the lock.
        this.mSale = Sale;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    public TopSaleModel getSale() {
        return mSale;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the constructor passes 0 to super), so a field change
        // never triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits together means a setSale that arrives during this pass
            // sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String saleSalesString = null;
        java.lang.String saleDescriptionString = null;
        java.lang.String saleQuantityString = null;
        is.zentetor.retailcenter.presenter_layer.models.TopSaleModel sale = mSale;
        android.graphics.drawable.Drawable saleDrawable = null;
        java.lang.String saleMarginString = null;
        android.view.View.OnClickListener androidViewViewOnCl = null;

        // 0x3 covers both bits; for example, after construction the flags are 0x2, and 0x2 & 0x3 =
        // 2, so the views are bound.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null sale every local stays null, so the texts and drawable are cleared and
            // the button's click listener is removed. With a sale, setValue returns the cached
            // listener.
            if (sale != null) {
                // read sale.TopSaleSalesString
                saleSalesString = sale.TopSaleSalesString;
                // read sale.TopSaleDescriptionString
                saleDescriptionString = sale.TopSaleDescriptionString;
                // read sale.TopSaleQuantityString
                saleQuantityString = sale.TopSaleQuantityString;
                // read sale
                androidViewViewOnCl = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(sale));
                // read sale.TopSaleMarginString
                saleMarginString = sale.TopSaleMarginString;
                // read sale.getDrawable()
                saleDrawable = sale.getDrawable();
            }
        }
        // The same test guards the view writes, which stay apart from the model reads above.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView2.setText(saleSalesString);
            this.mboundView3.setText(saleMarginString);
            this.mboundView4.setText(saleQuantityString);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView5, saleDrawable);
            this.mboundView5.setOnClickListener(androidViewViewOnCl);
            this.topSaleItemId.setText(saleDescriptionString);
        }
    }

    public static TopSaleDataBoundItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TopSaleDataBoundItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the given parent and returns its binding, which
        // is cast to this type.
        return (TopSaleDataBoundItemBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.top_sale_data_bound_item, root, attachToRoot, bindingComponent);
    }

    public static TopSaleDataBoundItemBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TopSaleDataBoundItemBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a parent, then binds the
        // detached view.
        return bind(inflater.inflate(R.layout.top_sale_data_bound_item, null, false), bindingComponent);
    }

    public static TopSaleDataBoundItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TopSaleDataBoundItemBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker string; any other view fails with a
        // RuntimeException that shows the tag it found.
        if (!"layout/top_sale_data_bound_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TopSaleDataBoundItemBinding(bindingComponent, view);
    }

    /**
     * Holds the model last bound to the row, so one instance serves every rebind.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private TopSaleModel value;

        public OnClickListenerImpl setValue(TopSaleModel value) {
            this.value = value;
            // Returns null for a null model so the caller can clear the click listener instead of
            // attaching one with no target.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Only attached when value was non-null at bind time, so the click goes to whichever
            // model was bound last.
            this.value.drilldown(arg0);
        }
    }
}
