// Stand-in for Google Play services' ResultCallback<R extends Result> (obfuscated name y).
package com.google.android.gms.common.api;

public interface y<R extends x> {
    /** onResult(R). */
    void a(R result);
}
