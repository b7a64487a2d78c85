// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): one point of a line.
package com.github.mikephil.charting.data;

/** A point: x along the chart, y its value. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
