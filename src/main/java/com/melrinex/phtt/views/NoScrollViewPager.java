/*
 * A ViewPager whose pages change only from code. noScroll starts true and nothing here changes it,
 * so both touch callbacks return false and swipes never page it. setCurrentItem(int) jumps without
 * animation.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * No code here reassigns this field, so touch paging stays off for every instance.
     */
    private boolean noScroll = true;


    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll to false, so a one-argument call switches pages at once.
        super.setCurrentItem(item, false);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While noScroll is true, the short-circuit skips the superclass, so child touches are
        // never intercepted.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }
}
