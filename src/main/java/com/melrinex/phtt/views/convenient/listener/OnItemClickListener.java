/*
 * Callback interface that reports the clicked item's position as an int.
 */
package com.melrinex.phtt.views.convenient.listener;

/**
 * 页面item点击事件的回调。
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
