/*
 * Hosts the login preferences screen. It inflates the layout and finds the LoginPreferencesView in
 * it. On every resume it builds a LoginPrefsViewModel over MainActivity.serviceAdapter, subscribes
 * it and hands it to the view, with model errors sent to the view's onError. The model sits in a
 * static field, so the most recent one is shared by all instances. onDestroyView unsubscribes it,
 * and onDestroy disposes and clears it.
 */
package is.zentetor.retailcenter.presenter_layer.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.LoginPrefsViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.FragmentHelper;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.Utils;

public class LoginPreferencesFragment extends Fragment {

    private final static String TAG = LoginPreferencesFragment.class.getSimpleName();
    /**
     * Static, so it outlives a single fragment instance; the destroy callbacks null-check it
     * because another instance's onDestroy may already have cleared it.
     */
    private static LoginPrefsViewModel loginPrefsViewModel;
    private LoginPreferencesView loginPreferencesView;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_preferences_view, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the layout to hold a LoginPreferencesView under this id; any other
        // view type fails here.
        loginPreferencesView = (LoginPreferencesView) view.findViewById(R.id.login__preferences_view);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads MainActivity.serviceAdapter at resume time, so an adapter that the view's save
        // installed is used by the next model.
        loginPrefsViewModel = new LoginPrefsViewModel(MainActivity.serviceAdapter, loginPreferencesView::onError);
        loginPrefsViewModel.subscribeToDataStore();

        loginPreferencesView.setViewModel(loginPrefsViewModel);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Detaches the view on pause, disposing its model, so model updates stop reaching it while
        // it is not shown. onResume builds a fresh one.
        loginPreferencesView.setViewModel(null);
    }


    @Override
    public void onDestroyView() {
        Utils.logger(TAG, "parentView destroyed");
        super.onDestroyView();

        // This only unsubscribes; disposing and clearing the shared field wait for onDestroy.
        if(loginPrefsViewModel != null) {
            loginPrefsViewModel.unsubscribeFromDataStore();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.logger(TAG, "onDestroy");

        if(loginPrefsViewModel != null) {
            loginPrefsViewModel.dispose();
            loginPrefsViewModel = null;
        }
    }

    /**
     * Static so the view's cancel and save handlers can call it without a fragment reference. It
     * pops the current fragment, then sets a new LoginFragment in its place.
     */
    public static void onBack(){
        FragmentHelper.popFragment();
        //Hide progress bar
        TabsNavigationAndSettings.progressBar.setVisibility(View.GONE);
        FragmentHelper.setFragment(new LoginFragment(), false);
    }
}
