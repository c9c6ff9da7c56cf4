// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.data;

import java.util.Collections;
import java.util.List;

/** A pie has one data set. */
public class PieData extends ChartData<PieDataSet> {
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieData(String[] xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

}
