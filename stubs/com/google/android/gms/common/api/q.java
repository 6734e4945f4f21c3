// Stand-in for Google Play services' GoogleApiClient.Builder (obfuscated name q).
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class q {
    private final Context context;
    /** mScopes. */
    public final Set<Scope> a = new HashSet<Scope>();

    public q(Context context) {
        this.context = context;
    }

    /** addApi(Api). */
    public q a(Api api) {
        return this;
    }

    /** build(). */
    public p b() {
        return new p(context);
    }
}
