// Stand-in for Crashlytics: logs what it is given.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

public final class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        // Only writes to the log; the real kit records the exception for its crash reports.
        Log.w(TAG, "logException", throwable);
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public static final class Builder {
        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}
