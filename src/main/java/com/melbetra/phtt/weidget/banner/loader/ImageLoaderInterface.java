/*
 * Serializable contract for banner images: createImageView builds the view, and displayImage loads
 * a path into it.
 */
package com.melbetra.phtt.weidget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
