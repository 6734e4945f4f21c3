// Stand-in for Google Play services' PendingResult<R extends Result>: the result of a call, handed to
// its callback on the main looper as the real client does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public final class PendingResult<R extends x> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** setResultCallback(ResultCallback). */
    public void a(final y<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }
}
