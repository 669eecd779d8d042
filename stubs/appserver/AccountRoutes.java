/*
 * Part of the stand-in for the app's own API server (see AppServer): the newcomer's welcome and
 * the uploads of the profile and settings screens.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * discover/welcome: a newcomer (first login) is welcomed into the fullest live room of someone
 * else and shown the newcomer's gifts; nobody else is. user/uploadmedia: each file of a multipart
 * upload is kept by name and answered with its URL under media/ (ImageEntity, or UpLoadLogEntity
 * for a log).
 */
final class AccountRoutes {

    /** The newcomer's gifts (GoodsEntity): title and how long they last. */
    private static final String[][] NEWCOMER_GIFTS = {{"Newcomer frame", "7 days"}, {"Welcome ride", "3 days"}};

    private AccountRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        server.route("discover/welcome", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = null;
            for (AppStore.Room each : store.rooms()) {
                if (each.live && !each.ownerGuid.equals(caller.guid)
                        && (room == null || each.audience.size() > room.audience.size())) {
                    room = each;
                }
            }
            if (caller.loginCount > 1 || room == null) {
                return null;
            }
            JsonObject json = store.roomJoinJson(room, caller);
            json.addProperty("dialog_type", "welcome");
            json.add("speaker", store.simpleUserJson(store.user(room.ownerGuid), caller));
            JsonArray texts = new JsonArray();
            texts.add("Welcome! Come and say hi in " + room.title);
            json.add("welcome_text", texts);
            JsonArray gifts = new JsonArray();
            for (String[] gift : NEWCOMER_GIFTS) {
                JsonObject goods = new JsonObject();
                goods.addProperty("id", "newcomer" + gifts.size());
                goods.addProperty("title", gift[0]);
                goods.addProperty("period", gift[1]);
                gifts.add(goods);
            }
            json.add("newer_product", gifts);
            return json;
        });

        int[] uploads = {0};
        server.route("user/uploadmedia", call -> {
            AppStore.User caller = call.requireCaller();
            String type = call.str("type");
            String field = "voice".equals(type) ? "audio" : "video".equals(type) ? "video"
                    : "applog".equals(type) ? "log" : "image";
            JsonArray list = new JsonArray();
            for (JsonObject file : Multipart.files(call.body)) {
                String url = AppServer.start() + "media/" + caller.id + "/" + ++uploads[0] + "/" + Json.str(
                        file, "filename");
                store.media.put(url.substring(AppServer.start().length()), Json.str(file, "bytes").getBytes(
                        java.nio.charset.StandardCharsets.ISO_8859_1));
                JsonObject json = new JsonObject();
                json.addProperty(field, url);
                json.addProperty("image_small", url);
                list.add(json);
            }
            return list;
        });
    }
}
