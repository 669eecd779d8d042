package com.melbetra.phtt.weidget.banner.loader;

import android.content.Context;
import android.view.View;

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createImageView(Context context) {
        // Returns a plain View; subclasses only need to implement displayImage.
        return new View(context);
    }
}
