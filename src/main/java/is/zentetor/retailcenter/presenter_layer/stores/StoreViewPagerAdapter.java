/*
 * A pager adapter that creates a StoresViewFinderFragment for each single-field sale and records
 * each created fragment under its entry label. UpdateFragment later replaces the sales array and
 * pushes each new sale to the recorded fragment with the same label, so live pages refresh in
 * place. Pages not yet created pick up the new data when getItem builds them. destroyItem removes
 * fragments from the map as the pager discards them.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;

import java.util.HashMap;

public class StoreViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keyed by label, so two sales with the same label leave only the most recently created
     * fragment in the map.
     */
    private HashMap<String,StoresViewFinderFragment> fragmentsContainer = new HashMap<>();
    private SingleFieldSaleModel[] parcelableSales;

    public StoreViewPagerAdapter(FragmentManager fragmentManager, SingleFieldSaleModel[] salesStore) {
        super(fragmentManager);
        parcelableSales = salesStore;
    }

    public void UpdateFragment(SingleFieldSaleModel[] salesStore) {
        parcelableSales = salesStore;
        // Only sales whose label maps to a live fragment are pushed; null labels and labels whose
        // page has not been created are skipped.
        for(int i = 0; i< parcelableSales.length;i++ ) {
            if(salesStore[i].entryLabel != null && fragmentsContainer.get(salesStore[i].entryLabel) != null) {
                fragmentsContainer.get(salesStore[i].entryLabel).updateFragment(salesStore[i]);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        StoresViewFinderFragment storesViewFinderFragment =
                StoresViewFinderFragment.newInstance(parcelableSales[position]);
        // If the pager recreates a page, the new fragment replaces the old one under the same
        // label.
        fragmentsContainer.put(parcelableSales[position].entryLabel, storesViewFinderFragment);
        return storesViewFinderFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // entries are keyed by label, so drop the destroyed fragment by value
        fragmentsContainer.values().remove(object);

    }

    @Override
    public int getCount() {
        // A null array gives an empty pager rather than a failure.
        return parcelableSales != null ? parcelableSales.length : 0;
    }


}
