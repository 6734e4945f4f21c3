/*
 * Base move that moves one piece between two squares and swaps the board's state for a prepared
 * one. The constructor keeps "before" as the state undo restores and starts "after" as a second
 * copy() of the same state. The side, clock, en passant and castling mutators edit only "after",
 * which apply then installs as board.state. Subclasses override apply and undo for special moves.
 */
package com.obbebex.mateinnmoves.chess.move;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardState;
import com.obbebex.mateinnmoves.chess.piece.Piece;

import java.io.Serializable;

public class Move implements Serializable {
    public BoardState before;
    public BoardState after;

    public short from;
    public short to;

    public boolean active;

    public Piece capturedPiece;

    public Move(BoardState before, short from, short to) {
        this.active = true;
        this.before = before.copy();
        this.after = before.copy();
        this.from = from;
        this.to = to;
    }

    public void apply(Board board) {
        // Whatever stood on "to" is saved so undo can restore it, and it stays null for a quiet
        // move.
        this.capturedPiece = board.squares[to];
        board.squares[to] = board.squares[from];
        board.squares[from] = null;
        // The board receives the "after" object itself, so mutators called after apply would also
        // change the live board state.
        board.state = after;
    }

    public void undo(Board board) {
        board.state = before;
        board.squares[from] = board.squares[to];
        board.squares[to] = capturedPiece;
    }

    public final void toggleSideToMove() {
        after.whiteTurn = !after.whiteTurn;
    }

    public final void incrementHalfMoveClock() {
        // The half-move clock is kept in the "ply" field, and resetHalfMoveClock sets that same
        // field back to 0.
        after.ply++;
    }

    public final void resetHalfMoveClock() {
        after.ply = 0;
    }

    public final void incrementFullMoveNumber() {
        after.moveCount++;
    }

    public final void setEnPassantSquare(short at) {
        after.enPassantSquare = at;
    }

    public final void revokeWhiteCastleShort() {
        after.whiteCanCastleShort = false;
    }

    public final void revokeWhiteCastleLong() {
        after.whiteCanCastleLong = false;
    }

    public final void revokeBlackCastleShort() {
        after.blackCanCastleShort = false;
    }

    public final void revokeBlackCastleLong() {
        after.blackCanCastleLong = false;
    }
}
