// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

/** The legend's enabled flag; position, wrapping, spacing and size are styling, ignored. */
public class Legend extends ComponentBase {
    public enum LegendPosition {
        BELOW_CHART_CENTER, RIGHT_OF_CHART
    }

    public void setPosition(LegendPosition position) { }
    public void setWordWrapEnabled(boolean enabled) { }

    public void setMaxSizePercent(float maxSize) { }
    public void setYEntrySpace(float space) { }
}
