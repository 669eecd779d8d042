/*
 * Part of the stand-in for the app's own API server (see AppServer): what the app asks for
 * when it starts (MainActivity and its tabs).
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * app/versioncheck, gift/list, the invite boxes, daily sign-in (a second one the same day refused
 * with code 400, which the check-in's onFail shows), the recommended speaker, the
 * latest notice and the rank roll.
 */
final class StartRoutes {

    /** Coins of the daily sign-in, day 1 to day 7 of a week. */
    private static final long[] SIGN_COINS = {10, 20, 30, 40, 50, 60, 100};

    /** The invite boxes the operator runs: type, what the button opens, title, button, show_num (0 each start, 1 daily). */
    private static final String[][] INVITE_BOXES = {
            {"mall_frames", "mall", "New frames in the mall", "Go shopping", "0"},
            {"gems_daily", "gem", "Gems for your first top-up", "Top up", "1"}};

    private StartRoutes() {
    }

    static void register(AppServer server, AppStore store) {
        server.route("app/versioncheck", call -> store.versionJson());

        // The gifts of a category (all gifts when none is given), as GiftListEntity.
        server.route("gift/list", call -> {
            call.requireCaller();
            JsonArray gifts = new JsonArray();
            for (AppStore.Gift gift : store.gifts(call.str("category"))) {
                JsonObject json = new JsonObject();
                json.addProperty("guid", gift.guid);
                json.addProperty("gift_id", gift.guid);
                json.addProperty("name", gift.name);
                json.addProperty("category", gift.category);
                json.addProperty("coins", gift.coins);
                json.addProperty("coin", gift.coins);
                json.addProperty("gift_type", "normal");
                json.addProperty("image", "");
                json.addProperty("full_image", "");
                gifts.add(json);
            }
            JsonObject result = new JsonObject();
            result.addProperty("gift_version", store.giftVersion());
            result.add("data", gifts);
            return result;
        });

        // The operator's invite boxes; the app decides when each shows (show_num).
        server.route("v1/app/get-invitatebox", call -> {
            call.requireCaller();
            JsonArray boxes = new JsonArray();
            for (String[] box : INVITE_BOXES) {
                JsonObject json = new JsonObject();
                json.addProperty("invita_id", box[0]);
                json.addProperty("type", box[0]);
                json.addProperty("invita_type", box[1]);
                json.addProperty("invita_title", box[2]);
                json.addProperty("invita_button", box[3]);
                json.addProperty("show_num", Integer.parseInt(box[4]));
                json.addProperty("invita_image", "");
                boxes.add(json);
            }
            return boxes;
        });

        server.route("app/invitatebox", call -> {
            call.requireCaller();
            JsonObject json = new JsonObject();
            json.addProperty("is_open", 0);
            json.addProperty("title", "");
            json.addProperty("content", "");
            json.addProperty("url", "");
            json.addProperty("image_url", "");
            return json;
        });

        server.route("signin/list", call -> signList(store, call.requireCaller()));

        server.route("signin/sign-in", call -> {
            AppStore.User user = call.requireCaller();
            int day = streak(user);
            if (!store.signIn(user, today(0), SIGN_COINS[day % SIGN_COINS.length])) {
                throw new ApiError(400, "Already signed in today");
            }
            return signList(store, user);
        });

        // A live room of someone else, as RecoUserEntity; no data when nobody else is live.
        server.route("discover/hierarchy-invite", call -> {
            AppStore.User caller = call.requireCaller();
            for (AppStore.Room room : store.rooms()) {
                if (room.live && !room.ownerGuid.equals(caller.guid)) {
                    AppStore.User owner = store.user(room.ownerGuid);
                    JsonObject json = new JsonObject();
                    json.addProperty("title", room.title);
                    json.addProperty("description", room.description);
                    json.addProperty("channel_id", room.channelId);
                    json.addProperty("cover_image", room.coverImage);
                    json.addProperty("user_id", owner.guid);
                    json.addProperty("live_type", room.liveType);
                    json.addProperty("tags", room.tags);
                    json.add("speaker", store.simpleUserJson(owner, caller));
                    JsonArray texts = new JsonArray();
                    texts.add("Join me in " + room.title);
                    json.add("welcome_text", texts);
                    return json;
                }
            }
            return null;
        });

        server.route("onesignal/get-latest-one", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject json = new JsonObject();
            if (user.notices.isEmpty()) {
                json.addProperty("create", 0L);
                return json;
            }
            String[] latest = user.notices.get(user.notices.size() - 1);
            json.addProperty("message", latest[0]);
            json.addProperty("create", Long.parseLong(latest[1]));
            return json;
        });

        // The rank roll of the home screen (RankRollEntity): each board's label and the avatars
        // of its first three, the stars by level and the rooms by audience.
        server.route("rank/roll", call -> {
            call.requireCaller();
            java.util.List<AppStore.User> stars = store.users();
            stars.sort((a, b) -> Integer.compare(b.level, a.level));
            JsonArray starImages = new JsonArray();
            for (AppStore.User user : stars.subList(0, Math.min(3, stars.size()))) {
                starImages.add(user.avatar);
            }
            java.util.List<AppStore.Room> rooms = store.rooms();
            rooms.sort((a, b) -> Integer.compare(b.audience.size(), a.audience.size()));
            JsonArray roomImages = new JsonArray();
            for (AppStore.Room room : rooms.subList(0, Math.min(3, rooms.size()))) {
                roomImages.add(store.cover(room));
            }
            JsonArray list = new JsonArray();
            JsonObject starBoard = new JsonObject();
            starBoard.addProperty("type_label", "Stars");
            starBoard.add("list", starImages);
            list.add(starBoard);
            JsonObject roomBoard = new JsonObject();
            roomBoard.addProperty("type_label", "Rooms");
            roomBoard.add("list", roomImages);
            list.add(roomBoard);
            return list;
        });
    }

    private static JsonObject signList(AppStore store, AppStore.User user) {
        boolean signedToday = user.signDays.contains(today(0));
        int streak = streak(user);
        JsonArray days = new JsonArray();
        for (int i = 0; i < SIGN_COINS.length; i++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", String.valueOf(i + 1));
            day.addProperty("day_str", "Day " + (i + 1));
            day.addProperty("coins", String.valueOf(SIGN_COINS[i]));
            day.addProperty("value", String.valueOf(SIGN_COINS[i]));
            day.addProperty("title", "Coins");
            day.addProperty("is_progress_end", i < streak);
            days.add(day);
        }
        JsonObject json = new JsonObject();
        json.addProperty("is_today_sign", signedToday);
        json.addProperty("sign_number", String.valueOf(streak));
        json.addProperty("sign_number_label", streak + " days");
        json.addProperty("coin", String.valueOf(user.gold));
        json.addProperty("tomorrow_get_label", "+" + SIGN_COINS[signedToday ? streak % SIGN_COINS.length
                : (streak + 1) % SIGN_COINS.length]);
        json.add("sign_list", days);
        return json;
    }

    /** Days signed in a row, up to today (or yesterday when today is not signed yet). */
    private static int streak(AppStore.User user) {
        int start = user.signDays.contains(today(0)) ? 0 : 1;
        int count = 0;
        while (user.signDays.contains(today(-(start + count)))) {
            count++;
        }
        return count;
    }

    private static String today(int offsetDays) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(calendar.getTime());
    }
}
