package com.melrinex.phtt.views.universal;

import android.view.View;

/**
 * A list row of the universal adapter: its views by id, and setters for the common properties.
 * Each setter returns the holder so calls can be chained.
 */
public interface UnViewHolder {

    <T extends View> T getView(int viewId);

    UnViewHolder setText(int viewId, CharSequence text);

    UnViewHolder setTextColor(int viewId, int color);

    /** Loads the picture at the address into the image view. */
    UnViewHolder setImageResource(int viewId, String url);

    UnViewHolder setBackgrounResource(int viewId, int resId);

    UnViewHolder setViewVisibility(int viewId, int visibility);
}
