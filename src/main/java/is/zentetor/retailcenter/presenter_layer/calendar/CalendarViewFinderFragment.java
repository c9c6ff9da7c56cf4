/*
 * Shows one field's values across all periods as a line chart on a single pager page. newInstance
 * reverses a copy of the entries and stores it in the arguments. onCreateView reads the list back,
 * puts the first entry's header above the chart, and hands the list to ChartFormatter together
 * with whether the field is a money amount.
 */
package is.zentetor.retailcenter.presenter_layer.calendar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleViewModel;
import is.zentetor.retailcenter.utils.ChartFormatter;
import is.zentetor.retailcenter.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class CalendarViewFinderFragment extends Fragment implements OnChartValueSelectedListener {
    /**
     * Static, so all instances share it and it holds the list of whichever fragment created its
     * view last; isCurrency reads it straight after onCreateView assigns it.
     */
    private static ArrayList<SingleFieldCompSaleViewModel> sales;

    private static final String SALES = "SALES";
    private LineChart mChart;

    public static CalendarViewFinderFragment newInstance(ArrayList<SingleFieldCompSaleViewModel> salesToDisplay) {
        // Reverses a copy, so the caller's newest-first list is left as it is and every page
        // shows its periods oldest to newest.
        salesToDisplay = new ArrayList<>(salesToDisplay);
        Collections.reverse(salesToDisplay);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(SALES, salesToDisplay);

        CalendarViewFinderFragment fragment = new CalendarViewFinderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.calendar_cardview_viewfinder_item, container, false);
        if (getArguments() != null)  {

            sales = getArguments().getParcelableArrayList(SALES);
            // An empty or missing list leaves the inflated layout unused and falls back to the
            // base Fragment's view.
            if (sales != null && sales.size() > 0) {
                TextView headerText = (TextView) view.findViewById(R.id.calendar_view_finder_card_header);
                headerText.setText(sales.get(0).entryHeader);
                mChart = (LineChart) view.findViewById(R.id.calendar_view_finder_chart1);
                ChartFormatter.setSingleValueLineChart(mChart, sales,isCurrency());
            } else {
                view = super.onCreateView(inflater, container, savedInstanceState);
            }
        }
        return view;
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    private boolean isCurrency() {
        // The field counts as currency when the first entry's entryKey equals one of four
        // translated headers: total sales, margin, value or budget. For example, an entryKey equal
        // to the translated margin header gives true, and a null or empty list gives false.
        if (sales == null || sales.size() <= 0 || sales.get(0) == null || sales.get(0).entryKey == null) return false;

          String header = sales.get(0).entryKey;
          return header != null && (header.equals(Utils.Translate(R.string.total_sales_header))||
                                    header.equals(Utils.Translate(R.string.margin_header))||
                                    header.equals(Utils.Translate(R.string.value_header))||
                                    header.equals(Utils.Translate(R.string.budget_header)));
    }

    /**
     * Does nothing until onCreateView has found the chart.
     */
    public void reDrawChart() {
        if (mChart != null)
            mChart.invalidate();
    }
}
