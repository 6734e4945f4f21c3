// Stand-in for the obfuscated Checkout billing library: org.a.a.a.bl is told the loaded inventory.
package org.a.a.a;

public interface bl {
    void a(bn products);
}
