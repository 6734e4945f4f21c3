// Stand-in for the design library's Snackbar: a bar with a text (id snackbar_text of the app)
// shown at the bottom of a CoordinatorLayout while SnackbarManager lets it.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    private final View view;
    private int duration;
    private final SnackbarManager.Callback managerCallback = new SnackbarManager.Callback() {
        @Override
        public void show() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }

        @Override
        public void dismiss(int event) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    hideView();
                }
            });
        }
    };
    private final ViewGroup parent;

    private Snackbar(ViewGroup parent, CharSequence text) {
        this.parent = parent;
        Context context = parent.getContext();
        FrameLayout bar = new FrameLayout(context);
        bar.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        TextView textView = new TextView(context);
        textView.setId(context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName()));
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        bar.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view = bar;
    }

    /** The bar goes into the view's CoordinatorLayout. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        Snackbar snackbar = new Snackbar(findSuitableParent(view), text);
        snackbar.duration = duration;
        return snackbar;
    }

    /**
     * When no CoordinatorLayout, content frame or other FrameLayout is found this returns null and
     * the constructor fails on parent.getContext() with a NullPointerException; the library's make
     * throws IllegalArgumentException instead.
     */
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                fallback = (ViewGroup) view;
            }
            ViewParent viewParent = view.getParent();
            view = viewParent instanceof View ? (View) viewParent : null;
        }
        return fallback;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public void show() {
        SnackbarManager.getInstance().show(duration, managerCallback);
    }

    private void showView() {
        // The bar is added at once, with none of the library's slide-in animation.
        if (view.getParent() == null) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        SnackbarManager.getInstance().onShown(managerCallback);
    }

    private void hideView() {
        parent.removeView(view);
        SnackbarManager.getInstance().onDismissed(managerCallback);
    }
}
