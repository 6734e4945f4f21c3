/*
 * A rook moves along a file or a rank, with a clear path between the squares. Its moves come from
 * the legality-tested parent createMove, and moves from squares 56 and 63 also revoke a castling
 * right.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.move.Move;

public class Rook extends SlidingPiece implements RookMover {
    @Override
    public final boolean isValidMove(Board board, short from, short to) {
        return super.isValidMove(board, from, to)
                && (from % 8 == to % 8 ||
                from / 8 == to / 8
        )
                && board.isPathClear(from, to);
    }

    @Override
    public final Move createMove(Board board, short from, short to) {
        // The parent returns null when the move leaves the king in check, and in that case no
        // rights are changed.
        Move move = super.createMove(board, from, to);
        if (move != null) {
            // a rook leaving its corner square loses that side's castling right
            if (from == 56) move.revokeWhiteCastleLong();
            else if (from == 63) move.revokeWhiteCastleShort();
        } else move = null;
        return move;
    }
}
