/*
 * Robolectric tests that drive each toolbar menu entry through a started, logged-in activity. Each
 * test opens the entry's dialog, acts on it through the row and click helpers, then checks the
 * screen and the stored result: the database service, the logged-in user, shared preferences or
 * the HTTP server. The row helper lays the dialog out at a fixed size so RecyclerView holders
 * exist before a click, and every click runs idle so the next assertion sees the click's effect.
 * The password tests call the same server directly and restore its state in a finally block.
 */
package is.zentetor.retailcenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import is.zentetor.retailcenter.common_layer.AuthenticationManager;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.login.LoginFragment;
import is.zentetor.retailcenter.presenter_layer.periods.PeriodFragment;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.StoreSpinnerItem;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import salesapi.SalesApiStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar menu: store groups, change password, app settings, about, sign out. */
public class MenuJobsTest extends AppTest {
    /**
     * The locale the settings tests pick. It is used to find the locale's row by its index in
     * Locale.getAvailableLocales() and to check the stored value and the German number, currency
     * and date formats.
     */
    private static final Locale GERMANY = new Locale("de", "DE");

    @Test
    public void storeGroupIsAddedEditedKeptAcrossRunsAndDeleted() {
        start();
        logIn("anna", "pass1");
        menu(R.id.settings_manage_groups);
        // With no saved groups, the manager's only row is the built-in "All stores" group, and the
        // add button is reached through that row.
        assertEquals("All stores", groupName(row(dialog(), 0)));
        click(row(dialog(), 0), R.id.groups_add);
        Dialog add = dialog();
        ((EditText) add.findViewById(R.id.store_group_name)).setText("North");
        // The add dialog's store rows are 101 to 104 in order, and row 3 also carries the save
        // button.
        click(row(add, 0), R.id.group_store_selected); // 101 Downtown
        click(row(add, 2), R.id.group_store_selected); // 103 Airport
        RecyclerView stores = add.findViewById(R.id.groups_recycle_view);
        // Rebinding the holder at position 0 with position 1's data imitates recycling on a
        // scroll. The saved group must still be exactly 101 and 103, so each tick must follow its
        // store and not the reused view.
        stores.getAdapter().bindViewHolder(stores.findViewHolderForAdapterPosition(0), 1); // row reused on a scroll
        click(row(add, 3), R.id.group_create_save);
        assertFalse(add.isShowing());
        Spinner spinner = view(R.id.action_bar_spinner);
        // Groups come first in the action bar spinner: "All stores" at 0 and the new group at 1.
        // The count is 2 groups plus 4 stores, which makes 6.
        StoreSpinnerItem north = (StoreSpinnerItem) spinner.getItemAtPosition(1);
        assertTrue(north.isGroup && ((StoreSpinnerItem) spinner.getItemAtPosition(0)).isGroup);
        assertEquals("North", north.name);
        assertEquals("[101, 103]", ids(north.stores));
        assertEquals(6, spinner.getCount());

        // a new run: a fresh activity and login read the group back from SQLite
        activity.finish();
        // The activity lifecycle is torn down and fullLogout drops in-memory state before start.
        // The next login can then only find North by reading it back.
        controller.pause().stop().destroy();
        RetailCrest.getInstance().getAuthenticationManager().fullLogout();
        start();
        logIn("anna", "pass1");
        assertEquals("[101, 103]", ids(RetailCrest.getInstance().getLoggedInUser().getUserStoreGroups().get("North").groupStores));

        menu(R.id.settings_manage_groups);
        Dialog manager = dialog();
        // The order of the two groups is not fixed after a reload, so North's row is found by name
        // and "All stores" is the other of rows 0 and 1.
        int at = "North".equals(groupName(row(manager, 0))) ? 0 : 1;
        RecyclerView groups = manager.findViewById(R.id.groups_recycle_view);
        RecyclerView.ViewHolder allStores = groups.findViewHolderForAdapterPosition(1 - at);
        // Binding North's data into the holder that showed "All stores" checks that edit and
        // delete are enabled again on a reused row.
        groups.getAdapter().bindViewHolder(allStores, at); // the 'All stores' row reused for North
        assertTrue(allStores.itemView.findViewById(R.id.groups_edit).isEnabled());
        assertTrue(allStores.itemView.findViewById(R.id.groups_delete).isEnabled());
        click(row(manager, at), R.id.groups_edit);
        Dialog edit = dialog();
        // When editing, the name is fixed and only the group's stores can change.
        assertFalse(edit.findViewById(R.id.store_group_name).isEnabled());
        assertTrue(checkBox(row(edit, 0)).isChecked() && checkBox(row(edit, 2)).isChecked());
        click(row(edit, 0), R.id.group_store_selected); // 101 off
        click(row(edit, 3), R.id.group_store_selected); // 104 on
        click(row(edit, 3), R.id.group_create_save);
        // Turning 101 off and 104 on changes {101, 103} into {103, 104}. The result is read
        // straight from the database and not from the dialog.
        assertEquals("[103, 104]", ids(RetailCrest.getDbService().getGroups().get("North").groupStores));

        // The manager is reopened for fresh rows, so North's position has to be looked up again.
        manager.dismiss();
        menu(R.id.settings_manage_groups);
        manager = dialog();
        at = "North".equals(groupName(row(manager, 0))) ? 0 : 1;
        click(row(manager, at), R.id.groups_delete);
        assertNull(RetailCrest.getDbService().getGroups().get("North"));
        // After the delete only "All stores" is left, and the spinner goes from 6 entries to 5.
        assertEquals(1, ((RecyclerView) dialog().findViewById(R.id.groups_recycle_view)).getAdapter().getItemCount());
        assertEquals(5, ((Spinner) view(R.id.action_bar_spinner)).getCount());
    }

