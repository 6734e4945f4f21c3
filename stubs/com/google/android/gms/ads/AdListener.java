// Stand-in for AdMob's AdListener (its obfuscated name is a_2): told what happens to an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** onAdFailedToLoad(int errorCode). */
    public void a(int errorCode) {
    }

    /** onAdClosed(). */
    public void c() {
    }
}
