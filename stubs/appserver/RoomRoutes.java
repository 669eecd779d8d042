/*
 * Part of the stand-in for the app's own API server (see AppServer): room lists and entering
 * or leaving rooms.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * discover/list (and -v2, -with-mode), the games of the home screen, the caller's own voice room
 * (audiostream/create), broadcast/join and broadcast/leave, and the LiveCast quick-join.
 */
final class RoomRoutes {

    private static final int PAGE_SIZE = 20;

    private RoomRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        // mid_modular_name picks the rooms of one tag, or "joined" those the caller is in or owns;
        // an empty one lists all rooms.
        AppServer.Endpoint discover = call -> {
            String tag = call.str("mid_modular_name");
            return roomPage(store, call, -1, tag == null || tag.isEmpty() ? null : tag);
        };
        server.route("discover/list", discover);
        server.route("discover/list-v2", discover);
        // room_mode picks the live type of the list (a number) or the rooms of that mode or tag
        // ("sudGame", "music"); an empty one lists all rooms.
        server.route("discover/list-with-mode", call -> {
            String mode = call.str("room_mode");
            int liveType = -1;
            if (mode != null && mode.matches("\\d+")) {
                liveType = Integer.parseInt(mode);
                mode = null;
            }
            return roomPage(store, call, liveType, mode == null || mode.isEmpty() ? null : mode);
        });

        server.route("livecast/country-rooms", call -> {
            call.requireCaller();
            JsonObject json = new JsonObject();
            json.add("banner", new JsonArray());
            // The games and matches of the home screen, as GameListEntity, with how many play.
            JsonArray games = new JsonArray();
            List<AppStore.Room> rooms = store.rooms();
            for (AppStore.Game game : store.games("match")) {
                JsonObject item = new JsonObject();
                item.addProperty("id", game.id);
                item.addProperty("name", game.name);
                item.addProperty("type", game.type);
                item.addProperty("package_name", "");
                item.addProperty("cover_image", "");
                item.addProperty("avatar", "");
                int playing = 0;
                for (AppStore.Room room : rooms) {
                    if (room.live && game.name.equals(room.gameName)) {
                        playing += room.audience.size();
                    }
                }
                item.addProperty("playing_num", playing);
                games.add(item);
            }
            json.add("game", games);
            return json;
        });

        // The caller's own voice room (live_type 16), made on first use.
        server.route("audiostream/create", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.roomOf(caller, 16);
            if (room == null) {
                room = store.newRoom(caller, 16, caller.username + "'s room");
            }
            room.live = true;
            room.audience.add(caller.guid);
            return store.roomJoinJson(room, caller);
        });

        AppServer.Endpoint join = call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.room(call.requireStr("channel_id"));
            if (room == null || !room.live) {
                throw new ApiError(404, "This room is closed");
            }
            if (!room.password.isEmpty() && !room.ownerGuid.equals(caller.guid)
                    && !room.password.equals(call.str("password"))) {
                // The rooms read the message: "1" asks for the password, "2" says it was wrong.
                throw new ApiError(506, call.str("password") == null || call.str("password").isEmpty() ? "1" : "2");
            }
            if (room.blocked.contains(caller.guid)) {
                throw new ApiError(403, "You were blocked from this room");
            }
            room.audience.add(caller.guid);
            return store.roomJoinJson(room, caller);
        };
        server.route("broadcast/join", join);

        server.route("broadcast/leave", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = store.room(call.requireStr("channel_id"));
            if (room == null) {
                throw new ApiError(404, "No such room");
            }
            room.audience.remove(caller.guid);
            VoiceRoomRoutes.standUp(store, room, caller.guid);
            // The host's end screen tells how many watched to the end and how long the live ran.
            int audience = room.audience.size();
            if (room.ownerGuid.equals(caller.guid)) {
                room.live = false;
                room.audience.clear();
            }
            JsonObject json = new JsonObject();
            json.addProperty("channel_id", room.channelId);
            json.addProperty("user_id", caller.guid);
            json.addProperty("audience_count", String.valueOf(audience));
            json.addProperty("duration", AppStore.nowSeconds() - room.startedAt);
            json.addProperty("status", room.live ? 1 : 0);
            return json;
        });

        // Joins the fullest live room of the asked live type.
        server.route("livecast/quick-join", call -> {
            AppStore.User caller = call.requireCaller();
            int liveType = call.integer("type", 19);
            AppStore.Room best = null;
            for (AppStore.Room room : store.rooms()) {
                if (room.live && room.liveType == liveType && room.password.isEmpty()
                        && (best == null || room.audience.size() > best.audience.size())) {
                    best = room;
                }
            }
            if (best == null) {
                throw new ApiError(404, "No room to join right now");
            }
            best.audience.add(caller.guid);
            return store.roomJoinJson(best, caller);
        });
    }

    /** Live rooms after since_id (a channel id), PAGE_SIZE at a time, as ProductListEntity. */
    private static JsonObject roomPage(AppStore store, AppServer.Call call, int liveType, String mode) {
        AppStore.User caller = call.requireCaller();
        String sinceId = call.sinceId();
        List<AppStore.Room> rooms = store.rooms();
        JsonArray list = new JsonArray();
        boolean started = sinceId == null;
        String last = "";
        for (AppStore.Room room : rooms) {
            if (!started) {
                started = room.channelId.equals(sinceId);
                continue;
            }
            boolean joined = room.audience.contains(caller.guid) || room.ownerGuid.equals(caller.guid);
            if (!room.live || (liveType != -1 && room.liveType != liveType) || ("joined".equals(mode) ? !joined
                    : mode != null && !mode.equals(room.roomMode) && !mode.equals(room.tags))) {
                continue;
            }
            if (list.size() == PAGE_SIZE) {
                break;
            }
            list.add(store.roomItemJson(room, caller));
            last = room.channelId;
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.addProperty("since_id", list.size() < PAGE_SIZE ? "" : last);
        json.add("banner", PushShareRoutes.banners(store, "explore"));
        // The tag strip above the list (OnlineAudienceListEntity): all rooms, then each tag in use.
        java.util.Set<String> tags = new java.util.LinkedHashSet<>();
        tags.add("");
        for (AppStore.Room room : rooms) {
            if (room.live && !room.tags.isEmpty()) {
                tags.add(room.tags);
            }
        }
        JsonArray tagList = new JsonArray();
        for (String tag : tags) {
            JsonObject item = new JsonObject();
            item.addProperty("value", tag);
            item.addProperty("content", tag.isEmpty() ? "All" : tag);
            item.addProperty("title", tag.isEmpty() ? "All" : tag);
            tagList.add(item);
        }
        JsonObject midList = new JsonObject();
        midList.addProperty("count", list.size());
        midList.add("audience", new JsonArray());
        midList.add("tags", tagList);
        json.add("mid_list", midList);
        return json;
    }
}
