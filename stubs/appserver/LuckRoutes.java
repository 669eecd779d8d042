/*
 * Part of the stand-in for the app's own API server (see AppServer): the luck games of the rooms.
 */
package appserver;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;

/**
 * game/lucky-game/*: Lucky 7, a round every 40 s: bets on the total of two dice (2-6, 7, 8-12) until c_t, the dice at
 * c_t, the winners paid their stake times the option's multiplier; each round and its results are written to the
 * realtime database ("lucky-game"), where the game screen reads them, as the real server's rounds are.
 * game/smash-golden-eggs, prize-eggs-info, prize-eggs-detail: golden eggs at 100 coins each, one or ten at a time, each
 * holding a prize of coins drawn by weight; every draw is kept for the winners' list and its detail.
 * audiostream/create-wheel, join-wheel, start-wheel, close-wheel: a room's lucky wheel of coins: its owner opens it at
 * a stake, up to ten players pay the stake to join, the spin weeds them out one by one and the last takes the pot;
 * the room hears each change (op 5000), the spin (5001) and a closing (5002). The gem wheel (create-gem-wheel, ...)
 * is its twin in gems (ops 5003-5005).
 * game/treasury-box-*, grab-treasury-box, get-bag-info, grab-bag-log, grab-bag-history: treasure chests of three kinds,
 * bought for a room in coins, each holding coin prizes that the users in the room draw, one each.
 * gift/jackpot-percent: the jackpot, on in the rooms that the operator chose: a share of each gift sent there fills
 * its pool, which the sender of the gift that fills it wins. The rooms hear it through the IM stand-in: the win
 * (JackpotMsg) in the room of the gift, the pool's new share and a room's switch (JackpotPCMsg) in the open rooms.
 * Lucky gifts (LUCKY_GIFTS): half of each one's coins fills the luck pool, and its sender wins the largest of the
 * multiples of the gift's price that the pool holds; gift/luck-winner lists the wins, rank/get-bet-rank the senders by
 * the coins of the lucky gifts they sent today, rank/get-prize-history each day's top three.
 * game/user-bag-history: the caller's raffle spins (FamilyEventStore's wins), newest first.
 */
public final class LuckRoutes {

    static final int BET_SECONDS = 30;
    static final int ROLL_SECONDS = 5;
    static final int SHOW_SECONDS = 5;
    /** Lucky 7's options: the dice totals each covers and what it pays per coin bet. */
    static final String[] LUCKY7_KEYS = {"2-6", "7", "8-12"};
    static final int[] LUCKY7_PAYS = {2, 5, 2};
    static final int[] LUCKY7_PRICES = {100, 500, 1000};
    /** A golden egg's price, and its prizes in coins with how often each is drawn (of 100). */
    static final int EGG_PRICE = 100;
    static final int[] EGG_PRIZES = {20, 50, 100, 300, 1000};
    static final int[] EGG_WEIGHTS = {40, 30, 18, 10, 2};
    /** The treasure chests' kinds (bag_level 1-3): name, price in coins, and the prizes in coins each holds (how many). */
    static final String[] CHEST_NAMES = {"Silver chest", "Gold chest", "Diamond chest"};
    static final int[] CHEST_PRICES = {1000, 5000, 10000};
    static final int[][][] CHEST_PRIZES = {
            {{50, 5}, {100, 3}, {200, 2}},
            {{100, 10}, {300, 5}, {1000, 2}},
            {{200, 10}, {500, 6}, {2000, 2}}};
    /** The jackpot's rules: the share (%) of a gift's coins that fills its pool, and the pool that a sender wins. */
    static final int JACKPOT_SHARE = 10;
    static final int JACKPOT_POOL = 1000;
    /** The lucky gifts, the share (%) of their coins that fills the luck pool, and the multiples of a price won. */
    static final String[] LUCKY_GIFTS = {"g_clover"};
    static final int LUCKY_SHARE = 50;
    static final int[] LUCKY_MULTIPLES = {500, 100, 50, 10, 5, 2, 1};

    private static LuckRoutes instance;

