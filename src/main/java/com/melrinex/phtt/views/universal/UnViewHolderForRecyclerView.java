package com.melrinex.phtt.views.universal;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.views.FrescoImageView;

/**
 * The RecyclerView row of UnAdapterForRecyclerView: caches its views by id and implements the
 * UnViewHolder setters. setImageResource loads the address with the view's own loader
 * (FrescoImageView) or Glide.
 */
public class UnViewHolderForRecyclerView extends RecyclerView.ViewHolder implements UnViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public UnViewHolderForRecyclerView(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    @Override
    public UnViewHolderForRecyclerView setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    @Override
    public UnViewHolderForRecyclerView setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setTextColor(color);
        }
        return this;
    }

    @Override
    public UnViewHolderForRecyclerView setImageResource(int viewId, String url) {
        View view = getView(viewId);
        if (view instanceof FrescoImageView) {
            ((FrescoImageView) view).setImageUri(url);
        } else if (view instanceof ImageView) {
            Glide.with(view.getContext()).load(url).into((ImageView) view);
        }
        return this;
    }

    @Override
    public UnViewHolderForRecyclerView setBackgrounResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    @Override
    public UnViewHolderForRecyclerView setViewVisibility(int viewId, int visibility) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
