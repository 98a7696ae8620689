// Stand-in for the support library's ViewPager: shows one page fragment of its adapter at a time; a
// horizontal swipe turns the page.
package android.support.v4.view;

import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Shows the current page by making the current fragment's view the only visible child; pages stay
 * instantiated once made, unlike the library, which destroys pages beyond its offscreen limit. A
 * horizontal swipe past the touch slop turns one page on release, without dragging, animation or
 * fling.
 */
public class ViewPager extends FrameLayout {
    private final SparseArray<Object> pages = new SparseArray<>();
    private final int touchSlop;
    private FragmentPagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        pages.clear();
        current = 0;
        populate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int item) {
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) return;
        current = item;
        populate();
        if (listener != null) listener.onPageSelected(item);
    }

    // Instantiates the current page and its neighbours, as the library does, and shows the current one.
    private void populate() {
        for (int p = Math.max(0, current - 1); p <= Math.min(adapter.getCount() - 1, current + 1); p++) {
            if (pages.get(p) == null) pages.put(p, adapter.instantiateItem(this, p));
        }
        for (int c = 0; c < getChildCount(); c++) show(getChildAt(c));
    }

    private void show(View child) {
        Object page = pages.get(current);
        boolean isCurrent = page instanceof Fragment && ((Fragment) page).getView() == child;
        child.setVisibility(isCurrent ? VISIBLE : GONE);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        show(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - downX) > touchSlop) {
            setCurrentItem(current + (ev.getX() < downX ? 1 : -1));
        }
        return true;
    }

    // Of the library's three page callbacks, the one the app uses.
    public interface OnPageChangeListener {
        // The page at position became the current one.
        void onPageSelected(int position);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
        }
    }
}
