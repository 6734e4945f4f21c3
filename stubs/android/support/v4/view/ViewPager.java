// Stand-in for the support library's ViewPager: shows the current page of its PagerAdapter and
// keeps the pages next to it instantiated; a horizontal fling or setCurrentItem changes the page
// and tells the page-change listener.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** State 0 idle, 1 dragging, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final SparseArray<Object> items = new SparseArray<>();
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private boolean firstLayout = true;
    private final GestureDetector swipe;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (adapter == null || Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int target = current + (vx < 0 ? 1 : -1);
                if (target < 0 || target >= adapter.getCount()) {
                    return false;
                }
                // The page changes in one step once a fling ends, unlike ViewPager, which moves
                // pages with the finger while dragging and reports state 1.
                setItem(target, 1);
                return true;
            }
        });
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            adapter.finishUpdate(this);
            items.clear();
            adapter.pager = null;
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Before the first layout the page changes at once; later it settles (state 2, then 0). */
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Without smooth scrolling (or before the first layout) the page changes at once. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        setItem(item, smoothScroll && !firstLayout ? 2 : 0);
    }

    private void setItem(int item, int movingState) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current && items.size() > 0) {
            return;
        }
        // No animation runs here; smooth scrolling only reports state 2 before the change and 0
        // after it.
        if (movingState != 0 && listener != null) {
            listener.onPageScrollStateChanged(movingState);
        }
        current = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
            // onPageScrolled comes once, with offset 0, after the page is selected; ViewPager
            // reports it on every frame of a scroll.
            listener.onPageScrolled(item, 0f, 0);
            if (movingState != 0) {
                listener.onPageScrollStateChanged(0);
            }
        }
    }

    void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (adapter.getItemPosition(items.valueAt(i)) == PagerAdapter.POSITION_NONE || items.keyAt(i) >= adapter.getCount()) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
                items.removeAt(i);
            }
        }
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
    }

    /** Keeps the current page and its neighbours instantiated and shows the current one. */
    private void populate() {
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - current) > 1 || position >= count) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
            if (items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        showCurrent();
    }

    private void showCurrent() {
        Object page = items.get(current);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages are not laid side by side and scrolled as in ViewPager; every child except the
            // current page's view is set GONE.
            child.setVisibility(page != null && adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (adapter != null) {
            showCurrent();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayout) {
            firstLayout = false;
            if (listener != null && adapter != null) {
                listener.onPageScrolled(current, 0f, 0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flung = swipe.onTouchEvent(event);
        return super.dispatchTouchEvent(event) || flung || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
