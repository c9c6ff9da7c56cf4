/*
 * Spinner entry for a set of stores or a store group; toString supplies the name the spinner
 * shows.
 */
package is.zentetor.retailcenter.presenter_layer.models;

import java.util.List;

public class StoreSpinnerItem {
    public Store[] stores;
    public boolean isGroup;
    public String name;
    public List<Store> groupStores;

    @Override
    public String toString()
    {
        return name;
    }
}
