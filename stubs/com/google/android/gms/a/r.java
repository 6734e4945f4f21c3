// Stand-in for Google Analytics' Tracker (obfuscated name a.r): keeps and logs the hits it is sent.
package com.google.android.gms.a;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class r {
    /** Advertising-id collection flag. */
    public boolean a;
    private final Map<String, String> params = new HashMap<String, String>();
    /** Hits sent, each with the tracker's parameters at the time. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    /** set(key, value); a null value clears the key. */
    public void a(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /** send(hit). */
    public void a(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.putAll(hit);
        hits.add(sent);
        Log.d("Analytics", "hit " + sent);
    }
}
