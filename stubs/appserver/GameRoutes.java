/*
 * Part of the stand-in for the app's own API server (see AppServer): the games tab, game matchmaking and the
 * game rooms.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.agora.rtm.RtmClient;

/**
 * sud/*: the Sud mini-games (the quick games, the games a room can play, the game's login code), the Sud game rooms
 * (live type 21: a player's own room playing the game picked, their list, joining one).
 * gamematch/*, sud/match: players ask for a match of a game; the second one pairs with the first waiting one in a
 * new room where both are seated, and both hear op 10011 with the room over RTM, as the server's pushes reach the app.
 * gamematch/join-tournament, tournament-info: a game's tournament, joined for its price in gems (snakes: 20).
 * gamematch/operate-match-list, update-room-code: a match room's auto-fill and its game's room code, set by its owner.
 * broadcast/audio-slots-status, apply-cohost: a game room's seats, left by the caller; a kick, block or mute confirmed.
 * game/room-game/status, buy: a Sud room's game ticket: its price, set by the owner, paid into the room's pool.
 */
final class GameRoutes {

    private final AppStore store;
    /** Who waits for a match, by game id and match type. */
    private final Map<String, AppStore.User> waiting = new HashMap<>();
    /** What a game's tournament costs to join, in gems (the others are free). */
    private static final Map<String, Integer> TOURNAMENT_PRICES = Collections.singletonMap("6", 20);
    /** Who joined each game's tournament and the level each has reached, by game id. */
    private final Map<String, Map<String, Integer>> tournaments = new HashMap<>();
    /** The MLBB ids bound to the users (gamematch/join-tournament), by guid. */
    private final Map<String, String> mlbbIds = new HashMap<>();
    private static RtmClient pushes;
    /** The server's game routes, whose Sud tickets the rooms' join answers show. */
    private static GameRoutes current;

    private GameRoutes(AppStore store) {
        this.store = store;
    }

    static void register(AppServer server, AppStore store) {
        GameRoutes games = new GameRoutes(store);
        current = games;
        server.route("sud/quick-game", call -> games.sudGames(call, "list"));
        // The Sud games one can open a room for (SudGameEntity's mgInfoList).
        server.route("sud/game-list", call -> games.sudGames(call, "mgInfoList"));
        // The code a player's game logs in with.
        server.route("sud/login", call -> {
            call.requireCaller();
            JsonObject json = new JsonObject();
            json.addProperty("code", store.randomHex(16));
            return json;
        });
        // The caller's own Sud game room (live type 21), made on first use; it plays the game sent.
        server.route("sud/create", call -> {
            AppStore.User caller = call.requireCaller();
            String gameId = call.requireStr("game_id");
            AppStore.Room room = store.roomOf(caller, 21);
            if (room == null) {
                room = store.newRoom(caller, 21, caller.username + "'s game room");
                room.roomMode = "sudGame";
            }
            room.live = true;
            room.gameName = call.requireStr("game_name");
            games.roomGames.put(room.channelId, gameId);
            return games.roomJson(room, caller);
        });
        // The live Sud game rooms (BroadCastListEntity), after since_id (a channel id).
        server.route("sud/channel-list", call -> {
            AppStore.User caller = call.requireCaller();
            JsonArray list = new JsonArray();
            String since = call.sinceId();
            for (AppStore.Room room : store.rooms()) {
                if (since != null) {
                    since = room.channelId.equals(since) ? null : since;
                } else if (room.live && room.liveType == 21) {
                    JsonObject json = store.roomItemJson(room, caller);
                    json.addProperty("audience_count", room.audience.size());
                    list.add(json);
                }
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            result.addProperty("since_id", "");
            return result;
        });
        server.route("sud/join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = liveRoom(store, call);
            room.audience.add(caller.guid);
            return games.roomJson(room, caller);
        });
        // Joins the game's tournament, paying its price in gems; MLBB players bind their MLBB id with it.
        server.route("gamematch/join-tournament", call -> {
            AppStore.User caller = call.requireCaller();
            String gameId = call.requireStr("game_id");
            int price = TOURNAMENT_PRICES.getOrDefault(gameId, 0);
            Map<String, Integer> players = games.tournaments.computeIfAbsent(gameId, id -> new LinkedHashMap<>());
            if (!players.containsKey(caller.guid)) {
                if (caller.diamond < price) {
                    throw new ApiError(501, "Not enough gems: " + price + " gems to play");
                }
                caller.diamond -= price;
                players.put(caller.guid, 1);
            }
            if (call.str("ml_id") != null) {
                games.mlbbIds.put(caller.guid, call.str("ml_id"));
            }
            JsonObject json = new JsonObject();
            json.addProperty("diamond", String.valueOf(caller.diamond));
            return json;
        });
        // The game's tournament as TournamentEntity: its price, whether the caller joined, its players by level.
        server.route("gamematch/tournament-info", call -> {
            AppStore.User caller = call.requireCaller();
            String gameId = call.requireStr("game_id");
            Map<String, Integer> players = games.tournaments.getOrDefault(gameId, new HashMap<>());
            JsonObject json = new JsonObject();
            json.addProperty("price", TOURNAMENT_PRICES.getOrDefault(gameId, 0));
            json.addProperty("is_free", !TOURNAMENT_PRICES.containsKey(gameId));
            json.addProperty("is_join", players.containsKey(caller.guid));
            json.addProperty("user_level", caller.level);
            json.addProperty("self_level", players.getOrDefault(caller.guid, 0));
            json.addProperty("total_level", 3);
            JsonArray levels = new JsonArray();
            for (int level = 1; level <= 3; level++) {
                JsonObject info = new JsonObject();
                info.addProperty("level", level);
                info.addProperty("player", Collections.frequency(players.values(), level));
                levels.add(info);
            }
            json.add("level_info", levels);
            json.add("win_prize_log", new JsonArray());
            return json;
        });
        // The match chat room (live type 17) is joined as a guest.
        server.route("guest/join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = liveRoom(store, call);
            room.audience.add(caller.guid);
            return games.roomJson(room, caller);
        });
        server.route("gamematch/start-match", call -> games.match(call, call.str("match_type")));
        server.route("sud/match", call -> games.match(call, "sud"));
        server.route("gamematch/cancel-match", call -> {
            AppStore.User caller = call.requireCaller();
            games.waiting.remove(call.requireStr("game_id") + "/" + call.str("match_type"), caller);
            return null;
        });

