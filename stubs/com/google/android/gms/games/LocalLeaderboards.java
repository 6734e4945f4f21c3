// Part of the Play Games stand-in: Games.Leaderboards, keeping the best submitted score per
// leaderboard in LocalGames (one list, whatever the time span or collection) and handing it back to loads.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class LocalLeaderboards implements Leaderboards {
    @Override
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        LocalGames.connected(client);
        return new Intent(client.getContext(), GamesScreenActivity.class)
                .putExtra(GamesScreenActivity.EXTRA_SCREEN, GamesScreenActivity.SCREEN_LEADERBOARD)
                .putExtra(GamesScreenActivity.EXTRA_LEADERBOARD_ID, leaderboardId);
    }

    /** The leaderboard keeps the player's best. */
    @Override
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        LocalGames store = LocalGames.connected(client);
        Long best = store.scores.get(leaderboardId);
        // A larger score always wins here, while Play Games leaderboards can also rank smaller
        // scores first.
        if (best == null || score > best) {
            store.scores.put(leaderboardId, score);
        }
    }

    @Override
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        // span and leaderboardCollection are ignored here, while Play Games keeps scores per time
        // span and collection.
        Long best = LocalGames.connected(client).scores.get(leaderboardId);
        final LeaderboardScore score = best == null ? null : new LeaderboardScore(best);
        return new PendingResult<LoadPlayerScoreResult>(() -> score);
    }
}
