/*
 * Part of the stand-in for the app's own API server (see AppServer): families (guild/*), campaigns
 * (campaign/*), room events (activity/*, event/*), the raffle (game/*ticket-wheel*, mall/voucher-*) and
 * slash (game/slash-*), answered from FamilyEventStore.
 */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.FamilyEventStore.array;
import static appserver.FamilyEventStore.obj;

final class FamilyEventRoutes {

    private FamilyEventRoutes() {
    }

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
            // 10 spins at once; 1 (or -1, shown without the wheel turning) spins once.
            int spins = call.integer("spin_num", 1) == 10 ? 10 : 1;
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
            return obj("prize", array(won), "credit_balance", bag.credit, "voucher_num", vouchersJson(bag),
                    "u_diamond", String.valueOf(caller.diamond));
        });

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
