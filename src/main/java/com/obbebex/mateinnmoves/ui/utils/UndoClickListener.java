/*
 * Handles the undo button: clearing pendingAction before the fade keeps UndoHideListener from
 * running it, and onUndo is called immediately rather than after the fade.
 */
package com.obbebex.mateinnmoves.ui.utils;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {

	final UndoBar bar;

	UndoClickListener(UndoBar undoBar) {
		this.bar = undoBar;		
	}

	@Override
	public final void onClick(View view) {
		this.bar.pendingAction = null;
		this.bar.hide(false);        
        this.bar.listener.onUndo();
	}
}
