// Stand-in for the InfiniteViewPager library (InfiniteViewPager): a widget library not served here; a ViewPager that can scroll itself, wrapping at the end.
package com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {

    private static final long DEFAULT_AUTO_SCROLL_TIME = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNextPage();
            handler.postDelayed(this, autoScrollTime);
        }
    };
    private long autoScrollTime = DEFAULT_AUTO_SCROLL_TIME;

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollTime(long millis) {
        autoScrollTime = millis;
    }

    public void startAutoScroll() {
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, autoScrollTime);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollTask);
    }

    private void showNextPage() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = (getCurrentItem() + 1) % adapter.getCount();
        setCurrentItem(next, next != 0);
    }
}
