/*
 * Combines an inner move with this move's own plain move on one board. apply runs the inner move
 * and then this one, so board.state ends as this move's "after". undo also calls the inner move
 * first and then this one.
 */
package com.obbebex.mateinnmoves.chess.move;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardState;

public final class WrappedMove extends Move {
    public Move inner;

    public WrappedMove(BoardState before, short from, short to, Move inner) {
        super(before, from, to);
        this.inner = inner;
    }

    @Override
    public final void apply(Board board) {
        inner.apply(board);
        super.apply(board);
    }

    @Override
    public final void undo(Board board) {
        inner.undo(board);
        super.undo(board);
    }
}
