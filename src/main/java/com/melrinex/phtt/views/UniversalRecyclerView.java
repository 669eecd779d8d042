package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat message list: a vertical RecyclerView (a LinearLayoutManager unless one is set) that
 * jumps (moveToPosition) or scrolls smoothly (smoothMoveToPosition) to a message, and reports
 * scrolls to an OnScrollListenerExtension.
 */
public class UniversalRecyclerView extends RecyclerView {

    public interface OnScrollListenerExtension {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);

        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    private OnScrollListenerExtension scrollListenerExtension;

    public UniversalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public UniversalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UniversalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context, VERTICAL, false));
        }
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (scrollListenerExtension != null) {
                    scrollListenerExtension.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (scrollListenerExtension != null) {
                    scrollListenerExtension.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    public void setOnScrollListenerExtension(OnScrollListenerExtension listener) {
        this.scrollListenerExtension = listener;
    }

    /** Shows the item at the position at once, at the top of the list when it can. */
    public void moveToPosition(int position) {
        if (position < 0) {
            return;
        }
        LayoutManager manager = getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else {
            scrollToPosition(position);
        }
    }

    public void smoothMoveToPosition(int position) {
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }
}
