package com.melrinex.phtt.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * ItemTouchHelper callback that reorders a BaseRecyclerAdapter's data when a row is dragged, so
 * the adapter's list follows the order on screen (MyBadgeActivity saves that order). Swiping, when
 * enabled, removes the row; long-press dragging, when off, is started by the caller (startDrag).
 */
public class SwipeDragCallback extends ItemTouchHelper.Callback {

    private final BaseRecyclerAdapter adapter;
    private final boolean swipeEnabled;
    private final boolean longPressDragEnabled;

    public SwipeDragCallback(BaseRecyclerAdapter adapter, boolean swipeEnabled, boolean longPressDragEnabled) {
        this.adapter = adapter;
        this.swipeEnabled = swipeEnabled;
        this.longPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int swipeFlags = swipeEnabled ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        List data = adapter.getData();
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        List data = adapter.getData();
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }
}
