/*
 * Layout manager for a one-item-per-page list that turns scrolling into page events for an
 * OnPageChangeListener. A PagerSnapHelper makes each fling settle on a single item, and when
 * scrolling goes idle the snapped item is reported as selected. The scrollBy overrides store the
 * sign of the last scroll step, which tells the listener whether a detaching item left because the
 * user moved forward or back. When the first child attaches to an empty list, onPageEmpty is
 * reported.
 */
package com.melbetra.phtt.alivod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class PagerLayoutManager extends LinearLayoutManager {
    private OnPageChangeListener pageListener;
    /**
     * The last dx or dy passed to scrolling, positive when moving toward higher positions; only
     * its sign is read.
     */
    private int scrollDelta;
    private PagerSnapHelper snapHelper;

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(OnPageChangeListener pageListener) {

        this.pageListener = pageListener;
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Zero counts as forward. For example, scrolling down with dy 40 releases the item
            // leaving the screen with isNext true.
            if (scrollDelta >= 0 ) {
                if (pageListener != null)
                    pageListener.onPageRelease(true, getPosition(view));
             } else {
                if (pageListener != null)
                    pageListener.onPageRelease(false, getPosition(view));
                    }
        }

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child count of 1 at attach time means this child is the only one laid out, so the
            // list had no children before it.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onPageEmpty();
            }
        }
    };

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener are attached each time the RecyclerView attaches
        // to the window; onDetachedFromWindow removes the listener again.
        snapHelper.attachToRecyclerView(view);

        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
             case RecyclerView.SCROLL_STATE_IDLE:
                // findSnapView returns null when there are no children, and nothing is reported in
                // that case.
                View view = snapHelper.findSnapView(this);
                if (view == null) return;
                int position = getPosition(view);
                // isBottom is true only for the last adapter item; for example, position 9 of 10
                // items.
                if (pageListener != null)
                    pageListener.onPageSelected(position, position == getItemCount() - 1);
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the requested delta before scrolling; the detach callback reads it later.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position, boolean isBottom);

        void onPageRelease(boolean isNext, int position);

        void onPageEmpty();
    }
}
