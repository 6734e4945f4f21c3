// Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components), written from the app's calls. The
// app calls only styling setters whose constant arguments were removed when the library was shrunk, so their
// names are those of the shrunk library; what they set is not known, so they leave the axis as it is.
package com.github.mikephil.charting.components;

public class XAxis {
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