    @Test // error paths: no name, no store, a name that exists
    public void newGroupWithoutNameOrStoreOrWithExistingNameIsNotSaved() {
        start();
        logIn("anna", "pass1");
        menu(R.id.settings_manage_groups);
        click(row(dialog(), 0), R.id.groups_add);
        Dialog add = dialog();
        EditText name = add.findViewById(R.id.store_group_name);
        // With an empty name and no stores ticked, the required-field error is the one reported.
        click(row(add, 3), R.id.group_create_save);
        assertEquals(string(R.string.requred_field_error), String.valueOf(name.getError()));
        name.setText("West");
        // The error is cleared before each save, so the assertion only sees the error set by that
        // click.
        name.setError(null);
        click(row(add, 3), R.id.group_create_save);
        assertEquals(string(R.string.no_store_selected_error), String.valueOf(name.getError()));
        name.setText("All stores");
        name.setError(null);
        // Ticking one store leaves the duplicate name "All stores" as the only failure.
        click(row(add, 1), R.id.group_store_selected);
        click(row(add, 3), R.id.group_create_save);
        assertEquals(string(R.string.group_exists_error), String.valueOf(name.getError()));
        assertTrue(add.isShowing());
        // Nothing was saved, and the built-in group still holds its 4 stores.
        assertEquals(1, RetailCrest.getDbService().getGroups().size());
        assertEquals(4, RetailCrest.getInstance().getLoggedInUser().getUserStoreGroups().get("All stores").groupStores.length);
    }

    @Test
    public void changedPasswordIsSentToServerAndStored() throws IOException {
        start();
        logIn("anna", "pass1");
        try {
            menu(R.id.settings_change_password);
            Dialog d = dialog();
            fillPasswords(d, "pass1", "new2pass", "new2pass");
            click(d.findViewById(R.id.navbar_confirm_button));
            waitFor(() -> !d.isShowing());
            assertEquals("new2pass", RetailCrest.getInstance().getAuthenticationManager().getPassword());
            // Both passwords are checked directly against the server: the new one is accepted with
            // 200 and the old one now gets 401.
            assertEquals(200, post("/authenticate", "{\"userId\":\"anna\",\"password\":\"new2pass\"}", null, null));
            assertEquals(401, post("/authenticate", "{\"userId\":\"anna\",\"password\":\"pass1\"}", null, null));
        } finally {
            // the server stand-in is shared by all tests: give anna her password back
            String[] token = new String[1];
            // The reset only runs if the new password still logs in. The Authorization header from
            // that login is sent on the /User call that sets the old password again.
            if (post("/authenticate", "{\"userId\":\"anna\",\"password\":\"new2pass\"}", null, token) == 200)
                post("/User", "{\"password\":\"pass1\"}", token[0], null);
        }
    }

    @Test // rules: current password must match, new ones must match, 4+ chars with a letter and a digit
    public void changePasswordRejectsWrongCurrentMismatchAndWeakPasswords() {
        start();
        logIn("anna", "pass1");
        menu(R.id.settings_change_password);
        Dialog d = dialog();
        // Each case holds the current, new and confirm values, the field that should show the
        // error, and the expected message. "ab1" has only 3 characters, "abcd" has no digit and
        // "12345" has no letter.
        String[][] cases = {
                {"pass2", "abc1", "abc1", "current", string(R.string.password_error_incorrect)},
                {"pass1", "abc1", "abc2", "new", string(R.string.password_error_no_match)},
                {"pass1", "ab1", "ab1", "new", string(R.string.password_error_invalid_password)},
                {"pass1", "abcd", "abcd", "new", string(R.string.password_error_invalid_password)},
                {"pass1", "12345", "12345", "new", string(R.string.password_error_invalid_password)},
        };
        for (String[] c : cases) {
            fillPasswords(d, c[0], c[1], c[2]);
            click(d.findViewById(R.id.navbar_confirm_button));
            // A wrong current password is reported on the current-password field, and every other
            // error on the new-password field.
            EditText field = d.findViewById(c[3].equals("current") ? R.id.navbar_current_pass_txt : R.id.navbar_new_pass_txt);
            assertEquals(Arrays.toString(c), c[4], String.valueOf(field.getError()));
        }
        assertTrue(d.isShowing());
        // None of the rejected attempts changed the stored password.
        assertEquals("pass1", RetailCrest.getInstance().getAuthenticationManager().getPassword());
    }

