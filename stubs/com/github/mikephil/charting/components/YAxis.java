// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components), written from the app's calls. The
// app calls only styling setters whose constant arguments were removed when the library was shrunk, so their
// names are those of the shrunk library; what they set is not known, so they leave the axis as it is.
package com.github.mikephil.charting.components;

public class YAxis {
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
