/*
 * Wraps a text string and optional sender info as an IM message whose type is given by the tag.
 * The byte[] constructor and encode form a JSON round trip over UTF-8 bytes using the keys content
 * and user. The Parcel constructor and writeToParcel form a second round trip, reached through
 * CREATOR. obtain sets the text only.
 */
package com.melrinex.phtt.bean;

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
 * The value is the type name the IM library matches on; the flags mark the message as stored and
 * counted.
 */
@MessageTag(value = "RC:FirstMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FirstMessage extends MessageContent {

    private String content;

    /**
     * Parsing errors end silently. If "user" is not a JSON object, content may already be set
     * while user info stays empty.
     */
    public FirstMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e){}

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {}
    }

    /**
     * Turns each [/uHEX] token into the character for that code point. For example, "[/u263A]"
     * parses 263A as 9786 and inserts that single char. Overlong hex or an invalid code point
     * throws.
     */
    private String getEmotion(String s) {
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(s);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public FirstMessage() {}

    public static FirstMessage obtain(String content) {
        FirstMessage model = new FirstMessage();
        model.setContent(content);

        return model;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // Skips the key when content is null or empty, so decoding such bytes leaves content
            // null.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", content);
            }
            if (this.getJSONUserInfo() != null) {
                jsonObj.put("user", getJSONUserInfo());
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only reached if getBytes reports UTF-8 as unsupported.
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        // Write order must stay content first, then user info, matching the reads in the Parcel
        // constructor.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<FirstMessage> CREATOR = new Creator() {

        public FirstMessage createFromParcel(Parcel source) {
            return new FirstMessage(source);
        }

        public FirstMessage[] newArray(int size) {
            return new FirstMessage[size];
        }
    };

    public FirstMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
