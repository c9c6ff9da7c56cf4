/*
 * Binds CalendarView's recyclerView field through ButterKnife: bind looks up the required view
 * with id recycler_view_container in the source, casts it to RecyclerView and assigns it, and
 * unbind sets the field back to null.
 */
package is.zentetor.retailcenter.presenter_layer.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;

public class CalendarView$$ViewBinder<T extends is.zentetor.retailcenter.presenter_layer.calendar.CalendarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view_container, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view_container, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
