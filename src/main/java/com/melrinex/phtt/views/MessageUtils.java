/*
 * Builds the Gson JsonObject payloads for outgoing room messages and starts OtherProfileActivity
 * for a given guid. Except getAuthMsg, the builders copy guid, username, avatar and level from the
 * stored UserInfoEntity, write the literal "name" as nickname, and choose font_color from
 * CHAT_COLOR by user id or as fixed white. The badge overloads build the base message first and
 * then let addRoomBadges append vip_level, guild_name and chatbox_name, so their payloads hold
 * every base field plus the badges.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.utils.UserPrefs;

import com.google.gson.JsonObject;

/**
 * Builds the outgoing chat message objects. Every builder first reads the current user from
 * UserPrefs, so if that returns null the first field access throws a NullPointerException.
 */
public class MessageUtils {
    /**
     * Palette indexed by user.id % 4, with index 0 as the fallback, e.g. id 7 gives 3 and
     * "#FE9A8B", id -5 gives -1 and so "#4EE1CA".
     */
    public static String[] CHAT_COLOR = new String[]{"#4EE1CA", "#00C7FF", "#FF4467", "#FE9A8B"};

    /**
     * Public mutable value starting at -1; no method in this class reads or writes it.
     */
    public static int unread = -1;

    /**
     * Needs no stored user: the caller supplies guid and token, and room_id goes out as a number.
     */
    public static JsonObject getAuthMsg(int room_id, String guid, String token) {
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", guid);
        msg.addProperty("token", token);
        msg.addProperty("room_id", room_id);
        return msg;
    }

    public static JsonObject getSendEmjioMsg(Context context, String content, int type, String faceId) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        // Java's % keeps the sign of id, so a negative id gives a negative remainder that the next
        // check maps to 0; the length check matters only if CHAT_COLOR is cut below four entries.
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        // nickname is always the literal "name"; the user's own name goes in username.
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("type", type);
        // faceId goes under value, next to the caller's type.
        msg.addProperty("value", faceId);
        msg.addProperty("level", user.level);

