/*
 * Contract for banner page views: createImageView builds a page's view, and displayImage loads a
 * path of any type into such a view.
 */
package com.melrinex.phtt.views.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {
    void displayImage(Context context, Object path, T imageView);
    T createImageView(Context context);
}
