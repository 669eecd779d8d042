package com.melbetra.phtt.weidget.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createImageView(Context context) {
        // Returns an ImageView; subclasses only need to implement displayImage.
        return new ImageView(context);
    }
}
