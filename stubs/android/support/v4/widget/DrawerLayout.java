// Stand-in for the support library's DrawerLayout: a FrameLayout whose children with a start or
// end layout_gravity are drawers, hidden until opened. Opening or closing one tells the
// DrawerListener; a touch outside an open drawer closes it.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    /** Listener told when a drawer has opened or closed. */
    public interface DrawerListener {
        /**
         * Only open and closed are reported; the library's listener also gets slide offsets and
         * drag state changes.
         */
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    /** Drawers cast their shadow by elevation. */
    private static final boolean SET_DRAWER_SHADOW_FROM_ELEVATION = Build.VERSION.SDK_INT >= 21;
    /** Shadow of the start drawer, used where elevation is not. */
    private Drawable mShadowStart;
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
                // Drawers are hidden by visibility rather than moved off-screen, so unlike the
                // library they cannot be swiped in from the edge.
                child.setVisibility(GONE);
                if (SET_DRAWER_SHADOW_FROM_ELEVATION) {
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

    /** Nothing in the app locks a drawer, so it is always unlocked. */
    public int getDrawerLockMode(int edgeGravity) {
        return LOCK_MODE_UNLOCKED;
    }

    public void setDrawerShadow(int resId, int gravity) {
        setDrawerShadow(ContextCompat.getDrawable(getContext(), resId), gravity);
    }

    /** Only the start drawer's shadow is kept, and only where elevation is not used. */
    public void setDrawerShadow(Drawable shadowDrawable, int gravity) {
        if (SET_DRAWER_SHADOW_FROM_ELEVATION) {
            return;
        }
        if ((gravity & Gravity.START) == Gravity.START) {
            mShadowStart = shadowDrawable;
        }
        resolveShadowDrawables();
        invalidate();
    }

    /** The start drawer shows mShadowStart at its edge when elevation is not used. */
    private void resolveShadowDrawables() {
        View drawer = findDrawerWithGravity(Gravity.START);
        if (drawer != null && !SET_DRAWER_SHADOW_FROM_ELEVATION) {
            drawer.setForeground(mShadowStart);
        }
    }

    private View findDrawerWithGravity(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && edgeOf(child) == edge) {
                return child;
            }
        }
        return null;
    }

    private View requireDrawerWithGravity(int gravity) {
        View drawer = findDrawerWithGravity(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + gravityToString(gravity));
        }
        return drawer;
    }

    public void openDrawer(int gravity) {
        View drawer = requireDrawerWithGravity(gravity);
        if (!isDrawerOpen(drawer)) {
            // The drawer appears at once; the library slides it in and dims the content behind it.
            drawer.setVisibility(VISIBLE);
            drawer.bringToFront();
            if (listener != null) {
                listener.onDrawerOpened(drawer);
            }
        }
    }

    private static String gravityToString(int gravity) {
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            return "LEFT";
        }
        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            return "RIGHT";
        }
        return Integer.toHexString(gravity);
    }

    public void closeDrawer(int gravity) {
        closeDrawer(requireDrawerWithGravity(gravity));
    }

    public void closeDrawer(View drawer) {
        if (!isDrawer(drawer)) {
            throw new IllegalArgumentException("View " + drawer + " is not a sliding drawer");
        }
        if (isDrawerOpen(drawer)) {
            drawer.setVisibility(GONE);
            if (listener != null) {
                listener.onDrawerClosed(drawer);
            }
        }
    }

    public boolean isDrawerOpen(View drawer) {
        // Any visible child counts as open here, drawer or not, whereas the library throws for a
        // view that is not a drawer.
        return drawer.getVisibility() == VISIBLE;
    }

    /** Drawers don't slide here, so visible means open. */
    public boolean isDrawerVisible(View drawer) {
        return isDrawerOpen(drawer);
    }

    public boolean isDrawerVisible(int drawerGravity) {
        View drawer = findDrawerWithGravity(drawerGravity);
        return drawer != null && isDrawerVisible(drawer);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                if (isDrawer(child) && isDrawerOpen(child) && !bounds.contains((int) event.getX(), (int) event.getY())) {
                    closeDrawer(child);
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
