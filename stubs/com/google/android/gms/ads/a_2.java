// Stand-in for AdMob's AdListener under its obfuscated name (a, renamed a_2 by the decompiler).
package com.google.android.gms.ads;

public class a_2 extends AdListener {
    public a_2() {
    }
}
