/*
 * Promotes a pawn by swapping it for a piece chosen through createPromotedPiece, which has to run
 * before apply. The pawn is saved when the move is applied so that undo can put it back on "from".
 */
package com.obbebex.mateinnmoves.chess.move;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardState;
import com.obbebex.mateinnmoves.chess.piece.BlackPiece;
import com.obbebex.mateinnmoves.chess.piece.BlackQueen;
import com.obbebex.mateinnmoves.chess.piece.DiagonalMover;
import com.obbebex.mateinnmoves.chess.piece.KnightMover;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.QueenMover;
import com.obbebex.mateinnmoves.chess.piece.Queen;
import com.obbebex.mateinnmoves.chess.piece.RookMover;
import com.obbebex.mateinnmoves.chess.piece.SlidingPiece;

public final class PromotionMove extends Move {
    private Class pieceClass;
    public Piece promotedPiece;
    public Piece pawn;

    public PromotionMove(BoardState before, short from, short to) {
        super(before, from, to);
    }

    /**
     * Creates the piece from pieceClass, stores it in promotedPiece and returns it. A null class
     * clears promotedPiece, and the next apply then throws.
     */
    public final Piece createPromotedPiece(Class pieceClass) {
        try {
            this.pieceClass = pieceClass;
            if (this.pieceClass == null) {
                promotedPiece = null;
                return null;
            }
            Object piece = this.pieceClass.newInstance();
            // Only classes that implement one of the four mover interfaces are kept. Any other
            // class falls back to a queen of the side to move.
            if (piece instanceof QueenMover || piece instanceof RookMover || piece instanceof KnightMover
                    || piece instanceof DiagonalMover) {
                // The side must match. White keeps a SlidingPiece and black keeps a BlackPiece.
                // With white to move, Rook passes because it extends SlidingPiece and implements
                // RookMover, while a BlackPiece class would become a Queen.
                if ((before.whiteTurn && piece instanceof SlidingPiece)
                        || (!before.whiteTurn && piece instanceof BlackPiece))
                    promotedPiece = (Piece) piece;
                else {
                    if (before.whiteTurn)
                        promotedPiece = new Queen();
                    else
                        promotedPiece = new BlackQueen();
                }
            } else {
                if (before.whiteTurn)
                    promotedPiece = new Queen();
                else
                    promotedPiece = new BlackQueen();
            }
        } catch (IllegalAccessException | InstantiationException e) {
            // When reflection fails, promotedPiece keeps its earlier value, and the method returns
            // that value.
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        return promotedPiece;
    }

    @Override
    public final void apply(Board board) {
        // Stops a promotion that has no piece chosen from changing the board.
        if (promotedPiece == null) {
            throw new RuntimeException("No Promotion");
        }
        board.squares[to] = promotedPiece;
        // The pawn is read from "from" only at apply time, so the field is empty until the move
        // has been applied once.
        this.pawn = board.squares[from];
        board.squares[from] = null;
        board.state = after;
    }

    @Override
    public final void undo(Board board) {
        // State and the pawn are restored first, and then "to" gets back the value held in
        // capturedPiece.
        board.state = before;
        board.squares[from] = pawn;
        board.squares[to] = capturedPiece;
    }
}
