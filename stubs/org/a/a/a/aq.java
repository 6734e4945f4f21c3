// Stand-in for the obfuscated Checkout billing library: org.a.a.a.aq is the listener told when the
// checkout is ready for requests.
package org.a.a.a;

public class aq {
    public void a(ah requests) {
    }
}
