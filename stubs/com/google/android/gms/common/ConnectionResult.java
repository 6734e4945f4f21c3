// Stand-in for Google Play services' ConnectionResult: why a connect failed and, where the user can
// fix it, the screen (resolution) that does so.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    /** mStatusCode. */
    public final int c_3;
    private final Intent resolution;

    public ConnectionResult(int statusCode, Intent resolution) {
        this.c_3 = statusCode;
        this.resolution = resolution;
    }

    /** hasResolution(). */
    public boolean a() {
        return resolution != null;
    }

    /** startResolutionForResult(Activity, int). */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        activity.startActivityForResult(resolution, requestCode);
    }
}
