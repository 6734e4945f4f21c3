/*
 * Last step of opening a favorite: it reads the TrainingPuzzle for the int id from PuzzleDatabase
 * in the background, then on the main thread stores it on the favorite and restarts play from the
 * first move.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.PuzzleDatabase;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;

final class LoadPuzzleTask extends AsyncTask {
    final FavoritePuzzleFragment fragment;
    final Integer puzzleId;


    LoadPuzzleTask(FavoritePuzzleFragment fragment, Integer puzzleId) {
        this.fragment = fragment;
        this.puzzleId = puzzleId;
    }

    protected final Object doInBackground(Object[] params) {
        return PuzzleDatabase.getInstance().getPuzzle(puzzleId.intValue());
    }

    protected final void onPostExecute(Object result) {
        TrainingPuzzle newPuzzle = (TrainingPuzzle) result;

        super.onPostExecute(newPuzzle);

        // A detached fragment gets nothing, and the loaded board is discarded.
        if (fragment.getActivity() == null) {
            return;
        }

        // Must be set before restartPuzzle, which reads favoritePuzzle.puzzle.
        fragment.favoritePuzzle.puzzle = newPuzzle;

        fragment.restartPuzzle();

        fragment.updateTitle();
        fragment.showContent();
    }
}
