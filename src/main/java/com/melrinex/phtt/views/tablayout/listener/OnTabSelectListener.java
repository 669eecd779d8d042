package com.melrinex.phtt.views.tablayout.listener;

/**
 * Tab selection callbacks of {@link com.melrinex.phtt.views.tablayout.SlidingTabLayout}:
 * onTabSelect(position) when a tab is tapped, onTabReselect(position) when the current one is.
 */
public interface OnTabSelectListener extends com.flyco.tablayout.listener.OnTabSelectListener {
}
