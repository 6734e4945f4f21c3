// Stand-in for MPAndroidChart's YAxis (obfuscated com.github.mikephil.charting.c.r), written from the app's calls. The app
// calls only styling setters whose constant arguments were removed when the library was shrunk;
// what they set is not known, so they leave the axis as it is.
package com.github.mikephil.charting.c;

public class r {
    public void a() {
    }

    public void e() {
    }

    public void p() {
    }

    public void x() {
    }

    public void z() {
    }

    public void D() {
    }
}
