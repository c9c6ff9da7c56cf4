/*
 * Fills a StoreView's page indicator and pie-chart pager fields from views found by id under the
 * given source, and sets both to null on unbind so the view drops those references. Each lookup is
 * required, so a layout missing either id stops binding with an error naming the field.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.view.View;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;

public class StoreView$$ViewBinder<T extends StoreView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stores_view_pager_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.stores_view_pager_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.stores_view_pager, "field 'storePieViewPager'");
    target.storePieViewPager = finder.castView(view, R.id.stores_view_pager, "field 'storePieViewPager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.storePieViewPager = null;
  }
}
