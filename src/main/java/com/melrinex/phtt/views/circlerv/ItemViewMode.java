package com.melrinex.phtt.views.circlerv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * How a CircleRecyclerView shapes each visible item from its place in the list (after every
 * layout and scroll).
 */
public interface ItemViewMode {
    void applyToView(View v, RecyclerView parent);
}
