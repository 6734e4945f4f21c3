// Stand-in for the design library's Snackbar (also named g, its subclass here): a bar with a text
// (id snackbar_text of the app) shown at the bottom of a CoordinatorLayout while SnackbarManager
// (bm) lets it. Fields: c the bar's view, d its duration, e its manager callback.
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

    public final View c;
    public int d;
    public final bo e = new bo() {
        @Override
        public void a() {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showView();
                }
            });
        }

        @Override
        public void a(int event) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    hideView();
                }
            });
        }
    };
    private final ViewGroup parent;

    Snackbar(ViewGroup parent, CharSequence text) {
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
        c = bar;
        d = 0;
    }

    /** make(view, text, LENGTH_LONG): the bar goes into the view's CoordinatorLayout. */
    public static g a(View view, CharSequence text) {
        ViewGroup fallback = null;
        while (view != null) {
            if (view instanceof CoordinatorLayout) {
                return new g((ViewGroup) view, text);
            }
            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return new g((ViewGroup) view, text);
                }
                fallback = (ViewGroup) view;
            }
            ViewParent viewParent = view.getParent();
            view = viewParent instanceof View ? (View) viewParent : null;
        }
        return new g(fallback, text);
    }

    private void showView() {
        if (c.getParent() == null) {
            parent.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        bm.a().b(e);
    }

    private void hideView() {
        parent.removeView(c);
        bm.a().a(e);
    }
}
