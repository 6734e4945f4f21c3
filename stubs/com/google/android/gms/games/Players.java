// Stand-in for Google Play services' Players (type of Games.Players).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Players {
    Players() {
    }

    public Player getCurrentPlayer(GoogleApiClient client) {
        LocalGames.connected(client);
        return new Player(SignInActivity.getSignedInPlayer(client.getContext()));
    }
}
