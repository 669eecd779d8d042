package ads.binder;

import android.net.Uri;
import android.os.Parcel;

/**
 * Receiving side of INativeAdImage: codes 1 to 5 return the wrapped drawable, the uri, the scale,
 * the width and the height.
 */
public abstract class AnalyticsUtils extends BinderStub implements NativeImage {
    protected AnalyticsUtils() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    protected final boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                dynamic.ObjectWrapper drawable = getWrappedDrawable();
                reply.writeNoException();
                ParcelUtils2.writeInterface(reply, drawable);
                return true;
            case 2:
                Uri uri = getUri();
                reply.writeNoException();
                ParcelUtils2.writeParcelable(reply, uri);
                return true;
            case 3:
                double scale = getScale();
                reply.writeNoException();
                reply.writeDouble(scale);
                return true;
            case 4:
                int width = getWidth();
                reply.writeNoException();
                reply.writeInt(width);
                return true;
            case 5:
                int height = getHeight();
                reply.writeNoException();
                reply.writeInt(height);
                return true;
            default:
                return false;
        }
    }
}
