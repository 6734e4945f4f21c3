/*
 * Shows a color picker dialog for one ColorTarget, starting from the color currently saved for
 * that target. The target travels in the arguments bundle set by newInstance and is restored in
 * onCreate, and onCreateDialog builds the picker from it. On OK, ColorPickerConfirmListener saves
 * the result and then calls colorSelectionListener, which the caller assigns after newInstance and
 * before showing.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.R;

public final class ColorPickerDialogFragment extends DialogFragment {

	/**
	 * The color this dialog edits. It is read in onCreateDialog and by ColorPickerConfirmListener
	 * when OK is pressed.
	 */
	ColorTarget colorTarget;
	
	/**
	 * Notified after a confirmed color has been saved. It is a plain field rather than an
	 * argument, so the caller sets it directly.
	 */
	ColorSelectionListener colorSelectionListener;
	
	public static ColorPickerDialogFragment newInstance(ColorTarget colorTarget) {
		ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
		Bundle bundle = new Bundle();
		// The target goes into the arguments bundle, which the platform keeps across recreation,
		// and is read back in onCreate(Bundle).
		bundle.putSerializable("key_color_type", colorTarget);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// colorTarget stays null when there are no arguments. Create the dialog through
		// newInstance, since onCreateDialog() switches on this value.
		Bundle arguments = getArguments();
		if(arguments != null){
			colorTarget = (ColorTarget) arguments.getSerializable("key_color_type");
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated with no parent because the AlertDialog supplies one through setView.
		View view = getActivity().getLayoutInflater().inflate(R.layout.color_picker_dialog, null);
        ColorPicker picker = (ColorPicker)view.findViewById(R.id.picker);
        ValueBar valueBar = (ValueBar)view.findViewById(R.id.valuebar);
        SaturationBar satBar = (SaturationBar)view.findViewById(R.id.saturationbar);
        OpacityBar opBar = (OpacityBar)view.findViewById(R.id.opacitybar);
        // Attaches the value and saturation bars to the picker, so they act on the same color.
        picker.addValueBar(valueBar);
        picker.addSaturationBar(satBar);

        // Board squares are opaque, so no opacity bar for them.
        if(colorTarget == ColorTarget.LIGHT_SQUARES || colorTarget == ColorTarget.DARK_SQUARES) {
            opBar.setVisibility(View.GONE);
        } else {
            picker.addOpacityBar(opBar);
        }

        int color = 0;
        switch(colorTarget) {
            case LIGHT_SQUARES: {
                color = Prefs.getLightSquaresColor();
                break;
            }
            case DARK_SQUARES: {
                color = Prefs.getDarkSquaresColor();
                break;
            }
            case LIGHT_COORDINATES: {
                color = Prefs.getLightCoordinatesColor();
                break;
            }
            case DARK_COORDINATES: {
                color = Prefs.getDarkCoordinatesColor();
                break;
            }
            case FILE_RANK: {
                color = Prefs.getFileAndRankHighlightColor();
                break;
            }
            case POSSIBLE_MOVES: {
                color = Prefs.getPossibleMovesColor();
                break;
            }
            case LAST_MOVE: {
                color = Prefs.getLastMoveColor();
                break;
            }
            case WRONG_MOVE: {
                color = Prefs.getWrongMoveColor();
                break;
            }
        }

        // Both the current color and the old center color start at the saved value, so the dialog
        // opens on the color in use.
        picker.setColor(color);
        picker.setOldCenterColor(color);
        
        // Cancel has no listener, so it only closes the dialog and leaves the preference
        // unchanged.
        return new AlertDialog.Builder(getActivity())
        .setView(view)
        .setPositiveButton(android.R.string.ok, new ColorPickerConfirmListener(this, picker))
        .setNegativeButton(android.R.string.cancel, null).create();
	}
}
