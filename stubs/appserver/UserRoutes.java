/*
 * Part of the stand-in for the app's own API server (see AppServer): the user endpoints.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Profiles (user/peek, user/profilesetting, avatar and background), follows (follow/operation),
 * user lookups, the wallet and the app's start report (app/ini).
 */
final class UserRoutes {

    /** Fields a client may not set through user/profilesetting. */
    private static final Set<String> RESERVED = new HashSet<>(Arrays.asList(
            "guid", "id", "user_id", "token", "cellphone", "country_code", "is_guest", "level",
            "u_gold", "u_diamond", "follower_number", "following_number", "relation_status",
            "login_count", "rtm_token", "rongyun_token", "sign", "ts"));

    private UserRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        // Without query_id: the caller's own profile; with it: that user, seen by the caller (a
        // visit when it is someone else). The scene "profile" adds the counters of the profile page.
        server.route("user/peek", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User user = call.queriedUser(caller);
            if (user != caller) {
                user.visitors.add(caller.guid);
            }
            JsonObject json = store.userJson(user, caller);
            if ("profile".equals(call.str("scenes"))) {
                json.addProperty("visitor_number", user.visitors.size());
                ProfileRoutes.addPeek(store, user, json);
                json.addProperty("pass_count", 0);
                json.addProperty("constellation", constellation(user.dateOfBirth));
            }
            return json;
        });

        // The profile extras (ProflieInfoEntity) of query_id (or the caller): level, the walls, family, couple.
        server.route("user/profile-info", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User user = call.queriedUser(caller);
            JsonObject json = new JsonObject();
            json.addProperty("id", user.id);
            json.addProperty("level", String.valueOf(user.level));
            json.addProperty("nextLevel", String.valueOf(user.level + 1));
            json.add("badge", new JsonArray());
            ProfileRoutes.addProfileInfo(store, user, json);
            return json;
        });

        // query_id is the id that the app shows (or the guid); an unknown one is refused with 501 (not found).
        server.route("user/get-user-info", call -> {
            AppStore.User caller = call.requireCaller();
            String id = call.str("query_id");
            AppStore.User user = id == null || id.isEmpty() ? caller : store.userById(id);
            if (user == null) {
                throw new ApiError(501, "User not found");
            }
            return store.simpleUserJson(user, caller);
        });

        server.route("user/profilesetting", call -> {
            AppStore.User user = call.requireCaller();
            for (Map.Entry<String, JsonElement> entry : call.body.entrySet()) {
                applySetting(user, entry.getKey(), entry.getValue());
            }
            return store.userJson(user, user);
        });

        server.route("user/updateavatar", call -> {
            AppStore.User user = call.requireCaller();
            user.avatar = call.requireStr("avatar_url");
            return store.userJson(user, user);
        });

        server.route("user/updatebgimage", call -> {
            AppStore.User user = call.requireCaller();
            user.bgImage = call.requireStr("bg_url");
            return new com.google.gson.JsonPrimitive(user.bgImage);
        });

        // action 1 (or 5) follows influencer_id, any other value unfollows.
        server.route("follow/operation", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User target = call.requireUser("influencer_id");
            int action = call.integer("action", 1);
            store.follow(caller, target, action == 1 || action == 5);
            return store.userJson(target, caller);
        });

        server.route("user/get-simple-userinfo", call -> {
            AppStore.User caller = call.requireCaller();
            JsonArray list = new JsonArray();
            for (String guid : ids(call.body.get("user_ids"))) {
                AppStore.User user = store.user(guid);
                if (user != null) {
                    list.add(store.simpleUserJson(user, caller));
                }
            }
            return list;
        });

        // Sent at start with the network type; answers the fresh profile.
        server.route("app/ini", call -> {
            AppStore.User user = call.requireCaller();
            if (call.str("nettype") != null) {
                user.netType = call.str("nettype");
            }
            JsonObject json = store.userJson(user, user);
            ProfileRoutes.addRequests(store, user, json);
            return json;
        });

        server.route("user/band-user-idfa", call -> {
            AppStore.User user = call.requireCaller();
            user.idfa = call.requireStr("idfa");
            return new com.google.gson.JsonPrimitive(user.idfa);
        });

        server.route("user/get-wallet-info", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject wallet = new JsonObject();
            wallet.addProperty("coin", String.valueOf(user.gold));
            wallet.addProperty("gold", String.valueOf(user.gold));
            wallet.addProperty("diamond", String.valueOf(user.diamond));
            wallet.addProperty("u_diamond", String.valueOf(user.diamond));
            wallet.addProperty("tickets", String.valueOf(store.familyEvents.bag(user).credit));
            // The balance of the asked type ("golds": the coins, as the rooms' gift panels ask).
            wallet.addProperty("value", String.valueOf("golds".equals(call.str("type")) ? user.gold : user.diamond));
            return wallet;
        });
    }

    private static void applySetting(AppStore.User user, String key, JsonElement value) {
        if (RESERVED.contains(key) || value == null || value.isJsonNull()) {
            return;
        }
        String text = Json.text(value);
        switch (key) {
            case "username":
            case "nickname":
                if (text.trim().isEmpty()) {
                    throw new ApiError(400, "The name cannot be empty");
                }
                user.username = text.trim();
                user.nickname = text.trim();
                break;
            case "gender":
                user.gender = (int) (long) Json.number(key, text);
                break;
            case "date_of_birth":
                user.dateOfBirth = (long) Json.number(key, text);
                break;
            case "avatar":
            case "avatar_url":
                user.avatar = text;
                break;
            case "intro":
                user.intro = text;
                break;
            case "bg_url":
                user.bgImage = text;
                break;
            default:
                user.settings.add(key, value);
        }
    }

    private static final String[] SIGNS = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    /** The day of each month from which the next sign starts. */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22};

    /** The star sign of a birthday (seconds since 1970), "" when none is set. */
    private static String constellation(long dateOfBirth) {
        if (dateOfBirth == 0) {
            return "";
        }
        java.util.Calendar day = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        day.setTimeInMillis(dateOfBirth * 1000L);
        int month = day.get(java.util.Calendar.MONTH);
        int sign = day.get(java.util.Calendar.DAY_OF_MONTH) < SIGN_START[month] ? month : (month + 1) % 12;
        return SIGNS[sign];
    }

    /** user_ids as a JSON list or a comma-separated string. */
    private static Set<String> ids(JsonElement value) {
        Set<String> ids = new java.util.LinkedHashSet<>();
        if (value == null || value.isJsonNull()) {
            return ids;
        }
        if (value.isJsonArray()) {
            for (JsonElement element : value.getAsJsonArray()) {
                ids.add(element.getAsString());
            }
        } else {
            for (String part : value.getAsString().split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(part.trim());
                }
            }
        }
        return ids;
    }
}
