/*
 * Runs when Games.signOut finishes. It returns the sign-in block to its signed-out look, sets the
 * show_google_sign_in_dialog pref, disconnects the client and ends the loading state begun in
 * SettingsClickListener.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

final class SignOutResultCallback implements ResultCallback {
    final SettingsFragment settingsFragment;
    
    SignOutResultCallback(SettingsFragment fragment) {
        settingsFragment = fragment;
    }

    /**
     * The Result is not inspected, so the UI switches to signed-out however the call ended.
     */
    @Override
    public final void onResult(Result status) {
        settingsFragment.signOutButton.setVisibility(8);
        settingsFragment.signInButton.setVisibility(0);
        settingsFragment.signInText.setText(settingsFragment.getString(R.string.common_signin_button_text_long));
        // The description is emptied and also hidden.
        settingsFragment.signInDescription.setText("");
        settingsFragment.signInDescription.setVisibility(8);
        Prefs.putBooleanPref("show_google_sign_in_dialog", true);
        settingsFragment.googlePlayClient.apiClient.disconnect();
        settingsFragment.showContent();
    }
}
