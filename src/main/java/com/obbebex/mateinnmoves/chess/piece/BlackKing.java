/*
 * Black king moves: one step in any direction, or castling from 4 to 2 or 6 when the right is
 * held, the path is clear and isAttackedByRook reports none of the three king squares. Castling is
 * a WrappedMove carrying the rook's move, and any black king move gives up both black castling
 * rights.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class BlackKing extends BlackPiece implements KingMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return super.isValidMove(board, from, to)
		&& ((Math.abs((short) (from / 8) - (short) (to / 8)) <= 1 && Math.abs((short) (from % 8) - (short) (to % 8)) <= 1)
		|| canCastleLong(board, from, to) || canCastleShort(board, from, to));
	}

	/**
	 * Only the one-step part, so castling targets never count as attacked squares.
	 */
	@Override
	public final boolean attacks(final Board board, final short from, final short to) {
		return super.isValidMove(board, from, to)
		&& Math.abs((short) (from / 8) - (short) (to / 8)) <= 1 && Math.abs((short) (from % 8) - (short) (to % 8)) <= 1;
	}

	@Override
	public final com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
		com.obbebex.mateinnmoves.chess.move.Move move = null;
		// Castling moves are built directly, without the apply, check and undo test of
		// BlackPiece.createMove, and rely on the king-square tests in canCastle instead. Long
		// castling: rook 0 to 3, king 4 to 2.
		if (canCastleLong(board, from, to)) {
			final com.obbebex.mateinnmoves.chess.move.Move exMoveByRook = new com.obbebex.mateinnmoves.chess.move.Move(board.state, (short) 0, (short) 3);
			move = new com.obbebex.mateinnmoves.chess.move.WrappedMove(board.state, (short) 4, (short) 2, exMoveByRook);
			move.toggleSideToMove();
			move.revokeBlackCastleLong();
			move.revokeBlackCastleShort();
			move.setEnPassantSquare((short) -1);
			move.incrementHalfMoveClock();
			move.incrementFullMoveNumber();
		} else if (canCastleShort(board, from, to)) {
			// Short castling: rook 7 to 5, king 4 to 6.
			final com.obbebex.mateinnmoves.chess.move.Move exMoveByRook = new com.obbebex.mateinnmoves.chess.move.Move(board.state, (short) 7, (short) 5);
			move = new com.obbebex.mateinnmoves.chess.move.WrappedMove(board.state, (short) 4, (short) 6, exMoveByRook);
			move.toggleSideToMove();
			move.revokeBlackCastleLong();
			move.revokeBlackCastleShort();
			move.setEnPassantSquare((short) -1);
			move.incrementHalfMoveClock();
			move.incrementFullMoveNumber();
		} else {
			// Ordinary step: BlackPiece has already tested for check, and a null from it stays
			// null.
			move = super.createMove(board, from, to);
			if (null != move) {
				move.revokeBlackCastleLong();
				move.revokeBlackCastleShort();
			}
			else move = null;
		}
		return move;
	}

	/**
	 * Path 0 to 4 must be clear and squares 4, 3 and 2 unattacked.
	 */
	private static boolean canCastleLong(final Board board, final short from, final short to) {
		return from == 4 && to == 2 && board.state.blackCanCastleLong && board.isPathClear((short) 0, (short) 4)
		&& !board.isAttackedByRook((short) (4)) && !board.isAttackedByRook((short) (3)) && !board.isAttackedByRook((short) (2));
	}

	private static boolean canCastleShort(final Board board, final short from, final short to) {
		return from == 4 && to == 6 && board.state.blackCanCastleShort && board.isPathClear((short) 4, (short) 7)
		&& !board.isAttackedByRook((short) (4)) && !board.isAttackedByRook((short) (5)) && !board.isAttackedByRook((short) (6));
	}
}
