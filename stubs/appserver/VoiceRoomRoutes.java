/*
 * Part of the stand-in for the app's own API server (see AppServer): the personal voice rooms
 * (live types 16/21), their seats, chat pushes, administration (admins, blacklist, profile, themes, modes,
 * on-mic picks) and gifts.
 */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Seats (take, leave, lock, mute), the room's data after joining, and what the server pushes into
 * a room's RTM channel as the real one does (op 800: the seats changed).
 */
final class VoiceRoomRoutes {

    /** The channels that the server's RTM client (GameRoutes.rtm) joined, to push into rooms. */
    private static final Map<String, RtmChannel> CHANNELS = new HashMap<>();
    private static final String[] TAGS = {"chat", "music", "games", "friends"};
    /** The room modes (mode_type, name, a card's price in coins): normal is free, the others take a card a week. */
    static final String[][] MODES = {{"normal", "Normal", "0"}, {"event", "Event", "1000"}};
    private static final long WEEK = 7 * 24 * 3600;
    /** The stars that locking a room with a password costs, each time one is set. */
    static final long LOCK_PRICE = 100;
    /** Mode cards each user holds, by "guid/mode_type"; until when a room may use a mode, by "channel/mode_type". */
    static final Map<String, Integer> CARDS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, Long> UNLOCKED = new java.util.concurrent.ConcurrentHashMap<>();
    /** Each room's family: who asked to join it, by "channel/apply", and its members, by "channel/member". */
    private static final Map<String, java.util.Set<String>> FAMILIES = new java.util.concurrent.ConcurrentHashMap<>();

    private VoiceRoomRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        // The room's data after joining, with its game ticket's price and pool.
        server.route("broadcast/join-data", call -> {
            JsonObject json = store.roomJoinJson(room(store, call), call.requireCaller());
            guildRoom(store, room(store, call), json);
            GameRoutes.addTicket(room(store, call), call.requireCaller(), json);
            return json;
        });

