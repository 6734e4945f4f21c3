/*
 * Shared black rules: a move must leave its square and not land on a black piece; createMove adds
 * to the full-move count, applies the move, asks isBishopChecked, undoes it, and returns null if
 * that was true.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public abstract class BlackPiece extends Piece {
	@Override
	public boolean isValidMove(final Board board, final short from, final short to) {
        return from != to && !(board.squares[to] instanceof BlackPiece);
	}

	@Override
	public com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
		com.obbebex.mateinnmoves.chess.move.Move move = super.createMove(board, from, to);
		if (null != move) {
			move.incrementFullMoveNumber();
			move.apply(board);
			final boolean kingNotChecked = !board.isBishopChecked();
			move.undo(board);
			if (!kingNotChecked) move = null;
		}
		return move;
	}
}
