// Stand-in for Google Play services' Preconditions (obfuscated name common.internal.e).
package com.google.android.gms.common.internal;

public final class e {
    private e() {
    }

    /** checkNotNull(T, Object). */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
