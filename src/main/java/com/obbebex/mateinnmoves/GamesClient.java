/*
 * Wraps a GoogleApiClient built for the Games API and launches the leaderboard and achievements
 * screens through the given activity. It does not connect the client itself. Callers register
 * their connection listeners here, and both show methods return false until a connection exists.
 */
package com.obbebex.mateinnmoves;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public final class GamesClient {
    private Activity activity;
    public GoogleApiClient apiClient;
    /** The screen to show once connected; null when none waits. */
    public RequestType lastRequestCode;

    public GamesClient(Activity activity) {
        this.activity = activity;
        // With a null activity no client is built, so both show methods return false and both
        // register methods do nothing.
        if (this.activity != null && this.apiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this.activity).addApi(Games.API);
            builder.addScope(Games.SCOPE_GAMES);
            this.apiClient = builder.build();
        }
    }

    public final boolean showTopScoresLeaderboard() {
        if (this.apiClient == null || !this.apiClient.isConnected()) {
            return false;
        }
        // The request code lets the activity's onActivityResult tell this screen's result apart;
        // 1004 plays the same role for achievements.
        this.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(this.apiClient, this.activity.getString(com.obbebex.mateinnmoves.R.string.leaderboard_top_scores)), 1002);
        return true;
    }

    public final boolean showAchievements() {
        if (this.apiClient == null || !this.apiClient.isConnected()) {
            return false;
        }
        this.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(this.apiClient), 1004);
        return true;
    }

    public final void addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks connectionCallbacks) {
        // Registration is skipped when the listener is already registered, so repeated calls do
        // not add it twice.
        if (this.apiClient != null && !this.apiClient.isConnectionCallbacksRegistered(connectionCallbacks)) {
            this.apiClient.registerConnectionCallbacks(connectionCallbacks);
        }
    }

    public final void addConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        if (this.apiClient != null && !this.apiClient.isConnectionFailedListenerRegistered(connectionFailedListener)) {
            this.apiClient.registerConnectionFailedListener(connectionFailedListener);
        }
    }
}