    @Test
    public void pickedLocaleIsStoredAndNumbersCurrencyAndDatesFollowIt() {
        start();
        logIn("anna", "pass1");
        // The card is first seen showing dollars, so the later wait for € proves it was redrawn
        // after the change.
        waitFor(() -> cardTotal().contains("$"));
        menu(R.id.settings_settings);
        pickLocale(dialog(), GERMANY);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(GERMANY, RetailCrest.getDbService().getLocale());
        assertEquals(GERMANY, RetailCrest.getInstance().getLoggedInUser().getLocale());
        // 2500 is formatted as "2,50k €". Non-breaking spaces are replaced so the comparison does
        // not depend on which space the formatter emits.
        assertEquals("2,50k €", Utils.CurrencyFormatter(2500).replace('\u00a0', ' '));
        waitFor(() -> cardTotal().contains("€"));
        // German uses a decimal comma, so a '.' left in the card total would mean the old format
        // is still shown.
        assertFalse(cardTotal(), cardTotal().contains("."));
        // The date header is expected as short weekday, day of month, short month and year, all in
        // German.
        LocalDate day = new LocalDate(MainActivity.getTime());
        assertEquals(day.dayOfWeek().getAsShortText(GERMANY) + " " + day.getDayOfMonth() + " "
                + day.monthOfYear().getAsShortText(GERMANY) + " " + day.getYear(), text(R.id.navbar_selected_date));
    }

    @Test // Cancel stores nothing, nor does a later OK with no locale picked
    public void cancelledLocaleIsNotStored() {
        start();
        logIn("anna", "pass1");
        Locale before = RetailCrest.getInstance().getLoggedInUser().getLocale();
        menu(R.id.settings_settings);
        pickLocale(dialog(), GERMANY);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs after each button so any save has finished before the database is read.
        idle();
        assertEquals(before, RetailCrest.getDbService().getLocale());
        menu(R.id.settings_settings);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(before, RetailCrest.getDbService().getLocale());
        assertEquals(before, RetailCrest.getInstance().getLoggedInUser().getLocale());
    }

    @Test
    public void aboutShowsVersionAndLicencesOnDetails() {
        start();
        logIn("anna", "pass1");
        menu(R.id.settings_about);
        android.app.AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The title is built from the app name and its version.
        assertEquals("RetailCrest version 1.0", shadowOf(about).getTitle().toString());
        View licences = about.findViewById(R.id.about_licenses);
        // The licence section stays hidden until the details button is clicked.
        assertEquals(View.GONE, licences.getVisibility());
        click(about.findViewById(R.id.about_licenses_show_details_button));
        assertEquals(View.VISIBLE, licences.getVisibility());
        TextView okhttp = about.findViewById(R.id.about_licenses_okhttp_apache_license);
        assertTrue(okhttp.getText().toString().contains("http://www.apache.org/licenses/LICENSE-2.0"));
        // isShown also needs every ancestor to be visible, which getVisibility alone does not
        // check.
        assertTrue(licences.isShown());
    }

