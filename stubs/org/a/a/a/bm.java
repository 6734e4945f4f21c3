// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bm is the inventory of one
// product type (supported b, purchases c, listed SKUs d).
package org.a.a.a;

import java.util.ArrayList;
import java.util.List;

public final class bm {
    public boolean b;
    public final List<bz> c = new ArrayList<>();
    public final List<cr> d = new ArrayList<>();
}
