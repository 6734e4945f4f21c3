/*
 * Single click handler for SettingsFragment's buttons and switches, dispatched by view id. Sign-in
 * and sign-out drive the Play Games client, restore-defaults opens a confirmation dialog, and each
 * switch stores its state under its own preference key.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

import com.google.android.gms.games.Games;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

final class SettingsClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SettingsClickListener(SettingsFragment ownerRef) {
        fragment = ownerRef;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                // Set before connecting so that a SIGN_IN_REQUIRED failure starts the sign-in
                // resolution instead of being passed over.
                fragment.signInRequested = true;
                fragment.googlePlayClient.apiClient.connect();
                break;
            case R.id.sign_out_button:
                // The loading state ends in SignOutResultCallback.onResult, which calls
                // showContent.
                fragment.showLoading();
                Games.signOut(fragment.googlePlayClient.apiClient)
                        .setResultCallback(new SignOutResultCallback(fragment));
                break;
            case R.id.restore_default_button:
                SettingsConfirmDialog dialog = new SettingsConfirmDialog();
                // Request code 10301 is what SettingsFragment.onActivityResult checks before
                // refreshing the switches and broadcasting the reset.
                dialog.setTargetFragment(fragment, 10301);
                dialog.show(fragment.getFragmentManager(), "settingsConfirmDialog");
                break;
            case R.id.sound_switch:
                // CompoundButton toggles itself before calling the click listener, so isChecked()
                // already returns the new state.
                Prefs.putBooleanPref("SoundEnabled", fragment.soundSwitch.isChecked());
                break;
            case R.id.last_move_switch:
                Prefs.putBooleanPref("ShowLastMoveHighlight", fragment.lastMoveSwitch.isChecked());
                break;
            case R.id.possible_moves_switch:
                Prefs.putBooleanPref("ShowPossibleMoves", fragment.possibleMovesSwitch.isChecked());
                break;
            case R.id.coordinates_switch:
                Prefs.putBooleanPref("ShowBoardCoordinates", fragment.coordinatesSwitch.isChecked());
                break;
            case R.id.highlight_file_and_rank_switch:
                Prefs.putBooleanPref("HighlightFileAndRank", fragment.highlightFileAndRankSwitch.isChecked());
                break;
            case R.id.move_confirm_dialog_switch:
                Prefs.putBooleanPref("TurnOnMoveConfirmationDialog", fragment.confirmDialogSwitch.isChecked());
                break;
            case R.id.keep_screen_on_switch:
                Prefs.putBooleanPref("KeepScreenOn", fragment.keepScreenOnSwitch.isChecked());
                break;
            case R.id.auto_load_next_switch:
                // Falls through to default, which only returns.
                Prefs.putBooleanPref("open_next_if_won", fragment.autoLoadNextSwitch.isChecked());
            default:
                return;
        }
    }

}
