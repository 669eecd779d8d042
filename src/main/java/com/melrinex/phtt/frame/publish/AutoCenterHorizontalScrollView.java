package com.melrinex.phtt.frame.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of items (made by its ItemAdapter) whose selected item is scrolled to the
 * middle; tapping an item selects it, and the OnSelectChangeListener hears each change of
 * selection. The publish screen uses it for its post-type tabs.
 */
public class AutoCenterHorizontalScrollView extends HorizontalScrollView {

    public interface ItemAdapter {
        RecyclerView.ViewHolder onCreateViewHolder(int position);

        void onItemSelected(RecyclerView.ViewHolder holder, int position, boolean selected);

        int getCount();
    }

    public interface OnSelectChangeListener {
        void onSelectChange(int position);
    }

    private final LinearLayout container;
    private final List<RecyclerView.ViewHolder> holders = new ArrayList<>();
    private ItemAdapter adapter;
    private OnSelectChangeListener listener;
    private int currentIndex = -1;

    public AutoCenterHorizontalScrollView(Context context) {
        this(context, null);
    }

    public AutoCenterHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ItemAdapter adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        holders.clear();
        currentIndex = -1;
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(i);
            holders.add(holder);
            holder.itemView.setOnClickListener(v -> setCurrentIndex(position));
            container.addView(holder.itemView);
        }
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Selects the item at index, scrolls it to the middle and tells the listener when it changed. */
    public void setCurrentIndex(int index) {
        if (adapter == null || index < 0 || index >= holders.size()) return;
        boolean changed = index != currentIndex;
        if (currentIndex >= 0 && currentIndex < holders.size()) {
            adapter.onItemSelected(holders.get(currentIndex), currentIndex, false);
        }
        currentIndex = index;
        adapter.onItemSelected(holders.get(index), index, true);
        post(this::centerCurrent);
        if (changed && listener != null) {
            listener.onSelectChange(index);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Half the width on each side lets the first and last items reach the middle too.
        int side = getWidth() / 2;
        if (container.getChildCount() > 0) {
            int first = container.getChildAt(0).getWidth() / 2;
            int last = container.getChildAt(container.getChildCount() - 1).getWidth() / 2;
            if (container.getPaddingLeft() != side - first || container.getPaddingRight() != side - last) {
                container.setPadding(Math.max(0, side - first), 0, Math.max(0, side - last), 0);
                post(this::centerCurrent);
            }
        }
    }

    private void centerCurrent() {
        if (currentIndex < 0 || currentIndex >= container.getChildCount()) return;
        View item = container.getChildAt(currentIndex);
        int target = item.getLeft() + item.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }
}
