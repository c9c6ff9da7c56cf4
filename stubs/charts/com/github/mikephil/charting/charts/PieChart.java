// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** A pie: keeps its centre text and its slice-text flag; hole and rotation settings are ignored. */
public class PieChart extends Chart<PieData> {
    private String centerText = "";
    private boolean drawCenterText = true;
    private int centerTextColor = Color.BLACK;
    private boolean drawSliceText = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    public String getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    /** Whether slices are labelled with their x label. */
    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    /**
     * MPAndroidChart uses these to allow rotation by touch and to draw the centre hole and
     * transparent circle. Here each setter ignores its argument.
     */
    public void setRotationEnabled(boolean enabled) { }
    public void setRotationAngle(float angle) { }
    public void setHoleColorTransparent(boolean enabled) { }
    public void setHoleRadius(float percent) { }
    public void setTransparentCircleRadius(float percent) { }
    public void setTransparentCircleColor(int color) { }
    public void setTransparentCircleAlpha(int alpha) { }

    @Override
    protected boolean drawsXLabels() {
        return drawSliceText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getData() != null && drawCenterText && !centerText.isEmpty()) {
            Paint paint = new Paint(textPaint);
            paint.setColor(centerTextColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText, getWidth() / 2f, getHeight() / 2f, paint);
        }
    }
}
