package is.zentetor.retailcenter.presenter_layer.login;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.domain_layer.LoginViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;
import is.zentetor.retailcenter.presenter_layer.models.StoreSpinnerItem;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.SpinnerHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsHelper;

/**
 * The login screen. The view logs in through its LoginViewModel and calls returnFromLogin once
 * the user, config, stores and groups are loaded.
 */
public class LoginFragment extends RetailCenterFragment {

    private LoginView loginView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.login_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginView = (LoginView) view.findViewById(R.id.login_view);
        loginView.setViewModel(new LoginViewModel());
    }

    /**
     * Opens the app after a login: fills the toolbar spinner, selects what its first item holds,
     * then shows the tab.
     */
    public static void returnFromLogin() {
        SpinnerHelper.setUpSpinner();
        if (SpinnerHelper.spinner.getSelectedItem() instanceof StoreSpinnerItem) {
            RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores =
                    ((StoreSpinnerItem) SpinnerHelper.spinner.getSelectedItem()).stores;
        }
        // The tab bar may still hold the tab selected before a sign out; selecting the tab to
        // show puts it right and shows it.
        TabLayout.Tab tab = MainActivity.tabLayout.getTabAt(TabsHelper.getPosition());
        if (tab.isSelected()) FragmentHelper.newFragmentSelected();
        else tab.select();
    }

    @Override
    public void reloadData() {
    }

    @Override
    public void unsubscribe() {
    }
}
