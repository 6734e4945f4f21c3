// Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data): the entries, their label and
// the drawing settings the app makes. The members whose meaning the shrinking hid (setters whose constant
// argument was removed, two flags) keep the names of the shrunk library.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int highLightColor = Color.rgb(255, 187, 115);

    private float formSize = 8f;
    private float formLineWidth = 3f;
    private DashPathEffect formLineDashEffect;
    private final List<Integer> circleColors = new ArrayList<Integer>();
    private float circleRadius = 8f;
    private DashPathEffect dashPathEffect;
    public boolean w = true;
    private float lineWidth = 2.5f;
    public boolean z = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Sets the colour of the highlight lines (this stand-in draws no highlights). */
    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** A setter whose constant argument was removed when the library was shrunk (its shrunk name). */
    public void Q() {
    }

    /** A setter whose constant argument was removed when the library was shrunk (its shrunk name). */
    public void h() {
    }

    /** Sets the one colour of the circles at the entries. */
    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public int getCircleColor(int index) {
        return circleColors.get(index);
    }

    public int getCircleColorCount() {
        return circleColors.size();
    }

    /** Sets the line width in density-independent pixels. */
    public void setLineWidth(float width) {
        // Stores the converted width as given, unlike MPAndroidChart, which first limits the width
        // to a fixed range.
        lineWidth = Utils.convertDpToPixel(width);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** Sets the circle radius in density-independent pixels. */
    public void setCircleRadius(float radius) {
        // Takes any radius, unlike MPAndroidChart, which ignores a radius below 1 and logs an
        // error.
        circleRadius = Utils.convertDpToPixel(radius);
    }

    public float getCircleRadius() {
        return circleRadius;
    }

    /** Draws the line dashed: lineLength on, spaceLength off, starting at phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    public void setFormLineWidth(float width) {
        formLineWidth = width;
    }

    public void setFormLineDashEffect(DashPathEffect dashPathEffect) {
        formLineDashEffect = dashPathEffect;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }
}
