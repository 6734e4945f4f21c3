// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * newTracker: the app's call carries no tracker id or configuration, so this keeps the shrunk
     * name that call uses.
     */
    public Tracker b() {
        return new Tracker();
    }
}
