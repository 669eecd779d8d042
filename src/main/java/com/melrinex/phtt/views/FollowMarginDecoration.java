/*
 * Gives every RecyclerView item a fixed gap above it and nothing on the other sides, so stacked
 * rows sit margin pixels apart.
 */
package com.melrinex.phtt.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FollowMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public FollowMarginDecoration(float margin) {
        // The cast drops the fraction, so 12.7 becomes 12.
        this.margin = (int) margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, margin, 0, 0);
    }
}
