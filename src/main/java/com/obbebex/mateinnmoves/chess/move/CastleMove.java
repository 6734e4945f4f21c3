/*
 * Carries out a castling step by moving the piece on "from" to "to" and clearing the rook square,
 * which is derived from both squares, and keeps what stood there so undo can put the board back
 * exactly.
 */
package com.obbebex.mateinnmoves.chess.move;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardState;

public final class CastleMove extends Move {
    public CastleMove(BoardState before, short from, short to) {
        super(before, from, to);
    }

    // square on the rank of "from" and the file of "to"
    public final short getRookSquare() {
        // For from=4 and to=6 this gives 4/8*8 + 6%8 = 0 + 6 = 6; for from=60 and to=58 it gives
        // 56 + 2 = 58.
        return (short) (from / 8 * 8 + to % 8);
    }

    @Override
    public final void apply(Board board) {
        // The rook square is emptied before the piece moves, so when it equals "to" the moving
        // piece is not erased afterwards.
        this.capturedPiece = board.squares[getRookSquare()];
        board.squares[getRookSquare()] = null;
        board.squares[to] = board.squares[from];
        board.squares[from] = null;
        board.state = after;
    }

    @Override
    public final void undo(Board board) {
        board.state = before;
        board.squares[from] = board.squares[to];
        board.squares[to] = null;
        // This restore runs after "to" is cleared, so it still puts the saved piece back when the
        // rook square equals "to".
        board.squares[getRookSquare()] = capturedPiece;
    }
}