        return msg;
    }

    public static JsonObject getSendGiftMsg(Context context, String content) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        // Gift, join and tip messages share type 1001 and white text rather than the per-user
        // palette colour.
        msg.addProperty("type", 1001);
        msg.addProperty("font_color", "#FFFFFF");
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("level", user.level);

        return msg;
    }


    public static JsonObject getSendImageMsg(Context context, String content, ImageEntity image,
                                              int type) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        // image must be non-null; its weight field goes out as width.
        msg.addProperty("image", image.image);
        msg.addProperty("image_small", image.image_small);
        msg.addProperty("width", image.weight);
        msg.addProperty("height", image.height);
        msg.addProperty("type", type);
        msg.addProperty("level", user.level);

        return msg;
    }


    public static JsonObject getSendJoinMsg(Context context, String content, String join_img, String join_type) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        msg.addProperty("type", 1001);
        msg.addProperty("font_color", "#FFFFFF");
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("level", user.level);

        // Adds is_join 1 and the join image and type to the type 1001 layout that gift and tip
        // messages use.
        msg.addProperty("is_join", 1);
        msg.addProperty("join_img", join_img);
        msg.addProperty("join_type", join_type);
        return msg;
    }


    /**
     * Writes the same fields as getSendGiftMsg.
     */
    public static JsonObject getSendTipMsg(Context context, String content) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        msg.addProperty("type", 1001);
        msg.addProperty("font_color", "#FFFFFF");
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("level", user.level);

        return msg;
    }


    /**
     * Plain text message with no type field, unlike the three-argument overload below.
     */
    public static JsonObject getSendMsg(Context context, String content) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("level", user.level);

        return msg;
    }




    public static JsonObject getSendMsgDanMu(Context context, String content){
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        // Sends avatar_small, where every other builder here sends avatar.
        msg.addProperty("avatar", user.avatar_small);
        msg.addProperty("content", content);
        msg.addProperty("level", user.level);
        return msg;
    }


    public static JsonObject getSendMsgRed(Context context, String content, int type, int bag_id,
                                            String image) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("type", type);
        // Carries bag_id and image alongside the caller's type.
        msg.addProperty("bag_id", bag_id);
        msg.addProperty("image", image);
        msg.addProperty("level", user.level);

        return msg;
    }


    /**
     * flag_collect travels under key index, flag_follow under flag_profile, and list is set true;
     * the two-argument overload sends only guid.
     */
    public static void jumpProfile(Context c, String guid, int flag_collect, int flag_follow) {
        Intent intent = new Intent(c, OtherProfileActivity.class);
        Bundle b = new Bundle();
        b.putString("guid", guid);
        b.putInt("index", flag_collect);
        b.putInt("flag_profile", flag_follow);
        b.putBoolean("list", true);
        intent.putExtras(b);
        // No FLAG_ACTIVITY_NEW_TASK is added, so c should be an Activity context.
        c.startActivity(intent);

    }

    public static void jumpProfile(Context c, String guid) {
        Intent intent = new Intent(c, OtherProfileActivity.class);
        Bundle b = new Bundle();
        b.putString("guid", guid);
        intent.putExtras(b);
        c.startActivity(intent);

    }

    public static JsonObject getSendMsg(Context context, String content, int type) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        JsonObject msg = new JsonObject();
        msg.addProperty("guid", user.guid);
        int num = user.id % 4;
        if (num < 0) {
            num = 0;
        }
        if (num >= CHAT_COLOR.length) {
            num = 0;
        }
        msg.addProperty("font_color", CHAT_COLOR[num]);
        msg.addProperty("nickname", "name");
        msg.addProperty("username", user.username);
        msg.addProperty("avatar", user.avatar);
        msg.addProperty("content", content);
        msg.addProperty("type", type);
        msg.addProperty("level", user.level);


        return msg;
    }

    /**
     * A room chat message of the given type that also carries the sender's room badges: the VIP
     * level shown in the room, the family (guild) name and the chat box name.
     */
    public static JsonObject getSendMsg(Context context, String content, int type, int vipLevel,
                                        String guildName, String chatboxName) {
        // Adds to the base message rather than rebuilding it, so a change to the base builder's
        // fields carries over to the badge overloads.
        JsonObject msg = getSendMsg(context, content, type);
        addRoomBadges(msg, vipLevel, guildName, chatboxName);
        return msg;
    }

    /**
     * getSendImageMsg with the sender's room badges, as getSendMsg above.
     */
    public static JsonObject getSendImageMsg(Context context, String content, ImageEntity image, int type,
                                             int vipLevel, String guildName, String chatboxName) {
        JsonObject msg = getSendImageMsg(context, content, image, type);
        addRoomBadges(msg, vipLevel, guildName, chatboxName);
        return msg;
    }

    /**
     * getSendEmjioMsg (the picked face of a random emoji in "value") with the sender's room badges,
     * as getSendMsg above.
     */
    public static JsonObject getSendEmjioMsg(Context context, String content, int type, String faceId,
                                              int vipLevel, String guildName, String chatboxName) {
        JsonObject msg = getSendEmjioMsg(context, content, type, faceId);
        addRoomBadges(msg, vipLevel, guildName, chatboxName);
        return msg;
    }

    /**
     * A plain chat text with the sender's badges in room: VIP level, family name and chat box.
     */
    public static JsonObject getSendMsgWithVip(Context context, String content, BroadCastJoinEntity room) {
        JsonObject msg = getSendMsg(context, content);
        // A null room sends the plain message with no badge keys at all.
        if (room != null) {
            addRoomBadges(msg, room.vip_show_level, room.guild_name, room.chatbox_name);
        }
        return msg;
    }

    /**
     * Null names become empty strings so both keys are always present, e.g. (3, null, "Gold")
     * gives vip_level 3, guild_name "" and chatbox_name "Gold".
     */
    private static void addRoomBadges(JsonObject msg, int vipLevel, String guildName, String chatboxName) {
        msg.addProperty("vip_level", vipLevel);
        msg.addProperty("guild_name", guildName == null ? "" : guildName);
        msg.addProperty("chatbox_name", chatboxName == null ? "" : chatboxName);
    }

    /**
     * getSendEmjioMsg with the sender's VIP level shown in the room (the room screens pass 0 when
     * they have none to show).
     */
    public static JsonObject getSendEmjioMsg(Context context, String content, int type, String faceId, int vipLevel) {
        // Adds only vip_level, with no guild_name or chatbox_name.
        JsonObject msg = getSendEmjioMsg(context, content, type, faceId);
        msg.addProperty("vip_level", vipLevel);
        return msg;
    }
}
