/*
 * Confirm handler for SettingsConfirmDialog that resets board, color, sound and behaviour settings
 * by removing their keys, then reports RESULT_OK to the requesting fragment.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.obbebex.mateinnmoves.Prefs;

final class ResetPreferencesListener implements DialogInterface.OnClickListener {

	final SettingsConfirmDialog settingsFragment;

	ResetPreferencesListener(SettingsConfirmDialog settingsFragment) {
		this.settingsFragment = settingsFragment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Removing keys rather than writing values leaves every later read to fall back on its own
		// default. apply() updates memory at once and writes to disk in the background, so the
		// target sees the reset values when notified.
		SharedPreferences.Editor editor = Prefs.preferences.edit();
		editor.remove("SoundEnabled");
		editor.remove("ShowBoardCoordinates");
		editor.remove("ShowLastMoveHighlight");
		editor.remove("ShowPossibleMoves");
		editor.remove("TurnOnMoveConfirmationDialog");
		editor.remove("HighlightFileAndRank");
		editor.remove("KeepScreenOn");
		editor.remove("open_next_if_won");
		editor.remove("BoardBackgroundType");
		editor.remove("BoardTheme_smartphone");
		editor.remove("PiecesTheme_smartphone");
		editor.remove("LightSquaresColor");
		editor.remove("DarkSquaresColor");
		editor.remove("LightCoordinatesColor");
		editor.remove("DarkCoordinatesColor");
		editor.remove("FileAndRankHighlightColor");
		editor.remove("PosibleMovesColor");
		editor.remove("LastMoveColor");
		editor.remove("WrongMoveColor");
		editor.apply();

		// The caller is notified only if it set itself as target. It gets back its own request code.
		if (settingsFragment.getTargetFragment() != null) {
			settingsFragment.getTargetFragment().onActivityResult(settingsFragment.getTargetRequestCode(), Activity.RESULT_OK, null);
		}
	}

}
