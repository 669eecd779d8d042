/*
 * A LinearLayoutManager whose smoothScrollToPosition runs its own LinearSmoothScroller at a fixed
 * speed per inch and ignores negative positions.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class MyCustomLayoutManager extends LinearLayoutManager {
    private Context mContext;
    private static final float MILLISECONDS_PER_INCH = 50f;

    public MyCustomLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Negative positions return without starting any scroll.
        if (position < 0) {
            return;
        }
        LinearSmoothScroller lsScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at densityDpi 440 this is 0.5, so scrolling 1000px takes
                // about 500ms, i.e. 220ms per inch on any screen.
                return 220f / displayMetrics.densityDpi;
            }
        };
        lsScroller.setTargetPosition(position);
        startSmoothScroll(lsScroller);
    }
}
