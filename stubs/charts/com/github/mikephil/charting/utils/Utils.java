// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /**
     * Rounds half up to {@code digitCount} decimals; '.' separates decimals and, when
     * {@code separateThousands}, ',' groups thousands (e.g. 1234.5f, 0, true gives "1,235").
     * A value that rounds to zero has no minus sign; NaN and infinities give String.valueOf.
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        if (Float.isNaN(number) || Float.isInfinite(number)) return String.valueOf(number);
        int digits = Math.max(digitCount, 0);
        StringBuilder pattern = new StringBuilder("0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) pattern.append('0');
        }
        DecimalFormat format = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
        format.setGroupingUsed(separateThousands);
        format.setGroupingSize(3);
        BigDecimal rounded = new BigDecimal(Float.toString(number)).setScale(digits, RoundingMode.HALF_UP);
        return format.format(rounded.signum() == 0 ? rounded.abs() : rounded);
    }
}
