/*
 * Gives each grid item spacing pixels on the left, right and bottom and none on top; the fraction
 * of the given spacing is dropped.
 */
package com.melbetra.phtt.weidget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridNormalDecoration extends RecyclerView.ItemDecoration {
    private int spacing  = 0;
    private  int spanCount;
    public GridNormalDecoration(float spacing,int spanCount){
        this.spacing = (int) spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 10, neighbouring columns end up 20 px apart and edge items sit 10 px from
        // the sides.
        outRect.set(spacing,0,spacing,spacing);
    }
}
