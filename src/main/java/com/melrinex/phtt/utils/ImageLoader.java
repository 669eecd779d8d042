package com.melrinex.phtt.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loads network images (mostly avatars) into image views: with Fresco for the drawee views, with
 * Glide for the others. An empty url clears the view.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static void load(ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView) {
            ((SimpleDraweeView) view).setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
            return;
        }
        if (TextUtils.isEmpty(url)) {
            Glide.with(view).clear(view);
            view.setImageDrawable(null);
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public static void loadUrl(ImageView view, String url) {
        load(view, url);
    }

    /**
     * Avatars are cropped to a circle.
     */
    public static void loadAvatar(ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (view instanceof SimpleDraweeView || TextUtils.isEmpty(url)) {
            load(view, url);
            return;
        }
        Glide.with(view).load(url).circleCrop().into(view);
    }

    /**
     * Centre-cropped with corners of radiusDp.
     */
    public void loadRoundImage(Context context, int radiusDp, String url, ImageView view) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            load(view, url);
            return;
        }
        int radius = DisplayUtils.dpToPx(context, radiusDp);
        Glide.with(context).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(view);
    }
}
