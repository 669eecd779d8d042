package com.melrinex.phtt.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

/**
 * The photo viewer's page image: loads an address (showing the optional thumbnail first) and
 * tells the LoadSuccessListener that loading started (onChange(0)) and when the picture is shown
 * (loadSuccess).
 */
public class MyPhotoView extends PhotoView {

    public interface LoadSuccessListener {
        void loadSuccess();

        void onChange(int progress);
    }

    private LoadSuccessListener loadSuccessListener;

    public MyPhotoView(Context context) {
        super(context);
    }

    public MyPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadSuccessListener(LoadSuccessListener listener) {
        this.loadSuccessListener = listener;
    }

    public void setImageUri(String uri, @Nullable String thumbnailUri) {
        if (loadSuccessListener != null) {
            loadSuccessListener.onChange(0);
        }
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(uri);
        if (!TextUtils.isEmpty(thumbnailUri)) {
            request = request.thumbnail(Glide.with(getContext()).load(thumbnailUri));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadSuccessListener != null) {
                    loadSuccessListener.loadSuccess();
                }
                return false;
            }
        }).into(this);
    }
}
