// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): the text a chart shows
// in its corner.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
