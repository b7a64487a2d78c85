// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a chart's x axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
