/*
 * Assigns a StoreViewFinderView's header text and pie chart fields from views looked up by id,
 * failing with the field name if either id is absent, and resets both fields to null on unbind so
 * the view no longer refers to them.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.view.View;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;

public class StoreViewFinderView$$ViewBinder<T extends StoreViewFinderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stores_view_finder_card_header, "field 'header'");
    target.header = finder.castView(view, R.id.stores_view_finder_card_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.stores_view_finder_chart, "field 'mChart'");
    target.mChart = finder.castView(view, R.id.stores_view_finder_chart, "field 'mChart'");
  }

  @Override public void unbind(T target) {
    target.header = null;
    target.mChart = null;
  }
}
