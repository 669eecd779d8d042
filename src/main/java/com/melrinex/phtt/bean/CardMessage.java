/*
 * Custom Rong IM message content that carries eight string fields about a user and a game, plus
 * the library's optional sender user info. It crosses two boundaries. For the network, encode
 * writes UTF-8 JSON with one key per non-empty field, and the byte[] constructor reads those keys
 * back. Between Android components, writeToParcel and the Parcel constructor copy the same nine
 * values by position. JSON lookups go by key, so absent keys are tolerated, but the parcel pair
 * must keep an identical field order.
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
 * The tag value is the type name the Rong IM library pairs with this class. Changing it changes
 * which incoming messages map to this class.
 */
@MessageTag(value = "RC:CardMsg", flag = MessageTag.ISCOUNTED)
public class CardMessage extends MessageContent {

    private String user_id;//用户的Guid
    private String user_name;//用户的昵称
    private String game_id;//游戏id
    private String game_name;//游戏名字
    private String game_url;//游戏封面
    private String platform;//设备名称
    private String region;//地区
    private String dan;//游戏段位

    private String getEmotion(String text) {
        // 创建一个pattern
        Pattern pattern = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        // 创建一个matcher
        Matcher matcher = pattern.matcher(text);
        StringBuffer sb = new StringBuffer();
        // 查找字符串中是否有匹配正则表达式的字符/字符串
        while (matcher.find()) {
            matcher.appendReplacement(sb, String.valueOf(Character.toChars(Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Factory that fills all eight string fields in one call. It never sets the user info; only
     * setUserInfo or the decoding constructors assign that.
     */
    public static CardMessage obtain(String user_id, String user_name, String game_id, String game_name, String game_url, String platform, String region, String dan) {
        CardMessage entity = new CardMessage();
        entity.setUser_id(user_id);
        entity.setUser_name(user_name);
        entity.setGame_id(game_id);
        entity.setGame_name(game_name);
        entity.setGame_url(game_url);
        entity.setPlatform(platform);
        entity.setRegion(region);
        entity.setDan(dan);
        return entity;
    }

    /**
     * No-argument constructor used by obtain. Every field starts null.
     */
    public CardMessage() {
    }


    /**
     * Rebuilds a message from the bytes encode produces. It decodes them as UTF-8, parses the JSON
     * and sets each field only when its key is present, so absent keys leave fields null. A "user"
     * object is converted into user info by the base class. A JSONException is caught, so fields
     * set before the failing step keep their values and the rest stay null.
     */
    public CardMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user_id"))
                setUser_id(jsonObj.optString("user_id"));
            if (jsonObj.has("user_name"))
                setUser_name(jsonObj.optString("user_name"));
            if (jsonObj.has("game_id"))
                setGame_id(jsonObj.optString("game_id"));
            if (jsonObj.has("game_name"))
                setGame_name(jsonObj.optString("game_name"));
            if (jsonObj.has("game_url"))
                setGame_url(jsonObj.optString("game_url"));
            if (jsonObj.has("platform"))
                setPlatform(jsonObj.optString("platform"));
            if (jsonObj.has("region"))
                setRegion(jsonObj.optString("region"));
            if (jsonObj.has("dan"))
                setDan(jsonObj.optString("dan"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
        }
    }

    /**
     * Android's Parcelable factory. createFromParcel hands the Parcel to the Parcel constructor,
     * and newArray allocates an empty typed array.
     */
    public static final Parcelable.Creator<CardMessage> CREATOR = new Parcelable.Creator<CardMessage>() {
        @Override
        public CardMessage createFromParcel(Parcel source) {
            return new CardMessage(source);
        }

        @Override
        public CardMessage[] newArray(int size) {
            return new CardMessage[size];
        }
    };

    /**
     * Reads eight strings and then the UserInfo, in the order writeToParcel writes them. A new
     * field must go at the same position in both methods, or every later value lands in the wrong
     * field.
     */
    public CardMessage(Parcel in) {
        setUser_id(ParcelUtils.readFromParcel(in));
        setUser_name(ParcelUtils.readFromParcel(in));
        setGame_id(ParcelUtils.readFromParcel(in));
        setGame_name(ParcelUtils.readFromParcel(in));
        setGame_url(ParcelUtils.readFromParcel(in));
        setPlatform(ParcelUtils.readFromParcel(in));
        setRegion(ParcelUtils.readFromParcel(in));
        setDan(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    /**
     * Adds a key only for each field that is neither null nor empty, plus "user" when the base
     * class supplies user info JSON, then returns the UTF-8 bytes. For example, a user_name of ""
     * is left out, so after the byte[] constructor reads the message back that field is null, not
     * "". Null is returned only if UTF-8 encoding is reported as unsupported.
     */
    @Override
    public byte[] encode() {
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

        return null;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Writes the eight strings and then the user info through ParcelUtils in a fixed order. The
     * Parcel constructor depends on exactly this order.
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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDan() {
        return dan;
    }

    public void setDan(String dan) {
        this.dan = dan;
    }
}
