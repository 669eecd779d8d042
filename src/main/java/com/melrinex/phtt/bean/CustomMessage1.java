/*
 * Defines a custom IM message that carries a type string, a content string and optional sender
 * info, and converts it three ways. encode turns it into UTF-8 JSON bytes, and the byte[]
 * constructor parses them back. writeToParcel and the Parcel constructor copy type, content and
 * user info in that order. obtain is the short way to build one.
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
 * The annotation's value is the name the messaging library uses to recognise this content type, so
 * sender and receiver must use the same value.
 */
@MessageTag(value = "CA:CalaMsg", flag = 3)
public class CustomMessage1 extends MessageContent {
    /**
     * 牌 紫弹幕  带 @ 普通的信息
     * type  1 紫色弹幕  2 发牌成功  3 系统通知 4 牌消息
     */
    private String type;
    private String content;

    // Replaces [/uXXXX] markers with the corresponding Unicode characters
    private String getEmotion(String content) {
        // Example: "hi[/u41]" matches once, hex 41 parses to 65, and the text becomes "hiA". Code
        // points above 0xFFFF turn into a two-char surrogate pair through Character.toChars.
        Matcher m = Pattern.compile("\\[\\/u([0-9A-Fa-f]+)\\]").matcher(content);
        StringBuffer buf = new StringBuffer();
        for (; m.find(); ) {
            // A hex run too long for an int makes parseInt throw NumberFormatException, and a
            // value above 0x10FFFF makes toChars throw IllegalArgumentException; neither is caught
            // here.
            int code = Integer.parseInt(m.group(1), 16);
            m.appendReplacement(buf, String.valueOf(Character.toChars(code)));
        }
        // Copies the text after the last match; without it, everything past the final marker would
        // be dropped.
        m.appendTail(buf);
        return buf.toString();
    }

    public CustomMessage1() {
    }

    /**
     * Same as the no-argument constructor followed by both setters; user info is left unset.
     */
    public static CustomMessage1 obtain(String type, String content) {
        CustomMessage1 model = new CustomMessage1();
        model.setType(type);
        model.setContent(content);
        return model;
    }

    /**
     * A null or empty type or content is left out of the JSON, so the byte[] constructor leaves
     * that field null. A JSONException is only printed, so the bytes still hold whatever keys were
     * added before it.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (!TextUtils.isEmpty(this.getType())) {
                jsonObj.put("type", this.type);
            }
            if (!TextUtils.isEmpty(this.getContent())) {
                jsonObj.put("content", this.content);
            }
            if (this.getJSONUserInfo() != null) {
                jsonObj.put("user", this.getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Every Java platform must support UTF-8, so the null return below is not expected in
            // practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes type, then content, then user info; the Parcel constructor reads in exactly this
     * order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Missing keys leave their fields null. Malformed JSON is swallowed, leaving whatever was set
     * before the parse failed.
     */
    public CustomMessage1(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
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
                // getJSONObject throws if "user" is not a JSON object, which ends the parse with
                // user info unset.
                this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Must mirror writeToParcel's order: type, content, then a UserInfo.
     */
    public CustomMessage1(Parcel in) {
        setType(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public static final Creator<CustomMessage1> CREATOR = new Creator<CustomMessage1>() {

        public CustomMessage1 createFromParcel(Parcel source) {
            return new CustomMessage1(source);
        }

        public CustomMessage1[] newArray(int size) {
            return new CustomMessage1[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
