// Stand-in for Google Play services' GoogleApiClient.ConnectionCallbacks (obfuscated name r).
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
    /** onConnected(Bundle connectionHint). */
    void a(Bundle connectionHint);

    /** onConnectionSuspended(int cause). */
    void a(int cause);
}
