/*
 * Handles two broadcast actions. They are checked separately, so a single intent could trigger
 * both, and the connection state read at the start applies to both.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obbebex.mateinnmoves.SharedIntents;

/**
 * Submits the score and updates achievements after a puzzle. Without a Games connection the work is
 * left in the activity's pending flags, which ConnectionCallbacks replays once connected.
 */
final class SyncReceiver extends BroadcastReceiver {

    final ChessBoardActivity activity;

    SyncReceiver(ChessBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = activity.signInHelper.apiClient.isConnected();
        if (SharedIntents.ACTION_SUBMIT_SCORE.equals(intent.getAction())) {
            if (connected) {
                activity.syncLeaderboardScore();
            } else {
                // A flag, not a count: several scores arriving while offline lead to a single
                // pending sync.
                activity.pendingScoreSync = true;
            }
        }
        if (SharedIntents.ACTION_UPDATE_ACHIEVEMENTS.equals(intent.getAction())) {
            // Missing extras default to a loss and 0 moves.
            boolean userWon = intent.getBooleanExtra(SharedIntents.EXTRA_USER_WON, false);
            int movesCount = intent.getIntExtra(SharedIntents.EXTRA_PUZZLE_MOVES_COUNT, 0);
            if (connected) {
                activity.updateAchievements(userWon, movesCount);
            } else {
                // Only the latest puzzle is kept: a second broadcast while offline overwrites
                // these values before they are replayed.
                activity.pendingUserWon = userWon;
                activity.pendingMovesCount = movesCount;
                activity.pendingAchievementsUpdate = true;
            }
        }
    }
}
