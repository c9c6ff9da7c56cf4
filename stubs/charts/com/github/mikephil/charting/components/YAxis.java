// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** A y axis; keeps its label formatter. Label settings are styling, ignored; no axis range is computed. */
public class YAxis extends AxisBase {
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisValueFormatter valueFormatter;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter given, or null when none was given. */
    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setPosition(YAxisLabelPosition position) { }
    public void setStartAtZero(boolean startAtZero) { }
    public void setLabelCount(int count, boolean force) { }
    public void setShowOnlyMinMax(boolean enabled) { }

    /** No custom axis minimum or maximum is kept, so there is nothing to reset. */
    public void resetAxisMinValue() { }
    public void resetAxisMaxValue() { }
}
