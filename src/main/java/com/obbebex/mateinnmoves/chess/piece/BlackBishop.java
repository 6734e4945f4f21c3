/*
 * Lets a black bishop move where column and row change equally, e.g. 2 to 20, with a clear path.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class BlackBishop extends BlackPiece implements DiagonalMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return 	super.isValidMove(board, from, to) &&
		Math.abs((short) (from % 8) - (short) (to%8)) == Math.abs((short) (from / 8) - (short) (to/8)) &&
		board.isPathClear(from, to);
	}
}
