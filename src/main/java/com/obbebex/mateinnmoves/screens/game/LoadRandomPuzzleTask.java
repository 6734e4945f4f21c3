/*
 * Loads a random puzzle off the UI thread and hands it to the board fragment. onPreExecute shows
 * the loading view, doInBackground asks PuzzleDatabase for a puzzle that matches the fragment's
 * move-count filter, and onPostExecute, back on the UI thread, shows the content and then either
 * starts the puzzle or shows an error dialog and reports the exception. The fragment's puzzleTypes
 * is read on both the worker and the UI thread. The fragment's puzzle field is written only in
 * onPostExecute.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.obbebex.mateinnmoves.PuzzleDatabase;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.TrainingPuzzle;

final class LoadRandomPuzzleTask extends AsyncTask<Void, Void, Object[]> {

    /**
     * The fragment that started the task; its views are touched only in onPreExecute and
     * onPostExecute, which run on the UI thread.
     */
    final ChessBoardFragment screen;

    /**
     * reload is passed unchanged to getRandomPuzzle.
     */
    public LoadRandomPuzzleTask(ChessBoardFragment screenFragment, boolean reload) {
        super();
        this.screen = screenFragment;
        this.reload = reload;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        screen.showLoading();
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        return loadPuzzle();
    }

    /**
     * result[0] is a TrainingPuzzle, an IllegalArgumentException, or something else. In the last
     * case only the content view is shown.
     */
    @Override
    protected void onPostExecute(Object[] result) {
        super.onPostExecute(result);
        // A fragment detached while the query ran has no activity, so the result is dropped and no
        // exception is reported.
        if (screen.getActivity() != null) {
            screen.showContent();
            if (result[0] instanceof TrainingPuzzle) {
                screen.puzzle = (TrainingPuzzle) result[0];
                screen.startPuzzle(screen.puzzle);
                screen.updateTitle();
            } else if (result[0] instanceof IllegalArgumentException) {
                new android.support.v7.app.AlertDialog.Builder(screen.getActivity()).setMessage(R.string.unable_load_puzzle).setPositiveButton(
                        R.string.ok, null).show();
                // The keys are set before logException so they go with this report.
                Crashlytics.setString("GameTypesHelper_SqlFilterCondition", screen.puzzleTypes.buildMoveCountFilter());
                Crashlytics.setInt("GameTypesHelper_SelectedTypesCount", screen.puzzleTypes.countEnabled());
                //Send caught exception, because it was not thrown here

                Crashlytics.logException((IllegalArgumentException) result[0]);
            }
        }
    }

    /**
     * Always returns a one-element array. An IllegalArgumentException is returned as data, not
     * thrown, so onPostExecute can show the error dialog and report it on the UI thread.
     */
    private Object[] loadPuzzle() {
        Object[] data;
        try {
            data = new Object[]{
                    PuzzleDatabase.getInstance().getRandomPuzzle(
                            screen.puzzleTypes.buildMoveCountFilter(), reload)};
        } catch (IllegalArgumentException e) {
            data = new Object[]{e};
        }
        return data;
    }
    /**
     * Set once in the constructor and read on the worker thread.
     */
    private boolean reload;
}