        // type 1 takes the seat slot_number (the first free one when none is sent); other types seat op_user.
        server.route("broadcast/slot-order", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            JsonObject hands = raisedHand(store, room, caller, call);
            if (hands != null) {
                return hands;
            }
            String guid = call.integer("type", 1) == 1 ? caller.guid : call.requireStr("op_user");
            int seat = call.integer("slot_number", 0) - 1;
            if (seat < 0) {
                seat = java.util.Arrays.asList(room.seats).indexOf(null);
            }
            if (seat < 0 || seat >= room.seats.length || room.seats[seat] != null || room.locked[seat]) {
                throw new ApiError(400, "This seat is not free");
            }
            free(room, guid);
            room.seats[seat] = guid;
            return seatsChanged(store, room);
        });
        // The room's seats as they are now (SlotsDetailEntity), asked again after an RTM reconnect.
        server.route("broadcast/video-slots", call -> {
            AppStore.Room room = room(store, call);
            JsonObject json = new JsonObject();
            json.addProperty("version", room.seatVersion);
            json.add("slots", store.seatsJson(room));
            return json;
        });
        // The room's star level (RoomLevelEntity): each star takes the three tasks of its level, counted from what the
        // room did; the tasks shown are those of the next star.
        server.route("broadcast/room-level-info", call -> {
            call.requireCaller();
            AppStore.Room room = room(store, call);
            long[] done = roomDone(store, room);
            int level = roomStars(store, room);
            int next = Math.min(level, LEVEL_TASKS[0].length - 1);
            com.google.gson.JsonArray tasks = new com.google.gson.JsonArray();
            for (int i = 0; i < LEVEL_TASK_TITLES.length; i++) {
                JsonObject task = new JsonObject();
                task.addProperty("img", "");
                task.addProperty("title", String.format(LEVEL_TASK_TITLES[i], LEVEL_TASKS[i][next]));
                task.addProperty("current", (int) Math.min(done[i], Integer.MAX_VALUE));
                task.addProperty("after", LEVEL_TASKS[i][next]);
                tasks.add(task);
            }
            JsonObject json = roomLevelJson(store, room);
            json.add("task", tasks);
            json.addProperty("rule_info", "Each star takes all three tasks of its level: the coins of the gifts sent"
                    + " in the room, the users who sent them and the minutes it has been open.");
            return json;
        });
        // The server's web games (RoomGameListEntity), the rows of the rooms' game list.
        server.route("game/web-game/get-games-list", call -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String[] game : WEB_GAMES) {
                JsonObject json = new JsonObject();
                json.addProperty("type", game[0]);
                json.addProperty("game_name", game[1]);
                json.addProperty("game_img", "");
                list.add(json);
            }
            return list;
        });
        // The caller sits at the room's desk of the game (made at the first call); the desk's page, served under
        // download/, shows the game, the room and who sits there (PrizeEntity.game_url).
        server.route("game/web-game/create-desk", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = GameRoutes.liveRoom(store, call);
            String[] game = java.util.Arrays.stream(WEB_GAMES).filter(g -> g[0].equals(call.str("type"))).findFirst()
                    .orElseThrow(() -> new ApiError(404, "No such game"));
            java.util.Set<String> players = DESKS.computeIfAbsent(room.channelId + "-" + game[0],
                    key -> new java.util.LinkedHashSet<>());
            players.add(caller.guid);
            StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(game[1]).append("</title></head><body><h1>").append(game[1]).append("</h1><p>")
                    .append(html(room.title)).append(" - desk ").append(room.channelId).append("</p><ul>");
            for (String guid : players) {
                page.append("<li>").append(html(store.user(guid).username)).append("</li>");
            }
            page.append("</ul><button onclick=\"android.closeGame()\">Close</button></body></html>");
            String path = "games/" + room.channelId + "-" + game[0] + ".html";
            store.media.put(path, page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject json = new JsonObject();
            json.addProperty("type", game[0]);
            json.addProperty("title", game[1]);
            json.addProperty("game_url", AppServer.start() + "download/" + path);
            return json;
        });
        server.route("broadcast/audio-self-mute", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            if (call.integer("mute_status", 0) == 1) {
                room.muted.add(caller.guid);
            } else {
                room.muted.remove(caller.guid);
            }
            return seatsChanged(store, room);
        });
        server.route("broadcast/slot-lock", call -> {
            AppStore.Room room = managed(store, call);
            int seat = call.integer("slot_number", 0) - 1;
            room.locked[seat] = call.integer("lock_status", 0) == 1;
            return seatsChanged(store, room);
        });
        // Who is in the room (JeepGuestsListEntity), all on one page, with their role.
        server.route("broadcast/audience", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String guid : room.audience) {
                AppStore.User user = store.user(guid);
                JsonObject json = store.simpleUserJson(user, caller);
                json.addProperty("my_role", appRole(store, room, user));
                json.addProperty("isMic", java.util.Arrays.asList(room.seats).contains(guid));
                list.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("audience_count", list.size());
            json.add("audience_list", list);
            json.addProperty("since_id", "");
            return json;
        });
        // A gift to one or more users, in a room or a chat (channel_id empty): the sender pays, each receiver
        // gets its diamonds; the room (GIFT_INFO, op 600) hears who sent what and its new total. Answers
        // GiftDetailEntity with the sender's coins left.
        server.route("gift/buy", call -> {
            AppStore.User sender = call.requireCaller();
            AppStore.Gift gift = store.gift(call.requireStr("gift_id"));
            if (gift == null) {
                throw new ApiError(404, "No such gift");
            }
            com.google.gson.JsonArray to = call.body.has("to_user_id") && call.body.get("to_user_id").isJsonArray()
                    ? call.body.getAsJsonArray("to_user_id") : new com.google.gson.JsonArray();
            if (to.size() == 0) {
                throw new ApiError(400, "Please select at least one person");
            }
            int count = call.integer("num", 1);
            if (sender.gold < (long) gift.coins * count * to.size()) {
                // 501: the code the rooms' gift callbacks (onOtherFail) turn into the offer to buy coins.
                throw new ApiError(501, "Not enough coins, buy some?");
            }
            String channelId = call.str("channel_id") == null ? "" : call.str("channel_id");
            com.google.gson.JsonArray receivers = new com.google.gson.JsonArray();
            long won = 0;
            for (JsonElement guid : to) {
                AppStore.User receiver = store.user(guid.getAsString());
                if (receiver == null) {
                    throw new ApiError(404, "User not found");
                }
                won += LuckRoutes.luckyGift(store.sendGift(sender, receiver, gift, count, channelId));
                receivers.add(store.simpleUserJson(receiver, sender));
            }
            JsonObject json = giftJson(gift);
            json.addProperty("num", count);
            json.addProperty("gold", String.valueOf(sender.gold));
            json.add("receivers", receivers);
            json.addProperty("win_coin", won);
            AppStore.Room room = store.room(channelId);
            if (room != null) {
                JsonObject list = giftJson(gift);
                list.addProperty("gift_guid", gift.guid);
                list.addProperty("gift_name", gift.name);
                list.addProperty("guid", sender.guid);
                list.addProperty("username", sender.username);
                list.addProperty("avatar_small", sender.avatar);
                list.addProperty("num", count);
                list.add("receivers", receivers);
                list.addProperty("win_coin", won);
                JsonObject statistics = new JsonObject();
                statistics.add("golds", store.roomJoinJson(room, sender).get("golds"));
                statistics.addProperty("jackpot_pool_percent", LuckRoutes.poolPercent());
                statistics.add("room_level", roomLevelJson(store, room));
                statistics.addProperty("luck_pool_coin", LuckRoutes.luckPool());
                JsonObject info = new JsonObject();
                info.addProperty("channel_id", channelId);
                info.add("list", list);
                info.add("statistics", statistics);
                push(channelId, 600, info);
            }
            return json;
        });
        // A user's card in the room (ContactEntity): the viewer's role and the queried user's.
        server.route("broadcast/viewer-info", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            AppStore.User user = call.requireUser("query_id");
            JsonObject json = store.userJson(user, caller);
            json.addProperty("my_role", appRole(store, room, caller));
            json.addProperty("query_role", appRole(store, room, user));
            return json;
        });
        // The owner or an admin acts on a user of the room (moderators_op): block (out of the room, kept out),
        // unblock, kick (out of the room). Answers ModeratorEntry.
        server.route("moderator/operate", call -> {
            AppStore.Room room = managed(store, call);
            AppStore.User user = call.requireUser("user_id");
            switch (call.requireStr("moderators_op")) {
                case "block":
                    room.blocked.add(user.guid);
                    // fall through: a blocked user is put out of the room too
                case "kick":
                    room.audience.remove(user.guid);
                    standUp(store, room, user.guid);
                    break;
                case "unblock":
                    room.blocked.remove(user.guid);
                    break;
                default:
                    throw new ApiError(400, "Unknown operation");
            }
            JsonObject json = new JsonObject();
            json.addProperty("op_id", (int) AppStore.nowSeconds());
            json.addProperty("user_id", user.guid);
            return json;
        });
        // The room's blacklist (UserListEntity), all on one page.
        server.route("audiostream/live-block-user-list", call -> {
            AppStore.Room room = managed(store, call);
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String guid : room.blocked) {
                list.add(store.simpleUserJson(store.user(guid), call.requireCaller()));
            }
            return onePage(list);
        });
        // The owner makes a user of the room an admin (type 1) or no longer one (type 2).
        server.route("moderator/bind-manager", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            AppStore.User user = call.requireUser("user_id");
            if (!room.ownerGuid.equals(caller.guid) || user == caller) {
                throw new ApiError(403, "Only the room's owner can choose its admins");
            }
            if (call.integer("type", 1) == 1) {
                room.admins.add(user.guid);
            } else {
                room.admins.remove(user.guid);
            }
            // The user's client hears its new role at once (op 10009).
            JsonObject change = new JsonObject();
            change.addProperty("my_role", appRole(store, room, user));
            GameRoutes.push(user, 10009, change);
            return new JsonObject();
        });
        // The users of these RTC uids (the room's speakers off the seats, as its RTC engine reported them).
        server.route("moderator/get-uid-info", call -> {
            AppStore.User caller = call.requireCaller();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            com.google.gson.JsonArray uids = call.body.has("uid") && call.body.get("uid").isJsonArray()
                    ? call.body.getAsJsonArray("uid") : new com.google.gson.JsonArray();
            for (JsonElement uid : uids) {
                AppStore.User user = store.userById(uid.getAsString());
                if (user != null) {
                    list.add(store.simpleUserJson(user, caller));
                }
            }
            return list;
        });
        // The owner or an admin takes a speaker off the mic: off their seat, if they hold one.
        server.route("moderator/kick-rtc", call -> {
            AppStore.Room room = managed(store, call);
            standUp(store, room, call.requireUser("op_user").guid);
            return new JsonObject();
        });
        // The room's family: a user asks to join it; the owner or an admin takes them in (type 1) or turns them down.
        server.route("family/join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            if (!family(room, "member").contains(caller.guid)) {
                family(room, "apply").add(caller.guid);
            }
            return new JsonObject();
        });
        server.route("family/apply", call -> {
            AppStore.Room room = managed(store, call);
            AppStore.User user = call.requireUser("op_user");
            if (!family(room, "apply").remove(user.guid)) {
                throw new ApiError(400, "No such request");
            }
            if (call.integer("type", 0) == 1) {
                family(room, "member").add(user.guid);
            }
            return new JsonObject();
        });
        // Those asking to join (status apply, for the owner and admins) or the members (pass, found by keyword),
        // all on one page (RoomMemberEntity).
        server.route("family/member", call -> {
            AppStore.User caller = call.requireCaller();
            boolean members = "pass".equals(call.str("status"));
            AppStore.Room room = members ? room(store, call) : managed(store, call);
            String keyword = call.str("keyword") == null ? "" : call.str("keyword");
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String guid : family(room, members ? "member" : "apply")) {
                AppStore.User user = store.user(guid);
                if (user.username.contains(keyword) || String.valueOf(user.id).contains(keyword)) {
                    list.add(store.simpleUserJson(user, caller));
                }
            }
            JsonObject json = onePage(list);
            json.addProperty("number", String.valueOf(family(room, "member").size()));
            return json;
        });
        // The admins of the caller's own room (UserListEntity), all on one page.
        server.route("moderator/list", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.roomOf(caller, 16);
            if (room == null) {
                room = store.roomOf(caller, 21);
            }
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String guid : room == null ? java.util.Set.<String>of() : room.admins) {
                list.add(store.simpleUserJson(store.user(guid), caller));
            }
            return onePage(list);
        });
        // The room's modes (RoomModeEntity): 2 in use, 1 open to switch to, 0 needs a card.
        server.route("audiostream/room-mode-list", call -> modesJson(room(store, call)).get("room_mode_list"));
        // A mode card of the caller's opens the mode to the room for a week more (501: none, the offer to buy).
        server.route("game/use-mode-card", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = managed(store, call);
            String card = caller.guid + "/" + call.requireStr("mode_type");
            if (CARDS.getOrDefault(card, 0) == 0) {
                throw new ApiError(501, "You have no card of this mode. Buy one in the mall?");
            }
            CARDS.merge(card, -1, Integer::sum);
            String mode = room.channelId + "/" + call.requireStr("mode_type");
            UNLOCKED.put(mode, Math.max(UNLOCKED.getOrDefault(mode, 0L), AppStore.nowSeconds()) + WEEK);
            return modesJson(room);
        });
        // The mall sells mode cards (GoodsEntity): the buyer pays, the card goes to them or to to_user_id.
        server.route("mall/buy-room-mode", call -> {
            AppStore.User caller = call.requireCaller();
            String[] mode = mode(call.requireStr("mode_type"));
            String to = call.str("to_user_id");
            AppStore.User owner = to == null || to.isEmpty() ? caller : call.requireUser("to_user_id");
            store.spend(caller, Long.parseLong(mode[2]), "Bought a " + mode[1] + " mode card");
            JsonObject json = new JsonObject();
            json.addProperty("mode_type", mode[0]);
            json.addProperty("has_num", CARDS.merge(owner.guid + "/" + mode[0], 1, Integer::sum));
            json.addProperty("u_gold", String.valueOf(caller.gold));
            return json;
        });
        // The tags a room may take (MidPartyEntity): the server's own list.
        server.route("broadcast/tag-list", call -> {
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String tag : TAGS) {
                JsonObject json = new JsonObject();
                json.addProperty("value", tag);
                json.addProperty("label", tag);
                list.add(json);
            }
            return list;
        });
        // The mall's themes that the caller owns (ThemeList), the one in use marked; all on one page.
        server.route("audiostream/theme-list", call -> {
            AppStore.User caller = call.requireCaller();
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String id : WalletRoutes.wallet.owned(caller)) {
                WalletStore.Goods theme = WalletRoutes.wallet.goods.get(id);
                if (theme.type.equals("3")) {
                    JsonObject json = new JsonObject();
                    json.addProperty("id", theme.id);
                    json.addProperty("title", theme.title);
                    json.addProperty("is_buy", 1);
                    json.addProperty("is_use", id.equals(WalletRoutes.wallet.inUse(caller).get("3")) ? 1 : 0);
                    json.add("img", MomentRoutes.images(java.util.List.of(WalletRoutes.img(theme))));
                    list.add(json);
                }
            }
            return onePage(list);
        });
        // The owner or an admin changes one field of the room's profile; the room hears it (op 10008).
        server.route("audiostream/modify-liveinfo", call -> {
            AppStore.Room room = managed(store, call);
            String field = call.requireStr("field");
            String content = call.str("content") == null ? "" : call.str("content");
            switch (field) {
                case "title":
                    room.title = content;
                    break;
                case "description":
                case "short_desc":
                    room.description = content;
                    break;
                case "tags":
                    room.tags = content;
                    break;
                case "cover_image":
                    room.coverImage = content;
                    break;
                case "welcome_msg":
                    room.welcomeMsg = content;
                    break;
                case "slot_model":
                    room.slotModel = Integer.parseInt(content);
                    break;
                case "free_join":
                    room.freeJoin = Integer.parseInt(content);
                    break;
                case "entrance_switch_all":
                    room.entranceSwitchAll = Integer.parseInt(content);
                    break;
                case "password":
                    // A new lock costs its price each time (501: too few stars, the offer to buy); removing it is free.
                    if (!content.isEmpty()) {
                        AppStore.User caller = call.requireCaller();
                        if (caller.gold < LOCK_PRICE) {
                            throw new ApiError(501, "Not enough stars to lock the room. Buy some?");
                        }
                        store.spend(caller, LOCK_PRICE, "Room lock");
                    }
                    room.password = content;
                    break;
                case "room_mode":
                    // Everyone leaves the mic; the room hears the new mode with its seats.
                    if (!content.equals("normal") && UNLOCKED.getOrDefault(room.channelId + "/" + content, 0L) < AppStore.nowSeconds()) {
                        throw new ApiError(400, "Use a card of this mode first");
                    }
                    room.roomMode = content;
                    java.util.Arrays.fill(room.seats, null);
                    room.muted.clear();
                    room.seatVersion++;
                    JsonObject change = new JsonObject();
                    change.addProperty("type", field);
                    change.addProperty("content", content);
                    change.add("slots", store.seatsJson(room));
                    push(room.channelId, 10008, change);
                    return modesJson(room);
                case "theme_id":
                    // One of the mall's themes that the caller owns, put in use; the room hears its picture.
                    WalletStore.Goods theme = WalletRoutes.wallet.goods.get(content);
                    if (theme == null || !WalletRoutes.wallet.owned(call.requireCaller()).contains(content)) {
                        throw new ApiError(400, "You do not have this item");
                    }
                    WalletRoutes.wallet.inUse(call.requireCaller()).put(theme.type, theme.id);
                    content = WalletRoutes.img(theme);
                    break;
                default:
                    throw new ApiError(400, "Unknown field");
            }
            // short_desc is no type of the rooms' op 10008 (an unknown one throws there).
            if (!field.equals("short_desc")) {
                JsonObject change = new JsonObject();
                change.addProperty("type", field);
                change.addProperty("content", content);
                push(room.channelId, 10008, change);
            }
            return new JsonObject();
        });
        // The owner or an admin picks up to three users to show on the mic (user_id: guids, each ended by a comma);
        // answers SelectListEntity.
        server.route("broadcast/adduser2-home", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = managed(store, call);
            String[] picked = call.requireStr("user_id").split(",");
            if (picked.length > 3) {
                throw new ApiError(400, "You can only select 3");
            }
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            for (String guid : picked) {
                AppStore.User user = store.user(guid);
                if (user == null) {
                    throw new ApiError(404, "User not found");
                }
                list.add(store.simpleUserJson(user, caller));
            }
            room.onMic.clear();
            room.onMic.addAll(java.util.Arrays.asList(picked));
            JsonObject json = new JsonObject();
            json.add("list", list);
            return json;
        });
        // How many are in the room (BroadCastEntity), polled by the room screen.
        server.route("broadcast/audience-count", call -> {
            JsonObject json = new JsonObject();
            json.addProperty("count", room(store, call).audience.size());
            return json;
        });
        seatModeration(server, store);
    }

    // ---- raised hands, seat moderation, invites and moderators' orders ------------------

    /** Each room's raised hands (guids, in order), by channel; the seats' users the owner or an admin muted. */
    private static final Map<String, java.util.Set<String>> HANDS = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Map<String, java.util.Set<String>> HOST_MUTED = new java.util.concurrent.ConcurrentHashMap<>();
    /** The moderators' orders that their users confirmed, by "channel/guid": the last order's op_id and kind. */
    static final Map<String, String> CONFIRMED = new java.util.concurrent.ConcurrentHashMap<>();

    static java.util.Set<String> hands(AppStore.Room room) {
        return HANDS.computeIfAbsent(room.channelId, key -> java.util.Collections.synchronizedSet(new java.util.LinkedHashSet<>()));
    }

    static java.util.Set<String> hostMuted(AppStore.Room room) {
        return HOST_MUTED.computeIfAbsent(room.channelId, key -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    private static void seatModeration(AppServer server, AppStore store) {
        // The raised hands of the room (ApplyHandsListEntity), for its owner and admins.
        server.route("broadcast/apply-cohost-list", call -> handsJson(store, managed(store, call), 0, ""));
        // The owner or an admin mutes (1) or unmutes (0) the user on seat slot_number; the room hears the seats.
        server.route("broadcast/audio-host-mute", call -> {
            AppStore.Room room = managed(store, call);
            String guid = seated(room, call.integer("slot_number", 0));
            if (guid == null) {
                throw new ApiError(400, "Nobody is on this seat");
            }
            if (call.integer("mute_status", 0) == 1) {
                hostMuted(room).add(guid);
            } else {
                hostMuted(room).remove(guid);
            }
            return tellSeats(store, room);
        });
        // The owner or an admin takes the user of RTC uid off seat slot_number (a kick, or the user left the
        // RTC channel); a seat that holds someone else or no one stays as it is.
        server.route("broadcast/host-flush-slot", call -> {
            AppStore.Room room = managed(store, call);
            String guid = seated(room, call.integer("slot_number", 0));
            AppStore.User user = store.user(guid);
            if (user == null || user.id != call.integer("uid", user.id)) {
                JsonObject json = new JsonObject();
                json.addProperty("version", room.seatVersion);
                json.add("slots", store.seatsJson(room));
                return json;
            }
            free(room, guid);
            hostMuted(room).remove(guid);
            return tellSeats(store, room);
        });
        // The caller takes a seat: an invite accepted, or the seat the join answer already gave (kept). A live's
        // first seat is its host's: a guest takes slot_number if free, else the first free seat. The answer is
        // signed as the app checks it (SignUtils.signWithTsString of the request with the server's key).
        server.route("broadcast/join-audio-cohost", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            if (!room.audience.contains(caller.guid)) {
                throw new ApiError(403, "Join the room first");
            }
            java.util.List<String> seats = java.util.Arrays.asList(room.seats);
            JsonObject json;
            if (seats.contains(caller.guid)) {
                json = new JsonObject();
                json.addProperty("version", room.seatVersion);
                json.add("slots", store.seatsJson(room));
            } else {
                int first = room.liveType == 7 || room.liveType == 8 ? 1 : 0;
                int seat = call.integer("slot_number", 0) - 1;
                if (seat < first || seat >= room.seats.length || room.seats[seat] != null || room.locked[seat]) {
                    seat = -1;
                    for (int i = room.seats.length - 1; i >= first; i--) {
                        seat = room.seats[i] == null && !room.locked[i] ? i : seat;
                    }
                }
                if (seat < 0) {
                    throw new ApiError(400, "No seat is free");
                }
                room.seats[seat] = caller.guid;
                hands(room).remove(caller.guid);
                json = tellSeats(store, room);
            }
            json.addProperty("sign", sign(call.body));
            return json;
        });
        // A user confirms a moderator's order on them (op 510 types 3 block, 4 kick): a kick or block
        // that stands (the user is out of the room, or on its blacklist) is kept as confirmed.
        server.route("moderator/verify", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call);
            String op = call.requireStr("moderators_op");
            boolean stands = "kick".equals(op) ? !room.audience.contains(caller.guid)
                    : "block".equals(op) && room.blocked.contains(caller.guid);
            if (!stands) {
                throw new ApiError(400, "No such order");
            }
            CONFIRMED.put(room.channelId + "/" + caller.guid, call.requireStr("op_id") + "/" + op);
            return null;
        });
    }

    /** The user on seat slot_number (from 1), or null. */
    private static String seated(AppStore.Room room, int slotNumber) {
        return slotNumber < 1 || slotNumber > room.seats.length ? null : room.seats[slotNumber - 1];
    }

    /**
     * The caller's seat requests that slot-order takes as raised hands, or null for the others: a user (not
     * an owner or admin) raising a hand without a seat (type 1, no slot_number) where not everyone may join
     * freely; the owner or an admin accepting a raised hand (type 2: seated below) or turning it down (type 3).
     * The room hears its raised hands (op 760).
     */
    private static JsonObject raisedHand(AppStore store, AppStore.Room room, AppStore.User caller, AppServer.Call call) {
        int type = call.integer("type", 1);
        if (type == 1 && call.str("slot_number") == null && room.freeJoin != 1 && store.role(room, caller) == 0
                && !java.util.Arrays.asList(room.seats).contains(caller.guid)) {
            hands(room).add(caller.guid);
            push(room.channelId, 760, handsJson(store, room, 0, ""));
            JsonObject json = new JsonObject();
            json.addProperty("version", room.seatVersion);
            json.add("slots", store.seatsJson(room));
            return json;
        }
        AppStore.User user = type == 2 || type == 3 ? store.user(call.str("op_user")) : null;
        if (user != null && store.role(room, caller) != 0 && hands(room).remove(user.guid)) {
            push(room.channelId, 760, handsJson(store, room, type,
                    user.username + (type == 2 ? " takes the mic" : "'s request was declined")));
            if (type == 3) {
                JsonObject json = new JsonObject();
                json.addProperty("version", room.seatVersion);
                json.add("slots", store.seatsJson(room));
                return json;
            }
        }
        return null;
    }

    /** The room's raised hands as ApplyHandsListEntity (type 0 the list, 2 one accepted, 3 one declined). */
    private static JsonObject handsJson(AppStore store, AppStore.Room room, int type, String msg) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String guid : new java.util.ArrayList<>(hands(room))) {
            if (room.audience.contains(guid)) {
                list.add(store.simpleUserJson(store.user(guid), null));
            }
        }
        JsonObject json = new JsonObject();
        json.add("apply_list", list);
        json.addProperty("apply_num", list.size());
        json.addProperty("type", type);
        json.addProperty("msg", msg);
        return json;
    }

    /** A new version of the seats, told to everyone in the room: a video live's viewers each (as LiveRoutes
     * tells them), the other rooms' RTM channel (op 800). */
    private static JsonObject tellSeats(AppStore store, AppStore.Room room) {
        if (room.liveType != 7) {
            return seatsChanged(store, room);
        }
        JsonObject json = new JsonObject();
        json.addProperty("version", ++room.seatVersion);
        json.add("slots", store.seatsJson(room));
        for (String guid : room.audience) {
            GameRoutes.push(store.user(guid), 800, json);
        }
        return json;
    }

    /** The request's sign as SignUtils.signWithTsString makes it: key=value& sorted by key, then the key. */
    static String sign(JsonObject body) {
        StringBuilder text = new StringBuilder();
        for (String key : new java.util.TreeSet<>(body.keySet())) {
            if (!key.equals("sign")) {
                text.append(key).append('=').append(Json.str(body, key)).append('&');
            }
        }
        text.append(System.getProperty("app.signKeyAlt", ""));
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A room whose owner is a member of a family is that family's room (guild_guid, is_guild_room). */
    private static void guildRoom(AppStore store, AppStore.Room room, JsonObject json) {
        FamilyEventStore.Guild guild = store.familyEvents.guildOf(room.ownerGuid);
        if (guild != null && guild.roles.containsKey(room.ownerGuid)) {
            json.addProperty("guild_guid", guild.guid);
            json.addProperty("is_guild_room", 1);
        }
    }

    /** The web games (type, name) and who sits at each room's desk of one, by "channel-type". */
    static final String[][] WEB_GAMES = {{"color", "Color Game"}, {"fruits", "Fruit Game"}};
    private static final Map<String, java.util.Set<String>> DESKS = new java.util.concurrent.ConcurrentHashMap<>();
    /** The room level's tasks (titles) and what each of the five stars takes of them (coins, senders, minutes). */
    static final String[] LEVEL_TASK_TITLES = {"Gifts of %d coins sent in the room", "%d users sent gifts in the room",
            "Open for %d minutes"};
    static final long[][] LEVEL_TASKS = {{1000, 10000, 50000, 200000, 1000000}, {2, 5, 10, 20, 50},
            {30, 120, 600, 1800, 6000}};

    /** What the room did, as its level's tasks count it: coins of the gifts sent in it, senders, minutes open. */
    static long[] roomDone(AppStore store, AppStore.Room room) {
        long coins = 0;
        java.util.Set<String> senders = new java.util.HashSet<>();
        for (AppStore.GiftSent sent : store.giftsSent()) {
            if (sent.channelId.equals(room.channelId)) {
                coins += sent.coins;
                senders.add(sent.senderGuid);
            }
        }
        return new long[] {coins, senders.size(), (AppStore.nowSeconds() - room.startedAt) / 60};
    }

    /** The text as HTML shows it. */
    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The room's stars: the levels (from the first) whose tasks are all done. */
    static int roomStars(AppStore store, AppStore.Room room) {
        long[] done = roomDone(store, room);
        int level = 0;
        while (level < LEVEL_TASKS[0].length && done[0] >= LEVEL_TASKS[0][level] && done[1] >= LEVEL_TASKS[1][level]
                && done[2] >= LEVEL_TASKS[2][level]) {
            level++;
        }
        return level;
    }

    /** The room's level as the level bar reads it (RoomLevelEntity): stars, coins got and those the next star takes. */
    static JsonObject roomLevelJson(AppStore store, AppStore.Room room) {
        int level = roomStars(store, room);
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", room.channelId);
        json.addProperty("level", level);
        json.addProperty("current_level", level);
        json.addProperty("current_coin_exp", roomDone(store, room)[0]);
        json.addProperty("next_exp", LEVEL_TASKS[0][Math.min(level, LEVEL_TASKS[0].length - 1)]);
        return json;
    }

    /** A list's only page ({list, since_id}). */
    static JsonObject onePage(com.google.gson.JsonArray list) {
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("since_id", "");
        return json;
    }

    static String[] mode(String type) {
        for (String[] mode : MODES) {
            if (mode[0].equals(type)) {
                return mode;
            }
        }
        throw new ApiError(404, "No such mode");
    }

    /** The room's modes as GoodsListEntity's room_mode_list. */
    static JsonObject modesJson(AppStore.Room room) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (String[] mode : MODES) {
            long until = UNLOCKED.getOrDefault(room.channelId + "/" + mode[0], 0L);
            int status = mode[0].equals(room.roomMode) ? 2 : mode[0].equals("normal") || until > AppStore.nowSeconds() ? 1 : 0;
            JsonObject json = new JsonObject();
            json.addProperty("mode_type", mode[0]);
            json.addProperty("mode_name", mode[1]);
            json.addProperty("status", status);
            json.addProperty("text", new String[] {"Use a card", "Switch", "In use"}[status]);
            json.addProperty("next_date", java.time.LocalDate.ofEpochDay((Math.max(until, AppStore.nowSeconds()) + WEEK) / 86400).toString());
            list.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("room_mode_list", list);
        return json;
    }

    /** The gift as GiftDetailEntity (the fields its panels and animations read). */
    static JsonObject giftJson(AppStore.Gift gift) {
        JsonObject json = new JsonObject();
        json.addProperty("guid", gift.guid);
        json.addProperty("gift_id", gift.guid);
        json.addProperty("name", gift.name);
        json.addProperty("category", gift.category);
        json.addProperty("coins", gift.coins);
        json.addProperty("coin", gift.coins);
        json.addProperty("gift_type", "normal");
        json.addProperty("gift_scene", LuckRoutes.isLucky(gift) ? "lucky" : "normal");
        json.addProperty("type", 1);
        json.addProperty("image", "");
        json.addProperty("full_image", "");
        return json;
    }

    static AppStore.Room room(AppStore store, AppServer.Call call) {
        AppStore.Room room = store.room(call.requireStr("channel_id"));
        if (room == null) {
            throw new ApiError(404, "No such room");
        }
        return room;
    }

    static java.util.Set<String> family(AppStore.Room room, String part) {
        return FAMILIES.computeIfAbsent(room.channelId + "/" + part, key -> java.util.concurrent.ConcurrentHashMap.newKeySet());
    }

    /** The viewer's place in the room's family as the rooms read is_have_family: -1 its head (the owner), 1 a member, 0 none. */
    static String familyStatus(AppStore.Room room, AppStore.User viewer) {
        return room.ownerGuid.equals(viewer.guid) ? "-1" : family(room, "member").contains(viewer.guid) ? "1" : "0";
    }

    /** The user's role as the rooms' screens read it (AudioBottomDialog, AudienceAdapter): owner 3, admin 1, else 4. */
    static int appRole(AppStore store, AppStore.Room room, AppStore.User user) {
        return new int[] {4, 3, 0, 1}[store.role(room, user)];
    }

    /** The room of channel_id, when the caller owns it or is one of its admins. */
    static AppStore.Room managed(AppStore store, AppServer.Call call) {
        AppStore.Room room = room(store, call);
        if (store.role(room, call.requireCaller()) == 0) {
            throw new ApiError(403, "Only the room's owner and admins can do this");
        }
        return room;
    }

    /** Frees the user's seat, if any, and tells the room (leaving the seat or the room). */
    static void standUp(AppStore store, AppStore.Room room, String guid) {
        if (free(room, guid)) {
            seatsChanged(store, room);
        }
    }

    static boolean free(AppStore.Room room, String guid) {
        int seat = java.util.Arrays.asList(room.seats).indexOf(guid);
        if (seat >= 0) {
            room.seats[seat] = null;
            room.muted.remove(guid);
        }
        return seat >= 0;
    }

    /** A new version of the seats, pushed to the room (op 800) and answered as SlotsDetailEntity. */
    static JsonObject seatsChanged(AppStore store, AppStore.Room room) {
        JsonObject json = new JsonObject();
        json.addProperty("version", ++room.seatVersion);
        json.add("slots", store.seatsJson(room));
        push(room.channelId, 800, json);
        return json;
    }

    /** Sends a message of the server into the room's RTM channel, in the shape the rooms read. */
    static synchronized void push(String channelId, int op, JsonElement body) {
        RtmClient pusher = GameRoutes.rtm();
        try {
            RtmChannel channel = CHANNELS.get(channelId);
            if (channel == null) {
                channel = pusher.createChannel(channelId, null);
                channel.join(null);
                CHANNELS.put(channelId, channel);
            }
            JsonObject message = new JsonObject();
            message.addProperty("ver", 200);
            message.addProperty("op", op);
            message.addProperty("channel", channelId);
            message.addProperty("client_message_id", "s" + System.nanoTime());
            message.add("body", body);
            RtmMessage rtm = pusher.createMessage(message.toString());
            channel.sendMessage(rtm, null);
        } catch (Exception e) {
            throw new IllegalStateException("RTM push failed", e);
        }
    }
}
