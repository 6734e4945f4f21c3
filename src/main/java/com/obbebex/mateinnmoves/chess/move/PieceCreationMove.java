/*
 * Places a new piece on one square by creating an instance of pieceClass through reflection. There
 * is no source square, so "from" is -1.
 */
package com.obbebex.mateinnmoves.chess.move;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardState;
import com.obbebex.mateinnmoves.chess.piece.Piece;

public final class PieceCreationMove extends Move {
    /**
     * pieceClass must be set before apply, and its class needs a no-argument constructor that
     * newInstance can call.
     */
    public Class pieceClass;

    public PieceCreationMove(BoardState before, short at) {
        super(before, (short) -1, at);
    }

    @Override
    public final void apply(Board board) {
        try {
            board.squares[to] = (Piece) pieceClass.newInstance();
            board.state = after;
        } catch (IllegalAccessException | InstantiationException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public final void undo(Board board) {
        board.state = before;
        // Undo empties the square and does not restore anything that stood there before apply.
        board.squares[to] = null;
    }
}
