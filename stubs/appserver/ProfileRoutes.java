/*
 * Part of the stand-in for the app's own API server (see AppServer): the profile endpoints.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The profile's walls (gift wall, top supporters, visitors, level), badges and achievements, family
 * members and couples, the rank boards (computed from the gifts sent) and referrals.
 */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    /** What level task 6 (5 minutes on a seat) pays, and the days (UTC) on which each user was paid it. */
    static final long SEATED_COINS = 20;
    static final Map<String, java.util.Set<String>> SEATED_DAYS = new java.util.concurrent.ConcurrentHashMap<>();

    static void register(AppServer server, AppStore store) {
        ProfileStore profiles = store.profiles;

        // ---- my profile: walls, visitors, level ------------------------------------------------

        // The gift catalogue by category, each gift with how many query_id (or the caller) received.
        server.route("user/gift-wall", call -> {
            AppStore.User user = call.queriedUser(call.requireCaller());
            JsonObject json = new JsonObject();
            json.addProperty("username", user.username);
            json.addProperty("avatar", user.avatar);
            Map<String, JsonArray> categories = new LinkedHashMap<>();
            int all = 0;
            int own = 0;
            for (JsonElement gift : giftWall(store, user)) {
                categories.computeIfAbsent(gift.getAsJsonObject().get("gift_level").getAsString(), key -> new JsonArray())
                        .add(gift);
                all++;
                own += gift.getAsJsonObject().get("receive_num").getAsInt() > 0 ? 1 : 0;
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> category : categories.entrySet()) {
                JsonObject group = new JsonObject();
                group.addProperty("name", "Level " + category.getKey());
                group.addProperty("all_count", category.getValue().size());
                group.add("list", category.getValue());
                list.add(group);
            }
            json.addProperty("all_count", all);
            json.addProperty("own_count", own);
            json.add("list", list);
            return json;
        });

        // Opening someone's profile records the caller as its newest visitor.
        server.route("user/visitor", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User user = call.requireUser("user_id");
            if (user != caller) {
                user.visitors.remove(caller.guid);
                user.visitors.add(caller.guid);
            }
            return null;
        });

        server.route("user/visitorlist", call -> {
            AppStore.User caller = call.requireCaller();
            List<AppStore.User> visitors = new ArrayList<>();
            for (String guid : call.queriedUser(caller).visitors) {
                visitors.add(0, store.user(guid));
            }
            return ContactRoutes.page(call, visitors, user -> store.userJson(user, caller));
        });

        // Experience is the coins of the gifts the caller sent; each LEVEL_EXP of it is one level.
        server.route("user/exp-level", call -> {
            AppStore.User user = call.requireCaller();
            long exp = 0;
            for (AppStore.GiftSent sent : store.giftsSent()) {
                exp += sent.senderGuid.equals(user.guid) ? sent.coins : 0;
            }
            user.level = (int) Math.max(user.level, 1 + exp / ProfileStore.LEVEL_EXP);
            JsonObject json = new JsonObject();
            json.addProperty("level", String.valueOf(user.level));
            json.addProperty("exp", exp);
            json.addProperty("next_level_exp", user.level * ProfileStore.LEVEL_EXP);
            json.addProperty("to_next_exp", Math.max(0, user.level * ProfileStore.LEVEL_EXP - exp));
            return json;
        });

        server.route("level/upgrade-task", call -> {
            call.requireCaller();
            JsonArray list = new JsonArray();
            for (String[] task : profiles.levelTasks) {
                JsonObject json = new JsonObject();
                json.addProperty("title", task[0]);
                json.addProperty("descript", task[1]);
                json.addProperty("reward", task[2]);
                list.add(json);
            }
            return list;
        });
        // Level task 6: a seat held in the room for 5 minutes (the room's own timer) pays SEATED_COINS, once a day;
        // another claim that day is "Task reach limit". The caller must be on a seat of channel_id.
        server.route("level/task-done", call -> {
            AppStore.User user = call.requireCaller();
            if (call.integer("task_id", 0) != 6) {
                throw new ApiError(404, "No such task");
            }
            AppStore.Room room = VoiceRoomRoutes.room(store, call);
            if (!java.util.Arrays.asList(room.seats).contains(user.guid)) {
                throw new ApiError(400, "Take a seat first");
            }
            if (!SEATED_DAYS.computeIfAbsent(user.guid, key -> new java.util.HashSet<>())
                    .add(java.time.LocalDate.now(java.time.ZoneOffset.UTC).toString())) {
                throw new ApiError(400, "Task reach limit");
            }
            store.credit(user, SEATED_COINS, "Level task: 5 minutes on a seat");
            return null;
        });

        // ---- achievements and badges ------------------------------------------------------------

        // The season's summary: its name, the caller's season points and what each seasonal task pays.
        server.route("user/get-task-speed", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject json = new JsonObject();
            json.addProperty("season", profiles.season);
            json.addProperty("total", profiles.seasonPoints(user.guid));
            JsonArray list = new JsonArray();
            for (ProfileStore.Task task : profiles.tasks) {
                if (task.type == 1) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", task.id);
                    item.addProperty("prize", profiles.badge(task.badgeId).image());
                    item.addProperty("value", task.points);
                    list.add(item);
                }
            }
            json.add("list", list);
            return json;
        });

        // type 1 seasonal, 2 permanent; status 1 pending, 2 done and claimable, 3 claimed.
        server.route("user/get-task-list", call -> {
            AppStore.User user = call.requireCaller();
            int type = call.integer("type", 1);
            JsonArray list = new JsonArray();
            for (ProfileStore.Task task : profiles.tasks) {
                if (task.type == type) {
                    list.add(taskJson(profiles, user, task));
                }
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            return json;
        });

        // Claims a done task: its points and its badge.
        server.route("user/receive", call -> {
            AppStore.User user = call.requireCaller();
            ProfileStore.Task task = profiles.task(call.integer("task_id", 0));
            if (task == null) {
                throw new ApiError(404, "No such achievement");
            }
            if (ProfileStore.setOf(profiles.claimedTasks, user.guid).contains(task.id)) {
                throw new ApiError(400, "Already claimed");
            }
            if (profiles.progress(user, task) < task.goal) {
                throw new ApiError(400, "The achievement is not reached yet");
            }
            ProfileStore.setOf(profiles.claimedTasks, user.guid).add(task.id);
            ProfileStore.setOf(profiles.ownedBadges, user.guid).add(task.badgeId);
            return taskJson(profiles, user, task);
        });

        // The badges query_id (or the caller) owns.
        server.route("user/my-badge-list", call -> {
            AppStore.User user = call.queriedUser(call.requireCaller());
            JsonArray list = new JsonArray();
            for (String id : ProfileStore.setOf(profiles.ownedBadges, user.guid)) {
                list.add(badgeJson(profiles, user, profiles.badge(id)));
            }
            return VoiceRoomRoutes.onePage(list);
        });

        // The caller's badges (list) and the worn ones in their order (setting); this screen's ids are numbers: the
        // badges' places in the catalogue.
        server.route("user/badge-list", call -> badgeInfo(profiles, call.requireCaller()));

        // ids: the numbers of the owned badges to wear, in their order, as many as there are slots.
        server.route("user/set-badge", call -> {
            AppStore.User user = call.requireCaller();
            List<String> chosen = new ArrayList<>();
            for (JsonElement number : call.body.getAsJsonArray("ids")) {
                int at = number.getAsInt() - 1;
                String id = at >= 0 && at < profiles.badges.size() ? profiles.badges.get(at).id : "";
                if (!ProfileStore.setOf(profiles.ownedBadges, user.guid).contains(id)) {
                    throw new ApiError(400, "You do not own this badge");
                }
                if (chosen.size() == ProfileStore.BADGE_SLOTS) {
                    throw new ApiError(400, "All badge slots are in use");
                }
                chosen.add(id);
            }
            profiles.worn(user.guid).clear();
            profiles.worn(user.guid).addAll(chosen);
            return badgeInfo(profiles, user);
        });

        // The catalogue of one type, each badge marked owned or not.
        server.route("user/new-badge-list", call -> {
            AppStore.User user = call.requireCaller();
            int type = call.integer("type", 1);
            JsonArray list = new JsonArray();
            for (ProfileStore.Badge badge : profiles.badges) {
                if (badge.type == type) {
                    list.add(badgeJson(profiles, user, badge));
                }
            }
            return VoiceRoomRoutes.onePage(list);
        });

        // The badges the caller wears, and how many slots there are.
        server.route("user/used-list", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (String id : profiles.worn(user.guid)) {
                list.add(badgeJson(profiles, user, profiles.badge(id)));
            }
            JsonObject json = VoiceRoomRoutes.onePage(list);
            json.addProperty("slot_num", ProfileStore.BADGE_SLOTS);
            return json;
        });

        // is_delete 0 wears the badges of ids, 1 takes them off.
        server.route("user/badge-ack", call -> {
            AppStore.User user = call.requireCaller();
            List<String> worn = profiles.worn(user.guid);
            for (String id : call.requireStr("ids").split(",")) {
                if (call.integer("is_delete", 0) == 1) {
                    worn.remove(id);
                } else if (!ProfileStore.setOf(profiles.ownedBadges, user.guid).contains(id)) {
                    throw new ApiError(400, "You do not own this badge");
                } else if (!worn.contains(id)) {
                    if (worn.size() >= ProfileStore.BADGE_SLOTS) {
                        throw new ApiError(400, "All badge slots are in use");
                    }
                    worn.add(id);
                }
            }
            return null;
        });

        server.route("user/badgeinfo", call -> {
            AppStore.User user = call.requireCaller();
            ProfileStore.Badge badge = profiles.badge(call.requireStr("uuid"));
            if (badge == null) {
                throw new ApiError(404, "No such badge");
            }
            return badgeJson(profiles, user, badge);
        });

        // ---- family members and couples ---------------------------------------------------------

        server.route("mall/family-table-list", call -> {
            call.requireCaller();
            JsonObject json = new JsonObject();
            json.add("tags", Json.strings(profiles.relationTitles));
            return json;
        });

        // Asks obj_user_id to become the caller's family member under title.
        server.route("mall/send-family-card", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User other = call.requireUser("obj_user_id");
            String title = call.requireStr("title");
            if (other == caller) {
                throw new ApiError(400, "You cannot add yourself");
            }
            for (ProfileStore.Family family : profiles.families) {
                if (family.joins(caller.guid) && family.joins(other.guid)) {
                    throw new ApiError(400, family.accepted ? "Already family members" : "A request is already waiting");
                }
            }
            if (profiles.familyOf(caller.guid).size() >= ProfileStore.FAMILY_LIMIT) {
                throw new ApiError(400, "The family is full");
            }
            profiles.newFamily(caller.guid, other.guid, title);
            return null;
        });

        // The requests waiting for the caller.
        server.route("mall/family-apply-list", call -> {
            AppStore.User caller = call.requireCaller();
            JsonArray list = new JsonArray();
            for (ProfileStore.Family family : profiles.families) {
                if (!family.accepted && family.to.equals(caller.guid)) {
                    list.add(familyJson(store, family, caller.guid));
                }
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            return json;
        });

        // type 1 accepts request id from apply_user, 2 refuses it.
        server.route("mall/family-apply", call -> {
            AppStore.User caller = call.requireCaller();
            ProfileStore.Family request = null;
            for (ProfileStore.Family family : profiles.families) {
                if (!family.accepted && family.id.equals(call.str("id")) && family.to.equals(caller.guid)) {
                    request = family;
                }
            }
            if (request == null) {
                throw new ApiError(404, "The request is gone");
            }
            if (call.integer("type", 0) == 1) {
                request.accepted = true;
            } else {
                profiles.families.remove(request);
            }
            return null;
        });

        // The family members of another_id.
        server.route("mall/family-list", call -> {
            call.requireCaller();
            AppStore.User user = call.requireUser("another_id");
            JsonArray list = new JsonArray();
            for (ProfileStore.Family family : profiles.familyOf(user.guid)) {
                list.add(familyJson(store, family, user.guid));
            }
            return list;
        });

        // An empty title ends the relation with another_id, any other renames it.
        server.route("mall/break-family-table", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.User other = call.requireUser("another_id");
            String title = call.str("title");
            for (ProfileStore.Family family : profiles.familyOf(caller.guid)) {
                if (family.joins(other.guid)) {
                    if (title == null || title.isEmpty()) {
                        profiles.families.remove(family);
                    } else {
                        family.title = title;
                    }
                    return null;
                }
            }
            throw new ApiError(404, "Not a family member");
        });

        // type 1 accepts the couple request of apply_user, 2 refuses it.
        server.route("mall/process-couple", call -> {
            AppStore.User caller = call.requireCaller();
            String from = call.requireStr("apply_user");
            if (!from.equals(profiles.coupleApplies.get(caller.guid))) {
                throw new ApiError(404, "The request is gone");
            }
            profiles.coupleApplies.remove(caller.guid);
            if (call.integer("type", 0) == 1) {
                if (profiles.coupleOf(from) != null || profiles.coupleOf(caller.guid) != null) {
                    throw new ApiError(400, "One of you already has a couple");
                }
                profiles.couples.add(new ProfileStore.Couple(from, caller.guid, AppStore.nowSeconds()));
            }
            return null;
        });

        // type "1" accepts the proposal of apply_user, "2" refuses it.
        server.route("gift/isagree-medding", call -> {
            AppStore.User caller = call.requireCaller();
            String from = call.requireStr("apply_user");
            if (!from.equals(profiles.weddingApplies.remove(caller.guid))) {
                throw new ApiError(404, "The proposal is gone");
            }
            if (call.integer("type", 0) == 1) {
                profiles.coupleOf(caller.guid).wedding = true;
            }
            return null;
        });

        server.route("user/certificate", call -> {
            ProfileStore.Couple couple = profiles.coupleOf(call.requireCaller().guid);
            if (couple == null || !couple.wedding) {
                throw new ApiError(400, "Only a married couple can ask for a certificate");
            }
            couple.certificateAsked = true;
            return null;
        });

        server.route("mall/couple-reward", call -> {
            call.requireCaller();
            JsonArray list = new JsonArray();
            for (String[] reward : profiles.coupleRewards) {
                JsonObject json = new JsonObject();
                json.addProperty("title", reward[0]);
                json.addProperty("desc", reward[1]);
                json.addProperty("img", "");
                list.add(json);
            }
            return list;
        });

        // The married couples, closest first.
        server.route("user/wedding-rank", call -> {
            AppStore.User caller = call.requireCaller();
            List<ProfileStore.Couple> married = new ArrayList<>();
            for (ProfileStore.Couple couple : profiles.couples) {
                if (couple.wedding) {
                    married.add(couple);
                }
            }
            married.sort(Comparator.comparingLong(c -> -profiles.coinsBetween(c.a, c.b, c.since)));
            JsonArray list = new JsonArray();
            for (ProfileStore.Couple couple : married) {
                JsonObject json = new JsonObject();
                json.add("user", marriageUser(store.user(couple.a)));
                json.add("another", marriageUser(store.user(couple.b)));
                json.addProperty("wedding_level", coupleLevel(profiles, couple));
                list.add(json);
            }
            return list;
        });

        // ---- ranks ------------------------------------------------------------------------------

        // type wealth (senders), stars (receivers), lives (rooms) or intimacy (pairs), over date_type
        // daily, weekly or monthly, by the coins of the gifts sent.
        server.route("rank/global", call -> {
            AppStore.User caller = call.requireCaller();
            String type = call.str("type");
            Map<String, long[]> totals = new LinkedHashMap<>();
            for (AppStore.GiftSent sent : profiles.giftsSince(periodStart(call.str("date_type")))) {
                String key = "wealth".equals(type) ? sent.senderGuid
                        : "stars".equals(type) ? sent.receiverGuid
                        : "lives".equals(type) ? sent.channelId
                        : sent.senderGuid.compareTo(sent.receiverGuid) < 0 ? sent.senderGuid + "," + sent.receiverGuid
                        : sent.receiverGuid + "," + sent.senderGuid;
                if (!key.isEmpty() && store.room(key) != null || !"lives".equals(type)) {
                    totals.computeIfAbsent(key, k -> new long[1])[0] += sent.coins;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> entry : ranked(totals)) {
                JsonObject json;
                if ("lives".equals(type)) {
                    AppStore.Room room = store.room(entry.getKey());
                    json = new JsonObject();
                    json.addProperty("channel_id", room.channelId);
                    json.addProperty("title", room.title);
                    json.addProperty("cover_image", store.cover(room));
                    json.addProperty("type", 1);
                    json.addProperty("live_type", room.liveType);
                } else {
                    String[] pair = entry.getKey().split(",");
                    json = store.simpleUserJson(store.user(pair[0]), caller);
                    if (pair.length == 2) {
                        json.add("userinfo", store.simpleUserJson(store.user(pair[1]), caller));
                    }
                }
                json.addProperty("golds", entry.getValue()[0]);
                json.addProperty("rank_num", list.size() + 1);
                json.addProperty("rank_type", type);
                list.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            json.addProperty("up_time", "Updated " + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .format(new java.util.Date()));
            return json;
        });

        // The users by the season points they claimed from achievements.
        server.route("rank/seasonal", call -> {
            AppStore.User caller = call.requireCaller();
            Map<String, long[]> totals = new LinkedHashMap<>();
            for (String guid : profiles.claimedTasks.keySet()) {
                if (profiles.seasonPoints(guid) > 0) {
                    totals.put(guid, new long[]{profiles.seasonPoints(guid)});
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> entry : ranked(totals)) {
                JsonObject json = store.simpleUserJson(store.user(entry.getKey()), caller);
                json.addProperty("total", entry.getValue()[0]);
                json.addProperty("rank_num", list.size() + 1);
                list.add(json);
            }
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("since_id", "");
            json.addProperty("season", profiles.season);
            return json;
        });

        // A room's senders (RankRoomEntity) by the coins of the gifts they sent in it today (daily) or this week
        // (weekly), with the room's total and the caller's own.
        server.route("rank/room", call -> {
            AppStore.User caller = call.requireCaller();
            AppStore.Room room = VoiceRoomRoutes.room(store, call);
            Map<String, long[]> totals = new LinkedHashMap<>();
            long total = 0;
            for (AppStore.GiftSent sent : profiles.giftsSince(periodStart("weekly".equals(call.str("type")) ? "weekly" : "daily"))) {
                if (sent.channelId.equals(room.channelId)) {
                    totals.computeIfAbsent(sent.senderGuid, k -> new long[1])[0] += sent.coins;
                    total += sent.coins;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> entry : ranked(totals)) {
                JsonObject json = store.simpleUserJson(store.user(entry.getKey()), caller);
                json.addProperty("golds", entry.getValue()[0]);
                json.addProperty("rank_num", list.size() + 1);
                list.add(json);
            }
            JsonObject mine = store.simpleUserJson(caller, caller);
            mine.addProperty("golds", totals.getOrDefault(caller.guid, new long[1])[0]);
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.addProperty("total_golds", total);
            json.add("user_info", mine);
            json.addProperty("up_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            return json;
        });
        // The rooms by the coins of the gifts sent in them this hour (hourly) or today (daily) (TrphyEntity), with the
        // caller's room: its trophies (the coins of all the gifts sent in it), their level and the room's stars.
        server.route("rank/room-trophy", call -> {
            call.requireCaller();
            AppStore.Room room = VoiceRoomRoutes.room(store, call);
            long now = AppStore.nowSeconds();
            long since = "daily".equals(call.str("type")) ? periodStart("daily") : now - now % 3600;
            Map<String, long[]> totals = new LinkedHashMap<>();
            for (AppStore.GiftSent sent : profiles.giftsSince(since)) {
                if (store.room(sent.channelId) != null) {
                    totals.computeIfAbsent(sent.channelId, k -> new long[1])[0] += sent.coins;
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, long[]> entry : ranked(totals)) {
                AppStore.Room other = store.room(entry.getKey());
                JsonObject json = new JsonObject();
                json.addProperty("channel_id", other.channelId);
                json.addProperty("title", other.title);
                json.addProperty("cover_image", store.cover(other));
                json.addProperty("live_type", other.liveType);
                json.addProperty("golds", String.valueOf(entry.getValue()[0]));
                json.addProperty("rank_num", list.size() + 1);
                list.add(json);
            }
            long trophies = VoiceRoomRoutes.roomDone(store, room)[0];
            int level = 0;
            while (level < TROPHY_LEVELS.length - 1 && trophies >= TROPHY_LEVELS[level + 1]) {
                level++;
            }
            JsonObject mine = new JsonObject();
            mine.addProperty("channel_id", room.channelId);
            mine.addProperty("title", room.title);
            mine.addProperty("trophy_now", trophies);
            mine.addProperty("trophy_next", TROPHY_LEVELS[Math.min(level + 1, TROPHY_LEVELS.length - 1)]);
            mine.addProperty("level_now", level);
            mine.addProperty("level_next", Math.min(level + 1, TROPHY_LEVELS.length - 1));
            mine.addProperty("room_level", VoiceRoomRoutes.roomStars(store, room));
            JsonObject json = new JsonObject();
            json.add("list", list);
            json.add("room", mine);
            json.addProperty("up_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            return json;
        });

        // ---- referral ---------------------------------------------------------------------------

        server.route("user/referral-info", call -> {
            JsonObject json = new JsonObject();
            json.addProperty("code", referralCode(call.requireCaller()));
            return json;
        });

        // Binds the caller to the inviter whose code is sent; the inviter is rewarded.
        server.route("user/referral-bind-by-code", call -> {
            AppStore.User caller = call.requireCaller();
            String code = call.requireStr("code").trim();
            AppStore.User inviter = null;
            for (AppStore.User user : store.users()) {
                inviter = referralCode(user).equalsIgnoreCase(code) ? user : inviter;
            }
            if (inviter == null) {
                throw new ApiError(404, "Invalid invitation code");
            }
            if (inviter == caller) {
                throw new ApiError(400, "You cannot use your own invitation code");
            }
            if (profiles.invitedBy.containsKey(caller.guid)) {
                throw new ApiError(400, "You have already used an invitation code");
            }
            profiles.invitedBy.put(caller.guid, inviter.guid);
            store.credit(inviter, ProfileStore.REFERRAL_REWARD, "referral");
            JsonObject json = store.userJson(caller, caller);
            json.addProperty("share_user", inviter.guid);
            return json;
        });

        // type invited: the users the caller invited; rank: the inviters by income; income: the
        // caller's referral income today and in all.
        server.route("user/referral-tab-info", call -> {
            AppStore.User caller = call.requireCaller();
            String type = call.str("type");
            JsonObject json = new JsonObject();
            JsonArray list = new JsonArray();
            if ("income".equals(type)) {
                json.addProperty("today", String.valueOf(referralIncome(caller, periodStart("daily"))));
                json.addProperty("total", String.valueOf(referralIncome(caller, 0)));
            } else if ("rank".equals(type)) {
                Map<String, long[]> totals = new LinkedHashMap<>();
                for (String inviter : profiles.invitedBy.values()) {
                    totals.computeIfAbsent(inviter, k -> new long[1])[0] += ProfileStore.REFERRAL_REWARD;
                }
                for (Map.Entry<String, long[]> entry : ranked(totals)) {
                    JsonObject user = store.simpleUserJson(store.user(entry.getKey()), caller);
                    user.addProperty("exp", String.valueOf(entry.getValue()[0]));
                    list.add(user);
                }
            } else {
                for (Map.Entry<String, String> invited : profiles.invitedBy.entrySet()) {
                    if (invited.getValue().equals(caller.guid)) {
                        list.add(store.simpleUserJson(store.user(invited.getKey()), caller));
                    }
                }
            }
            json.add("list", list);
            json.addProperty("since_id", "");
            return json;
        });
    }

    /** The profile extras of user/profile-info: the gift wall, top supporters, family cards and couple of user. */
    static void addProfileInfo(AppStore store, AppStore.User user, JsonObject json) {
        ProfileStore profiles = store.profiles;
        JsonArray wall = new JsonArray();
        for (JsonElement gift : giftWall(store, user)) {
            if (gift.getAsJsonObject().get("receive_num").getAsInt() > 0) {
                wall.add(gift);
            }
        }
        json.add("gift_wall", wall);
        Map<String, long[]> supporters = new LinkedHashMap<>();
        for (AppStore.GiftSent sent : store.giftsSent()) {
            if (sent.receiverGuid.equals(user.guid)) {
                supporters.computeIfAbsent(sent.senderGuid, k -> new long[1])[0] += sent.coins;
            }
        }
        JsonArray top = new JsonArray();
        for (Map.Entry<String, long[]> entry : ranked(supporters)) {
            JsonObject supporter = store.simpleUserJson(store.user(entry.getKey()), user);
            supporter.addProperty("value", String.valueOf(entry.getValue()[0]));
            top.add(supporter);
        }
        json.add("top_supporters", top);
        JsonArray family = new JsonArray();
        for (ProfileStore.Family relation : profiles.familyOf(user.guid)) {
            family.add(familyJson(store, relation, user.guid));
        }
        json.add("family_card", family);
        int applies = 0;
        for (ProfileStore.Family relation : profiles.families) {
            applies += !relation.accepted && relation.to.equals(user.guid) ? 1 : 0;
        }
        json.addProperty("apply_count", applies);
        ProfileStore.Couple couple = profiles.coupleOf(user.guid);
        if (couple != null) {
            json.add("couple", coupleJson(store, couple, user));
        }
    }

    /** What user/peek adds for the profile's header: the badges worn, achievements claimed, couple. */
    static void addPeek(AppStore store, AppStore.User user, JsonObject json) {
        ProfileStore profiles = store.profiles;
        List<String> images = new ArrayList<>();
        for (String id : profiles.worn(user.guid)) {
            images.add(profiles.badge(id).image());
        }
        json.addProperty("badge_list", String.join(",", images));
        json.addProperty("achievement_count", ProfileStore.setOf(profiles.claimedTasks, user.guid).size());
        ProfileStore.Couple couple = profiles.coupleOf(user.guid);
        if (couple != null) {
            json.add("couple", coupleJson(store, couple, user));
        }
    }

    /** What app/ini adds: the couple, wedding and family requests waiting for the user. */
    static void addRequests(AppStore store, AppStore.User user, JsonObject json) {
        ProfileStore profiles = store.profiles;
        if (profiles.coupleApplies.containsKey(user.guid)) {
            json.add("couple_apply", store.simpleUserJson(store.user(profiles.coupleApplies.get(user.guid)), user));
        }
        if (profiles.weddingApplies.containsKey(user.guid)) {
            AppStore.User from = store.user(profiles.weddingApplies.get(user.guid));
            JsonObject wedding = marriageUser(from);
            wedding.addProperty("apply_user", from.guid);
            wedding.addProperty("msg", from.username + " wants to marry you");
            json.add("wedding_apply", wedding);
        }
        for (ProfileStore.Family family : profiles.families) {
            if (!family.accepted && family.to.equals(user.guid)) {
                json.add("current_apply", familyJson(store, family, user.guid));
                break;
            }
        }
    }

    private static JsonArray giftWall(AppStore store, AppStore.User user) {
        JsonArray list = new JsonArray();
        for (AppStore.Gift gift : store.gifts(null)) {
            int received = 0;
            for (AppStore.GiftSent sent : store.giftsSent()) {
                received += sent.receiverGuid.equals(user.guid) && sent.gift == gift ? sent.count : 0;
            }
            JsonObject json = new JsonObject();
            json.addProperty("id", gift.guid);
            json.addProperty("guid", gift.guid);
            json.addProperty("name", gift.name);
            json.addProperty("image", "");
            json.addProperty("gift_level", gift.category);
            json.addProperty("receive_num", received);
            list.add(json);
        }
        return list;
    }

    private static JsonObject taskJson(ProfileStore profiles, AppStore.User user, ProfileStore.Task task) {
        long progress = profiles.progress(user, task);
        JsonObject json = new JsonObject();
        json.addProperty("id", task.id);
        json.addProperty("title", task.title);
        json.addProperty("target", task.target);
        json.addProperty("point", task.points);
        json.addProperty("current_progress", Math.min(progress, task.goal));
        json.addProperty("total_progress", task.goal);
        json.addProperty("status", ProfileStore.setOf(profiles.claimedTasks, user.guid).contains(task.id) ? 3
                : progress >= task.goal ? 2 : 1);
        json.add("img", Json.strings(java.util.Collections.singletonList(profiles.badge(task.badgeId).image())));
        return json;
    }

    private static JsonObject badgeJson(ProfileStore profiles, AppStore.User user, ProfileStore.Badge badge) {
        JsonObject json = new JsonObject();
        json.addProperty("id", badge.id);
        json.addProperty("uuid", badge.id);
        json.addProperty("type", String.valueOf(badge.type));
        json.addProperty("title", badge.title);
        json.addProperty("remark", badge.remark);
        json.addProperty("img_url", badge.image());
        json.addProperty("is_own", ProfileStore.setOf(profiles.ownedBadges, user.guid).contains(badge.id) ? 1 : 0);
        json.addProperty("is_use", profiles.worn(user.guid).contains(badge.id) ? 1 : 0);
        return json;
    }

    /** BadgeInfoEntity of MyBadgeActivity: the owned badges, the worn ones sorted; ids are catalogue numbers. */
    private static JsonObject badgeInfo(ProfileStore profiles, AppStore.User user) {
        JsonArray list = new JsonArray();
        for (String id : ProfileStore.setOf(profiles.ownedBadges, user.guid)) {
            list.add(numbered(profiles, user, id));
        }
        JsonArray setting = new JsonArray();
        for (String id : profiles.worn(user.guid)) {
            JsonObject json = numbered(profiles, user, id);
            json.addProperty("sort", setting.size() + 1);
            setting.add(json);
        }
        JsonObject json = new JsonObject();
        json.add("list", list);
        json.add("setting", setting);
        json.addProperty("slot_num", ProfileStore.BADGE_SLOTS);
        return json;
    }

    private static JsonObject numbered(ProfileStore profiles, AppStore.User user, String id) {
        JsonObject json = badgeJson(profiles, user, profiles.badge(id));
        json.addProperty("id", String.valueOf(profiles.badges.indexOf(profiles.badge(id)) + 1));
        return json;
    }

    /** The relation as FamilyRelationEntity, seen from guid: the other member, the title, the closeness. */
    private static JsonObject familyJson(AppStore store, ProfileStore.Family family, String guid) {
        AppStore.User other = store.user(family.other(guid));
        long exp = store.profiles.coinsBetween(family.from, family.to, 0);
        JsonObject json = new JsonObject();
        json.addProperty("id", family.id);
        json.addProperty("user_id", other.guid);
        json.addProperty("username", other.username);
        json.addProperty("avatar", other.avatar);
        json.addProperty("title", family.title);
        json.addProperty("level", 1 + exp / ProfileStore.LEVEL_EXP);
        json.addProperty("next_level", 2 + exp / ProfileStore.LEVEL_EXP);
        json.addProperty("exp", exp % ProfileStore.LEVEL_EXP);
        json.addProperty("next_exp", ProfileStore.LEVEL_EXP);
        return json;
    }

    private static long coupleLevel(ProfileStore profiles, ProfileStore.Couple couple) {
        return 1 + profiles.coinsBetween(couple.a, couple.b, couple.since) / ProfileStore.LEVEL_EXP;
    }

    /** The couple as ProflieInfoEntity seen by user: user on the left, the partner on the right. */
    private static JsonObject coupleJson(AppStore store, ProfileStore.Couple couple, AppStore.User user) {
        ProfileStore profiles = store.profiles;
        long exp = profiles.coinsBetween(couple.a, couple.b, couple.since);
        long level = coupleLevel(profiles, couple);
        JsonObject json = new JsonObject();
        json.add("left_user", store.simpleUserJson(user, user));
        json.add("right_user", store.simpleUserJson(store.user(couple.other(user.guid)), user));
        json.addProperty("day", String.valueOf(1 + (AppStore.nowSeconds() - couple.since) / 86400));
        json.addProperty("level", "Lv" + level);
        json.addProperty("nextLevel", "Lv" + (level + 1));
        json.addProperty("exp", String.valueOf(exp % ProfileStore.LEVEL_EXP));
        json.addProperty("nextExp", String.valueOf(ProfileStore.LEVEL_EXP));
        json.addProperty("is_wedding", couple.wedding ? 1 : 0);
        json.addProperty("wedding_level", level);
        json.addProperty("wedding_exp", exp % ProfileStore.LEVEL_EXP);
        json.addProperty("nextWeddingExp", ProfileStore.LEVEL_EXP);
        json.addProperty("nextWeddingLevel", level + 1);
        json.addProperty("wedding_day", 1 + (AppStore.nowSeconds() - couple.since) / 86400);
        json.addProperty("is_certificate", couple.certificateAsked ? 1 : 0);
        return json;
    }

    private static JsonObject marriageUser(AppStore.User user) {
        JsonObject json = new JsonObject();
        json.addProperty("user_id", user.guid);
        json.addProperty("username", user.username);
        json.addProperty("avatar", user.avatar);
        json.addProperty("avatar_small", user.avatar);
        return json;
    }

    private static String referralCode(AppStore.User user) {
        return String.valueOf(user.id);
    }

    private static long referralIncome(AppStore.User user, long since) {
        long coins = 0;
        for (AppStore.CoinEntry entry : user.coinLog) {
            coins += "referral".equals(entry.reason) && entry.at >= since ? entry.amount : 0;
        }
        return coins;
    }

    /** The trophies (coins of the gifts sent in a room) at which each of a room's trophy levels 0-9 starts. */
    static final long[] TROPHY_LEVELS = {0, 1000, 5000, 20000, 50000, 100000, 300000, 600000, 1000000, 2000000};

    /** The entries by their total, highest first. */
    private static List<Map.Entry<String, long[]>> ranked(Map<String, long[]> totals) {
        List<Map.Entry<String, long[]>> list = new ArrayList<>(totals.entrySet());
        list.sort(Comparator.comparingLong(entry -> -entry.getValue()[0]));
        return list;
    }

    /** The start (seconds, UTC) of today, this week (from Monday) or this month; daily when none is named. */
    static long periodStart(String dateType) {
        Calendar day = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if ("weekly".equals(dateType)) {
            day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        } else if ("monthly".equals(dateType)) {
            day.set(Calendar.DAY_OF_MONTH, 1);
        }
        return day.getTimeInMillis() / 1000L;
    }
}
