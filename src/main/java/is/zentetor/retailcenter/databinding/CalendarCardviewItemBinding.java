/*
 * Binds a Sale to the calendar card layout. The constructor finds every view once. After that,
 * setSale or invalidateAll records a dirty bit and requests a rebind, and executeBindings later
 * copies the Sale's header and value strings into nineteen TextViews. The dirty bits in
 * mDirtyFlags are the only state these steps share, and they are read and written while
 * synchronized on the instance. The charts, pager, indicator, card and containers are found by id
 * and exposed as public fields; the binding never writes to them, so callers fill them directly.
 */
package is.zentetor.retailcenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.viewpagerindicator.CirclePageIndicator;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.Sale;

public class CalendarCardviewItemBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the resource id of each view looked up by id to its slot in the bindings array. Slots
     * 20 to 26 follow slots 0 to 19, which hold the root and the bound TextViews.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout calendarComparisonPieContainer;
    private final LinearLayout mboundView0;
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
    public final ViewPager calendarFinderViewPagerContainer;
    public final CirclePageIndicator calendarPagerIndicator1;
    public final LinearLayout calendarViewfinderChartContainer;
    public final PieChart chart1;
    public final PieChart chart2;
    /**
     * Bit 1 means the Sale changed and bit 2 means a full refresh. executeBindings does work only
     * when a bit in mask 3 is set.
     */
    private long mDirtyFlags;
    /**
     * Last value passed to setSale. It may be null, in which case every text is set to null and
     * the third line is hidden.
     */
    private Sale mSale;
    public final CardView salesItemCardView;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.calendar_viewfinder_chart_container, 20);
        sViewsWithIds.put(R.id.calendar_finder_view_pager_container, 21);
        sViewsWithIds.put(R.id.calendar_pager_indicator1, 22);
        sViewsWithIds.put(R.id.sales_item_card_view, 23);
        sViewsWithIds.put(R.id.calendar_comparison_pie_container, 24);
        sViewsWithIds.put(R.id.chart1, 25);
        sViewsWithIds.put(R.id.chart2, 26);
    }

    /**
     * Expects a root view inflated from the calendar card layout. mapBindings fills a 27-slot
     * array: slots 20 to 26 come from the id table, and slots 0 to 19 are the root and the bound
     * views.
     */
    public CalendarCardviewItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit is set while the fields are assigned. invalidateAll at the end narrows this to
        // bit 2 and schedules the first bind.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds);
        this.calendarComparisonPieContainer = (LinearLayout) bindings[24];
        this.calendarFinderViewPagerContainer = (ViewPager) bindings[21];
        this.calendarPagerIndicator1 = (CirclePageIndicator) bindings[22];
        this.calendarViewfinderChartContainer = (LinearLayout) bindings[20];
        this.chart1 = (PieChart) bindings[25];
        this.chart2 = (PieChart) bindings[26];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Bound views are located through their tags, so each tag is cleared once its view is
        // resolved.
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
        this.salesItemCardView = (CardView) bindings[23];
        // Stores this binding on the root view so the view can later be mapped back to it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 2 instead of OR-ing it in, because a full refresh already covers a pending Sale
     * change. requestRebind then schedules executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from any setSale or invalidateAll until the next executeBindings resets the bits to 0.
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
     * Lets callers that only know a variable id set it. Id 1 is the Sale; any other id returns
     * false so the caller knows it was not accepted. Passing a non-Sale object for id 1 throws
     * ClassCastException at the cast.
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
     * The field is written outside the lock and the bit is set inside it. executeBindings reads
     * mSale only after clearing the bits, so it sees this value or a newer one. For example, flags
     * 0 become 1, and the next pass refreshes every text.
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
     * No observable fields are registered. Changes made inside a Sale that is already set
     * therefore do not show until setSale or invalidateAll runs again.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads the pending bits and resets them to 0 under the lock. A setSale that arrives during
     * this pass sets a new bit and triggers another pass, so the change is not lost.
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
        // Flags 1, 2 or 3 all pass this mask, and in each case the Sale is read and every view
        // below is updated.
        if ((dirtyFlags & 3) != 0) {
            // Starts as null so that a null Sale leads to a hidden third line.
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
            // Boolean.TRUE.equals treats a null result from getThirdLineVisible as false, so no
            // null is ever unboxed.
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
            // 0 and 8 are View.VISIBLE and View.GONE. GONE also gives up the space of the six
            // third-line views, so no blank gap is left.
            if (thirdLineVisible) {
                thirdLineVisibility = 0;
            } else {
                thirdLineVisibility = 8;
            }
        } else {
            // No bit is pending. These defaults only satisfy definite assignment, because the view
            // writes below are skipped under the same mask.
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
        // When no bit is pending, every view keeps its current content. Views 14 to 19 make up the
        // third line and receive both text and visibility.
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
     * Uses the default binding component. attachToRoot is passed through unchanged, so with true
     * the inflated layout is added to root.
     */
    public static CalendarCardviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the calendar card layout and returns the binding for it, which is
     * why the cast to this class holds.
     */
    public static CalendarCardviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CalendarCardviewItemBinding) DataBindingUtil.inflate(inflater, R.layout.calendar_cardview_item, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates without a parent, so the view is not attached and no parent layout parameters are
     * applied.
     */
    public static CalendarCardviewItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CalendarCardviewItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Plain inflation followed by bind, which checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.calendar_cardview_item, null, false), bindingComponent);
    }

    public static CalendarCardviewItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag equals the calendar card layout marker. A view from another
     * layout, or one with no tag, causes a RuntimeException that shows the tag it found.
     */
    public static CalendarCardviewItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/calendar_cardview_item_0".equals(view.getTag())) {
            return new CalendarCardviewItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
