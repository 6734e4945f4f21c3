// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bn is a loaded inventory, one
// bm per product type.
package org.a.a.a;

import java.util.HashMap;
import java.util.Map;

public final class bn {
    public final Map<String, bm> b = new HashMap<>();
}
