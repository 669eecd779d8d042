/*
 * Part of the stand-in for the app's own API server (see AppServer): families (guild/*), campaigns
 * (campaign/*), room events (activity/*, event/*), the raffle (game/*ticket-wheel*, mall/voucher-*) and
 * slash (game/slash-*), answered from FamilyEventStore.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.FamilyEventStore.array;
import static appserver.FamilyEventStore.obj;

final class FamilyEventRoutes {

    private FamilyEventRoutes() {
    }

    /** Minutes the family's hosts spent in its rooms, by "guild guid/week start"; the weekly time task's target. */
    static final Map<String, Long> HOSTED = new java.util.concurrent.ConcurrentHashMap<>();
    static final long HOSTED_TARGET = 600;

    static void register(AppServer server, AppStore store) {
        FamilyEventStore data = store.familyEvents;

        // ---- campaigns: the operator's list; the leaders ranked by the coins of the gifts in its time
        server.route("campaign/list", call -> {
            call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            data.campaigns.forEach(campaign -> list.add(campaignJson(campaign)));
            return array(list);
        });
        server.route("campaign/detail", call -> {
            call.requireCaller();
            return campaignJson(campaign(data, call.requireStr("id")));
        });
        server.route("campaign/leader-board", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Campaign campaign = campaign(data, call.requireStr("id"));
            Map<String, Long> coins = new LinkedHashMap<>();
            for (AppStore.GiftSent sent : store.giftsSent()) {
                if (sent.at >= campaign.begin && sent.at <= campaign.end) {
                    coins.merge(campaign.bySender ? sent.senderGuid : sent.receiverGuid, sent.coins, Long::sum);
                }
            }
            List<Map.Entry<String, Long>> ranked = new ArrayList<>(coins.entrySet());
            ranked.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            List<JsonObject> rows = new ArrayList<>();
            for (Map.Entry<String, Long> entry : ranked) {
                AppStore.User user = store.user(entry.getKey());
                AppStore.Room room = store.roomOf(user, 16);
                rows.add(obj("guid", user.guid, "username", user.username, "avatar", user.avatar,
                        "value", String.valueOf(entry.getValue()), "order", rows.size() + 1,
                        "channel_id", room == null ? "" : room.channelId, "live_type", 16));
            }
            return obj("info", campaignJson(campaign), "leaderboard", array(rows));
        });

        // ---- the raffle: spins cost raffle credit (php); each draws a slot of vouchers into the bag
        server.route("game/ticket-wheel-info", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> slots = new ArrayList<>();
            data.prizes.forEach(prize -> slots.add(prizeJson(prize)));
            List<JsonObject> log = new ArrayList<>();
            for (int i = data.wins.size() - 1; i >= 0 && log.size() < 20; i--) {
                FamilyEventStore.Win win = data.wins.get(i);
                AppStore.User user = store.user(win.guid);
                log.add(obj("title", win.prize.title, "img", "", "prize_skin", win.prize.title, "username", user.username,
                        "user_id", user.guid, "avatar_small", user.avatar, "created_at", String.valueOf(win.at)));
            }
            JsonArray price = new JsonArray();
            for (int times : new int[]{1, 10}) {
                price.add(obj("times", times, "price", times * FamilyEventStore.SPIN_PRICE, "text", times + " Spin"));
            }
            int credit = data.bag(caller).credit;
            return obj("prize_list", array(slots), "win_prize_log", array(log), "price", price, "credit_balance", credit,
                    "tickets", String.valueOf(credit), "u_coin", String.valueOf(caller.gold), "ml_group_id", "raffle");
        });
        server.route("game/start-ticket-wheel", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Bag bag = data.bag(caller);
            // 10 spins at once; 1 (or -1, shown without the wheel turning) spins once. The room's raffle sends the
            // price of its option (1 or 10 spins) instead.
            int spins = call.integer("spin_num", call.integer("price", 0) / FamilyEventStore.SPIN_PRICE) == 10 ? 10 : 1;
            if (bag.credit < spins * FamilyEventStore.SPIN_PRICE) {
                throw new ApiError(501, "Not enough raffle credit, please top up");
            }
            bag.credit -= spins * FamilyEventStore.SPIN_PRICE;
            List<JsonObject> won = new ArrayList<>();
            for (int i = 0; i < spins; i++) {
                FamilyEventStore.Prize prize = data.prizes.get(data.random.nextInt(data.prizes.size()));
                if (prize.level.equals("epic")) {
                    bag.epic += prize.vouchers;
                } else {
                    bag.normal += prize.vouchers;
                }
                data.wins.add(new FamilyEventStore.Win(caller.guid, prize));
                won.add(prizeJson(prize));
            }
            // id: the last prize won, where the room's raffle wheel stops.
            return obj("prize", array(won), "id", won.get(won.size() - 1).get("id").getAsString(),
                    "credit_balance", bag.credit, "voucher_num", vouchersJson(bag), "u_diamond",
                    String.valueOf(caller.diamond), "u_coin", String.valueOf(caller.gold));
        });

        registerSlash(server, store, data);
        registerEvents(server, store, data);
        registerGuilds(server, store, data);

        // ---- the redeem center: skins for vouchers (a code), or vouchers sold back for gems (diamonds)
        server.route("mall/voucher-skin-list", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            for (FamilyEventStore.Skin skin : data.skins) {
                list.add(obj("id", skin.id, "skin_name", skin.name, "name", skin.name, "img", "", "level", skin.level,
                        "price", String.valueOf(skin.price), "voucher_img", "", "gem_price", String.valueOf(skin.gems)));
            }
            return obj("list", array(list), "voucher_num", vouchersJson(data.bag(caller)),
                    "gem_price", obj("normal", data.skins.get(0).gems, "epic", data.skins.get(1).gems));
        });
        server.route("mall/voucher-skin", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Skin skin = payVouchers(data, caller, call.requireStr("skin_id"));
            String to = call.str("to_user_id");
            AppStore.User owner = to == null || to.isEmpty() ? caller : call.requireUser("to_user_id");
            String code = skin.id.toUpperCase() + "-" + store.randomHex(8).toUpperCase();
            data.bag(owner).codes.add(code);
            return obj("id", skin.id, "skin_name", skin.name, "img", "", "code", code,
                    "voucher_num", vouchersJson(data.bag(caller)));
        });
        server.route("mall/voucher-gem", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Skin skin = payVouchers(data, caller, call.requireStr("skin_id"));
            caller.diamond += skin.gems;
            return obj("id", skin.id, "gem_price", String.valueOf(skin.gems), "voucher_num", vouchersJson(data.bag(caller)));
        });
    }

    private static void registerGuilds(AppServer server, AppStore store, FamilyEventStore data) {
        server.route("guild/create", call -> {
            AppStore.User caller = call.requireCaller();
            String name = call.requireStr("name").trim();
            if (data.guildOf(caller.guid) != null) {
                throw new ApiError(400, "You are already in a family");
            }
            FamilyEventStore.Guild guild = new FamilyEventStore.Guild("g" + store.randomHex(12), 80001 + data.guilds.size(),
                    caller.guid);
            guild.name = name;
            guild.nickname = call.requireStr("nickname");
            guild.description = call.str("description") == null ? "" : call.str("description");
            guild.avatar = call.requireStr("avatar");
            guild.roles.put(caller.guid, "owner");
            guild.joined.put(caller.guid, AppStore.nowSeconds());
            data.guilds.add(guild);
            RongIMClient.setGroupMembers(guild.guid, guild.roles.keySet());
            return data.guildJson(guild, caller);
        });
        server.route("guild/edit", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = managed(data, call.requireStr("guid"), caller, "owner", "coowner");
            String name = call.str("name");
            guild.name = name == null || name.isEmpty() ? guild.name : name;
            guild.description = call.str("description") == null ? guild.description : call.str("description");
            String avatar = call.str("avatar");
            guild.avatar = avatar == null || avatar.isEmpty() ? guild.avatar : avatar;
            return data.guildJson(guild, caller);
        });
        server.route("guild/info", call -> data.guildJson(data.guild(call.requireStr("guid")), call.requireCaller()));
        // type 1 asks to join (through share_user's invitation or not), 2 takes the request back.
        server.route("guild/apply", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            if (call.integer("type", 1) == 2) {
                guild.applicants.remove(caller.guid);
            } else if (data.guildOf(caller.guid) != null) {
                throw new ApiError(400, "You are already in a family");
            } else {
                guild.applicants.put(caller.guid, AppStore.nowSeconds());
            }
            return new JsonPrimitive(true);
        });
        server.route("guild/apply-list", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = managed(data, call.requireStr("guild_guid"), caller, "owner", "coowner", "admin");
            List<JsonObject> users = new ArrayList<>();
            guild.applicants.forEach((guid, at) -> users.add(memberJson(store, data, guild, guid, at)));
            return obj("data", array(users), "since_id", "");
        });
        // type 1 takes the asking user in as a member, 2 turns the request down.
        server.route("guild/process", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = managed(data, call.requireStr("guild_guid"), caller, "owner", "coowner", "admin");
            AppStore.User user = call.requireUser("user_id");
            if (guild.applicants.remove(user.guid) == null) {
                throw new ApiError(400, "No such request");
            }
            if (call.integer("type", 1) == 1) {
                FamilyEventStore.Guild other = data.guildOf(user.guid);
                if (other != null && other.roles.containsKey(user.guid)) {
                    throw new ApiError(400, "Already in a family");
                }
                guild.roles.put(user.guid, "member");
                guild.joined.put(user.guid, AppStore.nowSeconds());
                // The family chat (an IM group) gets the new member, who is announced in it.
                RongIMClient.setGroupMembers(guild.guid, guild.roles.keySet());
                RongIMClient.publishToGroup(guild.guid, user.guid, TextMessage.obtain(user.username + " joined the family"));
            }
            return null;
        });
        server.route("guild/member", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            List<JsonObject> users = new ArrayList<>();
            guild.roles.keySet().forEach(guid -> users.add(memberJson(store, data, guild, guid, guild.joined.get(guid))));
            return obj("data", array(users), "page", call.integer("page", 1), "page_size", users.size(), "total_page", 1);
        });
        // The owner makes a member co-owner or admin, or a member again; co-owners do it for admins.
        server.route("guild/role", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            String role = call.requireStr("role");
            AppStore.User user = call.requireUser("user_id");
            String now = guild.roles.get(user.guid);
            String by = guild.roles.get(caller.guid);
            boolean owner = "owner".equals(by);
            if (now == null || now.equals("owner") || !List.of("coowner", "admin", "member").contains(role)
                    || !(owner || ("coowner".equals(by) && !role.equals("coowner") && !now.equals("coowner")))) {
                throw new ApiError(403, "You cannot give this role");
            }
            guild.roles.put(user.guid, role);
            return null;
        });
        server.route("guild/kick", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = managed(data, call.requireStr("guild_guid"), caller, "owner", "coowner", "admin");
            AppStore.User user = call.requireUser("user_id");
            if (!guild.roles.containsKey(user.guid) || guild.manager(user.guid) && !"owner".equals(guild.roles.get(caller.guid))
                    || user.guid.equals(guild.owner)) {
                throw new ApiError(403, "You cannot remove this member");
            }
            guild.roles.remove(user.guid);
            RongIMClient.setGroupMembers(guild.guid, guild.roles.keySet());
            return null;
        });
        server.route("guild/leave", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            if (caller.guid.equals(guild.owner)) {
                throw new ApiError(400, "The owner cannot leave the family");
            }
            guild.roles.remove(caller.guid);
            RongIMClient.setGroupMembers(guild.guid, guild.roles.keySet());
            return null;
        });
        // The voice rooms of the members, as UnionRoomEntity.
        server.route("guild/family-room", call -> {
            call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            List<JsonObject> rooms = new ArrayList<>();
            for (AppStore.Room room : store.rooms()) {
                if (guild.roles.containsKey(room.ownerGuid) && room.live) {
                    rooms.add(obj("channel_id", room.channelId, "title", room.title, "cover_image", store.cover(room),
                            "live_type", room.liveType, "user_id", room.ownerGuid, "role", guild.roles.get(room.ownerGuid),
                            "audience_count", room.audience.size(), "family_nickname", guild.nickname, "country", "",
                            "password", room.password.isEmpty() ? 0 : 1, "week_show_level", 1));
                }
            }
            return array(rooms);
        });
        server.route("guild/level-info", call -> {
            call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            long exp = data.exp(guild, 0, Long.MAX_VALUE);
            int level = FamilyEventStore.step(FamilyEventStore.LEVEL_EXP, exp);
            long[] starts = FamilyEventStore.LEVEL_EXP;
            List<JsonObject> levels = new ArrayList<>();
            for (int i = 1; i <= starts.length; i++) {
                levels.add(obj("level", i, "member", 10 + 10 * i, "admin", i, "coowner", 1 + i / 3));
            }
            return obj("level_info", obj("current_level", level, "max_level", starts.length, "avatar", guild.avatar,
                    "total_exp", String.valueOf(exp), "total_last_exp", String.valueOf(starts[level - 1]),
                    "total_next_exp", String.valueOf(starts[Math.min(level, starts.length - 1)])), "level_list", array(levels));
        });
        // This week's tasks: the weekly rank's EXP and the members it takes.
        server.route("guild/task-list", call -> {
            call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            long week = data.exp(guild, FamilyEventStore.weekStart(0), Long.MAX_VALUE);
            long target = FamilyEventStore.WEEK_EXP[Math.min(FamilyEventStore.step(FamilyEventStore.WEEK_EXP, week),
                    FamilyEventStore.WEEK_EXP.length - 1)];
            JsonArray tasks = new JsonArray();
            tasks.add(obj("type", "exp", "desc", "Receive gifts worth " + target + " coins", "rate", week + "/" + target,
                    "status", week >= target ? 1 : 0));
            tasks.add(obj("type", "member", "desc", "Have 5 members", "rate", guild.roles.size() + "/5",
                    "status", guild.roles.size() >= 5 ? 1 : 0));
            long hosted = HOSTED.getOrDefault(guild.guid + "/" + FamilyEventStore.weekStart(0), 0L);
            tasks.add(obj("type", "time", "desc", "Host the family's rooms for " + HOSTED_TARGET + " minutes",
                    "rate", hosted + "/" + HOSTED_TARGET, "status", hosted >= HOSTED_TARGET ? 1 : 0));
            return obj("salary_text", "This week: " + week / FamilyEventStore.COINS_A_POINT + " points", "list", tasks,
                    "date", java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString(),
                    "instructions", "Every " + FamilyEventStore.COINS_A_POINT + " coins of gifts a member receives make a point.");
        });
        // The family room's timer (every 10 minutes while it is open): its host's 10 minutes count toward this
        // week's time task of the family. Only a member's own room of that family counts.
        server.route("guild/task-time-report", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            AppStore.Room room = VoiceRoomRoutes.room(store, call);
            if (!room.ownerGuid.equals(caller.guid) || !guild.roles.containsKey(caller.guid) || !room.live) {
                throw new ApiError(403, "Only the host of the family's open room reports its time");
            }
            HOSTED.merge(guild.guid + "/" + FamilyEventStore.weekStart(0), 10L, Long::sum);
            return null;
        });
        registerBonus(server, store, data);
        registerRewards(server, store, data);
    }

    /** The family the caller manages in one of the roles; any other caller is refused. */
    private static FamilyEventStore.Guild managed(FamilyEventStore data, String guid, AppStore.User caller, String... roles) {
        FamilyEventStore.Guild guild = data.guild(guid);
        if (!List.of(roles).contains(guild.roles.get(caller.guid))) {
            throw new ApiError(403, "Only the family's managers can do this");
        }
        return guild;
    }

    /** A member or applicant as UnionUserEntity; contribution is this week's. */
    private static JsonObject memberJson(AppStore store, FamilyEventStore data, FamilyEventStore.Guild guild, String guid, long at) {
        AppStore.User user = store.user(guid);
        boolean member = guild.roles.containsKey(guid);
        return obj("guid", guid, "username", user.username, "avatar", user.avatar, "avatar_small", user.avatar,
                "level", user.level, "role", guild.roles.getOrDefault(guid, ""), "date", java.time.LocalDate.ofEpochDay(at / 86400).toString(),
                "contribution", member ? data.contribution(guild, guid, FamilyEventStore.weekStart(0), Long.MAX_VALUE) : 0);
    }

    /** A member's bonus points: earned from the gifts received, redeemed for coins, diamonds or php. */
    private static void registerBonus(AppServer server, AppStore store, FamilyEventStore data) {
        server.route("guild/get-salary-info", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = member(data, caller);
            long last = data.contribution(guild, caller.guid, FamilyEventStore.weekStart(1), FamilyEventStore.weekStart(0));
            return obj("current", String.valueOf(data.points(guild, caller.guid)),
                    "last_week", String.valueOf(last / FamilyEventStore.COINS_A_POINT),
                    "exchange_rate", obj("coin", "100", "diamond", "100", "php", "1"));
        });
        // type "record": the redeemed bonuses; otherwise the points earned each week, newest first.
        server.route("guild/salary-log", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = member(data, caller);
            List<JsonObject> list = new ArrayList<>();
            if ("record".equals(call.str("type"))) {
                data.redeems.stream().filter(redeem -> redeem.guid.equals(caller.guid)).forEach(redeem -> list.add(0,
                        obj("action_note", redeem.title, "create", String.valueOf(redeem.at), "get_salary", "-" + redeem.points)));
            } else {
                for (int week = 0; FamilyEventStore.weekStart(week) + 7 * 86400 > guild.joined.get(caller.guid); week++) {
                    long points = data.contribution(guild, caller.guid, FamilyEventStore.weekStart(week),
                            week == 0 ? Long.MAX_VALUE : FamilyEventStore.weekStart(week - 1)) / FamilyEventStore.COINS_A_POINT;
                    list.add(obj("action_note", "Week of " + java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY)
                            .minusWeeks(week), "create", String.valueOf(FamilyEventStore.weekStart(week)), "get_salary", "+" + points));
                }
            }
            return obj("list", array(list), "since_id", "");
        });
        server.route("guild/salary-redeem-list", call -> {
            call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            for (String[] product : REDEEMS) {
                list.add(obj("product_id", product[0], "type", product[1], "title", product[2], "points", product[3],
                        "price", product[3] + " points", "image", ""));
            }
            return array(list);
        });
        // Php goes to a PayPal account, with the code that withdraw/verify-paypal sent to it.
        server.route("withdraw/verify-paypal", call -> {
            AppStore.User caller = call.requireCaller();
            String code = String.valueOf(100000 + data.random.nextInt(900000));
            data.paypalCodes.put(caller.guid, call.requireStr("email") + ":" + code);
            System.out.println("[appserver] PayPal code to " + call.str("email") + ": " + code);
            return null;
        });
        server.route("guild/salary-redeem", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = member(data, caller);
            String[] product = java.util.Arrays.stream(REDEEMS).filter(item -> item[0].equals(call.str("product_id")))
                    .findFirst().orElseThrow(() -> new ApiError(404, "No such item"));
            long points = Long.parseLong(product[3]);
            if (data.points(guild, caller.guid) < points) {
                throw new ApiError(400, "Not enough points");
            }
            if (product[1].equals("php") && !(call.str("paypal_email") + ":" + call.str("verify_code"))
                    .equals(data.paypalCodes.remove(caller.guid))) {
                throw new ApiError(400, "Wrong verification code");
            }
            if (product[1].equals("coin")) {
                store.credit(caller, points * 100, "family bonus");
            } else if (product[1].equals("diamond")) {
                caller.diamond += points * 100;
            }
            data.redeems.add(new FamilyEventStore.Redeem(caller.guid, product[2], points));
            return obj("current", String.valueOf(data.points(guild, caller.guid)));
        });
        // The family's reward this week (its points), its tasks, and for the owner the members' share.
        server.route("guild/point-info", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = data.guild(call.requireStr("guild_guid"));
            long week = data.exp(guild, FamilyEventStore.weekStart(0), Long.MAX_VALUE);
            long target = FamilyEventStore.WEEK_EXP[Math.min(FamilyEventStore.step(FamilyEventStore.WEEK_EXP, week),
                    FamilyEventStore.WEEK_EXP.length - 1)];
            JsonArray tasks = new JsonArray();
            tasks.add(obj("title", "Weekly EXP", "current", week, "target", target));
            tasks.add(obj("title", "Members", "current", guild.roles.size(), "target", 5));
            long mine = data.contribution(guild, caller.guid, FamilyEventStore.weekStart(0), Long.MAX_VALUE);
            return obj("receive_money", String.valueOf(week / FamilyEventStore.COINS_A_POINT),
                    "next_receive_money", "Next rank at " + target + " EXP", "task", tasks,
                    "rank", "owner".equals(guild.roles.get(caller.guid)) ? array(memberRewards(store, data, guild)) : new JsonArray(),
                    "members", obj("receive_money", String.valueOf(mine / FamilyEventStore.COINS_A_POINT),
                            "next_receive_money", "", "task", new JsonArray()));
        });
    }

    /** Where a member's php is paid (type 1 GCash, 2 stars); the weekly rewards of the family or the caller. */
    private static void registerRewards(AppServer server, AppStore store, FamilyEventStore data) {
        server.route("guild/getgcash", call -> {
            String[] account = data.payouts.getOrDefault(call.requireCaller().guid, new String[]{"1", "", "+63"});
            return obj("type", Integer.parseInt(account[0]), "account", account[1], "code", account[2]);
        });
        server.route("guild/bindgcash", call -> {
            AppStore.User caller = call.requireCaller();
            data.payouts.put(caller.guid, new String[]{String.valueOf(call.integer("type", 1)), call.requireStr("account"),
                    call.str("code")});
            return null;
        });
        // Each week since the caller joined: the family's points (role owner) or the caller's own.
        server.route("guild/reward-history", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Guild guild = member(data, caller);
            boolean owner = "owner".equals(call.str("role"));
            List<JsonObject> list = new ArrayList<>();
            for (int week = 0; FamilyEventStore.weekStart(week) + 7 * 86400 > guild.joined.get(caller.guid); week++) {
                long from = FamilyEventStore.weekStart(week);
                long until = week == 0 ? Long.MAX_VALUE : FamilyEventStore.weekStart(week - 1);
                long coins = owner ? data.exp(guild, from, until) : data.contribution(guild, caller.guid, from, until);
                list.add(obj("date", java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).minusWeeks(week).toString(),
                        "title", guild.name, "reward", String.valueOf(coins / FamilyEventStore.COINS_A_POINT), "star", (int) coins));
            }
            return array(list);
        });
        server.route("guild/members-rewards", call -> {
            call.requireCaller();
            List<JsonObject> list = memberRewards(store, data, data.guild(call.requireStr("guild_guid")));
            return obj("data", array(list), "page", 1, "page_size", list.size(), "totalPage", 1, "since_id", "");
        });
    }

    /** The members' points this week, most first (receive_star: the coins they came from). */
    private static List<JsonObject> memberRewards(AppStore store, FamilyEventStore data, FamilyEventStore.Guild guild) {
        List<JsonObject> list = new ArrayList<>();
        for (String guid : guild.roles.keySet()) {
            AppStore.User user = store.user(guid);
            long coins = data.contribution(guild, guid, FamilyEventStore.weekStart(0), Long.MAX_VALUE);
            list.add(obj("user_id", guid, "username", user.username, "avatar", user.avatar,
                    "receive_money", String.valueOf(coins / FamilyEventStore.COINS_A_POINT), "receive_star", (int) coins));
        }
        list.sort((a, b) -> b.get("receive_star").getAsInt() - a.get("receive_star").getAsInt());
        return list;
    }

    /** What a member can redeem points for: id, type, title, points. */
    private static final String[][] REDEEMS = {{"coin100", "coin", "100 Coins", "1"}, {"diamond100", "diamond", "100 Diamonds", "1"},
            {"php50", "php", "50 PHP", "50"}};

    /** The caller's family (as a member); others are refused. */
    private static FamilyEventStore.Guild member(FamilyEventStore data, AppStore.User caller) {
        FamilyEventStore.Guild guild = data.guildOf(caller.guid);
        if (guild == null || !guild.roles.containsKey(caller.guid)) {
            throw new ApiError(400, "You are not in a family");
        }
        return guild;
    }

    private static void registerEvents(AppServer server, AppStore store, FamilyEventStore data) {
        server.route("activity/topics", call -> {
            call.requireCaller();
            return obj("list", Json.strings(data.eventTopics));
        });
        // A new event for the caller's voice room, or (with guid) a change of the caller's event.
        server.route("activity/create", call -> {
            AppStore.User caller = call.requireCaller();
            String title = call.str("title");
            if (title == null || title.trim().isEmpty()) {
                throw new ApiError(400, "The title can not be blank");
            }
            long start = (long) Json.number("start_time", call.requireStr("start_time"));
            if (start + 15 * 60 * 1000 < System.currentTimeMillis()) {
                throw new ApiError(400, "The start time has passed");
            }
            String key = call.requireStr("key");
            String banner = call.requireStr("banner");
            String guid = call.str("guid");
            FamilyEventStore.Event event;
            if (guid == null || guid.isEmpty()) {
                AppStore.Room room = store.roomOf(caller, 16);
                event = new FamilyEventStore.Event("e" + store.randomHex(12), caller.guid, room == null ? "" : room.channelId);
            } else {
                event = data.event(guid);
                if (!event.owner.equals(caller.guid)) {
                    throw new ApiError(403, "Only its host can change an event");
                }
            }
            event.start = start;
            event.title = title.trim();
            event.key = key;
            event.banner = banner;
            event.remarks = call.str("remarks") == null ? "" : call.str("remarks");
            if (!data.events.contains(event)) {
                data.events.add(event);
            }
            return eventJson(store, event, caller);
        });
        // is_min 0: every event not over yet, soonest first; 1: the caller's own (list) and followed (follows).
        server.route("activity/list", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> follows = new ArrayList<>();
            List<FamilyEventStore.Event> events = new ArrayList<>(data.events);
            events.sort((a, b) -> Long.compare(a.start, b.start));
            boolean mine = call.integer("is_min", 0) == 1;
            for (FamilyEventStore.Event event : events) {
                if (mine && event.owner.equals(caller.guid)) {
                    list.add(eventJson(store, event, caller));
                } else if (mine ? event.followers.contains(caller.guid) : !event.over()) {
                    (mine ? follows : list).add(eventJson(store, event, caller));
                }
            }
            return obj("list", array(list), "follows", array(follows), "since_id", "");
        });
        server.route("activity/info", call -> eventJson(store, data.event(call.requireStr("guid")), call.requireCaller()));
        // is_following 1 follows the event, 2 stops following it.
        server.route("activity/follow", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Event event = data.event(call.requireStr("guid"));
            if (call.integer("is_following", 1) == 1) {
                event.followers.add(caller.guid);
            } else {
                event.followers.remove(caller.guid);
            }
            return eventJson(store, event, caller);
        });
        // The same events for the rooms' event list: type 0 all upcoming, 2 the caller's own.
        server.route("event/peek", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            boolean mine = call.integer("type", 0) == 2;
            for (FamilyEventStore.Event event : data.events) {
                if (!event.over() && (!mine || event.owner.equals(caller.guid))) {
                    list.add(liveEventJson(store, event, caller));
                }
            }
            return obj("list", array(list), "since_id", "");
        });
        server.route("event/query", call -> {
            FamilyEventStore.Event event = data.event(call.requireStr("event_id"));
            if (event.over()) {
                throw new ApiError(400, "The event has ended.");
            }
            return liveEventJson(store, event, call.requireCaller());
        });
        server.route("event/follow", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Event event = data.event(call.requireStr("event_id"));
            if (!event.followers.remove(caller.guid)) {
                event.followers.add(caller.guid);
            }
            return liveEventJson(store, event, caller);
        });
        server.route("event/delete", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Event event = data.event(call.requireStr("event_id"));
            if (!event.owner.equals(caller.guid)) {
                throw new ApiError(403, "Only its host can delete an event");
            }
            data.events.remove(event);
            return null;
        });

        // A live group's event (live_type 19) from the event list's New Event sheet, and its host's changes to it:
        // time in seconds, uids the hosts (the creator first), as a JSON list. The same events as activity/*.
        server.route("event/create", call -> {
            AppStore.User caller = call.requireCaller();
            int liveType = call.integer("live_type", 19);
            AppStore.Room room = store.roomOf(caller, liveType);
            FamilyEventStore.Event event = new FamilyEventStore.Event("e" + store.randomHex(12), caller.guid,
                    room == null ? "" : room.channelId);
            event.liveType = liveType;
            event.key = "";
            event.banner = "";
            liveGroupEvent(call, event);
            data.events.add(event);
            return liveEventJson(store, event, caller);
        });
        server.route("event/update", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Event event = data.event(call.requireStr("event_id"));
            if (!event.owner.equals(caller.guid)) {
                throw new ApiError(403, "Only its host can change an event");
            }
            liveGroupEvent(call, event);
            return liveEventJson(store, event, caller);
        });
    }

    /** Sets the event's title, start, description and hosts from what event/create or event/update sent. */
    private static void liveGroupEvent(AppServer.Call call, FamilyEventStore.Event event) {
        String title = call.str("title");
        if (title == null || title.trim().isEmpty()) {
            throw new ApiError(400, "Please input the Event Name");
        }
        long start = (long) Json.number("time", call.requireStr("time")) * 1000;
        if (start + 15 * 60 * 1000 < System.currentTimeMillis()) {
            throw new ApiError(400, "The start time has passed");
        }
        event.title = title.trim();
        event.start = start;
        event.remarks = call.str("description") == null ? "" : call.str("description");
        event.hosts.clear();
        com.google.gson.JsonElement uids = call.body.get("uids");
        if (uids != null && uids.isJsonArray()) {
            uids.getAsJsonArray().forEach(uid -> {
                if (!event.hosts.contains(uid.getAsString())) {
                    event.hosts.add(uid.getAsString());
                }
            });
        }
        if (!event.hosts.contains(event.owner)) {
            event.hosts.add(0, event.owner);
        }
    }

    /** The event as FamilyEventEntity (is_following: 1 followed, 2 not). */
    private static JsonObject eventJson(AppStore store, FamilyEventStore.Event event, AppStore.User viewer) {
        AppStore.User owner = store.user(event.owner);
        return obj("guid", event.guid, "title", event.title, "key", event.key, "remarks", event.remarks,
                "banner", event.banner, "start_time", event.start, "channel_id", event.channelId, "live_type", event.liveType,
                "following_count", event.followers.size(), "is_following", event.followers.contains(viewer.guid) ? 1 : 2,
                "user_id", owner.guid, "user_name", owner.username, "type", "event");
    }

    /** The event as EventEntity (event_datetime in seconds). */
    private static JsonObject liveEventJson(AppStore store, FamilyEventStore.Event event, AppStore.User viewer) {
        AppStore.User owner = store.user(event.owner);
        AppStore.Room room = store.room(event.channelId);
        java.time.LocalDateTime at = java.time.LocalDateTime.ofEpochSecond(event.start / 1000, 0,
                java.time.ZoneId.systemDefault().getRules().getOffset(java.time.Instant.ofEpochMilli(event.start)));
        return obj("guid", event.guid, "user_id", owner.guid, "title", event.title, "type", event.key,
                "description", event.remarks, "group_name", owner.username, "event_datetime", event.start / 1000,
                "date", at.toLocalDate().toString(), "time", String.format("%02d:%02d", at.getHour(), at.getMinute()),
                "channel_id", event.channelId, "channel_title", room == null ? "" : room.title,
                "is_follow", event.followers.contains(viewer.guid), "is_mine", owner == viewer, "cohost", hostsJson(store, event, viewer),
                "is_cohost", event.hosts.contains(viewer.guid));
    }

    /** The hosts of a live group's event as UserSimpleEntity. */
    private static JsonArray hostsJson(AppStore store, FamilyEventStore.Event event, AppStore.User viewer) {
        JsonArray hosts = new JsonArray();
        event.hosts.forEach(guid -> hosts.add(store.simpleUserJson(store.user(guid), viewer)));
        return hosts;
    }

    private static void registerSlash(AppServer server, AppStore store, FamilyEventStore data) {
        server.route("game/skin-list", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            for (FamilyEventStore.SlashItem item : data.slashItems) {
                list.add(obj("id", item.id, "skin_name", item.name, "img", "", "total_money", item.price,
                        "price", String.valueOf(item.price), "slash_times", data.redeemed(item) + " redeemed"));
            }
            FamilyEventStore.Slash ongoing = data.ongoingSlash(caller.guid);
            return obj("list", array(list), "ongoing", ongoing == null ? null : slashJson(data, ongoing, ongoing.slashed),
                    "slash_times", ongoing == null ? 0 : ongoing.ownTimes, "fb_group", "", "video_url", "", "since_id", "");
        });
        // Without slash_user the caller slashes an item (a new slash, or one of their own cuts);
        // with it the caller helps that user's slash of the item, once.
        server.route("game/slash-skin", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.SlashItem item = slashItem(data, call.integer("skin_id", 0));
            String code = "SL-" + store.randomHex(10).toUpperCase();
            String helped = call.str("slash_user");
            if (helped != null && !helped.isEmpty()) {
                AppStore.User owner = call.requireUser("slash_user");
                FamilyEventStore.Slash slash = data.ongoingSlash(owner.guid);
                if (slash == null || slash.item != item) {
                    throw new ApiError(404, "This slash has ended");
                }
                if (owner == caller) {
                    throw new ApiError(400, "You cannot help your own slash");
                }
                if (!slash.helpers.add(caller.guid)) {
                    throw new ApiError(400, "You have already helped this slash");
                }
                return slashJson(data, slash, slash.cut(caller.guid, code));
            }
            FamilyEventStore.Slash slash = data.ongoingSlash(caller.guid);
            if (slash != null && slash.item != item) {
                throw new ApiError(400, "You can only slash 1 item at a time.");
            }
            if (slash == null) {
                slash = new FamilyEventStore.Slash(data.slashes.size() + 1, caller.guid, item);
                data.slashes.add(slash);
                return slashJson(data, slash, slash.cut(caller.guid, code));
            }
            if (slash.ownTimes == 0) {
                if ("history".equals(call.str("source"))) {
                    return slashJson(data, slash, 0);
                }
                throw new ApiError(400, "No slash times left, invite friends to help");
            }
            slash.ownTimes--;
            return slashJson(data, slash, slash.cut(caller.guid, code));
        });
        server.route("game/slash-info", call -> {
            call.requireCaller();
            FamilyEventStore.Slash slash = slash(data, call.integer("skin_id", 0));
            return slashJson(data, slash, slash.slashed);
        });
        server.route("game/slash-code", call -> {
            AppStore.User caller = call.requireCaller();
            FamilyEventStore.Slash slash = slash(data, call.integer("ss_id", 0));
            if (!slash.owner.equals(caller.guid) || slash.code == null) {
                throw new ApiError(400, "Slash the price to zero to get the code");
            }
            return slashJson(data, slash, slash.slashed);
        });
        server.route("game/slash-tips", call -> {
            call.requireCaller();
            JsonArray tips = new JsonArray();
            tips.add(obj("type", "login", "title", "Log in every day", "desc", "+1 slash a day", "btn_text", "Get", "image", ""));
            tips.add(obj("type", "share-fb", "title", "Share on Facebook", "desc", "+1 slash a day", "btn_text", "Share",
                    "image", ""));
            return tips;
        });
        // The cuts of one slash (who cut how much), newest first.
        server.route("game/slash-log", call -> {
            call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            for (String[] cut : slash(data, call.integer("ss_id", 0)).cuts) {
                AppStore.User user = store.user(cut[0]);
                list.add(0, obj("guid", user.guid, "username", user.username, "avatar", user.avatar, "intro", user.intro,
                        "slash_money", cut[1], "created_at", Long.parseLong(cut[2])));
            }
            return obj("list", array(list), "since_id", "");
        });
        // The helps of everyone (a friend's cut of another's slash), newest first.
        server.route("game/slash-feed", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            for (FamilyEventStore.Slash slash : data.slashes) {
                for (String[] cut : slash.cuts) {
                    if (!cut[0].equals(slash.owner)) {
                        AppStore.User user = store.user(cut[0]);
                        list.add(0, obj("guid", user.guid, "username", user.username, "user_info",
                                store.userJson(user, caller), "created_at", Long.parseLong(cut[2]), "image_url",
                                new JsonArray(), "content", "Helped " + store.user(slash.owner).username + " slash "
                                        + cut[1] + " pesos of " + slash.item.name));
                    }
                }
            }
            return obj("list", array(list), "since_id", "");
        });
        // The caller's ended slashes: redeemed (remain_size 0) or expired (1); a running one is no history yet.
        server.route("game/slash-history", call -> {
            AppStore.User caller = call.requireCaller();
            List<JsonObject> list = new ArrayList<>();
            data.slashes.stream().filter(slash -> slash.owner.equals(caller.guid) && (slash.code != null || slash.leftTime() == 0))
                    .forEach(slash -> list.add(0, slashJson(data, slash, slash.slashed)));
            return obj("list", array(list), "since_id", "");
        });
        // A login or a Facebook share gives the ongoing slash one more own cut, once each a slash.
        server.route("game/add-slash-times", call -> {
            FamilyEventStore.Slash slash = data.ongoingSlash(call.requireCaller().guid);
            String type = call.requireStr("type");
            boolean added = slash != null && (type.equals("login") || type.equals("share-fb")) && slash.bonuses.add(type);
            if (added) {
                slash.ownTimes++;
            }
            return new JsonPrimitive(added ? "+1 slash" : "");
        });
    }

    private static FamilyEventStore.SlashItem slashItem(FamilyEventStore data, int id) {
        return data.slashItems.stream().filter(item -> item.id == id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Item not found"));
    }

    private static FamilyEventStore.Slash slash(FamilyEventStore data, int ssId) {
        return data.slashes.stream().filter(slash -> slash.ssId == ssId).findFirst()
                .orElseThrow(() -> new ApiError(404, "Slash not found"));
    }

    /** The slash as SlashEntity; slash_money is the cut just made, or all slashed so far. */
    private static JsonObject slashJson(FamilyEventStore data, FamilyEventStore.Slash slash, float slashMoney) {
        float left = slash.remaining();
        return obj("id", slash.item.id, "ss_id", slash.ssId, "skin_name", slash.item.name, "img", "", "fb_img", "",
                "fb_group", "", "total_money", slash.item.price, "price", String.valueOf(slash.item.price),
                "slash_money", slashMoney, "remain_money", String.valueOf(left),
                "left_rate", String.valueOf(Math.round(left * 1000 / slash.item.price) / 10f),
                "left_time", slash.leftTime(), "slash_times", String.valueOf(slash.ownTimes),
                "remain_size", slash.code == null ? "1" : "0", "slash_size", data.redeemed(slash.item),
                "slash_to_money", slash.code == null ? "Invite friends to slash" : "", "code", slash.code);
    }

    /** Takes the skin's price in vouchers of its level from the caller's bag; too few refuse the call. */
    private static FamilyEventStore.Skin payVouchers(FamilyEventStore data, AppStore.User caller, String skinId) {
        FamilyEventStore.Bag bag = data.bag(caller);
        for (FamilyEventStore.Skin skin : data.skins) {
            if (skin.id.equals(skinId)) {
                boolean epic = skin.level.equals("epic");
                if ((epic ? bag.epic : bag.normal) < skin.price) {
                    throw new ApiError(400, "Not enough vouchers");
                }
                if (epic) {
                    bag.epic -= skin.price;
                } else {
                    bag.normal -= skin.price;
                }
                return skin;
            }
        }
        throw new ApiError(404, "Skin not found");
    }

    /** The bag's vouchers as the two-entry voucher_num list (normal, epic) that the raffle screens read. */
    private static JsonArray vouchersJson(FamilyEventStore.Bag bag) {
        JsonArray list = new JsonArray();
        list.add(obj("level", "normal", "num", bag.normal, "img", "", "voucher_img", ""));
        list.add(obj("level", "epic", "num", bag.epic, "img", "", "voucher_img", ""));
        return list;
    }

    private static JsonObject prizeJson(FamilyEventStore.Prize prize) {
        return obj("id", prize.id, "title", prize.title, "img", "", "type", prize.level, "num", String.valueOf(prize.vouchers));
    }

    private static FamilyEventStore.Campaign campaign(FamilyEventStore data, String id) {
        for (FamilyEventStore.Campaign campaign : data.campaigns) {
            if (campaign.id.equals(id)) {
                return campaign;
            }
        }
        throw new ApiError(404, "Campaign not found");
    }

    /** The campaign as CampaginEntity. */
    private static JsonObject campaignJson(FamilyEventStore.Campaign c) {
        String ranks = c.bySender ? "the coins of the gifts they send" : "the coins of the gifts they receive";
        JsonArray prizes = new JsonArray();
        for (int tier = 1; tier <= 3; tier++) {
            prizes.add(obj("id", c.id + "-" + tier, "campaign_id", c.id, "tier", tier, "name", "Top " + tier,
                    "sub_name", (4 - tier) * 1000 + " coins", "description", "Rank " + tier + " of " + c.title,
                    "image", ""));
        }
        return obj("id", c.id, "title", c.title, "begin_time", c.begin, "end_time", c.end, "banner", "",
                "status", AppStore.nowSeconds() < c.end ? 2 : 0, "category", "1", "created_at", c.begin,
                "description", c.title, "content", "Ranked by " + ranks + " from the start to the end.",
                "how_to_join", "Send or receive gifts in the rooms while the campaign runs.",
                "terms", "One account per user.", "join_campaign", c.joinCode, "channel_id", "", "live_type", 0,
                "prize", prizes, "multiple_banner", new JsonArray());
    }
}
