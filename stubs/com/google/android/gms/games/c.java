// Stand-in for Google Play services' Games (obfuscated name c): the Games API, its scope and parts.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.x;

public final class c {
    /** SCOPE_GAMES. */
    public static final Scope b = new Scope("https://www.googleapis.com/auth/games");
    /** API. */
    public static final Api c = new Api("Games.API");
    /** Achievements. */
    public static final Achievements g = new Achievements();
    /** Leaderboards. */
    public static final Leaderboards j = new Leaderboards();
    /** Players. */
    public static final Players o = new Players();

    private c() {
    }

    /** signOut(client): the player is signed out; the client stays connected until disconnected. */
    public static PendingResult<x> b(p client) {
        LocalGames.connected(client);
        LocalGames.prefs(client.getContext()).edit().remove(SignInActivity.KEY_PLAYER).apply();
        return new PendingResult<x>(new Status(0));
    }
}
