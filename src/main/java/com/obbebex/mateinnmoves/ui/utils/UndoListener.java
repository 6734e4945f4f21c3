/*
 * Callback that UndoClickListener calls when the undo button is tapped.
 */
package com.obbebex.mateinnmoves.ui.utils;

public interface UndoListener {

	void onUndo();
}
