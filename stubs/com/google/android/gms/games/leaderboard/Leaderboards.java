// Stand-in for Google Play services' Leaderboards (the type of Games.Leaderboards) and its
// LoadPlayerScoreResult.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
    Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId);

    void submitScore(GoogleApiClient apiClient, String leaderboardId, long score);

    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient apiClient,
            String leaderboardId, int span, int leaderboardCollection);

    /** The player's score, or null when the player has none on that leaderboard yet. */
    interface LoadPlayerScoreResult extends Result {
        LeaderboardScore getScore();
    }
}
