// Stand-in for MPAndroidChart's Utils (com.github.mikephil.charting.utils).
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    /** Converts density-independent pixels to pixels of this screen. */
    public static float convertDpToPixel(float dp) {
        // Needs no Utils.init call, unlike MPAndroidChart, which returns dp unchanged before init.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
