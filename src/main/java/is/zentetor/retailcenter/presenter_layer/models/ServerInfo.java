package is.zentetor.retailcenter.presenter_layer.models;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

public class ServerInfo {

    private static final String API = "/ZentetorSalesAPI/api";

    private String API_PROTOCOL = "https://";
    private String API_ADDRESS = "";
    private boolean USE_DEMO = true;

    private final String DEMO_ADDRESS;

    public ServerInfo() {
        DEMO_ADDRESS = "https://sales-demo.example/api";
        restore();
    }

    public void setApiProtocol(String apiProtocol) {
        API_PROTOCOL = apiProtocol;
    }

    public String getApiProtocol() {
        return API_PROTOCOL;
    }

    public String getApiAddress() {
        return API_ADDRESS;
    }

    public void setApiAddress(String apiAddress) {
        API_ADDRESS = apiAddress;
    }

    public void setUseDemo(boolean useDemo) {
        USE_DEMO = useDemo;
    }

    /**
     * Demo mode ignores the protocol and address entirely. Otherwise, an address containing
     * "cloudapp" in any case gets only "/api" appended after protocol and address, so
     * "HostCloudApp" yields protocol + "HostCloudApp/api". Any other address gets the full API
     * path appended.
     */
    public String getApiUrl() {
        if (USE_DEMO) {
            return DEMO_ADDRESS;
        } else {
            // Cloud-hosted servers expose the API directly under /api
            if (API_ADDRESS.toLowerCase().contains("cloudapp")) {
                return API_PROTOCOL + API_ADDRESS + "/api";
            } else
                return API_PROTOCOL + API_ADDRESS + API;
        }
    }

    public boolean getUseDemo() {
        return USE_DEMO;
    }

    /**
     * Writes under the same three keys that restore reads. apply saves in the background and does
     * not report failure.
     */
    public void storeInfo() {
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance()).edit();
        prefs.putString(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_api_address), getApiAddress());
        prefs.putString(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_ssl), getApiProtocol());
        prefs.putBoolean(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_demo), getUseDemo());
        prefs.apply();
    }

    /**
     * The fallback values match the field initialisers, so restoring with nothing stored leaves
     * the defaults in place.
     */
    public void restore() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RetailCrest.getInstance());
        setApiAddress(prefs.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_api_address), ""));
        setApiProtocol(prefs.getString(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_ssl), "https://"));
        setUseDemo(prefs.getBoolean(RetailCrest.getInstance().getString(R.string.shared_preference_key_server_info_demo), true));
    }
}