    private final AppStore store;
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService clock = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "appserver-luck");
        thread.setDaemon(true);
        return thread;
    });
    /** The realtime database is written once the app's main thread exists (not while the server starts). */
    private boolean unpublished;

    // Lucky 7: the round open now, its stakes by user and option, the dice totals rolled (newest first).
    private long round;
    private long closesAt;
    private boolean rolled;
    private int[] lastDice = {0, 0};
    private final Map<String, long[]> stakes = new LinkedHashMap<>();
    private final Map<String, Integer> lastOption = new HashMap<>();
    private final List<String> totals = new ArrayList<>();
    private final Map<String, Long> wonToday = new LinkedHashMap<>();
    private String today = "";
    private JsonObject results = new JsonObject();
    // Golden eggs: every draw (who, the prizes), newest first, and how many eggs each user smashed.
    private final List<Draw> draws = new ArrayList<>();
    private final Map<String, Integer> eggsSmashed = new HashMap<>();

    // Lucky and gem wheels, by channel and kind ("wheel", "gem-wheel").
    private final Map<String, Wheel> wheels = new HashMap<>();
    // Treasure chests, bag_id = place + 1.
    private final List<Chest> chests = new ArrayList<>();
    // The jackpot: the rooms it is on in (since when), the gifts that filled it and their count among the gifts
    // sent, its pool now, and who won it (one entry a win).
    private final Map<String, Long> jackpotSince = new HashMap<>();
    private final List<AppStore.GiftSent> jackpotGifts = new ArrayList<>();
    private int giftsSeen;
    private long jackpotPool;
    private final List<String> jackpotWins = new ArrayList<>();
    // Lucky gifts: the luck pool that half of each one's coins fills, the lucky gifts sent and the wins, oldest first.
    private long luckPool;
    private final List<AppStore.GiftSent> luckyGiftsSent = new ArrayList<>();
    private final List<LuckyWin> luckyWins = new ArrayList<>();

    /** A lucky gift that won: the gift sent and the multiple of its price won. */
    private static final class LuckyWin {
        final AppStore.GiftSent sent;
        final int multiple;

        LuckyWin(AppStore.GiftSent sent, int multiple) {
            this.sent = sent;
            this.multiple = multiple;
        }
    }

    private static final class Wheel {
        final String owner;
        final int stake;
        final boolean gems;
        final List<String> players = new ArrayList<>();

        Wheel(String owner, int stake, boolean gems) {
            this.owner = owner;
            this.stake = stake;
            this.gems = gems;
        }
    }

    /** A treasure chest bought in a room: the prizes still in it and who took which, in order. */
    private static final class Chest {
        final int id;
        final int level;
        final String sender;
        final String channelId;
        final long at = AppStore.nowSeconds();
        final List<Integer> left = new ArrayList<>();
        final List<Grab> grabs = new ArrayList<>();

        Chest(int id, int level, String sender, String channelId) {
            this.id = id;
            this.level = level;
            this.sender = sender;
            this.channelId = channelId;
            for (int[] prize : CHEST_PRIZES[level - 1]) {
                for (int i = 0; i < prize[1]; i++) {
                    left.add(prize[0]);
                }
            }
        }

        static int shares(int level) {
            int shares = 0;
            for (int[] prize : CHEST_PRIZES[level - 1]) {
                shares += prize[1];
            }
            return shares;
        }

        Grab grabbed(String guid) {
            return grabs.stream().filter(grab -> grab.guid.equals(guid)).findFirst().orElse(null);
        }
    }

    private static final class Grab {
        final String guid;
        final int coins;
        final long at = AppStore.nowSeconds();

        Grab(String guid, int coins) {
            this.guid = guid;
            this.coins = coins;
        }
    }

    private static final class Draw {
        final String id;
        final String guid;
        final List<Integer> prizes = new ArrayList<>();

        Draw(String id, String guid) {
            this.id = id;
            this.guid = guid;
        }
    }
    private final Map<String, Object> roundNode = new LinkedHashMap<>();

    private LuckRoutes(AppStore store) {
        this.store = store;
    }

    static void register(AppServer server, AppStore store) {
        LuckRoutes luck = new LuckRoutes(store);
        instance = luck;
        synchronized (store) {
            luck.openRound();
        }
        luck.clock.scheduleAtFixedRate(() -> {
            synchronized (store) {
                luck.tick();
            }
        }, 1, 1, TimeUnit.SECONDS);
        server.route("game/lucky-game/init", call -> luck.lucky7Info(call.requireCaller()));
        server.route("game/lucky-game/bet", call -> {
            AppStore.User caller = call.requireCaller();
            int option = call.integer("pos", -1);
            long coins = call.integer("bet", 0);
            if (call.integer("round", 0) != luck.round || luck.rolled) {
                throw new ApiError(400, "This round is closed, please bet on the next one");
            }
            if (option < 0 || option >= LUCKY7_KEYS.length) {
                throw new ApiError(400, "No such option");
            }
            store.spend(caller, coins, "lucky7 bet");
            luck.stakes.computeIfAbsent(caller.guid, guid -> new long[LUCKY7_KEYS.length])[option] += coins;
            luck.lastOption.put(caller.guid, option);
            luck.publish();
            JsonObject json = new JsonObject();
            json.addProperty("u_coin", String.valueOf(caller.gold));
            return json;
        });
        server.route("game/prize-eggs-info", call -> {
            AppStore.User caller = call.requireCaller();
            JsonObject json = new JsonObject();
            json.addProperty("u_coin", String.valueOf(caller.gold));
            json.addProperty("times", luck.eggsSmashed.getOrDefault(caller.guid, 0));
            JsonArray log = new JsonArray();
            for (Draw draw : luck.draws.subList(0, Math.min(20, luck.draws.size()))) {
                AppStore.User winner = store.user(draw.guid);
                JsonObject item = new JsonObject();
                item.addProperty("group_once", draw.id);
                item.addProperty("username", winner.username);
                item.addProperty("avatar", winner.avatar);
                item.addProperty("num", String.valueOf(draw.prizes.size()));
                log.add(item);
            }
            json.add("win_log", log);
            return json;
        });
        // One egg (is_once 1) or ten: paid first, then each prize drawn and credited.
        server.route("game/smash-golden-eggs", call -> {
            AppStore.User caller = call.requireCaller();
            int eggs = call.integer("is_once", 1) == 1 ? 1 : 10;
            store.spend(caller, (long) eggs * EGG_PRICE, "golden eggs");
            Draw draw = new Draw(store.randomHex(12), caller.guid);
            for (int i = 0; i < eggs; i++) {
                int pick = luck.random.nextInt(100);
                int prize = 0;
                while (pick >= EGG_WEIGHTS[prize]) {
                    pick -= EGG_WEIGHTS[prize++];
                }
                draw.prizes.add(EGG_PRIZES[prize]);
                store.credit(caller, EGG_PRIZES[prize], "golden egg prize");
            }
            luck.draws.add(0, draw);
            luck.eggsSmashed.merge(caller.guid, eggs, Integer::sum);
            JsonObject json = luck.drawJson(draw);
            json.addProperty("u_coin", String.valueOf(caller.gold));
            return json;
        });
        server.route("game/prize-eggs-detail", call -> {
            call.requireCaller();
            String id = call.requireStr("group_once");
            for (Draw draw : luck.draws) {
                if (draw.id.equals(id)) {
                    return luck.drawJson(draw);
                }
            }
            throw new ApiError(404, "No such draw");
        });
        // The lucky wheel in coins and its twin the gem wheel in gems: the room's owner opens one at init_coin a player,
        // joining it too when is_join is 1; its ops are 5000 (changed), 5001 (spun), 5002 (closed), the gem wheel's 5003-5005.
        for (boolean gems : new boolean[] {false, true}) {
            String kind = gems ? "gem-wheel" : "wheel";
            String name = gems ? "gem wheel" : "lucky wheel";
            int op = gems ? 5003 : 5000;
            server.route("audiostream/create-" + kind, call -> {
                AppStore.User caller = call.requireCaller();
                AppStore.Room room = GameRoutes.liveRoom(store, call);
                if (!room.ownerGuid.equals(caller.guid)) {
                    throw new ApiError(403, "Only the host can start a " + name);
                }
                if (luck.wheels.containsKey(room.channelId + kind)) {
                    throw new ApiError(400, "A " + name + " is already running");
                }
                Wheel wheel = new Wheel(caller.guid, call.integer("init_coin", 0), gems);
                if (wheel.stake <= 0) {
                    throw new ApiError(400, "Please choose the " + (gems ? "gems" : "coins") + " to join");
                }
                if (call.integer("is_join", 0) == 1) {
                    luck.pay(caller, wheel, -wheel.stake, name);
                    wheel.players.add(caller.guid);
                }
                luck.wheels.put(room.channelId + kind, wheel);
                return luck.wheelChanged(room, kind, op, null);
            });
            server.route("audiostream/join-" + kind, call -> {
                AppStore.User caller = call.requireCaller();
                AppStore.Room room = GameRoutes.liveRoom(store, call);
                Wheel wheel = luck.wheel(room, kind);
                if (!wheel.players.contains(caller.guid)) {
                    if (wheel.players.size() == 10) {
                        throw new ApiError(400, "The " + name + " is full");
                    }
                    luck.pay(caller, wheel, -wheel.stake, name);
                    wheel.players.add(caller.guid);
                }
                return luck.wheelChanged(room, kind, op, null);
            });
            // The owner spins: the players are weeded out in a random order and the last one takes the pot.
            server.route("audiostream/start-" + kind, call -> luck.endWheel(call, kind, "spin the " + name, op + 1, wheel -> {
                if (wheel.players.size() < 2) {
                    throw new ApiError(400, "At least two players are needed");
                }
                List<String> out = new ArrayList<>(wheel.players);
                java.util.Collections.shuffle(out, luck.random);
                AppStore.User winner = store.user(out.remove(out.size() - 1));
                luck.pay(winner, wheel, (long) wheel.stake * wheel.players.size(), name + " won");
                return out;
            }));
            // The owner closes the wheel before it spins: every player gets the stake back.
            server.route("audiostream/close-" + kind, call -> luck.endWheel(call, kind, "close the " + name, op + 2, wheel -> {
                for (String guid : wheel.players) {
                    luck.pay(store.user(guid), wheel, wheel.stake, name + " closed");
                }
                return null;
            }));
        }
        // Today's winners, most won first (ColorGameRankTodayEntity).
        server.route("game/lucky-game/board", call -> {
            call.requireCaller();
            return luck.winners(luck.wonToday, 50);
        });
        // The chests' kinds (BagListEntity) and what one of a kind holds.
        server.route("game/treasury-box-list", call -> {
            call.requireCaller();
            JsonArray list = new JsonArray();
            for (int level = 1; level <= CHEST_NAMES.length; level++) {
                JsonObject json = chestKindJson(level, CHEST_NAMES[level - 1], CHEST_PRICES[level - 1]);
                json.addProperty("qty", Chest.shares(level));
                list.add(json);
            }
            return list;
        });
        server.route("game/treasury-box-info", call -> {
            call.requireCaller();
            int level = chestLevel(call);
            JsonArray list = new JsonArray();
            for (int i = 0; i < CHEST_PRIZES[level - 1].length; i++) {
                int[] prize = CHEST_PRIZES[level - 1][i];
                JsonObject json = chestKindJson(level, prize[0] + " coins", prize[0]);
                json.addProperty("gift_level", i + 1);
                json.addProperty("qty", prize[1]);
                list.add(json);
            }
            return list;
        });
        // A chest bought for the room: paid in coins (too few: 501, the offer to buy), the room hears it (op 5100).
        server.route("game/buy-treasury-box", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            int level = chestLevel(call);
            if (caller.gold < CHEST_PRICES[level - 1]) {
                throw new ApiError(501, "Not enough coins, buy some?");
            }
            store.spend(caller, CHEST_PRICES[level - 1], "treasure chest");
            Chest chest = new Chest(luck.chests.size() + 1, level, caller.guid, room.channelId);
            luck.chests.add(chest);
            JsonObject json = luck.chestJson(chest, null);
            VoiceRoomRoutes.push(room.channelId, 5100, json);
            return json;
        });
        // A user in the room opens the chest once: a prize left in it is drawn and credited; the grabber hears it
        // (op 5102), and the room hears when the last is taken (op 5101).
        server.route("game/grab-treasury-box", call -> {
            AppStore.User caller = call.requireCaller();
            Chest chest = luck.chest(call);
            AppStore.Room room = store.room(chest.channelId);
            if (!room.audience.contains(caller.guid) && !room.ownerGuid.equals(caller.guid)) {
                throw new ApiError(403, "Please enter the room first");
            }
            if (chest.grabbed(caller.guid) != null) {
                throw new ApiError(400, "You have opened this chest");
            }
            if (chest.left.isEmpty()) {
                throw new ApiError(400, "The treasure chest is empty");
            }
            int coins = chest.left.remove(luck.random.nextInt(chest.left.size()));
            chest.grabs.add(new Grab(caller.guid, coins));
            store.credit(caller, coins, "treasure chest prize");
            JsonObject json = luck.chestJson(chest, caller);
            json.addProperty("prize_title", coins + " coins");
            json.addProperty("num", coins);
            GameRoutes.push(caller, 5102, json);
            if (chest.left.isEmpty()) {
                JsonObject over = luck.chestJson(chest, null);
                over.addProperty("msg", store.user(chest.sender).username + "'s treasure chest has been opened");
                VoiceRoomRoutes.push(chest.channelId, 5101, over);
            }
            return json;
        });
        server.route("game/get-bag-info", call -> luck.chestJson(luck.chest(call), call.requireCaller()));
        // Who opened the chest and what each got (RedBagListEntity), the caller's share apart.
        server.route("game/grab-bag-log", call -> {
            AppStore.User caller = call.requireCaller();
            Chest chest = luck.chest(call);
            JsonArray list = new JsonArray();
            for (Grab grab : chest.grabs) {
                list.add(luck.grabJson(chest, grab));
            }
            JsonObject json = new JsonObject();
            json.add("data", list);
            json.addProperty("total_item", Chest.shares(chest.level));
            Grab mine = chest.grabbed(caller.guid);
            json.add("self", mine == null ? new JsonObject() : luck.grabJson(chest, mine));
            return json;
        });
        // The caller's chests (type "send": each bought, how many of its shares were taken) or prizes ("receive").
        server.route("game/grab-bag-history", call -> {
            AppStore.User caller = call.requireCaller();
            boolean sent = "send".equals(call.str("type"));
            JsonArray list = new JsonArray();
            for (Chest chest : luck.chests) {
                Grab mine = chest.grabbed(caller.guid);
                if (sent && chest.sender.equals(caller.guid)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("name", CHEST_NAMES[chest.level - 1]);
                    json.addProperty("cost", CHEST_PRICES[chest.level - 1]);
                    json.addProperty("be_grab_item", chest.grabs.size());
                    json.addProperty("total_item", Chest.shares(chest.level));
                    json.addProperty("create_at", time(chest.at));
                    list.add(json);
                } else if (!sent && mine != null) {
                    JsonObject json = luck.grabJson(chest, mine);
                    json.addProperty("username", store.user(chest.sender).username);
                    list.add(json);
                }
            }
            return list;
        });
        // The jackpot (JackpotLuckyEntity): how full its pool is, the gifts that fill it, and its rank: type 1 the
        // hosts by the coins of the gifts they got in it, any other type its winners by the coins won; my_info is
        // the caller's place in that rank.
        server.route("gift/jackpot-percent", call -> {
            AppStore.User caller = call.requireCaller();
            luck.settleJackpot();
            Map<String, Long> ranked = new HashMap<>();
            if (call.integer("type", 1) == 1) {
                for (AppStore.GiftSent sent : luck.jackpotGifts) {
                    ranked.merge(sent.receiverGuid, sent.coins, Long::sum);
                }
            } else {
                for (String guid : luck.jackpotWins) {
                    ranked.merge(guid, (long) JACKPOT_POOL, Long::sum);
                }
            }
            JsonArray rank = new JsonArray();
            JsonObject mine = null;
            for (JsonElement entry : luck.winners(ranked, 50)) {
                JsonObject row = entry.getAsJsonObject();
                JsonObject json = new JsonObject();
                json.add("user_id", row.get("user_id"));
                json.add("username", row.get("name"));
                json.add("avatar", row.get("avatar"));
                json.add("order", row.get("rank"));
                json.addProperty("total", row.get("bonus").getAsInt());
                rank.add(json);
                mine = caller.guid.equals(row.get("user_id").getAsString()) ? json : mine;
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("user_id", caller.guid);
                mine.addProperty("username", caller.username);
                mine.addProperty("avatar", caller.avatar);
                mine.addProperty("order", "-");
                mine.addProperty("total", 0);
            }
            JsonArray gifts = new JsonArray();
            for (AppStore.Gift gift : store.gifts(null)) {
                JsonObject json = new JsonObject();
                json.addProperty("id", gift.guid);
                json.addProperty("guid", gift.guid);
                json.addProperty("name", gift.name);
                json.addProperty("image", "");
                gifts.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("jackpot_pool_percent", luck.percent());
            json.add("gift_list", gifts);
            json.add("rank", rank);
            json.add("my_info", mine);
            return json;
        });
        // The lucky gifts' latest wins (LuckyGiftEntity's luck_winner), and the caller's own.
        server.route("gift/luck-winner", call -> {
            call.requireCaller();
            return luck.luckyWinsJson(null);
        });
        server.route("gift/luck-winner-history", call -> luck.luckyWinsJson(call.requireCaller()));
        // The senders by the coins of the lucky gifts they sent today (RankRewardEntity), with the latest wins told.
        server.route("rank/get-bet-rank", call -> {
            call.requireCaller();
            JsonObject json = new JsonObject();
            json.addProperty("rule_img", "");
            json.add("rank", luck.betRank(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString(), 50));
            JsonArray note = new JsonArray();
            for (int i = luck.luckyWins.size() - 1; i >= 0 && note.size() < 10; i--) {
                LuckyWin win = luck.luckyWins.get(i);
                note.add(store.user(win.sent.senderGuid).username + " won " + win.multiple * win.sent.gift.coins
                        + " stars with " + win.sent.gift.name);
            }
            json.add("note", note);
            return json;
        });
        // Each day's top three of that rank, newest day first (RankRewardItemEntity with its date).
        server.route("rank/get-prize-history", call -> {
            call.requireCaller();
            java.util.Set<String> days = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            luck.luckyGiftsSent.forEach(sent -> days.add(day(sent.at)));
            JsonArray list = new JsonArray();
            for (String day : days) {
                luck.betRank(day, 3).forEach(list::add);
            }
            return list;
        });
        // The caller's raffle spins, newest first, twenty a page (GmeRecordListEntity); since_id: the spins passed.
        server.route("game/user-bag-history", call -> {
            AppStore.User caller = call.requireCaller();
            if (!"ticket-wheel-get".equals(call.str("type"))) {
                throw new ApiError(400, "Unknown history");
            }
            List<FamilyEventStore.Win> wins = new ArrayList<>();
            for (FamilyEventStore.Win win : store.familyEvents.wins) {
                if (win.guid.equals(caller.guid)) {
                    wins.add(0, win);
                }
            }
            int from = call.sinceId() == null ? 0 : Integer.parseInt(call.sinceId());
            int to = Math.min(wins.size(), from + 20);
            JsonArray list = new JsonArray();
            for (FamilyEventStore.Win win : wins.subList(Math.min(from, to), to)) {
                JsonObject json = new JsonObject();
                json.addProperty("img", "");
                json.addProperty("title", win.prize.level.equals("epic") ? "Epic voucher" : "Normal voucher");
                json.addProperty("get", String.valueOf(win.prize.vouchers));
                json.addProperty("create", time(win.at));
                json.addProperty("create_ts", win.at);
                list.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", to < wins.size() ? String.valueOf(to) : "");
            return json;
        });
    }

    /** Whether the gift is a lucky one. */
    static boolean isLucky(AppStore.Gift gift) {
        return java.util.Arrays.asList(LUCKY_GIFTS).contains(gift.guid);
    }

    /** The coins in the luck pool now. */
    static long luckPool() {
        return instance.luckPool;
    }

    /**
     * A gift sent: when lucky, half its coins fill the luck pool, and its sender wins the largest multiple of its price
     * that the pool holds (paid from the pool). Answers the coins won (0 for any other gift).
     */
    static long luckyGift(AppStore.GiftSent sent) {
        LuckRoutes luck = instance;
        if (!isLucky(sent.gift)) {
            return 0;
        }
        luck.luckyGiftsSent.add(sent);
        luck.luckPool += sent.coins * LUCKY_SHARE / 100;
        for (int multiple : LUCKY_MULTIPLES) {
            long coins = (long) multiple * sent.gift.coins;
            if (coins <= luck.luckPool) {
                luck.luckPool -= coins;
                luck.luckyWins.add(new LuckyWin(sent, multiple));
                luck.store.credit(luck.store.user(sent.senderGuid), coins, "lucky gift won");
                return coins;
            }
        }
        return 0;
    }

    /** The lucky gifts' wins, newest first, the latest 50 (of the user, when one is given), as LuckyGiftEntity. */
    private JsonObject luckyWinsJson(AppStore.User user) {
        JsonArray list = new JsonArray();
        for (int i = luckyWins.size() - 1; i >= 0 && list.size() < 50; i--) {
            LuckyWin win = luckyWins.get(i);
            AppStore.User sender = store.user(win.sent.senderGuid);
            if (user != null && user != sender) {
                continue;
            }
            AppStore.Room room = store.room(win.sent.channelId);
            JsonObject json = new JsonObject();
            json.addProperty("user_id", sender.guid);
            json.addProperty("username", sender.username);
            json.addProperty("avatar", sender.avatar);
            json.addProperty("gift_name", win.sent.gift.name);
            json.addProperty("gift_image", "");
            json.addProperty("cost_coin", String.valueOf(win.sent.coins));
            json.addProperty("multiple", String.valueOf(win.multiple));
            json.addProperty("win_coin", String.valueOf((long) win.multiple * win.sent.gift.coins));
            json.addProperty("hostname", store.user(room == null ? win.sent.receiverGuid : room.ownerGuid).username);
            json.addProperty("timestamp", win.sent.at);
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("luck_winner", list);
        return json;
    }

    /** The senders by the coins of the lucky gifts they sent on the day (UTC), the first limit, as RankRewardItemEntity. */
    private JsonArray betRank(String date, int limit) {
        Map<String, Long> coins = new LinkedHashMap<>();
        for (AppStore.GiftSent sent : luckyGiftsSent) {
            if (day(sent.at).equals(date)) {
                coins.merge(sent.senderGuid, sent.coins, Long::sum);
            }
        }
        JsonArray rank = new JsonArray();
        for (JsonElement entry : winners(coins, limit)) {
            JsonObject row = entry.getAsJsonObject();
            JsonObject json = new JsonObject();
            json.add("user_id", row.get("user_id"));
            json.add("username", row.get("name"));
            json.add("avatar", row.get("avatar"));
            json.addProperty("order", row.get("rank").getAsInt());
            json.addProperty("total", row.get("bonus").getAsLong());
            json.addProperty("date", date);
            rank.add(json);
        }
        return rank;
    }

    private static String day(long seconds) {
        return java.time.LocalDate.ofEpochDay(seconds / 86400).toString();
    }

    /** Rolls Lucky 7's dice now, as the clock does when betting closes (tests call it so as not to wait). */
    public static void rollLucky7() {
        synchronized (instance.store) {
            instance.roll();
        }
    }

    /** Opens the next Lucky 7 round now (rolling the open one first), as the clock does when a round ends. */
    public static void openLucky7Round() {
        synchronized (instance.store) {
            instance.roll();
            instance.openRound();
        }
    }

    /** Each second: the dice roll when betting closes, the next round opens when the last is shown. */
    private void tick() {
        long now = AppStore.nowSeconds();
        if (!rolled && now >= closesAt) {
            roll();
        } else if (rolled && now >= closesAt + ROLL_SECONDS + SHOW_SECONDS) {
            openRound();
        } else if (unpublished) {
            publish();
        }
    }

    private void openRound() {
        round++;
        rolled = false;
        closesAt = AppStore.nowSeconds() + BET_SECONDS;
        stakes.clear();
        lastOption.clear();
        publish();
    }

    private void roll() {
        if (rolled) {
            return;
        }
        rolled = true;
        closesAt = Math.min(closesAt, AppStore.nowSeconds());
        lastDice = new int[]{1 + random.nextInt(6), 1 + random.nextInt(6)};
        int total = lastDice[0] + lastDice[1];
        int won = total < 7 ? 0 : total == 7 ? 1 : 2;
        totals.add(0, String.valueOf(total));
        if (!java.time.LocalDate.now().toString().equals(today)) {
            today = java.time.LocalDate.now().toString();
            wonToday.clear();
        }
        results = new JsonObject();
        Map<String, Long> bonuses = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> stake : stakes.entrySet()) {
            AppStore.User player = store.user(stake.getKey());
            long bonus = stake.getValue()[won] * LUCKY7_PAYS[won];
            if (bonus > 0) {
                store.credit(player, bonus, "lucky7 win");
                bonuses.put(player.guid, bonus);
                wonToday.merge(player.guid, bonus, Long::sum);
            }
            results.add(player.guid, resultJson(player, bonus));
        }
        results.add("ini", resultJson(null, 0));
        roundNode.put("rank", winners(bonuses, 3).toString());
        publish();
    }

    private JsonObject resultJson(AppStore.User player, long bonus) {
        JsonObject json = new JsonObject();
        json.addProperty("round", round);
        json.addProperty("bonus", bonus);
        json.addProperty("result", lastDice[0] + "," + lastDice[1]);
        json.addProperty("result_log", String.join(",", totals.subList(0, Math.min(10, totals.size()))));
        json.addProperty("today_winning", String.valueOf(player == null ? 0 : wonToday.getOrDefault(player.guid, 0L)));
        json.addProperty("u_coin", String.valueOf(player == null ? 0 : player.gold));
        return json;
    }

    /** The coins staked on each option this round, as "a,b,c". */
    private String received() {
        long[] sums = new long[LUCKY7_KEYS.length];
        for (long[] stake : stakes.values()) {
            for (int i = 0; i < sums.length; i++) {
                sums[i] += stake[i];
            }
        }
        return sums[0] + "," + sums[1] + "," + sums[2];
    }

    /** Writes the round (and the last results) to the realtime database, where the game screens hear it. */
    private void publish() {
        unpublished = Looper.getMainLooper() == null;
        if (unpublished) {
            return;
        }
        roundNode.put("round", round);
        roundNode.put("c_t", closesAt);
        roundNode.put("s_t", closesAt + ROLL_SECONDS);
        roundNode.put("end_t", closesAt + ROLL_SECONDS + SHOW_SECONDS);
        roundNode.put("receive", received());
        roundNode.putIfAbsent("rank", "[]");
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("round", new LinkedHashMap<>(roundNode));
        node.put("result", results.size() == 0 ? Map.of("ini", Map.of("round", 0L)) : plain(results));
        FirebaseDatabase.getInstance().getReference("lucky-game").setValue(node);
    }

    /** A JSON object as the realtime database holds it: maps, strings and longs. */
    private static Map<String, Object> plain(JsonObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, com.google.gson.JsonElement> entry : json.entrySet()) {
            com.google.gson.JsonElement value = entry.getValue();
            map.put(entry.getKey(), value.isJsonObject() ? plain(value.getAsJsonObject())
                    : value.getAsJsonPrimitive().isNumber() ? (Object) value.getAsLong() : value.getAsString());
        }
        return map;
    }

    private JsonObject lucky7Info(AppStore.User caller) {
        JsonObject json = new JsonObject();
        json.addProperty("u_coin", String.valueOf(caller.gold));
        json.addProperty("today_winning", String.valueOf(wonToday.getOrDefault(caller.guid, 0L)));
        JsonArray prices = new JsonArray();
        for (int price : LUCKY7_PRICES) {
            prices.add(price);
        }
        json.add("price", prices);
        JsonObject info = new JsonObject();
        info.addProperty("round", round);
        info.addProperty("c_t", closesAt);
        info.addProperty("s_t", closesAt + ROLL_SECONDS);
        info.addProperty("end_t", closesAt + ROLL_SECONDS + SHOW_SECONDS);
        info.addProperty("receive", received());
        json.add("round_info", info);
        JsonArray options = new JsonArray();
        for (int i = 0; i < LUCKY7_KEYS.length; i++) {
            JsonObject option = new JsonObject();
            option.addProperty("key", LUCKY7_KEYS[i]);
            option.addProperty("value", LUCKY7_PAYS[i]);
            options.add(option);
        }
        json.add("select_option", options);
        if (lastDice[0] > 0) {
            JsonArray dice = new JsonArray();
            dice.add(lastDice[0]);
            dice.add(lastDice[1]);
            json.add("last_result", dice);
        }
        JsonArray log = new JsonArray();
        totals.stream().limit(10).forEach(log::add);
        json.add("round_log", log);
        long[] stake = stakes.get(caller.guid);
        if (stake != null) {
            int option = lastOption.get(caller.guid);
            json.addProperty("current_bet", String.valueOf(option));
            json.addProperty("current_money", stake[option]);
        }
        return json;
    }

    private Wheel wheel(AppStore.Room room, String kind) {
        Wheel wheel = wheels.get(room.channelId + kind);
        if (wheel == null) {
            throw new ApiError(404, "This round has ended. Please join or start a new round.");
        }
        return wheel;
    }

    /** The owner spins or closes (doing) the room's wheel, then it is gone: end pays and gives who was weeded out. */
    private JsonObject endWheel(AppServer.Call call, String kind, String doing, int op,
            java.util.function.Function<Wheel, List<String>> end) {
        AppStore.User caller = call.requireCaller();
        AppStore.Room room = GameRoutes.liveRoom(store, call);
        Wheel wheel = wheel(room, kind);
        if (!wheel.owner.equals(caller.guid)) {
            throw new ApiError(403, "Only the host can " + doing);
        }
        JsonObject json = wheelChanged(room, kind, op, end.apply(wheel));
        wheels.remove(room.channelId + kind);
        return json;
    }

    /**
     * Pays a wheel's player (amount above 0) or takes the stake (below 0), in the wheel's money; too few gems are
     * refused with 501, which the room turns into the offer to buy.
     */
    private void pay(AppStore.User user, Wheel wheel, long amount, String reason) {
        if (!wheel.gems) {
            if (amount < 0) {
                store.spend(user, -amount, reason);
            } else {
                store.credit(user, amount, reason);
            }
        } else if (user.diamond + amount < 0) {
            throw new ApiError(501, "Not enough gems, buy some?");
        } else {
            WalletRoutes.wallet.gems(user, amount, reason);
        }
    }

    /**
     * The room's wheel of this kind as WheelEntity (after a spin: who was weeded out, in order, and who won), sent
     * to everyone in the room with op.
     */
    private JsonObject wheelChanged(AppStore.Room room, String kind, int op, List<String> weededOut) {
        Wheel wheel = wheels.get(room.channelId + kind);
        String money = wheel.gems ? " gems" : " coins";
        JsonObject json = new JsonObject();
        json.addProperty("owner", wheel.owner);
        json.addProperty("init_coin", wheel.stake);
        json.addProperty("player_count", wheel.players.size());
        json.addProperty("reward_golds", wheel.stake * wheel.players.size());
        json.addProperty("end_time", 0);
        JsonArray players = new JsonArray();
        for (String guid : wheel.players) {
            players.add(store.simpleUserJson(store.user(guid), null));
        }
        json.add("player", players);
        if (weededOut != null) {
            json.add("weed_out_player", Json.strings(weededOut));
            String winner = wheel.players.stream().filter(guid -> !weededOut.contains(guid)).findFirst().get();
            json.addProperty("win_user", winner);
            json.addProperty("content", store.user(winner).username + " won " + wheel.stake * wheel.players.size()
                    + money + " on the " + (wheel.gems ? "gem" : "lucky") + " wheel");
        } else if (op == 5002 || op == 5005) {
            json.addProperty("content", "The " + (wheel.gems ? "gem" : "lucky") + " wheel was closed and your" + money
                    + " are back");
        }
        java.util.Set<String> hearers = new java.util.LinkedHashSet<>(room.audience);
        hearers.add(room.ownerGuid);
        for (String guid : hearers) {
            GameRoutes.push(store.user(guid), op, json);
        }
        return json;
    }

    /**
     * Turns the jackpot on or off for a room, as the server's operator does; the room, if open, hears it (JackpotPCMsg,
     * jackpot_pool_percent -1: only the switch changed).
     */
    public static void switchJackpot(String channelId, boolean on) {
        synchronized (instance.store) {
            instance.settleJackpot();
            boolean was = instance.jackpotSince.containsKey(channelId);
            if (on) {
                instance.jackpotSince.putIfAbsent(channelId, AppStore.nowSeconds());
            } else {
                instance.jackpotSince.remove(channelId);
            }
            AppStore.Room room = instance.store.room(channelId);
            if (was != on && room != null && room.live) {
                instance.tellShare(room, -1, on);
            }
        }
    }

    /** The pool's share (-1: only the switch changed) and the room's switch, told to the room (JackpotPCMsg). */
    private void tellShare(AppStore.Room room, int percent, boolean on) {
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", room.channelId);
        json.addProperty("jackpot_pool_percent", percent);
        json.addProperty("switch_jackpot_game", on ? 1 : 0);
        tell(room, "JackpotPCMsg", json);
    }

    /** An IM command to the users in the room and its owner, as the rooms read them (CommonImEvent). */
    private void tell(AppStore.Room room, String name, JsonObject body) {
        body.addProperty("live_type", room.liveType);
        body.addProperty("sortNum", System.currentTimeMillis());
        java.util.Set<String> hearers = new java.util.LinkedHashSet<>(room.audience);
        hearers.add(room.ownerGuid);
        RongIMClient.sendSystem(room.ownerGuid, hearers, CommandMessage.obtain(name, body.toString()));
    }

    /**
     * The room's jackpot as BroadCastJoinEntity carries it: whether it is on there, and how full its pool is; and the
     * lucky gifts' luck pool.
     */
    static void jackpotJson(AppStore.Room room, JsonObject json) {
        json.addProperty("switch_jackpot_game", instance.jackpotSince.containsKey(room.channelId) ? 1 : 0);
        json.addProperty("jackpot_pool_percent", poolPercent());
        json.addProperty("luck_pool_coin", instance.luckPool);
    }

    /** How full the jackpot's pool is (%), the gifts sent so far counted. */
    static int poolPercent() {
        instance.settleJackpot();
        return instance.percent();
    }

    private int percent() {
        return (int) (jackpotPool * 100 / JACKPOT_POOL);
    }

    /**
     * Counts the gifts sent since the last look: each sent in a room while its jackpot is on puts its share into the
     * pool; the sender whose gift fills the pool wins it, and the pool starts again.
     */
    private void settleJackpot() {
        List<AppStore.GiftSent> sent = store.giftsSent();
        int before = percent();
        for (; giftsSeen < sent.size(); giftsSeen++) {
            AppStore.GiftSent gift = sent.get(giftsSeen);
            Long since = jackpotSince.get(gift.channelId);
            if (since == null || gift.at < since) {
                continue;
            }
            jackpotGifts.add(gift);
            jackpotPool += gift.coins * JACKPOT_SHARE / 100;
            if (jackpotPool >= JACKPOT_POOL) {
                jackpotPool -= JACKPOT_POOL;
                jackpotWins.add(gift.senderGuid);
                AppStore.User winner = store.user(gift.senderGuid);
                store.credit(winner, JACKPOT_POOL, "jackpot won");
                // The room of the gift hears the win (JackpotMsg; is_super: the big win, the pool starts again).
                AppStore.Room room = store.room(gift.channelId);
                if (room != null) {
                    JsonObject json = new JsonObject();
                    json.addProperty("channel_id", room.channelId);
                    json.addProperty("guid", winner.guid);
                    json.addProperty("sender_guid", winner.guid);
                    json.addProperty("sender_name", winner.username);
                    json.addProperty("sender_avatar", winner.avatar);
                    json.addProperty("receive_guid", gift.receiverGuid);
                    json.addProperty("host_name", store.user(gift.receiverGuid).username);
                    json.addProperty("win_coin", JACKPOT_POOL);
                    json.addProperty("is_super", 1);
                    json.addProperty("jackpot_pool_percent", percent());
                    json.addProperty("switch_jackpot_game", 1);
                    tell(room, "JackpotMsg", json);
                }
            }
        }
        if (percent() != before) {
            // The pool's new share, told to the open rooms that the jackpot is on in (JackpotPCMsg).
            for (AppStore.Room room : store.rooms()) {
                if (room.live && jackpotSince.containsKey(room.channelId)) {
                    tellShare(room, percent(), true);
                }
            }
        }
    }

    private static int chestLevel(AppServer.Call call) {
        int level = call.integer("bag_level", 0);
        if (level < 1 || level > CHEST_NAMES.length) {
            throw new ApiError(404, "No such treasure chest");
        }
        return level;
    }

    /** A chest's kind or one of its prizes as BagListEntity. */
    private static JsonObject chestKindJson(int level, String title, int price) {
        JsonObject json = new JsonObject();
        json.addProperty("id", String.valueOf(level));
        json.addProperty("title", title);
        json.addProperty("price", price);
        json.addProperty("img", "");
        json.addProperty("bag_level", level);
        json.addProperty("type", "coin");
        return json;
    }

    private Chest chest(AppServer.Call call) {
        int id = call.integer("bag_id", 0);
        if (id < 1 || id > chests.size()) {
            throw new ApiError(404, "The treasure chest has invalid.");
        }
        return chests.get(id - 1);
    }

    /** The chest as BroadReceiveEntity; is_grab for the viewer: 0 may open it, 1 opened it, 2 it is empty. */
    private JsonObject chestJson(Chest chest, AppStore.User viewer) {
        AppStore.User sender = store.user(chest.sender);
        JsonObject json = new JsonObject();
        json.addProperty("type", 5103);
        json.addProperty("channel_id", chest.channelId);
        json.addProperty("bag_id", chest.id);
        json.addProperty("bag_img", "");
        json.addProperty("sender_guid", sender.guid);
        json.addProperty("sender_name", sender.username);
        json.addProperty("sender_avatar", sender.avatar);
        json.addProperty("start_time", chest.at);
        json.addProperty("is_grab", viewer != null && chest.grabbed(viewer.guid) != null ? 1 : chest.left.isEmpty() ? 2 : 0);
        return json;
    }

    /** What a user took from a chest as RedBagItemEntity. */
    private JsonObject grabJson(Chest chest, Grab grab) {
        AppStore.User user = store.user(grab.guid);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.guid);
        json.addProperty("username", user.username);
        json.addProperty("avatar", user.avatar);
        json.addProperty("prize_img", "");
        json.addProperty("num", String.valueOf(grab.coins));
        json.addProperty("send_username", store.user(chest.sender).username);
        json.addProperty("create_at", time(grab.at));
        return json;
    }

    private static String time(long seconds) {
        return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(java.time.LocalDateTime.ofEpochSecond(seconds, 0, java.time.ZoneOffset.UTC));
    }

    /** A draw's prizes (SmashEggEntity's list). */
    private JsonObject drawJson(Draw draw) {
        JsonArray list = new JsonArray();
        for (int coins : draw.prizes) {
            JsonObject prize = new JsonObject();
            prize.addProperty("title", coins + " coins");
            prize.addProperty("type", "coin");
            prize.addProperty("num", String.valueOf(coins));
            prize.addProperty("img", "");
            list.add(prize);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("group_once", draw.id);
        return json;
    }

    /** The users who won the most, as ColorGameRankTodayEntity / the round's rank. */
    private JsonArray winners(Map<String, Long> won, int limit) {
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(won.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Long> entry : sorted.subList(0, Math.min(limit, sorted.size()))) {
            AppStore.User user = store.user(entry.getKey());
            JsonObject json = new JsonObject();
            json.addProperty("rank", String.valueOf(list.size() + 1));
            json.addProperty("user_id", user.guid);
            json.addProperty("name", user.username);
            json.addProperty("avatar", user.avatar);
            json.addProperty("bonus", String.valueOf(entry.getValue()));
            list.add(json);
        }
        return list;
    }
}
