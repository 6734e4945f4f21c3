// Stand-in for Google Analytics' HitBuilders.EventBuilder (obfuscated name a.m).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public final class m {
    private final Map<String, String> hit = new HashMap<String, String>();

    public m() {
        hit.put("&t", "event");
    }

    /** setCategory. */
    public m a(String category) {
        hit.put("&ec", category);
        return this;
    }

    /** setAction. */
    public m b(String action) {
        hit.put("&ea", action);
        return this;
    }

    /** setLabel. */
    public m c(String label) {
        hit.put("&el", label);
        return this;
    }

    /** setValue. */
    public m a(long value) {
        hit.put("&ev", Long.toString(value));
        return this;
    }

    /** build(). */
    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
