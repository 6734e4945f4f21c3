/*
 * Callback that receives the ColorTarget a color selection applies to.
 */
package com.obbebex.mateinnmoves.screens.game;

public interface ColorSelectionListener {
	public void onColorSelected(ColorTarget colorTarget);
}
