/*
 * Callbacks through which GamePresenter and its helpers reach the host: posting runnables, turn
 * changes, board refreshes, made moves and animated moves.
 */
package com.obbebex.mateinnmoves;

import com.obbebex.mateinnmoves.chess.move.Move;

public interface GameListener {
    
    void postAction(Runnable action);
    
    void onTurnChanged(boolean flipped);

    void onBoardUpdated();
    
    void onMoveMade(Move move);
    
    void onMoveAnimated(Move move, boolean showPromotionDialog);
    
}
