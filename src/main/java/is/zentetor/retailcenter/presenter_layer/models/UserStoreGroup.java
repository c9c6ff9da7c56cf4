/*
 * Named group of stores; groups sort with the all-stores group last and the rest in reverse
 * alphabetical order.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

import java.util.ArrayList;
import java.util.List;

public class UserStoreGroup implements Comparable
{
    public String groupName;
    public Store[] groupStores;

    public UserStoreGroup(){}
    public UserStoreGroup(String name){
        groupName = name;
    }

    /**
     * Rebuilds the array with the store appended, copying every existing entry on each call;
     * duplicates are kept, and a null array starts out empty.
     */
    public void addStore(Store store)
    {
        List<Store> stores = new ArrayList<>();
        if(groupStores == null)
            groupStores = new Store[0];
        for(int i = 0; i < groupStores.length; i++)
        {
            stores.add(groupStores[i]);
        }
        stores.add(store);
        groupStores = stores.toArray(new Store[stores.size()]);
    }

    @Override
    public int compareTo(Object another) {
        // The "all stores" group always sorts after the others
        if(this.groupName.equals(RetailCrest.getInstance().getString(R.string.store_groups_all_stores)))
        {
            return 1;
        }
        if(((UserStoreGroup)another).groupName.equals(RetailCrest.getInstance().getString(R.string.store_groups_all_stores)))
        {
            return -1;
        }
        // Compares the other name to this one, so names sort descending: Beta comes before Alpha.
        return ((UserStoreGroup)another).groupName.compareTo(this.groupName);
    }
}
