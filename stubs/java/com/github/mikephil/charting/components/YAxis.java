// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a chart's left or right
// y axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /** Which y axis a data set's values are read against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }
}
