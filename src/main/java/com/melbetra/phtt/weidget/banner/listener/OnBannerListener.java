/*
 * Callback that receives the position of a clicked banner item.
 */
package com.melbetra.phtt.weidget.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
