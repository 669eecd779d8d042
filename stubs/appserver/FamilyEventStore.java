/*
 * Part of the stand-in for the app's own API server (see AppServer): the data of the families (guilds),
 * campaigns, room events, the raffle and slash, kept in memory from what the clients sent, with the
 * catalogues an operator sets up (campaigns, raffle prizes, skins, slash items, guild tasks).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/** The state of FamilyEventRoutes; every method runs under the AppStore's lock (AppServer serves under it). */
public final class FamilyEventStore {

    /** A ranking drive of the operator: gifts sent in its time count for the receiver (or the sender). */
    static final class Campaign {
        final String id;
        final String title;
        final String joinCode;
        final boolean bySender;
        final long begin = AppStore.nowSeconds() - 86400;
        final long end = begin + 31 * 86400;

        Campaign(String id, String title, String joinCode, boolean bySender) {
            this.id = id;
            this.title = title;
            this.joinCode = joinCode;
            this.bySender = bySender;
        }
    }

    /** A slot of the raffle's wheel: so many skin vouchers of a level ("normal" or "epic"). */
    static final class Prize {
        final String id;
        final String level;
        final int vouchers;
        final String title;

        Prize(String id, String level, int vouchers) {
            this.id = id;
            this.level = level;
            this.vouchers = vouchers;
            this.title = vouchers + " " + (level.equals("epic") ? "Epic" : "Normal") + " voucher" + (vouchers > 1 ? "s" : "");
        }
    }

    /** A skin of the redeem center: its price in vouchers of its level, and the gems it sells back for. */
    static final class Skin {
        final String id;
        final String name;
        final String level;
        final int price;
        final int gems;

