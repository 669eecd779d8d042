/*
 * A ViewPager that ignores all touch input while noScroll is true, so pages change only through
 * setCurrentItem calls. noScroll starts true and nothing in this class changes it.
 */
package com.melbetra.phtt.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean noScroll=true;
    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false never claims the gesture, so child pages still get their touches but the
        // pager never starts a drag.
        if(!noScroll)
            return super.onInterceptTouchEvent(event);
        else
            return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!noScroll)
            return super.onTouchEvent(event);
        else
            return false;

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Passes smoothScroll false, so the one-argument form switches pages instantly instead of
        // animating.
        super.setCurrentItem(item, false);
    }

}
