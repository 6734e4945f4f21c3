/*
 * White king moves: one step in any direction, or castling from 60 to 58 or 62 when the right is
 * held, the path is clear and isAttackedByBishop reports none of the three king squares. Castling
 * is a WrappedMove carrying the rook's move; any white king move gives up both white castling
 * rights.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class WhiteKing extends SlidingPiece implements KingMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return super.isValidMove(board, from, to)
		&& ((Math.abs((short) (from / 8) - (short) (to / 8)) <= 1 && Math.abs((short) (from % 8) - (short) (to % 8)) <= 1)
		|| canCastleLong(board, from, to) || canCastleShort(board, from, to));
	}

	/**
	 * Only the one-step part, so castling targets never count as attacked.
	 */
	@Override
	public final boolean attacks(final Board board, final short from, final short to) {
		return super.isValidMove(board, from, to)
		&& Math.abs((short) (from / 8) - (short) (to / 8)) <= 1 && Math.abs((short) (from % 8) - (short) (to % 8)) <= 1;
	}

	@Override
	public final com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
        com.obbebex.mateinnmoves.chess.move.Move move = null;
		// Castling is built without calling SlidingPiece.createMove, leaving the canCastle square
		// tests; unlike the black side, no full-move increment is made. Long: rook 56 to 59, king
		// 60 to 58.
		if (canCastleLong(board, from, to)) {
            final com.obbebex.mateinnmoves.chess.move.Move exMoveByRook = new com.obbebex.mateinnmoves.chess.move.Move(board.state, (short) 56, (short) 59);
			move = new com.obbebex.mateinnmoves.chess.move.WrappedMove(board.state, (short) 60, (short) 58, exMoveByRook);
			move.toggleSideToMove();
			move.revokeWhiteCastleLong();
			move.revokeWhiteCastleShort();
			move.setEnPassantSquare((short) -1);
			move.incrementHalfMoveClock();
		} else if (canCastleShort(board, from, to)) {
            // Short: rook 63 to 61, king 60 to 62.
            final com.obbebex.mateinnmoves.chess.move.Move exMoveByRook = new com.obbebex.mateinnmoves.chess.move.Move(board.state, (short) 63, (short) 61);
			move = new com.obbebex.mateinnmoves.chess.move.WrappedMove(board.state, (short) 60, (short) 62, exMoveByRook);
			move.toggleSideToMove();
			move.revokeWhiteCastleLong();
			move.revokeWhiteCastleShort();
			move.setEnPassantSquare((short) -1);
			move.incrementHalfMoveClock();
		} else {
			// Ordinary step through SlidingPiece; a null stays null.
			move = super.createMove(board, from, to);
			if (null != move) {
				move.revokeWhiteCastleLong();
				move.revokeWhiteCastleShort();
			}
			else move = null;
		}
		return move;
	}

	/**
	 * Path 56 to 60 must be clear and squares 60, 59 and 58 unattacked.
	 */
	private static boolean canCastleLong(final Board board, final short from, final short to) {
		return from == 60 && to == 58 && board.state.whiteCanCastleLong && board.isPathClear((short) 56, (short) 60)
		&& !board.isAttackedByBishop((short) (60)) && !board.isAttackedByBishop((short) (59)) && !board.isAttackedByBishop((short) (58));
	}

	private static boolean canCastleShort(final Board board, final short from, final short to) {
		return from == 60 && to == 62 && board.state.whiteCanCastleShort && board.isPathClear((short) 60, (short) 63)
		&& !board.isAttackedByBishop((short) (60)) && !board.isAttackedByBishop((short) (61)) && !board.isAttackedByBishop((short) (62));
	}
}
