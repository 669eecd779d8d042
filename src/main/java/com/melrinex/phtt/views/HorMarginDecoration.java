/*
 * Shifts a horizontal list's first item right by margin pixels; other items get no offset, so only
 * the start of the row is inset.
 */
package com.melrinex.phtt.views;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class HorMarginDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    public HorMarginDecoration(float margin) {
        this.margin = (int) margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (itemPosition == 0) {
            outRect.set(margin, 0, 0, 0);
        }
    }
}
