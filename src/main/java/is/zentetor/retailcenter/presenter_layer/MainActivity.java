/*
 * Hosts the main screen and keeps static state that other classes read: the selected date, the
 * period type, the tab layout, the service adapter and the current instance. onCreate restores the
 * date or uses today, sets the period to day, hands the toolbar, spinner, date label and progress
 * bar to the navigation helpers, and reads server details from a launching link on a fresh start.
 * When the user is authenticated it then restores the saved state, and finally asks FragmentHelper
 * to show a fragment. onResume rebuilds the service adapter for the current API URL, while
 * onDestroy clears it and resets authentication only when the activity is finishing.
 * onSaveInstanceState writes the date, period, tab and selected stores that
 * restoreSavedInstanceState reads back.
 */
package is.zentetor.retailcenter.presenter_layer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.common_layer.PeriodType;
import is.zentetor.retailcenter.data_layer.ServiceAdapter;
import is.zentetor.retailcenter.presenter_layer.models.ServerInfo;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.SpinnerHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The main activity. It keeps track of the selected date and period type and
 * sets up the toolbar, tabs and navigation.
 */
public class MainActivity extends AppCompatActivity
{
    /**
     * Set in initTabsAndToolbar, and made visible again by onBackPressed when the user is
     * authenticated.
     */
    public static TabLayout tabLayout;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * getTime requires onCreate to have assigned this first.
     */
    private static Calendar date;
    private static PeriodType periodType;
    /**
     * Recreated on each onResume and nulled when the activity finishes. View models such as
     * TopSaleViewModel read it at subscribe time.
     */
    public static ServiceAdapter serviceAdapter;
    /**
     * Assigned at the start of each onCreate, so it refers to the most recently created instance.
     */
    public static MainActivity mainActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;

        // Initialize fields
        if(savedInstanceState != null){
            // The saved value is epoch milliseconds written by onSaveInstanceState.
            date = restoreDate(savedInstanceState.getLong(getString(R.string.SAVED_INSTANCE_STATE_DATE)));
        }
        else{
            date = Calendar.getInstance();
        }
        // Default period type
        setPeriodType(PeriodType.day);


        // Set up navigation and tabs
        initTabsAndToolbar();
        // A recreated activity has already read its link; reading it again would log out again.
        if(savedInstanceState == null){
            getLoginDataFromIntent();
        }

        // The period type set to day above is replaced with the saved one only on this path. When
        // the user is not authenticated, the date is still restored, but the tab comes from
        // TabsHelper's current position.
        if(savedInstanceState != null && RetailCrest.getInstance().getAuthenticationManager().isAuthenticated()){
            restoreSavedInstanceState(savedInstanceState);
        }


