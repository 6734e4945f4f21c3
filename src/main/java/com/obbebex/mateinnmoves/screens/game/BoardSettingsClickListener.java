/*
 * Opens a color picker dialog for whichever settings view was tapped. The view id is mapped to a
 * ColorTarget, and the dialog's result comes back through PickerCallbackAdapter so the fragment
 * can refresh.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

import com.obbebex.mateinnmoves.R;

final class BoardSettingsClickListener implements View.OnClickListener {

	final BoardSettingsFragment owner;
	
	BoardSettingsClickListener(BoardSettingsFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		ColorPickerDialogFragment picker = null;
		// Ids without a case leave picker null, so taps on any other view open nothing.
		switch(v.getId()) {
			case R.id.light_squares_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.LIGHT_SQUARES);
				break;
			}
			case R.id.dark_squares_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.DARK_SQUARES);
				break;
			}
			case R.id.light_coordinates_example: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.LIGHT_COORDINATES);
				break;
			}
			case R.id.dark_coordinates_example: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.DARK_COORDINATES);
				break;
			}
			case R.id.file_and_rank_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.FILE_RANK);
				break;
			}
			case R.id.possible_moves_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.POSSIBLE_MOVES);
				break;
			}
			case R.id.last_move_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.LAST_MOVE);
				break;
			}
			case R.id.wrong_move_color: {
				picker = ColorPickerDialogFragment.newInstance(ColorTarget.WRONG_MOVE);
				break;
			}
		}
		if(picker != null) {
			// The callback is assigned before show(), so it is in place by the time the user
			// confirms a color. It reaches the fragment through this listener's owner.
			picker.colorSelectionListener = new PickerCallbackAdapter(this);
			picker.show(this.owner.getFragmentManager(), "color_picker_dialog");
		}
	}
}
