/*
 * Proxy whose getters each send a new request under their own transaction code over the remote
 * binder and read one value from the reply.
 */
package ads.binder;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class AttributionInfoProxy extends BinderProxy
        implements AttributionInfo {
    AttributionInfoProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    @Override
    public final List getAttributions() {
        Parcel parcel = transactForReply(3, obtainRequest());
        List attributions = ParcelUtils2.readList(parcel);
        // Recycled only after the value is read out, since a recycled parcel may be reused.
        parcel.recycle();
        return attributions;
    }

    @Override
    public final String getText() {
        Parcel parcel = transactForReply(2, obtainRequest());
        String text = parcel.readString();
        parcel.recycle();
        return text;
    }
}
