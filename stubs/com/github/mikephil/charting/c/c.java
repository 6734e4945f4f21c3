// Stand-in for MPAndroidChart's Description (obfuscated com.github.mikephil.charting.c.c): the text drawn in a corner
// of the chart.
package com.github.mikephil.charting.c;

public class c {
    public String a = "Description Label";
}
