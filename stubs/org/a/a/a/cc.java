// Stand-in for the obfuscated Checkout billing library: org.a.a.a.cc is a purchase flow. Its
// result is read by the activity; errors and verified purchases go to its listener.
package org.a.a.a;

import android.app.Activity;

public final class cc {
    /** Response codes of the flow's errors. */
    static final int EXCEPTION = 10001;
    static final int WRONG_SIGNATURE = 10002;

    /** The verifier the purchase result goes through. */
    public final cf a;
    final Activity activity;
    final int requestCode;
    ck<bz> listener;

    cc(Activity activity, int requestCode, ck<bz> listener, cf verifier) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.listener = listener;
        this.a = verifier;
    }

    /** Cancel: the listener is told nothing more. */
    public void a() {
        listener = null;
    }

    /** Fails the flow with a response code (the store's, or the flow's own). */
    public void a(int response) {
        if (listener != null) {
            listener.a(response, new Exception("Purchase failed, response " + response));
        }
    }

    public void a(Exception error) {
        if (listener != null) {
            listener.a(EXCEPTION, error);
        }
    }

    void succeed(bz purchase) {
        if (listener != null) {
            listener.a(purchase);
        }
    }
}
