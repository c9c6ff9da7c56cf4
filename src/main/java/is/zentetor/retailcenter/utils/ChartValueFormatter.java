/*
 * Single formatter for slice and bar values, y-axis labels and x-axis labels; it produces currency
 * or plain number text through Utils, chosen by the isCurrency flag given at construction.
 */
package is.zentetor.retailcenter.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class ChartValueFormatter implements ValueFormatter, YAxisValueFormatter, XAxisValueFormatter {

    private boolean isCurrency = false;

    public ChartValueFormatter(boolean isCurrency) {
        this.isCurrency = isCurrency;
    }

    public String format(float value) {
        return isCurrency ? Utils.CurrencyFormatter(value) : Utils.NumberFormatter(value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Override
    public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
        if (original != null && !original.isEmpty()) {
            float f = 0f;
            // Labels that parse as numbers are reformatted, so "1500" goes through format(1500f);
            // labels that are not numbers come back unchanged, as do null and empty ones.
            try { f = Float.parseFloat(original); }  catch (Exception e) { return original; }
            original = format(f);
        }
        return original;
    }
}
