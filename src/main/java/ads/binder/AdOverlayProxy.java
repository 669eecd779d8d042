/*
 * Proxy that forwards every AdOverlay call over a binder. Each method takes a request parcel from
 * obtainRequest, writes its arguments in a fixed order, and sends it under a transaction code
 * unique to that method, from 1 (onCreate) to 15 (onRequestPermissionsResult). Most calls read no
 * reply. onSaveInstanceState and isFinishing take a reply parcel and recycle it themselves after
 * reading.
 */
package ads.binder;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import dynamic.ObjectWrapper;

public final class AdOverlayProxy extends BinderProxy implements AdOverlay {
    AdOverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final void finish() {
        transactAndRecycle(9, obtainRequest());
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Arguments go in the order request code, permission names, grant results; the receiving
        // side must read them in the same order.
        Parcel parcel = obtainRequest();
        parcel.writeInt(requestCode);
        parcel.writeStringArray(permissions);
        parcel.writeIntArray(grantResults);
        transactAndRecycle(15, parcel);
    }

    @Override
    public final void setWindowContext(ObjectWrapper wrapper) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeInterface(parcel, wrapper);
        transactAndRecycle(13, parcel);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, bundle);
        Parcel reply = transactForReply(6, parcel);
        // A nonzero leading int means the reply carries bundle contents, which are read into the
        // same Bundle object; with zero the bundle is left as it was sent.
        if (reply.readInt() != 0) {
            bundle.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void onDestroy() {
        transactAndRecycle(10, obtainRequest());
    }

    @Override
    public final void onStop() {
        transactAndRecycle(8, obtainRequest());
    }

    @Override
    public final void onPause() {
        transactAndRecycle(5, obtainRequest());
    }

    @Override
    public final void onStart() {
        transactAndRecycle(2, obtainRequest());
    }

    /**
     * Written as request code, then result code, then the Intent through writeParcelable.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        Parcel parcel = obtainRequest();
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        ParcelUtils2.writeParcelable(parcel, data);
        transactAndRecycle(12, parcel);
    }

    @Override
    public final void onResume() {
        transactAndRecycle(4, obtainRequest());
    }

    @Override
    public final void onUserLeaveHint() {
        transactAndRecycle(14, obtainRequest());
    }

    @Override
    public final void onRestart() {
        transactAndRecycle(3, obtainRequest());
    }

    @Override
    public final void onBackPressed() {
        transactAndRecycle(7, obtainRequest());
    }

    /**
     * The saved-state bundle goes through writeParcelable.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        Parcel parcel = obtainRequest();
        ParcelUtils2.writeParcelable(parcel, bundle);
        transactAndRecycle(1, parcel);
    }

    @Override
    public final boolean isFinishing() {
        // No arguments are written; the reply holds a single boolean, read with
        // ParcelUtils2.readBoolean before the parcel is recycled.
        Parcel reply = transactForReply(11, obtainRequest());
        boolean result = ParcelUtils2.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
