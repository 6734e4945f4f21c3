// Stand-in for the support library's FragmentActivity: an android.app.Activity whose fragment
// manager is the framework's, wrapped as the support FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() {
        return FragmentManager.of(getFragmentManager());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The library's onResumeFragments resumes its fragments; here it is empty, as the
        // framework's Activity resumes them itself.
        onResumeFragments();
    }

    /** Runs once the fragments are resumed. */
    protected void onResumeFragments() {
    }
}
