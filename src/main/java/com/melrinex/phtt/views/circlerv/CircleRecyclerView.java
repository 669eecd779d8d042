package com.melrinex.phtt.views.circlerv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose visible items are shaped by an ItemViewMode after each layout and scroll
 * (the gift carousel). With setNeedCenterForce(true) the item nearest the middle is scrolled to
 * the middle when a scroll ends. The list is not looped (setNeedLoop only records the choice; the
 * app passes false). setOnScrollListener(OnScrollListener) reports scroll changes, scrolls and
 * state changes.
 */
public class CircleRecyclerView extends RecyclerView {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrolled(int dx, int dy);

        void onScrollStateChanged(int newState);
    }

    private ItemViewMode viewMode;
    private boolean needLoop;
    private boolean needCenterForce;
    private OnScrollListener onScrollListener;

    public CircleRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CircleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewMode(ItemViewMode viewMode) {
        this.viewMode = viewMode;
        applyViewMode();
    }

    public void setNeedLoop(boolean needLoop) {
        this.needLoop = needLoop;
    }

    public void setNeedCenterForce(boolean needCenterForce) {
        this.needCenterForce = needCenterForce;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    private void applyViewMode() {
        if (viewMode == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            viewMode.applyToView(getChildAt(i), this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyViewMode();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyViewMode();
        if (onScrollListener != null) {
            onScrollListener.onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && needCenterForce) {
            scrollNearestToCenter();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(state);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    private void scrollNearestToCenter() {
        int center = getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = child.getLeft() + child.getWidth() / 2 - center;
            if (Math.abs(distance) < Math.abs(best)) {
                best = distance;
                nearest = child;
            }
        }
        if (nearest != null && best != 0) {
            smoothScrollBy(best, 0);
        }
    }
}
