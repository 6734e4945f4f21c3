/*
 * Reacts to the undo bar's checkbox: checking it stores false under the move-confirmation
 * preference key and fades the bar out, while unchecking does nothing.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.widget.CompoundButton;

import com.obbebex.mateinnmoves.Prefs;

final class ConfirmToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final UndoBar bar;

	ConfirmToggleListener(UndoBar bar) {
		this.bar = bar;		
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		if(checked) {
			Prefs.putBooleanPref("TurnOnMoveConfirmationDialog", false);
			this.bar.hide(false);    
		}
	}
}
