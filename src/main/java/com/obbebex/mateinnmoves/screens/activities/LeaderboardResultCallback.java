/*
 * Handles the result of loading the player's score; the result is cast to LoadPlayerScoreResult,
 * so this callback must be registered only for that load.
 */
package com.obbebex.mateinnmoves.screens.activities;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadPlayerScoreResult;
import com.obbebex.mateinnmoves.Prefs;

/**
 * First leaderboard sync: a higher score on the leaderboard replaces the local one, the load is
 * recorded, then the local score is submitted.
 */
/* packaged */ final class LeaderboardResultCallback implements ResultCallback {
    final ChessBoardActivity activity;

    LeaderboardResultCallback(ChessBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Result result) {
        LeaderboardScore score = ((LoadPlayerScoreResult) result).getScore();
        // Only a higher remote score wins, and the local score progress is kept: a local 1200 and
        // a remote 1350 leave 1350 stored.
        if (score != null && score.getRawScore() > Prefs.getUserScore()) {
            Prefs.setUserScore(score.getRawScore(), Prefs.getUserScoreProgress());
        }
        Prefs.putBooleanPref("pref_leaderboard_score_loaded", true);
        activity.syncLeaderboardScore();
    }
}
