/*
 * Holds the two flag values ChessBoardView uses to choose between flat square colors and theme
 * tile bitmaps.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

public final class BoardMode {

	public final static int COLORS = 0x01;
	public final static int THEMED = 0x02;

	private final static int[] MODES = { COLORS, THEMED };

	protected BoardMode() {
	}
}
