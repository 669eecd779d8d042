// Stand-in for LRecyclerView (com.github.jdsjlzx), a locally modified module that no registry serves.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

/** A RecyclerView that asks for the next page when it is scrolled to its last item. */
public class LuRecyclerView extends RecyclerView {
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    boolean loading;
    private boolean noMore;

    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) checkLoadMore();
            }
        });
    }

    static int lastVisible(LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        if (lm instanceof StaggeredGridLayoutManager) {
            int max = -1;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) max = Math.max(max, p);
            return max;
        }
        return -1;
    }

    void checkLoadMore() {
        LayoutManager lm = getLayoutManager();
        if (loadMoreListener == null || !loadMoreEnabled || loading || noMore || lm == null) return;
        if (lm.getItemCount() > 0 && lastVisible(lm) >= lm.getItemCount() - 1) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.loading = false;
        this.noMore = noMore;
    }

    public boolean isNoMore() {
        return noMore;
    }

    /** Ends the current load; pageSize is how many items the page brought. */
    public void refreshComplete(int pageSize) {
        loading = false;
    }
}
