/*
 * Binds PeriodChartView's fields to views found in source by resource id, and routes clicks on the
 * three toggle buttons to the target's click method. Each lookup is required, so a layout missing
 * any of these ids fails while binding. unbind clears the view fields again.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import is.zentetor.retailcenter.R;

public class PeriodChartView$$ViewBinder<T extends PeriodChartView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hour_chart_header, "field 'chartTitle'");
    target.chartTitle = finder.castView(view, R.id.hour_chart_header, "field 'chartTitle'");
    view = finder.findRequiredView(source, R.id.horizontal_chart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.horizontal_chart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.hour_chart_more_btn, "field 'details'");
    target.details = finder.castView(view, R.id.hour_chart_more_btn, "field 'details'");
    // Each toggle button gets its own debouncing listener, which ignores rapid repeat clicks.
    // castParam hands the clicked view to click as a FloatingActionButton, and click switches on
    // that button's id.
    view = finder.findRequiredView(source, R.id.hour_chart_sales_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.hour_chart_basket_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.hour_chart_visitors_btn, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(finder.<FloatingActionButton>castParam(p0, "doClick", 0, "click", 0));
      }
    });
    // The array order is sales, basket, visitors. PeriodChartView.setViewModel highlights fabs[0],
    // so the sales button is the default.
    target.fabs = ButterKnife.Finder.arrayOf(
        finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_sales_btn, "field 'fabs'"),
        finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_basket_btn, "field 'fabs'"),
        finder.<FloatingActionButton>findRequiredView(source, R.id.hour_chart_visitors_btn, "field 'fabs'"));
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.chartTitle = null;
    target.barChart = null;
    target.details = null;
    target.fabs = null;
  }
}
