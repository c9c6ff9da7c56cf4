// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

/** A line. Line styling is accepted and ignored; the colour is kept (setColor). */
public class LineDataSet extends DataSet<Entry> {
    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }
    public void setCircleColor(int color) { }
    public void setLineWidth(float width) { }
    public void setCircleSize(float size) { }
    public void setDrawCircleHole(boolean enabled) { }
    public void setFillAlpha(int alpha) { }
    public void setFillColor(int color) { }
    public void setDrawFilled(boolean filled) { }
    public void setDrawCubic(boolean enabled) { }
}
