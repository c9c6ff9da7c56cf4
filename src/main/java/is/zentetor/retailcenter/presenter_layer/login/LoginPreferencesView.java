/*
 * Lets the user edit server settings (address, SSL, demo data), check the server and save. Fields
 * are bound on inflate and prefilled from the stored server info. Check and save both validate the
 * address and build a ServerInfo and ServiceAdapter from the input. They then replace the view
 * model with one over that adapter and bind its server version to a callback. Check shows the
 * version with a green light. Save installs and stores the settings, then leaves the screen. Model
 * errors show a red light and a bad-URL error.
 */
package is.zentetor.retailcenter.presenter_layer.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.ServiceAdapter;
import is.zentetor.retailcenter.domain_layer.LoginPrefsViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.ServerInfo;
import is.zentetor.retailcenter.presenter_layer.tabsAndNavigation.TabsNavigationAndSettings;
import is.zentetor.retailcenter.utils.RxUIBinderUtil;

import rx.functions.Action1;

public class LoginPreferencesView extends FrameLayout {

    private final static String TAG = LoginPreferencesView.class.getSimpleName();
    /**
     * Built from the input by createAPIAdapterFromInput; stays null until a check or save runs,
     * and save publishes it to MainActivity.
     */
    private ServiceAdapter serviceAdapter;
    private ServerInfo serverInfo;
    /**
     * Holds the subscriptions that tie model streams to this view; it is cleared before each
     * rebind so an old model cannot update the view.
     */
    private RxUIBinderUtil rxUIBinderUtil = new RxUIBinderUtil(this);

    private LoginPrefsViewModel loginPrefsViewModel;

    @Bind(R.id.login_prefs_ip_text)                 TextView serverUrl;
    @Bind(R.id.login_prefs_server_version)          TextView serverVersion;
    @Bind(R.id.login_prefs_status_light)            LinearLayout statusLight;
    @Bind(R.id.login_prefs_use_ssl_switch)          Switch useSLLSwitch;
    @Bind(R.id.login_prefs_use_demo_data_switch)    Switch useDemoDataSwtich;
    @Bind(R.id.login_prefs_check_btn)               Button checkBtn;
    @Bind(R.id.login_progress_bar)                  ProgressBar progressBar;

    public LoginPreferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @OnClick(R.id.login_prefs_cancel_btn)
    public void cancelClick(){
        LoginPreferencesFragment.onBack();
    }


    /**
     * Saving runs only if validation passes, and save itself is the callback on the new model's
     * server version, so settings are stored only once the server answers; a failure goes to
     * onError and nothing is saved.
     */
    @OnClick(R.id.login_prefs_save_btn)
    public void saveClick(){
        if(checkInput()){
            checkServerversion(this::save);
       }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before any field below is touched, since the fields are null until
        // then.
        ButterKnife.bind(this);

        serverUrl.setError(null);

        if(RetailCrest.getServerInfo() != null){
            useDemoDataSwtich.setChecked(RetailCrest.getServerInfo().getUseDemo());
            useSLLSwitch.setChecked(RetailCrest.getServerInfo().getApiProtocol().toLowerCase().equals("https://"));
            serverUrl.setText(RetailCrest.getServerInfo().getApiAddress());
        }

        useDemoDataSwtich.setOnCheckedChangeListener(getDemoCheckLister());
        checkBtn.setOnClickListener(getSSLCheckClick());

        // The initial visibility follows the demo switch: with demo on, the address field and
        // check button are hidden.
        showInput(useDemoDataSwtich.isChecked());
    }


    public void setViewModel(LoginPrefsViewModel loginPrefsViewModel) {
        // Cleared first so bindings to a previous model stop updating this view. The previous
        // model, the fragment's or one this view built on a check, is disposed.
        rxUIBinderUtil.clear();
        if(this.loginPrefsViewModel != null) {
            this.loginPrefsViewModel.dispose();
        }

        this.loginPrefsViewModel = loginPrefsViewModel;

        // A null model just detaches the view. Otherwise the progress bar stays visible until
        // updateServerVersion or onError hides it.
        if(this.loginPrefsViewModel != null) {
            progressBar.setVisibility(View.VISIBLE);

            rxUIBinderUtil.bindProperty(
                    loginPrefsViewModel.getServerVersion(),
                    o -> updateServerVersion((String)o),
                    TabsNavigationAndSettings.progressBar);
        }
    }


