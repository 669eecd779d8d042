/*
 * Gives each RecyclerView item a top offset of margin pixels and no left, right or bottom offset,
 * so rows are spaced apart vertically.
 */
package com.melbetra.phtt.weidget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FollowMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin = 0;

    public FollowMarginDecoration(float margin){
        // The cast drops the fraction, so a margin of 8.7 becomes 8 pixels.
        this.margin = (int) margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

            outRect.set(0,margin,0,0);

    }
}
