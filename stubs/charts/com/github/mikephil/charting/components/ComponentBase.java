// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

/** Enabled flag shared by legend and axes; offsets and text size are styling, ignored. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setXOffset(float xOffset) { }
    public void setYOffset(float yOffset) { }
    public void setTextSize(float size) { }
}
