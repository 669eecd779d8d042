/*
 * A generic RecyclerView adapter that keeps its own copy of the item list and turns each edit into
 * the matching change notification. View types double as layout resource ids: getItemViewType
 * returns getLayoutResId, onCreateViewHolder inflates that layout into a BaseViewHolder wrapped in
 * a private RecyclerView holder, and binding hands the item to the subclass through
 * ItemUpdater.onUpdate. Binds with payloads go to onItemContentChanged instead. Changes made
 * directly on mData or getData() need the caller to notify.
 */
package com.melrinex.phtt.rvadapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.GiftDetailEntity;

import listener.AudienceClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemUpdater<T> {
    /**
     * Layout used for every row unless getLayoutResId is overridden; the one-argument constructor
     * sets -1, so subclasses using it must override that method.
     */
    private final int mLayoutResId;
    public final List<T> mData;
    private final Context mContext;
    protected AudienceClickListener itemClickListener;

    public boolean showList = true;

    /**
     * Copies the given list so later changes to the caller's list do not reach the adapter; null
     * gives an empty list. The raw List accepts any element type unchecked.
     */
    public BaseRecyclerAdapter(Context context, int layoutResId, List data) {
        if(data == null){
            mData = new ArrayList<>();
        }else {
            mData = new ArrayList<>(data);
        }
        this.mContext = context;
        this.mLayoutResId = layoutResId;
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, -1, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /**
     * Ids are positions, so an item's id changes when items are inserted or removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The view type is the layout id itself, so onCreateViewHolder can inflate it directly.
     */
    @Override
    public int getItemViewType(int position) {
        return getLayoutResId(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getLayoutResId(T item, int position) {
        return mLayoutResId;
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * An index at or past the end gives null instead of throwing; a negative index still throws.
     */
    public T getItem(int index) {
        if (index >= mData.size()) {
            return null;
        } else {
            return mData.get(index);
        }
    }

    public void add(T item) {
        mData.add(item);
        // After the add the new item sits at size-1.
        notifyItemInserted(mData.size() - 1);
    }

    public void add(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<T> items) {
        mData.addAll(items);
        // Start of the inserted range: 5 items plus 3 new gives size 8, start 8-3=5, count 3.
        notifyItemRangeInserted(mData.size() - items.size(), items.size());
    }

    public void addAll(List<T> items, int position) {
        mData.addAll(position, items);
        notifyItemRangeInserted(position, items.size());
    }

    /**
     * These Only variants skip fine-grained notifications and redraw the whole list, so no insert
     * animation runs.
     */
    public void addAllOnly(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void addOnly(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public boolean contains(Object item) {
        return mData.contains(item);
    }

    /**
     * Returns the first matching index, or 0 when the item is not in the list.
     */
    public int getItemIndex(Object item) {
        if (mData != null && mData.contains(item)) {
            return mData.indexOf(item);
        }
        return 0;
    }

    /**
     * Compares guid only on GiftDetailEntity elements, skipping other types; returns the first
     * match or null.
     */
    public Object findByGuid(GiftDetailEntity item) {
        for (Object it : mData) {
            if (it instanceof GiftDetailEntity) {
                if (((GiftDetailEntity) it).guid.equals(item.guid)) {
                    return it;
                }
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return mData == null ?true : mData.isEmpty();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder is an ItemViewHolder, which is what makes this
        // cast hold.
        BaseViewHolder viewHolder = ((ItemViewHolder) holder).viewHolder;
        // The item is stored on the holder before the subclass fills the views in onUpdate.
        viewHolder.setData(getItem(position));
        onUpdate(viewHolder,getItem(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // convertView is null, so a fresh BaseViewHolder is always inflated with viewType as its
        // layout; position -1 because RecyclerView tracks positions itself.
        BaseViewHolder viewHolder = BaseViewHolder.obtainHolder(mContext, null, parent, viewType, -1);
        return new ItemViewHolder(viewHolder.getRootView(), viewHolder);
    }

    public void onItemContentChanged(BaseViewHolder viewHolder, List<Object> payloads) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // With payloads only the item reference is refreshed and onItemContentChanged does a
        // partial update; without them the superclass falls back to the full bind above.
        if (payloads != null && payloads.size() > 0) {
            BaseViewHolder viewHolder = ((ItemViewHolder) holder).viewHolder;
            viewHolder.setData(getItem(position));
            onItemContentChanged(viewHolder, payloads);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    public void remove(Object  item) {
        // indexOf gives -1 for a missing item, which remove(int) ignores.
        remove(mData.indexOf(item));
    }

    public void removeOnly(Object  item) {
        int index = mData.indexOf(item);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        mData.remove(index);
        notifyDataSetChanged();
    }

    /**
     * Drops old wherever it is and puts item at the top; nothing changes if old is missing.
     */
    public void removeToFirst(Object  old, T item) {
        int index = mData.indexOf(old);
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        mData.remove(index);

        mData.add(0, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        mData.remove(index);
        notifyItemRemoved(index);
    }

    public void replaceAll(List<T> items) {
        replaceAll(items,true);
    }

    /**
     * Passing false lets callers batch several edits and notify once later; the list is replaced
     * either way.
     */
    public void replaceAll(List<T> items, boolean isNotify) {
        mData.clear();
        mData.addAll(items);
        if(isNotify){
            notifyDataSetChanged();
        }
    }
    
    public void scrollToBottom(final RecyclerView recyclerView) {
        if (recyclerView == null || getItemCount() <= 0)return;
        // Posting defers the scroll past the pending layout pass, so a just-added last item can be
        // reached.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The size is read when the task runs, not when it was posted.
                recyclerView.scrollToPosition(mData.size() - 1);
            }
        }, 0);
    }

    public void set(int index, T item) {
        if (index < 0 || index >= getItemCount()) {
            return;
        }
        mData.set(index, item);
        notifyItemChanged(index);
    }

    /**
     * A missing old item gives index -1, which set(int, T) rejects.
     */
    public void set(Object old, T item) {
        set(mData.indexOf(old), item);
    }

    public void setItemClickListener(AudienceClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The flag is only stored here, for subclasses to read.
     */
    public void setType(boolean showList) {
        this.showList = showList;
    }

    public void smoothScrollToBottom(final RecyclerView recyclerView) {
        if (recyclerView == null || getItemCount() <= 0) return;
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(mData.size() - 1);
            }
        }, 0);
    }

    /**
     * Wraps BaseViewHolder because RecyclerView needs a ViewHolder subclass and BaseViewHolder is
     * not one.
     */
    private final class ItemViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder viewHolder;

        public ItemViewHolder(View itemView, BaseViewHolder holder) {
            super(itemView);
            viewHolder = holder;
        }
    }

}
