/*
 * A Runnable that BoardInputHandler.scheduleMove posts through GameListener.postAction. When run,
 * it calls applyMove with the stored node and flag, and the listener receives the flag as
 * showPromotionDialog.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.ui.utils.chessboard.BoardPosition;

final class ScheduledMoveTask implements Runnable {
    final BoardInputHandler owner;
    final BoardPosition move;
    final boolean animate;
    ScheduledMoveTask(BoardInputHandler owner, BoardPosition move, boolean animate) {
        this.owner = owner;
        this.move = move;
        this.animate = animate;
    }
    @Override
    public final void run() {
        owner.applyMove(move, animate);
    }
}
