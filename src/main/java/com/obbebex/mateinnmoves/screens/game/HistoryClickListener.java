/*
 * Maps the four history navigation buttons to the screen's rewind, undo, redo and redo-all
 * actions.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.view.View;

import com.obbebex.mateinnmoves.R;

final class HistoryClickListener implements View.OnClickListener {

    final ChessBoardFragment screen;

    HistoryClickListener(ChessBoardFragment ChessBoardFragment) {
        super();
        this.screen = ChessBoardFragment;
    }

    @Override
    public void onClick(View view) {
        // Views with any other id fall through to the empty default and do nothing.
        switch (view.getId()) {
            case R.id.history_first:
                screen.rewindAllMoves();
                break;
            case R.id.history_prev:
                screen.undoMove();
                break;
            case R.id.history_next:
                screen.redoMove();
                break;
            case R.id.history_last:
                screen.redoAllMoves();
                break;
            default:
        }
    }
}
