/*
 * Looks up the period pager and its circle indicator by resource id under the given source and
 * stores them in a PeriodView's fields; unbind sets both fields back to null so the view no longer
 * refers to them.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.view.View;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;

public class PeriodView$$ViewBinder<T extends PeriodView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id stops binding with an error that names
    // the field.
    view = finder.findRequiredView(source, R.id.view_finder_view_pager_container, "field 'compViewPager'");
    target.compViewPager = finder.castView(view, R.id.view_finder_view_pager_container, "field 'compViewPager'");
    view = finder.findRequiredView(source, R.id.view_pager_indicator1, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.view_pager_indicator1, "field 'indicator'");
  }

  @Override public void unbind(T target) {
    target.compViewPager = null;
    target.indicator = null;
  }
}
