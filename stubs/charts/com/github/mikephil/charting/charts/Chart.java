// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view that keeps what it is given and draws it plainly: one text line per entry
 * ("x label value"), then the description. No animation, gestures or highlighting on touch.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String description = "";
    private float descriptionX = Float.NaN;
    private float descriptionY = Float.NaN;
    private String noDataTextDescription;
    private boolean usePercentValues;
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24f);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24f);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data last set, or null. */
    public T getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** Where the description is drawn, in pixels; until set it goes to the bottom left. */
    public void setDescriptionPosition(float x, float y) {
        descriptionX = x;
        descriptionY = y;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    /** Touch, highlighting and the marker only matter to gestures, which this chart has none of. */
    public void setTouchEnabled(boolean enabled) { }
    public void setHighlightEnabled(boolean enabled) { }

    /** When true, values are drawn as their percentage of the sum of their data set. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setMarkerView(MarkerView markerView) { }
    public void highlightValues(Highlight[] highs) { }

    public Legend getLegend() {
        return legend;
    }

    /** The chart's size in pixels: 0 x 0 until the view is laid out. */
    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** No animation: redraws at once. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** No animation: redraws at once. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setDragDecelerationFrictionCoef(float coef) { }
    public void setMaxVisibleValueCount(int count) { }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    /** Whether the x label of each entry is part of its text line. */
    protected boolean drawsXLabels() {
        return true;
    }

    /** The text lines drawn for the data: "x label value" per entry of every data set. */
    protected List<String> valueTexts() {
        List<String> lines = new ArrayList<>();
        if (data == null) return lines;
        List<String> xVals = data.getXVals();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.getDataSetByIndex(i);
            float sum = 0f;
            for (Entry e : set.getYVals()) sum += e.getVal();
            for (Entry e : set.getYVals()) {
                int x = e.getXIndex();
                String label = drawsXLabels() && x >= 0 && x < xVals.size() ? xVals.get(x) : null;
                String value = null;
                if (set.isDrawValuesEnabled()) {
                    float v = usePercentValues && sum != 0f ? e.getVal() / sum * 100f : e.getVal();
                    ValueFormatter f = set.getValueFormatter();
                    value = f != null ? f.getFormattedValue(v, e, i, viewPortHandler) : Utils.formatNumber(v, 1, true);
                }
                if (label == null && value == null) continue;
                lines.add(label == null ? value : value == null ? label : label + " " + value);
            }
        }
        return lines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float line = textPaint.getTextSize() * 1.2f;
        float y = line;
        if (data == null) {
            canvas.drawText("No chart data available.", 0f, y, textPaint);
            if (noDataTextDescription != null) canvas.drawText(noDataTextDescription, 0f, y + line, textPaint);
            return;
        }
        for (String text : valueTexts()) {
            canvas.drawText(text, 0f, y, textPaint);
            y += line;
        }
        if (description != null && !description.isEmpty()) {
            boolean placed = !Float.isNaN(descriptionX);
            canvas.drawText(description, placed ? descriptionX : 0f, placed ? descriptionY : getHeight() - line / 4f, textPaint);
        }
    }
}
