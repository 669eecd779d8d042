/*
 * Part of the stand-in for the app's own API server (see AppServer): single-host lives, group broadcasts, fan
 * groups and random calls.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * broadcast/start-one-to-one and leave-one-to-one (random calls: two waiting users are matched into a call room
 * and told by RTM, op 520).
 */
final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        LiveStore live = new LiveStore();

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
                live.tell(user.guid, 520, body);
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
    }

    private static boolean fits(AppStore.User user, int gender) {
        return gender != 0 && gender != 1 || user.gender == gender;
    }
}
