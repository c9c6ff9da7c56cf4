/*
 * A fragment that shows one field of a comparison sale as a card with a header, a bar chart and a
 * details button. newInstance places the parcelable sale in the argument bundle. onCreateView
 * reads the sale back, fills the header and wires the button to PeriodFragment's detail click
 * handler. onViewCreated then formats the chart using the sale and a flag saying whether its
 * header names a currency measure. The sale and chart fields are shared between these two
 * lifecycle callbacks.
 */
package is.zentetor.retailcenter.presenter_layer.periods;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.utils.ChartFormatter;

public class PeriodViewFinderFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the sale and onCreateView reads it.
     */
    private static final String SALE = "SALE";
    private static final String TAG = PeriodViewFinderFragment.class.getSimpleName();
    BarChart mChart;
    private SingleFieldCompSaleModel sale;

    public static PeriodViewFinderFragment newInstance(Parcelable sale) {
        PeriodViewFinderFragment frag = new PeriodViewFinderFragment();
        Bundle args = new Bundle();
        // The sale travels in the arguments bundle, which the fragment manager keeps, so a
        // fragment it recreates still finds its sale.
        args.putParcelable(SALE, sale);
        frag.setArguments(args);
        return frag;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.periods_compare_view_finder_item, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The sale and mChart are only assigned inside this null check, and onViewCreated
            // reads both afterwards.
            sale = bundle.getParcelable(SALE);
            ((TextView) view.findViewById(R.id.view_finder_card_header)).setText(sale.Header);
            mChart = (BarChart) view.findViewById(R.id.view_finder_chart1);
            FloatingActionButton detailsButton = (FloatingActionButton) view.findViewById(R.id.view_finder_more_btn);
            detailsButton.setOnClickListener(PeriodFragment.compareDetailClick());
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned, so the chart and sale it uses are
        // the ones set there.
        ChartFormatter.setPeriodViewFinderChart(mChart, sale, isCurrency());
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Compares the header exactly with four localized header strings; a header equal to the margin
     * header gives true, while any other header, such as the conversion rate, is charted as a
     * plain number.
     */
    private boolean isCurrency() {
        return sale.Header.equals(RetailCrest.getInstance().getString(R.string.total_sales_header)) ||
                sale.Header.equals(RetailCrest.getInstance().getString(R.string.margin_header)) ||
                sale.Header.equals(RetailCrest.getInstance().getString(R.string.value_header)) ||
                sale.Header.equals(RetailCrest.getInstance().getString(R.string.budget_header));
    }
}
