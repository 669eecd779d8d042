/*
 * Part of the stand-in for the app's own API server (see AppServer): the data it keeps in
 * memory, built from what the clients sent and a small seed.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Users, login sessions, the SMS codes sent, follows, rooms, gifts, wallets and notices. Every
 * method is synchronized on the store; JSON views are built under the same lock.
 */
public final class AppStore {

    /** Relation codes of UserInfoEntity.relation_status, seen from the viewer. */
    public static final int RELATION_NONE = 0;
    public static final int RELATION_FOLLOWING = 1;
    public static final int RELATION_FOLLOWER = 2;
    public static final int RELATION_MUTUAL = 5;

    private static final long SMS_CODE_TTL_MS = TimeUnit.MINUTES.toMillis(10);

    public static final class User {
        public final String guid;
        public final int id;
        public String token;
        public String countryCode;
        public String cellphone;
        public String deviceId;
        public String oauthKey;
        public String email;
        public boolean guest;
        public String username;
        public String nickname;
        public String avatar = "";
        public String intro = "";
        public String bgImage = "";
        public int gender;
        public long dateOfBirth;
        public int level = 1;
        public long gold;
        public long diamond;
        public int loginCount;
        public String idfa;
        public String netType;
        public final Set<String> following = new LinkedHashSet<>();
        /** Users this user blocked (user/block). */
        public final Set<String> blocked = new LinkedHashSet<>();
        /** Profile settings sent through user/profilesetting that have no field above. */
        public final JsonObject settings = new JsonObject();
        public final Set<String> signDays = new LinkedHashSet<>();
        /** Other users who opened this user's profile (user/peek with query_id). */
        public final Set<String> visitors = new LinkedHashSet<>();
        public final List<String[]> notices = new ArrayList<>();
        /** Every change of the user's coins (gold), oldest first. */
        public final List<CoinEntry> coinLog = new ArrayList<>();
        /** A star reseller (the operator makes one) and the stars the reseller may still send. */
        public boolean reseller;
        public long resellerBalance;
        /** The frame worn (a mall item in use) and the VIP level that subscriptions raised. */
        public String frameImg = "";
        public int vipLevel;
        /**
         * A verified host, a star (is_idol "1"; the operator makes one): its group lives may run a fan lottery, and
         * it may schedule a live group's events.
         */
        public boolean idol;

        User(String guid, int id) {
            this.guid = guid;
            this.id = id;
        }
    }

    public static final class Room {
        public final String channelId;
        public final int liveType;
        public final String ownerGuid;
        public String title;
        public String description = "";
        public String coverImage = "";
        public String roomMode = "normal";
        public String tags = "";
        public String password = "";
        /** The welcome line the room's chat opens with, the seat model (1 or 2), free join (1 on). */
        public String welcomeMsg = "";
        public int slotModel = 1;
        public int freeJoin;
        /** Whether an event room shows everyone's entrance (1 on). */
        public int entranceSwitchAll;
        /** The Sud game played in the room (room_mode "sudGame"). */
        public String gameName = "";
        public boolean live = true;
        public final Set<String> audience = new LinkedHashSet<>();
        /** The guid on each seat (slot_number = index + 1) or null; locked seats; users who muted their mic. */
        public final String[] seats = new String[10];
        public final boolean[] locked = new boolean[10];
        public final Set<String> muted = new LinkedHashSet<>();
        /** Raised with each change of the seats, as the clients compare it. */
        public int seatVersion;
        public final Set<String> admins = new LinkedHashSet<>();
        /** Users the owner or an admin blocked: they cannot join. */
        public final Set<String> blocked = new LinkedHashSet<>();
        /** The users the owner or an admin picked to show on the mic (broadcast/adduser2-home). */
        public final List<String> onMic = new ArrayList<>();
        public final long startedAt = nowSeconds();

        Room(String channelId, int liveType, String ownerGuid) {
            this.channelId = channelId;
            this.liveType = liveType;
            this.ownerGuid = ownerGuid;
        }
    }

