/*
 * Fragment that shows one metric's sales, a SingleFieldSaleModel, in a StoreViewFinderView.
 * newInstance stores the model and the entry type of its first sale in the arguments. onCreateView
 * reads them back into sale and key, onViewCreated hands sale to the view, and updateFragment
 * swaps in new data while the view exists.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;

public class StoresViewFinderFragment extends Fragment {
    private static final String SALES = "SALES";
    private static final String KEY = "KEY";
    /**
     * Null until onCreateView reads it from the arguments, then the first sale's entry type, or ""
     * if that is absent.
     */
    public String key;
    private SingleFieldSaleModel sale;
    private StoreViewFinderView storeViewFinderView;

    public static StoresViewFinderFragment newInstance(SingleFieldSaleModel sales) {
        Bundle args = new Bundle();
        args.putParcelable(SALES, sales);
        // The model needs at least one entry in allSales, because get(0) supplies the key.
        args.putString(KEY, sales.allSales.get(0).entryType);
        StoresViewFinderFragment fragment = new StoresViewFinderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Without arguments sale stays null, and onViewCreated passes that null on to the view.
        if (b != null) {
            sale = b.getParcelable(SALES);
            key = b.getString(KEY, "");
        }
        return inflater.inflate(R.layout.store_view_finder_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storeViewFinderView = (StoreViewFinderView) view.findViewById(R.id.store_view_finder_view);
        storeViewFinderView.setView(sale);
    }

    /**
     * Callable only after onViewCreated. Before that storeViewFinderView is null. The sale also
     * replaces the one in the arguments, so a re-created view shows it.
     */
    public void updateFragment(SingleFieldSaleModel sale) {
        this.sale = sale;
        getArguments().putParcelable(SALES, sale);
        storeViewFinderView.setView(sale);
    }
}
