// Stand-in for the support library's FragmentManager (shrunk name z): a wrapper handing on to the
// framework's android.app.FragmentManager. One wrapper per framework manager.
package android.support.v4.app;

import java.util.Map;
import java.util.WeakHashMap;

public class z {
    private static final Map<android.app.FragmentManager, z> WRAPPERS = new WeakHashMap<>();

    final android.app.FragmentManager fm;

    private z(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    static z of(android.app.FragmentManager fm) {
        if (fm == null) {
            return null;
        }
        synchronized (WRAPPERS) {
            z wrapper = WRAPPERS.get(fm);
            if (wrapper == null) {
                wrapper = new z(fm);
                WRAPPERS.put(fm, wrapper);
            }
            return wrapper;
        }
    }

    /** findFragmentById. */
    public Fragment a(int id) {
        return (Fragment) fm.findFragmentById(id);
    }

    /** beginTransaction. */
    public ap a() {
        return new ap(fm.beginTransaction());
    }

    public FragmentTransaction beginTransaction() {
        return a();
    }
}
