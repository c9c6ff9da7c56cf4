/*
 * Keeps the stores added so far in three lists filled together: names, ids and the Store objects.
 * It also holds a selection array that callers assign directly. Lookups by id scan the lists in
 * order. The selection getters turn the array into lists of ids or names in descending order.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class that represents the stores the user has permission to view and access
 */
public class UserStores {

    /**
     * Both lists stay index-aligned: entry i of each comes from the same add call, which
     * getNameFromId relies on.
     */
    private List<String> storeNames = null;
    private List<String> storeIds = null;
    public List<Store> stores=null;

    public Store[] selectedStores;


    /**
     * Each list is created on the first call, so all three stay null until a store is added.
     */
    public void add (Store store){
        if(storeNames==null){
            storeNames=new ArrayList<>();
        }
        if (storeIds == null) {
            storeIds = new ArrayList<>();
        }
        if (stores == null) {
            stores = new ArrayList<>();
        }
        storeNames.add(store.Name);
        storeIds.add(store.Id);
        stores.add(store);
    }


    /**
     * Returns the name at the first index whose id equals storeId, or an empty string when none
     * matches.
     */
    public String getNameFromId(String storeId){
        for(int i=0; i<storeIds.size(); i++){
            if(storeIds.get(i).equals(storeId)){
                return storeNames.get(i);
            }
        }
        return "";
    }

    public Store[] getSelectedStores () {
        return this.selectedStores;
    }

    /**
     * Returns null when no selection is set; otherwise it returns the non-null ids, sorted as
     * strings and reversed. For example, "3","10","2" sorts to "10","2","3" and comes out as
     * "3","2","10".
     */
    public List<String> getSelectedStoresIds() {
        List<String> ids = new ArrayList<String>();
        if (this.selectedStores == null) {
            ids = null;
        }
        else {
            for (int i = 0; i < this.selectedStores.length; ++i) {
                if (this.selectedStores[i] != null && this.selectedStores[i].Id != null)
                    ids.add(this.selectedStores[i].Id);
            }
            Collections.sort(ids);
            Collections.reverse(ids);
        }
        return ids;
    }

    /**
     * Unlike the id getter, this returns an empty list when no selection is set.
     */
    public List<String> getSelectedStoresNames() {
        List<String> names = new ArrayList<String>();
        if (this.selectedStores != null) {
            for (int i = 0; i < this.selectedStores.length; ++i) {
                names.add(this.selectedStores[i].Name);
            }
            Collections.sort(names);
            Collections.reverse(names);
        }
        return names;
    }

    /**
     * Returns the first store whose Id equals key, or null when none matches or nothing was added.
     */
    public Store getStoreFromId(String key) {
        if (this.stores != null) {
            for (int i = 0; i < this.stores.size(); ++i) {
                if (this.stores.get(i).Id.equals(key))
                    return this.stores.get(i);
            }
            return null;
        }
        else
            return null;
    }
}
