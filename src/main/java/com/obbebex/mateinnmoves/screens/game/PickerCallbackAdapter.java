/*
 * Refreshes the settings screen after a color is confirmed. Picking a square color also switches
 * the board to plain-color mode, moves the board pager to page 0, and rebuilds both pagers'
 * previews.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.BoardBackgroundType;
import com.obbebex.mateinnmoves.Prefs;

final class PickerCallbackAdapter implements ColorSelectionListener {
	
	final BoardSettingsClickListener owner;
	
	PickerCallbackAdapter(BoardSettingsClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onColorSelected(ColorTarget target) {
		if(target == ColorTarget.LIGHT_SQUARES || target == ColorTarget.DARK_SQUARES) {
			Prefs.setBoardBackgroundType(BoardBackgroundType.COLOR);
			owner.owner.boardStylePager.setCurrentItem(0);
            owner.owner.boardAdapter.notifyDataSetChanged();
            owner.owner.pieceAdapter.notifyDataSetChanged();
		}
		owner.owner.refreshColors();
	}
}
