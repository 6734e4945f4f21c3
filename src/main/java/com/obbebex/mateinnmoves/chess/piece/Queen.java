/*
 * A queen move is valid when the parent check passes and "to" shares a file or rank with "from" or
 * lies on a diagonal, with the path clear. For 0 to 27, the file and rank distances are both 3, so
 * it is a diagonal.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;

public class Queen extends SlidingPiece implements QueenMover {
    @Override
    public final boolean isValidMove(Board board, short from, short to) {
        return super.isValidMove(board, from, to)
                && (from % 8 == to % 8 ||
                from / 8 == to / 8
                || Math.abs(from % 8 - to % 8) == Math.abs(from / 8 - to / 8))
                && board.isPathClear(from, to);
    }
}
