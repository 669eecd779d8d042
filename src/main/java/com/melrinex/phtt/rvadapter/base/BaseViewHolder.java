/*
 * Inflates one row layout and caches its child views by id, offering chainable setters that look a
 * view up and change it. The root view carries the holder as its tag, which lets obtainHolder
 * reuse the holder of a recycled view when its layout matches and inflate a new one otherwise. It
 * also keeps the row's current data object and position.
 */
package com.melrinex.phtt.rvadapter.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.views.FrescoImageView;

@SuppressWarnings("unchecked")
public class BaseViewHolder {

    private final Context context;
    /**
     * Maps view id to View; an id not found caches null, so its lookup repeats on the next call.
     */
    private final SparseArray views;
    private int layoutResId;
    Object data;
    private View rootView;
    private int position;

    protected BaseViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
        this.context = context;
        this.position = position;
        this.layoutResId = layoutResId;
        views = new SparseArray();
        // With attachToRoot false the parent only supplies layout params; the caller adds the view
        // to the hierarchy.
        rootView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        // The tag is how obtainHolder finds this holder again from a convertView.
        rootView.setTag(this);
    }

    static BaseViewHolder obtainHolder(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        if (convertView == null) {
            return new BaseViewHolder(context, parent, layoutResId, position);
        } else {
            // Expects a convertView inflated by this class, so its tag holds a BaseViewHolder.
            BaseViewHolder viewHolder = (BaseViewHolder) convertView.getTag();
            // A holder for a different layout cannot be reused, so a new row is inflated; with the
            // same layout only the position is updated.
            if (viewHolder.layoutResId != layoutResId) {
                viewHolder = new BaseViewHolder(context, parent, layoutResId, position);
            } else {
                viewHolder.position = position;
            }
            return viewHolder;
        }
    }

    // Views are looked up once and cached by id
    protected View findView(int viewId) {
        View view = (View) views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }

        return view;
    }

    public BaseViewHolder setBackground(int viewId, Drawable drawable) {

        View v = findView(viewId);
        v.setBackground(drawable);
        return this;

    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {

        View v = findView(viewId);
        v.setBackgroundColor(color);
        return this;

    }

    public BaseViewHolder setBackgroundResource(int viewId, int resid) {

        View v = findView(viewId);
        v.setBackgroundResource(resid);
        return this;

    }

    public BaseViewHolder setEnabled(int viewId, boolean isenabled) {

        View v = findView(viewId);
        v.setEnabled(isenabled);
        return this;

    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        // The typed setters cast the found view, so an id naming another kind of view throws
        // ClassCastException.
        ImageView iv = (ImageView) findView(viewId);
        iv.setImageBitmap(bitmap);

        return this;
    }

    public BaseViewHolder setImageFile(int viewId, String path) {
        FrescoImageView iv = (FrescoImageView) findView(viewId);
        iv.setImageURI("file:///"+path);

        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = (ImageView) findView(viewId);
        iv.setImageResource(resId);
        return this;
    }


    public BaseViewHolder setImageUri(int viewId, String url) {
        FrescoImageView iv = (FrescoImageView) findView(viewId);
        iv.setImageUri(url);
        return this;
    }


    public BaseViewHolder setVisibleOrInvisible(int viewId, boolean isDisplay){
        // INVISIBLE keeps the view's space in the layout, whereas setVisibleOrGone uses GONE and
        // frees it.
        findView(viewId).setVisibility(isDisplay ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View v = findView(viewId);
        v.setOnLongClickListener(listener);
        return this;
    }



    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = (TextView) findView(viewId);

        // A null value leaves the old text in place, and a missing view is skipped instead of
        // throwing.
        if (value != null && view != null) {
            view.setText(value);
        }
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {

        TextView tv = (TextView) findView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public BaseViewHolder setTextColorFromRes(int viewId, int colorId) {

        TextView tv = (TextView) findView(viewId);
        // The color resource id is resolved to a color value before it is applied.
        tv.setTextColor(context.getResources().getColor(colorId));
        return this;
    }

    public BaseViewHolder setVisibility(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }


    public BaseViewHolder setVisibleOrGone(int viewId, boolean visible){
        findView(viewId).setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }

    public static BaseViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId) {
        // Entry point for callers that recycle views themselves; position is left at -1.
        return obtainHolder(context, convertView, parent, layoutResId, -1);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Unchecked cast whose type comes from the call site, e.g. TextView tv = holder.getView(id).
     */
    public <T extends View> T getView(int viewId) {
        return (T) findView(viewId);
    }

    public void setData(Object data) {
        this.data = data;
    }
}
