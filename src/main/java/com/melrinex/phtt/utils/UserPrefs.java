package com.melrinex.phtt.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.login.view.LoginMainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logged-in user and the per-user flags, in the "user" preferences file.
 * <p>
 * The user returned by the login and profile calls is kept whole as JSON ({@link #saveUserInfo});
 * the token, guid, name, gender and the gold/diamond/ticket balances are read from it, and their
 * setters write the change back into it. Flags that belong to one user (daily check, raffle tip,
 * remaining use time, guild and room of a guid, ...) are stored under a key with that user's id.
 * "Daily" checks answer true on the first call of each calendar day and false after that.
 * Nothing is logged in when no user with a guid is stored; {@link #clearUserData} forgets all.
 */
public abstract class UserPrefs {
    private static final String FILE = "user";
    private static final String KEY_USER = "user_info";

    private static SharedPreferences sharedPrefs;
    private static UserInfoEntity cachedUser;

    private static synchronized SharedPreferences getPrefs(Context context) {
        if (sharedPrefs == null) {
            Context app = context.getApplicationContext();
            sharedPrefs = (app != null ? app : context).getSharedPreferences(FILE, Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    private static String getString(Context context, String key, String def) {
        return getPrefs(context).getString(key, def);
    }

    private static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return getPrefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    private static long getLong(Context context, String key, long def) {
        return getPrefs(context).getLong(key, def);
    }

    private static void putLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return getPrefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * True on the first call of the day for this key, false on later calls of the same day.
     */
    private static boolean firstTimeToday(Context context, String key) {
        String day = today();
        if (day.equals(getString(context, key, ""))) {
            return false;
        }
        putString(context, key, day);
        return true;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static String orZero(String s) {
        return TextUtils.isEmpty(s) ? "0" : s;
    }

    // ---- the logged-in user ----

    public static synchronized void saveUserInfo(Context context, UserInfoEntity user) {
        cachedUser = user;
        SharedPreferences.Editor editor = getPrefs(context).edit();
        if (user == null) {
            editor.remove(KEY_USER);
        } else {
            editor.putString(KEY_USER, new Gson().toJson(user));
            if (!TextUtils.isEmpty(user.guid)) {
                editor.putString("guid", user.guid);
            }
        }
        editor.apply();
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public static synchronized UserInfoEntity getUserInfo(Context context) {
        if (cachedUser == null) {
            String json = getString(context, KEY_USER, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    cachedUser = new Gson().fromJson(json, UserInfoEntity.class);
                } catch (Exception e) {
                    cachedUser = null;
                }
            }
        }
        return cachedUser;
    }

    /**
     * The stored user; an empty one when nobody is logged in, so field reads never fail.
     */
    public static UserInfoEntity getUser(Context context) {
        UserInfoEntity user = getUserInfo(context);
        return user != null ? user : new UserInfoEntity();
    }

    private interface UserChange {
        void apply(UserInfoEntity user);
    }

    private static synchronized void changeUser(Context context, UserChange change) {
        UserInfoEntity user = getUserInfo(context);
        if (user != null) {
            change.apply(user);
            saveUserInfo(context, user);
        }
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getGuid(context));
    }

    /**
     * Forgets the user and every flag stored here.
     */
    public static synchronized void clearUserData(Context context) {
        cachedUser = null;
        getPrefs(context).edit().clear().apply();
    }

    public static void saveGuid(Context context, String guid) {
        putString(context, "guid", guid);
    }

    public static String getGuid(Context context) {
        String guid = getString(context, "guid", "");
        if (TextUtils.isEmpty(guid)) {
            UserInfoEntity user = getUserInfo(context);
            if (user != null && user.guid != null) {
                guid = user.guid;
            }
        }
        return guid;
    }

    /**
     * The id the chat, room and analytics calls compare with: the user's guid.
     */
    public static String getUserId(Context context) {
        return getGuid(context);
    }

    public static String getToken(Context context) {
        return orEmpty(getUser(context).token);
    }

    public static String getUsername(Context context) {
        return orEmpty(getUser(context).username);
    }

    /**
     * 0 man, 1 woman; 2 when no user is stored (not chosen yet).
     */
    public static int getGender(Context context) {
        UserInfoEntity user = getUserInfo(context);
        return user == null ? 2 : user.gender;
    }

    /** The stored user's gender (0 man, 1 woman), set before the server has it. */
    public static void setGender(Context context, final int gender) {
        changeUser(context, user -> user.gender = gender);
    }

    public static void setAvatar(Context context, final String avatar, final String avatarSmall) {
        changeUser(context, user -> {
            user.avatar = avatar;
            user.avatar_small = avatarSmall;
        });
    }

    public static void setCellphone(Context context, final String cellphone, final String countryCode) {
        changeUser(context, user -> {
            user.cellphone = cellphone;
            user.country_code = countryCode;
        });
    }

    public static void setBgImage(Context context, final String url) {
        changeUser(context, user -> user.bg_image = url);
    }

    public static void saveBackgroundImage(Context context, String url) {
        setBgImage(context, url);
    }

    /**
     * action is the relation code sent to the server: 1 follow adds one, any other unfollows
     * (never below 0).
     */
    public static void changeFollowingNumber(Context context, final int action) {
        changeUser(context, user -> {
            if (action == RelationUtils.ACTION_FOLLOW) {
                user.following_number++;
            } else if (user.following_number > 0) {
                user.following_number--;
            }
        });
    }

    public static int getInstantMsgSetting(Context context) {
        return getUser(context).get_instant_msg;
    }

    public static int getSwitchHideVip(Context context) {
        return getUser(context).switch_hide_vip;
    }

    public static void setSwitchHideVip(Context context, final int hide) {
        changeUser(context, user -> user.switch_hide_vip = hide);
    }

    // ---- balances ----

    public static String getGold(Context context) {
        return orZero(getUser(context).u_gold);
    }

    public static void setGold(Context context, final String gold) {
        changeUser(context, user -> user.u_gold = gold);
    }

    public static void saveGold(Context context, String gold) {
        setGold(context, gold);
    }

    /**
     * The coins shown on the gift panels are the gold balance.
     */
    public static String getCoins(Context context) {
        return getGold(context);
    }

    public static String getStarCount(Context context) {
        return getGold(context);
    }

    public static String getDiamond(Context context) {
        return orZero(getUser(context).u_diamond);
    }

    public static void setDiamond(Context context, final String diamond) {
        changeUser(context, user -> user.u_diamond = diamond);
    }

    public static String getTickets(Context context) {
        return orZero(getUser(context).tickets);
    }

    public static String getTicketCount(Context context) {
        return getTickets(context);
    }

    public static void setTickets(Context context, final String tickets) {
        changeUser(context, user -> user.tickets = tickets);
    }

    // ---- login gates ----

    /**
     * True when logged in; otherwise opens the login screen and returns false.
     */
    public static boolean requireLogin(Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginMainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return false;
    }

    public static boolean requireLoginActivity(BaseActivity activity) {
        if (isLoggedIn(activity)) {
            return true;
        }
        activity.openActivity(LoginMainActivity.class);
        return false;
    }

    /**
     * Like requireLogin, but the login screen replaces the whole task.
     */
    public static boolean requireLoginClearTask(Context context) {
        if (isLoggedIn(context)) {
            return true;
        }
        Intent intent = new Intent(context, LoginMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        return false;
    }

    // ---- guild, room and permissions of a guid ----

    public static void setGuildInfo(Context context, String guid, String guildGuid, String guildName, String guildAvatar) {
        getPrefs(context).edit()
                .putString("guild_guid_" + guid, guildGuid)
                .putString("guild_name_" + guid, guildName)
                .putString("guild_url_" + guid, guildAvatar)
                .apply();
    }

    public static void saveGuildInfo(Context context, String guid, String guildGuid, String guildName, String guildAvatar) {
        setGuildInfo(context, guid, guildGuid, guildName, guildAvatar);
    }

    public static String getGuildName(Context context, String guid) {
        return getString(context, "guild_name_" + guid, "");
    }

    public static String getGuildUrl(Context context, String guid) {
        return getString(context, "guild_url_" + guid, "");
    }

    public static void setRoomInfo(Context context, String guid, String roomImg, String roomName) {
        getPrefs(context).edit()
                .putString("room_img_" + guid, roomImg)
                .putString("room_name_" + guid, roomName)
                .apply();
    }

    public static String getRoomImg(Context context, String guid) {
        return getString(context, "room_img_" + guid, "");
    }

    public static String getRoomName(Context context, String guid) {
        return getString(context, "room_name_" + guid, "");
    }

    public static void saveSuperAdmin(Context context, int superAdmin, String guid) {
        putInt(context, "super_admin_" + guid, superAdmin);
    }

    /**
     * 1 when the user may operate rooms as super admin.
     */
    public static int getOperatePermission(Context context, String guid) {
        return getInt(context, "super_admin_" + guid, 0);
    }

    public static void setEditRegister(Context context, String guid, boolean edited) {
        putBoolean(context, "edit_register_" + guid, edited);
    }

    // ---- values from the start-up calls ----

    public static void saveDomain(Context context, String domain) {
        putString(context, "domain", domain);
    }

    public static String getDomain(Context context) {
        return getString(context, "domain", "");
    }

    public static void saveEmoji(Context context, String emoji) {
        putString(context, "emoji", emoji);
    }

    public static void setEmoji(Context context, String emoji) {
        saveEmoji(context, emoji);
    }

    public static String getEmoji(Context context) {
        return getString(context, "emoji", "");
    }

    public static void saveLeftBadge(Context context, String leftBadge) {
        putString(context, "left_badge", leftBadge);
    }

    public static void saveSnakeEnable(Context context, int enable) {
        putInt(context, "snake_enable", enable);
    }

    public static int getSnakeEnable(Context context) {
        return getInt(context, "snake_enable", 0);
    }

    public static void setFrameImg(Context context, String url) {
        putString(context, "frame_img", url);
    }

    public static void setEntranceImg(Context context, String url) {
        putString(context, "entrance_img", url);
    }

    public static String getLanguage(Context context) {
        return getString(context, "language", "en");
    }

    /** The app language AppUtils.changeLanguage applies: "en", "ph_ta" or "ph_bi". */
    public static void setLanguage(Context context, String language) {
        putString(context, "language", language);
    }

    public static String getGameId(Context context) {
        return getString(context, "game_id", "");
    }

    public static String getGameName(Context context) {
        return getString(context, "game_name", "");
    }

    /** The player's game name and game id, asked for when joining a jeepney ride (getGameName, getGameId). */
    public static void saveGameInfo(Context context, String gameName, String gameId) {
        putString(context, "game_name", gameName);
        putString(context, "game_id", gameId);
    }

    public static String getGamePackageName(Context context) {
        return getString(context, "package_name", "");
    }

    /** The package of the game the match room plays (getGamePackageName); empty when none. */
    public static void savePackageName(Context context, String packageName) {
        putString(context, "package_name", packageName);
    }

    public static void setMlbbId(Context context, String mlbbId) {
        putString(context, "mlbb_id", mlbbId);
    }

    public static String getMlbbId(Context context) {
        return getString(context, "mlbb_id", "");
    }

    public static String getTagUsers(Context context) {
        return getString(context, "tag_users", "");
    }

    public static void setCurrentPage(Context context, String page) {
        putString(context, "current_page", page);
    }

    /**
     * The channel of the voice room the user was last in; empty when none.
     */
    public static void setLastAudioChannel(Context context, String channel) {
        putString(context, "last_audio_channel", channel);
    }

    public static String getLastAudioChannel(Context context) {
        return getString(context, "last_audio_channel", "");
    }

    public static void setLiveChannel(Context context, String channel) {
        setLastAudioChannel(context, channel);
    }

    public static void setGenderLiving(Context context, String gender) {
        putString(context, "gender_living", gender);
    }

    /**
     * The gender filter of the live lists, as a number string; "-1" for all.
     */
    public static String getGenderLiving(Context context) {
        return getString(context, "gender_living", "-1");
    }

    public static void saveMatchMode(Context context, int mode) {
        putInt(context, "match_mode", mode);
    }

    public static int getMatchMode(Context context) {
        return getInt(context, "match_mode", 0);
    }

    public static void setMatchFlag(Context context, int flag) {
        putInt(context, "match_flag", flag);
    }

    public static int getMatchFlag(Context context) {
        return getInt(context, "match_flag", 0);
    }

    // ---- counters and one-time flags ----

    public static void setLaunchCount(Context context, int count) {
        putInt(context, "launch_count", count);
    }

    public static int getLaunchCount(Context context) {
        return getInt(context, "launch_count", 0);
    }

    public static void setFirstJoinSlash(Context context, int joined) {
        putInt(context, "first_join_slash", joined);
    }

    public static int getFirstJoinSlash(Context context) {
        return getInt(context, "first_join_slash", 0);
    }

    public static void setFirstJoinReseller(Context context, boolean first) {
        putBoolean(context, "first_join_reseller", first);
    }

    public static boolean isFirstJoinReseller(Context context) {
        return getBoolean(context, "first_join_reseller", true);
    }

    /**
     * Whether the first-top-up offer was already opened once.
     */
    public static void setFirstOpenTopUp(Context context, boolean opened) {
        putBoolean(context, "first_open_top_up", opened);
    }

    public static boolean isFirstOpenTopUp(Context context) {
        return getBoolean(context, "first_open_top_up", false);
    }

    public static boolean isFirstTopUpEnabled(Context context) {
        return getBoolean(context, "first_top_up_enabled", true);
    }

    public static boolean checkFirstTopUpToday(Context context) {
        return firstTimeToday(context, "first_top_up_day_" + getGuid(context));
    }

    /**
     * The offer is due when it was never opened and has not been checked today.
     */
    public static boolean shouldShowFirstTopUp(Context context) {
        return !isFirstOpenTopUp(context) && checkFirstTopUpToday(context);
    }

    public static boolean isTopRecoEnabled(Context context) {
        return getBoolean(context, "top_reco_enabled", true);
    }

    /**
     * The login usage is reported once a day.
     */
    public static boolean isLoginReportPending(Context context) {
        return firstTimeToday(context, "login_report_day_" + getGuid(context));
    }

    public static boolean checkLucky7Daily(Context context, String guid) {
        return firstTimeToday(context, "lucky7_day_" + guid);
    }

    public static void setRaffleTipShown(Context context, boolean shown, String userId) {
        putBoolean(context, "raffle_tip_" + userId, shown);
    }

    public static boolean isRaffleTipShown(Context context, String userId) {
        return getBoolean(context, "raffle_tip_" + userId, false);
    }

    /**
     * Whether the daily check-in pop-up is turned off ("don't show again") for this user.
     */
    public static void setDailyCheckShown(Context context, String userId, boolean shown) {
        putBoolean(context, "daily_check_shown_" + userId, shown);
    }

    public static boolean isDailyCheckShown(Context context, String userId) {
        return getBoolean(context, "daily_check_shown_" + userId, false);
    }

    /**
     * The check-in reminder is on unless the user turned the pop-up off.
     */
    public static boolean isDailyCheckRemindOn(Context context, String userId) {
        return !isDailyCheckShown(context, userId);
    }

    public static void setInviteBoxShownTime(Context context, String type, long seconds) {
        putLong(context, "invite_box_time_" + type, seconds);
    }

    public static long getInviteBoxShownTime(Context context, String type) {
        return getLong(context, "invite_box_time_" + type, 0L);
    }

    /**
     * Milliseconds of app use left in the current use period of this user.
     */
    public static void setAppUseRemaining(Context context, String userId, long millis) {
        putLong(context, "app_use_remaining_" + userId, millis);
    }

    public static long getAppUseRemaining(Context context, String userId) {
        return getLong(context, "app_use_remaining_" + userId, 0L);
    }

    /**
     * The fan-lottery numbers the user holds in the lottery that started at startTime, comma
     * separated.
     */
    public static void setFans(Context context, String numbers, String startTime) {
        putString(context, "fans_" + startTime, numbers);
    }

    public static String getFans(Context context, String startTime) {
        return getString(context, "fans_" + startTime, "");
    }

    // ---- chat statistics ----

    public static void setCreateImTime(Context context, long time) {
        putLong(context, "create_im_time", time);
    }

    public static long getCreateImTime(Context context) {
        return getLong(context, "create_im_time", 0L);
    }

    public static boolean checkImTimeDaily(Context context) {
        return firstTimeToday(context, "im_active_day");
    }

    public static void setActiveTime(Context context, int days) {
        putInt(context, "im_active_time", days);
    }

    public static int getActiveTime(Context context) {
        return getInt(context, "im_active_time", 0);
    }

    public static void setImCount(Context context, int count) {
        putInt(context, "im_count", count);
    }

    public static Integer getImCount(Context context) {
        return getInt(context, "im_count", 0);
    }

    public static void setSendIm40Count(Context context, String targetId, int count) {
        putInt(context, "send_im40_" + targetId, count);
    }

    public static int getSendIm40Count(Context context, String targetId) {
        return getInt(context, "send_im40_" + targetId, 0);
    }
}
