/*
 * Writes one game record to history on a background thread.
 */
package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.chess.GameRecord;

final class SaveTask extends android.os.AsyncTask<GameRecord, Void, Void> {

    final ChessBoardFragment screen;

    SaveTask(ChessBoardFragment ChessBoardFragment) {
        super();
        this.screen = ChessBoardFragment;
    }

    @Override
    protected Void doInBackground(GameRecord... params) {
        // Only the first argument is stored, so execute needs at least one record and any others
        // are ignored.
        MateInNMovesApp.getGamesHelper().addHistory(params[0]);
        return null;
    }
}
