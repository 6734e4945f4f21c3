/*
 * Black queen moves along a shared column, row or diagonal with a clear path; e.g. 3 to 59 shares
 * column 3.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class BlackQueen extends BlackPiece implements QueenMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return 	super.isValidMove(board, from, to) &&
		((short) (from % 8) == (short) (to%8) ||
		 (short) (from / 8) == (short) (to/8) ||
		 Math.abs((short) (from % 8) - (short) (to%8)) == Math.abs((short) (from / 8) - (short) (to/8))) &&
		board.isPathClear(from,to);
	}
}
