// Stand-in for the support library's ActionBarDrawerToggle: the drawer's listener and the action
// bar's home indicator. The library's constructor also takes the open/close description string
// ids, which this app does not pass.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout mDrawerLayout;
    private Drawable mHomeAsUpIndicator;
    private boolean mDrawerIndicatorEnabled = true;
    private boolean mHasCustomUpIndicator;
    private final Activity activity;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        mDrawerLayout = drawerLayout;
        mHomeAsUpIndicator = getThemeUpIndicator();
    }

    /**
     * Does nothing here; the library's toggle turns its indicator and updates the home button's
     * description.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }

    public boolean isDrawerIndicatorEnabled() {
        return mDrawerIndicatorEnabled;
    }

    /** Shows the current home indicator in the action bar. */
    public void syncState() {
        android.app.ActionBar bar = activity.getActionBar();
        // Shows the theme's up arrow instead of the library's drawer icon, and never looks at
        // whether the drawer is open.
        if (bar != null && mDrawerIndicatorEnabled) {
            bar.setHomeAsUpIndicator(mHomeAsUpIndicator);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (!mHasCustomUpIndicator) {
            mHomeAsUpIndicator = getThemeUpIndicator();
        }
        syncState();
    }

    /** Home opens or closes the start drawer, unless its lock mode holds it as it is. */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home && mDrawerIndicatorEnabled) {
            toggle();
            return true;
        }
        return false;
    }

    private void toggle() {
        int drawerLockMode = mDrawerLayout.getDrawerLockMode(Gravity.START);
        if (mDrawerLayout.isDrawerVisible(Gravity.START)
                && drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (drawerLockMode != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }

    private Drawable getThemeUpIndicator() {
        TypedArray values = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = values.getDrawable(0);
        values.recycle();
        return indicator;
    }
}
