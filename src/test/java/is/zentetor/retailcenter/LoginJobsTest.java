/*
 * Drives the app end to end under Robolectric against the SalesApiStub server that AppTest starts.
 * Each test starts MainActivity, types into the screens and runs the main looper until the
 * server's answers arrive. It then checks views, shared preferences and the AuthenticationManager.
 * Some tests reach private fields by reflection, either to see a view model's subscriptions or to
 * reset the server's users. The server and the app's static state are shared by every test.
 * AppTest's @Before points the app back at the server, and tests that alter the server itself (a
 * user's password, the token lifetime) restore it in finally blocks.
 */
package is.zentetor.retailcenter;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import is.zentetor.retailcenter.common_layer.AuthenticationManager;
import is.zentetor.retailcenter.data_layer.ServiceAdapter;
import is.zentetor.retailcenter.data_layer.requestViewModels.AuthenticationRequestViewModel;
import is.zentetor.retailcenter.data_layer.utils.RetailCrestOkClient;
import is.zentetor.retailcenter.domain_layer.AbstractViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.calendar.CalendarFragment;
import is.zentetor.retailcenter.presenter_layer.login.LoginFragment;
import is.zentetor.retailcenter.presenter_layer.login.LoginPreferencesView;
import is.zentetor.retailcenter.presenter_layer.models.ServerInfo;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.StoreSpinnerItem;
import is.zentetor.retailcenter.presenter_layer.models.UserConfig;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.utils.Utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import retrofit.client.Header;
import retrofit.mime.TypedString;
import salesapi.SalesApiStub;

import static org.junit.Assert.*;

/** Start, server settings and link, login, password change, remember me, token and translations. */
public class LoginJobsTest extends AppTest {

    /**
     * Fetched on each use rather than kept, so a test always sees the manager the app holds at
     * that moment.
     */
    private static AuthenticationManager auth() {
        return RetailCrest.getInstance().getAuthenticationManager();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
    }

    /**
     * Preference keys live in string resources; this resolves one to the key text used in shared
     * preferences.
     */
    private static String key(int id) {
        return RetailCrest.getInstance().getString(id);
    }

    /**
     * Sets the demo flag and then has ServerInfo reread the preferences, as AppTest does after it
     * writes them.
     */
    private static void useDemo() {
        prefs().edit().putBoolean(key(R.string.shared_preference_key_server_info_demo), true).commit();
        RetailCrest.getServerInfo().restore();
    }

    /** Finishes the activity (as leaving the app does) and starts a new one. */
    private void restart() {
        activity.finish();
        // The lifecycle is walked down to destroy, so the following start builds a new activity
        // and login screen.
        controller.pause().stop().destroy();
        start();
    }

    /**
     * True only when the login fragment is selected and its view is inflated in the current
     * activity.
     */
    private boolean onLogin() {
        return FragmentHelper.selectedFragment instanceof LoginFragment && activity.findViewById(R.id.login_view) != null;
    }

    /**
     * The cast requires the status light's background to be a plain ColorDrawable; its colour is
     * compared with the resource colour.
     */
    private boolean light(int colorId) {
        return ((ColorDrawable) view(R.id.login_prefs_status_light).getBackground()).getColor() == activity.getResources().getColor(colorId);
    }

    /**
     * The error text set on a field, or null when none is shown.
     */
    private CharSequence error(int id) {
        return ((TextView) view(id)).getError();
    }

    /** Asks the server directly whether the user must change the password (fails on 401). */
    private static boolean mustChangePass(String user, String pass) {
        AuthenticationRequestViewModel req = new AuthenticationRequestViewModel();
        req.setUserId(user);
        req.setPassword(pass);
        // Calls the server through a new ServiceAdapter on the current API URL, outside any
        // screen, and blocks for the first answer.
        return new ServiceAdapter(RetailCrest.getServerInfo().getApiUrl()).authenticateUser(req).toBlocking().first().getMustChangePass();
    }

