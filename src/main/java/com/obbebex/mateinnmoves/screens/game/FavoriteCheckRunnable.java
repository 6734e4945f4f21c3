package com.obbebex.mateinnmoves.screens.game;

import com.obbebex.mateinnmoves.MateInNMovesApp;

final class FavoriteCheckRunnable implements Runnable {

    final ChessBoardFragment screen;

    FavoriteCheckRunnable(ChessBoardFragment screenFragment) {
        super();
        screen = screenFragment;
    }

    /**
     * The database lookup runs on the calling thread. Only the menu update is moved to the UI
     * thread, and it is skipped once getActivity() is null.
     */
    @Override
    public void run() {
        boolean isFavorite = MateInNMovesApp.getGamesHelper().isFavorite(screen.puzzle.puzzleId);
        if (screen.getActivity() != null) {
            screen.getActivity().runOnUiThread(new FavoriteIconRunnable(this, isFavorite));
        }
    }
}
