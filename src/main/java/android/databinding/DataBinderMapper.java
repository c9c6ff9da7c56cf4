/*
 * Resolves the app's data-bound layouts for the data binding runtime. getLayoutId turns a root
 * view's tag into a layout id, and getDataBinder turns that id and an inflated view into the
 * matching generated binding. convertBrIdToString gives the name of a BR property id. Anything
 * outside the three known layouts and two known properties yields 0 or null rather than an error.
 */
package android.databinding;

import android.view.View;

import is.zentetor.retailcenter.BR;
import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.databinding.CalendarCardviewItemBinding;
import is.zentetor.retailcenter.databinding.PeriodSalesListDataBoundItemBinding;
import is.zentetor.retailcenter.databinding.TopSaleDataBoundItemBinding;

/**
 * Maps the app's data-bound layouts to their binding classes, as DataBindingUtil looks them up.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each branch binds the single root view of one layout with the given component; any other
     * layout id returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.calendar_cardview_item) {
            return CalendarCardviewItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.period_sales_list_data_bound_item) {
            return PeriodSalesListDataBoundItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.top_sale_data_bound_item) {
            return TopSaleDataBoundItemBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * The form that takes several root views returns null for every layout id.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A tag is the layout name with a "layout/" prefix and a "_0" suffix, so
        // "layout/top_sale_data_bound_item_0" gives R.layout.top_sale_data_bound_item; any other
        // tag gives 0.
        switch (tag) {
            case "layout/calendar_cardview_item_0":
                return R.layout.calendar_cardview_item;
            case "layout/period_sales_list_data_bound_item_0":
                return R.layout.period_sales_list_data_bound_item;
            case "layout/top_sale_data_bound_item_0":
                return R.layout.top_sale_data_bound_item;
        }
        return 0;
    }

    /**
     * Only _all and sale have names here; any other id gives null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all:
                return "_all";
            case BR.sale:
                return "sale";
        }
        return null;
    }
}
