// Stand-in for the support library's ActionBarDrawerToggle: the drawer's listener and the action
// bar's home indicator. The library's constructor also takes the open/close description string
// ids, which this app does not pass. The m-fields and getThemeUpIndicator() are the library's
// private members, reached by the app's activity.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout mDrawerLayout;
    public Drawable mHomeAsUpIndicator;
    private boolean mDrawerIndicatorEnabled = true;
    public boolean mHasCustomUpIndicator;
    private final Activity activity;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        mDrawerLayout = drawerLayout;
        mHomeAsUpIndicator = getThemeUpIndicator();
    }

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
        if (bar != null && mDrawerIndicatorEnabled) {
            bar.setHomeAsUpIndicator(mHomeAsUpIndicator);
        }
    }

    public Drawable getThemeUpIndicator() {
        TypedArray values = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = values.getDrawable(0);
        values.recycle();
        return indicator;
    }
}
