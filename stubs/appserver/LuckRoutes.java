/*
 * Part of the stand-in for the app's own API server (see AppServer): the luck games of the rooms.
 */
package appserver;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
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

/**
 * game/lucky-game/*: Lucky 7, a round every 40 s: bets on the total of two dice (2-6, 7, 8-12) until c_t, the dice at
 * c_t, the winners paid their stake times the option's multiplier; each round and its results are written to the
 * realtime database ("lucky-game"), where the game screen reads them, as the real server's rounds are.
 * game/smash-golden-eggs, prize-eggs-info, prize-eggs-detail: golden eggs at 100 coins each, one or ten at a time, each
 * holding a prize of coins drawn by weight; every draw is kept for the winners' list and its detail.
 * audiostream/create-wheel, join-wheel, start-wheel, close-wheel: a room's lucky wheel of coins: its owner opens it at
 * a stake, up to ten players pay the stake to join, the spin weeds them out one by one and the last takes the pot;
 * the room hears each change (op 5000), the spin (5001) and a closing (5002).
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

    // Lucky wheels, by channel.
    private final Map<String, Wheel> wheels = new HashMap<>();

    private static final class Wheel {
        final String owner;
        final int stake;
        final List<String> players = new ArrayList<>();

        Wheel(String owner, int stake) {
            this.owner = owner;
            this.stake = stake;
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
        // The room's owner opens a wheel at init_coin a player, joining it too when is_join is 1.
        server.route("audiostream/create-wheel", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            if (!room.ownerGuid.equals(caller.guid)) {
                throw new ApiError(403, "Only the host can start a lucky wheel");
            }
            if (luck.wheels.containsKey(room.channelId)) {
                throw new ApiError(400, "A lucky wheel is already running");
            }
            Wheel wheel = new Wheel(caller.guid, call.integer("init_coin", 0));
            if (wheel.stake <= 0) {
                throw new ApiError(400, "Please choose the coins to join");
            }
            if (call.integer("is_join", 0) == 1) {
                store.spend(caller, wheel.stake, "lucky wheel");
                wheel.players.add(caller.guid);
            }
            luck.wheels.put(room.channelId, wheel);
            return luck.wheelChanged(room, 5000, null);
        });
        server.route("audiostream/join-wheel", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            Wheel wheel = luck.wheel(room);
            if (!wheel.players.contains(caller.guid)) {
                if (wheel.players.size() == 10) {
                    throw new ApiError(400, "The lucky wheel is full");
                }
                store.spend(caller, wheel.stake, "lucky wheel");
                wheel.players.add(caller.guid);
            }
            return luck.wheelChanged(room, 5000, null);
        });
        // The owner spins: the players are weeded out in a random order and the last one takes the pot.
        server.route("audiostream/start-wheel", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            Wheel wheel = luck.wheel(room);
            if (!wheel.owner.equals(caller.guid)) {
                throw new ApiError(403, "Only the host can spin the lucky wheel");
            }
            if (wheel.players.size() < 2) {
                throw new ApiError(400, "At least two players are needed");
            }
            List<String> out = new ArrayList<>(wheel.players);
            java.util.Collections.shuffle(out, luck.random);
            AppStore.User winner = store.user(out.remove(out.size() - 1));
            store.credit(winner, (long) wheel.stake * wheel.players.size(), "lucky wheel won");
            JsonObject spin = luck.wheelChanged(room, 5001, out);
            luck.wheels.remove(room.channelId);
            return spin;
        });
        // The owner closes the wheel before it spins: every player gets the stake back.
        server.route("audiostream/close-wheel", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            Wheel wheel = luck.wheel(room);
            if (!wheel.owner.equals(caller.guid)) {
                throw new ApiError(403, "Only the host can close the lucky wheel");
            }
            for (String guid : wheel.players) {
                store.credit(store.user(guid), wheel.stake, "lucky wheel closed");
            }
            JsonObject closed = luck.wheelChanged(room, 5002, null);
            luck.wheels.remove(room.channelId);
            return closed;
        });
        // Today's winners, most won first (ColorGameRankTodayEntity).
        server.route("game/lucky-game/board", call -> {
            call.requireCaller();
            return luck.winners(luck.wonToday, 50);
        });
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

    private Wheel wheel(AppStore.Room room) {
        Wheel wheel = wheels.get(room.channelId);
        if (wheel == null) {
            throw new ApiError(404, "This round has ended. Please join or start a new round.");
        }
        return wheel;
    }

    /**
     * The room's wheel as WheelEntity (after a spin: who was weeded out, in order, and who won), sent to everyone
     * in the room with op.
     */
    private JsonObject wheelChanged(AppStore.Room room, int op, List<String> weededOut) {
        Wheel wheel = wheels.get(room.channelId);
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
                    + " coins on the lucky wheel");
        } else if (op == 5002) {
            json.addProperty("content", "The lucky wheel was closed and your coins are back");
        }
        java.util.Set<String> hearers = new java.util.LinkedHashSet<>(room.audience);
        hearers.add(room.ownerGuid);
        for (String guid : hearers) {
            GameRoutes.push(store.user(guid), op, json);
        }
        return json;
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