        // ---- The match rooms' fill, room code and start, the rooms' seats, the Sud rooms' ticket ----
        // The owner turns the match room's auto-fill on (type 1) or off (type 0); the owner's Start (source 2) turns it
        // off. A game played in a room of its own code (game 1) fills only once that code is set (501: the app asks
        // for it). The room's other users hear the change (op 10012); the owner's app turns its own icon.
        server.route("gamematch/operate-match-list", call -> {
            AppStore.Room room = games.ownedRoom(call);
            int auto = call.integer("type", 0) == 1 ? 1 : 0;
            if (auto == 1 && CODED_GAMES.contains(games.roomGames.get(room.channelId))
                    && !games.roomCodes.containsKey(room.channelId)) {
                throw new ApiError(501, "Please set the game's room code first");
            }
            games.matchAuto.put(room.channelId, auto);
            JsonObject change = new JsonObject();
            change.addProperty("game_match_auto", auto);
            java.util.Set<String> others = new java.util.LinkedHashSet<>(room.audience);
            others.addAll(java.util.Arrays.asList(room.seats));
            for (String guid : others) {
                if (guid != null && !guid.equals(room.ownerGuid)) {
                    push(store.user(guid), 10012, change);
                }
            }
            return null;
        });
        // The owner sets the code and server of the game's own room, which the room hears (op 10013).
        server.route("gamematch/update-room-code", call -> {
            AppStore.Room room = games.ownedRoom(call);
            String[] code = {call.requireStr("game_room_code"), call.requireStr("game_server")};
            games.roomCodes.put(room.channelId, code);
            JsonObject change = new JsonObject();
            change.addProperty("game_room_code", code[0]);
            change.addProperty("game_server", code[1]);
            VoiceRoomRoutes.push(room.channelId, 10013, change);
            return null;
        });
        // The room's seats (SlotsDetailEntity). force names the caller's own seat when the caller leaves it (a game
        // room's leave mic, or its close while seated): the caller is taken off it and the room hears the seats
        // (op 800).
        server.route("broadcast/audio-slots-status", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = VoiceRoomRoutes.room(store, call);
            int seat = call.integer("force", 0) - 1;
            if (seat >= 0 && seat < room.seats.length && caller.guid.equals(room.seats[seat])) {
                VoiceRoomRoutes.free(room, caller.guid);
                return VoiceRoomRoutes.seatsChanged(store, room);
            }
            JsonObject json = new JsonObject();
            json.addProperty("version", room.seatVersion);
            json.add("slots", store.seatsJson(room));
            return json;
        });
        // A user whom the room's owner or an admin kicked, blocked or muted (op 510) confirms it: channel_id carries
        // the operation's id, reason the room, call_time the operation. A kicked or blocked user is off the seats and
        // out of the room. Answers the seats.
        server.route("broadcast/apply-cohost", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.room(call.requireStr("reason"));
            if (room == null) {
                throw new ApiError(404, "No such room");
            }
            String op = call.requireStr("call_time");
            if ("kick".equals(op) || "block".equals(op)) {
                room.audience.remove(caller.guid);
                VoiceRoomRoutes.standUp(store, room, caller.guid);
            }
            JsonObject json = new JsonObject();
            json.addProperty("version", room.seatVersion);
            json.add("slots", store.seatsJson(room));
            return json;
        });
        // A Sud room's game ticket (RoomGameEntity): the prices the owner may set, the room's price and pool.
        server.route("game/room-game/status", call -> games.ticketJson(liveRoom(store, call), call.requireCaller(), 0));
        // Buys into the room's game: a player's ticket at the room's price (type 1, with the seat); the owner's Start
        // sets the price sent (type 2) and, joining the game too (type 3), pays it. What is paid goes to the room's
        // pool, which the room hears (op 602).
        server.route("game/room-game/buy", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = liveRoom(store, call);
            int type = call.integer("type", 1);
            int price = games.ticketPrices.getOrDefault(room.channelId, TICKET_PRICES.get(0));
            if (type != 1) {
                games.ownedRoom(call);
                price = call.integer("price", -1);
                if (!TICKET_PRICES.contains(price)) {
                    throw new ApiError(400, "Please pick a ticket price");
                }
            }
            if (type != 2) {
                store.spend(caller, price, "game ticket");
                games.pools.merge(room.channelId, (long) price, Long::sum);
                games.ticketBuyers.computeIfAbsent(room.channelId, id -> new java.util.LinkedHashSet<>())
                        .add(caller.guid);
                JsonObject list = new JsonObject();
                list.addProperty("sud_pool_coin", String.valueOf(games.pools.get(room.channelId)));
                JsonObject pool = new JsonObject();
                pool.addProperty("channel_id", room.channelId);
                pool.add("list", list);
                VoiceRoomRoutes.push(room.channelId, 602, pool);
            }
            if (type != 1) {
                games.ticketPrices.put(room.channelId, price);
            }
            return games.ticketJson(room, caller, call.integer("seat_index", 0));
        });
    }

    /** The game that each game room plays, by channel. */
    private final Map<String, String> roomGames = new HashMap<>();

    /** The games played in a room of the game's own, whose code the match room's owner sets. */
    private static final java.util.Set<String> CODED_GAMES = Collections.singleton("1");
    /** The apps of the match games, by game id: the match room's Start opens it. */
    private static final Map<String, String> GAME_PACKAGES = Map.of("1", "com.innersloth.spacemafia",
            "2", "com.mobile.legends");
    /** The ticket prices, in coins, that a Sud room's owner may set (the first until one is set). */
    private static final java.util.List<Integer> TICKET_PRICES = java.util.List.of(100, 500, 1000, 2000);
    /** Each match room's auto-fill (game_match_auto) and its game's room code and server, by channel. */
    private final Map<String, Integer> matchAuto = new HashMap<>();
    private final Map<String, String[]> roomCodes = new HashMap<>();
    /** Each Sud room's ticket price, the coins in its pool and who bought in, by channel. */
    private final Map<String, Integer> ticketPrices = new HashMap<>();
    private final Map<String, Long> pools = new HashMap<>();
    private final Map<String, java.util.Set<String>> ticketBuyers = new HashMap<>();

    /** The live room of channel_id, when the caller owns it. */
    private AppStore.Room ownedRoom(AppServer.Call call) {
        AppStore.Room room = liveRoom(store, call);
        if (!room.ownerGuid.equals(call.requireCaller().guid)) {
            throw new ApiError(403, "Only the room's owner can do this");
        }
        return room;
    }

    /** Puts the room's game ticket (its price, pool and whether the user bought in) into a join answer. */
    static void addTicket(AppStore.Room room, AppStore.User viewer, JsonObject json) {
        JsonObject ticket = current.ticketJson(room, viewer, 0);
        for (String key : new String[] {"current_price", "sud_pool_coin", "is_buy"}) {
            json.add(key, ticket.get(key));
        }
    }

    /** The room's game ticket as RoomGameEntity, seen by the user. */
    private JsonObject ticketJson(AppStore.Room room, AppStore.User viewer, int seatIndex) {
        JsonObject json = new JsonObject();
        JsonArray prices = new JsonArray();
        TICKET_PRICES.forEach(prices::add);
        json.add("price_list", prices);
        json.addProperty("current_price", ticketPrices.getOrDefault(room.channelId, TICKET_PRICES.get(0)));
        json.addProperty("sud_pool_coin", String.valueOf(pools.getOrDefault(room.channelId, 0L)));
        boolean bought = ticketBuyers.getOrDefault(room.channelId, Collections.emptySet()).contains(viewer.guid);
        json.addProperty("is_buy", bought ? 1 : 0);
        json.addProperty("seat_index", seatIndex);
        return json;
    }

    /** The Sud games, as GameInfoEntity's list and SudGameEntity's mgInfoList read them, under the given key. */
    private JsonObject sudGames(AppServer.Call call, String key) {
        call.requireCaller();
        JsonArray list = new JsonArray();
        for (AppStore.Game game : store.games("sud")) {
            JsonObject json = new JsonObject();
            json.addProperty("game_id", game.id);
            json.addProperty("mg_id_str", game.id);
            json.addProperty("name", game.name);
            json.addProperty("desc", game.name);
            json.addProperty("type", game.type);
            json.addProperty("cover_image", "");
            list.add(json);
        }
        JsonObject result = new JsonObject();
        result.add(key, list);
        return result;
    }

    /** The room as BroadCastJoinEntity, with its game (a Sud room's by its name). */
    private JsonObject roomJson(AppStore.Room room, AppStore.User viewer) {
        JsonObject json = store.roomJoinJson(room, viewer);
        String gameId = roomGames.getOrDefault(room.channelId, "");
        for (AppStore.Game sud : store.games("sud")) {
            gameId = gameId.isEmpty() && sud.name.equals(room.gameName) ? sud.id : gameId;
        }
        json.addProperty("game_match_id", gameId);
        json.addProperty("game_id", gameId);
        json.addProperty("game_name", room.gameName);
        json.addProperty("package_name", GAME_PACKAGES.getOrDefault(gameId, ""));
        json.addProperty("game_match_auto", matchAuto.getOrDefault(room.channelId, 0));
        String[] code = roomCodes.getOrDefault(room.channelId, new String[] {"", ""});
        json.addProperty("game_room_code", code[0]);
        json.addProperty("game_server", code[1]);
        return json;
    }

    /** Queues the caller, or pairs the caller with the one waiting for the same game in a new room. */
    private JsonObject match(AppServer.Call call, String matchType) {
        AppStore.User caller = call.requireCaller();
        String gameId = call.requireStr("game_id");
        if ("2".equals(gameId) && !mlbbIds.containsKey(caller.guid)) {
            throw new ApiError(400, "Please bind your MLBB ID first");
        }
        String key = gameId + "/" + (matchType == null ? "" : matchType);
        AppStore.User other = waiting.remove(key);
        if (other == null || other == caller) {
            waiting.put(key, caller);
            return null;
        }
        // Snakes (game 6) is played in a snakes room (live type 20), the others in a match chat room (17).
        AppStore.Room room = store.newRoom(other, "6".equals(gameId) ? 20 : 17, other.username + " & " + caller.username);
        for (AppStore.Game game : store.games("sud")) {
            room.gameName = game.id.equals(gameId) ? game.name : room.gameName;
        }
        roomGames.put(room.channelId, gameId);
        room.seats[0] = other.guid;
        room.seats[1] = caller.guid;
        JsonObject body = new JsonObject();
        body.addProperty("code", "200");
        body.addProperty("channel_id", room.channelId);
        body.addProperty("game_id", gameId);
        body.addProperty("match_type", matchType == null ? "" : matchType);
        push(other, 10011, body);
        push(caller, 10011, body);
        return null;
    }

    /** The live room whose channel_id is sent. */
    static AppStore.Room liveRoom(AppStore store, AppServer.Call call) {
        AppStore.Room room = store.room(call.requireStr("channel_id"));
        if (room == null || !room.live) {
            throw new ApiError(404, "This room is closed");
        }
        return room;
    }

    /** The server's own RTM client, logged in once: the rooms' and the users' pushes go out through it. */
    static synchronized RtmClient rtm() {
        try {
            if (pushes == null) {
                pushes = RtmClient.createInstance(null, "appserver", null);
                pushes.login(null, "appserver", null);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return pushes;
    }

    /** Sends op and body to the user over RTM, as the server's own RTM client. */
    static synchronized void push(AppStore.User user, int op, JsonObject body) {
        JsonObject message = new JsonObject();
        message.addProperty("op", op);
        message.add("body", body);
        rtm().sendMessageToPeer(user.guid, rtm().createMessage(message.toString()), null);
    }
}
