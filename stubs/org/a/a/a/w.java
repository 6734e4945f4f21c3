// Stand-in for the obfuscated Checkout billing library: org.a.a.a.w is the billing configuration
// (public key a() and purchase verifier b()).
package org.a.a.a;

public abstract class w {
    public abstract String a();

    public abstract cf b();
}
