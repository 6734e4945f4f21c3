// Stand-in for the support library's FragmentActivity: an android.app.Activity whose fragment
// manager is the framework's, wrapped as z.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    /** getSupportFragmentManager. */
    public z c() {
        return z.of(getFragmentManager());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        a();
    }

    /** onResumeFragments: runs once the fragments are resumed. */
    protected void a() {
    }
}
