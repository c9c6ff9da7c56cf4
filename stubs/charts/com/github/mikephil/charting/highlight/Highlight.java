// Plain stand-in for MPAndroidChart, written from the app's calls. Not the real library.
package com.github.mikephil.charting.highlight;

/** A highlighted value, as handed to listeners and markers; this chart never highlights one. */
public class Highlight {
}
