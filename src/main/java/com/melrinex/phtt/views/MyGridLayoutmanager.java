/*
 * A GridLayoutManager whose onLayoutChildren catches an IndexOutOfBoundsException from the base
 * layout pass, prints its stack trace and returns, so that exception never reaches RecyclerView.
 * The constructors only forward to the matching GridLayoutManager ones.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutmanager extends GridLayoutManager {

    public MyGridLayoutmanager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If this throws, the pass ends where the exception arose and the layout stays as that
            // point left it.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    public MyGridLayoutmanager(Context context, int spanCount) {

        super(context, spanCount);

    }

    public MyGridLayoutmanager(Context context, int spanCount, int orientation,
                               boolean reverseLayout) {

        super(context, spanCount, orientation, reverseLayout);

    }

}
