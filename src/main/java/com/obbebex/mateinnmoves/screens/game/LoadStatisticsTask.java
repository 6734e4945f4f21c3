/*
 * Fetches puzzle statistics on a background thread and fills the StatisticFragment views with
 * them. The loading state is shown first and the content is shown once the numbers are in.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.AsyncTask;

import com.obbebex.mateinnmoves.MateInNMovesApp;
import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.chess.PuzzleStats;

final class LoadStatisticsTask extends AsyncTask<Void, Void, PuzzleStats> {

    final StatisticFragment fragment;

    LoadStatisticsTask(StatisticFragment statisticFragment) {
        fragment = statisticFragment;
    }

    @Override
    protected PuzzleStats doInBackground(Void... params) {
        return MateInNMovesApp.getGamesHelper().getStatistics();
    }

    /**
     * If getActivity() is null by the time the query ends, the views are left untouched.
     */
    @Override
    protected void onPostExecute(PuzzleStats stats) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().setTitle(R.string.statistic);
            // The scores are formatted with one decimal in the default locale, for example 12.345
            // becomes "12.3".
            fragment.scoreView.setText(String.format("%.1f", stats.score));
            fragment.maxScoreView.setText(String.format("%.1f", stats.maxScore));
            // Completed is derived as lost plus won, for example 3 won and 2 lost show 5.
            fragment.completedGamesView.setText(Integer.toString(stats.lostPuzzles + stats.wonPuzzles));
            fragment.wonGamesView.setText(Integer.toString(stats.wonPuzzles));
            fragment.lostGamesView.setText(Integer.toString(stats.lostPuzzles));
            fragment.showContent();
        }
    }

    @Override
    protected void onPreExecute() {
        // This runs on the UI thread before doInBackground, so the loading view is up before the
        // query starts.
        fragment.showLoading();
    }
}
