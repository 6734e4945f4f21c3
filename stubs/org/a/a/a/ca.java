// Stand-in for the obfuscated Checkout billing library: org.a.a.a.ca is a purchase's state
// (the store's purchaseState 0, 1, 2).
package org.a.a.a;

public enum ca {
    PURCHASED, CANCELLED, REFUNDED
}
