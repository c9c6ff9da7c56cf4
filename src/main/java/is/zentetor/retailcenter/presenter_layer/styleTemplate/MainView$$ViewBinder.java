/*
 * Wires MainView's serverVersion field to the server_version TextView found in the source view,
 * and nulls it on unbind.
 */
package is.zentetor.retailcenter.presenter_layer.styleTemplate;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import is.zentetor.retailcenter.R;

public class MainView$$ViewBinder<T extends MainView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, naming the field in the message.
    view = finder.findRequiredView(source, R.id.server_version, "field 'serverVersion'");
    target.serverVersion = finder.castView(view, R.id.server_version, "field 'serverVersion'");
  }

  @Override
  public void unbind(T target) {
    target.serverVersion = null;
  }
}
