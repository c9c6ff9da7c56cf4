/*
 * Connects LoginPreferencesView's annotated fields and click handlers to the views of a given
 * source. bind looks up each required view by id, casts it into the matching field, and gives the
 * cancel and save buttons debounced listeners that call cancelClick and saveClick. unbind nulls
 * the seven field references, but the two click listeners stay on their buttons.
 */
package is.zentetor.retailcenter.presenter_layer.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import is.zentetor.retailcenter.R;

public class LoginPreferencesView$$ViewBinder<T extends is.zentetor.retailcenter.presenter_layer.login.LoginPreferencesView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target member in the error raised when the id is missing
    // from the source, so a layout lacking any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.login_prefs_ip_text, "field 'serverUrl'");
    // castView converts the view to the field's declared type, so a layout widget of the wrong
    // type fails here rather than on later use.
    target.serverUrl = finder.castView(view, R.id.login_prefs_ip_text, "field 'serverUrl'");
    view = finder.findRequiredView(source, R.id.login_prefs_server_version, "field 'serverVersion'");
    target.serverVersion = finder.castView(view, R.id.login_prefs_server_version, "field 'serverVersion'");
    view = finder.findRequiredView(source, R.id.login_prefs_status_light, "field 'statusLight'");
    target.statusLight = finder.castView(view, R.id.login_prefs_status_light, "field 'statusLight'");
    view = finder.findRequiredView(source, R.id.login_prefs_use_ssl_switch, "field 'useSLLSwitch'");
    target.useSLLSwitch = finder.castView(view, R.id.login_prefs_use_ssl_switch, "field 'useSLLSwitch'");
    view = finder.findRequiredView(source, R.id.login_prefs_use_demo_data_switch, "field 'useDemoDataSwtich'");
    target.useDemoDataSwtich = finder.castView(view, R.id.login_prefs_use_demo_data_switch, "field 'useDemoDataSwtich'");
    view = finder.findRequiredView(source, R.id.login_prefs_check_btn, "field 'checkBtn'");
    target.checkBtn = finder.castView(view, R.id.login_prefs_check_btn, "field 'checkBtn'");
    view = finder.findRequiredView(source, R.id.login_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.login_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.login_prefs_cancel_btn, "method 'cancelClick'");
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap runs cancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_prefs_save_btn, "method 'saveClick'");
    // Save goes through the same debounce, which keeps a double tap from starting two server
    // checks at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind still point at the target.
   */
  @Override public void unbind(T target) {
    target.serverUrl = null;
    target.serverVersion = null;
    target.statusLight = null;
    target.useSLLSwitch = null;
    target.useDemoDataSwtich = null;
    target.checkBtn = null;
    target.progressBar = null;
  }
}
