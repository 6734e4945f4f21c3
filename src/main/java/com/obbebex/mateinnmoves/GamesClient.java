package com.obbebex.mateinnmoves;

import android.app.Activity;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.c;

public final class GamesClient {
    private Activity activity;
    public com.google.android.gms.common.api.p apiClient;
    /** The screen to show once connected; null when none waits. */
    public RequestType lastRequestCode;

    /**
     * The client is built only for a non-null activity. Otherwise apiClient stays null, the show
     * methods return false and the add methods do nothing.
     */
    public GamesClient(Activity activity) {
        this.activity = activity;
        if (this.activity != null && this.apiClient == null) {
            com.google.android.gms.common.api.q builder = new com.google.android.gms.common.api.q(this.activity).a(c.c);
            Scope scope = c.b;
            com.google.android.gms.common.internal.e.a(scope, "Scope must not be null");
            builder.a.add(scope);
            this.apiClient = builder.b();
        }
    }

    public final boolean showTopScoresLeaderboard() {
        // A false return means no screen was started.
        if (this.apiClient == null || !this.apiClient.i()) {
            return false;
        }
        // Request code 1002 marks the leaderboard result and 1004 the achievements result in the
        // activity's onActivityResult.
        this.activity.startActivityForResult(c.j.a(this.apiClient, this.activity.getString(com.obbebex.mateinnmoves.R.string.leaderboard_top_scores)), 1002);
        return true;
    }

    public final boolean showAchievements() {
        if (this.apiClient == null || !this.apiClient.i()) {
            return false;
        }
        this.activity.startActivityForResult(c.g.a(this.apiClient), 1004);
        return true;
    }

    public final void addConnectionCallbacks(com.google.android.gms.common.api.r connectionCallbacks) {
        if (this.apiClient != null && !this.apiClient.b(connectionCallbacks)) {
            this.apiClient.a(connectionCallbacks);
        }
    }

    public final void addConnectionFailedListener(com.google.android.gms.common.api.s connectionFailedListener) {
        if (this.apiClient != null && !this.apiClient.b(connectionFailedListener)) {
            this.apiClient.a(connectionFailedListener);
        }
    }
}
