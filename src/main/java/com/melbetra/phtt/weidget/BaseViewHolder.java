/*
 * Wraps a RecyclerView row so an adapter can find its child views once and then set text, images,
 * colours and visibility in chained calls. Each setter gets its view through get, which searches
 * the row only on a cache miss, and then returns the holder so the next call can follow.
 */
package com.melbetra.phtt.weidget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder  extends RecyclerView.ViewHolder {
    //缓存已查找过的控件
    private SparseArray<View> mViews;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    /**
     * Returns the cached view for id, or searches itemView and stores what it finds. A null result
     * is stored too, but since null counts as a miss the search runs again on the next call. The
     * cast is unchecked, so asking for the wrong view type fails with ClassCastException where the
     * caller assigns it, as in the setters below.
     */
    public <T extends View> T get(int id){
        View view = mViews.get(id);
        if (view == null){
            view = itemView.findViewById(id);
            mViews.put(id,view);
        }
        return (T) view;
    }

    //对常用控件进行链式的设置
    /**
     * 设置文本内容
     */
    public BaseViewHolder setText(int viewId, String str){
        TextView textView = get(viewId);
        textView.setText(str);
        return this;
    }

    /**
     * 设置文本内容
     */
    public BaseViewHolder setText(int viewId, int resid){
        TextView textView = get(viewId);
        textView.setText(resid);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        final TextView textView = get(viewId);
        textView.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextSize(int viewId, int sp) {
        final TextView textView = get(viewId);
        textView.setTextSize(sp);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        final View view = get(viewId);
        // true maps to VISIBLE and false to GONE, so a hidden view also gives up its layout space;
        // use the int overload for INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;

    }

    public BaseViewHolder setVisible(int viewId, int visibility) {
        final View view = get(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = get(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = get(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = get(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = get(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = get(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }
}
