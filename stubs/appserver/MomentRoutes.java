/*
 * Part of the stand-in for the app's own API server (see AppServer): the moments feed.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * feed/peek: the feed (or, with query_id, one user's moments), newest first, PAGE_SIZE at a time
 * after since_id, as MomentItemEntity.
 */
final class MomentRoutes {

    private static final int PAGE_SIZE = 20;

    private MomentRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        server.route("feed/peek", call -> {
            AppStore.User caller = call.requireCaller();
            String author = call.str("query_id");
            String since = call.sinceId();
            long sinceId = since == null ? Long.MAX_VALUE : Long.parseLong(since);
            JsonArray list = new JsonArray();
            long last = 0;
            for (AppStore.Moment moment : store.moments()) {
                if (moment.sinceId >= sinceId || (author != null && !author.isEmpty()
                        && !author.equals(moment.authorGuid))) {
                    continue;
                }
                if (list.size() == PAGE_SIZE) {
                    break;
                }
                list.add(store.momentJson(moment, caller));
                last = moment.sinceId;
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", list.size() < PAGE_SIZE ? "" : String.valueOf(last));
            return json;
        });
    }
}