    /** A post of the moments feed; since_id orders the feed (newest first). */
    public static final class Moment {
        public final String feedId;
        public final long sinceId;
        public final String authorGuid;
        public final String content;
        public final long createdAt;
        public final Set<String> likes = new LinkedHashSet<>();

        Moment(String feedId, long sinceId, String authorGuid, String content, long createdAt) {
            this.feedId = feedId;
            this.sinceId = sinceId;
            this.authorGuid = authorGuid;
            this.content = content;
            this.createdAt = createdAt;
        }
    }

    /** A game of the game lists: matches and party rooms (kind "match"), Sud mini-games (kind "sud"). */
    public static final class Game {
        public final String id;
        public final String name;
        public final String kind;
        public final String type;

        Game(String id, String name, String kind, String type) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.type = type;
        }
    }

    public static final class Gift {
        public final String guid;
        public final String name;
        public final String category;
        public final int coins;

        Gift(String guid, String name, String category, int coins) {
            this.guid = guid;
            this.name = name;
            this.category = category;
            this.coins = coins;
        }
    }

    /** One change of a user's coins: plus for coins got, minus for coins spent, and what for. */
    public static final class CoinEntry {
        public final long amount;
        public final String reason;
        public final long at;

        CoinEntry(long amount, String reason, long at) {
            this.amount = amount;
            this.reason = reason;
            this.at = at;
        }
    }

    /** A gift sent: by whom to whom, in which room ("" in a chat), how many, and its coins in all. */
    public static final class GiftSent {
        public final String senderGuid;
        public final String receiverGuid;
        public final String channelId;
        public final Gift gift;
        public final int count;
        public final long coins;
        public final long at;

        GiftSent(String senderGuid, String receiverGuid, String channelId, Gift gift, int count, long at) {
            this.senderGuid = senderGuid;
            this.receiverGuid = receiverGuid;
            this.channelId = channelId;
            this.gift = gift;
            this.count = count;
            this.coins = (long) gift.coins * count;
            this.at = at;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Gift> gifts = new ArrayList<>();
    private final List<Game> games = new ArrayList<>();
    private final List<Moment> moments = new ArrayList<>();
    /** The feed's posts, comments and topics beside the moments. */
    public final FeedStore feed = new FeedStore(this);
    private final List<GiftSent> giftsSent = new ArrayList<>();
    /** Families, campaigns, room events, the raffle and slash (FamilyEventRoutes). */
    public final FamilyEventStore familyEvents = new FamilyEventStore(this);
    private long nextMoment = 1;
    /** Lives, group broadcasts, fan groups and random calls. */
    public final LiveStore live = new LiveStore();
    /** Reports sent through report/create, each as the body the client sent plus its sender. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The files uploaded (user/uploadmedia), by their path under the server (media/...); download/ + path serves one. */
    final Map<String, byte[]> media = new java.util.concurrent.ConcurrentHashMap<>();
    /** Banners and ads that the operator booked (AdvertiseEntity), each with its page position. */
    final List<JsonObject> ads = new ArrayList<>();
    /** Badges, achievements, family members, couples and referrals (ProfileRoutes). */
    public final ProfileStore profiles = new ProfileStore(this);
    private int nextUserId = 100001;
    private int nextChannel = 5001;
    private int giftVersion = 1;
    /** The newest app version the server offers, typed as MainActivity reads it: 0 forced, 1 optional, 2 none. */
    private int versionType = 2;
    private String versionTitle = "";
    private String versionContent = "";
    private String versionLink = "";

    /** A few users with rooms, and the gift catalogue. */
    synchronized void seed() {
        User maria = newUser("Maria", 2);
        maria.cellphone = "9170000001";
        maria.countryCode = "63";
        maria.level = 12;
        maria.intro = "Singing every night";
        User jun = newUser("Jun", 1);
        jun.cellphone = "9170000002";
        jun.countryCode = "63";
        jun.level = 8;
        User aiko = newUser("Aiko", 2);
        aiko.level = 5;
        jun.following.add(maria.guid);
        aiko.following.add(maria.guid);
        maria.following.add(jun.guid);

        newRoom(maria, 16, "Maria's music room").tags = "music";
        newRoom(jun, 8, "Late night talk").tags = "chat";
        Room cast = newRoom(aiko, 19, "Aiko live");
        cast.tags = "live";
        cast.audience.add(jun.guid);

        Room ludo = newRoom(jun, 21, "Ludo night");
        ludo.roomMode = "sudGame";
        ludo.gameName = "Ludo";

        newMoment(maria, "Singing tonight at nine, come to my room!");
        newMoment(jun, "Who wants a round of Ludo?");
        feed.seed();

        games.add(new Game("100", "Voice match", "match", "voice"));
        games.add(new Game("101", "Video match", "match", "video"));
        games.add(new Game("2", "MLBB", "match", "mlbb"));
        games.add(new Game("107", "Live", "match", "livecast"));
        games.add(new Game("1", "Among Us", "match", "amongus"));
        games.add(new Game("1001", "Ludo", "sud", "sud"));
        games.add(new Game("1002", "Draw and Guess", "sud", "sud"));

        gifts.add(new Gift("g_rose", "Rose", "1", 1));
        gifts.add(new Gift("g_heart", "Heart", "1", 10));
        gifts.add(new Gift("g_car", "Sports car", "1", 500));
        gifts.add(new Gift("g_castle", "Castle", "2", 2000));
        gifts.add(new Gift("g_rocket", "Rocket", "2", 5000));
        // A lucky gift (LuckRoutes.LUCKY_GIFTS): its sender may win back a multiple of its price.
        gifts.add(new Gift("g_clover", "Lucky clover", "1", 10));
    }

    // ---- users and sessions -------------------------------------------------------------------

    synchronized User newUser(String name, int gender) {
        User user = new User(randomHex(16), nextUserId++);
        user.username = name;
        user.nickname = name;
        user.gender = gender;
        user.notices.add(new String[]{"Welcome, " + name + "!", String.valueOf(nowSeconds())});
        users.put(user.guid, user);
        return user;
    }

    /** Starts a session for the user: a new token, one more login. */
    synchronized User login(User user) {
        if (user.token != null) {
            sessions.remove(user.token);
        }
        user.token = randomHex(32);
        sessions.put(user.token, user.guid);
        user.loginCount++;
        return user;
    }

    public synchronized User userByToken(String token) {
        if (token == null) {
            return null;
        }
        String guid = sessions.get(token);
        return guid == null ? null : users.get(guid);
    }

    public synchronized User user(String guid) {
        return guid == null ? null : users.get(guid);
    }

    /** The user with the id that the app shows, or with the guid; null when none. */
    public synchronized User userById(String id) {
        for (User user : users.values()) {
            if (String.valueOf(user.id).equals(id) || user.guid.equals(id)) {
                return user;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String countryCode, String cellphone) {
        String key = phoneKey(countryCode, cellphone);
        for (User user : users.values()) {
            if (user.cellphone != null && key.equals(phoneKey(user.countryCode, user.cellphone))) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByDevice(String deviceId) {
        for (User user : users.values()) {
            if (user.guest && deviceId.equals(user.deviceId)) {
                return user;
            }
        }
        return null;
    }

    synchronized User userByOauth(String oauthKey) {
        for (User user : users.values()) {
            if (oauthKey.equals(user.oauthKey)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    synchronized void follow(User user, User target, boolean follow) {
        if (user == target) {
            throw new ApiError(400, "You cannot follow yourself");
        }
        if (follow) {
            user.following.add(target.guid);
        } else {
            user.following.remove(target.guid);
        }
    }

    synchronized int relation(User viewer, User other) {
        if (viewer == null || viewer == other) {
            return RELATION_NONE;
        }
        boolean following = viewer.following.contains(other.guid);
        boolean follower = other.following.contains(viewer.guid);
        if (following && follower) {
            return RELATION_MUTUAL;
        }
        return following ? RELATION_FOLLOWING : follower ? RELATION_FOLLOWER : RELATION_NONE;
    }

    synchronized int followerCount(User user) {
        int count = 0;
        for (User other : users.values()) {
            if (other.following.contains(user.guid)) {
                count++;
            }
        }
        return count;
    }

    // ---- SMS codes ----------------------------------------------------------------------------

    /** "Sends" a new code to the phone: it is kept here (and printed) until used or expired. */
    synchronized String sendSmsCode(String countryCode, String cellphone) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phoneKey(countryCode, cellphone), new SmsCode(code, System.currentTimeMillis()));
        System.out.println("[appserver] SMS to +" + phoneKey(countryCode, cellphone) + ": " + code);
        return code;
    }

    /** The last code sent to the phone and not used yet, or null: the test's view of the SMS. */
    public synchronized String sentSmsCode(String countryCode, String cellphone) {
        SmsCode sms = smsCodes.get(phoneKey(countryCode, cellphone));
        return sms == null ? null : sms.code;
    }

    /** Checks the code against the one sent to the phone and uses it up. */
    synchronized void useSmsCode(String countryCode, String cellphone, String code) {
        String key = phoneKey(countryCode, cellphone);
        SmsCode sms = smsCodes.get(key);
        if (sms == null || System.currentTimeMillis() - sms.sentAt > SMS_CODE_TTL_MS) {
            smsCodes.remove(key);
            throw new ApiError(400, "Please request a verification code first");
        }
        if (!sms.code.equals(code == null ? "" : code.trim())) {
            throw new ApiError(400, "Wrong verification code");
        }
        smsCodes.remove(key);
    }

    static String phoneKey(String countryCode, String cellphone) {
        String cc = countryCode == null ? "" : countryCode.replaceAll("[^0-9]", "");
        String phone = cellphone == null ? "" : cellphone.replaceAll("[^0-9]", "");
        return cc + phone;
    }

    // ---- rooms --------------------------------------------------------------------------------

    synchronized Room newRoom(User owner, int liveType, String title) {
        Room room = new Room(String.valueOf(nextChannel++), liveType, owner.guid);
        room.title = title;
        rooms.put(room.channelId, room);
        return room;
    }

    public synchronized Room room(String channelId) {
        return channelId == null ? null : rooms.get(channelId);
    }

    synchronized Room roomOf(User owner, int liveType) {
        for (Room room : rooms.values()) {
            if (room.ownerGuid.equals(owner.guid) && room.liveType == liveType) {
                return room;
            }
        }
        return null;
    }

    public synchronized List<Room> rooms() {
        return new ArrayList<>(rooms.values());
    }

    /** The room's cover: its own image, or else its owner's avatar. */
    synchronized String cover(Room room) {
        return room.coverImage.isEmpty() ? users.get(room.ownerGuid).avatar : room.coverImage;
    }

    // ---- gifts, games, wallet, sign-in, notices ------------------------------------------------

    public synchronized Moment newMoment(User author, String content) {
        long sinceId = nextMoment++;
        Moment moment = new Moment("f" + sinceId, sinceId, author.guid, content, nowSeconds());
        moments.add(0, moment);
        return moment;
    }

    public synchronized void removeMoment(Moment moment) {
        moments.remove(moment);
    }

    /** The moments, newest first. */
    public synchronized List<Moment> moments() {
        return new ArrayList<>(moments);
    }

    /** The moment as MomentDetailEntity, seen by viewer. */
    synchronized JsonObject momentJson(Moment moment, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("feed_id", moment.feedId);
        json.addProperty("since_id", moment.sinceId);
        json.addProperty("created_at", moment.createdAt);
        json.addProperty("content", moment.content);
        json.addProperty("type", 0);
        json.addProperty("like_count", String.valueOf(moment.likes.size()));
        json.addProperty("is_like", viewer != null && moment.likes.contains(viewer.guid));
        json.addProperty("comment_count", 0);
        json.add("image_url", new JsonArray());
        json.add("comment_list", new JsonArray());
        json.add("user_info", userJson(users.get(moment.authorGuid), viewer));
        return json;
    }

    synchronized List<Game> games(String kind) {
        List<Game> list = new ArrayList<>();
        for (Game game : games) {
            if (game.kind.equals(kind)) {
                list.add(game);
            }
        }
        return list;
    }

    synchronized List<Gift> gifts(String category) {
        List<Gift> list = new ArrayList<>();
        for (Gift gift : gifts) {
            if (category == null || category.isEmpty() || category.equals(gift.category)) {
                list.add(gift);
            }
        }
        return list;
    }

    synchronized int giftVersion() {
        return giftVersion;
    }

    /** Offers a new version to the clients (as an operator would publish one). */
    public synchronized void publishVersion(int type, String title, String content, String link) {
        versionType = type;
        versionTitle = title;
        versionContent = content;
        versionLink = link;
    }

    synchronized JsonObject versionJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", versionType);
        json.addProperty("title", versionTitle);
        json.addProperty("content", versionContent);
        json.addProperty("link", versionLink);
        return json;
    }

    /** Signs the user in for today; returns false when already signed today. */
    synchronized boolean signIn(User user, String day, long coins) {
        if (!user.signDays.add(day)) {
            return false;
        }
        credit(user, coins, "sign-in");
        return true;
    }

    /** Code of a call refused for too few coins: the rooms and the gift panel then offer to buy coins. */
    public static final int NOT_ENOUGH_COINS = 2;

    /** Adds coins to the user (bought, won, rewarded) and logs why. */
    public synchronized void credit(User user, long coins, String reason) {
        user.gold += coins;
        user.coinLog.add(new CoinEntry(coins, reason, nowSeconds()));
    }

    /** Takes coins from the user and logs why; too few coins refuse the call (NOT_ENOUGH_COINS). */
    public synchronized void spend(User user, long coins, String reason) {
        if (coins <= 0) {
            throw new ApiError(400, "Invalid amount");
        }
        if (user.gold < coins) {
            throw new ApiError(NOT_ENOUGH_COINS, "Not enough coins");
        }
        user.gold -= coins;
        user.coinLog.add(new CoinEntry(-coins, reason, nowSeconds()));
    }

    /** The gift with this id, or null. */
    public synchronized Gift gift(String guid) {
        for (Gift gift : gifts) {
            if (gift.guid.equals(guid)) {
                return gift;
            }
        }
        return null;
    }

    /**
     * The sender pays the gift's coins times the count; the receiver gets as many diamonds. The gift is kept for
     * the ranks, the supporters and the room's contribution.
     */
    public synchronized GiftSent sendGift(User sender, User receiver, Gift gift, int count, String channelId) {
        if (count <= 0) {
            throw new ApiError(400, "Invalid count");
        }
        GiftSent sent = new GiftSent(sender.guid, receiver.guid, channelId == null ? "" : channelId, gift, count,
                nowSeconds());
        spend(sender, sent.coins, "gift " + gift.name);
        receiver.diamond += sent.coins;
        giftsSent.add(sent);
        return sent;
    }

    /** The gifts sent so far, oldest first. */
    public synchronized List<GiftSent> giftsSent() {
        return new ArrayList<>(giftsSent);
    }

    // ---- JSON views ---------------------------------------------------------------------------

    /** The user as UserInfoEntity, seen by viewer (token only for the user's own view). */
    synchronized JsonObject userJson(User user, User viewer) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> setting : user.settings.entrySet()) {
            json.add(setting.getKey(), setting.getValue());
        }
        json.addProperty("guid", user.guid);
        json.addProperty("id", user.id);
        json.addProperty("user_id", user.guid);
        json.addProperty("username", user.username);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        json.addProperty("avatar_small", user.avatar);
        json.addProperty("bg_image", user.bgImage);
        json.addProperty("intro", user.intro);
        json.addProperty("gender", user.gender);
        json.addProperty("date_of_birth", user.dateOfBirth);
        json.addProperty("level", user.level);
        json.addProperty("is_guest", user.guest ? 1 : 0);
        json.addProperty("is_idol", user.idol ? "1" : "0");
        json.addProperty("frame_img", user.frameImg);
        json.addProperty("vip_show_level", user.vipLevel);
        json.addProperty("follower_number", followerCount(user));
        json.addProperty("following_number", user.following.size());
        json.addProperty("relation_status", relation(viewer, user));
        json.addProperty("online", user.token != null ? 1 : 0);
        Room room = roomOf(user, 16);
        json.addProperty("channel_id", room == null ? "" : room.channelId);
        json.add("guild", viewer == null ? JsonNull.INSTANCE : familyEvents.guildOfJson(user));
        // Balances go with every profile: the app keeps another user's profile as its own (OtherProfileFragment)
        // and its Games tab then reads them.
        json.addProperty("u_gold", String.valueOf(user.gold));
        json.addProperty("u_diamond", String.valueOf(user.diamond));
        if (viewer == user) {
            json.addProperty("token", user.token);
            json.addProperty("cellphone", user.cellphone == null ? "" : user.cellphone);
            json.addProperty("country_code", user.countryCode == null ? "" : user.countryCode);
            json.addProperty("email", user.email == null ? "" : user.email);
            json.addProperty("login_count", user.loginCount);
            json.addProperty("is_reseller", user.reseller);
            json.addProperty("rtm_token", "rtm-" + user.guid);
            // The IM connect token names the IM user, whom the app addresses by guid.
            json.addProperty("rongyun_token", user.guid);
        }
        return json;
    }

    /** The user as UserSimpleEntity / UserEntity. */
    synchronized JsonObject simpleUserJson(User user, User viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("guid", user.guid);
        json.addProperty("id", String.valueOf(user.id));
        json.addProperty("user_id", user.guid);
        json.addProperty("username", user.username);
        json.addProperty("avatar", user.avatar);
        json.addProperty("avatar_small", user.avatar);
        json.addProperty("gender", user.gender);
        json.addProperty("level", user.level);
        json.addProperty("intro", user.intro);
        json.addProperty("relation_status", relation(viewer, user));
        return json;
    }

    /** The room as ProductItemEntity (room lists). */
    synchronized JsonObject roomItemJson(Room room, User viewer) {
        User owner = users.get(room.ownerGuid);
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", room.channelId);
        json.addProperty("p_id", room.channelId);
        json.addProperty("title", room.title);
        json.addProperty("p_title", room.title);
        json.addProperty("cover_image", cover(room));
        json.addProperty("user_id", owner.guid);
        json.addProperty("live_type", room.liveType);
        json.addProperty("p_status", room.live ? 1 : 0);
        json.addProperty("room_mode", room.roomMode);
        json.addProperty("game_name", room.gameName);
        json.addProperty("tags", room.tags);
        json.addProperty("short_desc", room.description);
        json.addProperty("audience_count", String.valueOf(room.audience.size()));
        json.addProperty("password", room.password.isEmpty() ? 0 : 1);
        json.add("user_info", userJson(owner, viewer));
        JsonArray speakers = new JsonArray();
        speakers.add(owner.avatar);
        json.add("speakers", speakers);
        return json;
    }

    /** The room as BroadCastJoinEntity (what joining or creating a room answers). */
    synchronized JsonObject roomJoinJson(Room room, User viewer) {
        User owner = users.get(room.ownerGuid);
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", room.channelId);
        json.addProperty("channel_key", room.channelId);
        json.addProperty("title", room.title);
        json.addProperty("description", room.description);
        json.addProperty("short_desc", room.description);
        json.addProperty("cover_image", cover(room));
        json.addProperty("user_id", owner.guid);
        json.addProperty("username", owner.guid);
        json.addProperty("avatar", owner.avatar);
        json.add("user_info", userJson(owner, viewer));
        json.addProperty("live_type", room.liveType);
        json.addProperty("audience_count", room.audience.size());
        JsonArray audience = new JsonArray();
        for (String guid : room.audience) {
            audience.add(simpleUserJson(users.get(guid), viewer));
        }
        json.add("audience", audience);
        JsonArray onMic = new JsonArray();
        for (String guid : room.onMic) {
            onMic.add(simpleUserJson(users.get(guid), viewer));
        }
        json.add("onmic_user", onMic);
        // The host's RTC uid: the screens tell the host's leaving by it.
        json.addProperty("short_id", owner.id);
        json.addProperty("my_role", viewer == null ? 0 : VoiceRoomRoutes.appRole(this, room, viewer));
        json.addProperty("welcome_msg", room.welcomeMsg);
        json.addProperty("slot_model", room.slotModel);
        json.addProperty("free_join", room.freeJoin);
        json.addProperty("entrance_switch_all", room.entranceSwitchAll);
        // The password only for those who may change it; the price of setting one for all.
        json.addProperty("pwd_text", viewer == null || role(room, viewer) == 0 ? "" : room.password);
        json.addProperty("pwd_price", String.valueOf(VoiceRoomRoutes.LOCK_PRICE));
        json.addProperty("is_have_family", viewer == null ? "0" : VoiceRoomRoutes.familyStatus(room, viewer));
        json.addProperty("room_mode", room.roomMode);
        // The Sud game that a game room plays (its game_name), which the room's game view loads.
        for (Game game : games) {
            if (game.kind.equals("sud") && game.name.equals(room.gameName)) {
                json.addProperty("game_id", game.id);
            }
        }
        json.addProperty("tags", room.tags);
        long golds = 0;
        for (GiftSent sent : giftsSent) {
            golds += sent.channelId.equals(room.channelId) ? sent.coins : 0;
        }
        json.addProperty("golds", String.valueOf(golds));
        LuckRoutes.jackpotJson(room, json);
        json.add("room_level_data", VoiceRoomRoutes.roomLevelJson(this, room));
        json.add("slots", seatsJson(room));
        json.add("viewers", audience);
        return json;
    }

    /** The room's seats as SlotEntity: slot_number from 1, locked, and the seated user with their mic state. */
    synchronized JsonArray seatsJson(Room room) {
        JsonArray slots = new JsonArray();
        for (int i = 0; i < room.seats.length; i++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("slot_number", String.valueOf(i + 1));
            slot.addProperty("locked", room.locked[i] ? 1 : 0);
            User user = users.get(room.seats[i] == null ? "" : room.seats[i]);
            if (user != null) {
                JsonObject seated = simpleUserJson(user, null);
                seated.addProperty("uid", user.id);
                seated.addProperty("my_role", role(room, user));
                seated.addProperty("mute_by_self", room.muted.contains(user.guid) ? 1 : 0);
                seated.addProperty("mute_by_host", VoiceRoomRoutes.hostMuted(room).contains(user.guid) ? 1 : 0);
                slot.add("user", seated);
            }
            slots.add(slot);
        }
        return slots;
    }

    /** The user's role in the room: 1 the owner, 3 an admin, 0 anyone else. */
    synchronized int role(Room room, User user) {
        return room.ownerGuid.equals(user.guid) ? 1 : room.admins.contains(user.guid) ? 3 : 0;
    }

    // ---- helpers ------------------------------------------------------------------------------

    synchronized String randomHex(int length) {
        StringBuilder builder = new StringBuilder(length);
        while (builder.length() < length) {
            builder.append(Integer.toHexString(random.nextInt(16)));
        }
        return builder.toString();
    }

    static long nowSeconds() {
        return System.currentTimeMillis() / 1000L;
    }
}
