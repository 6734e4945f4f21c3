// Stand-in for the design library's Snackbar under its shrunk name g: the same class as Snackbar.
package android.support.design.widget;

import android.view.ViewGroup;

public class g extends Snackbar {
    g(ViewGroup parent, CharSequence text) {
        super(parent, text);
    }
}
