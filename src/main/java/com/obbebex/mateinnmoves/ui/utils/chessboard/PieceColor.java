/*
 * Enumerates the two piece colors, white and black, held by UI pieces.
 */
package com.obbebex.mateinnmoves.ui.utils.chessboard;

public enum PieceColor {
	WHITE,
	BLACK
}
