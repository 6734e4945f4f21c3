// Stand-in for MPAndroidChart's Utils (obfuscated com.github.mikephil.charting.i.j).
package com.github.mikephil.charting.i;

import android.content.res.Resources;

public class j {
    /** Converts density-independent pixels to pixels of this screen. */
    public static float a(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
