/*
 * Holds the current user's id, password, token, remember-me flag and login time, loaded from
 * default shared preferences when constructed and written back by storeAuthenticationManager. Id,
 * password and token are persisted only with remember-me set; otherwise empty strings and no token
 * are saved. Setting a non-null token outside demo mode, with a user id present, also logs a
 * successful login event to Answers. Construction needs RetailCrest's instance set, and its server
 * info as well when a saved token exists.
 */
package is.zentetor.retailcenter.common_layer;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsHelper;

import java.util.Calendar;

public class AuthenticationManager {
    private String userId;
    private String password;
    private String token;
    private boolean rememberMe;
    private boolean tokenExpired;
    private long loginTime;

    public AuthenticationManager() {
        restoreAuthenticationManager();
    }

    private static final String TAG = AuthenticationManager.class.getSimpleName();

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        // A null token, as on logout, is stored without logging; a non-null one is logged only for
        // a non-demo server and a known user, with the user id and API URL as attributes.
        if (token != null) {
            if (!RetailCrest.getInstance().getServerInfo().getUseDemo()) {
                if (getUserId() != null) {
                    Answers.getInstance().logLogin(new LoginEvent()
                            .putMethod("Digits")
                            .putSuccess(true)
                            .putCustomAttribute("User", getUserId())
                            .putCustomAttribute("Server", RetailCrest.getInstance().getServerInfo().getApiUrl()));
                }
            }
        }
        this.token = token;
    }

    public boolean rememberMe() {
        return rememberMe;
    }

    public void setRememberMe(boolean rememberMe) {
        this.rememberMe = rememberMe;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public boolean isAuthenticated() {
        // Needs a token that is non-null, non-empty and not flagged as expired; expiry is only
        // what setTokenExpired last set.
        return !isTokenExpired() && getToken() != null && !getToken().isEmpty();
    }

    public void setAuthenticationManager(String name, String pass, boolean checked) {
        setUserId(name);
        setPassword(pass);
        setRememberMe(checked);
        Calendar c = Calendar.getInstance();
        // Login time is the current epoch time in milliseconds.
        setLoginTime(c.getTime().getTime());
    }

    /**
     * Restore last user authentication values in authentication manager
     */
    private void restoreAuthenticationManager() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
        setRememberMe(preferences.getBoolean(RetailCrest.getInstance().getString(R.string.shared_preference_key_remember_me), false));
        // setToken runs before setUserId here, so the user id is still null and restoring a saved
        // token logs no login event.
        setToken(preferences.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_token), null));
        setUserId(preferences.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_name), ""));
        setPassword(preferences.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_pass), ""));
    }

    public void storeAuthenticationManager() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
        SharedPreferences.Editor editor = preferences.edit();
        // Without remember-me the name and password are overwritten with empty strings, which the
        // next restore reads back as the user id and password.
        editor.putString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_name), rememberMe() ? getUserId() : "");
        editor.putString(RetailCrest.getInstance().getString(R.string.shared_preference_key_user_pass), rememberMe() ? getPassword() : "");
        editor.putBoolean(RetailCrest.getInstance().getString(R.string.shared_preference_key_remember_me), rememberMe());
        // Putting a null string removes the token key, so the next restore gets its default null
        // and isAuthenticated is false.
        editor.putString(RetailCrest.getInstance().getString(R.string.shared_preference_key_token), rememberMe() ?
                getToken() :
                null);
        editor.apply();
    }


    /**
     * Clean authentication manager, on full user logout, and clean stored authentication data
     */
    public void fullLogout() {
        // Remember-me is cleared before storing, so the saved name, password and token are all
        // wiped; the tab position then returns to 0.
        setToken(null);
        setRememberMe(false);
        storeAuthenticationManager();
        TabsHelper.setTabPosition(0);
    }

    /**
     * Update the user password
     *
     * @param newPass
     */
    public void updatePassword(String newPass) {
        setPassword(newPass);
        // The new password reaches shared preferences only if remember-me is on.
        storeAuthenticationManager();
    }
}
