/*
 * A login screen that prefills credentials from shared preferences, stores them on the app-wide
 * authentication manager and asks a LoginViewModel to authenticate. The view model reports back
 * through a callback that takes an Object. A RetrofitError shows an error and replaces the model.
 * An Error whose message is "changepass" swaps in the password-reset panel. Boolean true saves the
 * credentials, logs the login and hands control to LoginFragment. The reset panel checks the new
 * password locally, sends it through the model, and on success goes back to the login panel and
 * authenticates again with the new password.
 */
package is.zentetor.retailcenter.presenter_layer.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestViewModels.ChangePassRequestViewModel;
import is.zentetor.retailcenter.domain_layer.LoginViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.utils.Utils;

import retrofit.RetrofitError;

public class LoginView extends FrameLayout {
    private final static String TAG = LoginView.class.getSimpleName();

    @Bind(R.id.login_name_txt)
    EditText userName;
    @Bind(R.id.login_pass_txt)
    EditText userPass;
    @Bind(R.id.login_reset_pass_pass_txt)
    EditText newPassword;
    @Bind(R.id.login_reset_pass_pass_confirm_txt)
    EditText newPasswordConfirm;
    @Bind(R.id.login_remember_me)
    CheckBox rememberMe;
    @Bind(R.id.login_progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.login_layout)
    RelativeLayout loginLayout;
    @Bind(R.id.login_reset_pass_layout)
    RelativeLayout resetPassLayout;

    public LoginView(Context context) {
        super(context);
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private LoginViewModel loginViewModel;

    /**
     * Fields can only be bound once inflation has finished and the child views exist. With nothing
     * stored, the name and password start empty and remember-me starts unchecked.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
        userName.setText(prefs.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_name), ""));
        userPass.setText(prefs.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_pass), ""));
        rememberMe.setChecked(prefs.getBoolean(RetailCrest.getInstance().getString(R.string.shared_preference_key_remember_me), false));

        // Demo mode replaces the stored credentials with fixed demo ones and disables the three
        // inputs so they cannot be changed.
        if (RetailCrest.getServerInfo() != null && RetailCrest.getServerInfo().getUseDemo()) {
            String DEMO_USERNAME = "Demo";
            userName.setText(DEMO_USERNAME);
            String DEMO_USERPASS = "demo";
            userPass.setText(DEMO_USERPASS);
            userName.setEnabled(false);
            userPass.setEnabled(false);
            rememberMe.setEnabled(false);
        }
    }

    /**
     * A null argument is ignored, so any model set earlier is kept.
     */
    public void setViewModel(LoginViewModel loginViewModel) {
        if (loginViewModel != null) {
            this.loginViewModel = loginViewModel;
        }
    }

    @OnClick(R.id.login_settings_button)
    public void settingsClick() {
        FragmentHelper.setFragment(new LoginPreferencesFragment(), true);
    }

    /**
     * Taps do nothing until setViewModel has supplied a model. The button parameter is not read.
     */
    @OnClick(R.id.login_button)
    public void loginClick(Button button) {
        if (loginViewModel != null) {
            authenticate();
        }
    }

    /**
     * Hides the keyboard for whatever view holds focus in the main activity, then shows the
     * progress bar. The typed name, password and remember-me choice go onto the authentication
     * manager before authenticateUser runs, and the success branch of returnFromLogin later stores
     * that manager and reads its user id.
     */
    private void authenticate() {
        View view = MainActivity.mainActivity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) MainActivity.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        progressBar.setVisibility(VISIBLE);
        RetailCrest.getInstance().getAuthenticationManager().setAuthenticationManager(String.valueOf(userName.getText()), String.valueOf(userPass.getText()), rememberMe.isChecked());
        loginViewModel.authenticateUser(this::returnFromLogin);
    }

    /**
     * Result callback for authenticateUser. The progress bar is hidden for every result, including
     * ones that no branch handles.
     */
    final void returnFromLogin(Object o) {
        progressBar.setVisibility(INVISIBLE);
        if (o instanceof RetrofitError) {
            RetrofitError e = (RetrofitError) o;
            userName.setError(e.getMessage());

            // A fresh model replaces the disposed one so that the next login tap still has a model
            // to call.
            loginViewModel.dispose();
            loginViewModel = new LoginViewModel();
        } else if (o instanceof Error) {
            Error err = (Error) o;
            // The server asks for a new password before login can complete
            if (err.getMessage().equals("changepass")) {
                loginLayout.setVisibility(GONE);
                resetPassLayout.setVisibility(VISIBLE);
                // The old model is unsubscribed and disposed before it is replaced, so resetClick
                // sends its request through the new model.
                loginViewModel.unsubscribeFromDataStore();
                loginViewModel.dispose();
                loginViewModel = new LoginViewModel();
            }
        } else if (o instanceof Boolean) {
            Boolean b = (Boolean) o;
            if (b) {
                // The credentials are saved only after the server has confirmed the login.
                RetailCrest.getInstance().getAuthenticationManager().storeAuthenticationManager();
                Answers.getInstance().logLogin(new LoginEvent()
                        .putMethod("Digits")
                        .putSuccess(true)
                        .putCustomAttribute("User", RetailCrest.getInstance().getAuthenticationManager().getUserId())
                        .putCustomAttribute("Server", RetailCrest.getServerInfo().getApiUrl().toLowerCase()));
                LoginFragment.returnFromLogin();
            }
        }
    }


    /**
     * If validation fails, no request is sent and a translated invalid-password error is shown on
     * the new password field.
     */
    @OnClick(R.id.login_reset_pass_button)
    public void resetClick() {
        if (validateNewPass()) {
            ChangePassRequestViewModel req = new ChangePassRequestViewModel();
            req.setPassword(newPassword.getText().toString());
            loginViewModel.resetPassword(this::returnFromPasswordReset, req);
        } else {
            newPassword.setError(RetailCrest.getInstance().getString(R.string.password_error_invalid_password));
        }
    }

    /**
     * Rules: at least 4 characters, at least one letter and one digit as the Utils helpers judge
     * them, and an exact match with the confirmation. For example, "ab12" confirmed as "ab12"
     * passes, "abcd" fails the digit check and "ab1" fails the length check.
     */
    private boolean validateNewPass() {
        if (newPassword.getText().length() < 4) return false;
        if (!Utils.stringContainsLetters(newPassword.getText().toString())) return false;
        if (!Utils.stringContainsNumber(newPassword.getText().toString())) return false;
        return newPassword.getText().toString().equals(newPasswordConfirm.getText().toString());
    }

    /**
     * On true, the login panel comes back, the earlier error is cleared, and the new password is
     * copied into the password field before authenticating again. False, or any result that is not
     * a Boolean, shows a server error on the new password field.
     */
    final void returnFromPasswordReset(Object o) {
        if (o instanceof Boolean) {
            if ((Boolean) o) {
                loginLayout.setVisibility(VISIBLE);
                resetPassLayout.setVisibility(GONE);
                userName.setError(null);
                userPass.setText(newPassword.getText());
                authenticate();
                return;
            }
        }
        newPassword.setError(RetailCrest.getInstance().getString(R.string.error_server_error));

    }
}
