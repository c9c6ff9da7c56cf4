// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.utils;

/**
 * Colour palettes (ARGB ints) for data sets. The colours are the stand-in's own picks
 * (Material 300/700/100 tones), not the library's.
 */
public final class ColorTemplate {
    private ColorTemplate() {
    }

    public static final int[] VORDIPLOM_COLORS = {0xFFE57373, 0xFF81C784, 0xFF64B5F6, 0xFFFFD54F, 0xFFBA68C8};
    public static final int[] JOYFUL_COLORS = {0xFFF06292, 0xFF4DB6AC, 0xFFFF8A65, 0xFF9575CD, 0xFFAED581};
    public static final int[] COLORFUL_COLORS = {0xFFD32F2F, 0xFF388E3C, 0xFF1976D2, 0xFFFBC02D, 0xFF7B1FA2};
    public static final int[] LIBERTY_COLORS = {0xFF4DD0E1, 0xFF7986CB, 0xFFA1887F, 0xFF90A4AE, 0xFFDCE775};
    public static final int[] PASTEL_COLORS = {0xFFFFCDD2, 0xFFC8E6C9, 0xFFBBDEFB, 0xFFFFF9C4, 0xFFE1BEE7};

    /** Android's holo blue. */
    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