    // ---- the screens ----

    @Test
    public void startShowsLoginScreenWithoutTabsOrToolbar() {
        // A launcher start with nobody logged in lands on login, with the tab bar and toolbar GONE
        // rather than merely invisible.
        start();
        assertTrue(FragmentHelper.selectedFragment instanceof LoginFragment);
        assertTrue(shown(FragmentHelper.selectedFragment));
        assertTrue(view(R.id.login_name_txt).isShown());
        assertTrue(view(R.id.login_pass_txt).isShown());
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());
        assertEquals(View.GONE, view(R.id.toolbar).getVisibility());
    }

    @Test
    public void serverSettingsCheckAndSaveOnlyAfterServerAnswered() throws Exception {
        // Stored settings point elsewhere first, so that Save is seen to change them.
        prefs().edit().putString(key(R.string.shared_preference_key_server_info_api_address), "127.0.0.1:1")
                .putString(key(R.string.shared_preference_key_server_info_ssl), "https://").commit();
        RetailCrest.getServerInfo().restore();
        start();
        click(R.id.login_settings_button);
        // The status light is hidden until the settings screen's first check has finished.
        waitFor(() -> view(R.id.login_prefs_status_light).getVisibility() == View.VISIBLE); // its own first check
        assertEquals("127.0.0.1:1", text(R.id.login_prefs_ip_text));
        assertTrue(((Switch) view(R.id.login_prefs_use_ssl_switch)).isChecked());
        ((Switch) view(R.id.login_prefs_use_ssl_switch)).setChecked(false);

        // An empty address is rejected on the spot with the required-field error, before any call.
        type(R.id.login_prefs_ip_text, "");
        click(R.id.login_prefs_save_btn);
        assertEquals(key(R.string.requred_field_error), String.valueOf(error(R.id.login_prefs_ip_text)));

        // Save checks the address first. With nothing answering there, the light turns red, the
        // field gets the bad-URL error and the settings screen stays open.
        type(R.id.login_prefs_ip_text, "127.0.0.1:1");
        click(R.id.login_prefs_save_btn);
        waitFor(() -> error(R.id.login_prefs_ip_text) != null && view(R.id.login_prefs_status_light).isShown());
        assertTrue(light(R.color.red));
        assertEquals(key(R.string.login_prefs_bad_url), error(R.id.login_prefs_ip_text).toString());
        assertNotNull("still on settings", activity.findViewById(R.id.login__preferences_view));

        // Check alone reaches the server and turns the light green, but it writes nothing: the
        // preferences still hold the values set at the top of the test.
        type(R.id.login_prefs_ip_text, address());
        click(R.id.login_prefs_check_btn);
        waitFor(() -> text(R.id.login_prefs_server_version).length() > 0);
        assertEquals("1.4.0-stub", text(R.id.login_prefs_server_version));
        assertTrue(light(R.color.green));
        assertNull(error(R.id.login_prefs_ip_text));
        assertEquals("nothing saved yet", "https://", prefs().getString(key(R.string.shared_preference_key_server_info_ssl), null));
        assertEquals("127.0.0.1:1", prefs().getString(key(R.string.shared_preference_key_server_info_api_address), null));

        // Paused, the settings screen lets go of the model its check built; resumed, it fetches again.
        Field model = LoginPreferencesView.class.getDeclaredField("loginPrefsViewModel");
        // compositeSubscription is null after unsubscribeFromDataStore and set again by
        // subscribeToDataStore, so its presence shows whether the model is subscribed.
        Field subscriptions = AbstractViewModel.class.getDeclaredField("compositeSubscription");
        model.setAccessible(true);
        subscriptions.setAccessible(true);
        Object checked = model.get(view(R.id.login__preferences_view));
        controller.pause();
        assertNull(subscriptions.get(checked));
        controller.resume();
        // The model is read again after resume, because the view may hold a different one by then.
        assertNotNull(subscriptions.get(model.get(view(R.id.login__preferences_view))));

        click(R.id.login_prefs_save_btn);
        waitFor(this::onLogin);
        assertFalse(prefs().getBoolean(key(R.string.shared_preference_key_server_info_demo), true));
        assertEquals(address(), prefs().getString(key(R.string.shared_preference_key_server_info_api_address), null));
        assertEquals("http://", prefs().getString(key(R.string.shared_preference_key_server_info_ssl), null));
        assertEquals("http://" + address() + SalesApiStub.BASE, RetailCrest.getServerInfo().getApiUrl());
    }

    @Test
    public void serverLinkSetsServerAndForgetsRememberedLogin() {
        useDemo();
        // A remembered login with a token is planted and the authentication manager is reset
        // before the link arrives, so the test can see the link wipe it.
        prefs().edit().putBoolean(key(R.string.shared_preference_key_remember_me), true)
                .putString(key(R.string.shared_preference_key_user_name), "anna")
                .putString(key(R.string.shared_preference_key_user_pass), "pass1")
                .putString(key(R.string.shared_preference_key_token), "remembered").commit();
        RetailCrest.getInstance().resetAuthenticationManager();

        startWithLink("http://open/http:/" + address());
        ServerInfo info = RetailCrest.getServerInfo();
        assertFalse(info.getUseDemo());
        assertEquals("http://", info.getApiProtocol());
        assertEquals(address(), info.getApiAddress());
        assertFalse(prefs().getBoolean(key(R.string.shared_preference_key_server_info_demo), true));
        assertEquals(address(), prefs().getString(key(R.string.shared_preference_key_server_info_api_address), null));
        assertFalse(prefs().getBoolean(key(R.string.shared_preference_key_remember_me), true));
        assertEquals("", prefs().getString(key(R.string.shared_preference_key_user_pass), null));
        assertNull(prefs().getString(key(R.string.shared_preference_key_token), null));
        assertNull(auth().getToken());
        assertTrue(onLogin());
        assertEquals("", text(R.id.login_pass_txt));
        logIn("anna", "pass1"); // the linked server is the one used
        assertTrue(FragmentHelper.selectedFragment instanceof CalendarFragment);

        controller.recreate(); // e.g. turned: the link is not read again, so no logout
        // recreate builds a new activity object, so the field is refreshed before any view lookup.
        activity = controller.get();
        waitFor(() -> shown(FragmentHelper.selectedFragment));
        assertNotNull(auth().getToken());
        assertTrue(FragmentHelper.selectedFragment instanceof CalendarFragment);
    }

    @Test // a path of one segment names no server
    public void serverLinkWithoutAddressChangesNothing() {
        // Only "http:" follows the host, so the address set in AppTest's @Before stays.
        startWithLink("http://open/http:");
        assertTrue(onLogin());
        assertEquals(address(), RetailCrest.getServerInfo().getApiAddress());
    }

    @Test
    public void logInLoadsGroupsThenStoresWrongPasswordErrsDemoPrefills() throws Exception {
        // With demo on, the login fields are filled with the demo credentials and locked.
        useDemo();
        start();
        assertEquals("Demo", text(R.id.login_name_txt));
        assertEquals("demo", text(R.id.login_pass_txt));
        assertFalse(view(R.id.login_name_txt).isEnabled());
        assertFalse(view(R.id.login_pass_txt).isEnabled());

        // Turns demo off again and points back at the test server before the real login.
        pointAppAtServer();
        // A locally stored group of two of the test user's stores; it must show in the spinner
        // between All stores and the single stores.
        UserStoreGroup malls = new UserStoreGroup("Malls");
        malls.addStore(new Store("Harbour Mall", "102"));
        malls.addStore(new Store("Northside Outlet", "104"));
        RetailCrest.getDbService().storeGroup(malls);
        // Restarts so the login screen is built again without demo prefill.
        restart();
        type(R.id.login_name_txt, "anna");
        type(R.id.login_pass_txt, "wrong");
        click(R.id.login_button);
        // A wrong password leaves the app on login, with the error on the name field and the tab
        // bar still hidden.
        waitFor(() -> error(R.id.login_name_txt) != null);
        assertTrue(onLogin());
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());

        logIn("anna", "pass1");
        assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.toolbar).getVisibility());
        Spinner spinner = view(R.id.action_bar_spinner);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) items.add(String.valueOf(spinner.getItemAtPosition(i)));
        // The order is the All stores group, then stored groups, then the single stores: here 4
        // stores in All stores and 2 in Malls.
        assertEquals(Arrays.asList("All stores", "Malls", "Downtown", "Harbour Mall", "Airport", "Northside Outlet"), items);
        StoreSpinnerItem all = (StoreSpinnerItem) spinner.getItemAtPosition(0);
        assertTrue(all.isGroup);
        assertEquals(4, all.stores.length);
        assertEquals(2, ((StoreSpinnerItem) spinner.getItemAtPosition(1)).stores.length);
        assertFalse(((StoreSpinnerItem) spinner.getItemAtPosition(2)).isGroup);
        // returnFromLogin copies the first spinner item's stores into selectedStores, so the All
        // stores array is the one selected.
        assertArrayEquals(all.stores, RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores);
        UserConfig config = RetailCrest.getInstance().getLoggedInUser().userConfig;
        // Config flags arrive as strings, not booleans.
        assertEquals("true", config.visitorsEnabled);
        assertEquals("false", config.budgetEnabled);
    }

    @Test
    public void forcedPasswordChangeChecksRulesSendsAndLogsIn() throws Exception {
        try {
            start();
            type(R.id.login_name_txt, "newbie");
            type(R.id.login_pass_txt, "start1");
            click(R.id.login_button);
            // newbie must change the password, so the login layout is swapped for the
            // reset-password layout.
            waitFor(() -> view(R.id.login_reset_pass_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view(R.id.login_layout).getVisibility());

            EditText pass = view(R.id.login_reset_pass_pass_txt);
            // Each pair breaks a rule: "ab1" has three characters, "abcdef" has no digit, and the
            // third pair differs. All of them get the same error on the first field.
            for (String[] bad : new String[][]{{"ab1", "ab1"}, {"abcdef", "abcdef"}, {"abcd12", "abcd13"}}) {
                // Cleared first, so each assert sees only the error from its own click.
                pass.setError(null);
                type(R.id.login_reset_pass_pass_txt, bad[0]);
                type(R.id.login_reset_pass_pass_confirm_txt, bad[1]);
                click(R.id.login_reset_pass_button);
                assertEquals(bad[0], key(R.string.password_error_invalid_password), String.valueOf(pass.getError()));
            }
            // The server still demands a change for the old password, which shows no rejected
            // attempt reached it.
            assertTrue("nothing sent", mustChangePass("newbie", "start1"));

            type(R.id.login_reset_pass_pass_txt, "fresh22");
            type(R.id.login_reset_pass_pass_confirm_txt, "fresh22");
            click(R.id.login_reset_pass_button);
            waitFor(() -> !(FragmentHelper.selectedFragment instanceof LoginFragment) && shown(FragmentHelper.selectedFragment));
            assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
            // After a good change the app logs in with the new password, and the server no longer
            // demands a change.
            assertEquals("fresh22", auth().getPassword());
            assertFalse(mustChangePass("newbie", "fresh22"));
        } finally {
            // The stand-in keeps the change for the whole run: put newbie back for other tests.
            Field users = SalesApiStub.class.getDeclaredField("users");
            // These field names must match the server class, or the reset throws and later tests
            // meet a changed user.
            users.setAccessible(true);
            Object newbie = ((Map<?, ?>) users.get(server)).get("newbie");
            Field pass = newbie.getClass().getDeclaredField("password");
            Field must = newbie.getClass().getDeclaredField("mustChangePass");
            pass.setAccessible(true);
            must.setAccessible(true);
            pass.set(newbie, "start1");
            must.setBoolean(newbie, true);
        }
    }

    @Test
    public void rememberMeKeepsLoginAndRestoresItOnNextStartUncheckedKeepsNothing() {
        start();
        logIn("anna", "pass1");
        // With the box unchecked nothing is kept: the name and password are stored as empty
        // strings and no token is saved.
        assertEquals("", prefs().getString(key(R.string.shared_preference_key_user_name), null));
        assertEquals("", prefs().getString(key(R.string.shared_preference_key_user_pass), null));
        assertNull(prefs().getString(key(R.string.shared_preference_key_token), null));
        restart();
        assertTrue(onLogin());
        assertEquals("", text(R.id.login_name_txt));

        ((CheckBox) view(R.id.login_remember_me)).setChecked(true);
        logIn("anna", "pass1");
        // Checked, the name, password and current token are all written to preferences.
        assertTrue(prefs().getBoolean(key(R.string.shared_preference_key_remember_me), false));
        assertEquals("anna", prefs().getString(key(R.string.shared_preference_key_user_name), null));
        assertEquals("pass1", prefs().getString(key(R.string.shared_preference_key_user_pass), null));
        assertNotNull(auth().getToken());
        assertEquals(auth().getToken(), prefs().getString(key(R.string.shared_preference_key_token), null));

        activity.finish();
        controller.pause().stop().destroy();
        RetailCrest.getInstance().setLoggedInUser(null); // as in a new process
        start();
        assertTrue(onLogin());
        // On the next start the remembered name and password are filled back in and the box is
        // checked.
        assertEquals("anna", text(R.id.login_name_txt));
        assertEquals("pass1", text(R.id.login_pass_txt));
        assertTrue(((CheckBox) view(R.id.login_remember_me)).isChecked());
    }

    @Test
    public void expiredTokenIsRenewedAndReloadStillShowsData() {
        // The server now issues tokens that last one second, so the token expires while the test
        // waits.
        server.setTokenSeconds(1);
        try {
            start();
            logIn("anna", "pass1");
            // Tab 2 is the top sales list; rows arriving there show that the first token worked.
            selectTab(2);
            RecyclerView rows = FragmentHelper.selectedFragment.getView().findViewById(R.id.recycler_view_container);
            waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
            String first = auth().getToken();
            long t = System.currentTimeMillis();
            // Waits 1.3 s, past the one-second lifetime, with no calls made, so the token is stale
            // but unchanged.
            waitFor(() -> System.currentTimeMillis() > t + 1300);
            assertEquals("no call renewed it meanwhile", first, auth().getToken());
            RecyclerView.Adapter<?> before = rows.getAdapter();
            ((TabLayout) view(R.id.top_sale_tabs)).getTabAt(1).select(); // reload by margin: one call
            // The margin reload must get a new token and still fill a new adapter.
            waitFor(() -> rows.getAdapter() != before && rows.getAdapter().getItemCount() > 0);
            assertNotEquals(first, auth().getToken());
            assertFalse(auth().isTokenExpired());
        } finally {
            // Back to ten minutes, because the server is shared with later tests.
            server.setTokenSeconds(600);
        }
    }

    @Test
    public void serverTranslationsReplaceMappedLabelsOnly() {
        start();
        logIn("anna", "pass1");
        // Utils.Translate uses the server text where a label is both mapped and given one;
        // top_sales_category gets the server's "Product category".
        assertEquals("Product category", Utils.Translate(R.string.top_sales_category));
        assertEquals("Margin", Utils.Translate(R.string.margin_header)); // mapped, no server text
        assertEquals("Total sales", Utils.Translate(R.string.total_sales_header)); // not mapped
        selectTab(2);
        // The translated label also reaches the top sales header and the first spinner item.
        assertEquals("Product category", text(R.id.top_sale_category_header));
        assertEquals("Product category", String.valueOf(((Spinner) view(R.id.top_sale_spinner)).getItemAtPosition(0)));
    }

    // ---- rules the screens rest on ----

    @Test
    public void apiUrlFollowsDemoCloudHostAndProtocol() {
        ServerInfo info = new ServerInfo();
        info.setApiProtocol("http://");
        info.setApiAddress("shop.CloudApp.net");
        info.setUseDemo(true);
        // Demo overrides both protocol and address. With demo off, this cloud host gets plain
        // /api, while the IP address with a port gets /ZentetorSalesAPI/api.
        assertEquals("https://sales-demo.example/api", info.getApiUrl());
        info.setUseDemo(false);
        assertEquals("http://shop.CloudApp.net/api", info.getApiUrl());
        info.setApiProtocol("https://");
        info.setApiAddress("10.0.0.5:8080");
        assertEquals("https://10.0.0.5:8080/ZentetorSalesAPI/api", info.getApiUrl());
    }

    @Test
    public void unauthorizedCallReauthenticatesOnceRetriesOnceAndReturnsSecond401() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        OkHttpClient client = RetailCrestOkClient.getOkHttpClient();
        // Logs the method, the path below BASE and the Authorization header of every request the
        // shared client sends; the substring relies on each path starting with BASE.
        client.networkInterceptors().add(chain -> {
            Request r = chain.request();
            seen.add(r.method() + " " + r.httpUrl().encodedPath().substring(SalesApiStub.BASE.length()) + " " + r.header("Authorization"));
            return chain.proceed(r);
        });
        Request store = new Request.Builder().url(RetailCrest.getServerInfo().getApiUrl() + "/store").build();

        // With a stale token, the first GET is refused. The client logs in again (the authenticate
        // POST carries no token) and repeats the GET once with the new token.
        auth().setAuthenticationManager("anna", "pass1", false);
        auth().setToken("stale");
        Response ok = client.newCall(store).execute();
        ok.body().close();
        assertEquals(200, ok.code());
        String fresh = auth().getToken();
        assertNotEquals("stale", fresh);
        assertEquals(Arrays.asList("GET /store stale", "POST /authenticate null", "GET /store " + fresh), seen);
        assertFalse(auth().isTokenExpired());

        seen.clear();
        // With a wrong password the new login fails, and the GET is still repeated once. Its 401
        // is returned after three requests, and the token is marked expired.
        auth().setPassword("wrong");
        auth().setToken("stale");
        Response denied = client.newCall(store).execute();
        denied.body().close();
        assertEquals(401, denied.code());
        assertEquals(3, seen.size());
        assertEquals("POST /authenticate null", seen.get(1));
        assertTrue(auth().isTokenExpired());
    }

    @Test
    public void okAnswerWithAuthorizationHeaderReplacesTokenOthersKeepIt() throws Exception {
        String api = RetailCrest.getServerInfo().getApiUrl();
        RetailCrestOkClient client = new RetailCrestOkClient();
        auth().setToken("old");
        auth().setTokenExpired(true);
        // An ordinary answer leaves the stored token as it was.
        client.execute(new retrofit.client.Request("GET", api + "/version?method=serverVersion", Collections.<Header>emptyList(), null));
        assertEquals("old", auth().getToken());

        retrofit.client.Response r = client.execute(new retrofit.client.Request("POST", api + "/authenticate",
                Collections.<Header>emptyList(), new TypedString("{\"userId\":\"anna\",\"password\":\"pass1\"}")));
        assertEquals(200, r.getStatus());
        String sent = null;
        // Takes the Authorization header the server sent back; the client must have stored exactly
        // that value and cleared the expired flag.
        for (Header h : r.getHeaders()) if ("Authorization".equals(h.getName())) sent = h.getValue();
        assertNotNull(sent);
        assertEquals(sent, auth().getToken());
        assertFalse(auth().isTokenExpired());
    }
}
