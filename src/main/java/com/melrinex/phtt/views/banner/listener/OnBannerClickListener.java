package com.melrinex.phtt.views.banner.listener;

/**
 * Kept for older callers; new code should implement OnBannerListener, which has the same callback.
 */
@Deprecated
public interface OnBannerClickListener {
    /**
     * Each page is clicked
     *
     * @param position position of the clicked page
     */
    void OnBannerClick(int position);
}
