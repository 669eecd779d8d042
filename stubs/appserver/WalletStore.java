/*
 * Part of the stand-in for the app's own API server (see AppServer): what the wallet, VIP, pass, mall and star
 * reseller endpoints keep beside AppStore. The catalogues are what a real server holds (coin and VIP products);
 * the rest comes from what the clients sent: the Play purchases credited and each user's gems log.
 */
package appserver;

import java.time.DayOfWeek;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class WalletStore {

    /** A product sold through Play: gems (kind "gem"), stars (coins, kind "star") or VIP days ("vip", amount days). */
    static final class Product {
        final String id;
        final String kind;
        final String title;
        final long amount;
        /** The gems that buy a star product instead of money; of a VIP product, the VIP experience it gives. */
        final long gems;
        final long bonus;
        final String price;

        Product(String id, String kind, String title, long amount, long gems, long bonus, String price) {
            this.id = id;
            this.kind = kind;
            this.title = title;
            this.amount = amount;
            this.gems = gems;
            this.bonus = bonus;
            this.price = price;
        }
    }

    /** Something sent from one user to another: stars by a reseller, a mall item. */
    static final class Sent {
        final String fromGuid;
        final String toGuid;
        final long amount;
        final long at = AppStore.nowSeconds();

        Sent(String fromGuid, String toGuid, long amount) {
            this.fromGuid = fromGuid;
            this.toGuid = toGuid;
            this.amount = amount;
        }
    }

    /** An item of the mall: its type is the mall's tab ("1" frames, "2" entrances, "3" themes). */
    static final class Goods {
        final String id;
        final String type;
        final String title;
        final long price;
        final String period;
        /** "vip" for the items only VIP members may buy. */
        final String level;

        Goods(String id, String type, String title, long price, String period, String level) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.price = price;
            this.period = period;
            this.level = level;
        }
    }

    final Map<String, Product> products = new LinkedHashMap<>();
    /** The purchase tokens already credited, with the guid of the user credited: a token counts once. */
    final Map<String, String> creditedTokens = new HashMap<>();
    /** Gems bought or exchanged, per user guid (gems got from gifts are in AppStore's gifts sent). */
    final Map<String, List<AppStore.CoinEntry>> gemLogs = new HashMap<>();
    final Map<String, Goods> goods = new LinkedHashMap<>();
    /** The mall's special items, bought and used at once; the type names what using one does. */
    final Map<String, Goods> specials = new LinkedHashMap<>();
    /** The special items each user bought to keep (emoji packs, room background cards), by guid. */
    final Map<String, List<String>> specialsBought = new HashMap<>();
    /** The mall items each user owns (by guid), and the one of each type in use. */
    final Map<String, Set<String>> owned = new HashMap<>();
    final Map<String, Map<String, String>> inUse = new HashMap<>();
    /**
     * The mall's tickets (its Ticket tab, the bags), bought with coins; the type is what using one does, as the app
     * tells them apart: "7" is used on users in a room from the gift panel, "13" (a room theme upload) and "15" (a
     * raffle discount) only show their instructions, "14" (marriage CP) is put in use, then shows its instructions.
     */
    final Map<String, Goods> tickets = new LinkedHashMap<>();
    /** The tickets each user holds (by guid: ticket id and count), and the ticket each user last put in use. */
    final Map<String, Map<String, Integer>> ticketsHeld = new HashMap<>();
    final Map<String, String> ticketInUse = new HashMap<>();
    /** VIP: the experience each level needs (level i + 1 at VIP_EXP[i]); per user guid its experience and end. */
    static final long[] VIP_EXP = {100, 500, 1500, 3000, 6000, 10000, 20000, 40000, 70000, 100000};
    final Map<String, Long> vipExp = new HashMap<>();
    final Map<String, Long> vipUntil = new HashMap<>();
    /** The stars that resellers sent, oldest first. */
    final List<Sent> starsSent = new ArrayList<>();

    WalletStore() {
        add(new Product("gem_60", "gem", "60 Gems", 60, 0, 0, "0.99"));
        add(new Product("gem_300", "gem", "300 Gems", 300, 0, 0, "4.99"));
        add(new Product("star_1000", "star", "1000 Stars", 1000, 100, 0, "0.99"));
        add(new Product("star_5000", "star", "5000 Stars", 5000, 500, 500, "4.99"));
        add(new Product("vip_month", "vip", "1 Month", 30, 300, 0, "9.99"));
        add(new Product("vip_year", "vip", "1 Year", 365, 3000, 0, "99.99"));
        add(new Goods("f1", "1", "Star frame", 500, "7 Days", "normal"));
        add(new Goods("f2", "1", "Rose frame", 3000, "30 Days", "normal"));
        add(new Goods("f3", "1", "Crown frame", 1000, "30 Days", "vip"));
        add(new Goods("f4", "1", "Diamond frame", 2000, "30 Days", "vip"));
        add(new Goods("e1", "2", "Comet entrance", 800, "7 Days", "normal"));
        add(new Goods("e2", "2", "Dragon entrance", 5000, "30 Days", "vip"));
        add(new Goods("t1", "3", "Beach theme", 600, "7 Days", "normal"));
        add(new Goods("t2", "3", "Galaxy theme", 1500, "30 Days", "normal"));
        for (Goods item : new Goods[]{new Goods("s1", "emoji", "Emoji pack", 300, "30 Days", "normal"),
                new Goods("s2", "room-background", "Room background card", 700, "30 Days", "normal"),
                new Goods("s3", "couple-card", "Couple card", 1200, "", "normal"),
                new Goods("s4", "separation-card", "Separation card", 400, "", "normal")}) {
            specials.put(item.id, item);
        }
        for (Goods ticket : new Goods[]{new Goods("k1", "14", "Marriage CP ticket", 1200, "30 Days", "normal"),
                new Goods("k2", "7", "Cheer ticket", 120, "1 Day", "normal"),
                new Goods("k3", "15", "Raffle discount ticket", 250, "7 Days", "normal"),
                new Goods("k4", "13", "Room theme ticket", 1800, "30 Days", "normal"),
                new Goods("k5", "7", "Crown cheer ticket", 880, "1 Day", "vip")}) {
            tickets.put(ticket.id, ticket);
        }
        add(new Product("pass_premium", "pass", "Premium Pass", 1, 0, 0, "9.99"));
        add(new Product("pass_premium_sale", "pass", "Premium Pass", 1, 0, 0, "4.99"));
    }

    private void add(Product product) {
        products.put(product.id, product);
    }

    private void add(Goods item) {
        goods.put(item.id, item);
    }

    Set<String> owned(AppStore.User user) {
        return owned.computeIfAbsent(user.guid, guid -> new LinkedHashSet<>());
    }

    /** The item of each type that the user has in use, by type. */
    Map<String, String> inUse(AppStore.User user) {
        return inUse.computeIfAbsent(user.guid, guid -> new HashMap<>());
    }

    /** How many of the ticket the user holds. */
    int held(AppStore.User user, String ticketId) {
        return ticketsHeld.getOrDefault(user.guid, new HashMap<>()).getOrDefault(ticketId, 0);
    }

    /** Adds count (taken when negative; too few are refused) of the ticket to the user's bag. */
    void hold(AppStore.User user, String ticketId, int count) {
        if (held(user, ticketId) + count < 0) {
            throw new ApiError(400, "You do not have enough of this item");
        }
        ticketsHeld.computeIfAbsent(user.guid, guid -> new LinkedHashMap<>()).merge(ticketId, count, Integer::sum);
    }

    List<Product> products(String kind) {
        List<Product> list = new ArrayList<>();
        for (Product product : products.values()) {
            if (product.kind.equals(kind)) {
                list.add(product);
            }
        }
        return list;
    }

    /** The level that the experience reaches (0 below VIP 1). */
    static int vipLevel(long exp) {
        int level = 0;
        while (level < VIP_EXP.length && exp >= VIP_EXP[level]) {
            level++;
        }
        return level;
    }

    /** Changes the user's gems and logs why. */
    void gems(AppStore.User user, long gems, String reason) {
        user.diamond += gems;
        gemLogs.computeIfAbsent(user.guid, guid -> new ArrayList<>())
                .add(new AppStore.CoinEntry(gems, reason, AppStore.nowSeconds()));
    }

    // ---- the pass: a month is a season; a task done in its period gives experience once, a level's reward is claimed once

    /** The season's tasks: type (as the app names them), title, the count needed, experience, period. */
    static final String[][] PASS_TASKS = {
            {"send-gift", "Send a gift", "1", "100", "daily"},
            {"receive-gift", "Receive a gift", "1", "50", "daily"},
            {"send-gift-500", "Send gifts worth 500 stars", "500", "200", "weekly"},
            {"send-gift", "Send 30 gifts", "30", "500", "monthly"}};
    static final int PASS_LEVELS = 20;
    static final int PASS_LEVEL_EXP = 100;
    /** Per user guid: the tasks done (season, period, type and the period's start) with their experience; the rewards claimed. */
    final Map<String, Map<String, Long>> passDone = new HashMap<>();
    final Map<String, Set<String>> passClaimed = new HashMap<>();
    final Set<String> passSeen = new HashSet<>();
    /** The seasons of the premium pass that each user bought (the season's start and the guid). */
    final Set<String> passPremium = new HashSet<>();

    /** The start (UTC seconds) of the current "daily", "weekly" or "monthly" period; plusMonths 1 of monthly ends the season. */
    static ZonedDateTime periodStart(String period) {
        ZonedDateTime day = ZonedDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.DAYS);
        return period.equals("daily") ? day : period.equals("weekly") ? day.with(DayOfWeek.MONDAY) : day.withDayOfMonth(1);
    }

    /** How far the user is in the task this period, from the gifts sent and received. */
    static long passProgress(AppStore store, AppStore.User user, String[] task) {
        long from = periodStart(task[4]).toEpochSecond();
        long done = 0;
        for (AppStore.GiftSent sent : store.giftsSent()) {
            if (sent.at >= from && (task[0].equals("receive-gift") ? sent.receiverGuid : sent.senderGuid).equals(user.guid)) {
                done += task[0].equals("send-gift-500") ? sent.coins : sent.count;
            }
        }
        return Math.min(done, Long.parseLong(task[2]));
    }

    /** The user's experience this season: each task done counts once in its period. */
    synchronized long passExp(AppStore store, AppStore.User user) {
        Map<String, Long> done = passDone.computeIfAbsent(user.guid, guid -> new HashMap<>());
        String season = periodStart("monthly").toEpochSecond() + "|";
        long exp = 0;
        for (String[] task : PASS_TASKS) {
            if (passProgress(store, user, task) == Long.parseLong(task[2])) {
                done.put(season + task[4] + "|" + task[0] + "|" + periodStart(task[4]).toEpochSecond(), Long.parseLong(task[3]));
            }
        }
        for (Map.Entry<String, Long> entry : done.entrySet()) {
            exp += entry.getKey().startsWith(season) ? entry.getValue() : 0;
        }
        return exp;
    }

    /** A level's stars: the free track's and the premium track's. */
    static long passReward(int level, boolean premium) {
        return (premium ? 200L : 50L) * level;
    }
}
