/*
 * Lays out RecyclerView items one full page at a time, using a PagerSnapHelper that is attached
 * when the view attaches to the window. It reports paging events to a PageScrollListener. When
 * scrolling stops, the snapped item's position is reported along with a flag for whether it is the
 * last item. The sign of the latest scroll delta, kept by the scroll overrides, tells the detach
 * callback whether the released page lay ahead of or behind the scroll. The child-attach listener
 * is registered on attach and removed on detach.
 */
package com.melrinex.phtt.alivod;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * 1.继承LinearLayoutManager，默认竖直方向
 * 2.初始化SnapHelper，实现页面对齐，对齐在SnapHelper中进行
 * 3.Override onAttachedToWindow，使绑定SnapHelper，注册OnChildAttachStateChangeListener监听
 * 4.实现OnChildAttachStateChangeListener接口，在Detached回调作页面释放
 * 5.Override onScrollStateChanged，在IDLE时作页面初始化
 * 6.Override scrollVerticallyBy/scrollHorizontallyBy，记录滑动方向
 */

public class PagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private PageScrollListener pageListener;
    /**
     * Holds the dy or dx of the latest scroll step. Only its sign is read, in
     * onChildViewDetachedFromWindow.
     */
    private int lastScrollDelta;

    public PagerLayoutManager(Context context) {
        super(context);
        initSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Registered here, and removed in onDetachedFromWindow, so callbacks only arrive while
        // attached.
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Returns null when no child is laid out, in which case no selection is reported.
            View snapView = snapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            if (pageListener != null) {
                // With 5 items, snapping to position 4 reports isBottom true, and position 3
                // reports false.
                pageListener.onPageSelected(position, position == getItemCount() - 1);//判断是否到底部
            }
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx,
                                    RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy,
                                  RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    public void setPageListener(PageScrollListener pageListener) {
        this.pageListener = pageListener;
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires when the newly attached child is the only one. This happens on first layout,
            // which lets playback start before any scroll.
            if (pageListener != null && getChildCount() == 1) {
                pageListener.onFirstChildAttached();
            }
        }

        // A delta of 0, as when nothing has scrolled yet, counts as forward, so isNext is true.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            //根据滑动方向区分释放的页面
            if (lastScrollDelta >= 0) {
                //向上滑动或者未发生滑动
                if (pageListener != null) {
                    pageListener.onPageReleased(true, getPosition(view));
                }
            } else {
                //向下滑动
                if (pageListener != null) {
                    pageListener.onPageReleased(false, getPosition(view));
                }
            }
        }
    };

    public interface PageScrollListener {
        void onPageSelected(int position, boolean isBottom);

        void onPageReleased(boolean isNext, int position);

        //第一个child Attach时回调
        void onFirstChildAttached();
    }
}
