package is.zentetor.retailcenter.presenter_layer.periods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.domain_layer.PeriodViewModel;
import is.zentetor.retailcenter.presenter_layer.RetailCenterFragment;
import is.zentetor.retailcenter.presenter_layer.commonAdapters.SalesRecyclerAdapter;
import is.zentetor.retailcenter.presenter_layer.models.CompSale;
import is.zentetor.retailcenter.presenter_layer.models.Sale;

/**
 * Master view holding the period view, chartview and the two detail views
 * Contains static references to these views to allow for maniuplation in static context
 */

public class PeriodFragment extends RetailCenterFragment {

    // View model used to transform the incoming data to a format suitable for the view
    private PeriodViewModel viewModel;
    // The current model's listener on masterScroll, removed when the model is let go
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    //View references
    private static PeriodView periodView;

    /**
     * Static so the static click listeners can reach the views; each onViewCreated replaces them
     * with the latest ones, and onDestroyView lets them go.
     */
    private static PeriodChartView periodChartView;
    private static LinearLayout periodHourDetailsView;
    private static LinearLayout periodCompDetailsView;
    /**
     * Set from outside through setCompSale and read when the comparison view opens; null gives an
     * empty list.
     */
    private static CompSale compSale;
    private static ScrollView masterScroll;

    private static final String TAG = PeriodFragment.class.getSimpleName();

    public static void setCompSale(CompSale _sale){
        compSale = _sale;
    }

    public PeriodFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.period_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        periodView = (PeriodView) view.findViewById(R.id.period_view);
        periodView.setFragmentManager(this.getChildFragmentManager());

        periodChartView = (PeriodChartView) view.findViewById(R.id.period_chart_view);

        masterScroll = (ScrollView) view.findViewById(R.id.period_master_scroll_view);

        //Sets the hour detail view invisible until activated by the 'hour detail' button
        periodHourDetailsView = (LinearLayout) periodView.findViewById(R.id.period_hour_details_view);
        // INVISIBLE rather than GONE, so the view keeps its layout space.
        periodHourDetailsView.setVisibility(View.INVISIBLE);
        periodHourDetailsView.findViewById(R.id.hour_details_back).setOnClickListener(getBackButtonListener());

        //Sets the comparison detail view invisible until activated by the 'comparison detail' button
        periodCompDetailsView = (LinearLayout) periodView.findViewById(R.id.period_comp_details_view);
        periodCompDetailsView.setVisibility(View.INVISIBLE);

        ((TextView) periodCompDetailsView.findViewById(R.id.period_comp_details_header_text)).setText(R.string.hour_detail_header_text);
        periodCompDetailsView.findViewById(R.id.hour_comp_back).setOnClickListener(getBackButtonListener());

    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh model each resume, disposed again in onPause through unsubscribe.
        viewModel = new PeriodViewModel();
        viewModel.subscribeToDataStore();
        masterScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = viewModel.setScrollListener());
        periodView.setViewModel(viewModel);
        // The model is subscribed before the views bind to it.
        periodChartView.setViewModel(viewModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        masterScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        // Disposes the model first; passing null then clears each view's bindings.
        unsubscribe();
        periodView.setViewModel(null);
        periodChartView.setViewModel(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Repeat calls are harmless, since unsubscribe nulls viewModel after the first one.
        unsubscribe();
        // The destroyed views, and through them the activity, are no longer held.
        periodView = null;
        periodChartView = null;
        periodHourDetailsView = null;
        periodCompDetailsView = null;
        masterScroll = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe();
    }


    //UI method for 'hour detail' button
    public static View.OnClickListener hourDetails(Sale[] items) {
        // The listener keeps the items it was made with; updatePeriodSalesUI replaces it on each
        // new emission.
        return view -> {
            masterScroll.setVisibility(View.INVISIBLE);
            periodHourDetailsView.setVisibility(View.VISIBLE);

            loadHourDetail(items);
        };
    }

    //UI method for 'comparison detail' button
    public static View.OnClickListener compareDetailClick() {
        return view -> {
                masterScroll.setVisibility(View.INVISIBLE);
                periodCompDetailsView.setVisibility(View.VISIBLE);
                loadCompDetail();
    };}
    
    public static void loadCompDetail(){
        // Reads compSale at click time, so the latest value passed to setCompSale is shown.
        PeriodCompareDetailSaleAdapter adapter = new PeriodCompareDetailSaleAdapter(compSale);
        RecyclerView view = (RecyclerView) periodCompDetailsView.findViewById(R.id.hour_comp_recycler);
        // Each call sets a new layout manager and adapter, replacing the previous ones.
        view.setLayoutManager(new LinearLayoutManager(periodCompDetailsView.getContext()));
        view.setAdapter(adapter);
    }

    public static void loadHourDetail(Sale[] items) {
        RecyclerView view = (RecyclerView) periodHourDetailsView.findViewById(R.id.hour_details_recycler);
        SalesRecyclerAdapter adapter = new SalesRecyclerAdapter(items);
        view.setLayoutManager( new LinearLayoutManager(periodHourDetailsView.getContext()));
        view.setAdapter(adapter);
    }

    @Override
    public void reloadData() {
        unsubscribe();
        // A null periodView means no view exists yet or it was destroyed, so there is nothing to
        // bind.
        if(periodView!=null){
            viewModel = new PeriodViewModel();
            viewModel.subscribeToDataStore();
            masterScroll.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            masterScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = viewModel.setScrollListener());
            periodView.setViewModel(viewModel);
            periodChartView.setViewModel(viewModel);
        }
    }

    @Override
    public void unsubscribe() {
        if(viewModel!=null) viewModel.dispose();
        // Nulled so later calls don't dispose the same model again.
        viewModel=null;
    }


    public static View.OnClickListener getBackButtonListener(){
        // Hides both detail views whichever one was open, and brings back the master scroll.
        return view -> {
                masterScroll.setVisibility(View.VISIBLE);
                periodHourDetailsView.setVisibility(View.INVISIBLE);
                periodCompDetailsView.setVisibility(View.INVISIBLE);
        };
    }
}
