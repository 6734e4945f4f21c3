// Stand-in for Google Play services' Leaderboards (type of Games.Leaderboards): keeps the best
// submitted score per leaderboard in LocalGames and hands it back to loads.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LoadPlayerScoreResult;

public final class Leaderboards {
    Leaderboards() {
    }

    /** getLeaderboardIntent(client, leaderboardId). */
    public Intent a(p client, String leaderboardId) {
        LocalGames.connected(client);
        return new Intent(client.getContext(), GamesScreenActivity.class)
                .putExtra(GamesScreenActivity.EXTRA_SCREEN, GamesScreenActivity.SCREEN_LEADERBOARD)
                .putExtra(GamesScreenActivity.EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** submitScore(client, leaderboardId, score): the leaderboard keeps the player's best. */
    public void a(p client, String leaderboardId, long score) {
        LocalGames store = LocalGames.connected(client);
        Long best = store.scores.get(leaderboardId);
        if (best == null || score > best) {
            store.scores.put(leaderboardId, score);
        }
    }

    /** loadCurrentPlayerLeaderboardScore(client, leaderboardId): a LoadPlayerScoreResult. */
    public PendingResult<x> b(p client, String leaderboardId) {
        Long best = LocalGames.connected(client).scores.get(leaderboardId);
        return new PendingResult<x>(new LoadPlayerScoreResult(best == null ? null : new LeaderboardScore(best)));
    }
}
