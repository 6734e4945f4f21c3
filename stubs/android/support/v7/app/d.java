// Stand-in for the support library's ActionBarDrawerToggle (shrunk name d): the drawer's listener
// and the action bar's home indicator. Fields: a drawer layout, b home-as-up indicator,
// c drawer indicator enabled, d custom up indicator set.
package android.support.v7.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;

public class d implements DrawerLayout.DrawerListener {
    public final DrawerLayout a;
    public Drawable b;
    public boolean c = true;
    public boolean d;
    private final Activity activity;

    public d(Activity activity, DrawerLayout drawerLayout) {
        this.activity = activity;
        a = drawerLayout;
        b = d();
    }

    /** onDrawerOpened. */
    @Override
    public void a() {
    }

    /** onDrawerClosed. */
    @Override
    public void b() {
    }

    /** syncState: shows the current home indicator in the action bar. */
    public void c() {
        android.app.ActionBar bar = activity.getActionBar();
        if (bar != null && c) {
            bar.setHomeAsUpIndicator(b);
        }
    }

    /** getThemeUpIndicator. */
    public Drawable d() {
        TypedArray values = activity.obtainStyledAttributes(new int[] {android.R.attr.homeAsUpIndicator});
        Drawable indicator = values.getDrawable(0);
        values.recycle();
        return indicator;
    }
}
