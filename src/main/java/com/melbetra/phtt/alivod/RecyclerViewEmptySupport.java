/*
 * RecyclerView that swaps visibility with a separate empty-state view: while its adapter has no
 * items, the empty view is shown and the list is hidden, and the reverse otherwise. One observer
 * is moved from adapter to adapter in setAdapter and re-checks the item count on full changes and
 * inserts.
 */
package com.melbetra.phtt.alivod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {

    //列表为空时显示的视图
    private View emptyView;

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The current adapter is the one dataObserver was registered on by the previous call.
        Adapter observedAdapter = getAdapter();
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            // Full changes and item inserts switch the views. Item remove notifications do not.
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Re-checks at once for the new adapter, which may already hold items. If emptyView is not
        // set yet this does nothing, so setEmptyView has to come before setAdapter for this first
        // check to take effect.
        dataObserver.onChanged();
    }

    public void setEmptyView(View emptyView) {
        // Does not re-check visibility itself; the views only change on the next setAdapter call
        // or adapter notification.
        this.emptyView = emptyView;
    }

    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            Adapter adapter = getAdapter();
            // Does nothing unless both an adapter and an empty view exist. For example, 0 items
            // shows the empty view and hides this list, while 3 items does the opposite.
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(VISIBLE);
                    setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                    setVisibility(VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }
    };

}
