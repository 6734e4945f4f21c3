/*
 * Listens to a Game's board events and turns them into animations and redraws on the presenter's
 * board view. Made and undone moves animate forward. Rejected moves animate back from target to
 * origin. Board changes redraw every piece and the last-move marker. Wrapped moves become a
 * PositionNode holding a node for the inner move. All callbacks do nothing while enabled is false.
 * showMove reposts itself through the presenter's handler until the view is ready.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.chess.Board;
import com.obbebex.mateinnmoves.chess.BoardListener;
import com.obbebex.mateinnmoves.chess.MoveNotifier;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.PromotionMove;
import com.obbebex.mateinnmoves.chess.move.WrappedMove;
import com.obbebex.mateinnmoves.ui.utils.chessboard.BoardPosition;
import com.obbebex.mateinnmoves.ui.utils.chessboard.PositionNode;
import com.obbebex.mateinnmoves.ui.utils.chessboard.UIPiece;

public final class GameObserver implements BoardListener {
    final GamePresenter owner;
    /**
     * While this is false every BoardListener callback here does nothing; GamePresenter clears it
     * around navigation and around moves it makes itself.
     */
    public boolean enabled;
    private GameObserver(GamePresenter owner) {
        this.owner = owner;
        this.enabled = true;
    }

    GameObserver(GamePresenter owner, byte marker) {
        this(owner);
    }

    @Override
    public final void onMoveMade(MoveNotifier notifier) {
        if(this.enabled) {
            handleMove(notifier);
        }
    }

    @Override
    public final void onMoveUndone(MoveNotifier notifier) {
        if(this.enabled) {
            handleMove(notifier);
            // An undo is animated through the same path as a made move, then the listener is asked
            // to refresh.
            owner.listener.onBoardUpdated();
        }
    }

    @Override
    public final void onMoveRejected(MoveNotifier notifier) {
        if(this.enabled) {
            Move move = notifier.target;
            BoardPosition node;
            // The rejected wrapped move is animated back with the node tags swapped compared with
            // handleMove: the inner node carries the wrapped move and the outer PositionNode
            // carries the inner move.
            if(move instanceof WrappedMove) {
                Move subMove = ((WrappedMove)move).inner;
                BoardPosition subNode = new BoardPosition(move.to, move.from);
                subNode.tag = move;
                node = new PositionNode(subMove.to, subMove.from, subNode);
                move = subMove;
            } else if(move instanceof PromotionMove) {
                // Before the move is animated back, the target square is redrawn with the pawn's
                // image, so the pawn returns rather than the promoted piece.
                final int drawableId =
                        GamePresenter.getPieceDrawableId(((PromotionMove)move).pawn,
                        Prefs.getPiecesTheme(), owner.board.getContext());
                owner.board.setPieceImage(Short.valueOf(move.to), drawableId);
                node = new BoardPosition(move.to, move.from);
            } else {
                node = new BoardPosition(move.to, move.from);
            }

            node.tag = move;
            owner.board.animateMoveBack(node);
            owner.listener.onBoardUpdated();
        }
    }

    @Override
    public final void onBoardChanged(Board board) {
        UIPiece[] pieces = GamePresenter.buildPieces(board,
                owner.board, Prefs.getPiecesTheme());
        owner.board.setPieces(pieces);
        // At the first position there is no previous move; otherwise the marker uses
        // moveHistory[currentBoardIndex - 1], e.g. entry 2 when currentBoardIndex is 3.
        if(owner.game.isFirstPosition()) {
            owner.board.clearLastMove();
        } else {
            Move m = (Move)owner.game.moveHistory.get(owner.game.currentBoardIndex - 1);
            owner.board.markLastMove(m.from, m.to);
        }

        owner.listener.onBoardUpdated();
    }

    private void handleMove(MoveNotifier notifier) {
        Move move = notifier.target;
        BoardPosition node;
        // The outer PositionNode spans the wrapped move's from and to and is tagged with the
        // wrapped move; its inner node is tagged with the inner move.
        if(move instanceof WrappedMove) {
            Move subMove = ((WrappedMove)move).inner;
            BoardPosition subNode = new BoardPosition(subMove.from, subMove.to);
            subNode.tag = subMove;
            node = new PositionNode(move.from, move.to, subNode);
        } else {
            node = new BoardPosition(move.from, move.to);
        }

        node.tag = move;
        this.showMove(node);
    }

    // retries until the board view is ready to animate
    final void showMove(BoardPosition node) {
        if(owner.board.ready) {
            owner.board.animateMove(node);
        } else {
            ShowMoveTask task = new ShowMoveTask(this, node);
            // Each posted ShowMoveTask calls showMove again, which checks board.ready anew.
            owner.handler.postDelayed(task, 50);
        }
    }
}
