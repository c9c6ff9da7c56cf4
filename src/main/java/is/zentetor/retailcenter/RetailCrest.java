/*
 * Application subclass that, at process start, sets up Crashlytics, Answers and Joda-Time, then
 * creates the shared database service, server settings and authentication manager. It keeps itself
 * in a static field, so other classes reach these objects through getInstance without a Context.
 * The database service and server settings are static, while the logged-in user lives on the
 * instance and stays null until setLoggedInUser is called.
 */
package is.zentetor.retailcenter;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;

import io.fabric.sdk.android.Fabric;

import is.zentetor.retailcenter.common_layer.AuthenticationManager;
import is.zentetor.retailcenter.data_layer.DBService;
import is.zentetor.retailcenter.presenter_layer.models.ServerInfo;
import is.zentetor.retailcenter.presenter_layer.models.User;
import is.zentetor.retailcenter.utils.Utils;

import net.danlew.android.joda.JodaTimeAndroid;

public class RetailCrest extends Application {
    private static RetailCrest instance;
    private static AuthenticationManager authenticationManager;
    private static DBService dbService;
    private static ServerInfo serverInfo;
    private User loggedInUser;
    private static final String TAG = RetailCrest.class.getSimpleName();

    public static RetailCrest getInstance() {
        return instance;
    }

    public AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }

    /**
     * The new manager's constructor reloads saved values from shared preferences, so any in-memory
     * changes that were never stored are dropped.
     */
    public void resetAuthenticationManager() {
        authenticationManager = new AuthenticationManager();
    }

    public static DBService getDbService() {
        return dbService;
    }

    public User getLoggedInUser() {
        return loggedInUser;
    }

    public void setLoggedInUser(User loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    public static ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static void setServerInfo(ServerInfo serverInfo) {
        RetailCrest.serverInfo = serverInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Answers(), new Crashlytics());
        JodaTimeAndroid.init(this);
        Utils.logger(TAG, "onCreate");
        // instance and serverInfo must be set before the AuthenticationManager is built: its
        // constructor reads preferences through getInstance, and setToken reads the server info
        // whenever a saved token exists.
        instance = this;
        dbService = new DBService(this);
        serverInfo = new ServerInfo();
        authenticationManager = new AuthenticationManager();
    }

    public String getVersion() {
        String version = "";
        PackageInfo pinfo = null;
        try {
            // If the lookup fails, version keeps its initial empty string.
            pinfo = RetailCrest.getInstance().getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown package: fall back to an empty version
        }
        return version;
    }
}
