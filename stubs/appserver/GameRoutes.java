/*
 * Part of the stand-in for the app's own API server (see AppServer): the games tab.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * sud/quick-game: the Sud mini-games one can start at once, as GameInfoEntity (its list).
 */
final class GameRoutes {

    private GameRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        server.route("sud/quick-game", call -> {
            call.requireCaller();
            JsonArray list = new JsonArray();
            for (AppStore.Game game : store.games("sud")) {
                JsonObject json = new JsonObject();
                json.addProperty("game_id", game.id);
                json.addProperty("name", game.name);
                json.addProperty("type", game.type);
                json.addProperty("cover_image", "");
                list.add(json);
            }
            JsonObject result = new JsonObject();
            result.add("list", list);
            return result;
        });
    }
}
