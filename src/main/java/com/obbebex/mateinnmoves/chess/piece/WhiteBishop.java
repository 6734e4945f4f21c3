/*
 * White bishop moves where column and row change equally, e.g. 58 to 40, after SlidingPiece's
 * check and with a clear path.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class WhiteBishop extends SlidingPiece implements DiagonalMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return 	super.isValidMove(board, from, to) &&
		Math.abs((short)(from % 8) - (short)(to%8)) == Math.abs((short) (from / 8) - (short) (to/8)) &&
		board.isPathClear(from, to);
	}
}