        // This runs last so that the fragment is chosen after the tab position and stores are in
        // place.
        FragmentHelper.newFragmentSelected();
    }

    @Override
    protected void onResume()
    {
        // A fresh adapter on every resume picks up any server change, including one made by
        // getLoginDataFromIntent.
        super.onResume();
        // Create the service adapter for the current server
        serviceAdapter = new ServiceAdapter(RetailCrest.getServerInfo().getApiUrl());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // isFinishing separates a final exit from a recreation such as rotation. On recreation,
        // the adapter, login and subscriptions are kept.
        if(isFinishing()){
            // Empty references
            serviceAdapter = null;
            // Reset authentication and unsubscribe from data
            RetailCrest.getInstance().resetAuthenticationManager();
            FragmentHelper.unsubscribeFragment();
        }
    }


    /**
     * Read the server protocol and address from the path of the link the activity was opened with.
     */
    public void getLoginDataFromIntent(){
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        if(scheme != null){
            Uri data = intent.getData();
            if(data != null){
                List<String> params = data.getPathSegments();
                if(params != null && params.size() > 1){
                    String[] segs = new String[params.size()];

                    int i = 0;
                    for (String seg : params)
                    {
                        segs[i] = seg;
                        i++;
                    }
                    // The current session is ended before the server is replaced.
                    RetailCrest.getInstance().getAuthenticationManager().fullLogout();
                    boolean useHttps = segs[0].toLowerCase().equals("https:");
                    String domain = segs[1];
                    ServerInfo serverInfo = new ServerInfo();

                    // The link supplies a real server, so demo mode is turned off.
                    serverInfo.setUseDemo(false);
                    serverInfo.setApiProtocol(useHttps ? "https://" : "http://");
                    serverInfo.setApiAddress(domain);
                    RetailCrest.setServerInfo(serverInfo);
                    RetailCrest.getServerInfo().storeInfo();
                }
            }
        }
    }


    /**
     * Initialize the toolbar, tabs and navigation.
     */
    private void initTabsAndToolbar()
    {
        // Set up toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);   // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);                             // Setting toolbar as the ActionBar with setSupportActionBar() call
        if (getSupportActionBar() != null) getSupportActionBar().setTitle(null);

        // Set up tabs
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        // Hand the views to the navigation
        TabsNavigationAndSettings.toolbar = toolbar;

        TabsNavigationAndSettings.setSpinner((Spinner) findViewById(R.id.action_bar_spinner));
        TabsNavigationAndSettings.selectedDate = (TextView) toolbar.findViewById(R.id.navbar_selected_date);
        TabsNavigationAndSettings.progressBar= (ProgressBar) findViewById(R.id.navbar_progress_bar);
        // FragmentHelper needs the manager before newFragmentSelected runs at the end of onCreate.
        FragmentHelper.fragmentManager = getSupportFragmentManager();


        TabsNavigationAndSettings.setupNavBar();

        // Applies the position TabsHelper currently holds. restoreSavedInstanceState may later
        // replace it with the saved position.
        TabsHelper.setTabPosition(TabsHelper.getPosition());
        // The spinner is built only when there is an authenticated user with a store list. In
        // every other case the token is cleared.
        if(RetailCrest.getInstance().getAuthenticationManager().isAuthenticated() && RetailCrest.getInstance().getLoggedInUser() != null && RetailCrest.getInstance().getLoggedInUser().userStores != null){
            SpinnerHelper.setUpSpinner();
        }
        else{
            RetailCrest.getInstance().getAuthenticationManager().setToken(null);
        }
    }

    /**
     * Restores the state saved in onSaveInstanceState when the activity is recreated.
     */
    private void restoreSavedInstanceState(Bundle savedInstanceState){
        // The saved string is written with name() in onSaveInstanceState, so valueOf finds a
        // matching constant.
        setPeriodType(PeriodType.valueOf(savedInstanceState.getString(getString(R.string.SAVED_INSTANCE_STATE_PERIOD_TYPE))));
        Parcelable[] pb = savedInstanceState.getParcelableArray(getString(R.string.SAVED_INSTANCE_STATE_SELECTED_STORES));
        if(pb != null){
            Store[] selectedStores = new Store[pb.length];
            // getParcelableArray returns a Parcelable[], which cannot be cast to Store[].
            // arraycopy copies the elements into a Store[] and checks each element's type as it
            // goes.
            System.arraycopy(pb, 0, selectedStores, 0, pb.length);
            RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores = selectedStores;

        }

        TabsHelper.setTabPosition(savedInstanceState.getInt(getString(R.string.SAVED_INSTANCE_STATE_SELECTED_FRAGMENT)));
        // Runs after the tab and stores are restored. onCreate then calls newFragmentSelected.
        FragmentHelper.unsubscribeFragment();
    }


    /**
     * Save state of instance, so it can be restored when the activity is recreated.
     */
    @Override
    protected  void onSaveInstanceState(Bundle savedInstanceState){
        // The date is saved as epoch milliseconds, which restoreDate turns back into a Calendar.
        savedInstanceState.putLong(getString(R.string.SAVED_INSTANCE_STATE_DATE), getTime().getTime());
        savedInstanceState.putString(getString(R.string.SAVED_INSTANCE_STATE_PERIOD_TYPE), getPeriodType().name());
        savedInstanceState.putInt(getString(R.string.SAVED_INSTANCE_STATE_SELECTED_FRAGMENT), TabsHelper.getPosition());
        // The stores are written only when every link in the chain is non-null, and restore copes
        // with the missing key through its null check.
        if(RetailCrest.getInstance().getLoggedInUser() != null && RetailCrest.getInstance().getLoggedInUser().userStores != null && RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores != null){
            savedInstanceState.putParcelableArray(getString(R.string.SAVED_INSTANCE_STATE_SELECTED_STORES), RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores);
        }
        super.onSaveInstanceState(savedInstanceState);
    }



    /**
     * Initializing the Activity menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // This assumes item 0 is the calendar item. There is no default case, so other period
        // types keep the icon from the menu file.
        switch (getPeriodType()){
            case day: menu.getItem(0).setIcon(R.drawable.ic_calendar_select_day_white);
                break;
            case week: menu.getItem(0).setIcon(R.drawable.ic_calendar_select_week_white);
                break;
            case month: menu.getItem(0).setIcon(R.drawable.ic_calendar_select_month_white);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        TabsNavigationAndSettings.optionsItemSelected(item, getLayoutInflater());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // Whatever the back press does in super, the tab bar is shown again while the user is
        // authenticated.
        super.onBackPressed();
        if(RetailCrest.getInstance().getAuthenticationManager().isAuthenticated()){
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Setters and getters
     */

    public void setPeriodType(PeriodType newType)
    {
        // This is an instance method, but it writes the static field that getPeriodType reads.
        periodType = newType;
    }

    public static PeriodType getPeriodType()
    {
        return periodType;
    }
    public void setDate(DatePicker dp)
    {
        int day = dp.getDayOfMonth();
        // DatePicker months are zero-based like Calendar's, so the value is passed straight
        // through.
        int month = dp.getMonth();
        int year =  dp.getYear();

        // The new Calendar keeps the current time of day, and only year, month and day are
        // replaced. Picking 5 March at 14:30 gives 5 March 14:30.
        date = Calendar.getInstance();
        date.set(year, month, day);
    }

    public static Date getTime()
    {
        return date.getTime();
    }

    private Calendar restoreDate(Long time)
    {
        // Converts the milliseconds into a Calendar in the default time zone.
        Date d = new Date(time);
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

}
