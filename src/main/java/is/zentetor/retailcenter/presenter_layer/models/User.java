package is.zentetor.retailcenter.presenter_layer.models;

import is.zentetor.retailcenter.RetailCrest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The logged in user: names, stores, server config, store groups and the chosen locale.
 */
public class User {
    public String firstName;
    public String lastName;
    public UserStores userStores;
    public UserConfig userConfig;
    private HashMap<String, UserStoreGroup> userStoreGroups = new HashMap<>();
    private Locale locale = Locale.getDefault();

    public void setUserStoreGroups(HashMap<String, UserStoreGroup> userStoreGroups) {
        this.userStoreGroups = userStoreGroups;
    }

    public HashMap<String, UserStoreGroup> getUserStoreGroups() {
        return userStoreGroups;
    }

    public Set<String> getUserStoreGroupsKeys() {
        return userStoreGroups.keySet();
    }

    public List<UserStoreGroup> getSortedUserGroups() {
        List<UserStoreGroup> groups = new ArrayList<>(userStoreGroups.values());
        Collections.sort(groups);
        return groups;
    }

    /**
     * Takes the locale saved in the local database, or the device default when none is saved.
     */
    public void setLocale() {
        locale = RetailCrest.getDbService().getLocale();
    }

    public Locale getLocale() {
        return locale;
    }
}
