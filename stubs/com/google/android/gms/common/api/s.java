// Stand-in for Google Play services' GoogleApiClient.OnConnectionFailedListener (obfuscated name s).
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface s {
    /** onConnectionFailed(ConnectionResult). */
    void a(ConnectionResult result);
}
