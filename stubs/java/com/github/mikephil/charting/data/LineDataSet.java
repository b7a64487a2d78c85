// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting, not served): the
// offline-data list only declares a field of this type; no chart is drawn from it.
package com.github.mikephil.charting.data;

/** The points of one line of a chart. */
public class LineDataSet {
}
