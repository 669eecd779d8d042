// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:CmdMsg", flag = MessageTag.NONE)
public class CommandMessage extends JsonContent {
    private String name;
    private String data;

    private CommandMessage() {
    }

    public static CommandMessage obtain(String name, String data) {
        CommandMessage m = new CommandMessage();
        m.name = name;
        m.data = data;
        return m;
    }

    public String getName() { return name; }
    public String getData() { return data; }

    @Override
    void write(JSONObject o) throws JSONException {
        o.put("name", name);
        o.put("data", data);
    }

    @Override
    void read(JSONObject o) {
        name = str(o, "name");
        data = str(o, "data");
    }

    public CommandMessage(byte[] data) {
        decode(data);
    }

    public static final Parcelable.Creator<CommandMessage> CREATOR = new Parcelable.Creator<CommandMessage>() {
        @Override
        public CommandMessage createFromParcel(Parcel in) {
            return new CommandMessage(in.createByteArray());
        }

        @Override
        public CommandMessage[] newArray(int size) {
            return new CommandMessage[size];
        }
    };
}
