package is.zentetor.retailcenter.presenter_layer.topSale;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.TopSaleViewModel;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;
import is.zentetor.retailcenter.utils.Utils;

/**
 * Top sale fragment creates a new ViewModel, calls ViewModel.subscribeToDataStore and hands
 * the ViewModel to the view, which binds to it.
 *
 * On pause the ViewModel is disposed and the view drops it; the next resume builds a new one.
 */
public class TopSaleFragment extends RetailCenterFragment{
    private static final String TAG = TopSaleFragment.class.getSimpleName();

    private TopSaleViewModel topSaleViewModel;
    private TopSaleView topSaleView;

    /**
     * The framework recreates fragments through a public no-argument constructor, so it must stay.
     */
    public TopSaleFragment(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.logger(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.top_sale_view, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        topSaleView = (TopSaleView) v.findViewById(R.id.top_sale_view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribe and set fragment model
        topSaleViewModel = new TopSaleViewModel();
        // Each resume builds and subscribes a new ViewModel before the view binds to it.
        topSaleViewModel.subscribeToDataStore();
        topSaleView.setViewModel(topSaleViewModel);
    }

    @Override
    public void onPause(){
        super.onPause();
        unsubscribe();
        topSaleView.setViewModel(null);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();

        // Called from both onDestroyView and onDestroy; the second call finds a null model and
        // only re-clears the field.
        unsubscribe();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        unsubscribe();
    }

    /**
     * Replaces the view model with a fresh, subscribed one
     */
    @Override
    public void reloadData(){
        // Skipped until onViewCreated has found the view, so nothing is bound before the view
        // exists.
        if(topSaleView != null) {
            topSaleViewModel.dispose();
            topSaleViewModel = new TopSaleViewModel();
            topSaleViewModel.subscribeToDataStore();
            topSaleView.setViewModel(topSaleViewModel);
        }
    }

    /**
     * Disposes and forgets the current ViewModel; repeated calls do nothing further.
     */
    @Override
    public void unsubscribe(){
        if(topSaleViewModel != null){
            topSaleViewModel.dispose();
        }
        topSaleViewModel = null;
    }
}
