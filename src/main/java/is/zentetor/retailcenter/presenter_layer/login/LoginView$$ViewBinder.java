/*
 * Wires the views of a login layout into a LoginView's fields and routes three button clicks to
 * its methods, using ButterKnife's Finder. bind looks up each view by resource id, casts it to the
 * field's type and assigns it, then attaches a click listener to each of the three buttons. Each
 * quoted text names the field or method that a lookup serves, for use in errors. unbind clears
 * only the view fields.
 */
package is.zentetor.retailcenter.presenter_layer.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import is.zentetor.retailcenter.R;

/** <p><strong>This code is a library artifact and should not be used directly.</strong></p> */
public class LoginView$$ViewBinder<T extends LoginView> implements ButterKnife.ViewBinder<T> {
  /**
   * The layout holding all these ids must already be present under source, since each lookup is
   * required. All eight fields are filled before any listener is attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_name_txt, "field 'userName'");
    target.userName = finder.<EditText>castView(view, R.id.login_name_txt, "field 'userName'");
    view = finder.findRequiredView(source, R.id.login_pass_txt, "field 'userPass'");
    target.userPass = finder.<EditText>castView(view, R.id.login_pass_txt, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.login_reset_pass_pass_txt, "field 'newPassword'");
    target.newPassword = finder.<EditText>castView(view, R.id.login_reset_pass_pass_txt, "field 'newPassword'");
    view = finder.findRequiredView(source, R.id.login_reset_pass_pass_confirm_txt, "field 'newPasswordConfirm'");
    target.newPasswordConfirm = finder.<EditText>castView(view, R.id.login_reset_pass_pass_confirm_txt, "field 'newPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.login_remember_me, "field 'rememberMe'");
    target.rememberMe = finder.<CheckBox>castView(view, R.id.login_remember_me, "field 'rememberMe'");
    view = finder.findRequiredView(source, R.id.login_progress_bar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.login_progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.login_layout, "field 'loginLayout'");
    target.loginLayout = finder.<RelativeLayout>castView(view, R.id.login_layout, "field 'loginLayout'");
    view = finder.findRequiredView(source, R.id.login_reset_pass_layout, "field 'resetPassLayout'");
    target.resetPassLayout = finder.<RelativeLayout>castView(view, R.id.login_reset_pass_layout, "field 'resetPassLayout'");
    view = finder.findRequiredView(source, R.id.login_settings_button, "method 'settingsClick'");
    // ButterKnife's debouncing listener merges rapid repeated clicks into one doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settingsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "method 'loginClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is cast to Button because loginClick declares a Button parameter. The
        // two zeros are parameter positions used only in a cast error message.
        target.loginClick(finder.<Button>castParam(p0, "doClick", 0, "loginClick", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.login_reset_pass_button, "method 'resetClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetClick();
      }
    });
  }

  /**
   * Only the eight view references are cleared. The three click listeners set in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.userPass = null;
    target.newPassword = null;
    target.newPasswordConfirm = null;
    target.rememberMe = null;
    target.progressBar = null;
    target.loginLayout = null;
    target.resetPassLayout = null;
  }
}