    private void checkServerversion(Action1 callBack){
        rxUIBinderUtil.clear();

            // Nothing happens while no model is attached, for example after the fragment's
            // onPause.
            if(loginPrefsViewModel != null) {
                // This must run before resetViewModel, because the new model is built over the
                // serviceAdapter created here.
                createAPIAdapterFromInput();

                resetViewModel();

                progressBar.setVisibility(View.VISIBLE);
                // The status light is hidden while the check is pending, so a colour from an
                // earlier result is not shown.
                statusLight.setVisibility(View.GONE);

                if(callBack != null) {
                    rxUIBinderUtil.bindProperty(
                            loginPrefsViewModel.getServerVersion(),
                            callBack,
                            TabsNavigationAndSettings.progressBar);
                }
            }
    }

     /**
      * The emitted value is ignored; its arrival is what counts. The adapter and server info built
      * from input replace the global ones and are persisted before the screen closes.
      */
     final void save(Object res){
         MainActivity.serviceAdapter = serviceAdapter;
         RetailCrest.setServerInfo(serverInfo);
         RetailCrest.getServerInfo().storeInfo();
         LoginPreferencesFragment.onBack();
    }

    private View.OnClickListener getSSLCheckClick() {
        return view -> {
            if(checkInput()) {
                // This goes through the Object overload, so the green light and version text
                // appear only when the result is a String.
                checkServerversion(o -> updateServerVersion(o));
            }
        };
    }

    private CompoundButton.OnCheckedChangeListener getDemoCheckLister() {
        return (buttonView, isChecked) -> {
                 // Changing the demo setting clears the displayed version, because it no longer
                 // matches the chosen settings.
                 serverVersion.setText("");
                 showInput(isChecked);
        };
    }

    /**
     * For a non-String result the light becomes visible but keeps its previous colour, and the
     * version text is left unchanged.
     */
    private void updateServerVersion(Object res){
        progressBar.setVisibility(View.GONE);
        statusLight.setVisibility(View.VISIBLE);
        if(res instanceof String) {
            updateServerVersion((String)res);
        }
    }

    private void updateServerVersion(String res){
        progressBar.setVisibility(View.GONE);
        statusLight.setVisibility(View.VISIBLE);
        statusLight.setBackgroundColor(getResources().getColor(R.color.green));
        serverUrl.setError(null);
        serverVersion.setText(res);
    }

    /**
     * true hides the address field and check button; false shows them.
     */
    private void showInput(boolean hide){
        int visibility = hide ? View.GONE : View.VISIBLE;
        serverUrl.setVisibility(visibility);
        checkBtn.setVisibility(visibility);
    }

    /**
     * Public so the fragment and resetViewModel can pass it as the model's error callback.
     */
    public void onError(Object res){
        progressBar.setVisibility(View.GONE);
        statusLight.setVisibility(View.VISIBLE);
        statusLight.setBackgroundColor(getResources().getColor(R.color.red));
        serverUrl.setError(getContext().getString(R.string.login_prefs_bad_url));
        serverUrl.requestFocus();
        serverVersion.setText("");
    }

    private void resetViewModel(){
        loginPrefsViewModel.dispose();
        // The model this replaces may be the one the fragment supplied; from here on, the view
        // owns the new one, which setViewModel later disposes.
        loginPrefsViewModel = new LoginPrefsViewModel(serviceAdapter, this::onError);
        loginPrefsViewModel.subscribeToDataStore();
    }

    private void createAPIAdapterFromInput(){
        serverInfo = new ServerInfo();
        serverInfo.setUseDemo(useDemoDataSwtich.isChecked());
        serverInfo.setApiProtocol(useSLLSwitch.isChecked() ? "https://" : "http://");
        serverInfo.setApiAddress(String.valueOf(serverUrl.getText()));
        serviceAdapter = new ServiceAdapter(serverInfo.getApiUrl());
    }

    private boolean checkInput(){
        boolean inputOk = true;
        serverUrl.setError(null);
        // An empty address is rejected only when demo data is off; with demo on it passes and is
        // saved as an empty string.
        if(serverUrl.getText() == null || serverUrl.getText().length() <= 0 ) {
            if(!useDemoDataSwtich.isChecked()) {
                serverUrl.setError(getContext().getString(R.string.requred_field_error));
                inputOk = false;
            }
        }

        if(inputOk){
            //Remove any whitespace
            String withoutWhitespace = String.valueOf(serverUrl.getText()).replaceAll("\\s+", "");
            // For example, " my host " is written back as "myhost", so the ServerInfo built next
            // uses the cleaned text.
            serverUrl.setText(withoutWhitespace);
        }


        return inputOk;
    }

}
