/*
 * Deprecated callback that receives the clicked banner position; OnBannerListener declares the
 * same method.
 */
package com.melbetra.phtt.weidget.banner.listener;

@Deprecated
public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
