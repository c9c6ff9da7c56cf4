/*
 * Popup shown over a touched chart entry, with the value formatted as currency in the logged-in
 * user's locale or as a plain whole number. When built with a LineChart it also shows that entry's
 * x label as a title and pads itself near the chart edges; without one, it shows only the value.
 * The offsets center the popup horizontally over the point and place it above.
 */
package is.zentetor.retailcenter.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;

import java.text.NumberFormat;

public class ChartMarkerView extends MarkerView {

    private final TextView tvTitle;
    private final TextView tvContent;
    private final boolean currency;
    private final NumberFormat currencyFormatter;
    private LineChart lineChart = null;

    public ChartMarkerView(Context context, boolean _currency, LineChart _lineChart) {
        super(context, R.layout.custom_marker_view);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvContent = (TextView) findViewById(R.id.tvContent);
        currency = _currency;
        currencyFormatter = NumberFormat.getCurrencyInstance(RetailCrest.getInstance().getLoggedInUser().getLocale());
        // With no decimals, 1234.56 shows as 1,235 with the locale's currency sign and separators.
        currencyFormatter.setMaximumFractionDigits(0);
        lineChart = _lineChart;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;

            tvContent.setText(com.github.mikephil.charting.utils.Utils.formatNumber(ce.getHigh(), 0, true));
        } else {
            String value;
            if (currency){
                value = currencyFormatter.format(e.getVal());
            }
            else {
                value = com.github.mikephil.charting.utils.Utils.formatNumber(e.getVal(), 0, true);
            }
            tvContent.setText(value);
            // Title and padding are reset on every call because the same view is reused for each
            // highlighted entry.
            tvTitle.setVisibility(GONE);
            setPadding(0,0,0,0);
            if (lineChart != null) {
                tvTitle.setVisibility(VISIBLE);
                String xValue = lineChart.getData().getXVals().get(e.getXIndex());
                tvTitle.setText(xValue);
                // Left padding of 200 at index 0 and of 50 at index 1, and right padding of 200 at
                // the last index, push the centered popup inward; with a single point the right
                // padding wins because it is applied last.
                if (e.getXIndex() <= 1) setPadding(e.getXIndex() == 0 ? 200 : 50,0,0,0);
                if (e.getXIndex() == lineChart.getData().getXVals().size() - 1 ) setPadding(0,0,200,0);
            }
        }
    }

    @Override
    public int getXOffset() {
        return -(getWidth() / 2);
    }

    @Override
    public int getYOffset() {
        return -getHeight();
    }
}
