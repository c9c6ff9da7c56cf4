/*
 * Fills the store selector with the user's store groups, sorted by key, followed by each single
 * store. When an item is selected, its stores become the user's selected stores and the current
 * fragment reloads its data. The spinner is a static field set only by the constructor, so it must
 * be assigned before setUpSpinner runs. A user with no stores gets a single "No stores" entry and
 * no selection listener.
 */
package is.zentetor.retailcenter.presenter_layer.tabsAndNavigation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.Store;
import is.zentetor.retailcenter.presenter_layer.models.StoreSpinnerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ---Spinner---
 * Used for group and store selection
 * helperclass for the Spinner
 */
public class SpinnerHelper extends TabsNavigationAndSettings {

    /**
     * Shared by all static methods here and replaced each time a new instance is constructed.
     */
    public static Spinner spinner;

    public SpinnerHelper(Spinner _spinner) { spinner = _spinner; }

    /**
     * Returns a new on item selected listener which handles the selection of a item from the Spinner
     * @return OnItemSelectedListener
     */
    public static AdapterView.OnItemSelectedListener getSpinnerListener() {

        return new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the selection from the spinner field, not from the callback's view. The
                // instanceof test also rejects a null selection.
                if (spinner.getSelectedItem() != null && spinner.getSelectedItem() instanceof StoreSpinnerItem) {
                    StoreSpinnerItem selectedItem = ((StoreSpinnerItem) spinner.getSelectedItem());
                    // Groups and single stores both carry a store array, so this one assignment
                    // handles both kinds of entry.
                    RetailCrest.getInstance().getLoggedInUser().userStores.selectedStores = selectedItem.stores;
                    FragmentHelper.selectedFragment.reloadData();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
    }

    /**
     * Sets up the Spinner with the logged in user's store groups and stores.
     */
    public static void setUpSpinner() {

        if (RetailCrest.getInstance().getLoggedInUser().userStores.stores != null && RetailCrest.getInstance().getLoggedInUser().userStores.stores.size() > 0) {

            List<StoreSpinnerItem> spin = new ArrayList<>();
            // The keys are copied into a new list so that sorting does not reorder the user's own
            // key collection.
            List key = new ArrayList<>(RetailCrest.getInstance().getLoggedInUser().getUserStoreGroupsKeys());

            // Uses the keys' natural ordering. For example, string keys "North" and "East" become
            // "East", "North".
            Collections.sort(key);

            for (int i = 0; i < key.size(); i++) {
                StoreSpinnerItem storeSpinnerItem = new StoreSpinnerItem();
                storeSpinnerItem.isGroup = true;
                storeSpinnerItem.name = key.get(i).toString();
                // The group is looked up by the key's string form.
                storeSpinnerItem.stores = RetailCrest.getInstance().getLoggedInUser().getUserStoreGroups().get(key.get(i).toString()).groupStores;
                spin.add(storeSpinnerItem);
            }

            for (int i = 0; i < RetailCrest.getInstance().getLoggedInUser().userStores.stores.size(); i++) {
                StoreSpinnerItem storeSpinnerItem = new StoreSpinnerItem();
                // Each store is wrapped in a one-element array so it fits the same field a group
                // uses.
                Store[] store = { RetailCrest.getInstance().getLoggedInUser().userStores.stores.get(i) };
                storeSpinnerItem.stores = store;
                storeSpinnerItem.name = RetailCrest.getInstance().getLoggedInUser().userStores.stores.get(i).Name;
                storeSpinnerItem.isGroup = false;
                spin.add(storeSpinnerItem);
            }

            // Groups come before single stores. With 2 groups and 3 stores, positions 0–1 are
            // groups and 2–4 are stores.
            ArrayAdapter<StoreSpinnerItem> adapter = new ArrayAdapter<>(mainActivity, R.layout.navbar_spinner, spin);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(getSpinnerListener());
        } else {
            // This fallback entry is a plain string, and no listener is attached to it.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, R.layout.navbar_spinner, new String[] {"No stores"});
            spinner.setAdapter(adapter);
        }
    }

}
