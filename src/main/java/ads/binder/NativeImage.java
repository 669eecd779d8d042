package ads.binder;

import android.net.Uri;
import android.os.IInterface;

import dynamic.ObjectWrapper;

/**
 * Image asset of a native ad. The drawable crosses the interface wrapped.
 */
public interface NativeImage extends IInterface {
    ObjectWrapper getWrappedDrawable();

    Uri getUri();

    double getScale();

    int getWidth();

    int getHeight();
}
