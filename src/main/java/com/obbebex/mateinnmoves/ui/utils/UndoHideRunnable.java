/*
 * Runnable form of an animated hide, kept so that hide can unqueue it.
 */
package com.obbebex.mateinnmoves.ui.utils;

final class UndoHideRunnable implements Runnable {
	final UndoBar bar;

	UndoHideRunnable(UndoBar undoBar) {
		bar = undoBar;		
	}

	@Override
	public final void run() {
		bar.hide(false);
	}
}
