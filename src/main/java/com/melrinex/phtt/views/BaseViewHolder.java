/*
 * Holds one row's view for a RecyclerView adapter and caches its child views by id, so repeated
 * binds skip findViewById. Each setter fetches its child through get and returns the holder, so
 * several calls can be chained in one bind.
 */
package com.melrinex.phtt.views;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {


    /**
     * Cache of child views keyed by view id, filled lazily by get.
     */
    private SparseArray<View> mViews;


    public BaseViewHolder(View view) {
        super(view);
        mViews = new SparseArray<>();

    }

    /**
     * The first lookup for an id searches itemView and caches the result; a missing id gives null,
     * and because a stored null reads as absent, it is searched again next time. The cast is
     * unchecked, so a wrong target type fails with ClassCastException at the caller's assignment.
     */
    public <T extends View> T get(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 文本
     */
    public BaseViewHolder setText(int viewId, String text) {
        TextView view = get(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 文本
     */
    public BaseViewHolder setText(int viewId, int text) {
        // The int is treated as a string resource id, not a number to display.
        TextView view = get(viewId);
        view.setText(text);
        return this;
    }

    /**
     * 文本颜色
     */
    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = get(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * 背景颜色
     */
    public BaseViewHolder setBackgroundColor(int viewId, int backResId) {
        View view = get(viewId);
        // Takes a color value, not a resource id.
        view.setBackgroundColor(backResId);
        return this;
    }

    /**
     * 背景drawable
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backId) {
        View view = get(viewId);
        view.setBackgroundResource(backId);
        return this;
    }

    /**
     * 图片
     */
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bmp) {
        ImageView imageView = get(viewId);
        imageView.setImageBitmap(bmp);
        return this;
    }

    /**
     * 图片
     */
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = get(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * 图片
     */
    public BaseViewHolder setImageResource(int viewId, int res) {
        ImageView imageView = get(viewId);
        imageView.setImageResource(res);
        return this;
    }

    /**
     * 字体大小
     */
    public BaseViewHolder setTextSize(int viewId, int size) {
        TextView textView = (TextView) get(viewId);
        // Size is in scaled pixels (sp).
        textView.setTextSize(size);
        return this;
    }

    /**
     * 显示隐藏
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = get(viewId);
        // false uses GONE, so the view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 显示隐藏
     */
    public BaseViewHolder setVisible(int viewId, int visibility) {
        get(viewId).setVisibility(visibility);
        return this;
    }


}
