/*
 * Callback that receives the index of the banner page that was clicked.
 */
package com.melrinex.phtt.views.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
