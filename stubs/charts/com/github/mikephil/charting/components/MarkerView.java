// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The popup for a highlighted value: a RelativeLayout holding the inflated layout resource, so
 * subclasses find their views with findViewById. The stand-in charts never show it by themselves.
 */
public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Fills the views for entry {@code e}. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal offset, in pixels, of the marker from the highlighted point. */
    public abstract int getXOffset();

    /** Vertical offset, in pixels, of the marker from the highlighted point. */
    public abstract int getYOffset();
}
