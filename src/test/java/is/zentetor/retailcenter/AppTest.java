package is.zentetor.retailcenter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.login.LoginFragment;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import salesapi.SalesApiStub;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, pointed through its stored server settings at the sales API
 * stand-in on 127.0.0.1, and drives its screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static SalesApiStub server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = SalesApiStub.start(0);
        }
        RetailCrest app = RetailCrest.getInstance();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.shared_preference_key_server_info_api_address), address())
                .putString(app.getString(R.string.shared_preference_key_server_info_ssl), "http://")
                .putBoolean(app.getString(R.string.shared_preference_key_server_info_demo), false)
                .commit();
        RetailCrest.getServerInfo().restore();
    }

    @After
    public void signOut() {
        // Signing out puts the tab position, which the app keeps statically, back to the first tab.
        // Views still waiting for a frame to rebind get it first, while their user is logged in;
        // then the screen is left, so answers still on their way reach no view in the next test.
        if (activity != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (!activity.isDestroyed()) controller.pause();
            RetailCrest.getInstance().getAuthenticationManager().fullLogout();
        }
    }

    protected static String address() {
        return "127.0.0.1:" + server.port();
    }

    protected MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected MainActivity start(Intent intent) {
        intent.setClassName(RetailCrest.getInstance(), MainActivity.class.getName());
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected MainActivity startWithLink(String link) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    protected void logIn(String user, String password) {
        type(R.id.login_name_txt, user);
        type(R.id.login_pass_txt, password);
        click(R.id.login_button);
        waitFor(() -> !(FragmentHelper.selectedFragment instanceof LoginFragment) && shown(FragmentHelper.selectedFragment));
    }

    protected void selectTab(int position) {
        TabLayout.Tab tab = MainActivity.tabLayout.getTabAt(position);
        tab.select();
        idle();
    }

    /** Picks an item of the toolbar's menu, as a tap on it does. */
    protected void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    /** The dialog shown last, e.g. by a menu item. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected <T extends View> T view(int id) {
        T v = activity.findViewById(id);
        if (v == null) fail("no view " + activity.getResources().getResourceEntryName(id));
        return v;
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected void click(int id) {
        view(id).performClick();
        idle();
    }

    protected static boolean shown(Fragment fragment) {
        return fragment.isResumed() && fragment.getView() != null;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's calls go to the server. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
