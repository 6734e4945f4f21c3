/*
 * Black rook moves along a shared column or row with a clear path; createMove builds the move
 * through BlackPiece and gives up long castling when leaving 0, short when leaving 7.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class BlackRook extends BlackPiece implements RookMover {
	@Override
	public final boolean isValidMove(final Board board, final short from, final short to) {
		return 	super.isValidMove(board, from, to) &&
               ((short) (from % 8) == (short) (to%8) || (short) (from / 8) == (short) (to/8)) &&
		board.isPathClear(from,to);
	}

	@Override
	public final com.obbebex.mateinnmoves.chess.move.Move createMove(final Board board, final short from, final short to) {
		com.obbebex.mateinnmoves.chess.move.Move move = super.createMove(board, from, to);
		if (null != move) {
			if (from == 0) move.revokeBlackCastleLong();
			else if (from == 7) move.revokeBlackCastleShort();
		} else move = null;
		return move;
	}
}
