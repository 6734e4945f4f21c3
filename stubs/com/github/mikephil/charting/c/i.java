// Stand-in for MPAndroidChart's Legend.LegendHorizontalAlignment (obfuscated com.github.mikephil.charting.c.i).
package com.github.mikephil.charting.c;

public enum i {
    a, // left
    b, // centre
    c  // right
}
