// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): what a chart reads of
// one line's data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

/** The points of one line and how it is drawn. */
public interface ILineDataSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    boolean addEntry(Entry entry);

    String getLabel();

    int getColor();

    float getLineWidth();

    YAxis.AxisDependency getAxisDependency();
}
