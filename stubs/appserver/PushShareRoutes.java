/*
 * Part of the stand-in for the app's own API server (see AppServer): pushes and their read marks,
 * the banners and ads that the operator booked, and the shares of moments.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * onesignal/read (a push opened), ad/list (the banners of a page position) and feed/share (a moment shared).
 * The discover list's "banner" rows are the ads of the position "explore".
 */
public final class PushShareRoutes {

    private PushShareRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        AppStore.User maria = store.userByPhone("63", "9170000001");
        book(store, "home", 18, "summer_cup", "Summer cup");
        book(store, "home", 16, "", "Season pass");
        book(store, "home", 13, "", "Lucky raffle");
        book(store, "home", 15, "", "Slash");
        book(store, "home", 2, "ludo", "#Ludo");
        book(store, "home", 3, maria.guid, maria.username);
        book(store, "home", 4, "https://m.citrine.example/citrine/event?id=summer_cup", "Cup rules");
        java.util.List<AppStore.Moment> moments = store.moments();
        book(store, "explore", 1, moments.get(moments.size() - 1).feedId, "Tonight");
        book(store, "explore", 13, "", "Lucky raffle");

        // The caller's push named by omid (msg_id) and create is marked read; the answer lists the caller's pushes.
        server.route("onesignal/read", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject push = null;
            for (JsonObject each : user.pushes) {
                if (each.get("msg_id").getAsString().equals(call.str("omid"))
                        && each.get("create").getAsString().equals(call.str("create"))) {
                    push = each;
                }
            }
            if (push == null) {
                throw new ApiError(404, "No such notification");
            }
            push.addProperty("read", true);
            JsonObject json = new JsonObject();
            json.addProperty("since_id", "");
            JsonArray list = new JsonArray();
            user.pushes.forEach(list::add);
            json.add("list", list);
            return json;
        });

        server.route("ad/list", call -> banners(store, call.str("position")));

        // A moment shared (its share dialog succeeded): the answer is its share count.
        server.route("feed/share", call -> {
            call.requireCaller();
            for (AppStore.Moment moment : store.moments()) {
                if (moment.feedId.equals(call.str("feed_id"))) {
                    return new com.google.gson.JsonPrimitive(++moment.shares);
                }
            }
            throw new ApiError(404, "No such moment");
        });
    }

    /** The ads booked for the position, as AdvertiseEntity. */
    static JsonArray banners(AppStore store, String position) {
        JsonArray list = new JsonArray();
        for (JsonObject ad : store.ads) {
            if (ad.get("position").getAsString().equals(position)) {
                list.add(ad);
            }
        }
        return list;
    }

    private static void book(AppStore store, String position, int type, String param, String title) {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", "ad" + (store.ads.size() + 1));
        ad.addProperty("position", position);
        ad.addProperty("type", type);
        ad.addProperty("request_param", param);
        ad.addProperty("title", title);
        ad.addProperty("image", "");
        store.ads.add(ad);
    }

    /**
     * Sends the user a push, as the server does when something happens for them: its NotifyEntity (msg_id,
     * create, type, title, unread) joined with the payload's fields (key, value, ...); returns the payload
     * that OneSignal hands to the app (the additional data).
     */
    public static JsonObject push(AppStore.User to, String type, String title, String... fields) {
        synchronized (AppServer.store()) {
            JsonObject push = new JsonObject();
            push.addProperty("msg_id", "m" + (to.pushes.size() + 1));
            push.addProperty("create", System.currentTimeMillis() / 1000);
            push.addProperty("type", type);
            push.addProperty("title", title);
            push.addProperty("read", false);
            for (int i = 0; i + 1 < fields.length; i += 2) {
                push.addProperty(fields[i], fields[i + 1]);
            }
            to.pushes.add(push);
            return push.deepCopy();
        }
    }
}
