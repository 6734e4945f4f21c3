/*
 * Connects chess engine events to the board screen: it forwards animated moves, plays a sound per
 * move kind, opens the promotion dialog, decides how posted actions run and reports board updates
 * as game end.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.GameListener;
import com.obbebex.mateinnmoves.chess.move.Move;
import com.obbebex.mateinnmoves.chess.move.WrappedMove;
import com.obbebex.mateinnmoves.screens.GameMode;

final class GameCallbacks implements GameListener {

    final ChessBoardFragment screen;

    GameCallbacks(ChessBoardFragment ChessBoardFragment) {
        super();
        this.screen = ChessBoardFragment;
    }

    @Override
    public void onMoveAnimated(Move move, boolean checkMade) {
        // Animation callbacks that arrive after getActivity() becomes null are dropped.
        if (screen.getActivity() != null) {
            screen.onUserMove(move, checkMade);
        }
    }

    @Override
    public void onMoveMade(Move move) {
        // A null move plays nothing. A WrappedMove is tested first, so it gets the castle sound
        // even if capturedPiece is set, and other moves get the capture sound only when a piece
        // was taken.
        if (move != null) {
            if (move instanceof WrappedMove) {
                screen.soundPlayer.playSound(screen.castleSound);
            } else if (move.capturedPiece != null) {
                screen.soundPlayer.playSound(screen.captureSound);
            } else {
                screen.soundPlayer.playSound(screen.moveSound);
            }
        }
    }

    @Override
    public void onTurnChanged(boolean white) {
        PromotionDialog promotionDialog = PromotionDialog.newInstance(white);
        // The target fragment and request code 101 are what let the dialog's result be delivered
        // back to the board screen.
        promotionDialog.setTargetFragment(screen, 101);
        promotionDialog.show(screen.getFragmentManager(), "promMvDlg");
    }

    @Override
    public void postAction(Runnable runnable) {
        // Only in PLAYING mode is the runnable handed to the screen to post. In any other mode it
        // runs immediately on the calling thread.
        if (screen.gameMode == GameMode.PLAYING) {
            screen.postRunnable(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public void onBoardUpdated() {
        screen.onGameFinished();
    }
}
