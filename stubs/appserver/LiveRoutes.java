/*
 * Part of the stand-in for the app's own API server (see AppServer): single-host lives, group broadcasts, fan
 * groups and random calls.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * broadcast/start-one-to-one and leave-one-to-one (random calls: two waiting users are matched into a call room
 * and told by RTM, op 520; one-to-one-question and oto-question-answer, the questions asked first); group broadcasts (livecast/list, create, join, enter = leave, close, slots,
 * gem-record; their seats are published to the realtime database at lives/<channel_id>); single-host lives
 * (broadcast/create, get-channel-apply-list, get-order-or-audition-list = approve, leave-audio-cohost; the mic
 * requests of list_type 1 and 2: get-order-or-audition-list, apply-order-or-audition, remove-order-or-audition,
 * audition-user-auto-join-cohost).
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        LiveStore live = store.live;

        // Waits for a call of match_type with a user of the asked gender (0, 1; else anyone); answers the
        // ticker's lines: a headline, then the users waiting. A fitting waiting user is matched at once.
        server.route("broadcast/start-one-to-one", call -> {
            AppStore.User caller = call.requireCaller();
            String type = call.requireStr("match_type");
            int gender = call.integer("gender", -1);
            Map<String, Integer> queue = live.waiting.computeIfAbsent(type, k -> new LinkedHashMap<>());
            queue.remove(caller.guid);
            JsonArray tips = new JsonArray();
            tips.add(queue.size() + " waiting for a " + type + " call");
            AppStore.User match = null;
            for (Map.Entry<String, Integer> waiting : queue.entrySet()) {
                AppStore.User other = store.user(waiting.getKey());
                tips.add(other.username);
                if (match == null && fits(other, gender) && fits(caller, waiting.getValue())) {
                    match = other;
                }
            }
            if (match == null) {
                queue.put(caller.guid, gender);
                return tips;
            }
            queue.remove(match.guid);
            AppStore.Room room = store.newRoom(match, "video".equals(type) ? 9 : 18, type + " call");
            room.audience.add(match.guid);
            room.audience.add(caller.guid);
            for (AppStore.User user : new AppStore.User[]{match, caller}) {
                JsonObject body = store.roomJoinJson(room, user);
                JsonArray slots = new JsonArray();
                for (AppStore.User inCall : new AppStore.User[]{match, caller}) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("slot_number", String.valueOf(slots.size() + 1));
                    slot.add("user", store.simpleUserJson(inCall, user));
                    slots.add(slot);
                }
                body.add("slots", slots);
                GameRoutes.push(user, 520, body);
            }
            return tips;
        });

        // Stops waiting for a call of match_type.
        server.route("broadcast/leave-one-to-one", call -> {
            AppStore.User caller = call.requireCaller();
            Map<String, Integer> queue = live.waiting.get(call.requireStr("match_type"));
            if (queue != null) {
                queue.remove(caller.guid);
            }
            return null;
        });
        // The questions a random call asks first (QuestionEntry; option is the number of an option), with the
        // caller's answers chosen.
        server.route("broadcast/one-to-one-question", call -> {
            Map<String, String> mine = live.answers.getOrDefault(call.requireCaller().guid, Map.of());
            JsonArray list = new JsonArray();
            for (String[] question : LiveStore.QUESTIONS) {
                JsonArray options = new JsonArray();
                for (int i = 2; i < question.length; i++) {
                    JsonObject option = new JsonObject();
                    option.addProperty("option", String.valueOf(i - 1));
                    option.addProperty("value", question[i]);
                    options.add(option);
                }
                JsonObject json = new JsonObject();
                json.addProperty("id", question[0]);
                json.addProperty("question", question[1]);
                json.addProperty("option", mine.get(question[0]));
                json.add("options", options);
                list.add(json);
            }
            return list;
        });

        // The caller's answers (the questions, each with the option chosen); one not asked or offered is refused.
        server.route("broadcast/oto-question-answer", call -> {
            AppStore.User caller = call.requireCaller();
            Map<String, String> chosen = new LinkedHashMap<>();
            for (com.google.gson.JsonElement answer : call.body.getAsJsonArray("answers")) {
                String id = Json.str(answer.getAsJsonObject(), "id");
                String option = Json.str(answer.getAsJsonObject(), "option");
                boolean offered = false;
                for (String[] question : LiveStore.QUESTIONS) {
                    for (int i = 2; i < question.length; i++) {
                        offered |= question[0].equals(id) && String.valueOf(i - 1).equals(option);
                    }
                }
                if (!offered) {
                    throw new ApiError(400, "No such answer");
                }
                chosen.put(id, option);
            }
            live.answers.put(caller.guid, chosen);
            return null;
        });
        castRoutes(server, store, live);
        groupRoutes(server, store, live);
        liveRoutes(server, store, live);
        requestRoutes(server, store, live);
        stageRoutes(server, store, live);
        // ---- the fan lottery, the group page's management, the connect request ----
        lotteryRoutes(server, store, live);
        groupManageRoutes(server, store, live);
        connectRoutes(server, store, live);
    }

    /** Single-host lives (live_type 7, 8): the host's own live, the viewers waiting for a seat, seats. */
    private static void liveRoutes(AppServer server, AppStore store, LiveStore live) {
        // The host starts a live with its cover and title, on the first seat (the app's screens send no
        // live_type: a video live; a host's voice live says 8).
        server.route("broadcast/create", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.newRoom(caller, call.integer("live_type", 7), call.requireStr("channel_title"));
            room.coverImage = call.requireStr("cover_image");
            room.audience.add(caller.guid);
            room.seats[0] = caller.guid;
            return store.roomJoinJson(room, caller);
        });
        // The viewers who wait for a seat (a live's viewers wait for the host's approval from joining).
        server.route("broadcast/get-channel-apply-list", call -> waiting(store, room(store, call.requireStr("channel_id"))));
        // Without order_id: the live's requests of list_type. With it, the host approves a waiting viewer as
        // the screens send it: order_id the channel, channel_id the viewer. The viewer takes the first free
        // seat; everyone in the live is told the seats (RTM op 800).
        server.route("broadcast/get-order-or-audition-list", call -> {
            if (call.str("order_id") == null) {
                return requests(store, live, room(store, call.requireStr("channel_id")), call.integer("list_type", 1));
            }
            AppStore.Room room = room(store, call.requireStr("order_id"));
            if (!room.ownerGuid.equals(call.requireCaller().guid)) {
                throw new ApiError(403, "Only the host approves");
            }
            String guid = call.requireStr("channel_id");
            int free = java.util.Arrays.asList(room.seats).indexOf(null);
            if (!room.audience.contains(guid) || free < 0) {
                throw new ApiError(404, "Nobody to approve");
            }
            room.seats[free] = guid;
            tellSeats(store, room);
            return waiting(store, room);
        });
        // A seated viewer leaves the seat (a voice room's seats: VoiceRoomRoutes).
        server.route("broadcast/leave-audio-cohost", call -> {
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            if (room.liveType != 7) {
                VoiceRoomRoutes.free(room, call.requireCaller().guid);
                return VoiceRoomRoutes.seatsChanged(store, room);
            }
            int seat = java.util.Arrays.asList(room.seats).indexOf(call.requireCaller().guid);
            if (seat > 0) {
                room.seats[seat] = null;
            }
            return tellSeats(store, room);
        });
    }

    /** A viewer's requests for the mic (list_type 1 order, 2 audition), the host taking or dropping them. */
    private static void requestRoutes(AppServer server, AppStore store, LiveStore live) {
        // The caller asks for the mic; the host is told the list (RTM op 10000 for list 1, 10001 for 2).
        server.route("broadcast/apply-order-or-audition", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            if (!room.audience.contains(caller.guid)) {
                throw new ApiError(403, "Join the live first");
            }
            int type = call.integer("list_type", 1);
            live.requests(room, type).add(caller.guid);
            return tellRequests(store, live, room, type);
        });
        // The caller withdraws its request (obj_id), or the host drops it.
        server.route("broadcast/remove-order-or-audition", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            String guid = call.requireStr("obj_id");
            if (!guid.equals(caller.guid) && !room.ownerGuid.equals(caller.guid)) {
                throw new ApiError(403, "Only the host drops requests");
            }
            int type = call.integer("list_type", 1);
            live.requests(room, type).remove(guid);
            return tellRequests(store, live, room, type);
        });
        // The host takes the request of obj_id (without one: all of them) onto the free seats.
        server.route("broadcast/audition-user-auto-join-cohost", call -> {
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            if (!room.ownerGuid.equals(call.requireCaller().guid)) {
                throw new ApiError(403, "Only the host approves");
            }
            int type = call.integer("list_type", 1);
            Set<String> requests = live.requests(room, type);
            String guid = call.str("obj_id");
            for (String asked : new ArrayList<>(requests)) {
                int free = java.util.Arrays.asList(room.seats).indexOf(null);
                if ((guid == null || guid.equals(asked)) && room.audience.contains(asked) && free >= 0) {
                    room.seats[free] = asked;
                    requests.remove(asked);
                }
            }
            tellSeats(store, room);
            return tellRequests(store, live, room, type);
        });
    }

    /** Tells the host the requests of list_type (RTM op 10000 + list_type - 1); answers them. */
    private static JsonObject tellRequests(AppStore store, LiveStore live, AppStore.Room room, int type) {
        live.requestVersion++;
        JsonObject list = requests(store, live, room, type);
        GameRoutes.push(store.user(room.ownerGuid), 9999 + type, list);
        return list;
    }

    /** The requests of list_type by those still in the live, in order, as LiveOrderListEntry. */
    private static JsonObject requests(AppStore store, LiveStore live, AppStore.Room room, int type) {
        Set<String> asked = new LinkedHashSet<>(live.requests(room, type));
        asked.retainAll(room.audience);
        return orderList(store, asked, live.requestVersion);
    }

    /** Tells everyone in the live its seats (RTM op 800, SlotsDetailEntity); answers them. */
    private static JsonObject tellSeats(AppStore store, AppStore.Room room) {
        JsonObject seats = new JsonObject();
        seats.addProperty("version", ++room.seatVersion);
        seats.add("slots", store.seatsJson(room));
        for (String inLive : room.audience) {
            GameRoutes.push(store.user(inLive), 800, seats);
        }
        return seats;
    }

    private static AppStore.Room room(AppStore store, String channelId) {
        AppStore.Room room = store.room(channelId);
        if (room == null || !room.live) {
            throw new ApiError(404, "This room is closed");
        }
        return room;
    }

    /** The live's viewers without a seat, as LiveOrderListEntry. */
    private static JsonObject waiting(AppStore store, AppStore.Room room) {
        Set<String> unseated = new LinkedHashSet<>(room.audience);
        unseated.removeAll(java.util.Arrays.asList(room.seats));
        return orderList(store, unseated, room.seatVersion);
    }

    /** The users in order, each with its place (num), as LiveOrderListEntry. */
    private static JsonObject orderList(AppStore store, Iterable<String> guids, int version) {
        JsonArray list = new JsonArray();
        for (String guid : guids) {
            JsonObject user = store.simpleUserJson(store.user(guid), null);
            user.addProperty("num", list.size() + 1);
            list.add(user);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("version", version);
        return json;
    }

    /** Fan groups: who is in them, who applied, who follows them. */
    private static void groupRoutes(AppServer server, AppStore store, LiveStore live) {
        // The groups query_id is in; type "create": those whose broadcasts it may start.
        server.route("livecast/group-list", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User owner = call.queriedUser(caller);
            boolean create = "create".equals(call.str("type"));
            JsonArray list = new JsonArray();
            for (LiveStore.Group group : live.groups.values()) {
                Integer role = group.members.get(owner.guid);
                if (role != null && (!create || role <= 20 && group.allowStartRoom == 1)) {
                    list.add(groupJson(group, caller));
                }
            }
            return list;
        });

        server.route("livecast/group-info", call -> {
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            live.groupOpened.put(call.requireCaller().guid, group.id); // where an invitation leads
            return groupJson(group, call.requireCaller());
        });

        // type "members" or "follower"; status "pass" (members) or "apply" (applications, for its managers).
        server.route("livecast/group-members", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            boolean applications = "apply".equals(call.str("status"));
            if (applications && group.members.getOrDefault(caller.guid, 40) > 20) {
                throw new ApiError(403, "Only the group's managers see applications");
            }
            JsonArray list = new JsonArray();
            for (String guid : applications ? group.applicants : "follower".equals(call.str("type"))
                    ? group.followers : group.members.keySet()) {
                JsonObject user = store.simpleUserJson(store.user(guid), caller);
                user.addProperty("role", group.members.getOrDefault(guid, 40));
                list.add(user);
            }
            JsonObject json = new JsonObject();
            json.addProperty("number", String.valueOf(list.size()));
            json.add("list", list);
            json.addProperty("since_id", "");
            return json;
        });

        // Joins the group; through an invitation of type 1 to a group that reviews (pass_method 1), applies
        // instead, as the group screen tells the user.
        server.route("livecast/group-share", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            if (!group.members.containsKey(caller.guid)) {
                if (group.passMethod == 1 && "1".equals(call.str("type"))) {
                    group.applicants.add(caller.guid);
                } else {
                    group.members.put(caller.guid, 30);
                }
            }
            return groupJson(group, caller);
        });

        // The owner or an admin takes (type 1) or turns down (type 0) user_id's application.
        server.route("livecast/group-apply-review", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            if (group.members.getOrDefault(caller.guid, 40) > 20) {
                throw new ApiError(403, "Only the group's managers review applications");
            }
            String guid = call.requireStr("user_id");
            if (!group.applicants.remove(guid)) {
                throw new ApiError(404, "No such application");
            }
            if (call.integer("type", 0) == 1) {
                group.members.put(guid, 30);
            }
            return null;
        });

        server.route("livecast/group-follow", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            if (call.integer("type", 0) == 1) {
                group.followers.add(caller.guid);
            } else {
                group.followers.remove(caller.guid);
            }
            return null;
        });

        // Tells the followers picked (push_user) that the caller's broadcast is on: a notice each.
        server.route("livecast/push-invite", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            JsonArray invited = call.body.getAsJsonArray("push_user");
            if (invited == null || invited.size() == 0) {
                throw new ApiError(400, "Missing push_user");
            }
            for (int i = 0; i < invited.size(); i++) {
                AppStore.User user = store.user(invited.get(i).getAsString());
                if (user != null) {
                    user.notices.add(new String[]{caller.username + " invites you to the live " + room.title,
                            String.valueOf(AppStore.nowSeconds())});
                }
            }
            return null;
        });
    }

    /** The group as LiveGroupEntity, seen by viewer (role 40 and its application state when not a member). */
    private static JsonObject groupJson(LiveStore.Group group, AppStore.User viewer) {
        int role = group.members.getOrDefault(viewer.guid, 40);
        JsonObject json = new JsonObject();
        json.addProperty("group_id", group.id);
        json.addProperty("name", group.name);
        json.addProperty("desc", group.desc);
        json.addProperty("img", "");
        json.addProperty("role", role);
        json.addProperty("apply_status", role < 40 ? "pass" : group.applicants.contains(viewer.guid) ? "apply" : "");
        json.addProperty("follow_status", group.followers.contains(viewer.guid) ? 1 : 0);
        json.addProperty("members_num", String.valueOf(group.members.size()));
        json.addProperty("follower_num", String.valueOf(group.followers.size()));
        json.addProperty("apply_count", role <= 20 ? group.applicants.size() : 0);
        json.addProperty("pass_method", group.passMethod);
        json.addProperty("allow_start_room", group.allowStartRoom);
        return json;
    }

    /** The group broadcasts (live_type 19) that the caller may see: public ones, its group's and its own. */
    private static void castRoutes(AppServer server, AppStore store, LiveStore live) {
        server.route("livecast/list", call -> {
            AppStore.User caller = call.requireCaller();
            JsonArray list = new JsonArray();
            for (AppStore.Room room : store.rooms()) {
                LiveStore.Cast cast = live.cast(room.channelId);
                LiveStore.Group group = live.groups.get(cast.groupId);
                if (room.live && room.liveType == 19 && (cast.kind == LiveStore.PUBLIC
                        || room.ownerGuid.equals(caller.guid) || room.audience.contains(caller.guid)
                        || cast.kind == LiveStore.GROUP && group != null && group.members.containsKey(caller.guid))) {
                    list.add(castJson(store, room, cast, caller));
                }
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            json.add("tab", new JsonArray());
            return json;
        });

        // room_type 0 private, 2 public, 3 group (group_id); an empty room_title takes the host's name.
        server.route("livecast/create", call -> {
            AppStore.User caller = call.requireCaller();
            String title = call.str("room_title");
            AppStore.Room room = store.newRoom(caller, 19, title == null || title.isEmpty()
                    ? caller.username + "'s live" : title);
            LiveStore.Cast cast = live.cast(room.channelId);
            cast.kind = call.integer("room_type", LiveStore.PUBLIC);
            cast.groupId = call.str("group_id") == null ? "" : call.str("group_id");
            if (cast.kind == LiveStore.GROUP && live.group(cast.groupId).members.getOrDefault(caller.guid, 40) > 20) {
                throw new ApiError(403, "Only the group's managers start its broadcasts");
            }
            room.audience.add(caller.guid);
            live.publish(store, room);
            return castJoinJson(store, room, cast, caller);
        });

        server.route("livecast/join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.room(call.requireStr("channel_id"));
            if (room == null || !room.live) {
                // The words the broadcast screen closes on.
                throw new ApiError(404, "Livestream has ended.");
            }
            if (room.blocked.contains(caller.guid)) {
                throw new ApiError(403, "You were removed from this live");
            }
            room.audience.add(caller.guid);
            live.publish(store, room);
            return castJoinJson(store, room, live.cast(room.channelId), caller);
        });

        // Leaves the broadcast (the host's leaving hands the host to a manager or speaker still there, or ends it).
        server.route("livecast/enter", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            room.audience.remove(caller.guid);
            LiveStore.Cast cast = live.cast(room.channelId);
            boolean hosted = cast.stage.host(room).equals(caller.guid);
            cast.stage.leave(cast, caller.guid);
            if (hosted && !handOver(store, room, cast)) {
                room.live = false;
            }
            live.publish(store, room);
            return null;
        });

        // The host ends the broadcast: its seats are removed, so the screens in it rejoin and are told it ended.
        server.route("livecast/close", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            if (!live.cast(room.channelId).stage.host(room).equals(caller.guid)) {
                throw new ApiError(403, "Only the host can end the live");
            }
            room.live = false;
            live.publish(store, room);
            return null;
        });

        server.route("livecast/slots", call -> {
            call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            JsonObject seats = new Gson().toJsonTree(live.seats(store, room)).getAsJsonObject();
            seats.add("fan_lottery", lotteryOf(live, room.channelId));
            return seats;
        });

        // What the broadcast earned: the gifts sent in it, newest first.
        server.route("livecast/gem-record", call -> {
            call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            JsonArray list = new JsonArray();
            List<AppStore.GiftSent> gifts = store.giftsSent();
            Collections.reverse(gifts);
            for (AppStore.GiftSent sent : gifts) {
                if (sent.channelId.equals(room.channelId)) {
                    JsonObject record = new JsonObject();
                    record.addProperty("title", sent.gift.name);
                    record.addProperty("img", "");
                    record.addProperty("create_ts", sent.at);
                    record.addProperty("create", new SimpleDateFormat("MM-dd HH:mm", Locale.ROOT)
                            .format(new Date(sent.at * 1000)));
                    record.addProperty("comment", sent.count + " x " + sent.gift.name);
                    record.add("send_user", store.simpleUserJson(store.user(sent.senderGuid), null));
                    record.add("receive_user", store.simpleUserJson(store.user(sent.receiverGuid), null));
                    record.addProperty("get_diamond", String.valueOf(sent.coins));
                    list.add(record);
                }
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            return json;
        });
    }

    private static AppStore.Room castRoom(AppStore store, AppServer.Call call) {
        AppStore.Room room = store.room(call.requireStr("channel_id"));
        if (room == null) {
            throw new ApiError(404, "No such live");
        }
        return room;
    }


    private static JsonObject castJoinJson(AppStore store, AppStore.Room room, LiveStore.Cast cast,
                                           AppStore.User viewer) {
        JsonObject json = store.roomJoinJson(room, viewer);
        json.addProperty("group_id", cast.groupId);
        json.addProperty("group_name", groupName(store.live, cast));
        json.addProperty("post_status", cast.kind);
        json.addProperty("my_role", LiveStore.role(room, cast, viewer.guid));
        json.addProperty("cohost_any", cast.stage.cohostAny);
        json.add("fan_lottery", lotteryOf(store.live, room.channelId));
        return json;
    }

    /** The broadcast as LiveCastEntity: who speaks (the host first), who listens, how many. */
    private static JsonObject castJson(AppStore store, AppStore.Room room, LiveStore.Cast cast, AppStore.User viewer) {
        JsonArray speakers = new JsonArray();
        JsonArray listeners = new JsonArray();
        JsonArray friends = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (String guid : room.audience) {
            AppStore.User user = store.user(guid);
            boolean speaks = LiveStore.role(room, cast, guid) != 40;
            (speaks ? speakers : listeners).add(store.simpleUserJson(user, viewer));
            if (speaks && viewer.following.contains(guid)) {
                friends.add(store.simpleUserJson(user, viewer));
            }
            if (speaks) {
                names.append(names.length() == 0 ? "" : ", ").append(user.username);
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("channel_id", room.channelId);
        json.addProperty("title", room.title);
        json.addProperty("live_type", room.liveType);
        json.addProperty("group_id", cast.groupId);
        json.addProperty("group_name", groupName(store.live, cast));
        json.addProperty("post_status", cast.kind);
        json.add("cohost_user", speakers);
        json.addProperty("cohost_count", speakers.size());
        json.add("audience_user", listeners);
        json.addProperty("audience_count", room.audience.size());
        json.add("onmic_friend", friends);
        json.addProperty("usernames", names.toString());
        return json;
    }

    private static String groupName(LiveStore live, LiveStore.Cast cast) {
        LiveStore.Group group = live.groups.get(cast.groupId);
        return group == null ? "" : group.name;
    }

    private static boolean fits(AppStore.User user, int gender) {
        return gender != 0 && gender != 1 || user.gender == gender;
    }

    // ---- a group broadcast's stage: the profile card, roles, mics, raised hands, gems and ending the room.
    // Seats and roles reach the room through lives/<channel_id> (LiveStore.publish); the users concerned are told
    // by RTM: op 10009 their own role, 510 a forced mute or removal, 760/761 a raised hand, 10008 the room's
    // settings, 10015 a new host, 10016 a gem sent.

    /** The stage: who hosts, manages and speaks, their mics, the raised hands, the gems, the room's end. */
    private static void stageRoutes(AppServer server, AppStore store, LiveStore live) {
        // The card of query_id in the broadcast: the user, its role there, and the users it follows whom the
        // caller does not (friends_2nd).
        server.route("livecast/profile", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            AppStore.User user = call.queriedUser(caller);
            int role = LiveStore.role(room, live.cast(room.channelId), user.guid);
            JsonObject info = store.userJson(user, caller);
            info.addProperty("cp_img", "");
            info.addProperty("is_idol", role == 40 ? "0" : "1");
            info.addProperty("my_role", role);
            JsonArray friends = new JsonArray();
            for (String guid : user.following) {
                if (!guid.equals(caller.guid) && !caller.following.contains(guid) && store.user(guid) != null) {
                    friends.add(store.userJson(store.user(guid), caller));
                }
            }
            JsonObject json = new JsonObject();
            json.add("user_info", info);
            json.add("friends_2nd", friends);
            return json;
        });

        // The host or a manager moves user_id off the stage into the audience (the card's move, and the Stage tab's
        // remove: livecast/host-flush-slot).
        AppServer.Endpoint offStage = call -> {
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            String guid = call.requireStr("user_id");
            admin(room, cast, call.requireCaller(), guid);
            cast.stage.leave(cast, guid);
            return stageChanged(store, live, room, guid);
        };
        server.route("livecast/kick", offStage);

        // The host hands the host over to uid, a speaker, and stays on the stage as a manager; the room is told
        // its new host (op 10015).
        server.route("livecast/kick-user", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            String guid = call.requireStr("uid");
            if (!cast.stage.host(room).equals(caller.guid)) {
                throw new ApiError(403, "Only the host hands the host over");
            }
            if (LiveStore.role(room, cast, guid) > 30) {
                throw new ApiError(400, "Only a speaker can host");
            }
            newHost(store, room, cast, guid);
            cast.stage.managers.add(caller.guid);
            cast.onMic.add(caller.guid);
            stageChanged(store, live, room, caller.guid);
            return stageChanged(store, live, room, guid);
        });

        // The host makes moderator_guid, a speaker, a manager.
        server.route("livecast/report", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            String guid = call.requireStr("moderator_guid");
            if (!cast.stage.host(room).equals(caller.guid)) {
                throw new ApiError(403, "Only the host makes managers");
            }
            if (LiveStore.role(room, cast, guid) != 30) {
                throw new ApiError(400, "Only a speaker can be a manager");
            }
            cast.stage.managers.add(guid);
            return stageChanged(store, live, room, guid);
        });

        // The host or a manager mutes user_id's mic (op 510 type 5) or removes it from the room (type 4; it cannot
        // join again); other_op "report" also keeps a report of it.
        server.route("livecast/moderator-operate", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            String guid = call.requireStr("user_id");
            admin(room, cast, caller, guid);
            String op = call.requireStr("moderators_op");
            if ("mute".equals(op)) {
                cast.stage.muted.add(guid);
            } else if ("kick".equals(op)) {
                cast.stage.leave(cast, guid);
                cast.stage.hands.remove(guid);
                room.audience.remove(guid);
                room.blocked.add(guid);
                if ("report".equals(call.str("other_op"))) {
                    cast.stage.reports.add(new String[]{caller.guid, guid});
                }
            } else {
                throw new ApiError(400, "No such operation");
            }
            live.publish(store, room);
            JsonObject event = new JsonObject();
            event.addProperty("type", "mute".equals(op) ? 5 : 4);
            event.addProperty("content", "mute".equals(op) ? "You were muted by " + caller.username
                    : "You were removed from the room by " + caller.username);
            event.addProperty("channel_id", room.channelId);
            event.addProperty("to", guid);
            event.addProperty("send_from", caller.guid);
            GameRoutes.push(store.user(guid), 510, event);
            return null;
        });

        // A speaker mutes (mute_status 1) or opens (0) its own mic; the host or a manager may mute obj_id.
        server.route("livecast/mute", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            String guid = call.requireStr("obj_id");
            boolean mute = call.integer("mute_status", 1) == 1;
            if (!guid.equals(caller.guid) && (!mute || LiveStore.role(room, cast, caller.guid) > 20)) {
                throw new ApiError(403, "Only the user opens its mic");
            }
            if (LiveStore.role(room, cast, guid) == 40) {
                throw new ApiError(400, "Not on the stage");
            }
            if (mute) {
                cast.stage.muted.add(guid);
            } else {
                cast.stage.muted.remove(guid);
            }
            live.publish(store, room);
            return null;
        });

        // The caller leaves the stage for the audience (the host stays: it ends or hands over the room).
        server.route("livecast/game-join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            if (cast.stage.host(room).equals(caller.guid)) {
                throw new ApiError(400, "The host cannot leave the stage");
            }
            cast.stage.leave(cast, caller.guid);
            return stageChanged(store, live, room, caller.guid);
        });

        // A viewer raises a hand (type 1; another type lowers it): the host and managers are told how many wait
        // (op 760 type 1). Where anyone may speak (cohost_any 1) it is taken onto the stage at once (op 761).
        server.route("livecast/slot-state", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            if (LiveStore.role(room, cast, caller.guid) != 40 || !room.audience.contains(caller.guid)) {
                throw new ApiError(400, "You are already on the stage");
            }
            if (call.integer("type", 1) != 1) {
                cast.stage.hands.remove(caller.guid);
            } else if (cast.stage.cohostAny == 1) {
                GameRoutes.push(caller, 761, new JsonObject());
            } else {
                cast.stage.hands.add(caller.guid);
            }
            tellHands(store, room, cast);
            return null;
        });

        // The raised hands of those still in the audience, for the host or a manager (LivesHandsListEntity).
        server.route("livecast/raise-hands-list", call -> {
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            admin(room, cast, call.requireCaller(), null);
            JsonArray list = new JsonArray();
            for (String guid : hands(room, cast)) {
                AppStore.User user = store.user(guid);
                JsonObject hand = new JsonObject();
                hand.addProperty("guid", guid);
                hand.addProperty("uid", user.id);
                hand.addProperty("uname", user.username);
                hand.addProperty("avatar", user.avatar);
                hand.addProperty("role", 40);
                list.add(hand);
            }
            JsonObject json = new JsonObject();
            json.add("apply_list", list);
            json.addProperty("apply_num", list.size());
            json.addProperty("type", 1);
            json.addProperty("msg", "");
            return json;
        });

        // The host or a manager accepts (user_status 2: op 761, its app then takes the seat) or declines (3: op
        // 760 type 3) user_id's raised hand.
        server.route("livecast/raise-hands", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            admin(room, cast, caller, null);
            AppStore.User user = call.requireUser("user_id");
            int status = call.integer("user_status", 0);
            if (status != 2 && status != 3 || !hands(room, cast).contains(user.guid)) {
                throw new ApiError(400, "No such raised hand");
            }
            cast.stage.hands.remove(user.guid);
            if (status == 2) {
                GameRoutes.push(user, 761, new JsonObject());
            } else {
                JsonObject declined = new JsonObject();
                declined.addProperty("type", 3);
                declined.addProperty("msg", caller.username + " declined your request to speak");
                GameRoutes.push(user, 760, declined);
            }
            tellHands(store, room, cast);
            return null;
        });

        server.route("livecast/host-flush-slot", offStage);

        // A viewer whose hand was accepted, or whom the host invited, takes a seat on the stage.
        server.route("livecast/contact-info", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            if (!room.audience.contains(caller.guid)) {
                throw new ApiError(403, "Join the live first");
            }
            cast.stage.hands.remove(caller.guid);
            cast.onMic.add(caller.guid);
            tellHands(store, room, cast);
            return stageChanged(store, live, room, caller.guid);
        });

        // The host or a manager changes the room's description, title or who may speak (cohost_any 1 anyone,
        // 0 those let on); the room is told (op 10008).
        server.route("livecast/update-info", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Cast cast = live.cast(room.channelId);
            admin(room, cast, caller, null);
            String field = call.requireStr("field");
            String content = call.str("content") == null ? "" : call.str("content");
            if ("description".equals(field)) {
                room.description = content;
            } else if ("title".equals(field) && !content.isEmpty()) {
                room.title = content;
            } else if ("cohost_any".equals(field) && ("0".equals(content) || "1".equals(content))) {
                cast.stage.cohostAny = Integer.parseInt(content);
            } else {
                throw new ApiError(400, "Invalid " + field);
            }
            JsonObject change = new JsonObject();
            change.addProperty("type", field);
            change.addProperty("content", content);
            VoiceRoomRoutes.push(room.channelId, 10008, change);
            return castJoinJson(store, room, cast, caller);
        });

        // The gems the caller holds and may send to receive_user (or the host) in the room (IdolProfileEntity).
        server.route("livecast/user-card", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            String guid = call.str("receive_user");
            AppStore.User receiver = store.user(guid == null || guid.isEmpty()
                    ? live.cast(room.channelId).stage.host(room) : guid);
            if (receiver == null) {
                throw new ApiError(404, "User not found");
            }
            JsonArray gems = new JsonArray();
            for (int[] gem : LiveStore.GEMS) {
                JsonObject json = new JsonObject();
                json.addProperty("id", gem[0]);
                json.addProperty("num", gem[1]);
                json.addProperty("image", AppServer.start() + "media/gems/" + gem[0] + ".png");
                gems.add(json);
            }
            JsonObject json = new JsonObject();
            json.addProperty("diamond", String.valueOf(caller.diamond));
            json.addProperty("room_name", room.title);
            json.addProperty("receive_user_avatar", receiver.avatar);
            json.addProperty("receive_user_guid", receiver.guid);
            json.add("gem_list", gems);
            return json;
        });

        // The caller sends gem_id's gems to receive_user, on the stage; too few gems: code 501 (the app offers
        // to buy). The room shows the gift (op 10016).
        server.route("livecast/send-gem", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            AppStore.User receiver = call.requireUser("receive_user");
            if (receiver == caller || LiveStore.role(room, live.cast(room.channelId), receiver.guid) == 40) {
                throw new ApiError(400, "Gems go to a speaker");
            }
            int[] gem = null;
            for (int[] offered : LiveStore.GEMS) {
                gem = String.valueOf(offered[0]).equals(call.requireStr("gem_id")) ? offered : gem;
            }
            if (gem == null) {
                throw new ApiError(404, "No such gem");
            }
            if (caller.diamond < gem[1]) {
                throw new ApiError(501, "Not enough gems. Buy gems?");
            }
            WalletRoutes.wallet.gems(caller, -gem[1], "Sent to " + receiver.username);
            WalletRoutes.wallet.gems(receiver, gem[1], "Got from " + caller.username);
            JsonObject sent = new JsonObject();
            sent.addProperty("channel_id", room.channelId);
            sent.addProperty("send_guid", caller.guid);
            sent.addProperty("send_username", caller.username);
            sent.addProperty("send_avatar", caller.avatar);
            sent.addProperty("receive_guid", receiver.guid);
            sent.addProperty("receive_username", receiver.username);
            sent.addProperty("receive_avatar", receiver.avatar);
            sent.addProperty("gem", gem[1]);
            sent.addProperty("comment", call.str("comment") == null ? "" : call.str("comment"));
            sent.addProperty("repeat", 1);
            VoiceRoomRoutes.push(room.channelId, 10016, sent);
            JsonObject json = new JsonObject();
            json.addProperty("diamond", String.valueOf(caller.diamond));
            return json;
        });

        // The host ends the room: its seats are removed, so the screens in it rejoin and are told it ended.
        server.route("livecast/channel-detail", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            if (!live.cast(room.channelId).stage.host(room).equals(caller.guid)) {
                throw new ApiError(403, "Only the host can end the room");
            }
            room.live = false;
            live.publish(store, room);
            return null;
        });
    }

    /** Hands the host to the first manager, else speaker, still in the room; false when there is none. */
    private static boolean handOver(AppStore store, AppStore.Room room, LiveStore.Cast cast) {
        List<String> next = new ArrayList<>(cast.stage.managers);
        next.addAll(cast.onMic);
        next.retainAll(room.audience);
        if (next.isEmpty()) {
            return false;
        }
        newHost(store, room, cast, next.get(0));
        return true;
    }

    /** Makes guid the host; the room is told (op 10015, the host's user_info). */
    private static void newHost(AppStore store, AppStore.Room room, LiveStore.Cast cast, String guid) {
        cast.stage.hostGuid = guid;
        cast.stage.managers.remove(guid);
        cast.onMic.add(guid);
        JsonObject host = new JsonObject();
        host.add("user_info", store.userJson(store.user(guid), null));
        VoiceRoomRoutes.push(room.channelId, 10015, host);
    }

    /** Refuses unless the caller hosts or manages the stage, and (with a target) the target is not the host. */
    private static void admin(AppStore.Room room, LiveStore.Cast cast, AppStore.User caller, String target) {
        if (LiveStore.role(room, cast, caller.guid) > 20) {
            throw new ApiError(403, "Only the host or a manager can do this");
        }
        if (target != null && LiveStore.role(room, cast, target) == 10) {
            throw new ApiError(403, "The host cannot be moved");
        }
    }

    /** The raised hands of those still in the audience and not on the stage. */
    private static Set<String> hands(AppStore.Room room, LiveStore.Cast cast) {
        Set<String> hands = new LinkedHashSet<>();
        for (String guid : cast.stage.hands) {
            if (room.audience.contains(guid) && LiveStore.role(room, cast, guid) == 40) {
                hands.add(guid);
            }
        }
        return hands;
    }

    /** Tells the host and managers how many hands are raised (op 760 type 1). */
    private static void tellHands(AppStore store, AppStore.Room room, LiveStore.Cast cast) {
        JsonObject count = new JsonObject();
        count.addProperty("type", 1);
        count.addProperty("apply_num", hands(room, cast).size());
        for (String guid : room.audience) {
            if (LiveStore.role(room, cast, guid) <= 20) {
                GameRoutes.push(store.user(guid), 760, count);
            }
        }
    }

    /** Publishes the seats and tells guid its role and mic (op 10009, MyRoleChangeEntity); answers nothing. */
    private static JsonObject stageChanged(AppStore store, LiveStore live, AppStore.Room room, String guid) {
        live.publish(store, room);
        LiveStore.Cast cast = live.cast(room.channelId);
        int role = LiveStore.role(room, cast, guid);
        JsonObject change = new JsonObject();
        change.addProperty("my_role", role);
        change.addProperty("st", role == 40 || cast.stage.muted.contains(guid) ? 1 : 0);
        change.addProperty("apply_num", role <= 20 ? hands(room, cast).size() : 0);
        AppStore.User user = store.user(guid);
        if (user != null) {
            GameRoutes.push(user, 10009, change);
        }
        return null;
    }

    // ---- the fan lottery, the group page's management, the connect request ----

    /**
     * A group broadcast's fan lottery (FansLotteryEntity): the host launches it (RTM op 5006 to the room); each
     * viewer takes one free number for init_coin gems (op 5009 type 2 to the taker; the numbers taken at
     * lottery/<channel_id>); once every number is taken it is drawn (op 5007 to the room): a taker wins the
     * voucher_num vouchers of voucher_level, the host gets the gems paid. The host's Terminate (fan-lottery-start)
     * ends it undrawn (op 5008): the gems go back to the takers.
     */
    private static void lotteryRoutes(AppServer server, AppStore store, LiveStore live) {
        server.route("livecast/fan-lottery-create", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            if (!room.ownerGuid.equals(caller.guid) || !caller.idol) {
                throw new ApiError(403, "Only a verified host launches a fan lottery");
            }
            if (live.lotteries.containsKey(room.channelId)) {
                throw new ApiError(400, "A fan lottery is already running");
            }
            int slots = call.integer("total_slot", 0);
            if (slots < 1 || slots > 50) {
                throw new ApiError(400, "Please enter a number between 1-50");
            }
            String level = "epic".equals(call.str("voucher_level")) ? "epic" : "normal";
            LiveStore.Lottery lottery = new LiveStore.Lottery(caller.guid, call.requireStr("lottery_name"), level,
                    Math.max(1, call.integer("voucher_num", 1)), slots, Math.max(0, call.integer("init_coin", 0)),
                    (int) AppStore.nowSeconds());
            live.lotteries.put(room.channelId, lottery);
            live.publishLottery(room.channelId, null);
            JsonObject json = lotteryJson(lottery);
            tellRoom(store, room, 5006, json);
            return json;
        });

        server.route("livecast/fan-lottery-join", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            LiveStore.Lottery lottery = live.lotteries.get(room.channelId);
            int number = call.integer("slot_number", 0);
            if (lottery == null) {
                throw new ApiError(404, "This lottery has ended");
            }
            if (caller.guid.equals(lottery.ownerGuid) || !room.audience.contains(caller.guid)) {
                throw new ApiError(403, "Only the live's viewers take part");
            }
            if (number < 1 || number > lottery.slots) {
                throw new ApiError(400, "No such number");
            }
            if (lottery.taken.containsKey(number)) {
                throw new ApiError(400, "This number has already been selected");
            }
            if (lottery.taken.containsValue(caller.guid)) {
                throw new ApiError(400, "You have already taken a number");
            }
            if (caller.diamond < lottery.fee) {
                throw new ApiError(501, "Not enough gems: " + lottery.fee + " gems to take part");
            }
            WalletRoutes.wallet.gems(caller, -lottery.fee, "Fan lottery " + lottery.name);
            lottery.taken.put(number, caller.guid);
            live.publishLottery(room.channelId, lottery);
            JsonObject taken = new JsonObject();
            taken.addProperty("channel_id", room.channelId);
            taken.addProperty("type", 2);
            taken.addProperty("slot_number", number);
            taken.addProperty("content", "You took number " + number);
            GameRoutes.push(caller, 5009, taken);
            if (lottery.taken.size() == lottery.slots) {
                drawLottery(store, live, room, lottery);
            }
            return null;
        });

        // The host's Terminate: the lottery that started at start_time ends undrawn and the gems go back.
        server.route("livecast/fan-lottery-start", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = castRoom(store, call);
            LiveStore.Lottery lottery = live.lotteries.get(room.channelId);
            if (lottery == null || lottery.startTime != call.integer("start_time", 0)) {
                throw new ApiError(404, "This lottery has ended");
            }
            if (!lottery.ownerGuid.equals(caller.guid)) {
                throw new ApiError(403, "Only the host terminates the fan lottery");
            }
            for (String guid : lottery.taken.values()) {
                WalletRoutes.wallet.gems(store.user(guid), lottery.fee, "Fan lottery " + lottery.name + " terminated");
            }
            live.lotteries.remove(room.channelId);
            live.publishLottery(room.channelId, null);
            JsonObject ended = new JsonObject();
            ended.addProperty("channel_id", room.channelId);
            ended.addProperty("content", "The fan lottery " + lottery.name
                    + " was terminated. Players' gems were sent back to their wallets.");
            tellRoom(store, room, 5008, ended);
            return null;
        });
    }

    /** Draws the lottery among its takers: the winner gets the vouchers, the host the gems; the room sees it. */
    private static void drawLottery(AppStore store, LiveStore live, AppStore.Room room, LiveStore.Lottery lottery) {
        List<Integer> numbers = new ArrayList<>(lottery.taken.keySet());
        int number = numbers.get(java.util.concurrent.ThreadLocalRandom.current().nextInt(numbers.size()));
        AppStore.User winner = store.user(lottery.taken.get(number));
        FamilyEventStore.Bag bag = store.familyEvents.bag(winner);
        if ("epic".equals(lottery.level)) {
            bag.epic += lottery.vouchers;
        } else {
            bag.normal += lottery.vouchers;
        }
        WalletRoutes.wallet.gems(store.user(lottery.ownerGuid), (long) lottery.fee * numbers.size(),
                "Fan lottery " + lottery.name);
        live.lotteries.remove(room.channelId);
        live.publishLottery(room.channelId, null);
        JsonObject won = lotteryJson(lottery);
        won.addProperty("win_user", winner.guid);
        won.addProperty("win_username", winner.username);
        won.addProperty("win_avatar", winner.avatar);
        won.addProperty("win_slot", number);
        tellRoom(store, room, 5007, won);
    }

    /** The lottery as FansLotteryEntity. */
    private static JsonObject lotteryJson(LiveStore.Lottery lottery) {
        JsonObject json = new JsonObject();
        json.addProperty("lottery_name", lottery.name);
        json.addProperty("voucher_level", lottery.level);
        json.addProperty("voucher_num", lottery.vouchers);
        json.addProperty("total_slot", lottery.slots);
        json.addProperty("init_coin", lottery.fee);
        json.addProperty("player_count", lottery.taken.size());
        json.addProperty("owner", lottery.ownerGuid);
        json.addProperty("start_time", lottery.startTime);
        return json;
    }

    /** The running lottery of the broadcast (FansLotteryEntity), or JSON null. */
    private static com.google.gson.JsonElement lotteryOf(LiveStore live, String channelId) {
        LiveStore.Lottery lottery = live.lotteries.get(channelId);
        return lottery == null ? com.google.gson.JsonNull.INSTANCE : lotteryJson(lottery);
    }

    /** Sends the op to everyone in the broadcast (RTM peer messages, as the seats go). */
    private static void tellRoom(AppStore store, AppStore.Room room, int op, JsonObject body) {
        for (String guid : room.audience) {
            GameRoutes.push(store.user(guid), op, body);
        }
    }

    /**
     * The group page's management: roles (group-moderator), the description and the allow-room switch
     * (group-update), leaving (group-leave), joining through a member's invitation link (group-accept-invite).
     */
    private static void groupManageRoutes(AppServer server, AppStore store, LiveStore live) {
        // The owner promotes a member (to_admin), makes an admin a member (to_member) or removes either; an admin
        // removes members. Answers the member as it now is (role 40 once removed).
        server.route("livecast/group-moderator", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            String guid = call.requireStr("user_id");
            String op = call.requireStr("moderators_op");
            int mine = group.members.getOrDefault(caller.guid, 40);
            Integer role = group.members.get(guid);
            if (role == null || role == 10) {
                throw new ApiError(404, "No such member");
            }
            boolean owner = mine == 10;
            if ("to_admin".equals(op) && owner && role == 30) {
                group.members.put(guid, 20);
            } else if ("to_member".equals(op) && owner && role == 20) {
                group.members.put(guid, 30);
            } else if ("remove".equals(op) && (owner || mine == 20 && role == 30)) {
                group.members.remove(guid);
            } else {
                throw new ApiError(403, "Only the group's owner changes this member");
            }
            JsonObject user = store.simpleUserJson(store.user(guid), caller);
            user.addProperty("role", group.members.getOrDefault(guid, 40));
            return user;
        });

        // field desc (content up to 500 characters) or allow_start_room ("0" or "1"), by the owner or an admin.
        server.route("livecast/group-update", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            if (group.members.getOrDefault(caller.guid, 40) > 20) {
                throw new ApiError(403, "Only the group's managers change it");
            }
            String content = call.str("content") == null ? "" : call.str("content");
            String field = call.requireStr("field");
            if ("desc".equals(field) && content.length() <= 500) {
                group.desc = content;
            } else if ("allow_start_room".equals(field) && ("0".equals(content) || "1".equals(content))) {
                group.allowStartRoom = Integer.parseInt(content);
            } else {
                throw new ApiError(400, "No such setting");
            }
            return groupJson(group, caller);
        });

        // A member (not the owner) leaves.
        server.route("livecast/group-leave", call -> {
            AppStore.User caller = call.requireCaller();
            LiveStore.Group group = live.group(call.requireStr("group_id"));
            Integer role = group.members.get(caller.guid);
            if (role == null || role == 10) {
                throw new ApiError(403, role == null ? "You are not in the group" : "The owner can't leave the group");
            }
            group.members.remove(caller.guid);
            return groupJson(group, caller);
        });

        // The caller opened share_user's invitation link to the group it then opened (group-info): it becomes a
        // member. A link takes 10 friends, as its dialog says.
        server.route("livecast/group-accept-invite", call -> {
            AppStore.User caller = call.requireCaller();
            String inviter = call.requireStr("share_user");
            String opened = live.groupOpened.get(caller.guid);
            LiveStore.Group group = opened == null ? null : live.groups.get(opened);
            if (group == null || !group.members.containsKey(inviter)) {
                throw new ApiError(404, "No such invitation");
            }
            if (!group.members.containsKey(caller.guid)) {
                String key = group.id + "/" + inviter;
                if (live.invitesUsed.getOrDefault(key, 0) >= 10) {
                    throw new ApiError(400, "This invitation link has been used up");
                }
                live.invitesUsed.merge(key, 1, Integer::sum);
                group.members.put(caller.guid, 30);
                group.applicants.remove(caller.guid);
            }
            return groupJson(group, caller);
        });
    }

    /**
     * The connect request: a host or admin names the viewers whose signal it finds weak (add-users); it is asked
     * (RTM op 10019) whether to remove them, and its confirmation (close-request) takes them out of the live.
     */
    private static void connectRoutes(AppServer server, AppStore store, LiveStore live) {
        server.route("livecast/add-users", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            int role = LiveStore.role(room, live.cast(room.channelId), caller.guid);
            if (role != 10 && role != 20) {
                throw new ApiError(403, "Only the host or an admin checks connections");
            }
            JsonArray named = call.body.getAsJsonArray("user_arr");
            Set<String> weak = new LinkedHashSet<>();
            StringBuilder names = new StringBuilder();
            for (int i = 0; named != null && i < named.size(); i++) {
                String guid = named.get(i).getAsString();
                if (room.audience.contains(guid) && !guid.equals(room.ownerGuid) && !guid.equals(caller.guid)
                        && weak.add(guid)) {
                    names.append(names.length() == 0 ? "" : ", ").append(store.user(guid).username);
                }
            }
            if (weak.isEmpty()) {
                throw new ApiError(404, "Nobody with a weak signal is in the live");
            }
            live.weakSignal.put(room.channelId + "/" + caller.guid, weak);
            JsonObject ask = new JsonObject();
            ask.addProperty("channel_id", room.channelId);
            ask.addProperty("content", "Weak signal: " + names + ". Remove from the live?");
            GameRoutes.push(caller, 10019, ask);
            return null;
        });

        // The asker confirms: the users it named leave the live.
        server.route("livecast/close-request", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = room(store, call.requireStr("channel_id"));
            Set<String> weak = live.weakSignal.remove(room.channelId + "/" + caller.guid);
            if (weak == null) {
                throw new ApiError(404, "No connect request");
            }
            for (String guid : weak) {
                room.audience.remove(guid);
                live.cast(room.channelId).onMic.remove(guid);
            }
            live.publish(store, room);
            return null;
        });
    }
}
