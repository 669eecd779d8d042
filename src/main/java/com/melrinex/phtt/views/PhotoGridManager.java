/*
 * A GridLayoutManager that catches an IndexOutOfBoundsException thrown while laying out children
 * and only prints its stack trace, so that exception does not leave onLayoutChildren.
 */
package com.melrinex.phtt.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PhotoGridManager extends GridLayoutManager {

    public PhotoGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
