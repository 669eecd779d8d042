/*
 * Part of the stand-in for the app's own API server (see AppServer): the newcomer's welcome and
 * the uploads of the profile and settings screens.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * discover/welcome: a newcomer (first login) is welcomed into the fullest live room of someone
 * else and shown the newcomer's gifts; nobody else is. user/uploadmedia: each file of a multipart
 * upload is kept by name and answered with its URL under media/ (ImageEntity, or UpLoadLogEntity
 * for a log).
 */
final class AccountRoutes {

    /** The newcomer's gifts (GoodsEntity): title and how long they last. */
    private static final String[][] NEWCOMER_GIFTS = {{"Newcomer frame", "7 days"}, {"Welcome ride", "3 days"}};
    private static final Pattern DISPOSITION = Pattern.compile("(?i)content-disposition:[^\r\n]*?name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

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
            JsonArray files = call.body.has("files") ? call.body.getAsJsonArray("files") : new JsonArray();
            for (JsonElement file : files) {
                String url = AppServer.start() + "media/" + caller.id + "/" + ++uploads[0] + "/" + Json.str(
                        file.getAsJsonObject(), "name");
                JsonObject json = new JsonObject();
                json.addProperty(field, url);
                json.addProperty("image_small", url);
                list.add(json);
            }
            return list;
        });
    }

    /** A multipart/form-data body: its text fields as fields, its files as "files" [{field, name, size}]. */
    static JsonObject multipart(byte[] body, String contentType) {
        JsonObject json = new JsonObject();
        JsonArray files = new JsonArray();
        json.add("files", files);
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher named = DISPOSITION.matcher(head < 0 ? "" : part.substring(0, head));
            if (!named.find()) {
                continue;
            }
            String value = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            if (named.group(2) == null) {
                json.addProperty(named.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
            } else {
                JsonObject file = new JsonObject();
                file.addProperty("field", named.group(1));
                file.addProperty("name", named.group(2));
                file.addProperty("size", value.length());
                files.add(file);
            }
        }
        return json;
    }
}
