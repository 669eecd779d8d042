/*
 * Adds spacing to the left, right and bottom of every item, with none on top.
 */
package com.melrinex.phtt.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerNormalDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;

    public VerNormalDecoration(float spacing, int spanCount) {
        // The float is truncated, so 8.7 becomes 8 pixels.
        this.spacing = (int) spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, 0, spacing, spacing);
    }
}
