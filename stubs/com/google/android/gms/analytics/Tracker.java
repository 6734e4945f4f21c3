// Stand-in for Google Analytics' Tracker: keeps and logs the hits it is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {
    private boolean advertisingIdCollection;
    private final Map<String, String> params = new HashMap<String, String>();
    /** Hits sent, each with the tracker's parameters at the time. */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    /** A null value clears the key. */
    public void set(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    /**
     * Records and logs the hit instead of sending it, unlike Google Analytics, which queues hits
     * for upload.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(params);
        sent.putAll(hit);
        hits.add(sent);
        Log.d("Analytics", "hit " + sent);
    }
}
