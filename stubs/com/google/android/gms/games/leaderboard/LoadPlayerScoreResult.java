// Stand-in for Google Play services' Leaderboards.LoadPlayerScoreResult: the player's score, or
// null when the player has none on that leaderboard yet.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.x;

public final class LoadPlayerScoreResult implements x {
    private final LeaderboardScore score;

    public LoadPlayerScoreResult(LeaderboardScore score) {
        this.score = score;
    }

    public LeaderboardScore getScore() {
        return score;
    }
}
