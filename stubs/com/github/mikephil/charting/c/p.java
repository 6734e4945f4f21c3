// Stand-in for MPAndroidChart's XAxis (obfuscated com.github.mikephil.charting.c.p), written from the app's calls. The app
// calls only styling setters whose constant arguments were removed when the library was shrunk;
// what they set is not known, so they leave the axis as it is.
package com.github.mikephil.charting.c;

public class p {
    public void a() {
    }

    public void i() {
    }

    public void k() {
    }

    public void p() {
    }

    public void q() {
    }

    public void x() {
    }
}