        Skin(String id, String name, String level, int price, int gems) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.price = price;
            this.gems = gems;
        }
    }

    /** A user's raffle credit (in php, topped up on the web shop) and skin vouchers. */
    static final class Bag {
        int credit;
        int normal;
        int epic;
        final List<String> codes = new ArrayList<>();
    }

    /** A prize drawn: by whom, when. */
    static final class Win {
        final String guid;
        final Prize prize;
        final long at = AppStore.nowSeconds();

        Win(String guid, Prize prize) {
            this.guid = guid;
            this.prize = prize;
        }
    }

    /** A skin that friends help to slash down to nothing (in pesos). */
    static final class SlashItem {
        final int id;
        final String name;
        final float price;

        SlashItem(int id, String name, float price) {
            this.id = id;
            this.name = name;
            this.price = price;
        }
    }

    /** One user's slash of an item: the cuts of the owner and the helpers, then the skin's code. */
    static final class Slash {
        final int ssId;
        final String owner;
        final SlashItem item;
        final long start = AppStore.nowSeconds();
        final List<String[]> cuts = new ArrayList<>(); // guid, pesos, time
        final Set<String> helpers = new HashSet<>();
        final Set<String> bonuses = new HashSet<>();
        int ownTimes = 2;
        float slashed;
        String code;

        Slash(int ssId, String owner, SlashItem item) {
            this.ssId = ssId;
            this.owner = owner;
            this.item = item;
        }

        float remaining() {
            return Math.round((item.price - slashed) * 10) / 10f;
        }

        long leftTime() {
            return Math.max(0, start + 86400 - AppStore.nowSeconds());
        }

        /** Cuts 30% of what is left (0.1 at least, all of the last peso), and gives the code when none is left. */
        float cut(String guid, String code) {
            float left = remaining();
            float money = left <= 1 ? left : Math.max(0.1f, Math.round(left * 3) / 10f);
            slashed += money;
            cuts.add(new String[]{guid, String.valueOf(money), String.valueOf(AppStore.nowSeconds())});
            if (remaining() <= 0) {
                this.code = code;
            }
            return money;
        }
    }

    /** A room event a user scheduled for their voice room; start in milliseconds. */
    static final class Event {
        final String guid;
        final String owner;
        final String channelId;
        String title;
        String key;
        String remarks;
        String banner;
        long start;
        final Set<String> followers = new LinkedHashSet<>();
        /** 16 a voice room's event (activity/create); 19 a live group's (event/create), with its hosts (uids, creator first). */
        int liveType = 16;
        final List<String> hosts = new ArrayList<>();

        Event(String guid, String owner, String channelId) {
            this.guid = guid;
            this.owner = owner;
            this.channelId = channelId;
        }

        /** An event is over 15 minutes after its start (the app lets it be started until then). */
        boolean over() {
            return start + 15 * 60 * 1000 < System.currentTimeMillis();
        }
    }

    /** A family (guild): its members with their roles and join times, and who asked to join. */
    static final class Guild {
        final String guid;
        final int id;
        final String owner;
        final long created = AppStore.nowSeconds();
        String name;
        String nickname;
        String description;
        String avatar;
        final Map<String, String> roles = new LinkedHashMap<>();
        final Map<String, Long> joined = new HashMap<>();
        final Map<String, Long> applicants = new LinkedHashMap<>();

        Guild(String guid, int id, String owner) {
            this.guid = guid;
            this.id = id;
            this.owner = owner;
        }

        boolean manager(String guid) {
            String role = roles.get(guid);
            return "owner".equals(role) || "coowner".equals(role) || "admin".equals(role);
        }
    }

    /** A bonus redeemed from a member's points: what for, how many points, when. */
    static final class Redeem {
        final String guid;
        final String title;
        final long points;
        final long at = AppStore.nowSeconds();

        Redeem(String guid, String title, long points) {
            this.guid = guid;
            this.title = title;
            this.points = points;
        }
    }

    /** Total family EXP (coins of the gifts its members received) at which each level starts. */
    static final long[] LEVEL_EXP = {0, 10000, 50000, 200000, 1000000};
    /** This week's EXP at which each weekly rank (Iron .. Legend) starts. */
    static final long[] WEEK_EXP = {0, 5000, 20000, 50000, 100000, 300000, 1000000};
    /** Coins of gifts received that make one bonus point. */
    static final long COINS_A_POINT = 100;

    /** Php of raffle credit that one spin costs. */
    static final int SPIN_PRICE = 10;

    final List<Campaign> campaigns = new ArrayList<>();
    final List<Prize> prizes = new ArrayList<>();
    final List<Skin> skins = new ArrayList<>();
    final Map<String, Bag> bags = new HashMap<>();
    final List<Win> wins = new ArrayList<>();
    final List<Guild> guilds = new ArrayList<>();
    final List<Redeem> redeems = new ArrayList<>();
    final Map<String, String> paypalCodes = new HashMap<>();
    /** Each user's payout account: type (1 GCash, 2 stars), account, country code. */
    final Map<String, String[]> payouts = new HashMap<>();
    final List<Event> events = new ArrayList<>();
    /** The topics an event can be given (the operator's list). */
    final List<String> eventTopics = List.of("Birthday", "Anniversary", "Games", "Jamming", "Talk Show", "Competition");
    final List<SlashItem> slashItems = new ArrayList<>();
    final List<Slash> slashes = new ArrayList<>();
    final Random random = new Random();

    private final AppStore lock;

    FamilyEventStore(AppStore lock) {
        this.lock = lock;
        campaigns.add(new Campaign("1", "Room Star Race", "4", false));
        campaigns.add(new Campaign("2", "Top Supporters Week", "13", true));
        int[] normal = {1, 2, 3, 5, 1, 2};
        for (int i = 0; i < 8; i++) {
            prizes.add(i < 6 ? new Prize("p" + i, "normal", normal[i]) : new Prize("p" + i, "epic", i - 5));
        }
        skins.add(new Skin("s1", "Lightborn Ranger", "normal", 1, 10));
        skins.add(new Skin("s2", "Starfall Mage", "epic", 1, 30));
        skins.add(new Skin("s3", "Dawn Knight", "normal", 5, 60));
        slashItems.add(new SlashItem(101, "Cherry Witch", 99));
        slashItems.add(new SlashItem(102, "Cosmic Gleam", 199));
        slashItems.add(new SlashItem(103, "Blue Spectre", 59));
    }

    Bag bag(AppStore.User user) {
        return bags.computeIfAbsent(user.guid, guid -> new Bag());
    }

    /** The user's slash that is neither done nor expired, or null. */
    Slash ongoingSlash(String guid) {
        for (int i = slashes.size() - 1; i >= 0; i--) {
            Slash slash = slashes.get(i);
            if (slash.owner.equals(guid) && slash.code == null && slash.leftTime() > 0) {
                return slash;
            }
        }
        return null;
    }

    Guild guild(String guid) {
        return guilds.stream().filter(guild -> guild.guid.equals(guid)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Family not found"));
    }

    /** The family the user belongs to, or has asked to join; null when none. */
    Guild guildOf(String user) {
        Guild asked = null;
        for (Guild guild : guilds) {
            if (guild.roles.containsKey(user)) {
                return guild;
            }
            asked = guild.applicants.containsKey(user) ? guild : asked;
        }
        return asked;
    }

    /** Monday 0:00 of this week (weeksAgo 0) or of an earlier one, in seconds. */
    static long weekStart(int weeksAgo) {
        java.time.LocalDate monday = java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).minusWeeks(weeksAgo);
        return monday.atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** Coins of the gifts the member received while in the family, from the given time until the other. */
    long contribution(Guild guild, String member, long from, long until) {
        long since = Math.max(from, guild.joined.get(member));
        return lock.giftsSent().stream().filter(sent -> sent.receiverGuid.equals(member) && sent.at >= since
                && sent.at < until).mapToLong(sent -> sent.coins).sum();
    }

    long exp(Guild guild, long from, long until) {
        return guild.roles.keySet().stream().mapToLong(member -> contribution(guild, member, from, until)).sum();
    }

    static int step(long[] starts, long exp) {
        int step = 0;
        while (step < starts.length && starts[step] <= exp) {
            step++;
        }
        return step;
    }

    /** Bonus points the member earned in the family, less those redeemed. */
    long points(Guild guild, String member) {
        long redeemed = redeems.stream().filter(redeem -> redeem.guid.equals(member)).mapToLong(redeem -> redeem.points).sum();
        return contribution(guild, member, 0, Long.MAX_VALUE) / COINS_A_POINT - redeemed;
    }

    /** The family as UnionInfoEntity, seen by the viewer (role and status are the viewer's). */
    JsonObject guildJson(Guild guild, AppStore.User viewer) {
        long now = AppStore.nowSeconds() + 1;
        long weekExp = exp(guild, weekStart(0), now);
        int level = step(LEVEL_EXP, exp(guild, 0, now));
        int rank = step(WEEK_EXP, weekExp);
        List<String> members = new ArrayList<>(guild.roles.keySet());
        members.sort((a, b) -> Long.compare(contribution(guild, b, weekStart(0), now), contribution(guild, a, weekStart(0), now)));
        List<JsonObject> stars = new ArrayList<>();
        StringBuilder most = new StringBuilder();
        for (String member : members.subList(0, Math.min(3, members.size()))) {
            AppStore.User user = lock.user(member);
            stars.add(obj("rank_num", stars.size() + 1, "guid", member, "username", user.username, "avatar", user.avatar,
                    "avatar_small", user.avatar, "level", user.level, "golds", contribution(guild, member, weekStart(0), now)));
            most.append(most.length() > 0 ? "," : "").append(user.avatar);
        }
        String role = guild.roles.getOrDefault(viewer.guid, "");
        String status = guild.roles.containsKey(viewer.guid) ? "normal" : guild.applicants.containsKey(viewer.guid) ? "pending" : "";
        JsonObject levelInfo = obj("this_week_exp", weekExp, "this_week_next_exp", WEEK_EXP[Math.min(rank, WEEK_EXP.length - 1)],
                "most_contribution", most.toString());
        return obj("id", String.valueOf(guild.id), "guid", guild.guid, "user_id", guild.owner, "name", guild.name,
                "nickname", guild.nickname, "description", guild.description, "avatar", guild.avatar,
                "created_at", String.valueOf(guild.created), "role", role, "status", status, "level", level,
                "max_level", LEVEL_EXP.length, "current_level", level, "member_count", guild.roles.size(),
                "member_count_limit", 10 + 10 * level, "week_show_level", rank, "honor", Math.min(7, rank + 1),
                "apply_num", guild.manager(viewer.guid) ? guild.applicants.size() : 0,
                "new_guild_point", weekExp / COINS_A_POINT, "new_user_point", status.equals("normal") ? points(guild, viewer.guid) : 0,
                "level_info", levelInfo, "family_star", array(stars));
    }

    /** The user's family for their profile (UserInfoEntity.guild), or null. */
    JsonElement guildOfJson(AppStore.User user) {
        Guild guild = guildOf(user.guid);
        return guild == null ? JsonNull.INSTANCE : guildJson(guild, user);
    }

    Event event(String guid) {
        return events.stream().filter(event -> event.guid.equals(guid)).findFirst()
                .orElseThrow(() -> new ApiError(404, "The event has ended."));
    }

    /** The titles of the events that the user follows. */
    public List<String> followedEvents(AppStore.User user) {
        List<String> titles = new ArrayList<>();
        synchronized (lock) {
            events.stream().filter(event -> event.followers.contains(user.guid)).forEach(event -> titles.add(event.title));
        }
        return titles;
    }

    /** The titles of the user's events. */
    public List<String> eventsOf(AppStore.User user) {
        List<String> titles = new ArrayList<>();
        synchronized (lock) {
            events.stream().filter(event -> event.owner.equals(user.guid)).forEach(event -> titles.add(event.title));
        }
        return titles;
    }

    /** How many slashes of the item got their code. */
    long redeemed(SlashItem item) {
        return slashes.stream().filter(slash -> slash.item == item && slash.code != null).count();
    }

    /** The pesos left of the user's ongoing slash, or -1 when none. */
    public float slashLeft(AppStore.User user) {
        synchronized (lock) {
            Slash slash = ongoingSlash(user.guid);
            return slash == null ? -1 : slash.remaining();
        }
    }

    /** Raffle credit bought on the web shop (outside the app) for the user. */
    public void topUpRaffle(AppStore.User user, int php) {
        synchronized (lock) {
            bag(user).credit += php;
        }
    }

    /** The vouchers of the user's bag: normal, then epic. */
    public int[] vouchers(AppStore.User user) {
        synchronized (lock) {
            return new int[]{bag(user).normal, bag(user).epic};
        }
    }

    /** The prizes the user has drawn, oldest first. */
    public List<String> wonTitles(AppStore.User user) {
        List<String> titles = new ArrayList<>();
        synchronized (lock) {
            wins.stream().filter(win -> win.guid.equals(user.guid)).forEach(win -> titles.add(win.prize.title));
        }
        return titles;
    }

    /** Builds a JSON object from key, value pairs (strings, numbers, booleans or JSON). */
    static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            Object value = pairs[i + 1];
            if (value instanceof JsonElement) {
                json.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else {
                json.addProperty(key, value == null ? null : value.toString());
            }
        }
        return json;
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
