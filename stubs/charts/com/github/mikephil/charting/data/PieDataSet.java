// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.data;

import java.util.List;

/** The slices of a pie; slice colours are the data set colours in entry order. */
public class PieDataSet extends DataSet<Entry> {
    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float degrees) { }
    public void setSelectionShift(float shift) { }
}
