/*
 * Puts a left offset of margin pixels before every item except the one at position 0, spacing a
 * horizontal list without a leading gap.
 */
package com.melrinex.phtt.views;

import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

public class HostMarginDecoration  extends RecyclerView.ItemDecoration {

    private int margin = 0;

    public HostMarginDecoration(float margin){
        this.margin = (int) margin;
    }
    @Override
    public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

        if (position > 0)
            outRect.set(margin,0,0,0);


    }
}
