// Stand-in for MPAndroidChart's Legend.LegendOrientation (obfuscated com.github.mikephil.charting.c.j).
package com.github.mikephil.charting.c;

public enum j {
    a, // horizontal
    b  // vertical
}
