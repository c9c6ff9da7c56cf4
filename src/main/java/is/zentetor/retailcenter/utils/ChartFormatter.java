/*
 * Configures MPAndroidChart views for sales screens: a two-slice comparison pie, a line chart with
 * an optional second series, a horizontal bar chart, a share pie and a three-bar period
 * comparison. Each public method turns model objects into entries whose x index matches a label
 * list, then applies styling, formatters and data to the chart it is given. Value text on axes,
 * slices and markers goes through ChartValueFormatter or ChartMarkerView, which switch between
 * currency and plain numbers by isCurrency. The horizontal bar path passes its data through the
 * static HorizontalChartData lists, so the public overload must fill them before the private one
 * reads them.
 */
package is.zentetor.retailcenter.utils;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import is.zentetor.retailcenter.R;
import is.zentetor.retailcenter.RetailCrest;
import is.zentetor.retailcenter.presenter_layer.models.Sale;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleModel;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldCompSaleViewModel;
import is.zentetor.retailcenter.presenter_layer.models.SingleFieldSaleModel;

import java.util.ArrayList;
import java.util.Arrays;

public class ChartFormatter {

    /**
     * The view must be a PieChart, or the cast below throws. The two slices are the size of the
     * difference between the totals and the base total. For example, base 120 and comparison 100
     * give a slice of 20, green, and a centre text of "120%"; base 80 gives a slice of 20, red.
     */
    public static void setComparisonPieChart(View view, Sale baseSale, Sale compSale) {
        float xComp = (float) compSale.TotalSalesValue;
        float xBase = (float) baseSale.TotalSalesValue;
        float diff = xBase - xComp;
        // The first slice, at x index 0, holds the absolute gap and the second, at x index 1,
        // holds the base total; this matches the label order passed to PieData below, comparison
        // first and then base.
        PieDataSet dataset = new PieDataSet(Arrays.asList(new Entry(Math.abs(diff), 0), new Entry(xBase, 1)), "");
        dataset.setValueFormatter(new ChartValueFormatter(true));
        int color;
        // The test is strictly greater than zero, so equal totals such as 100 and 100 count as
        // red, with an empty gap slice and a centre text of 100%.
        if (diff > 0f) color = ContextCompat.getColor(RetailCrest.getInstance(), R.color.pieGreen);
        else color = ContextCompat.getColor(RetailCrest.getInstance(), R.color.pieRed);
        // Colors apply in slice order: the gap slice gets green or red and the base slice gets the
        // light card color.
        dataset.setColors(new int[]{color, ContextCompat.getColor(RetailCrest.getInstance(), R.color.card_light)});

        PieChart mChart = (PieChart) view;
        mChart.setData(new PieData(new String[]{compSale.KeyHeader, baseSale.KeyHeader}, dataset));
        mChart.setDrawSliceText(false);
        mChart.setDescription(Utils.PrettyDateFormatter(compSale.DisplayHeader));
        // Before layout the view port height is still 0, so the fixed description position is
        // applied only once the chart has been measured.
        if (mChart.getViewPortHandler().getChartHeight() != 0f)
            mChart.setDescriptionPosition(280f, 240f);

        // The ratio is base over comparison, not the gap: base 90 and comparison 120 give 75%,
        // drawn in red because diff is negative.
        float percentageOfCompSale = (float)baseSale.TotalSalesValue / (float)compSale.TotalSalesValue * 100f;
        String center = Utils.round(percentageOfCompSale,0) + "%";
        mChart.setCenterText(center);
        mChart.setDrawCenterText(true);
        mChart.setCenterTextColor(color);

        // Rotation and touch are both turned off, so the pie is a static display.
        mChart.setRotationEnabled(false);
        mChart.setRotationAngle(0f);

        mChart.setTouchEnabled(false);

        Legend ll = mChart.getLegend();
        ll.setEnabled(false);

        mChart.setHoleColorTransparent(true);
        // The transparent ring at 61 sits just outside the hole at 58, both given as a percent of
        // the pie radius.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

    }

