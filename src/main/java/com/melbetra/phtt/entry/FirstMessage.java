/*
 * Carries one chat message, with a text body and optional sender info, through the RongCloud IM
 * library. encode writes content and user info as a UTF-8 JSON object with the keys "content" and
 * "user", and the byte[] constructor reads the same keys back. writeToParcel and the Parcel
 * constructor move the same two values through a Parcel, and CREATOR lets Android rebuild
 * instances from it.
 */
package com.melbetra.phtt.entry;

import android.os.Parcel;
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

@MessageTag(value = "RC:FirstMsg", flag = 3)
public class FirstMessage extends MessageContent {
    private String content;
    // Replaces "[/uXXXX]" markers with the matching Unicode characters.
    private String getEmotion(String str){
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher m = p.matcher(str);
        StringBuffer b = new StringBuffer();
        while (m.find()) {
            String s = m.group(1);
            // Hex digits too long for an int make parseInt throw NumberFormatException, and
            // nothing here catches it.
            int i = Integer.parseInt(s, 16);
            // toChars returns two chars for code points above 0xFFFF; for example "[/u1F600]"
            // gives 0x1F600, which becomes a surrogate pair. Values above 0x10FFFF throw.
            char cc[] = Character.toChars(i);
            String ss = String.valueOf(cc);
            m.appendReplacement(b, ss);
        }
        m.appendTail(b);
        return b.toString();
    }

    public static FirstMessage obtain(String content) {
        FirstMessage firstMessage = new FirstMessage();
        firstMessage.setContent(content);
        return firstMessage;
    }

    public FirstMessage() {
    }

    public FirstMessage(byte[] data) {
        String jsonStr = null;

        try {
            // Null data throws here before any parsing, and UTF-8 is a standard charset, so the
            // catch below is not reached.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // Malformed JSON is swallowed, which leaves content and user info unset.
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

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // Null or empty content is left out, so decoding the bytes later gives null content,
            // not an empty string.
            if (!TextUtils.isEmpty(getContent())) {
                jsonObj.put("content", content);
            }
            if (getJSONUserInfo() != null)
                jsonObj.put("user", getJSONUserInfo());


        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding fails.
        return null;
    }

    /**
     * Reads content and then user info, the order writeToParcel writes them; changing one side
     * alone misreads the parcel.
     */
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FirstMessage> CREATOR = new Creator<FirstMessage>() {

        @Override
        public FirstMessage createFromParcel(Parcel source) {
            return new FirstMessage(source);
        }

        @Override
        public FirstMessage[] newArray(int size) {
            return new FirstMessage[size];
        }
    };
}
