// Stand-in for MPAndroidChart's Legend.LegendPosition, which the shrinker turned into int constants (obfuscated
// com.github.mikephil.charting.c.k; each is its position's ordinal plus one).
package com.github.mikephil.charting.c;

public class k {
    public static final int b = 2;  // right of the chart, centred
    public static final int c = 3;  // right of the chart, inside
    public static final int e = 5;  // left of the chart, centred
    public static final int f = 6;  // left of the chart, inside
    public static final int g = 7;  // below the chart, left
    public static final int h = 8;  // below the chart, right
    public static final int j = 10; // above the chart, left
    public static final int k = 11; // above the chart, right
}
