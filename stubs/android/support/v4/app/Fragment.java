// Stand-in for the support library's android.support.v4.app.Fragment: the framework's
// android.app.Fragment, whose members have the support library's names. Its getFragmentManager()
// is the framework's android.app.FragmentManager, with the same beginTransaction() and
// findFragmentById().
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
    public Fragment() {
    }
}
