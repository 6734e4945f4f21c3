/*
 * Base class for the pieces here that moves, tests and validates each created move. Subclasses add
 * geometry to isValidMove, and createMove applies each candidate, checks the king and undoes it.
 */
package com.obbebex.mateinnmoves.chess.piece;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.move.Move;

public abstract class SlidingPiece extends Piece {
    @Override
    public boolean isValidMove(Board board, short from, short to) {
        // Stops a piece from staying put or landing on any SlidingPiece. A white Queen cannot
        // capture a white Rook, since both are SlidingPieces.
        return from != to && !(board.squares[to] instanceof SlidingPiece);
    }

    @Override
    public Move createMove(Board board, short from, short to) {
        Move move = super.createMove(board, from, to);

        if (move != null) {
            // The full-move number is increased on "after" before the trial, so it is already
            // included when the move is returned.
            move.incrementFullMoveNumber();
            // try the move and reject it if it leaves the king in check
            move.apply(board);
            boolean legal = !board.isKingInCheck();
            // The board is restored before the result is used, so the trial leaves no trace
            // whether the move passes or not.
            move.undo(board);
            if (!legal)
                move = null;
        }
        return move;
    }
}
