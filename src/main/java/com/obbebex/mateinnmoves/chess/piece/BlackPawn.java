/*
 * Black pawns move toward higher indexes: one step to an empty square, a diagonal capture of a
 * SlidingPiece, a double step from row 1, or en passant into row 5. createMove picks the move
 * type, marks the skipped square after a double step, and on row 7 swaps in a PromotionMove.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class BlackPawn extends BlackPiece implements PawnMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return 
		(to == from + 8 && board.squares[to] == null) || 
		((short) (to / 8) == ((short) (from / 8)) + 1 && Math.abs((short) (to % 8) - (short) (from % 8)) == 1
		&& board.squares[to] instanceof SlidingPiece) || canDoubleStep(board, from, to) || canEnPassant(board, from, to);
	}

	/**
	 * Empty forward diagonals also count as attacked, e.g. from 12 both 19 and 21.
	 */
	@Override
	public final boolean attacks(final Board board, final short from, final short to) {
		return	(short) (to / 8) == ((short) (from / 8)) + 1 && Math.abs((short) (to % 8) - (short) (from % 8)) == 1
		&& !(board.squares[to] instanceof BlackPiece);
	}

	@Override
	public final com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
		com.obbebex.mateinnmoves.chess.move.Move move = null;
		// En passant is built as a CastleMove and tested by applying it, asking isBishopChecked
		// and undoing it, which restores the board before returning.
		if (canEnPassant(board, from, to)) {
			move = new com.obbebex.mateinnmoves.chess.move.CastleMove(board.state, from, to);
			move.toggleSideToMove();
			move.setEnPassantSquare((short) -1);
			move.resetHalfMoveClock();
			move.incrementFullMoveNumber();
			move.apply(board);
			final boolean kingNotChecked = !board.isBishopChecked();
			move.undo(board);
			if (!kingNotChecked) move = null;
		} else {
			move = super.createMove(board, from, to);
			if (null != move) {
				move.resetHalfMoveClock();
				// The en passant square is the one passed over, e.g. 11 to 27 gives 19.
				if (canDoubleStep(board, from, to)) {
					move.setEnPassantSquare((short) (to - 8));
				}
				// On row 7 the move above is replaced by a fresh PromotionMove. Its state is set
				// again here, the captured piece is copied by hand and so are the castling rights a
				// rook capture took.
				if ((short) (to / 8) == 7) {
					final com.obbebex.mateinnmoves.chess.BoardState revoked = move.after;
					move = new com.obbebex.mateinnmoves.chess.move.PromotionMove(board.state, from, to);
					move.toggleSideToMove();
					move.setEnPassantSquare((short) -1);
					move.resetHalfMoveClock();
					move.incrementFullMoveNumber();
					// Read from the board unchanged, since BlackPiece.createMove undid its test
					// move.
					move.capturedPiece = board.squares[to];
					move.after.whiteCanCastleLong = revoked.whiteCanCastleLong;
					move.after.whiteCanCastleShort = revoked.whiteCanCastleShort;
				}
			} else move=null;
		}
		return move;
	}

	/**
	 * Needs both from+8 and from+16 empty; from+16 is the destination, so captures are excluded.
	 */
	private static boolean canDoubleStep(final Board board, final short from, final short to) {
		return (short) (from / 8) == 1 && (short) (to / 8) == 3
		&& (short) (from % 8) == (short) (to%8)
		&& board.squares[(short) (from+8)] == null && board.squares[(short) (from + 16)] == null;
	}

	/**
	 * First case, used while moveCount is 1: e.g. 36 to 45 needs 45 and 53 empty and a WhitePawn
	 * on 37. Second case: to equals a set en passant square on row 5, from row 4, adjacent column.
	 */
	private static boolean canEnPassant(final Board board, final short from, final short to) {
		boolean enPassantMove =
		(board.state.moveCount == 1 && (short) (from / 8) == 4 && (short) (to / 8) == 5
		&& Math.abs((short) (from % 8) - (short) (to % 8)) == 1 && board.squares[to] == null
				&& (board.squares[(short) ((short) (((short) (to / 8)) + 1) * 8 + (short) (to % 8))] == null)
				&& (board.squares[(short) (((short) (from / 8)) * 8 + (short) (to % 8))] instanceof WhitePawn));

		enPassantMove = enPassantMove || (board.state.enPassantSquare != -1 && to == board.state.enPassantSquare && (short) (from / 8) == 4
		&& (short) (board.state.enPassantSquare / 8) == 5 && Math.abs((short) (from % 8) - (short) (to % 8)) == 1);
		return enPassantMove;
	}
}
