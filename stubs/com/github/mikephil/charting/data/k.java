// Stand-in for MPAndroidChart's LineDataSet (obfuscated com.github.mikephil.charting.data.k): the entries, their label
// and the drawing settings the app writes directly (circle colours t, circle radius u, line width
// y, line dash v). The fields and setters whose meaning the shrinking hid are kept as given.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class k {
    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int highlightColor = Color.rgb(255, 187, 115);

    public float i = 8f;
    public float j_2 = 3f;
    public DashPathEffect k;
    public List<Integer> t = new ArrayList<Integer>();
    public float u = 8f;
    public DashPathEffect v;
    public boolean w = true;
    public float y = 2.5f;
    public boolean z = true;

    public k(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    /** Sets the line colour. */
    public void c(int color) {
        this.color = color;
    }

    /** Sets the highlight colour (this stand-in draws no highlights). */
    public void a(int color) {
        highlightColor = color;
    }

    /** A setter whose constant argument was removed when the library was shrunk. */
    public void Q() {
    }

    /** A setter whose constant argument was removed when the library was shrunk. */
    public void h() {
    }

    /** The number of entries. */
    public int r() {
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
