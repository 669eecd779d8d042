/*
 * ViewPager whose swiping can be switched off. Both touch hooks return false when scrollable is
 * false, so paging gestures are neither intercepted nor handled; otherwise they defer to
 * ViewPager.
 */
package com.melrinex.phtt.views.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

    private boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(scrollable){
            // An empty pager reports item 0 and no children, so touches pass through rather than
            // reaching ViewPager with nothing to page.
            if(getCurrentItem()==0&&getChildCount()==0){
                return false;
            }else {
                return super.onInterceptTouchEvent(ev);
            }
        }else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(scrollable){
            if(getCurrentItem()==0&&getChildCount()==0){
                return false;
            }else {
                return super.onTouchEvent(ev);
            }
        }else {
            return false;
        }
    }
}
