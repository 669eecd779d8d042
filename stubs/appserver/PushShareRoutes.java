/*
 * Part of the stand-in for the app's own API server (see AppServer): pushes (notices of FeedStore, read through
 * MomentRoutes' onesignal/read) and the banners and ads that the operator booked.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * ad/list (the banners of a page position) and share/download (where to download a moment's media from).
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

        server.route("ad/list", call -> banners(store, call.str("position")));

        // Where to download a moment's media (its pictures, its video) asked for (urls) from: download/ and the file's path.
        server.route("share/download", call -> {
            call.requireCaller();
            FeedStore.Post post = store.feed.post(MomentRoutes.moment(store, call.requireStr("feed_id")).feedId);
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement url : call.body.has("urls") ? call.body.getAsJsonArray("urls") : new JsonArray()) {
                String media = url.getAsString();
                if ((post.images.contains(media) || post.videoUrl.equals(media)) && media.startsWith(AppServer.start())) {
                    list.add(AppServer.start() + "download/" + media.substring(AppServer.start().length()));
                }
            }
            return list;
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
     * Sends the user a push, as the server does when something happens for them: a notice of the user's list
     * (FeedStore, read through onesignal/read) whose payload is its NotifyEntity (msg_id, create, type, title) with
     * the fields given (key, value, ...); answers that payload, which OneSignal hands to the app (the additional data).
     */
    public static JsonObject push(AppStore.User to, String type, String title, String... fields) {
        FeedStore.Notice notice = AppServer.store().feed.push(to, to, type, "", title);
        JsonObject push = new JsonObject();
        push.addProperty("msg_id", notice.msgId);
        push.addProperty("create", notice.create);
        push.addProperty("type", type);
        push.addProperty("title", title);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            push.addProperty(fields[i], fields[i + 1]);
        }
        return push;
    }
}
