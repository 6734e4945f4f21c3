// Stand-in for the obfuscated Checkout billing library: org.a.a.a.a_2 is the checkout of one
// activity. It keeps its purchase flows by request code in a, gives the inventory and, once
// started, the billing requests.
package org.a.a.a;

import android.app.Activity;
import android.util.SparseArray;

public class a_2 {
    /** Purchase flows by request code. */
    public final SparseArray<cc> a = new SparseArray<>();
    final Activity activity;
    final m billing;
    boolean started;

    public a_2(Activity activity, m billing) {
        this.activity = activity;
        this.billing = billing;
    }

    /** Start. */
    public void b() {
        started = true;
    }

    /** Stop. */
    public void a() {
        started = false;
    }

    /** Creates the purchase flow under request code 0xCAFE, its result going to listener. */
    public cc a(ck<bz> listener) {
        cc flow = new cc(activity, 0xCAFE, listener, billing.configuration.b());
        a.append(0xCAFE, flow);
        return flow;
    }

    /** Tells the listener the billing requests once the checkout is started. */
    public void a(aq listener) {
        if (started) {
            listener.a(new ah());
        }
    }

    public bk c() {
        return new bk(this);
    }
}
