/*
 * Runs either the login sequence or a password reset against the service adapter and reports the
 * outcome through one Action1 callback. authenticateUser and resetPassword store the callback and
 * set passChange, which picks the branch in subscribeToDataStoreInternal. The login branch puts a
 * fresh User on the shared RetailCrest instance, then fills in its names, config and locale, store
 * list and store groups, one step after another. Success passes true to the callback, a failure
 * passes the Throwable, and a required password change passes an Error.
 */
package is.zentetor.retailcenter.domain_layer;

import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.data_layer.requestViewModels.AuthenticationRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.AuthenticationResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.ChangePassRequestViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.ConfigResponseViewModel;
import is.zentetor.retailcenter.data_layer.requestViewModels.UserStoresResponseViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.Translations;
import is.zentetor.retailcenter.presenter_layer.models.User;
import is.zentetor.retailcenter.presenter_layer.models.UserConfig;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;
import is.zentetor.retailcenter.presenter_layer.models.UserStores;

import java.util.Date;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginViewModel extends AbstractViewModel {

    private static final String TAG = LoginViewModel.class.getSimpleName();
    /**
     * Receives Boolean true on success or a Throwable on failure; because it is a raw Action1, the
     * caller has to check the argument's type. It is replaced on each authenticateUser or
     * resetPassword call.
     */
    private Action1 callBack;
    private ChangePassRequestViewModel newPassword;
    /**
     * Set before subscribeToDataStore so that subscribeToDataStoreInternal takes the branch that
     * matches the public method just called.
     */
    private boolean passChange = false;

    @Override
    protected void subscribeToDataStoreInternal(CompositeSubscription compositeSubscription) {
        if(passChange==false) {
            // A new User and an empty UserStores replace any earlier session, so addUserStore
            // appends to an empty list rather than to stores left over from a previous login.
            RetailCrest.getInstance().setLoggedInUser(new User());
            RetailCrest.getInstance().getLoggedInUser().userStores = new UserStores();

            // Login chain: authenticate, load config, load stores, then load store groups
            compositeSubscription.add(MainActivity.serviceAdapter.authenticateUser(getAuthRequest())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(response -> setAuthenticatedUser(response))
                    .filter(response -> response != null)
                    .flatMap(response -> MainActivity.serviceAdapter.getConfig())
                    .observeOn(Schedulers.newThread())
                    .map(config -> setUserConfigAndLocale(config))
                    .flatMap(ignored -> MainActivity.serviceAdapter.getUserStore()).map(userStores -> addUserStore(userStores))
                    .flatMap(store -> Observable.just(RetailCrest.getDbService().getGroups())
                            .map(groups -> setUserGroups(groups)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(group -> callBack.call(true),
                            error -> callBack.call(error)));
        }

        if(passChange==true) {
            // Sends the newPassword from the most recent resetPassword call; any emitted response
            // counts as success and passes true to the callback.
            compositeSubscription.add(MainActivity.serviceAdapter.resetPassword(newPassword)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> callBack.call(true),
                            error -> callBack.call(error)));
        }
    }

    /**
     * Stores the groups read from the local database on the logged-in user. It returns null
     * because the final subscriber ignores the emitted value and only calls callBack with true.
     */
    UserStoreGroup setUserGroups(HashMap<String, UserStoreGroup> userStoreGroups)
    {
        RetailCrest.getInstance().getLoggedInUser().setUserStoreGroups(userStoreGroups);
        return null;
    }

    /**
     * Builds UserConfig from the config version, the visitor and budget flags and the converted
     * translations. setLocale is called only after userConfig is assigned, and a null config
     * throws into the error callback.
     */
    Void setUserConfigAndLocale(ConfigResponseViewModel config)
    {
        RetailCrest.getInstance().getLoggedInUser().userConfig = new UserConfig(config.getConfigVersion(),
                config.getVisitorsEnabled(), config.getBudgetEnabled(), new Translations(Converters.convertConfigDictionary(config.getTranslations())));
        RetailCrest.getInstance().getLoggedInUser().setLocale();
        return null;
    }

    /**
     * Appends one Store per response entry, with its name and ID, to the user's list. An empty
     * array adds nothing, and the chain still goes on to the group lookup.
     */
    Store addUserStore(UserStoresResponseViewModel[] userStores)
    {
        for(int i=0;i<userStores.length;i++) {
            Store store = new Store(userStores[i].getName(),userStores[i].getID());
            RetailCrest.getInstance().getLoggedInUser().userStores.add(store);
        }
        return null;
    }

    /**
     * Credentials are read from the authentication manager at the moment the chain is built.
     */
    private AuthenticationRequestViewModel getAuthRequest() {
        AuthenticationRequestViewModel req = new AuthenticationRequestViewModel();
        req.setPassword(RetailCrest.getInstance().getAuthenticationManager().getPassword());
        req.setUserId(RetailCrest.getInstance().getAuthenticationManager().getUserId());
        return req;
    }

    // Returns null and signals "changepass" through the callback when the user must change password
    AuthenticationResponseViewModel setAuthenticatedUser(AuthenticationResponseViewModel response)
    {
        if(response != null) {
            // Login time and names are recorded only when no password change is required and the
            // user ID is non-empty. Any other non-null response is still returned unchanged.
            if (response.getMustChangePass()==false && (response.getUserId()!=null && response.getUserId().isEmpty()!=true)) {
                Date date = new Date();
                // Stored as milliseconds since the epoch.
                RetailCrest.getInstance().getAuthenticationManager().setLoginTime(date.getTime());
                // Covers a caller that has no User set yet; inside the login chain, one is created
                // before the request.
                if(RetailCrest.getInstance().getLoggedInUser()==null) {
                    RetailCrest.getInstance().setLoggedInUser(new User());
                }
                RetailCrest.getInstance().getLoggedInUser().firstName = response.getFirstName();
                RetailCrest.getInstance().getLoggedInUser().lastName = response.getLastName();
            }
            // A required password change reports Error("changepass") through the callback directly
            // and hands null down the chain, which stops there.
            if(response.getMustChangePass()==true) {
                // This runs on the main thread because of the preceding observeOn, and the chain
                // then completes without ever calling back true.
                callBack.call(new Error("changepass"));
                response = null;
            }
        }
        return response;
    }

    public void authenticateUser(Action1 returnFromLogin)
    {
        // Resetting passChange means a login made after a reset takes the login branch.
        callBack = returnFromLogin;
        passChange = false;
        subscribeToDataStore();
    }

    public void resetPassword(Action1 returnFromPasswordReset, ChangePassRequestViewModel newPassword)
    {
        callBack = returnFromPasswordReset;
        this.newPassword = newPassword;
        passChange = true;
        subscribeToDataStore();
    }
}
