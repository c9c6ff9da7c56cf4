// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

/** The legend's enabled flag, position and word wrap; spacing and size are styling, ignored. */
public class Legend extends ComponentBase {
    public enum LegendPosition {
        BELOW_CHART_CENTER, RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private boolean wordWrapEnabled;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setMaxSizePercent(float maxSize) { }
    public void setYEntrySpace(float space) { }
}
