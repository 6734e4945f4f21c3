/*
 * Runs when the picker dialog's OK button is pressed. It stores the picker's color under the
 * preference key for the dialog's ColorTarget, then notifies the dialog's listener so the settings
 * screen can refresh.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.DialogInterface;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.obbebex.mateinnmoves.Prefs;

final class ColorPickerConfirmListener implements DialogInterface.OnClickListener {

	final ColorPickerDialogFragment owner;
	
	final ColorPicker picker;
	
	ColorPickerConfirmListener(ColorPickerDialogFragment owner, ColorPicker picker) {
		this.owner = owner;
		this.picker = picker;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Read once here, including any alpha set through the opacity bar; only the non-square
		// targets have that bar.
		int color = picker.getColor();
        switch(owner.colorTarget) {
            case LIGHT_SQUARES: {
                Prefs.putIntPref("LightSquaresColor", color);
                break;
            }
            case DARK_SQUARES: {
                Prefs.putIntPref("DarkSquaresColor", color);
                break;
            }
            case LIGHT_COORDINATES: {
                Prefs.putIntPref("LightCoordinatesColor", color);
                break;
            }
            case DARK_COORDINATES: {
                Prefs.putIntPref("DarkCoordinatesColor", color);
                break;
            }
            case FILE_RANK: {
                Prefs.putIntPref("FileAndRankHighlightColor", color);
                break;
            }
            case POSSIBLE_MOVES: {
                Prefs.putIntPref("PosibleMovesColor", color);
                break;
            }
            case LAST_MOVE: {
                Prefs.putIntPref("LastMoveColor", color);
                break;
            }
            case WRONG_MOVE: {
                Prefs.putIntPref("WrongMoveColor", color);
                break;
            }
        }
        // Called only after the preference is written, so the listener reads back the new value.
        // colorSelectionListener must be assigned before the dialog is shown, as
        // BoardSettingsClickListener does.
        owner.colorSelectionListener.onColorSelected(owner.colorTarget);
	}
}
