// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bo is an inventory request
// (SKU codes per product type in a, product types whose purchases are loaded in b).
package org.a.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class bo {
    public final Map<String, List<String>> a = new HashMap<>();
    public final Set<String> b = new HashSet<>();

    public bo() {
        for (String product : by.a) {
            a.put(product, new ArrayList<String>());
        }
    }
}
