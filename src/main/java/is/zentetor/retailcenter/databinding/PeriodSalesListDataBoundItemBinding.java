/*
 * Fills a sales list item from a Sale. The constructor resolves the nineteen bound TextViews, the
 * root RelativeLayout, the grid and two pie charts. setSale or invalidateAll sets a bit in
 * mDirtyFlags and asks for a rebind, and executeBindings later consumes those bits to write the
 * Sale's strings and the third-line visibility. The grid and charts are public and are left to the
 * caller, because the binding never touches them. The static inflate and bind methods are the way
 * to create an instance.
 */
package is.zentetor.retailcenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.Sale;

public class PeriodSalesListDataBoundItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Gives the grid and both charts slots 20, 21 and 22, after the slots 0 to 19 used by the root
     * and the bound text views.
     */
    private static final SparseIntArray sViewsWithIds;
    public final PieChart chart1;
    public final PieChart chart2;
    public final GridLayout grid;
    private final RelativeLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    private final TextView mboundView18;
    private final TextView mboundView19;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    /**
     * Bit 1 is set by setSale and bit 2 by invalidateAll. A rebind does nothing unless one of
     * them, mask 3, is set.
     */
    private long mDirtyFlags;
    /**
     * Current Sale, possibly null. With null, all texts are cleared and the third line is hidden.
     */
    private Sale mSale;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.grid, 20);
        sViewsWithIds.put(R.id.chart1, 21);
        sViewsWithIds.put(R.id.chart2, 22);
    }

    /**
     * The root must come from the sales list item layout. mapBindings returns 23 slots: 0 to 19
     * for the root and bound views, and 20 to 22 for the views named by id.
     */
    public PeriodSalesListDataBoundItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set during field assignment. The invalidateAll call at the end
        // replaces this with 2 and schedules the first bind.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.chart1 = (PieChart) bindings[21];
        this.chart2 = (PieChart) bindings[22];
        this.grid = (GridLayout) bindings[20];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been located through it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Records this binding on the root so the binding can later be recovered from the view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the pending bits with 2, because a full refresh already includes any pending Sale
     * change.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit means a bind is still owed. executeBindings sets the bits back to 0.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Id 1 sets the Sale. Other ids return false, telling the caller that this layout has no such
     * variable. A wrong object type for id 1 fails the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setSale((Sale) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 1 under the lock and then requests a rebind. Calling it again before the rebind
     * runs only keeps the latest Sale, since bit 1 is already set.
     */
    public void setSale(Sale Sale) {
        this.mSale = Sale;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        super.requestRebind();
    }

    public Sale getSale() {
        return this.mSale;
    }

    /**
     * Returns false because nothing is observed. Later edits to fields of the same Sale need
     * another setSale or invalidateAll to appear.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the bits atomically. A setSale made during this pass is therefore picked
     * up by a later pass rather than dropped.
     */
    protected void executeBindings() {
        long dirtyFlags;
        String visitorsHeaderSale;
        String conversionRateSale;
        String budgetSale;
        String totalSalesHeaderSale;
        String marginHeaderSale;
        String marginPercentileHeader;
        String transactionsSale;
        String basketSizeSale;
        String valueSale;
        String conversionRateHeader;
        String budgetHeaderSale;
        String visitorsSale;
        String valueHeaderSale;
        String marginSale;
        String marginPercentileSale;
        String transactionsHeaderSale;
        String basketSizeHeaderSale;
        String displayHeaderSale;
        String totalSalesSale;
        int thirdLineVisibility;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Sale sale = this.mSale;
        boolean thirdLineVisible;
        // For example, flags 1 (Sale set), 2 (invalidated) or 3 (both) enter this branch; flags 0
        // skip every view write.
        if ((dirtyFlags & 3) != 0) {
            // Stays null when the Sale is null, which leads to the hidden state below.
            Boolean thirdLineVisibleSale = null;
            if (sale != null) {
                visitorsHeaderSale = sale.VisitorsHeader;
                conversionRateSale = sale.ConversionRate;
                budgetSale = sale.Budget;
                totalSalesHeaderSale = sale.TotalSalesHeader;
                marginHeaderSale = sale.MarginHeader;
                marginPercentileHeader = sale.MarginPercentileHeader;
                transactionsSale = sale.Transactions;
                basketSizeSale = sale.BasketSize;
                valueSale = sale.Value;
                conversionRateHeader = sale.ConversionRateHeader;
                budgetHeaderSale = sale.BudgetHeader;
                visitorsSale = sale.Visitors;
                valueHeaderSale = sale.ValueHeader;
                marginSale = sale.Margin;
                marginPercentileSale = sale.MarginPercentile;
                transactionsHeaderSale = sale.TransactionsHeader;
                basketSizeHeaderSale = sale.BasketSizeHeader;
                displayHeaderSale = sale.DisplayHeader;
                totalSalesSale = sale.TotalSales;
                thirdLineVisibleSale = sale.getThirdLineVisible();
            } else {
                visitorsHeaderSale = null;
                conversionRateSale = null;
                budgetSale = null;
                totalSalesHeaderSale = null;
                marginHeaderSale = null;
                marginPercentileHeader = null;
                transactionsSale = null;
                basketSizeSale = null;
                valueSale = null;
                conversionRateHeader = null;
                budgetHeaderSale = null;
                visitorsSale = null;
                valueHeaderSale = null;
                marginSale = null;
                marginPercentileSale = null;
                transactionsHeaderSale = null;
                basketSizeHeaderSale = null;
                displayHeaderSale = null;
                totalSalesSale = null;
            }
            // A null Boolean from getThirdLineVisible counts as false here without unboxing.
            if (Boolean.TRUE.equals(thirdLineVisibleSale)) {
                thirdLineVisible = true;
            } else {
                thirdLineVisible = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (thirdLineVisible) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // View.VISIBLE (0) shows the third line. View.GONE (8) hides it and removes its space
            // from the layout.
            if (thirdLineVisible) {
                thirdLineVisibility = 0;
            } else {
                thirdLineVisibility = 8;
            }
        } else {
            // Placeholders that are never applied, because the writes below sit under the same
            // mask 3 check.
            visitorsHeaderSale = null;
            conversionRateSale = null;
            budgetSale = null;
            totalSalesHeaderSale = null;
            marginHeaderSale = null;
            marginPercentileHeader = null;
            transactionsSale = null;
            basketSizeSale = null;
            valueSale = null;
            conversionRateHeader = null;
            budgetHeaderSale = null;
            visitorsSale = null;
            valueHeaderSale = null;
            marginSale = null;
            marginPercentileSale = null;
            transactionsHeaderSale = null;
            basketSizeHeaderSale = null;
            displayHeaderSale = null;
            totalSalesSale = null;
            thirdLineVisibility = 0;
        }
        // Writes all nineteen texts in one pass. Views 14 to 19 also take the shared third-line
        // visibility.
        if ((dirtyFlags & 3) != 0) {
            this.mboundView1.setText(displayHeaderSale);
            this.mboundView10.setText(valueHeaderSale);
            this.mboundView11.setText(transactionsSale);
            this.mboundView12.setText(basketSizeSale);
            this.mboundView13.setText(valueSale);
            this.mboundView14.setText(visitorsHeaderSale);
            this.mboundView14.setVisibility(thirdLineVisibility);
            this.mboundView15.setText(conversionRateHeader);
            this.mboundView15.setVisibility(thirdLineVisibility);
            this.mboundView16.setText(budgetHeaderSale);
            this.mboundView16.setVisibility(thirdLineVisibility);
            this.mboundView17.setText(visitorsSale);
            this.mboundView17.setVisibility(thirdLineVisibility);
            this.mboundView18.setText(conversionRateSale);
            this.mboundView18.setVisibility(thirdLineVisibility);
            this.mboundView19.setText(budgetSale);
            this.mboundView19.setVisibility(thirdLineVisibility);
            this.mboundView2.setText(totalSalesHeaderSale);
            this.mboundView3.setText(marginHeaderSale);
            this.mboundView4.setText(marginPercentileHeader);
            this.mboundView5.setText(totalSalesSale);
            this.mboundView6.setText(marginSale);
            this.mboundView7.setText(marginPercentileSale);
            this.mboundView8.setText(transactionsHeaderSale);
            this.mboundView9.setText(basketSizeHeaderSale);
        }
    }

    /**
     * Inflates into root with the default binding component. The attachToRoot flag decides whether
     * the new layout is added to root.
     */
    public static PeriodSalesListDataBoundItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil returns the binding for the sales list item layout, which matches the cast.
     */
    public static PeriodSalesListDataBoundItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PeriodSalesListDataBoundItemBinding) DataBindingUtil.inflate(inflater, R.layout.period_sales_list_data_bound_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, using the default binding component.
     */
    public static PeriodSalesListDataBoundItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent or attachment, then hands the root to bind for the tag check.
     */
    public static PeriodSalesListDataBoundItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.period_sales_list_data_bound_item, null, false), bindingComponent);
    }

    public static PeriodSalesListDataBoundItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Builds a binding only when the view's tag equals the sales list item marker. Any other tag,
     * including null, throws a RuntimeException that reports the tag it found.
     */
    public static PeriodSalesListDataBoundItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/period_sales_list_data_bound_item_0".equals(view.getTag())) {
            return new PeriodSalesListDataBoundItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
