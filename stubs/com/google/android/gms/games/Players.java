// Stand-in for Google Play services' Players (type of Games.Players).
package com.google.android.gms.games;

import com.google.android.gms.common.api.p;

public final class Players {
    Players() {
    }

    /** getCurrentPlayer(client). */
    public Player a(p client) {
        LocalGames.connected(client);
        return new Player(SignInActivity.getSignedInPlayer(client.getContext()));
    }
}
