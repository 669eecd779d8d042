/*
 * Defines a custom IM message that carries a game card: a user id and name plus game id, name,
 * link, platform, region and dan. It travels in two forms: encode turns the fields into UTF-8 JSON
 * bytes that the byte[] constructor reads back, while writeToParcel and the Parcel constructor
 * copy them between Android components. obtain builds a fresh card for sending. Each encoder and
 * decoder pair must agree on keys or field order, because each decoder relies only on what its
 * encoder wrote.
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
 * The tag value names this message type for the messaging library, so sender and receiver must
 * register the same string for the card to be decoded as CardMessage.
 */
@MessageTag(flag = MessageTag.ISCOUNTED, value = "RC:CardMsg")
public class CardMessage extends MessageContent {
    //消息结构体中的属性
    private String user_id;
    private String user_name;
    private String game_id;
    private String game_name;
    private String game_url;
    private String platform;
    private String region;
    private String dan;

    private String getEmotion(String content) {
        String str = content;
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            //16进制转换成int,再转换成char
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();//表情
    }

    /**
     * Factory for outgoing cards; the first argument, called name, is stored as user_id, and null
     * or empty values are later left out by encode.
     */
    public static CardMessage obtain(String name, String user_name, String game_id, String game_name, String game_url, String platform, String region, String dan) {
        CardMessage model = new CardMessage();
        model.setUser_id(name);
        model.setUser_name(user_name);
        model.setGame_id(game_id);
        model.setGame_name(game_name);
        model.setGame_url(game_url);
        model.setPlatform(platform);
        model.setRegion(region);
        model.setDan(dan);
        return model;
    }

    /**
     * Rebuilds a card from the bytes produced by encode. Each key is copied only if present, so
     * absent keys leave their field null; for example a card encoded with user_name "" has no
     * user_name key and decodes with user_name null. A JSONException stops parsing where it
     * happens, keeps fields already set, and is not rethrown.
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user_id")) {
                setUser_id(jsonObj.optString("user_id"));
            }
            if (jsonObj.has("user_name")) {
                setUser_name(jsonObj.optString("user_name"));
            }
            if (jsonObj.has("game_id")) {
                setGame_id(jsonObj.optString("game_id"));
            }

            if (jsonObj.has("game_name")) {
                setGame_name(jsonObj.optString("game_name"));
            }

            if (jsonObj.has("game_url")) {
                setGame_url(jsonObj.optString("game_url"));
            }
            if (jsonObj.has("platform")) {
                setPlatform(jsonObj.optString("platform"));
            }
            if (jsonObj.has("region")) {
                setRegion(jsonObj.optString("region"));
            }
            if (jsonObj.has("dan")) {
                setDan(jsonObj.optString("dan"));
            }
            // The nested user object is parsed last, so a non-object value here throws only after
            // every string field has been read.
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
        }
    }

    //将消息内容编码为 JSON 字节
    @Override
    public byte[] encode() {
        // Each field is written only when non-empty, so the JSON holds just the keys the byte
        // constructor will copy back; an empty string and null both end up as a missing key.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getUser_id())) {
                jsonObj.put("user_id", user_id);
            }

            if (!TextUtils.isEmpty(getUser_name())) {
                jsonObj.put("user_name", user_name);
            }

            if (!TextUtils.isEmpty(getGame_id())) {
                jsonObj.put("game_id", game_id);
            }

            if (!TextUtils.isEmpty(getGame_name())) {
                jsonObj.put("game_name", game_name);
            }

            if (!TextUtils.isEmpty(getGame_url())) {
                jsonObj.put("game_url", game_url);
            }

            if (!TextUtils.isEmpty(getPlatform())) {
                jsonObj.put("platform", platform);
            }

            if (!TextUtils.isEmpty(getRegion())) {
                jsonObj.put("region", region);
            }

            if (!TextUtils.isEmpty(getDan())) {
                jsonObj.put("dan", dan);
            }

            // The user info JSON comes from the base class and is added under user, the same key
            // the byte constructor reads.
            if (getJSONUserInfo() != null) {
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
        // Reached only if UTF-8 encoding throws, which standard platforms do not do.
        return null;
    }

    public String getDan() {
        return dan;
    }


    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion() {
        return region;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor and newArray
     * just allocates.
     */
    public static final Parcelable.Creator<CardMessage> CREATOR = new Parcelable.Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(Parcel parcel) {
            return new CardMessage(parcel);
        }

        @Override
        public CardMessage[] newArray(int i) {
            return new CardMessage[i];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: user_id, user_name, game_id,
     * game_name, game_url, platform, region, dan, then the UserInfo; adding or reordering a field
     * on one side only shifts every later value.
     */
    public CardMessage(Parcel data) {

        setUser_id(ParcelUtils.readFromParcel(data));
        setUser_name(ParcelUtils.readFromParcel(data));
        setGame_id(ParcelUtils.readFromParcel(data));
        setGame_name(ParcelUtils.readFromParcel(data));
        setGame_url(ParcelUtils.readFromParcel(data));
        setPlatform(ParcelUtils.readFromParcel(data));
        setRegion(ParcelUtils.readFromParcel(data));
        setDan(ParcelUtils.readFromParcel(data));
        setUserInfo(ParcelUtils.readFromParcel(data, UserInfo.class));

    }

    /**
     * No-arg constructor used by obtain; all fields start null.
     */
    public CardMessage() {
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }



    /**
     * Any field added here must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeToParcel(dest, user_id);
        ParcelUtils.writeToParcel(dest, user_name);
        ParcelUtils.writeToParcel(dest, game_id);
        ParcelUtils.writeToParcel(dest, game_name);
        ParcelUtils.writeToParcel(dest, game_url);
        ParcelUtils.writeToParcel(dest, platform);
        ParcelUtils.writeToParcel(dest, region);
        ParcelUtils.writeToParcel(dest, dan);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

}
