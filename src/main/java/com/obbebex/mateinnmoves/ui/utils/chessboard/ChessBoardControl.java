/*
 * Status codes passed to ChessBoardWithFigures.setStatus.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

/**
 * Integer status constants for ChessBoardWithFigures: which side the user may move, if any.
 */
public final class ChessBoardControl {

	public final static int STATUS_WHITE_TURN = 0x01;
	public final static int STATUS_BLACK_TURN = 0x02;
	/**
	 * In ChessBoardWithFigures.mayMove this value, like any unknown one, lets no piece be picked
	 * up, while STATUS_ANALYSIS lets both colours move.
	 */
	public final static int STATUS_GAME_WATCHING = 0x03;
	public final static int STATUS_ANALYSIS = 0x04;

	protected ChessBoardControl() {
	}
}
