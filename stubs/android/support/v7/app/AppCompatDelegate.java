// Stand-in for the support library's AppCompatDelegate, the type of aa.e(): a() is
// getSupportActionBar, a(Toolbar) setSupportActionBar, both on the framework activity.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public ActionBar a() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    public void a(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
