// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FileMessage extends JsonContent {
    private String name;
    private long size;
    private Uri fileUrl;

    private FileMessage() {
    }

    public String getName() { return name; }
    public long getSize() { return size; }
    public Uri getFileUrl() { return fileUrl; }

    @Override
    void write(JSONObject o) throws JSONException {
        o.put("name", name);
        o.put("size", size);
        if (fileUrl != null) o.put("fileUrl", fileUrl.toString());
    }

    @Override
    void read(JSONObject o) {
        name = str(o, "name");
        size = o.optLong("size");
        String f = str(o, "fileUrl");
        fileUrl = f == null ? null : Uri.parse(f);
    }

    public FileMessage(byte[] data) {
        decode(data);
    }

    public static final Parcelable.Creator<FileMessage> CREATOR = new Parcelable.Creator<FileMessage>() {
        @Override
        public FileMessage createFromParcel(Parcel in) {
            return new FileMessage(in.createByteArray());
        }

        @Override
        public FileMessage[] newArray(int size) {
            return new FileMessage[size];
        }
    };
}
