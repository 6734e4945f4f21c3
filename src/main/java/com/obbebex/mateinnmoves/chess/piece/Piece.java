/*
 * Base piece: by default no move is valid and attacks mirrors isValidMove. createMove builds a
 * plain Move from the board's state, flips the side to move, clears the en passant square, and
 * bumps the half-move clock on a quiet move or resets it on a capture. Subclasses call it first
 * and then adjust the move.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

import java.io.Serializable;

public abstract class Piece implements Serializable {
	public boolean isValidMove(final Board board, final short from, final short to) {
		return false;
	}

	public boolean attacks(final Board board, final short from, final short to) {
		return isValidMove(board, from, to);
	}

	public com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
		if (!isValidMove(board, from, to)) return null;
		final com.obbebex.mateinnmoves.chess.move.Move move = new com.obbebex.mateinnmoves.chess.move.Move(board.state, from, to);
		move.toggleSideToMove();
		move.setEnPassantSquare((short) -1);
		if (board.squares[to] == null) {
			move.incrementHalfMoveClock();
		} else {
			move.resetHalfMoveClock();
			// Capturing a rook on its home square removes the matching castling right.
			if (board.squares[to] instanceof Rook) {
				if (to == 56) move.revokeWhiteCastleLong();
				else if (to == 63) move.revokeWhiteCastleShort();
			} else if (board.squares[to] instanceof BlackRook) {
				if (to == 0) move.revokeBlackCastleLong();
				else if (to == 7) move.revokeBlackCastleShort();
			}
		}
		return move;
	}
}
