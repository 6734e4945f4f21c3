/*
 * White knight moves: column and row must both change, with changes summing to 3, e.g. 57 to 42
 * (one column, two rows).
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class WhiteKnight extends SlidingPiece implements KnightMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
        return 	super.isValidMove(board, from, to) &&
                (short) (from%8) != (short) (to%8) &&
                (short) (from/8) != (short) (to/8) &&
        		Math.abs((short) (from % 8) - (short) (to%8)) + Math.abs((short) (from / 8) - (short) (to/8)) == 3;
	}
}
