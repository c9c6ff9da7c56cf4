/*
 * Fragment that shows a store list view and a stores chart view, both driven by one
 * StoreViewModel, plus an overlay listing sales per store. Each resume builds a fresh model,
 * subscribes it to the data store, attaches its scroll listener and gives it to both views. Pause
 * undoes this: it removes the listener, disposes the model and detaches the views. The overlay
 * view and the child fragment manager are static so the chart view's static callbacks and other
 * classes can reach them. They are set during view creation and resume, and cleared on destroy and
 * pause.
 */
package is.zentetor.retailcenter.presenter_layer.stores;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.domain_layer.StoreViewModel;
import is.zentetor.retailcenter.presenter_layer.MainActivity;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;
import is.zentetor.retailcenter.presenter_layer.commonAdapters.SalesRecyclerAdapter;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.utils.Utils;

import java.util.Arrays;

public class StoresFragment extends RetailCenterFragment {

    private static final String TAG = StoresFragment.class.getSimpleName();
    /**
     * Static so the static storeDetails and loadStoreDetails can reach it from the chart view. It
     * holds the most recently created view until that view is destroyed.
     */
    private static View storeChartDetail;
    /**
     * Non-null only between onResume and onPause, so getBabyFragMan returns null at any other
     * time.
     */
    private static FragmentManager childFragmentManager;
    /**
     * Becomes null after unsubscribe, and initViews or reloadData replaces it.
     */
    private StoreViewModel storeViewModel;
    private StoreView storeView;
    private StoresChartView storesChartView;
    private ScrollView scrollView;
    /**
     * The current model's listener on scrollView; onPause removes it, and resume or reload adds
     * the new model's.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Utils.logger(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Each onResume replaces this model in initViews.
        storeViewModel = new StoreViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.store_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storeView = (StoreView) view.findViewById(R.id.store_view);
        storesChartView = (StoresChartView) view.findViewById(R.id.stores_chart_view);
        storeChartDetail = view.findViewById(R.id.store_chart_details_view);
        ((TextView) view.findViewById(R.id.hour_store_details_header)).setText(RetailCrest.getInstance().getString(R.string.stores_details_header) +
                " " + Utils.PrettyDateFormatter(MainActivity.getTime().getTime()));
        // The overlay starts hidden, and the details button or storeDetails shows it.
        storeChartDetail.setVisibility(View.INVISIBLE);
        storeChartDetail.findViewById(R.id.store_details_back).setOnClickListener(getBack());
        scrollView = (ScrollView) view.findViewById(R.id.store_scroll_view);
    }

    private android.view.View.OnClickListener getBack() {
        // Hides the overlay but keeps its list, so reopening it reloads the list anyway.
        return v -> storeChartDetail.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before initViews so the views set up there can already reach the child fragment
        // manager.
        childFragmentManager = getChildFragmentManager();
        initViews();
    }

    private void initViews() {
        // Same order as reloadData: an empty data set, the data-store subscription, the scroll
        // listener, then the views.
        storeViewModel = new StoreViewModel();
        storeViewModel.buildEmptyDataSet();
        storeViewModel.subscribeToDataStore();
        scrollView.getViewTreeObserver()
                .addOnScrollChangedListener(scrollListener = storeViewModel.setScrollListener());
        storeView.setViewModel(storeViewModel);
        storeView.setupViewFinder();
        // setViewModel comes before initChart because initChart reads the model the chart view
        // holds.
        storesChartView.setViewModel(storeViewModel);
        storesChartView.initChart();
    }

    @Override
    public void onPause() {
        super.onPause();
        childFragmentManager = null;
        // Removing the listener before unsubscribe keeps the disposed model from receiving scroll
        // events.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        unsubscribe();
        storeView.setViewModel(null);
        storesChartView.setViewModel(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model is null if onPause already ran unsubscribe.
        if (storeViewModel != null) {
            storeViewModel.unsubscribeFromDataStore();
        }
        // Clearing the static reference stops it from holding on to the destroyed view.
        storeChartDetail = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unsubscribe checks for null, so calling it again after onPause does nothing.
        unsubscribe();
    }

    public static FragmentManager getBabyFragMan() {
        return childFragmentManager;
    }

    /**
     * The listener captures this sales array when it is created, so it shows what the model held
     * at that moment. storeChartDetail must be non-null when the tap happens.
     */
    public static View.OnClickListener storeDetails(Sale[] sales) {
        return (v) -> {
            storeChartDetail.setVisibility(View.VISIBLE);
            loadStoreDetails(sales);
        };
    }

    public static void loadStoreDetails(Sale[] sales) {
        // Sorts the passed array in place, ignoring case, so the caller sees the new order too.
        // For example, "beta", "Alpha" becomes "Alpha", "beta".
        Arrays.sort(sales, (lhs, rhs) -> lhs.KeyHeader.compareToIgnoreCase(rhs.KeyHeader));
        RecyclerView recyclerView = (RecyclerView) storeChartDetail.findViewById(R.id.store_details_recycler);
        SalesRecyclerAdapter salesRecyclerAdapter = new SalesRecyclerAdapter(sales);
        // Each call sets a new layout manager and adapter, replacing the list's previous ones.
        recyclerView.setLayoutManager(new LinearLayoutManager(storeChartDetail.getContext()));
        recyclerView.setAdapter(salesRecyclerAdapter);
    }

    @Override
    public void reloadData() {
        // Unlike initViews, this neither calls initChart nor setupViewFinder. The scroll listener
        // moves to the new model.
        unsubscribe();
        // Before onViewCreated, storeView is null, so a reload then only disposes the old model.
        if (storeView != null) {
            storeViewModel = new StoreViewModel();
            storeViewModel.buildEmptyDataSet();
            storeViewModel.subscribeToDataStore();
            // The old model's listener is removed before the new one is added, so only one model
            // reacts to scrolling.
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = storeViewModel.setScrollListener());
            storeView.setViewModel(storeViewModel);
            storesChartView.setViewModel(storeViewModel);
        }
    }

    @Override
    public void unsubscribe() {
        if (storeViewModel != null) {
            // The model is disposed and then nulled, which lets later calls skip it.
            storeViewModel.dispose();
            storeViewModel = null;
        }
    }
}
