/*
 * Does the same refresh gating as ScrollRefreshHandler and also shows the toolbar only when the
 * app bar is fully collapsed. Listeners are registered in the constructor only when the app bar,
 * refresh container and list are all non-null; the toolbar is not checked. Offset changes update
 * atTop and collapsed first, and list scrolls reuse the stored flags. The refresh container is
 * enabled exactly when the app bar is fully expanded and the list cannot scroll toward its top.
 */
package app.live.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class ToolbarScrollHandler extends RecyclerView.OnScrollListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Dereferenced on every update without a null check, so a handler that registered its
     * listeners needs a non-null toolbar.
     */
    Toolbar toolbar;
    private AppBarLayout appBarLayout;
    private ViewGroup refreshLayout;
    private RecyclerView recyclerView;
    private boolean atTop = true;
    private boolean collapsed;

    public ToolbarScrollHandler(AppBarLayout appBarLayout, ViewGroup refreshLayout, RecyclerView recyclerView, Toolbar toolbar) {
        this.appBarLayout = appBarLayout;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        bindListeners();
    }

    /**
     * Recomputes both views on each callback; the refresh logic matches ScrollRefreshHandler
     * branch for branch.
     */
    private void updateViewStates() {
        if (recyclerView != null && appBarLayout != null && refreshLayout != null) {
            if (androidx.core.view.ViewCompat.canScrollVertically(recyclerView, -1) || androidx.core.view.ViewCompat.canScrollVertically(recyclerView, 1)) {
                if (atTop || collapsed) {
                    // Both inner branches disable the container; only atTop with the list at its
                    // top enables it.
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
                // With no scrollable content, refresh follows the app bar alone.
                refreshLayout.setEnabled(atTop);
            }

            // Visible only when collapsed and not at top. A zero scroll range at offset 0 sets
            // both flags, so the toolbar stays hidden in that case.
            if (!atTop && collapsed) {
                toolbar.setVisibility(View.VISIBLE);
            }else{
                toolbar.setVisibility(View.GONE);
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
        updateViewStates();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateViewStates();
    }

    //判断是否完全折叠
    public static boolean isFullyCollapsed(AppBarLayout appBarLayout, int verticalOffset) {
        // For example, range 300 with offset -300 is collapsed, and offset -299 is not.
        return appBarLayout.getTotalScrollRange() == Math.abs(verticalOffset);
    }

    //判断AppBarLayout是否完全展开
    public static boolean isAtTop(int verticalOffset) {
        return verticalOffset >= 0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
