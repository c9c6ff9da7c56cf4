// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.animation;

/** Easing names for animations; the stand-in does not animate. */
public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}
