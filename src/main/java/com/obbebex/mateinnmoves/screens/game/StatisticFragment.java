/*
 * Screen showing puzzle score, max score and counts of completed, won and lost puzzles. Its views
 * are bound after inflation and then filled by LoadStatisticsTask, which also switches between the
 * loading and content states.
 */
package com.obbebex.mateinnmoves.screens.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbebex.mateinnmoves.R;
import com.obbebex.mateinnmoves.screens.BaseFragment;

/**
 * Displays statistics of completed puzzles.
 */
public final class StatisticFragment extends BaseFragment {

    /**
     * These views are package-private because LoadStatisticsTask writes to them directly. They are
     * null until onViewCreated runs.
     */
    TextView scoreView;

    TextView maxScoreView;

    TextView completedGamesView;

    TextView wonGamesView;

    TextView lostGamesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.statistic_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding here, after inflation and before onResume, ensures the views exist when the
        // task's onPostExecute fills them.
        scoreView = (TextView) view.findViewById(R.id.tv_score);
        maxScoreView = (TextView) view.findViewById(R.id.tv_max_score);
        completedGamesView = (TextView) view.findViewById(R.id.tv_completed_games);
        wonGamesView = (TextView) view.findViewById(R.id.tv_won_games);
        lostGamesView = (TextView) view.findViewById(R.id.tv_lost_games);
    }

    /**
     * Each call starts a fresh LoadStatisticsTask, so the numbers are reloaded whenever onResume()
     * runs, not cached.
     */
    @Override
    public void onResume() {
        super.onResume();
        new LoadStatisticsTask(this).execute();
    }
}
