package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.utils.Utils;

/**
 * Initialise the ui tabs with all the settings, spinner and navbar, also there are all the supports
 * for the fragments.
 */
public class TabsNavigationAndSettings extends  MainActivity {

    private static final String TAG = TabsNavigationAndSettings.class.getSimpleName();
    /**
     * These static views are assigned elsewhere. setupNavBar dereferences selectedDate, so it must
     * be set before setupNavBar runs.
     */
    public static Toolbar toolbar;
    public static TextView selectedDate;
    public static ProgressBar progressBar;

    /** Helper variables and classes */
    public static TabsHelper tabsHelper;
    public static SpinnerHelper spinnerHelper;
    public static FragmentHelper fragmentHelper;
    public static DatePickerHelper datePickerHelper;
    public static GroupsHelper groupsHelper;
    public static NewPassHelper newPassHelper;
    public static AppSettings appSettings;
    public static AboutHelper aboutHelper;

    /**
     * Sets up the NavBar for the customer, it sets up the tabs and the fragments and all that is underneath the initial
     * menu items (calendar, compare, top sale and stores), loads all objects and functions of the instences for the tabs.
     */
    public static void setupNavBar() {

        // The helpers are created before initTabs, which may select a tab and trigger a fragment
        // switch.
        fragmentHelper = new FragmentHelper();
        datePickerHelper = new DatePickerHelper();
        // Constructing TabsHelper loads the class here, so its static tab titles are read from
        // mainActivity at this point.
        tabsHelper = new TabsHelper();
        tabsHelper.initTabs();
        groupsHelper = new GroupsHelper();
        newPassHelper = new NewPassHelper();

        selectedDate.setText(Utils.PrettyDateFormatter(getTime().getTime()));
    }

    public static void setSpinner(Spinner spinner) {
        // Creating a SpinnerHelper replaces the static spinner used by SpinnerHelper's static
        // methods.
        spinnerHelper = new SpinnerHelper(spinner);
    }

    /**
     * Handles all actions done to the settings menu,everything that menu can have for the customer
     * @param item menu item selected
     * @param layoutInflater inflater passed on to the dialogs that are opened
     */
    public static void optionsItemSelected(MenuItem item, LayoutInflater layoutInflater) {

        int id = item.getItemId();
        switch(id) {
            case R.id.action_bar_calendar:
                DatePickerHelper.showDatePicker(layoutInflater);
                break;
            case R.id.settings_sign_out:
                // After the full logout, a fragment switch is requested for the current tab
                // position.
                RetailCrest.getInstance().getAuthenticationManager().fullLogout();
                FragmentHelper.newFragmentSelected();
                break;
            case R.id.settings_manage_groups:
                GroupsHelper.showGroupManager( layoutInflater);
                break;
            case R.id.settings_change_password:
                NewPassHelper.showNewPassDialog(layoutInflater);
                break;
            case R.id.settings_settings:
                AppSettings.showDialog(layoutInflater);
                break;
            case R.id.settings_about:
                AboutHelper.showAboutBit(layoutInflater);
                break;
            // Menu ids not listed here are ignored.
            default:
                break;
        }
    }



}
