/*
 * Spaces horizontal list items: height pixels right of each, left of the first too, and below each
 * when showBottom is set.
 */
package com.melrinex.phtt.views;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class HorLineDecoration extends RecyclerView.ItemDecoration {
    private int height;
    private boolean showBottom;

    public HorLineDecoration(int height) {
        this.height = height;
    }

    public HorLineDecoration(int height, boolean showBottom) {
        this.height = height;
        this.showBottom = showBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // With height 8, item 0 gets left 8 and right 8, later items right 8 only, so neighbours
        // sit 8 apart.
        if (itemPosition > 0) {
            outRect.set(0, 0, height, showBottom ? height : 0);
        } else {
            outRect.set(height, 0, height, showBottom ? height : 0);
        }
    }
}
