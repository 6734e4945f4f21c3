// Stand-in for Google Play services' GoogleApiClient. No Play Games service is reachable here:
// connecting succeeds only when a player has signed in through the stand-in sign-in screen
// (com.google.android.gms.games.SignInActivity); otherwise it fails with SIGN_IN_REQUIRED and a
// resolution that opens that screen. Outcomes reach the listeners on the main looper.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.SignInActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();
    private boolean connecting;
    private boolean connected;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public boolean isConnectionCallbacksRegistered(ConnectionCallbacks callbacks) {
        return connectionCallbacks.contains(callbacks);
    }

    public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
        return failedListeners.contains(listener);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.remove(listener);
    }

    /**
     * onConnectionSuspended is never called here, unlike Play services, where it follows a lost
     * service connection.
     */
    public void connect() {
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
                for (ConnectionCallbacks callbacks : new ArrayList<ConnectionCallbacks>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            } else {
                ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                        new Intent(context, SignInActivity.class));
                for (OnConnectionFailedListener listener : new ArrayList<OnConnectionFailedListener>(failedListeners)) {
                    listener.onConnectionFailed(result);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final Context context;
        private final Set<Scope> scopes = new HashSet<Scope>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Drops the API, and build() never checks that one was added, unlike Play services, whose
         * build() rejects a client with no API.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            if (scope == null) {
                throw new NullPointerException("Scope must not be null");
            }
            scopes.add(scope);
            return this;
        }

        /**
         * The scopes are not passed on; connect() asks only whether a player has signed in.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
