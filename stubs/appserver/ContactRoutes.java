/*
 * Part of the stand-in for the app's own API server (see AppServer): follow lists, blocks and
 * reports (the endpoints of app.api.ContactApi and api.InfluencerApi).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

/**
 * follow/list (a user's followers or following, paged, optionally filtered by a keyword),
 * user/block and user/blocklist, report/create.
 */
final class ContactRoutes {

    private static final int DEFAULT_PAGE_SIZE = 20;

    private ContactRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        // type 0: the users following query_id; 1: the users query_id follows. Without
        // query_id: the caller's own lists.
        server.route("follow/list", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User owner = call.queriedUser(caller);
            int type = call.integer("type", 0);
            String keyword = call.str("keyword");
            List<AppStore.User> matches = new ArrayList<>();
            for (AppStore.User user : store.users()) {
                boolean listed = type == 1
                        ? owner.following.contains(user.guid)
                        : user.following.contains(owner.guid);
                if (listed && matchesKeyword(user, keyword)) {
                    matches.add(user);
                }
            }
            return page(call, matches, user -> {
                JsonObject json = store.simpleUserJson(user, caller);
                json.addProperty("nickname", user.nickname);
                json.addProperty("online", user.token != null ? 1 : 0);
                json.add("user_info", store.userJson(user, caller));
                return json;
            });
        });

        // action 1 blocks block_id (and ends the follows both ways), 0 unblocks.
        server.route("user/block", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User target = call.requireUser("block_id");
            if (target == caller) {
                throw new ApiError(400, "You cannot block yourself");
            }
            if (call.integer("action", 1) == 1) {
                caller.blocked.add(target.guid);
                caller.following.remove(target.guid);
                target.following.remove(caller.guid);
            } else {
                caller.blocked.remove(target.guid);
            }
            return store.simpleUserJson(target, caller);
        });

        server.route("user/blocklist", call -> {
            AppStore.User caller = call.requireCaller();
            List<AppStore.User> blocked = new ArrayList<>();
            for (String guid : caller.blocked) {
                AppStore.User user = store.user(guid);
                if (user != null) {
                    blocked.add(user);
                }
            }
            return page(call, blocked, user -> store.userJson(user, caller));
        });

        // Kept as sent (report_id, type, reason, content, image), with the sender.
        server.route("report/create", call -> {
            AppStore.User caller = call.requireCaller();
            String reportId = call.requireStr("report_id");
            String type = call.str("type");
            if (!"group".equals(type) && store.user(reportId) == null) {
                throw new ApiError(404, "User not found");
            }
            JsonObject report = call.body.deepCopy();
            report.addProperty("reporter", caller.guid);
            report.addProperty("created_at", AppStore.nowSeconds());
            store.reports.add(report);
            return report;
        });
    }

    private static boolean matchesKeyword(AppStore.User user, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        return contains(user.username, key) || contains(user.nickname, key)
                || String.valueOf(user.id).contains(key) || user.guid.toLowerCase(Locale.ROOT).contains(key);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    /** The page (from 1, page_size long) of users the request asks for, each as view shows it, with the totals. */
    static JsonObject page(AppServer.Call call, List<AppStore.User> users, Function<AppStore.User, JsonObject> view) {
        int total = users.size();
        int size = Math.max(1, call.integer("page_size", DEFAULT_PAGE_SIZE));
        int page = Math.max(1, call.integer("page", 1));
        int from = Math.min(total, (page - 1) * size);
        int to = Math.min(total, from + size);
        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("page_size", size);
        json.addProperty("total_pages", (total + size - 1) / size);
        JsonArray list = new JsonArray();
        for (AppStore.User user : users.subList(from, to)) {
            list.add(view.apply(user));
        }
        json.add("list", list);
        json.addProperty("number", total);
        return json;
    }
}
