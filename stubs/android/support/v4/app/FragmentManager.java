// Stand-in for the support library's FragmentManager: a wrapper handing on to the framework's
// android.app.FragmentManager. One wrapper per framework manager.
package android.support.v4.app;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentManager {
    private static final Map<android.app.FragmentManager, FragmentManager> WRAPPERS = new WeakHashMap<>();

    final android.app.FragmentManager fm;

    private FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    static FragmentManager of(android.app.FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        synchronized (WRAPPERS) {
            FragmentManager wrapper = WRAPPERS.get(fm);
            if (wrapper == null) {
                wrapper = new FragmentManager(fm);
                WRAPPERS.put(fm, wrapper);
            }
            return wrapper;
        }
    }

    public Fragment findFragmentById(int id) {
        // Throws ClassCastException for a plain android.app.Fragment that is not this package's
        // Fragment.
        return (Fragment) fm.findFragmentById(id);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }
}
