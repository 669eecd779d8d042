/*
 * Adds horizontal item spacing: height pixels on each item's right, on the first item's left, and
 * at the bottom when showBottom is set.
 */
package com.melbetra.phtt.weidget;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class BroadCastDecoration extends RecyclerView.ItemDecoration {
    private int height;
    private boolean showBottom;

    public BroadCastDecoration(int height) {
        this.height = height;
    }
    public BroadCastDecoration(int height, boolean showBottom) {
        this.height = height;
        this.showBottom = showBottom;
    }
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // With height 10 and no bottom, item 0 gets (10,0,10,0) and later items (0,0,10,0), giving
        // 10 at both ends and between items.
        if (itemPosition > 0) {
            outRect.set(0, 0, height, showBottom ? height : 0);
        } else {
            outRect.set(height, 0, height, showBottom ? height : 0);
        }
    }
}
