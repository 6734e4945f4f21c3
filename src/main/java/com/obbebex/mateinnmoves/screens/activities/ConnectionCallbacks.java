/*
 * Replays work deferred until the Play Games client connects: a pending leaderboard sync, a
 * pending achievement update, and the leaderboard or achievements screen that
 * NavigationClickListener recorded in lastRequestCode. Each pending item is cleared when handled.
 */
package com.obbebex.mateinnmoves.screens.activities;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.obbebex.mateinnmoves.Prefs;
import com.obbebex.mateinnmoves.RequestType;

/* packaged */ final class ConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final ChessBoardActivity activity;

    ConnectionCallbacks(ChessBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        activity.pendingSignInCheck = false;
        Prefs.putBooleanPref("asked_to_login_to_google_plus", false);
        if (activity.pendingScoreSync) {
            activity.syncLeaderboardScore();
            activity.pendingScoreSync = false;
        }
        if (activity.pendingAchievementsUpdate) {
            activity.updateAchievements(activity.pendingUserWon, activity.pendingMovesCount);
            activity.pendingAchievementsUpdate = false;
        }
        // repeat the request that was waiting for the connection
        RequestType requestType = activity.signInHelper.lastRequestCode;
        if (requestType != null) {
            // Cleared before the switch, so each recorded request is replayed once.
            activity.signInHelper.lastRequestCode = null;
            switch (requestType) {
                case LEADERBOARD:
                    activity.signInHelper.showTopScoresLeaderboard();
                    break;
                case ACHIEVEMENTS:
                    activity.signInHelper.showAchievements();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // A suspended connection reconnects at once; the pending fields remain set until the next
        // onConnected.
        activity.signInHelper.apiClient.connect();
    }
}
