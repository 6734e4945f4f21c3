/*
 * Reacts to the settings screen's Play Games client connecting. It shows the player's display
 * name, swaps the sign-in button for sign-out and ends the loading state. A suspended connection
 * is simply reconnected.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

final class GooglePlayConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final SettingsFragment fragment;
    
    GooglePlayConnectionCallbacks(SettingsFragment ownerRef) {
        fragment = ownerRef;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        String accountName = Games.Players.getCurrentPlayer(fragment.googlePlayClient.apiClient).getDisplayName();
        fragment.signInText.setText(fragment.getString(R.string.signed_in_as_fmt, new Object[]{accountName}));
        // Resets the asked_to_login_to_google_plus pref now that a player is connected.
        Prefs.putBooleanPref("asked_to_login_to_google_plus", false);
        // 8 is View.GONE and 0 is View.VISIBLE.
        fragment.signInButton.setVisibility(8);
        fragment.signOutButton.setVisibility(0);
        // Resetting signInRequested means a later SIGN_IN_REQUIRED failure is handled quietly
        // again.
        fragment.signInRequested = false;
        fragment.showContent();
    }

    @Override
    public final void onConnectionSuspended(int i) {
        fragment.googlePlayClient.apiClient.connect();
    }
}
