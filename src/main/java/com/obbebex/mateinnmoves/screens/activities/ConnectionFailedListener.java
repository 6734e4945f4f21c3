/*
 * Decides how to answer a failed Games connect. A result without a resolution shows the Play
 * services error dialog, the first sign-in-required failure may show SignInDialog instead, and
 * anything else starts the resolution flow.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.content.IntentSender;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.screens.game.SignInDialog;

/**
 * Handles failed connects of the activity's client. When the automatic first connect needs sign-in,
 * the sign-in prompt is shown (unless the user already chose to sign in); otherwise the resolution
 * starts with request code 1003, which onActivityResult handles.
 */
/* packaged */ final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final ChessBoardActivity activity;

    ConnectionFailedListener(ChessBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        // Branches are tried in order. The dialog branch also needs pendingSignInCheck, a
        // SIGN_IN_REQUIRED error and a show_google_sign_in_dialog preference that is absent or
        // true; if it is turned off, the failure goes straight to the resolution. The error dialog
        // is given request code 0.
        if (!connectionResult.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), activity, 0).show();
        } else if (activity.pendingSignInCheck && connectionResult.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED
                && Prefs.preferences.getBoolean("show_google_sign_in_dialog", true)) {
            // The user is asked now, so a later failure starts the resolution instead.
            activity.pendingSignInCheck = false;
            new SignInDialog().show(activity.getSupportFragmentManager(), "sign_in_dialog");
        } else {
            try {
                // A failure to launch the resolution intent is only logged, and the connection
                // stays failed.
                connectionResult.startResolutionForResult(activity, 1003);
            } catch (IntentSender.SendIntentException e) {
                Crashlytics.logException(e);
            }
        }
    }
}
