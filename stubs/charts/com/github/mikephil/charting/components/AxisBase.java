// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

/** What the axes share: labels, grid and axis lines are styling, ignored. */
public abstract class AxisBase extends ComponentBase {
    public void setDrawLabels(boolean enabled) { }

    public void setDrawGridLines(boolean enabled) { }
    public void setDrawAxisLine(boolean enabled) { }
    public void setGridLineWidth(float width) { }
}
