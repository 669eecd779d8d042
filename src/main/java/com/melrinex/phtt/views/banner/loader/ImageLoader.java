package com.melrinex.phtt.views.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * To implement Banner image loading, you must inherit this class.
 */

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    /**
     * Default gives a plain View; subclasses that need an ImageView must override this and
     * displayImage.
     */
    @Override
    public View createImageView(Context context) {
        return new View(context);
    }
}
