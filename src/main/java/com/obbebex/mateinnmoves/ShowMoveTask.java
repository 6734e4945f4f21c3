/*
 * A Runnable that GameObserver posts with a 50 ms delay while the board view is not ready. Running
 * it calls showMove again, which reposts until the view is ready.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.ui.utils.chessboard.BoardPosition;

final class ShowMoveTask implements Runnable {
    final GameObserver owner;
    final BoardPosition move;
    ShowMoveTask(GameObserver owner, BoardPosition move) {
        this.owner = owner;
        this.move = move;
    }
    @Override
    public final void run() {
        this.owner.showMove(this.move);
    }
}
