/*
 * Part of the stand-in for the app's own API server (see AppServer): the wallet, VIP, pass, mall and star reseller.
 */
package appserver;

import com.android.billingclient.api.BillingClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import io.rong.imlib.RongIMClient;
import io.rong.message.CommandMessage;

/**
 * Coin (star) and gem products, Play purchases verified and credited once (order/googlepay, order/googlepay2), gems
 * exchanged for stars, and the histories of both.
 */
final class WalletRoutes {

    private static final int PAGE_SIZE = 20;
    private static final int BROADCAST_PRICE = 2000;

    private WalletRoutes() {
    }

    /** The mall and wallet state (the rooms' themes are the mall's). */
    static WalletStore wallet;

    static void register(AppServer server, AppStore store) {
        WalletStore wallet = WalletRoutes.wallet = new WalletStore();

        // type 0: the gem products, any other: the star products (CoinBuyEntity).
        server.route("order/recharge-product", call -> {
            call.requireCaller();
            JsonArray list = new JsonArray();
            for (WalletStore.Product product : wallet.products(call.integer("type", 0) == 0 ? "gem" : "star")) {
                list.add(productJson(product));
            }
            return list;
        });

        server.route("order/googlepay", call -> {
            AppStore.User user = call.requireCaller();
            boolean first = !wallet.creditedTokens.containsValue(user.guid);
            if (verify(wallet, store, user, call.str("inapp_purchase_data")) == null) {
                throw new ApiError(400, "repeat order");
            }
            return walletJson(user, first);
        });

        // A list of purchases at once; those credited before are passed over.
        server.route("order/googlepay2", call -> {
            AppStore.User user = call.requireCaller();
            boolean first = !wallet.creditedTokens.containsValue(user.guid);
            for (JsonElement purchase : parse(call.str("data")).getAsJsonArray()) {
                verify(wallet, store, user, Json.str(purchase.getAsJsonObject(), "inapp_purchase_data"));
            }
            return walletJson(user, first);
        });

        server.route("order/diamond-to-gold", call -> {
            AppStore.User user = call.requireCaller();
            WalletStore.Product product = wallet.products.get(call.requireStr("product_id"));
            if (product == null || product.gems == 0) {
                throw new ApiError(404, "No such product");
            }
            if (user.diamond < product.gems) {
                throw new ApiError(400, "Not enough gems");
            }
            wallet.gems(user, -product.gems, "Exchanged for " + product.title);
            store.credit(user, product.amount, "Exchanged from gems");
            return walletJson(user, false);
        });

        server.route("order/gold-list", call ->
                history(call.requireCaller().coinLog, "get_gold", call.sinceId()));

        // The gems bought or exchanged, and those that gifts received brought.
        server.route("order/diamond-list", call -> {
            AppStore.User user = call.requireCaller();
            List<AppStore.CoinEntry> entries = new ArrayList<>(wallet.gemLogs.getOrDefault(user.guid, new ArrayList<>()));
            for (AppStore.GiftSent sent : store.giftsSent()) {
                if (sent.receiverGuid.equals(user.guid)) {
                    entries.add(new AppStore.CoinEntry(sent.coins, "Gift " + sent.gift.name + " received", sent.at));
                }
            }
            entries.sort(Comparator.comparingLong(entry -> entry.at));
            return history(entries, "get_diamond", call.sinceId());
        });
        registerReseller(server, store, wallet);
        registerMall(server, store, wallet);
        registerTickets(server, store, wallet);
        registerSpecial(server, store, wallet);
        registerVip(server, store, wallet);
        registerPass(server, store, wallet);
    }

    /** VIP: the user's level while a subscription lasts, else the subscriptions on sale; Play subscriptions verified. */
    private static void registerVip(AppServer server, AppStore store, WalletStore wallet) {
        server.route("vip/purchase-product", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject json = new JsonObject();
            if (wallet.vipUntil.getOrDefault(user.guid, 0L) > AppStore.nowSeconds()) {
                json.add("vip_info", vipJson(wallet, user));
                return json;
            }
            JsonArray products = new JsonArray();
            for (WalletStore.Product product : wallet.products("vip")) {
                JsonObject item = productJson(product);
                item.addProperty("type", product.amount >= 365 ? "1y" : "1m");
                item.addProperty("days", product.amount);
                products.add(item);
            }
            json.add("product", products);
            if (user.vipLevel > 0) {
                json.addProperty("expire_level", String.valueOf(user.vipLevel));
            }
            return json;
        });

