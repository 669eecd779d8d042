// Stand-in for the RongCloud IM SDK (io.rong): delivers messages between the clients of this process.
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgTextMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RichContentMessage extends JsonContent {
    private String title;
    private String content;
    private String imgUrl;
    private String url;

    private RichContentMessage() {
    }

    public static RichContentMessage obtain(String title, String content, String imgUrl, String url) {
        RichContentMessage m = new RichContentMessage();
        m.title = title;
        m.content = content;
        m.imgUrl = imgUrl;
        m.url = url;
        return m;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getImgUrl() { return imgUrl; }
    public String getUrl() { return url; }

    @Override
    void write(JSONObject o) throws JSONException {
        o.put("title", title);
        o.put("content", content);
        o.put("imageUri", imgUrl);
        o.put("url", url);
    }

    @Override
    void read(JSONObject o) {
        title = str(o, "title");
        content = str(o, "content");
        imgUrl = str(o, "imageUri");
        url = str(o, "url");
    }

    public RichContentMessage(byte[] data) {
        decode(data);
    }

    public static final Parcelable.Creator<RichContentMessage> CREATOR = new Parcelable.Creator<RichContentMessage>() {
        @Override
        public RichContentMessage createFromParcel(Parcel in) {
            return new RichContentMessage(in.createByteArray());
        }

        @Override
        public RichContentMessage[] newArray(int size) {
            return new RichContentMessage[size];
        }
    };
}
