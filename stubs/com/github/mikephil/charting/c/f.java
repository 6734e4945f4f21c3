// Stand-in for MPAndroidChart's switch map over the legend positions (obfuscated com.github.mikephil.charting.c.f):
// position k.* minus one gives the case the app's switch takes (1-3 left of the chart, 4-6 right
// of it, 7-9 above, 10-12 below, 13 the pie centre).
package com.github.mikephil.charting.c;

public class f {
    public static int[] a = {4, 5, 6, 1, 2, 3, 10, 11, 12, 7, 8, 9, 13};
}