    @Test
    public void signOutReturnsToLoginAndForgetsRememberedLogin() {
        start();
        ((android.widget.CheckBox) view(R.id.login_remember_me)).setChecked(true);
        logIn("anna", "pass1");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
        assertEquals("anna", prefs.getString(string(R.string.shared_preference_key_user_name), null));
        // The sign-out happens on the second tab, so the second login can check that this tab
        // opens again.
        selectTab(1);
        menu(R.id.settings_sign_out);
        waitFor(() -> FragmentHelper.selectedFragment instanceof LoginFragment && shown(FragmentHelper.selectedFragment));
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());
        // The name and password are overwritten with empty strings and the token is removed.
        // Remember me reads false even though the default given here is true, so the key itself
        // was set to false.
        assertEquals("", prefs.getString(string(R.string.shared_preference_key_user_name), null));
        assertEquals("", prefs.getString(string(R.string.shared_preference_key_user_pass), null));
        assertNull(prefs.getString(string(R.string.shared_preference_key_token), null));
        assertFalse(prefs.getBoolean(string(R.string.shared_preference_key_remember_me), true));
        assertEquals("", text(R.id.login_name_txt));
        assertFalse(((android.widget.CheckBox) view(R.id.login_remember_me)).isChecked());
        // A newly built manager reports neither authenticated nor remember me, so no stored state
        // brings the session back.
        AuthenticationManager fresh = new AuthenticationManager();
        assertFalse(fresh.isAuthenticated() || fresh.rememberMe());
        // logged in again, the first tab shows and the tab signed out from opens again
        logIn("anna", "pass1");
        // After the new login the first tab is selected, whichever tab was open at sign-out.
        assertEquals(0, MainActivity.tabLayout.getSelectedTabPosition());
        selectTab(1);
        waitFor(() -> FragmentHelper.selectedFragment instanceof PeriodFragment && shown(FragmentHelper.selectedFragment));
    }

    // ---- helpers ----

    private static String string(int id) {
        return RetailCrest.getInstance().getString(id);
    }

    /** The total sales figure on the first calendar card ("" before it is shown). */
    private static String cardTotal() {
        // Returns "" while the list or its first holder does not exist yet, so waitFor can poll it
        // safely.
        RecyclerView cards = FragmentHelper.selectedFragment.getView().findViewById(R.id.recycler_view_container);
        RecyclerView.ViewHolder first = cards == null ? null : cards.findViewHolderForAdapterPosition(0);
        if (first == null) return "";
        // Walks the card by child index: the first child of the card view, then its third child,
        // then that child's first child, the total. A change in layout order breaks this path.
        ViewGroup card = (ViewGroup) ((ViewGroup) first.itemView.findViewById(R.id.sales_item_card_view)).getChildAt(0);
        return ((TextView) ((ViewGroup) card.getChildAt(2)).getChildAt(0)).getText().toString();
    }

    private static void layOut(View decor) {
        // Measures exactly 1080 wide and at most 1920 high, then lays out at the measured size.
        // Without a layout pass the RecyclerView creates no holders to find.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
    }

    /** Row pos of the dialog's list, laid out as a screen would. */
    private static View row(Dialog d, int pos) {
        // The same helper serves the locale list in the settings dialog and the store-group lists,
        // chosen by whether the locale list exists.
        RecyclerView list = d.findViewById(d.findViewById(R.id.app_settings_locale_recycler) != null
                ? R.id.app_settings_locale_recycler : R.id.groups_recycle_view);
        // idle first so adapter changes from the last click are applied before scrolling.
        idle();
        // Scrolling brings distant rows, such as a locale far down the list, into the laid-out
        // area.
        list.scrollToPosition(pos);
        layOut(d.getWindow().getDecorView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void click(View row, int id) {
        click(row.findViewById(id));
    }

    private static String groupName(View row) {
        return ((TextView) row.findViewById(R.id.groups_group_name)).getText().toString();
    }

    private static android.widget.CheckBox checkBox(View row) {
        return row.findViewById(R.id.group_store_selected);
    }

    private static String ids(Store[] stores) {
        String[] ids = new String[stores.length];
        for (int i = 0; i < stores.length; i++) ids[i] = stores[i].Id;
        // Sorting makes the comparison independent of the order in which stores are held.
        Arrays.sort(ids);
        return Arrays.toString(ids);
    }

    private static void fillPasswords(Dialog d, String current, String pass, String confirm) {
        int[] ids = {R.id.navbar_current_pass_txt, R.id.navbar_new_pass_txt, R.id.navbar_new_pass_confirm_txt};
        String[] values = {current, pass, confirm};
        for (int i = 0; i < 3; i++) {
            EditText e = d.findViewById(ids[i]);
            e.setText(values[i]);
            // Errors are cleared with the text, so each submit shows only the errors it set.
            e.setError(null);
        }
    }

    private static void pickLocale(Dialog d, Locale locale) {
        // Clicking the header opens the locale list.
        click(d.findViewById(R.id.app_settings_select_locale_header));
        // The row index is assumed to equal the index in getAvailableLocales(), and the
        // display-name check on the next lines confirms the right row was found.
        int pos = Arrays.asList(Locale.getAvailableLocales()).indexOf(locale);
        View row = row(d, pos);
        assertEquals(locale.getDisplayName(), ((TextView) row.findViewById(R.id.locale_name)).getText().toString());
        click(row, R.id.locale_select);
    }

    /** Status of a POST to the server stand-in; its Authorization answer header goes to auth[0]. */
    private static int post(String path, String json, String token, String[] auth) throws IOException {
        // The address comes from address(), SalesApiStub.BASE and the path, so these calls reach
        // the same endpoints the app logs in through.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + address() + SalesApiStub.BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status. Only after that can the answer's
        // headers be read.
        int code = c.getResponseCode();
        if (auth != null) auth[0] = c.getHeaderField("Authorization");
        c.disconnect();
        return code;
    }
}
