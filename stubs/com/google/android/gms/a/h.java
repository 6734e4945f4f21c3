// Stand-in for Google Analytics' GoogleAnalytics (obfuscated name a.h): hands out trackers.
package com.google.android.gms.a;

import android.content.Context;

public final class h {
    private static h instance;

    private h() {
    }

    /** getInstance(Context). */
    public static synchronized h a(Context context) {
        if (instance == null) {
            instance = new h();
        }
        return instance;
    }

    /** newTracker(...). */
    public r b() {
        return new r();
    }
}
