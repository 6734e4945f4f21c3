// Stand-in for Google Play services' Status: the plain result of a call such as Games.signOut.
package com.google.android.gms.common.api;

/**
 * Exposes only a public field; Play services' Status offers getStatusCode() and isSuccess().
 */
public final class Status implements Result {
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }
}
