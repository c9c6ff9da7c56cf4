/*
 * Caches store groups in a map keyed by group name. The map always starts with an all-stores
 * group, built from the logged-in user's stores under a localized name, and the groups DBHelper
 * reads from the database are then laid over it. Writes go straight to DBHelper; the map is
 * rebuilt on every getGroups call and reset after a delete. Locale reads fall back to the device
 * default.
 */
package is.zentetor.retailcenter.data_layer;

import android.content.Context;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.UserStoreGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DBService {

    HashMap<String, UserStoreGroup> userStoreGroups = null;
    private final DBHelper dbHelper;


    public DBService(Context ctx) {
        dbHelper = new DBHelper(ctx);
    }

    public void initUserStoreGroups() {
        userStoreGroups = new HashMap<>();

        UserStoreGroup userStoreGroup = new UserStoreGroup();
        userStoreGroup.groupName = RetailCrest.getInstance().getString(R.string.store_groups_all_stores);
        // With no user or no store list, the group's stores stay as UserStoreGroup sets them.
        if(RetailCrest.getInstance().getLoggedInUser() != null
                && RetailCrest.getInstance().getLoggedInUser().userStores != null){
            userStoreGroup.groupStores = RetailCrest.getInstance().getLoggedInUser().userStores
                    .stores.toArray(new Store[RetailCrest.getInstance().getLoggedInUser().userStores.stores.size()]);
        }
        // A saved group whose name equals this localized string replaces this entry in getGroups.
        userStoreGroups.put(RetailCrest.getInstance().getString(R.string.store_groups_all_stores), userStoreGroup);
    }
    // Get user store group
    public HashMap<String, UserStoreGroup> getGroups() {
        initUserStoreGroups();
        List<UserStoreGroup> groupsFromDb = dbHelper.getGroups();
        // No stored groups are returned while no user with stores is logged in
        if (groupsFromDb != null) {
            for (int i = 0; i < groupsFromDb.size(); i++) {
                userStoreGroups.put(groupsFromDb.get(i).groupName, groupsFromDb.get(i));
            }
        }
        return userStoreGroups;
    }

    /**
     * Store a store group in local database
     */
    public boolean storeGroup(UserStoreGroup userStoreGroup) {
        dbHelper.insertStoreGroup(userStoreGroup);
        return true;
    }

    /**
     * Update store group information
     */
    public boolean updateStoreGroup(UserStoreGroup userStoreGroup) {
        return dbHelper.updateGroup(userStoreGroup);
    }

    /**
     * Delete store group from local database
     */
    public int deleteGroup(String groupName) {
        int ret = dbHelper.deleteGroup(groupName);
        // After a delete the map holds only the all-stores group until getGroups runs again.
        initUserStoreGroups();
        return ret;
    }

    public Locale getLocale() {
        Locale l = dbHelper.getLocale();
        if (l == null) {
            l = java.util.Locale.getDefault();
        }
        return l;
    }

    public void saveLocale(Locale l) {
        // Only language and country are saved; any variant of the locale is dropped.
        dbHelper.saveLocale(l.getLanguage(), l.getCountry());
    }
}
