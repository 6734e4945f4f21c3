// Stand-in for the obfuscated Checkout billing library: org.a.a.a.by holds the product types.
package org.a.a.a;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class by {
    public static final List<String> a = Collections.unmodifiableList(Arrays.asList("inapp", "subs"));

    public static void a(String product) {
        if (!a.contains(product)) {
            throw new IllegalArgumentException("Unsupported product: " + product);
        }
    }
}
