/*
 * Adds a left offset of margin pixels, truncated from the float given, before the item at position
 * 0 only, so a horizontal list starts indented.
 */
package com.melbetra.phtt.weidget;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class HorMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin = 0;

    public HorMarginDecoration(float margin){
        this.margin = (int) margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
        if (position == 0){
            outRect.set(margin,0,0,0);
        }
    }

}
