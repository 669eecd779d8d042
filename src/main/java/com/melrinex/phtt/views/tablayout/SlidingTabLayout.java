package com.melrinex.phtt.views.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sliding tab strip over the pagers of the rank, badge, relation and profile screens: the
 * FlycoTabLayout SlidingTabLayout (setViewPager, setCurrentTab, setOnTabSelectListener and its
 * tl_* attributes) under the app's own name.
 */
public class SlidingTabLayout extends com.flyco.tablayout.SlidingTabLayout {

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
