/*
 * Decides how the settings screen responds to a failed Play Games connection, based on the
 * ConnectionResult and on whether the user tapped sign-in.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.IntentSender;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.obbebex.mateinnmoves.R;

final class GooglePlayConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final SettingsFragment fragment;
    
    GooglePlayConnectionFailedListener(SettingsFragment ownerRef) {
        fragment = ownerRef;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        new StringBuilder("GoogleApiClient connection failed: ").append(connectionResult.toString());

        // With no resolution available, the error code is reported, Google Play services' error
        // dialog is shown and the loading state ends.
        if (!connectionResult.hasResolution()) {
            fragment.trackEvent(fragment.getString(R.string.category_google_api_client),
                                fragment.getString(R.string.action_on_connection_failed),
                                fragment.getString(R.string.label_result_has_no_resolution),
                                Long.valueOf(connectionResult.getErrorCode()));
            GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), fragment.getActivity(), 0).show();
            fragment.showContent();
        } else if (connectionResult.getErrorCode() == ConnectionResult.SIGN_IN_REQUIRED && !fragment.signInRequested) {
            fragment.showContent();
        } else {
            try {
                // Request code 1004 is the one SettingsFragment.onActivityResult handles by
                // reconnecting on RESULT_OK; this branch does not call showContent.
                connectionResult.startResolutionForResult(fragment.getActivity(), 1004);
            } catch (IntentSender.SendIntentException e) {
                // The failure is only logged.
                Crashlytics.logException(e);
            }
        }
    }
}
