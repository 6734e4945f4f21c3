// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a start or
// end layout_gravity are drawers, hidden until opened. Opening or closing one tells the
// DrawerListener; a touch outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /** Listener told when a drawer has opened (a) or closed (b). */
    public interface DrawerListener {
        void a();

        void b();
    }

    /** SET_DRAWER_SHADOW_FROM_ELEVATION: drawers cast their shadow by elevation. */
    public static boolean c = Build.VERSION.SDK_INT >= 21;
    /** Shadow of the start drawer, used where elevation is not (c false). */
    public Drawable k;
    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                child.setVisibility(GONE);
                if (c) {
                    child.setElevation(10 * getResources().getDisplayMetrics().density);
                }
            }
        }
    }

    private int edgeOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int edge = edgeOf(child);
        return edge == Gravity.LEFT || edge == Gravity.RIGHT;
    }

    public void setDrawerListener(DrawerListener drawerListener) {
        listener = drawerListener;
    }

    /** getDrawerLockMode: nothing in the app locks a drawer, so it is always unlocked (0). */
    public int a(int edgeGravity) {
        return 0;
    }

    /** resolveShadowDrawables: the start drawer shows k at its edge when elevation is not used. */
    public void a() {
        View drawer = b(Gravity.START);
        if (drawer != null && !c) {
            drawer.setForeground(k);
        }
    }

    /** findDrawerWithGravity. */
    public View b(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && edgeOf(child) == edge) {
                return child;
            }
        }
        return null;
    }

    /** openDrawer(START). */
    public void b() {
        View drawer = b(Gravity.START);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + c(Gravity.START));
        }
        if (!f(drawer)) {
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            if (listener != null) {
                listener.a();
            }
        }
    }

    /** gravityToString. */
    public static String c(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    /** closeDrawer(View). */
    public void e(View drawer) {
        if (!isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        if (f(drawer)) {
            drawer.setVisibility(GONE);
            if (listener != null) {
                listener.b();
            }
        }
    }

    /** isDrawerOpen(View). */
    public static boolean f(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** isDrawerVisible(View): drawers don't slide here, so visible means open. */
    public static boolean g(View drawer) {
        return f(drawer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                if (isDrawer(child) && f(child) && !bounds.contains((int) event.getX(), (int) event.getY())) {
                    e(child);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