        // The purchases Play holds for the user; each new one adds its days and experience, a level reached is
        // pushed to the user (op 4001, which opens the upgrade screen).
        server.route("subscription/google/check", call -> {
            AppStore.User user = call.requireCaller();
            for (JsonElement purchase : parse(call.str("data")).getAsJsonArray()) {
                WalletStore.Product product = paid(wallet, user, Json.str(purchase.getAsJsonObject(), "inapp_purchase_data"));
                if (product == null || !product.kind.equals("vip")) {
                    continue;
                }
                long now = AppStore.nowSeconds();
                wallet.vipUntil.put(user.guid, Math.max(now, wallet.vipUntil.getOrDefault(user.guid, 0L)) + product.amount * 86400);
                long exp = wallet.vipExp.merge(user.guid, product.gems, Long::sum);
                int level = Math.max(1, WalletStore.vipLevel(exp));
                if (level > user.vipLevel) {
                    user.vipLevel = level;
                    JsonObject body = new JsonObject();
                    body.addProperty("vip_level", level);
                    GameRoutes.push(user, 4001, body);
                }
            }
            return walletJson(user, false);
        });

        // The frames only VIP members may get, which the VIP screen previews on the user's avatar.
        server.route("vip/exclusive-product", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (WalletStore.Goods item : wallet.goods.values()) {
                if (item.level.equals("vip") && item.type.equals("1")) {
                    list.add(goodsJson(wallet, user, item));
                }
            }
            return list;
        });

        // A line sent from a room to every user (an IM command VipBroadcastMsg, BroadReceiveEntity) for 2000 coins; too
        // few coins are refused with 501, which the dialog turns into the offer to buy coins.
        server.route("vip/send-broadcast", call -> {
            AppStore.User user = call.requireCaller();
            String content = call.requireStr("content");
            if (user.gold < BROADCAST_PRICE) {
                throw new ApiError(501, "Not enough coins, buy some?");
            }
            store.spend(user, BROADCAST_PRICE, "VIP broadcast");
            AppStore.Room room = store.room(call.str("channel_id"));
            JsonObject line = new JsonObject();
            line.addProperty("guid", user.guid);
            line.addProperty("username", user.username);
            line.addProperty("content", content);
            line.addProperty("vip_level", user.vipLevel);
            line.addProperty("channel_id", call.str("channel_id"));
            line.addProperty("live_type", room == null ? 0 : room.liveType);
            line.addProperty("sortNum", System.currentTimeMillis());
            RongIMClient.broadcast(user.guid, CommandMessage.obtain("VipBroadcastMsg", line.toString()));
            JsonObject json = new JsonObject();
            json.addProperty("u_coin", String.valueOf(user.gold));
            return json;
        });
    }

    /** VipInfoEntity: the level, its experience and the next level's. */
    private static JsonObject vipJson(WalletStore wallet, AppStore.User user) {
        long exp = wallet.vipExp.getOrDefault(user.guid, 0L);
        int next = Math.min(user.vipLevel + 1, WalletStore.VIP_EXP.length);
        String until = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(wallet.vipUntil.get(user.guid) * 1000L));
        JsonObject json = new JsonObject();
        json.addProperty("current_level", String.valueOf(user.vipLevel));
        json.addProperty("current_exp", String.valueOf(exp));
        json.addProperty("vip_last_exp", String.valueOf(WalletStore.VIP_EXP[user.vipLevel - 1]));
        json.addProperty("vip_next_exp", String.valueOf(WalletStore.VIP_EXP[next - 1]));
        json.addProperty("next_level", String.valueOf(next));
        json.addProperty("max_level", String.valueOf(WalletStore.VIP_EXP.length));
        json.addProperty("vip_show_level", String.valueOf(user.vipLevel));
        json.addProperty("vip_expire", until);
        json.addProperty("vip_status_expire", until);
        return json;
    }

    /** The mall: its items by tab, bought with coins for oneself or another user, the items owned and the ones in use. */
    private static void registerMall(AppServer server, AppStore store, WalletStore wallet) {
        // type is the tab; level "vip" lists the items only VIP members may buy. Tab "10" is the room modes' cards
        // (bought through mall/buy-room-mode): the modes that a room needs a card for, with how many the caller holds.
        server.route("mall/list", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            if ("10".equals(call.str("type"))) {
                for (String[] mode : VoiceRoomRoutes.MODES) {
                    if (Long.parseLong(mode[2]) > 0) {
                        list.add(modeCardJson(mode, VoiceRoomRoutes.CARDS.getOrDefault(user.guid + "/" + mode[0], 0)));
                    }
                }
                return list;
            }
            for (WalletStore.Goods item : wallet.goods.values()) {
                if ("vip".equals(call.str("level")) ? item.level.equals("vip") : item.type.equals(call.str("type"))) {
                    list.add(goodsJson(wallet, user, item));
                }
            }
            return list;
        });

        // to_user_id: the item is a gift to that user. Too few coins are refused with code 2.
        server.route("mall/buy", call -> {
            AppStore.User user = call.requireCaller();
            WalletStore.Goods item = goods(wallet, call);
            String to = call.str("to_user_id");
            AppStore.User owner = to == null || to.isEmpty() ? user : call.requireUser("to_user_id");
            if (item.level.equals("vip") && user.vipLevel == 0) {
                throw new ApiError(501, "Only VIP members can get this item");
            }
            store.spend(user, item.price, owner == user ? "Bought " + item.title : "Sent " + item.title);
            wallet.owned(owner).add(item.id);
            JsonObject json = goodsJson(wallet, user, item);
            json.addProperty("u_gold", String.valueOf(user.gold));
            return json;
        });

        server.route("mall/my-product", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (String id : wallet.owned(user)) {
                if (wallet.goods.get(id).type.equals(call.str("type"))) {
                    list.add(goodsJson(wallet, user, wallet.goods.get(id)));
                }
            }
            return list;
        });

        // op "1" puts an owned item in use (in place of the one of its type), "0" takes it off. A frame shows on the
        // profile.
        server.route("mall/use-product", call -> {
            AppStore.User user = call.requireCaller();
            if (wallet.tickets.containsKey(call.str("product_id"))) {
                // The rooms' gift panel (GiftBottomListDialog) uses its type-7 tickets on the chosen users here.
                return useTicket(store, wallet, call, call.str("product_id"));
            }
            WalletStore.Goods item = goods(wallet, call);
            if (!wallet.owned(user).contains(item.id)) {
                throw new ApiError(400, "You do not have this item");
            }
            if ("0".equals(call.str("op"))) {
                wallet.inUse(user).remove(item.type, item.id);
            } else {
                wallet.inUse(user).put(item.type, item.id);
            }
            if (item.type.equals("1")) {
                user.frameImg = item.id.equals(wallet.inUse(user).get("1")) ? img(item) : "";
            }
            return goodsJson(wallet, user, item);
        });
    }

    /** The ticket types that the bag gives no Send button (TicketAdapter): the rooms' gift panels leave them out. */
    private static final List<String> NOT_SENT = List.of("11", "13", "15");

    /**
     * The tickets (GoodsEntity): the mall's Ticket tab and the rooms' gift panels, bought with coins, held in the bag,
     * sent to friends or to the users on a room's seats, used.
     */
    private static void registerTickets(AppServer server, AppStore store, WalletStore wallet) {
        // source "mall": every ticket; "live" (the rooms' gift panels): those that can be given there. has_num is how
        // many the caller holds.
        server.route("mall/ticket-mall", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (WalletStore.Goods ticket : wallet.tickets.values()) {
                if (!"live".equals(call.str("source")) || !NOT_SENT.contains(ticket.type)) {
                    list.add(ticketJson(wallet, user, ticket));
                }
            }
            return list;
        });

        // num of the ticket for the caller; with to_user_id (a type-7 ticket in a room's gift panel) num for each user
        // named, used on them at once. A VIP ticket is refused to others with 501 (the offer to get VIP), too few
        // coins with code 2. tickets is the caller's ticket balance (the raffle's credit), u_gold the coins left.
        server.route("mall/voucher", call -> {
            AppStore.User user = call.requireCaller();
            WalletStore.Goods ticket = ticket(wallet, call.requireStr("product_id"));
            if (ticket.level.equals("vip") && user.vipLevel == 0) {
                throw new ApiError(501, "Only VIP members can get this ticket");
            }
            int num = Math.max(1, call.integer("num", 1));
            List<AppStore.User> to = users(store, call);
            int count = num * Math.max(1, to.size());
            store.spend(user, ticket.price * count, "Bought " + ticket.title);
            wallet.hold(user, ticket.id, count);
            if (!to.isEmpty()) {
                give(store, wallet, user, ticket, to, num, call.str("channel_id"), true);
            }
            JsonObject json = ticketJson(wallet, user, ticket);
            json.addProperty("tickets", String.valueOf(store.familyEvents.bag(user).credit));
            json.addProperty("u_gold", String.valueOf(user.gold));
            return json;
        });

        // The caller's bag: the tickets held, the one in use marked.
        server.route("game/package-list", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (WalletStore.Goods ticket : wallet.tickets.values()) {
                if (wallet.held(user, ticket.id) > 0) {
                    list.add(ticketJson(wallet, user, ticket));
                }
            }
            return list;
        });

        // num of the caller's ticket to each user of to_user_id (a friend, or the seats of a room's gift panel, whose
        // room is told); has_num is how many the caller has left.
        server.route("game/package-send", call -> {
            AppStore.User user = call.requireCaller();
            WalletStore.Goods ticket = ticket(wallet, call.requireStr("mid"));
            List<AppStore.User> to = users(store, call);
            if (to.isEmpty()) {
                throw new ApiError(400, "Please select at least one person");
            }
            give(store, wallet, user, ticket, to, Math.max(1, call.integer("num", 1)), call.str("channel_id"), false);
            return ticketJson(wallet, user, ticket);
        });

        server.route("game/package-use", call -> useTicket(store, wallet, call, call.requireStr("mid")));
    }

    /**
     * Uses one of the caller's tickets, which becomes the caller's ticket in use; with to_user_id (a type-7 ticket in
     * a room's gift panel) num of them on each user named, whose room is told.
     */
    private static JsonObject useTicket(AppStore store, WalletStore wallet, AppServer.Call call, String id) {
        AppStore.User user = call.requireCaller();
        WalletStore.Goods ticket = ticket(wallet, id);
        List<AppStore.User> to = users(store, call);
        if (to.isEmpty()) {
            wallet.hold(user, ticket.id, -1);
            wallet.ticketInUse.put(user.guid, ticket.id);
        } else {
            give(store, wallet, user, ticket, to, Math.max(1, call.integer("num", 1)), call.str("channel_id"), true);
        }
        return ticketJson(wallet, user, ticket);
    }

    /**
     * Takes num of the ticket for each receiver from the sender, who gives them (or, used, spends them on them); a
     * room of channelId is told of each (op 10018, SendBagEntity), as its chat and gift layer show a bag send.
     */
    private static void give(AppStore store, WalletStore wallet, AppStore.User sender, WalletStore.Goods ticket,
                             List<AppStore.User> receivers, int num, String channelId, boolean used) {
        wallet.hold(sender, ticket.id, -num * receivers.size());
        AppStore.Room room = store.room(channelId);
        for (AppStore.User receiver : receivers) {
            if (!used) {
                wallet.hold(receiver, ticket.id, num);
            }
            if (room != null) {
                JsonObject json = new JsonObject();
                json.addProperty("id", ticket.id);
                json.addProperty("send_guid", sender.guid);
                json.addProperty("send_username", sender.username);
                json.addProperty("send_avatar", sender.avatar);
                json.addProperty("receive_guid", receiver.guid);
                json.addProperty("receive_username", receiver.username);
                json.addProperty("receive_avatar", receiver.avatar);
                json.addProperty("img_url", img(ticket));
                json.addProperty("pre_img", preImg(ticket));
                json.addProperty("title", ticket.title);
                json.addProperty("num", num);
                VoiceRoomRoutes.push(room.channelId, 10018, json);
            }
        }
    }

    /** The users of to_user_id (a list of guids, or one). */
    private static List<AppStore.User> users(AppStore store, AppServer.Call call) {
        JsonElement value = call.body.get("to_user_id");
        List<AppStore.User> users = new ArrayList<>();
        JsonArray guids = value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
        if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
            guids.add(value);
        }
        for (JsonElement guid : guids) {
            AppStore.User user = store.user(guid.getAsString());
            if (user == null) {
                throw new ApiError(404, "User not found");
            }
            users.add(user);
        }
        return users;
    }

    private static WalletStore.Goods ticket(WalletStore wallet, String id) {
        WalletStore.Goods ticket = wallet.tickets.get(id);
        if (ticket == null) {
            throw new ApiError(404, "No such item");
        }
        return ticket;
    }

    /** The ticket as GoodsEntity, seen by the user: how many the user holds, whether it is the one in use. */
    private static JsonObject ticketJson(WalletStore wallet, AppStore.User user, WalletStore.Goods ticket) {
        JsonObject json = new JsonObject();
        json.addProperty("id", ticket.id);
        json.addProperty("type", ticket.type);
        json.addProperty("title", ticket.title);
        json.addProperty("price", String.valueOf(ticket.price));
        json.addProperty("period", ticket.period);
        json.addProperty("level", ticket.level);
        json.addProperty("img_url", img(ticket));
        json.addProperty("pre_img", preImg(ticket));
        json.addProperty("enter_type", 1);
        json.addProperty("has_num", wallet.held(user, ticket.id));
        json.addProperty("is_use", ticket.id.equals(wallet.ticketInUse.get(user.guid)) ? 1 : 0);
        return json;
    }

    private static String preImg(WalletStore.Goods ticket) {
        return AppServer.start() + "mall/" + ticket.id + ".png";
    }

    /**
     * The special items (GoodsEntity), bought and used at once; the room modes' cards the caller holds (the rooms
     * keep them: VoiceRoomRoutes.CARDS).
     */
    private static void registerSpecial(AppServer server, AppStore store, WalletStore wallet) {
        server.route("mall/special-product-list", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (WalletStore.Goods item : wallet.specials.values()) {
                JsonObject json = goodsJson(wallet, user, item);
                json.addProperty("total_price", String.valueOf(item.price));
                list.add(json);
            }
            return list;
        });

        // A couple card asks obj_user_id to be the buyer's couple, a separation card ends the buyer's couple; an
        // emoji pack or a room background card becomes the buyer's. Too few coins refuse it before anything.
        server.route("mall/buy-special-product", call -> {
            AppStore.User user = call.requireCaller();
            WalletStore.Goods item = wallet.specials.get(call.requireStr("product_id"));
            if (item == null) {
                throw new ApiError(404, "No such item");
            }
            if (user.gold < item.price) {
                throw new ApiError(AppStore.NOT_ENOUGH_COINS, "Not enough coins");
            }
            if (item.type.equals("couple-card")) {
                store.profiles.applyCouple(user, call.requireUser("obj_user_id"));
            } else if (item.type.equals("separation-card")) {
                ProfileStore.Couple couple = store.profiles.coupleOf(user.guid);
                if (couple == null) {
                    throw new ApiError(400, "You have no couple");
                }
                store.profiles.couples.remove(couple);
            } else {
                wallet.specialsBought.computeIfAbsent(user.guid, guid -> new ArrayList<>()).add(item.id);
            }
            store.spend(user, item.price, "Bought " + item.title);
            JsonObject json = goodsJson(wallet, user, item);
            json.addProperty("u_gold", String.valueOf(user.gold));
            return json;
        });

        server.route("game/mode-card-bag", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            VoiceRoomRoutes.CARDS.forEach((card, num) -> {
                if (card.startsWith(user.guid + "/") && num > 0) {
                    list.add(modeCardJson(VoiceRoomRoutes.mode(card.substring(user.guid.length() + 1)), num));
                }
            });
            return list;
        });
    }

    /** A room mode's card as GoodsEntity (the mall's tab "10", the bag): a week of the mode, and how many are held. */
    private static JsonObject modeCardJson(String[] mode, int num) {
        JsonObject json = new JsonObject();
        json.addProperty("id", mode[0]);
        json.addProperty("type", "10");
        json.addProperty("mode_type", mode[0]);
        json.addProperty("title", mode[1] + " mode card");
        json.addProperty("price", mode[2]);
        json.addProperty("period", "7 Days");
        json.addProperty("has_num", num);
        return json;
    }

    private static WalletStore.Goods goods(WalletStore wallet, AppServer.Call call) {
        WalletStore.Goods item = wallet.goods.get(call.requireStr("product_id"));
        if (item == null) {
            throw new ApiError(404, "No such item");
        }
        return item;
    }

    static String img(WalletStore.Goods item) {
        return AppServer.start() + "mall/" + item.id + ".svga";
    }

    /** The item as GoodsEntity, seen by the user: is_buy when owned, is_use when in use. */
    private static JsonObject goodsJson(WalletStore wallet, AppStore.User user, WalletStore.Goods item) {
        JsonObject json = new JsonObject();
        json.addProperty("id", item.id);
        json.addProperty("type", item.type);
        json.addProperty("title", item.title);
        json.addProperty("price", String.valueOf(item.price));
        json.addProperty("period", item.period);
        json.addProperty("level", item.level);
        json.addProperty("img_url", img(item));
        json.addProperty("is_buy", wallet.owned(user).contains(item.id) ? 1 : 0);
        json.addProperty("is_use", item.id.equals(wallet.inUse(user).get(item.type)) ? 1 : 0);
        return json;
    }

    /** The star reseller: the balance the operator gave, stars sent to users by the id the app shows, the sends. */
    /** The pass: the season's level track (game/pass-list), its tasks (game/pass-task-list), a reward claimed once. */
    private static void registerPass(AppServer server, AppStore store, WalletStore wallet) {
        server.route("game/pass-list", call -> {
            AppStore.User user = call.requireCaller();
            long exp = wallet.passExp(store, user);
            int level = (int) Math.min(WalletStore.PASS_LEVELS, exp / WalletStore.PASS_LEVEL_EXP);
            JsonObject json = new JsonObject();
            json.addProperty("is_premium", wallet.passPremium.contains(premiumSeason(user)));
            json.add("original_premium", productJson(wallet.products.get("pass_premium")));
            json.add("discount_premium", productJson(wallet.products.get("pass_premium_sale")));
            json.addProperty("month_end_time", WalletStore.periodStart("monthly").plusMonths(1).toEpochSecond());
            JsonObject info = new JsonObject();
            info.addProperty("current_level", level);
            info.addProperty("current_exp", exp);
            info.addProperty("last_level_exp", level * WalletStore.PASS_LEVEL_EXP);
            info.addProperty("next_level_exp", (level + 1) * WalletStore.PASS_LEVEL_EXP);
            json.add("level_info", info);
            JsonArray list = new JsonArray();
            for (int i = 1; i <= WalletStore.PASS_LEVELS; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("level", i);
                for (String type : new String[]{"free", "premium"}) {
                    JsonObject reward = new JsonObject();
                    reward.addProperty("level", i);
                    reward.addProperty("num", WalletStore.passReward(i, type.equals("premium")));
                    reward.addProperty("title", "Stars");
                    reward.addProperty("item_type", "coin");
                    reward.addProperty("status", claimed(wallet, user, i, type) ? 2 : i <= level ? 1 : 0);
                    row.add(type, reward);
                }
                list.add(row);
            }
            json.add("list", list);
            return json;
        });

        // Once a season, on the first look: the season's top rewards.
        server.route("game/pass-month-first", call -> {
            AppStore.User user = call.requireCaller();
            JsonObject json = new JsonObject();
            JsonArray list = new JsonArray();
            if (wallet.passSeen.add(user.guid + "|" + WalletStore.periodStart("monthly").toEpochSecond())) {
                JsonObject reward = new JsonObject();
                reward.addProperty("name", WalletStore.passReward(WalletStore.PASS_LEVELS, true) + " Stars");
                reward.addProperty("type", "coin");
                reward.addProperty("url", "");
                list.add(reward);
            }
            json.add("list", list);
            return json;
        });

        // type: "daily", "weekly" or "monthly"; status 1 once done.
        server.route("game/pass-task-list", call -> {
            AppStore.User user = call.requireCaller();
            JsonArray list = new JsonArray();
            for (String[] task : WalletStore.PASS_TASKS) {
                if (task[4].equals(call.str("type"))) {
                    long done = WalletStore.passProgress(store, user, task);
                    JsonObject json = new JsonObject();
                    json.addProperty("type", task[0]);
                    json.addProperty("title", task[1]);
                    json.addProperty("total", Long.parseLong(task[2]));
                    json.addProperty("complete", done);
                    json.addProperty("exp", Long.parseLong(task[3]));
                    json.addProperty("status", done == Long.parseLong(task[2]) ? 1 : 0);
                    list.add(json);
                }
            }
            return list;
        });

        // type "free" or else the premium track, which the premium pass of the season (bought through Play) opens.
        server.route("game/get-pass-reward", call -> {
            AppStore.User user = call.requireCaller();
            int level = call.integer("level", 0);
            String type = "free".equals(call.str("type")) ? "free" : "premium";
            if (type.equals("premium") && !wallet.passPremium.contains(premiumSeason(user))) {
                throw new ApiError(400, "Get the premium pass first");
            }
            if (level < 1 || level * WalletStore.PASS_LEVEL_EXP > wallet.passExp(store, user)) {
                throw new ApiError(400, "Reach level " + level + " first");
            }
            if (!wallet.passClaimed.computeIfAbsent(user.guid, guid -> new HashSet<>()).add(seasonLevel(level, type))) {
                throw new ApiError(400, "Reward already claimed");
            }
            store.credit(user, WalletStore.passReward(level, type.equals("premium")), "Pass level " + level + " reward");
            JsonObject json = new JsonObject();
            json.addProperty("u_gold", String.valueOf(user.gold));
            return json;
        });
    }

    private static String seasonLevel(int level, String type) {
        return WalletStore.periodStart("monthly").toEpochSecond() + "|" + level + "|" + type;
    }

    /** The user's premium pass of this season, as WalletStore.passPremium keeps it. */
    private static String premiumSeason(AppStore.User user) {
        return WalletStore.periodStart("monthly").toEpochSecond() + "|" + user.guid;
    }

    private static boolean claimed(WalletStore wallet, AppStore.User user, int level, String type) {
        return wallet.passClaimed.getOrDefault(user.guid, new HashSet<>()).contains(seasonLevel(level, type));
    }

    private static void registerReseller(AppServer server, AppStore store, WalletStore wallet) {
        server.route("user/get-reseller-balance", call -> resellerJson(reseller(call)));

        // Too large an amount is refused with 501, which the screen shows as a balance too low.
        server.route("user/to-star", call -> {
            AppStore.User reseller = reseller(call);
            AppStore.User user = store.userById(call.requireStr("query_id"));
            long stars = (long) Json.number("coins", call.requireStr("coins"));
            if (user == null) {
                throw new ApiError(404, "User not found");
            }
            if (stars <= 0) {
                throw new ApiError(400, "Invalid amount");
            }
            if (stars > reseller.resellerBalance) {
                throw new ApiError(501, "Your balance is less than " + stars);
            }
            reseller.resellerBalance -= stars;
            store.credit(user, stars, "Stars from " + reseller.username);
            wallet.starsSent.add(new WalletStore.Sent(reseller.guid, user.guid, stars));
            return resellerJson(reseller);
        });

        // The sends, newest first; query_id keeps those to one user id, date (seconds, 0 for any) those of one day.
        server.route("user/reseller-to-star-history", call -> {
            AppStore.User reseller = reseller(call);
            String query = call.str("query_id");
            long day = (long) Json.number("date", call.str("date") == null ? "0" : call.str("date"));
            List<JsonObject> items = new ArrayList<>();
            for (int i = wallet.starsSent.size() - 1; i >= 0; i--) {
                WalletStore.Sent sent = wallet.starsSent.get(i);
                AppStore.User user = store.user(sent.toGuid);
                if (sent.fromGuid.equals(reseller.guid)
                        && (query == null || query.isEmpty() || query.equals(String.valueOf(user.id)))
                        && (day <= 0 || sent.at >= day && sent.at < day + 86400)) {
                    JsonObject json = new JsonObject();
                    json.addProperty("type", "Send Out");
                    json.addProperty("query_id", String.valueOf(user.id));
                    json.addProperty("user_guid", user.guid);
                    json.addProperty("username", user.username);
                    json.addProperty("avatar", user.avatar);
                    json.addProperty("coins", String.valueOf(sent.amount));
                    json.addProperty("created_at", sent.at);
                    items.add(json);
                }
            }
            return page(items, call.sinceId());
        });
    }

    private static AppStore.User reseller(AppServer.Call call) {
        AppStore.User user = call.requireCaller();
        if (!user.reseller) {
            throw new ApiError(403, "You are not a star reseller");
        }
        return user;
    }

    private static JsonObject resellerJson(AppStore.User reseller) {
        JsonObject json = new JsonObject();
        json.addProperty("balance", String.valueOf(reseller.resellerBalance));
        return json;
    }

    /** Credits a Play purchase of stars or gems once (see paid); null when the token was credited before. */
    private static WalletStore.Product verify(WalletStore wallet, AppStore store, AppStore.User user, String data) {
        WalletStore.Product product = paid(wallet, user, data);
        if (product != null && product.kind.equals("gem")) {
            wallet.gems(user, product.amount, "Bought " + product.title);
        } else if (product != null && product.kind.equals("star")) {
            store.credit(user, product.amount + product.bonus, "Bought " + product.title);
        } else if (product != null && product.kind.equals("pass")) {
            wallet.passPremium.add(premiumSeason(user));
        }
        return product;
    }

    /**
     * The product of a Play purchase, once Play confirms that its token bought it, and kept as credited; null when the
     * token was credited before. Anything else is refused.
     */
    private static WalletStore.Product paid(WalletStore wallet, AppStore.User user, String data) {
        JsonObject purchase = parse(data).getAsJsonObject();
        String token = Json.str(purchase, "purchaseToken");
        WalletStore.Product product = wallet.products.get(Json.str(purchase, "productId"));
        if (token == null || product == null || !product.id.equals(BillingClient.paidProduct(token))) {
            throw new ApiError(400, "Purchase not verified");
        }
        return wallet.creditedTokens.putIfAbsent(token, user.guid) == null ? product : null;
    }

    private static JsonElement parse(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            throw new ApiError(400, "Purchase not verified");
        }
    }

    static JsonObject productJson(WalletStore.Product product) {
        JsonObject json = new JsonObject();
        json.addProperty("product_id", product.id);
        json.addProperty("title", product.title);
        json.addProperty("price", product.price);
        json.addProperty("y_price", product.price);
        json.addProperty("coin", String.valueOf(product.kind.equals("gem") ? product.amount : product.gems));
        json.addProperty("gold", String.valueOf(product.amount));
        json.addProperty("free_give_gold", product.bonus);
        json.addProperty("diamond_to_gold", product.gems > 0);
        json.addProperty("image", "");
        return json;
    }

    /** The balances as WalletEntity / WalletDetailEntity. */
    static JsonObject walletJson(AppStore.User user, boolean first) {
        JsonObject json = new JsonObject();
        json.addProperty("gold", String.valueOf(user.gold));
        json.addProperty("diamond", String.valueOf(user.diamond));
        json.addProperty("u_diamond", String.valueOf(user.diamond));
        json.addProperty("is_first", first);
        return json;
    }

    /** A log as DiamondListEntity pages, newest first. */
    private static JsonObject history(List<AppStore.CoinEntry> log, String field, String sinceId) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        List<JsonObject> items = new ArrayList<>();
        for (int i = log.size() - 1; i >= 0; i--) {
            AppStore.CoinEntry entry = log.get(i);
            JsonObject json = new JsonObject();
            json.addProperty("guid", String.valueOf(i));
            json.addProperty("create", format.format(new Date(entry.at * 1000L)));
            json.addProperty("create_ts", entry.at);
            json.addProperty("action_note", entry.reason);
            json.addProperty(field, (entry.amount > 0 ? "+" : "") + entry.amount);
            items.add(json);
        }
        return page(items, sinceId);
    }

    /** One page of items: since_id is where the next page starts, "" after the last. */
    static JsonObject page(List<JsonObject> items, String sinceId) {
        int from = sinceId == null ? 0 : (int) Json.number("since_id", sinceId);
        int to = Math.min(items.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        items.subList(Math.min(from, to), to).forEach(list::add);
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("since_id", to < items.size() ? String.valueOf(to) : "");
        return page;
    }
}
