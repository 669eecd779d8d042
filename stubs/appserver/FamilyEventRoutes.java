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
