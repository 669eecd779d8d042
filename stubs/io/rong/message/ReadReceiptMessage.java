// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends JsonContent {
    private long lastMessageSendTime;

    private ReadReceiptMessage() {
    }

    public static ReadReceiptMessage obtain(long lastMessageSendTime) {
        ReadReceiptMessage m = new ReadReceiptMessage();
        m.lastMessageSendTime = lastMessageSendTime;
        return m;
    }

    public long getLastMessageSendTime() { return lastMessageSendTime; }

    @Override
    void write(JSONObject o) throws JSONException {
        o.put("lastMessageSendTime", lastMessageSendTime);
    }

    @Override
    void read(JSONObject o) {
        lastMessageSendTime = o.optLong("lastMessageSendTime");
    }

    public ReadReceiptMessage(byte[] data) {
        decode(data);
    }

    public static final Parcelable.Creator<ReadReceiptMessage> CREATOR = new Parcelable.Creator<ReadReceiptMessage>() {
        @Override
        public ReadReceiptMessage createFromParcel(Parcel in) {
            return new ReadReceiptMessage(in.createByteArray());
        }

        @Override
        public ReadReceiptMessage[] newArray(int size) {
            return new ReadReceiptMessage[size];
        }
    };
}
