/*
 * Abstract contract for loading URLs into grid cells: subclasses bind images into plain or
 * drawee-backed views, and the base supplies a default cell view.
 */
package com.melrinex.phtt.ninegridimage;

import android.content.Context;
import android.widget.ImageView;

import com.melrinex.phtt.views.FrescoImageView;

import java.util.List;

public abstract class GridImageBinder {

    protected abstract void bindImage(Context context, ImageView imageView, int position, List<String> urls);

    protected abstract void bindFrescoImage(Context context, FrescoImageView view, Object url);

    protected abstract boolean tryBindImage(Context context, ImageView imageView, int position, List<String> urls);

    /**
     * CENTER_CROP makes every image fill its cell, cropping the edges rather than leaving empty
     * bands.
     */
    protected GridImageView createView(Context context) {
        GridImageView simpleDraweeView = new GridImageView(context);
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return simpleDraweeView;
    }
}