    /**
     * sales must hold at least one element because the series labels are read from sales.get(0);
     * each sale maps to one x position in list order.
     */
    public static void setSingleValueLineChart(LineChart mChart, ArrayList<SingleFieldCompSaleViewModel> sales, boolean isCurrency) {
        ArrayList<String> xVals = new ArrayList<>();
        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Entry> yValsII = new ArrayList<>();

        for (int i = 0; i < sales.size(); i++) {
            SingleFieldCompSaleViewModel s = sales.get(i);
            xVals.add(Utils.PrettyDateFormatter(s.entryLabel));
            yVals.add(new Entry(s.entryValue, i));
            // A second-series point is added only when entryB_Value is non-zero and
            // entryB_ValueString is non-empty, and it keeps the sale's index i, so skipped sales
            // leave gaps instead of shifting later points.
            if (s.entryB_Value != 0f && !s.entryB_ValueString.isEmpty())
                yValsII.add(new Entry(s.entryB_Value, i));
        }

        // Styling runs before data is set; the marker built there holds this chart so that it can
        // later read the x labels set below.
        formatLineChart(mChart, isCurrency);

        // add data
        LineDataSet set1 = new LineDataSet(yVals, sales.get(0).entryHeader);
        formatSet(set1, ContextCompat.getColor(RetailCrest.getInstance(), R.color.primary),
                ContextCompat.getColor(RetailCrest.getInstance(), R.color.primary_dark));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        LineDataSet set2 = null;
        // The second series exists only if at least one sale passed the filter above, and the
        // legend is enabled only in that case.
        if (yValsII.size() > 0) {
            set2 = new LineDataSet(yValsII, sales.get(0).entryB_Label);
            formatSet(set2, Color.GREEN, Color.GREEN);
            dataSets.add(set2);
        }

        LineData data = new LineData(xVals, dataSets);
        mChart.setData(data);
        Legend l = mChart.getLegend();
        l.setEnabled(set2 != null && set2.getEntryCount() > 0);
    }

    /**
     * Shared look for both series: a dashed highlight line with dashes of 10 and gaps of 5, a
     * filled area under the curve at alpha 60 of 255, and smoothed cubic lines with no value text.
     */
    private static void formatSet(LineDataSet set, int color, int circleColor) {
        set.enableDashedHighlightLine(10f, 5f, 0f);
        set.setColor(color);
        set.setCircleColor(circleColor);
        set.setLineWidth(1f);
        set.setCircleSize(4f);
        set.setDrawCircleHole(true);
        set.setDrawValues(false);
        set.setFillAlpha(60);
        set.setFillColor(color);
        set.setDrawFilled(true);
        set.setDrawCubic(true);
    }

    /**
     * Applies the axis, gesture and marker settings for line charts; it sets no data.
     */
    private static void formatLineChart(LineChart mChart, boolean isCurrency) {
        mChart.setDrawGridBackground(false);
        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(true);

        ChartMarkerView mv = new ChartMarkerView(RetailCrest.getInstance(), isCurrency, mChart);
        mChart.setMarkerView(mv);

        mChart.getAxisRight().setEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        // Skipping 2 labels draws every third x label, for example at indices 0, 3 and 6.
        xAxis.setLabelsToSkip(2);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setEnabled(true);
        // The y axis fits the data range instead of being forced to start at zero.
        yAxis.setStartAtZero(false);
        yAxis.setDrawGridLines(false);

        yAxis.setValueFormatter(new ChartValueFormatter(isCurrency));
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setXOffset(10f);
    }

    /**
     * A null or empty array leaves the chart untouched. Null elements are skipped, and each kept
     * entry's x index is the position of its label.
     */
    public static void setHorizontalBarChart(HorizontalBarChart horizontalBarChart, SingleFieldCompSaleModel[] fieldSaleModels, boolean isCurrency) {
        if (fieldSaleModels != null && fieldSaleModels.length > 0) {
            // The shared static lists are replaced first, so values from an earlier call do not
            // carry over.
            HorizontalChartData.init();
            for (int i = 0; i < fieldSaleModels.length; i++) {
                if (fieldSaleModels[i] != null) {
                    HorizontalChartData.xVals.add(fieldSaleModels[i].saleHeader);
                    HorizontalChartData.yVals.add(new BarEntry(fieldSaleModels[i].baseValue, HorizontalChartData.yVals.size()));
                }
            }
            // If every element is null, xVals stays empty and the private overload then sets no
            // data on the chart.
            ChartFormatter.setHorizontalBarChart(horizontalBarChart, isCurrency);
        }
    }

    /**
     * Reads its entries and labels from HorizontalChartData, so it must run after the public
     * overload has filled them.
     */
    private static void setHorizontalBarChart(HorizontalBarChart chart, boolean isCurrency) {
        ValueFormatter valueFormatter = new ChartValueFormatter(isCurrency);
        chart.setHighlightEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDrawValueAboveBar(true);
        chart.setDescription("");
        // Passing no line chart makes the marker show only the value, with its title hidden.
        ChartMarkerView mv = new ChartMarkerView(RetailCrest.getInstance().getApplicationContext(), isCurrency, null);
        chart.setMarkerView(mv);
        chart.setAutoScaleMinMaxEnabled(true);
        // if more than 60 entries are displayed in the chart, no values will be drawn
        chart.setMaxVisibleValueCount(60);

        chart.setPinchZoom(true);

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        // to make the x-axis visible
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(0.3f);

        // to make the left y-axis visible
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false); // and invisible
        yAxis.setDrawGridLines(false);
        yAxis.setGridLineWidth(0.3f);
        // The cast holds because ChartValueFormatter implements YAxisValueFormatter as well as
        // ValueFormatter.
        yAxis.setValueFormatter((YAxisValueFormatter) valueFormatter);

