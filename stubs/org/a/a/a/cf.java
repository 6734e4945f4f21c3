// Stand-in for the obfuscated Checkout billing library: org.a.a.a.cf is the purchase verifier.
package org.a.a.a;

import java.util.List;

public interface cf {
    void b(List<bz> purchases, ck<List<bz>> listener);
}
