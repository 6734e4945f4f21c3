// Stand-in for MPAndroidChart's Legend (obfuscated com.github.mikephil.charting.c.e): the fields the app sets directly
// (alignments, orientation, drawn inside, form and its size); the chart draws the legend from them.
package com.github.mikephil.charting.c;

public class e {
    public i d = i.a;
    public l e = l.c;
    public j f_2 = j.a;
    public boolean g_2;
    public h i_2 = h.e;
    public float j_2 = 8f;

    /** A styling setter whose constant argument was removed when the library was shrunk. */
    public void x() {
    }
}