        // Four labels are forced evenly across the range computed from the data, but
        // setShowOnlyMinMax keeps only the lowest and highest on screen.
        yAxis.setLabelCount(4, true);
        yAxis.resetAxisMinValue();
        yAxis.resetAxisMaxValue();
        yAxis.setShowOnlyMinMax(true);

        chart.getAxisRight().setDrawLabels(false);

        // The label "DataSet 1" is never shown because the legend was disabled above.
        BarDataSet set1 = new BarDataSet(ChartFormatter.HorizontalChartData.yVals, "DataSet 1");
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // Data and the 750 ms Y animation are applied only when at least one label exists.
        if (HorizontalChartData.xVals != null && HorizontalChartData.xVals.size() > 0 && dataSets.size() > 0) {
            BarData data = new BarData(HorizontalChartData.xVals, dataSets);
            data.setDrawValues(false);
            chart.setData(data);
            chart.animateY(750);
        }
    }

    /**
     * Static holder shared by the two setHorizontalBarChart overloads; init swaps in new empty
     * lists instead of clearing the old ones, so a list reference taken earlier keeps its old
     * contents.
     */
    public static class HorizontalChartData {
        public static ArrayList<BarEntry> yVals = new ArrayList<>();
        public static ArrayList<String> xVals = new ArrayList<>();
        public static void init() { yVals = new ArrayList<>(); xVals = new ArrayList<>(); }
    }

    /**
     * Only strictly positive values become slices, and zero or negative sales are dropped together
     * with their labels.
     */
    public static void setPieChart(PieChart mChart, ArrayList<SingleFieldSaleModel> allSales, boolean isCurrency) {
        ArrayList<Entry> entries = new ArrayList<Entry>();

        ArrayList<String> labels = new ArrayList<String>();

        int total = 0;
        for (int i = 0; i < allSales.size(); i++) {
            float value = allSales.get(i).entryValue;
            total += value;
            if (value > 0) {
                // Using entries.size() as the x index keeps slice indices contiguous and aligned
                // with labels after skipped values; values 5, 0 and 3 give slices at indices 0 and
                // 1.
                entries.add(new Entry(value, entries.size()));
                labels.add(allSales.get(i).entryLabel);
            }
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(15f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Several library palettes are joined and holo blue is appended, giving a long list of
        // distinct slice colors.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        mChart.setDrawSliceText(false);
        // This setting is overridden below by the isCurrency branch.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setWordWrapEnabled(true);
        legend.setMaxSizePercent(20f);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        PieData data = new PieData(labels, dataSet);
        ValueFormatter valueFormatter;
        // Currency data is drawn as percentages of the total, with PiePercentValueFormatter, so
        // values 30 and 10 show as 75% and 25%; other data shows the raw values as plain numbers.
        if (isCurrency) {
            valueFormatter = new PiePercentValueFormatter();
            mChart.setUsePercentValues(true);
        }
        else  {
            valueFormatter = new ChartValueFormatter(isCurrency);
            mChart.setUsePercentValues(false);
        }
        data.setValueFormatter(valueFormatter);
        mChart.setData(data);

        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        mChart.setHoleRadius(55f);
        mChart.setTransparentCircleRadius(15f);

        mChart.setRotationEnabled(false);
        mChart.setRotationAngle(0f);

        mChart.setTouchEnabled(false);

        mChart.animateY(750, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Draws one group of three bars at x index 0, one bar per period (base, first comparison and
     * second comparison); each is its own data set, so the legend on the right names all three
     * periods.
     */
    public static void setPeriodViewFinderChart(BarChart mChart, SingleFieldCompSaleModel sale, boolean isCurrency) {
        mChart.setDescription("");
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setYOffset(0f);
        l.setYEntrySpace(0f);
        l.setTextSize(8f);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setValueFormatter(new ChartValueFormatter(isCurrency));
        leftAxis.setDrawGridLines(false);
        leftAxis.setXOffset(10f);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        // A null header becomes an empty label, so the single x value is never null.
        xVals.add(sale.Header == null ? "" : sale.Header);
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();
        yVals1.add(new BarEntry(sale.baseValue, 0));
        yVals2.add(new BarEntry(sale.compValue1,0));
        yVals3.add(new BarEntry(sale.compValue2,0));

        BarDataSet set1 = new BarDataSet(yVals1, Utils.PrettyDateFormatter(sale.saleHeader));
        set1.setColor(Color.rgb(104, 241, 175));
        BarDataSet set2 = new BarDataSet(yVals2, Utils.PrettyDateFormatter(sale.comp1Header));
        set2.setColor(Color.rgb(164, 228, 251));
        BarDataSet set3 = new BarDataSet(yVals3, Utils.PrettyDateFormatter(sale.comp2Header));
        set3.setColor(Color.rgb(242, 247, 158));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        BarData data = new BarData(xVals, dataSets);
        data.setGroupSpace(80f);

        mChart.setData(data);
        // invalidate redraws the chart with the new data right away.
        mChart.invalidate();
        mChart.setTouchEnabled(false);
    }
}
