// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    public void setPosition(XAxisPosition position) { }
    public void setLabelsToSkip(int count) { }

    public void setAvoidFirstLastClipping(boolean enabled) { }
}
