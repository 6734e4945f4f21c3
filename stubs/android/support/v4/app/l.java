// Stand-in for the support library's DialogFragment under its shrunk name l: the same class as
// DialogFragment.
package android.support.v4.app;

public class l extends DialogFragment {
}
