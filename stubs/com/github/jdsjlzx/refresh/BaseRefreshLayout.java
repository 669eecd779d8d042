// Stand-in for LRecyclerView (com.github.jdsjlzx), a locally modified module that no registry serves.
package com.github.jdsjlzx.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pull-to-refresh and load-more around one scrolling child: a downward drag at the top longer than a fifth of
 * the layout refreshes; reaching the end of a RecyclerView child loads more.
 */
public class BaseRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY = -1;
    private final int touchSlop;

    public BaseRefreshLayout(Context context) {
        this(context, null);
    }

    public BaseRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) { this.refreshListener = listener; }
    public void setOnLoadMoreListener(OnLoadMoreListener listener) { this.loadMoreListener = listener; }
    public void setEnableRefresh(boolean enable) { this.enableRefresh = enable; }
    public void setEnableLoadMore(boolean enable) { this.enableLoadMore = enable; }
    public boolean isRefreshing() { return refreshing; }
    public boolean isLoadMore() { return loadingMore; }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) noMore = false;
    }

    /** Shows (true) or ends (false) the load-more state. */
    public void setLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    /** true: there is nothing more to load, so reaching the end asks for no next page until a refresh. */
    public void setLoadMore1(boolean noMore) {
        this.noMore = noMore;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1)) loadMore();
                }
            });
        }
    }

    private void loadMore() {
        if (loadMoreListener == null || !enableLoadMore || loadingMore || refreshing || noMore) return;
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    private void refresh() {
        if (refreshListener == null || !enableRefresh || refreshing) return;
        setRefreshing(true);
        refreshListener.onRefresh();
    }

    private boolean childAtTop() {
        return getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && enableRefresh && downY >= 0 && childAtTop()
                && ev.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > getHeight() / 5f) refresh();
                downY = -1;
                return true;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                return true;
            default:
                return true;
        }
    }
}
