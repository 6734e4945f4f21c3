// Stand-in for MPAndroidChart's Legend.LegendForm (obfuscated com.github.mikephil.charting.c.h); the app uses only e,
// drawn here as a circle.
package com.github.mikephil.charting.c;

public enum h {
    e
}
