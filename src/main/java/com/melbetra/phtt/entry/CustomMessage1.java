/*
 * Custom message type for the Rong IM library, registered under the tag "CA:CalaMsg". It holds a
 * type string and a content string plus the user info inherited from MessageContent. encode turns
 * these into UTF-8 JSON bytes and the byte[] constructor reads them back. writeToParcel and the
 * Parcel constructor move type, content and user, in that order.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two flags are combined with bitwise OR, so the message is marked as both counted and
 * persisted.
 */
@MessageTag(value = "CA:CalaMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CustomMessage1  extends MessageContent {
    private String type;//消息类型
    private String content;//消息

    /**
     * 构造一条自定义消息
     *
     * @param type 消息类型
     * @param data 消息内容
     */

    public static CustomMessage1 obtain(String type, String data) {
        CustomMessage1 customMessage = new CustomMessage1();
        customMessage.setType(type);
        customMessage.setContent(data);
        return customMessage;

    }

    /**
     * Empty type or content is left out of the JSON, so a decoded copy has null rather than "".
     * Example: type "gift" with empty content encodes as {"type":"gift"}, plus "user" when user
     * info is set. A JSONException stops the remaining puts but still encodes the keys already
     * added.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(getType())) {
                jsonObj.put("type", this.type);
            }

            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", this.content);
            }

            if (this.getJSONUserInfo() != null) {
                jsonObj.put("user", this.getJSONUserInfo());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Every Java platform must support UTF-8, so the null return below is reached only
            // through this catch.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }


    public static final Creator<CustomMessage1> CREATOR = new Creator<CustomMessage1>() {
        @Override
        public CustomMessage1 createFromParcel(Parcel source) {
            return new CustomMessage1(source);
        }

        @Override
        public CustomMessage1[] newArray(int size) {
            return new CustomMessage1[size];
        }
    };

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Must stay in step with the Parcel constructor: type, then content, then user info.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }


    public CustomMessage1() {

    }

    /**
     * Keys that are absent leave their fields null. type and content are set before user is
     * parsed, so if "user" is not a JSON object, the resulting JSONException still leaves them
     * set. Any JSONException is swallowed, leaving a partly filled message.
     */
    public CustomMessage1(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("type")) {
                this.setType(jsonObj.optString("type"));
            }

            if (jsonObj.has("content")) {
                this.setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("user")) {
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }
    }

    public CustomMessage1(Parcel in) {
        setType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replaces each "[/u" hex "]" token with the character at that code point. For example,
     * "[/u41]" gives 0x41 = 65, which is "A". Hex above 0x10FFFF makes Character.toChars throw,
     * and hex too long for an int makes Integer.parseInt throw.
     */
    private  String getEmotion(String content) {
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

}
