// Stand-in for Google Play services' GoogleApiClient (obfuscated name p). No Play Games service is
// reachable here: connecting succeeds only when a player has signed in through the stand-in sign-in
// screen (com.google.android.gms.games.SignInActivity); otherwise it fails with SIGN_IN_REQUIRED and
// a resolution that opens that screen. Outcomes reach the listeners on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.SignInActivity;

import java.util.ArrayList;
import java.util.List;

public class p {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<r> connectionCallbacks = new ArrayList<r>();
    private final List<s> failedListeners = new ArrayList<s>();
    private boolean connecting;
    private boolean connected;

    p(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** registerConnectionCallbacks. */
    public void a(r callbacks) {
        connectionCallbacks.add(callbacks);
    }

    /** registerConnectionFailedListener. */
    public void a(s listener) {
        failedListeners.add(listener);
    }

    /** isConnectionCallbacksRegistered. */
    public boolean b(r callbacks) {
        return connectionCallbacks.contains(callbacks);
    }

    /** isConnectionFailedListenerRegistered. */
    public boolean b(s listener) {
        return failedListeners.contains(listener);
    }

    /** unregisterConnectionFailedListener. */
    public void c(s listener) {
        failedListeners.remove(listener);
    }

    /** connect(). */
    public void e() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(() -> {
            if (!connecting) {
                return; // disconnected meanwhile
            }
            connecting = false;
            if (SignInActivity.getSignedInPlayer(context) != null) {
                connected = true;
                for (r callbacks : new ArrayList<r>(connectionCallbacks)) {
                    callbacks.a((Bundle) null);
                }
            } else {
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent(context, SignInActivity.class));
                for (s listener : new ArrayList<s>(failedListeners)) {
                    listener.a(result);
                }
            }
        });
    }

    /** disconnect(). */
    public void g() {
        connecting = false;
        connected = false;
    }

    /** isConnected(). */
    public boolean i() {
        return connected;
    }
}
