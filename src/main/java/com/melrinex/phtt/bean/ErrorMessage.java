/*
 * Carries one text payload, with optional sender info, as a custom IM message identified by its
 * tag. encode writes it as UTF-8 JSON with optional content and user keys, and the byte[]
 * constructor reads that JSON back. writeToParcel and the Parcel constructor move it between
 * Android components, and the platform reaches them through CREATOR. obtain builds one from text
 * alone.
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
 * The tag value names this message type for the IM library, and the flags ask it to store the
 * message and count it.
 */
@MessageTag(value = "RC:ErrorMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ErrorMessage extends MessageContent {

    private String content;

    /**
     * A JSON failure is swallowed, and anything set before it stays. So content can be set while
     * user info is missing, or both can stay null.
     */
    public ErrorMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));
            }

            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Replaces each [/uHEX] token with the character of that code point. For example, "a[/u41]"
     * becomes "aA", since 0x41 is 65. Hex too large for an int, or an invalid code point, throws.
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

    public ErrorMessage() {
    }

    public static ErrorMessage obtain(String content) {
        ErrorMessage model = new ErrorMessage();
        model.setContent(content);

        return model;
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // A null or empty content is left out instead of being written as an empty key.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", content);
            }
            if (this.getJSONUserInfo() != null) {
                jsonObj.put("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding throws.
        return null;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {

        // The Parcel constructor reads content and then user info, so this write order must match
        // it.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<ErrorMessage> CREATOR = new Creator() {

        public ErrorMessage createFromParcel(Parcel source) {
            return new ErrorMessage(source);
        }

        public ErrorMessage[] newArray(int size) {
            return new ErrorMessage[size];
        }
    };

    public ErrorMessage(Parcel in) {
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
