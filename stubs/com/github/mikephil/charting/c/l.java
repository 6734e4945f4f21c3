// Stand-in for MPAndroidChart's Legend.LegendVerticalAlignment (obfuscated com.github.mikephil.charting.c.l).
package com.github.mikephil.charting.c;

public enum l {
    a, // top
    b, // centre
    c  // bottom
}
