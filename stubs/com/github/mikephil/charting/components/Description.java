// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): the text drawn in a corner
// of the chart.
package com.github.mikephil.charting.components;

public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
