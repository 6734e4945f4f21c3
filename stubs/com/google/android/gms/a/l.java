// Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder (obfuscated name a.l).
package com.google.android.gms.a;

import java.util.HashMap;
import java.util.Map;

public final class l {
    /** build(). */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
