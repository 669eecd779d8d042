/*
 * Immutable image asset built from a Drawable, its Uri, a scale, a width and a height; the getters
 * return the stored values, and getWrappedDrawable hands the drawable out as an ObjectWrapper made
 * by WrapperFactory.
 */
package ads.binder;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import dynamic.ObjectWrapper;
import wrapper.WrapperFactory;

public final class DrawableImage extends AnalyticsUtils {
    private final Drawable drawable;
    private final Uri uri;
    private final double scale;
    private final int width;
    private final int height;

    /**
     * Nothing is checked here: a null drawable or uri and any width, height or scale, including
     * zero or negative ones, is stored as given.
     */
    public DrawableImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final double getScale() {
        return this.scale;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final ObjectWrapper getWrappedDrawable() {
        return WrapperFactory.wrap(this.drawable);
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
