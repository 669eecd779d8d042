/*
 * Turns a pull-to-refresh container on or off from the AppBarLayout offset and the RecyclerView's
 * ability to scroll. The constructor registers this one object with both widgets only when all
 * three views are non-null. An offset change refreshes atTop and collapsed before recomputing,
 * while a list scroll recomputes using the stored flags. Tracing every branch of
 * updateRefreshState, the container ends up enabled exactly when the app bar is fully expanded and
 * the list cannot scroll further toward its top.
 */
package app.live.ui;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollRefreshHandler extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    private ViewGroup refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Starts true, so a scroll before the first offset callback treats the app bar as expanded.
     */
    private boolean atTop = true;
    private boolean collapsed;

    public ScrollRefreshHandler(AppBarLayout appBarLayout, ViewGroup refreshLayout, RecyclerView recyclerView) {
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        bindListeners();
    }

    private void updateRefreshState() {
        if (recyclerView != null && appBarLayout != null && refreshLayout != null) {
            if (androidx.core.view.ViewCompat.canScrollVertically(recyclerView, -1) || androidx.core.view.ViewCompat.canScrollVertically(recyclerView, 1)) {
                if (atTop || collapsed) {
                    // Both inner branches disable the container, so the only enabling path here is
                    // atTop with the list already at its top.
                    if (androidx.core.view.ViewCompat.canScrollVertically(recyclerView, -1) || !atTop) {
                        if (collapsed && !androidx.core.view.ViewCompat.canScrollVertically(recyclerView, 1)) {
                            refreshLayout.setEnabled(false);
                        } else {
                            refreshLayout.setEnabled(false);
                        }
                    } else {
                        refreshLayout.setEnabled(true);
                    }
                } else {
                    refreshLayout.setEnabled(false);
                }
            } else {
                // When the list cannot scroll in either direction, the app bar state alone
                // decides.
                refreshLayout.setEnabled(atTop);
            }
        }
    }

    private void bindListeners() {
        if (appBarLayout != null && recyclerView != null && refreshLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        atTop = isAtTop(verticalOffset);
        collapsed = isFullyCollapsed(appBarLayout, verticalOffset);
        updateRefreshState();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateRefreshState();
    }

    //判断是否完全折叠
    public static boolean isFullyCollapsed(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapsed when the offset's size equals the total scroll range; for example, range 300
        // with offset -300 gives true. With range 0 and offset 0, both this and isAtTop are true.
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }

    //判断AppBarLayout是否完全展开
    public static boolean isAtTop(int verticalOffset) {
        // Any negative offset, even -1, counts as not at top.
        return verticalOffset >= 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
