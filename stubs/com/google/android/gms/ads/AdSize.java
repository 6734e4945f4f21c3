// Stand-in for AdMob's AdSize (a = BANNER, g = SMART_BANNER).
package com.google.android.gms.ads;

public final class AdSize {
    /** BANNER. */
    public static final AdSize a = new AdSize(320, 50);
    /** SMART_BANNER: full width, height by screen. */
    public static final AdSize g = new AdSize(-1, -2);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
