// Stand-in for the support library's AppCompatActivity (shrunk name aa): a FragmentActivity whose
// delegate e() hands the action bar calls on to the framework's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class aa extends FragmentActivity {
    private AppCompatDelegate delegate;

    /** getDelegate. */
    public AppCompatDelegate e() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
