// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ImageMessage extends JsonContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;

    private ImageMessage() {
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage m = new ImageMessage();
        m.thumUri = thumUri;
        m.localUri = localUri;
        // No upload server here: the image stays where it is and its address travels as the remote one.
        m.remoteUri = localUri;
        return m;
    }

    public Uri getThumUri() { return thumUri; }
    public Uri getLocalUri() { return localUri; }
    public Uri getRemoteUri() { return remoteUri; }
    public void setRemoteUri(Uri remoteUri) { this.remoteUri = remoteUri; }

    @Override
    void write(JSONObject o) throws JSONException {
        if (thumUri != null) o.put("thumUri", thumUri.toString());
        if (remoteUri != null) o.put("imageUri", remoteUri.toString());
    }

    @Override
    void read(JSONObject o) {
        String t = str(o, "thumUri");
        String r = str(o, "imageUri");
        thumUri = t == null ? null : Uri.parse(t);
        remoteUri = r == null ? null : Uri.parse(r);
    }

    public ImageMessage(byte[] data) {
        decode(data);
    }

    public static final Parcelable.Creator<ImageMessage> CREATOR = new Parcelable.Creator<ImageMessage>() {
        @Override
        public ImageMessage createFromParcel(Parcel in) {
            return new ImageMessage(in.createByteArray());
        }

        @Override
        public ImageMessage[] newArray(int size) {
            return new ImageMessage[size];
        }
    };
}
