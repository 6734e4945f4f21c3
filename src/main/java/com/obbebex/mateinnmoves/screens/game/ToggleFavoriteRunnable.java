package com.obbebex.mateinnmoves.screens.game;

import android.support.v4.content.LocalBroadcastManager;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.SharedIntents;

final class ToggleFavoriteRunnable implements Runnable {

    final ChessBoardFragment screen;

    ToggleFavoriteRunnable(ChessBoardFragment screenFragment) {
        super();
        screen = screenFragment;
    }

    /**
     * Adding never toggles directly. It opens the naming dialog, and the puzzle becomes a favorite
     * only once a name is saved. Removing is immediate.
     */
    @Override
    public void run() {
        if (!MateInNMovesApp.getGamesHelper().isFavorite(screen.puzzle.puzzleId)) {
            long count = MateInNMovesApp.getGamesHelper().getFavoriteSequence();
            // The suggested name is numbered after the last favorite id handed out: after 4 it is
            // formatted with 5, even if some were removed.
            RenamePuzzleDialog dialog = RenamePuzzleDialog.newInstance(screen.getString(R.string.favorite_puzzle_fmt,
                    count + 1), screen.puzzle.puzzleId, true);
            // This runs on a worker thread, so the dialog is shown from the UI thread.
            screen.getActivity().runOnUiThread(new ShowRenameDialogRunnable(screen, dialog));
        } else {
            // Removal then refreshes the menu item and the favorite list.
            MateInNMovesApp.getGamesHelper().removeFavorite(screen.puzzle.puzzleId);
            screen.loadFavorites();
            LocalBroadcastManager.getInstance(screen.getActivity()).sendBroadcast(
                    SharedIntents.newFavoritePuzzleListIntent(true));
        }
    }
}
