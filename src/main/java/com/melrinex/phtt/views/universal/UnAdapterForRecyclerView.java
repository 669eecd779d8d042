package com.melrinex.phtt.views.universal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a shared list whose view type is the row's layout resource
 * (subclasses return it from getItemViewType); convert binds a row. A tap on a row goes to the
 * OnItemClickListener with the row's holder, the list, the row view and its position. The list is
 * the caller's own (held, not copied), so the caller's edits show after notifyDataSetChangedWrapper.
 */
public abstract class UnAdapterForRecyclerView extends RecyclerView.Adapter<UnViewHolderForRecyclerView> {

    public interface OnItemClickListener {
        void onItemClick(UnViewHolder holder, ViewGroup parent, View view, int position);
    }

    protected final Context context;
    protected final List datas;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnItemClickListener onItemClickListener;

    public UnAdapterForRecyclerView(Context context, List datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList() : datas;
    }

    public abstract void convert(UnViewHolderForRecyclerView holder, Object item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public UnViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new UnViewHolderForRecyclerView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnViewHolderForRecyclerView holder, int position) {
        convert(holder, datas.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(holder, (ViewGroup) v.getParent(), v, adapterPosition);
            }
        });
    }

    /** notifyDataSetChanged from any thread (it runs on the main thread). */
    public void notifyDataSetChangedWrapper() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyDataSetChanged();
        } else {
            mainHandler.post(this::notifyDataSetChanged);
        }
    }

    /** Adds the item at the end of the list and shows it. */
    @SuppressWarnings("unchecked")
    public void addLastItem(Object item) {
        datas.add(item);
        int position = datas.size() - 1;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notifyItemInserted(position);
        } else {
            mainHandler.post(() -> notifyItemInserted(position));
        }
    }
}
