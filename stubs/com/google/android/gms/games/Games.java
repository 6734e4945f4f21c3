// Stand-in for Google Play services' Games: the Games API, its scope and parts.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Api API = new Api("Games.API");
    public static final Achievements Achievements = new LocalAchievements();
    public static final Leaderboards Leaderboards = new LocalLeaderboards();
    public static final Players Players = new Players();

    private Games() {
    }

    /** The player is signed out; the client stays connected until disconnected. */
    public static PendingResult<Status> signOut(GoogleApiClient client) {
        LocalGames.connected(client);
        LocalGames.prefs(client.getContext()).edit().remove(SignInActivity.KEY_PLAYER).apply();
        return new PendingResult<Status>(new Status(0));
    }
}
