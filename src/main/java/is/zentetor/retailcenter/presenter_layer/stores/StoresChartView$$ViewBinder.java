/*
 * Connects a StoresChartView to its inflated layout. It looks up the header text, the horizontal
 * bar chart and the details button by id, and sends taps on the three metric buttons to the view's
 * click method. It also collects those same three buttons into the view's fabs array in the order
 * sales, basket, visitors. unbind clears the four fields that bind set, but it leaves the click
 * listeners on the views.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.HorizontalBarChart;

import is.zentetor.retailcenter.R;

public class StoresChartView$$ViewBinder<T extends is.zentetor.retailcenter.presenter_layer.stores.StoresChartView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so every id listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.hour_chart_header, "field 'chartTitle'");
        target.chartTitle = finder.castView(view, R.id.hour_chart_header, "field 'chartTitle'");
        view = finder.findRequiredView(source, R.id.horizontal_chart, "field 'barChart'");
        target.barChart = finder.castView(view, R.id.horizontal_chart, "field 'barChart'");
        view = finder.findRequiredView(source, R.id.hour_chart_more_btn, "field 'details'");
        target.details = finder.castView(view, R.id.hour_chart_more_btn, "field 'details'");
        view = finder.findRequiredView(source, R.id.hour_chart_sales_btn, "method 'click'");
        // Each listener is a ButterKnife debouncing listener, so a rapid repeat tap is dropped
        // instead of switching the chart twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                // castParam turns the tapped View into a FloatingActionButton for click. The
                // quoted method names and argument positions only feed the error message if that
                // cast fails.
                target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.hour_chart_basket_btn, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
            }
        });
        view = finder.findRequiredView(source, R.id.hour_chart_visitors_btn, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
            }
        });
        // The array order fixes fabs[0] as the sales button, and initChart depends on that when it
        // highlights the first button.
        target.fabs = ButterKnife.Finder.arrayOf(
                finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_sales_btn, "field 'fabs'"), 
                finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_basket_btn, "field 'fabs'"), 
                finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_visitors_btn, "field 'fabs'")
        );
    }

    /**
     * Only the bound fields are nulled, so the view must be bound again before it is used.
     */
    @Override
    public void unbind(T target) {
        target.chartTitle = null;
        target.barChart = null;
        target.details = null;
        target.fabs = null;
    }
}
