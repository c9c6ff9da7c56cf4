/*
 * Chooses the screen that fills the container view and swaps it in through the shared support
 * FragmentManager. newFragmentSelected maps the tab position to a calendar, period, top-sale or
 * stores fragment when the user is authenticated, or to a login fragment otherwise. It records
 * that fragment in selectedFragment and passes it to setFragment. setFragment shows the tab bar
 * and toolbar only for authenticated users, lets an added LoginPreferencesFragment win over the
 * request, and replaces the container's content. fragmentManager must be assigned before
 * setFragment or popFragment runs.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;
import is.zentetor.retailcenter.presenter_layer.calendar.CalendarFragment;
import is.zentetor.retailcenter.presenter_layer.login.LoginFragment;
import is.zentetor.retailcenter.presenter_layer.login.LoginPreferencesFragment;
import is.zentetor.retailcenter.presenter_layer.periods.PeriodFragment;
import is.zentetor.retailcenter.presenter_layer.stores.StoresFragment;
import is.zentetor.retailcenter.presenter_layer.topSale.TopSaleFragment;

public class FragmentHelper extends TabsNavigationAndSettings {

    public static FragmentManager fragmentManager;
    /**
     * Set only by newFragmentSelected, so fragments shown through other setFragment calls are not
     * recorded here. DatePickerHelper reloads it, and unsubscribeFragment requires it to be
     * non-null.
     */
    public static RetailCenterFragment selectedFragment;


    public static void newFragmentSelected() {
        // Reset first so that a tab position outside 0 to 3 leaves it null; setFragment then skips
        // the null and the container keeps its old content.
        selectedFragment = null;
        if (RetailCrest.getInstance().getAuthenticationManager().isAuthenticated()) {
            switch (TabsHelper.getPosition()) {
                case 0:
                    selectedFragment = new CalendarFragment();
                    break;
                case 1:
                    selectedFragment = new PeriodFragment();
                    break;
                case 2:
                    selectedFragment = new TopSaleFragment();
                    break;
                case 3:
                    selectedFragment = new StoresFragment();
                    break;
                default: break;
            }
        }
        else selectedFragment = new LoginFragment();

        setFragment(selectedFragment, false);
    }

    public static void setFragment(Fragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            // Both bars are hidden first and shown again only when authenticated, so the login
            // screen shows neither.
            tabLayout.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            fragment = checkForNestedDetailsFragment(fragment);

            if (RetailCrest.getInstance().getAuthenticationManager().isAuthenticated()) {
                tabLayout.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
            }
            if(mainActivity.findViewById(R.id.container) != null) {
                if (addToBackStack) {
                    // The fragment's tag names both the replacement and its back-stack entry.
                    // Screens pushed this way hide the tab bar even when authenticated, while the
                    // toolbar stays.
                    fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getTag()).addToBackStack(fragment.getTag()).commit();
                    tabLayout.setVisibility(View.GONE);
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container, fragment, fragment.getTag()).commit();
                }
            }
        }
    }

    // An already added LoginPreferencesFragment takes precedence over the requested fragment.
    private static Fragment checkForNestedDetailsFragment(Fragment fragment) {
        if(fragmentManager != null && fragmentManager.getFragments() != null) {
            // The list is read again on each pass, and the first match found wins.
            for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
                if (fragmentManager.getFragments().get(i) instanceof LoginPreferencesFragment) {
                    return fragmentManager.getFragments().get(i);
                }
            }
        }
        return fragment;
    }

    public static void popFragment() {
        // Pops synchronously; when the back stack is empty nothing changes and the false result is
        // ignored.
        fragmentManager.popBackStackImmediate();
    }

    public static void unsubscribeFragment() {
        selectedFragment.unsubscribe();
    }

}
