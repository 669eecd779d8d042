/*
 * ViewPager whose swiping can be turned off at run time through setScrollable. Both touch handlers
 * use the same check: when swiping is disabled, or when the pager is on item 0 with no child
 * views, they return false and never reach ViewPager's own handling.
 */
package com.melbetra.phtt.weidget.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    /**
     * Defaults to true, so swiping works until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollable) {
            // An empty pager declines the touch instead of passing it to ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onInterceptTouchEvent(ev);
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return false;
        }
    }


    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
