/*
 * Handles events from the chess board view for one GamePresenter. A square selection lists the
 * target squares of the game's legal moves from that square. A move request either becomes a game
 * move or, for a promotion, a pending move on the presenter. onPieceSelected ends the running
 * animation, redraws castling rooks and promoted pieces, chains the two halves of a PositionNode,
 * and schedules the move either at once or through a posted ScheduledMoveTask. onPieceReleased
 * puts captured pieces back and restores the last-move marker.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.FenCodec;
import com.obbebex.mateinnmoves.chess.move.CastleMove;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.piece.Piece;
import com.obbebex.mateinnmoves.chess.piece.QueenMover;
import com.obbebex.mateinnmoves.ui.utils.chessboard.BoardPosition;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardListener;
import com.obbebex.mateinnmoves.ui.utils.chessboard.ChessBoardWithFigures;
import com.obbebex.mateinnmoves.ui.utils.chessboard.PositionNode;
import com.obbebex.mateinnmoves.ui.utils.chessboard.UIPiece;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BoardInputHandler implements ChessBoardListener {

    /**
     * Outer node of a two-part move, held from its own callback until a callback for its parent
     * node arrives; null otherwise.
     */
    private PositionNode pendingSelection;

    final GamePresenter owner;

    BoardInputHandler(GamePresenter parent) {
        this.owner = parent;
        this.legalTargets = new ArrayList();
    }

    /**
     * Scratch list of target squares, refilled on every onSquareSelected call and then copied into
     * the board view's own list.
     */
    private List legalTargets;

    @Override
    public final void onSquareSelected(ChessBoardWithFigures cb, short coord) {
        legalTargets.clear();
        // A negative coord leaves the list empty, so the view shows no targets. Example: coord 12
        // with legal moves 12→20 and 12→28 gives targets 20 and 28.
        if(coord >= 0) {
            Iterator it = owner.game.legalMoves.iterator();
    
            while(it.hasNext()) {
                Move move = (Move)it.next();
                if(coord == move.from)
                    legalTargets.add(move.to);
            }
        }
        
        final List legalTargets = this.legalTargets;
        cb.legalTargets.clear();
        cb.legalTargets.addAll(legalTargets);
        
        cb.showLegalTargets();
    }

    @Override
    public final void onMoveRequested(short from, short to) {
        Move move = owner.game.getMove(from, to);
        // Cleared so that scheduleMove treats the move as unconfirmed; applyMove sets it back to
        // true.
        move.active = false;
        // A promotion is not made here: it waits in owner.pendingMove, and the listener gets the
        // side to move as it was before the move.
        if(move instanceof PromotionMove) {
            owner.pendingMove = (PromotionMove)move;
            owner.listener.onTurnChanged(move.before.whiteTurn);
        } else {
            owner.game.makeMove(move);
        }
    }

    @Override
    public final void onPieceSelected(ChessBoardWithFigures cb, BoardPosition move) {
        boolean isPromotionEnabled = false;

        cb.endAnimation();
        cb.resetAnimationState();
        
        Move move2 = (Move)move.tag;
        // A castle also moves the rook, so the rook square is redrawn; a promotion redraws a
        // square with the promoted piece's image.
        if(move2 instanceof CastleMove) {
            cb.refreshSquare(((CastleMove)move2).getRookSquare());
        } else if(move2 instanceof PromotionMove) {
            Piece promoted = ((PromotionMove)move2).promotedPiece;
            // square of the promoted piece, or null when it is not on the board
            Short square = null;
            // Searches the current position by identity for the promoted piece object; if it is
            // not found, square stays null and that null goes to setPieceImage.
            if(promoted != null) {
                Board board = owner.game.position;
                for(short i = 0; i < board.squares.length; i++) {
                    if(board.squares[i] == promoted) {
                        square = i;
                        break;
                    }
                }
            }

            cb.setPieceImage(square, GamePresenter.getPieceDrawableId(promoted,
                    Prefs.getPiecesTheme(), cb.getContext()));
        }

        // the inner part of a two-part move has finished; continue with the stored outer move
        if(pendingSelection != null && move == pendingSelection.parent) {
            move = pendingSelection;
            scheduleMove(move, false);
            pendingSelection = null;
        } else {
            cb.markLastMove(move.file, move.rank);
            // A PositionNode is stored and nothing is scheduled or notified until the callback for
            // its parent arrives.
            if(move instanceof PositionNode) {
                pendingSelection = (PositionNode)move;
                return;
            }

            // The flag passed on as showPromotionDialog is true when the promoted piece's letter
            // is not among the puzzle's promotion figures, or, without a puzzle, when the piece is
            // not a queen. Example: a knight promotion whose letter is missing from the figures
            // gives true.
            if(move.tag instanceof PromotionMove) {
                if(owner.puzzle != null) {
                    isPromotionEnabled = !FenCodec.contains(owner.puzzle.getPromotionFigures(),
                                    FenCodec.charForPiece(((PromotionMove)move.tag).promotedPiece));
                }else{
                    isPromotionEnabled = !(((PromotionMove)move.tag).promotedPiece instanceof QueenMover);
                }
            }

            scheduleMove(move, isPromotionEnabled);
        }

        notifyMove((Move)move.tag);
    }

    @Override
    public final void onPieceReleased(ChessBoardWithFigures cb, BoardPosition move) {
        final Move move2 = (Move)move.tag;
        // For a castle, the rook image comes from capturedPiece and goes back on the rook square;
        // otherwise any captured piece is redrawn on the move's target square.
        if(move2 instanceof CastleMove) {
            short rookSquare = ((CastleMove)move2).getRookSquare();
            Piece piece2  = ((CastleMove)move2).capturedPiece;
            int drawableId = GamePresenter.getPieceDrawableId(
                        piece2, Prefs.getPiecesTheme(),
                        cb.getContext());
            cb.putPiece(new UIPiece(drawableId, 
                    GamePresenter.colorOf(piece2)), rookSquare);
        } else if(move2.capturedPiece != null) {
            int drawableId = GamePresenter.getPieceDrawableId(
                    move2.capturedPiece, Prefs.getPiecesTheme(),
                    cb.getContext());
            cb.putPiece(new UIPiece(drawableId, 
                    GamePresenter.colorOf(move2.capturedPiece)), move2.to);
        }

        // The marker shows moveHistory[currentBoardIndex - 1], e.g. entry 1 when currentBoardIndex
        // is 2; at the first position it is cleared instead.
        if(!owner.game.isFirstPosition()) {
            final Move m = (Move)owner.game.moveHistory.get(owner.game.currentBoardIndex - 1);
            cb.markLastMove(m.from, m.to);
        } else {
            cb.clearLastMove();
        }

        // Only callbacks for plain nodes notify, so a two-part move is reported once, through its
        // inner node.
        if(!(move instanceof PositionNode))
            notifyMove(move2);
    }

    private void scheduleMove(final BoardPosition node, boolean showPromotionDialog) {
        final Move move = (Move)node.tag;
        // The move is deferred to a posted ScheduledMoveTask only when the confirmation preference
        // is on, the move is not yet active and input is not locked; otherwise it is applied at
        // once.
        boolean animateMove = Prefs.isTurnOnMoveConfirmationDialog() && !move.active
                && !owner.inputLocked;
        if(animateMove) {
            ScheduledMoveTask animate = new ScheduledMoveTask(this, node, showPromotionDialog);
            owner.listener.postAction(animate);
        } else {
            applyMove(node, showPromotionDialog);
        }
    }

    /**
     * Marks the move active, so a later scheduleMove for the same move applies it directly, then
     * hands it to the listener, which receives the boolean as showPromotionDialog.
     */
    protected final void applyMove(BoardPosition node, final boolean animate) {
        final Move move = (Move)node.tag;
        move.active = true;
        if (owner.listener != null)
            owner.listener.onMoveAnimated(move, animate);
    }

    private void notifyMove(final Move move) {
        // No move callback is sent while sound is disabled in Prefs or while no listener is set.
        if(Prefs.isSoundEnabled() && owner.listener != null)
            owner.listener.onMoveMade(move);
    }

}
