package is.zentetor.retailcenter.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Formats a pie slice's value as its percentage, used when the chart draws percent values.
 */
class PiePercentValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return Utils.NumberFormatter(value) + "%";
    }
}
