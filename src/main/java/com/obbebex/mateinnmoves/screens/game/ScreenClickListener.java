/*
 * Applies the pending move on the board screen when a dialog button is clicked.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.content.DialogInterface;

final class ScreenClickListener implements DialogInterface.OnClickListener {

    final ChessBoardFragment screen;

    ScreenClickListener(ChessBoardFragment ChessBoardFragment) {
        super();
        this.screen = ChessBoardFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog triggers the same move.
        screen.applyMove(true, null);
    }
}
