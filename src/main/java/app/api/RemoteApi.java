/*
 * Builds request bodies for a large set of backend calls and sends each through one of six
 * Retrofit service interfaces: ApiService, GuildApi, LiveRoomApi, ActivityApi, FeedApi and
 * MallApi. Most methods follow one path. They fill a fresh raw HashMap with snake_case keys,
 * adding some keys only when a string is non-empty or a flag has a set value. They hand the map to
 * the inherited createBody, ask RetrofitManager.createService for the interface, and return that
 * call's Observable untouched. A few sign the map with SignUtils before adding a sign key. Some
 * pass multipart parts or no body at all. The last group of methods forwards to earlier ones. The
 * class declares no fields, so calls share no state here and need no particular order.
 */
package app.api;

import android.text.TextUtils;

import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ActivityApi;
import api.ApiService;
import api.FeedApi;
import api.GuildApi;
import api.LiveRoomApi;
import api.MallApi;

import app.network.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

/**
 * Extends ProfileApi, from whose chain createBody and the three overridden methods come. Because
 * the maps are raw types, a value is whatever object was put: a String, a boxed int or long, a
 * List, or an Object[]. Keys are sent exactly as spelled here.
 */
public class RemoteApi extends ProfileApi {

    /**
     * The body is event_id alone. A null eventId is still put, because HashMap accepts null
     * values. What happens to it then is up to createBody.
     */
    public Observable fetchEvent(String eventId) {
        Map params = new HashMap<>();
        params.put("event_id", eventId);

        // The service is requested on every call rather than kept in a field, so this class holds
        // nothing between requests.
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.deleteEvent(createBody(params));
    }

    /**
     * A single-key body. groupOnce is put as given, with none of the emptiness checks used for
     * optional keys elsewhere.
     */
    public Observable fetchGroupOnce(String groupOnce) {
        Map params = new HashMap<>();
        params.put("group_once", groupOnce);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPrizeEggsDetail(createBody(params));
    }

    /**
     * Five keys, all put unconditionally. uids is stored as the caller's List reference, not a
     * copy. updateLiveSchedule sends the same shape with event_id in place of live_type.
     */
    public Observable createLiveSchedule(String liveType,
                                  String time,
                                  String title,
                                  String description,
                                  List uids) {
        Map params = new HashMap<>();
        params.put("live_type", liveType);
        params.put("time", time);
        params.put("uids", uids);
        params.put("title", title);
        params.put("description", description);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.createEvent(createBody(params));
    }

    /**
     * title is optional. Null or "" leaves it out, so the body can hold only another_id. Any
     * non-empty text, even a single space, is sent.
     */
    public Observable setRemark(String anotherId, String title) {
        Map params = new HashMap<>();
        params.put("another_id", anotherId);
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.breakFamilyTable(createBody(params));
    }

    /**
     * A query_id-only body. fetchQueryStatus and fetchQueryResult build the identical one-key body
     * for other service calls.
     */
    public Observable fetchQuery(String queryId) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getProfileInfo(createBody(params));
    }

    /**
     * Same body as fetchEvent and fetchEventRecord, each sending only event_id. Only the service
     * method differs.
     */
    public Observable fetchEventInfo(String eventId) {
        Map params = new HashMap<>();
        params.put("event_id", eventId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.queryEvent(createBody(params));
    }

    /**
     * Goes to GuildApi. Because user_id takes the List for "update" and the String otherwise,
     * userIds may be null for other actions and userId may be null for "update".
     */
    public Observable updateGuildMembers(String guildGuid, String action, String userId, List userIds) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("action", action);
        // action must not be null, because equals is called on it. When the action is "update",
        // user_id carries the whole list. For every other action it carries the single userId
        // string, so the same key holds two different shapes.
        if (action.equals("update")) {
            params.put("user_id", userIds);
        } else {
            params.put("user_id", userId);
        }

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.editSalaryList(createBody(params));
    }

    /**
     * An empty map still passes through createBody, as in most no-argument fetches here. Only a
     * few calls skip the body entirely.
     */
    public Observable fetchConfig() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getReferralInfo(createBody(params));
    }

    /**
     * guid and description always go in, name and avatar only when non-empty. For example, name ""
     * and avatar null send just guid and description. description is put even when null or empty.
     */
    public Observable updateGuildProfile(String guid, String name, String description, String avatar) {
        Map params = new HashMap<>();
        params.put("guid", guid);
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        params.put("description", description);
        if (!TextUtils.isEmpty(avatar)) {
            params.put("avatar", avatar);
        }

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.editGuild(createBody(params));
    }

    /**
     * Both keys are put as given, null included. There is no optional key here.
     */
    public Observable fetchListByType(String type, String sinceId) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getReferralTabInfo(createBody(params));
    }

    /**
     * The signing helper receives the map while it holds only idfa, and sign is added afterwards,
     * so the sign value is never part of its own input.
     */
    public Observable reportIdfa(String idfa) {
        Map params = new HashMap<>();
        // String.valueOf on a null String reference returns the text "null". A missing idfa is
        // therefore sent as that four-letter string, not as a null value.
        params.put("idfa", String.valueOf(idfa));
        String sign = SignUtils.signWithCurrentTime((HashMap) params, true);
        params.put("sign", sign);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.bindUserIdfa(createBody(params));
    }

    public Observable fetchInit() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getExpLevel(createBody(params));
    }

    /**
     * type is boxed to Integer when put. respondFamilyApply forwards here with its arguments
     * unchanged.
     */
    public Observable handleApply(String applyUser, String id, int type) {
        Map params = new HashMap<>();
        params.put("apply_user", applyUser);
        params.put("id", id);
        params.put("type", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.applyFamily(createBody(params));
    }

    /**
     * An empty body with no keys, to ApiService.
     */
    public Observable fetchRecommendList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getResellerBalance(createBody(params));
    }

    /**
     * A guild_guid-only body on GuildApi. fetchGuildDetail, fetchGuildMemberCount and
     * fetchGuildAdmins send the same one-key body to other GuildApi methods.
     */
    public Observable fetchGuildInfo(String guildGuid) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getFamilyRooms(createBody(params));
    }

    /**
     * since_id alone, put as given.
     */
    public Observable fetchSinceList(String sinceId) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getFamilyApplyList(createBody(params));
    }

    public Observable fetchQueryByDate(String queryId, String date, String sinceId) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);
        // The caller passes only the date part. The method appends midnight, parses the result to
        // epoch milliseconds, and divides by 1000 to get seconds. For example, a parse result of
        // 1,700,000,000,000 ms is sent as 1,700,000,000. A date that already carries a time
        // part would produce an unparseable string.
        params.put("date", DateUtils.parseIsoDateTime(date + " 00:00:00") / 1000L);
        // since_id is put after the converted date, as given, with no emptiness check.
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getResellerToStarHistory(createBody(params));
    }

    /**
     * event_id only, like fetchEvent and fetchEventInfo.
     */
    public Observable fetchEventRecord(String eventId) {
        Map params = new HashMap<>();
        params.put("event_id", eventId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.followEvent(createBody(params));
    }

    /**
     * No keys; the empty map still goes through createBody.
     */
    public Observable fetchQueueList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getFamilyTableList(createBody(params));
    }

    /**
     * No keys; the empty map still goes through createBody.
     */
    public Observable fetchPlayingList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPlayingList(createBody(params));
    }

    /**
     * The map is pre-sized for its two keys. ids is the caller's List reference and action a boxed
     * int. The call goes to LiveRoomApi, as do updateInfluencerAction, joinCohost and
     * leaveChannel.
     */
    public Observable batchUpdateStatus(List ids, int action) {
        Map params = new HashMap(2);
        params.put("ids", ids);
        params.put("action", action);

        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);

        return service.getFollowOperationList(createBody(params));
    }

    /**
     * Narrows whatever role is requested to one of two values before sending.
     */
    public Observable updateGuildRole(String guid, String requestedRole) {
        Map params = new HashMap<>();
        params.put("guild_guid", guid);

        // "owner".equals is null-safe. "owner" stays owner, while null, "admin" or "Owner" (case
        // differs) all become member.
        String role = !"owner".equals(requestedRole) ? "member" : "owner";
        params.put("role", role);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getRewardHistory(createBody(params));
    }

    /**
     * Unlike updateGuildRole, role is sent exactly as passed, with no narrowing to owner or
     * member.
     */
    public Observable assignGuildRole(String guildGuid, String userId, String role) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("user_id", userId);
        params.put("role", role);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getGuildRole(createBody(params));
    }

    /**
     * position is fixed to recharge. This equals fetchEntryByPosition("recharge"), which calls the
     * same service method.
     */
    public Observable fetchRechargeEntry() {
        Map params = new HashMap<>();
        params.put("position", "recharge");

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getAdvertiseList(createBody(params));
    }

    /**
     * Applies the same owner/member narrowing as updateGuildRole, but to a different GuildApi
     * method.
     */
    public Observable fetchGuildRoleMembers(String guid, String requestedRole) {
        Map params = new HashMap<>();
        params.put("guild_guid", guid);

        String role = !"owner".equals(requestedRole) ? "member" : "owner";
        params.put("role", role);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getPointInfo(createBody(params));
    }

    /**
     * ts is the current time in seconds as a decimal string. It is put before signing so the
     * helper receives it, and sign is added afterwards. The call goes to FeedApi.
     */
    public Observable fetchSignedTimestamp() {
        Map params = new HashMap<>();
        params.put("ts", String.valueOf(DateUtils.getCurrentTimeSeconds()));
        String sign = SignUtils.signWithCurrentTime((HashMap) params, true);
        params.put("sign", sign);

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.signIn(createBody(params));
    }

    /**
     * position is put as given. fetchRechargeEntry is the fixed-value case of this call.
     */
    public Observable fetchEntryByPosition(String position) {
        Map params = new HashMap<>();
        params.put("position", position);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getAdvertiseList(createBody(params));
    }

    /**
     * is_following takes the int exactly as passed. Nothing here limits it to 0 or 1.
     */
    public Observable updateFollowState(String guid, int isFollowed) {
        Map params = new HashMap<>();
        params.put("guid", guid);
        params.put("is_following", isFollowed);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.updateFollowState(createBody(params));
    }

    /**
     * feed_id is always sent. The two int flags are added only when they equal 1.
     */
    public Observable fetchFeedDetail(String feedId, int fromPopular, int videoLoad) {
        Map params = new HashMap<>();
        params.put("feed_id", feedId);
        // from_popular appears only when fromPopular is exactly 1. A value of 0, 2 or -1 leaves
        // the key out rather than sending that value.
        if (fromPopular == 1) {
            params.put("from_popular", fromPopular);
        }
        // Same rule as above: video_load is present only when videoLoad is 1.
        if (videoLoad == 1) {
            params.put("video_load", videoLoad);
        }

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.watchFeedCount(createBody(params));
    }

    /**
     * type is boxed from int and since_id is put as given.
     */
    public Observable fetchTypedFeed(int type, String sinceId) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getTaskList(createBody(params));
    }

    /**
     * guid only, to ActivityApi. It pairs with updateFollowState, which adds is_following to the
     * same key.
     */
    public Observable fetchFollowStatus(String guid) {
        Map params = new HashMap<>();
        params.put("guid", guid);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getFollowStatus(createBody(params));
    }

    /**
     * product_id only, put as given.
     */
    public Observable fetchProductDetail(String productId) {
        Map params = new HashMap<>();
        params.put("product_id", productId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.convertDiamondToGold(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchUserProfile() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getTaskSpeed(createBody(params));
    }

    /**
     * Empty body on ActivityApi.
     */
    public Observable fetchAnnouncements() {
        Map params = new HashMap<>();

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getAnnouncements(createBody(params));
    }

    /**
     * The second argument goes under inapp_purchase_data and the third under inapp_data_signature,
     * whatever their parameter names say. share_user is added only when shareUserId is non-empty.
     */
    public Observable verifyInappPurchase(String shareUserId, String provider, String mediaUrls) {
        Map params = new HashMap<>();
        params.put("inapp_purchase_data", provider);
        params.put("inapp_data_signature", mediaUrls);
        if (!TextUtils.isEmpty(shareUserId)) {
            params.put("share_user", shareUserId);
        }

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.payWithGooglePay(createBody(params));
    }

    /**
     * uuid only.
     */
    public Observable fetchByUuid(String uuid) {
        Map params = new HashMap<>();
        params.put("uuid", uuid);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getBadgeInfo(createBody(params));
    }

    /**
     * since_id as given, plus is_min as the boxed int, to ActivityApi.
     */
    public Observable fetchMinList(String sinceId, int isMin) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);
        params.put("is_min", isMin);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getListSince(createBody(params));
    }

    /**
     * replyFeedId is put under the key data. verifyPurchases calls this with its purchases string,
     * so that string becomes data. share_user is optional, as in verifyInappPurchase.
     */
    public Observable shareData(String replyFeedId, String shareUserId) {
        Map params = new HashMap<>();
        params.put("data", replyFeedId);
        if (!TextUtils.isEmpty(shareUserId)) {
            params.put("share_user", shareUserId);
        }

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.payWithGooglePay2(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchRankList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getUsedList(createBody(params));
    }

    /**
     * page_size is fixed at 100. Callers choose only since_id.
     */
    public Observable fetchPagedList(String sinceId) {
        Map params = new HashMap<>();
        params.put("page_size", 100);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getCustomRoomBgList(createBody(params));
    }

    /**
     * to_user_id and to_user_arr are Lists put by reference. to_user_arr is put even when null,
     * whereas sendMessageToUsers omits it for null. channel_id is the only optional key.
     */
    public Observable sendMessageBatch(String mid, List toUserIds, List toUserArr, int num, String channelId, String type) {
        Map params = new HashMap<>();
        params.put("mid", mid);
        params.put("to_user_id", toUserIds);
        params.put("num", num);
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel_id", channelId);
        }
        params.put("to_user_arr", toUserArr);
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.sendPackage(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchNotifications() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getBadgeList(createBody(params));
    }

    /**
     * Empty body on GuildApi.
     */
    public Observable fetchGuildSettings() {
        Map params = new HashMap<>();

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getSalaryInfo(createBody(params));
    }

    /**
     * Builds the same query_id plus coins body as sendToStar, for a different call. coins stays a
     * String, not a number.
     */
    public Observable submitCoins(String queryId, String coins) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);
        params.put("coins", coins);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.submitCoins(createBody(params));
    }

    /**
     * id only, to ActivityApi. fetchDetailById builds the same body for another ActivityApi
     * method.
     */
    public Observable fetchById(String id) {
        Map params = new HashMap<>();
        params.put("id", id);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getById(createBody(params));
    }

    /**
     * guild_guid only, on GuildApi.
     */
    public Observable fetchGuildDetail(String guildGuid) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getSalaryList(createBody(params));
    }

    /**
     * feed_id alone. reportVideoComplete forwards here.
     */
    public Observable fetchFeedComments(String feedId) {
        Map params = new HashMap<>();
        params.put("feed_id", feedId);

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.finishVideoFeedCount(createBody(params));
    }

    /**
     * id only, like fetchById.
     */
    public Observable fetchDetailById(String id) {
        Map params = new HashMap<>();
        params.put("id", id);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getDetailById(createBody(params));
    }

    /**
     * type is optional, so a null or empty type sends since_id alone.
     */
    public Observable fetchGuildMembersByType(String sinceId, String type) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getSalaryLog(createBody(params));
    }

    /**
     * The whole string goes under data. Unlike shareData, which uses the same key, there is no
     * share_user here.
     */
    public Observable submitData(String data) {
        Map params = new HashMap<>();
        params.put("data", data);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.checkGoogleSubscription(createBody(params));
    }

    /**
     * Empty body on ActivityApi.
     */
    public Observable fetchActivityRecords() {
        Map params = new HashMap<>();

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getActivityRecords(createBody(params));
    }

    /**
     * status must not be null, because equals is called on it, and it decides the body's shape.
     * With status "php" the body has four keys: product_id from provider, type, paypal_email from
     * isCluster and verify_code from model. Any other status sends only product_id and type.
     */
    public Observable submitPayout(String provider, String status, String isCluster, String model) {
        Map params = new HashMap<>();
        params.put("product_id", provider);
        params.put("type", status);
        if (status.equals("php")) {
            params.put("paypal_email", isCluster);
            params.put("verify_code", model);
        }

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.redeemSalary(createBody(params));
    }

    /**
     * ids is a List here, while deleteItems sends ids as a single String.
     */
    public Observable fetchByIds(List ids) {
        Map params = new HashMap<>();
        params.put("ids", ids);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.setBadge(createBody(params));
    }

    /**
     * Empty body on FeedApi. getDailyCheckList forwards here.
     */
    public Observable fetchRecommendFeeds() {
        Map params = new HashMap<>();

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.getSignInList(createBody(params));
    }

    /**
     * Empty body on GuildApi.
     */
    public Observable fetchGuildOverview() {
        Map params = new HashMap<>();

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getSalaryRedeemList(createBody(params));
    }

    /**
     * ids is one String and is_delete a boxed int. Compare fetchByIds, which sends ids as a List.
     */
    public Observable deleteItems(String ids, int isDelete) {
        Map params = new HashMap<>();
        params.put("ids", ids);
        params.put("is_delete", isDelete);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.setBadgeAck(createBody(params));
    }

    /**
     * user_id only.
     */
    public Observable fetchUserStatus(String userId) {
        Map params = new HashMap<>();
        params.put("user_id", userId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.checkOperate(createBody(params));
    }

    /**
     * source only, on MallApi. fetchSourceAssets and fetchSourceEntries send the same one-key body
     * to other MallApi calls.
     */
    public Observable fetchSourceItems(String source) {
        Map params = new HashMap<>();
        params.put("source", source);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashSkinList(createBody(params));
    }

    public Observable equipSkin(String slashUser, String skinId) {
        Map params = new HashMap<>();
        // An empty or null slashUser omits slash_user and logs "-1". A present one is sent and logs
        // "0". The analytics call runs before the request is even subscribed.
        if (TextUtils.isEmpty(slashUser)) {
            AnalyticsEvents.logSlashSlash("-1");
        } else {
            params.put("slash_user", slashUser);
            AnalyticsEvents.logSlashSlash("0");
        }
        params.put("skin_id", skinId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.applySlashSkin(createBody(params));
    }

    /**
     * type is boxed from int. fetchTypeList sends the same key as a String to a different call.
     */
    public Observable fetchByType(int objType) {
        Map params = new HashMap<>();
        params.put("type", objType);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getRechargeProducts(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchWalletBalance() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPrizeEggsInfo(createBody(params));
    }

    /**
     * The same skin call as equipSkin with source fixed to history. No analytics event is logged,
     * and an empty slashUser simply drops slash_user.
     */
    public Observable equipSkinFromHistory(String slashUser, String skinId) {
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(slashUser)) {
            params.put("slash_user", slashUser);
        }
        params.put("skin_id", skinId);
        params.put("source", "history");

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.applySlashSkin(createBody(params));
    }

    /**
     * Empty body on MallApi.
     */
    public Observable fetchSkinList() {
        Map params = new HashMap<>();

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getCoupleReward(createBody(params));
    }

    /**
     * source only, as in fetchSourceItems.
     */
    public Observable fetchSkinsBySource(String source) {
        Map params = new HashMap<>();
        params.put("source", source);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSpecialProductList(createBody(params));
    }

    /**
     * is_once is the boxed int as passed.
     */
    public Observable fetchOnceOnly(int isOnce) {
        Map params = new HashMap<>();
        params.put("is_once", isOnce);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.smashGoldenEggs(createBody(params));
    }

    /**
     * page chooses the endpoint rather than a body key. 0 goes to getDiamondList, and every other
     * value, 1 or -1 alike, goes to getGoldList. The body is since_id alone in both cases.
     */
    public Observable fetchNextPage(String sinceId, int page) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);
        if (page == 0) {
            return RetrofitManager.createService(ApiService.class).getDiamondList(createBody(params));
        } else {
            return RetrofitManager.createService(ApiService.class).getGoldList(createBody(params));
        }
    }

    /**
     * type is boxed from int, with since_id as given.
     */
    public Observable fetchTypeSince(int type, String sinceId) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getNewBadgeList(createBody(params));
    }

    /**
     * Mirrors createLiveSchedule's keys, with event_id in place of live_type. Here title comes
     * before time in the parameter list, unlike createLiveSchedule.
     */
    public Observable updateLiveSchedule(String eventId, String title, String time, String description, List uids) {
        Map params = new HashMap<>();
        params.put("event_id", eventId);
        params.put("time", time);
        params.put("uids", uids);
        params.put("title", title);
        params.put("description", description);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.updateEvent(createBody(params));
    }

    /**
     * Three unconditional keys. type is boxed from int while live_type stays a String.
     */
    public Observable fetchLiveList(int type, String sinceId, String liveType) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("since_id", sinceId);
        params.put("live_type", liveType);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.peekEvent(createBody(params));
    }

    /**
     * source only, on MallApi.
     */
    public Observable fetchSourceAssets(String source) {
        Map params = new HashMap<>();
        params.put("source", source);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getTicketMall(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchMessages() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getUpgradeTasks(createBody(params));
    }

    /**
     * another_id alone. setRemark sends the same key with an optional title.
     */
    public Observable fetchUserProfileById(String anotherId) {
        Map params = new HashMap<>();
        params.put("another_id", anotherId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getFamilyList(createBody(params));
    }

    /**
     * Capacity 1 fits the single since_id key.
     */
    public Observable fetchSinceHistory(String sinceId) {
        Map params = new HashMap(1);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getFollowingTopics(createBody(params));
    }

    /**
     * Hands the multipart part and the caller's map straight to the service, with no createBody
     * step and no keys added here.
     */
    public Observable fetchWithParams(MultipartBody.Part feedType, Map requestParams) {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.uploadMediaLog(feedType, requestParams);
    }

    /**
     * Empty body.
     */
    public Observable fetchTopList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getFirstChargeInfo(createBody(params));
    }

    /**
     * guild_guid only, to a GuildApi method distinct from fetchGuildInfo's.
     */
    public Observable fetchGuildMemberCount(String guildGuid) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getTaskList(createBody(params));
    }

    /**
     * op is a plain string. operateProductType adds type to the same body and call, and the
     * six-argument useProduct also reaches this service method.
     */
    public Observable operateProduct(String productId, String op) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        params.put("op", op);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.useProduct(createBody(params));
    }

    /**
     * Overrides the supertype method, so a caller holding this object as a ProfileApi reaches this
     * body. The body is influencer_id plus a boxed action, on LiveRoomApi.
     */
    @Override
    public Observable updateInfluencerAction(String influencerId, int action) {
        Map params = new HashMap(2);
        params.put("influencer_id", influencerId);
        params.put("action", action);

        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);

        return service.operateFollowUser(createBody(params));
    }

    public Observable fetchHomeFeed() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getGameMatchList();
    }

    /**
     * scenes is fixed to profile. The caller supplies nothing.
     */
    public Observable fetchProfileScene() {
        Map params = new HashMap<>();
        params.put("scenes", "profile");

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.peekUser(createBody(params));
    }

    /**
     * Same call as operateProduct, with type added. All three keys are put unconditionally.
     */
    public Observable operateProductType(String productId, String op, String type) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        params.put("op", op);
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.useProduct(createBody(params));
    }

    /**
     * Overrides the supertype method. The body is just avatar_url.
     */
    @Override
    public Observable updateAvatar(String avatarUrl) {
        Map params = new HashMap<>();
        params.put("avatar_url", avatarUrl);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.updateAvatar(createBody(params));
    }

    /**
     * Empty body on GuildApi.
     */
    public Observable fetchGuildList() {
        Map params = new HashMap<>();

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getGcash(createBody(params));
    }

    /**
     * query_id only, as in fetchQuery and fetchQueryStatus.
     */
    public Observable fetchQueryResult(String queryId) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getUserInfo(createBody(params));
    }

    /**
     * Both keys are put unconditionally. Compare setRemark, where title is optional.
     */
    public Observable setObjectTitle(String objUserId, String title) {
        Map params = new HashMap<>();
        params.put("obj_user_id", objUserId);
        params.put("title", title);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.sendFamilyCard(createBody(params));
    }

    /**
     * Capacity 1 for the single category key. getGiftList and getSvgaList both forward here, so
     * they differ only in the category their callers pass.
     */
    public Observable fetchByCategory(String category) {
        Map params = new HashMap(1);
        params.put("category", category);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getGiftList(createBody(params));
    }

    /**
     * nettype holds the string as given. getUserDetail forwards its netType here.
     */
    public Observable reportNetType(String type) {
        Map params = new HashMap(1);
        params.put("nettype", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.initApp(createBody(params));
    }

    /**
     * Sends mid and type only, to the same call that sendMessageToUsers uses with a fuller body.
     */
    public Observable fetchMessageType(String mid, String type) {
        Map params = new HashMap<>();
        params.put("mid", mid);
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.usePackage(createBody(params));
    }

    /**
     * bg_url only.
     */
    public Observable updateBackground(String bgUrl) {
        Map params = new HashMap<>();
        params.put("bg_url", bgUrl);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.addCustomRoomBg(createBody(params));
    }

    /**
     * Three unconditional string keys.
     */
    public Observable fetchByDateType(String dateType, String type, String sinceId) {
        Map params = new HashMap<>();
        params.put("date_type", dateType);
        params.put("type", type);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getGlobalRank(createBody(params));
    }

    /**
     * toArray copies the list into a new Object[] at call time. The body therefore holds an array
     * rather than the List, and later changes to userIds do not reach it. A null list throws
     * before any body is built.
     */
    public Observable fetchUsersByIds(List userIds) {
        Map params = new HashMap<>();
        params.put("user_ids", userIds.toArray());

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getSimpleUserInfos(createBody(params));
    }

    /**
     * Same keys as sendMessageBatch, but to_user_arr is dropped when null, and the call is
     * usePackage.
     */
    public Observable sendMessageToUsers(String mid, List toUserIds, List toUserArr, int num, String channelId, String type) {
        Map params = new HashMap<>();
        params.put("mid", mid);
        params.put("to_user_id", toUserIds);
        params.put("num", num);
        // A null or empty channelId omits channel_id.
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel_id", channelId);
        }
        // Only null is checked, so an empty toUserArr list is still sent.
        if (toUserArr != null) {
            params.put("to_user_arr", toUserArr);
        }
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.usePackage(createBody(params));
    }

    /**
     * type only, on MallApi.
     */
    public Observable fetchTypeData(String type) {
        Map params = new HashMap<>();
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.addSlashTimes(createBody(params));
    }

    /**
     * Empty body. getTopRecoSpeaker forwards here.
     */
    public Observable fetchInviteList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getHierarchyInviteUser(createBody(params));
    }

    /**
     * email alone, on GuildApi.
     */
    public Observable bindEmail(String email) {
        Map params = new HashMap<>();
        params.put("email", email);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.verifyPaypalWithdraw(createBody(params));
    }

    /**
     * status is boxed from int. channel_id and id are put as given.
     */
    public Observable updateChannelStatus(String channelId, String id, int status) {
        Map params = new HashMap<>();
        params.put("channel_id", channelId);
        params.put("id", id);
        params.put("status", status);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.useCustomRoomBg(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchPromotions() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.certifyUser(createBody(params));
    }

    /**
     * Uses the key guid, as updateGuildProfile does, where most guild calls here use guild_guid.
     */
    public Observable fetchGuildByGuid(String guid) {
        Map params = new HashMap<>();
        params.put("guid", guid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getGuildInfo(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchNotices() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getVipExclusiveProducts(createBody(params));
    }

    /**
     * skin_id only, on MallApi.
     */
    public Observable fetchSkinDetail(String skinId) {
        Map params = new HashMap<>();
        params.put("skin_id", skinId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getVoucherGem(createBody(params));
    }

    /**
     * guild_guid and type always, share_user only when non-empty.
     */
    public Observable createGuildInvite(String guid, String shareUser, int type) {
        Map params = new HashMap<>();
        params.put("guild_guid", guid);
        if (!TextUtils.isEmpty(shareUser)) {
            params.put("share_user", shareUser);
        }
        params.put("type", type);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.applyGuild(createBody(params));
    }

    /**
     * get_instant_msg is the int as passed.
     */
    public Observable fetchInstantMessages(int getInstantMsg) {
        Map params = new HashMap<>();
        params.put("get_instant_msg", getInstantMsg);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.switchInstantMsg(createBody(params));
    }

    /**
     * type as a String. fetchByType sends the same key as an int.
     */
    public Observable fetchTypeList(String objType) {
        Map params = new HashMap<>();
        params.put("type", objType);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getVipPurchaseProducts(createBody(params));
    }

    /**
     * to_user_id is a single optional String here, left out when userId is null or empty.
     */
    public Observable giftSkin(String skinId, String userId) {
        Map params = new HashMap<>();
        params.put("skin_id", skinId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("to_user_id", userId);
        }

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getVoucherSkin(createBody(params));
    }

    /**
     * guild_guid and since_id, both unconditional.
     */
    public Observable fetchGuildSince(String sinceId, String guildGuid) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("since_id", sinceId);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getApplyList(createBody(params));
    }

    /**
     * Three unconditional keys. type is boxed.
     */
    public Observable processGuildApply(String guildGuid, String userId, int type) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("user_id", userId);
        params.put("type", type);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.processGuild(createBody(params));
    }

    /**
     * No body at all. The service call takes no arguments, so nothing passes through createBody.
     * getInviteBoxes forwards here.
     */
    public Observable fetchAccountInfo() {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getInviteBoxList();
    }

    /**
     * query_id only.
     */
    public Observable fetchQueryStatus(String queryId) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getGiftWall(createBody(params));
    }

    /**
     * since_id only, on MallApi.
     */
    public Observable fetchSkinSince(String sinceId) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getVoucherSkinList(createBody(params));
    }

    /**
     * bet and round stay Strings while pos is a boxed int.
     */
    public Observable placeBet(String bet, int pos, String round) {
        Map params = new HashMap<>();
        params.put("bet", bet);
        params.put("pos", pos);
        params.put("round", round);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.betLuckyGame(createBody(params));
    }

    /**
     * No body. The service call takes no arguments. getJoinGroupInfo forwards here.
     */
    public Observable fetchProfile() {

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getInviteBoxInfo();
    }

    /**
     * user_id only when non-empty, guild_guid always.
     */
    public Observable fetchGuildUserInfo(String userId, String guildGuid) {
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            params.put("user_id", userId);
        }
        params.put("guild_guid", guildGuid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.leaveGuild(createBody(params));
    }

    /**
     * The isNew argument is put under num.
     */
    public Observable purchaseProduct(String productId, int isNew) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        params.put("num", isNew);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getVoucher(createBody(params));
    }

    /**
     * code only.
     */
    public Observable verifyCode(String code) {
        Map params = new HashMap<>();
        params.put("code", code);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.bindReferralByCode(createBody(params));
    }

    /**
     * Empty body. getMessageNotify forwards here.
     */
    public Observable fetchTaskList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getLatestMessageNotify(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchAdConfig() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.initLuckyGame(createBody(params));
    }

    /**
     * Parameters map to keys by position, not by name. guildGuid goes to product_id, replyFeedId
     * to to_user_id, userId to to_user_arr, objUserId to num, objId to channel_id and errorId to
     * product_type. Every key is put with no emptiness check, so channel_id is present even when
     * null.
     */
    public Observable giftProduct(String guildGuid, List replyFeedId, List userId, int objUserId, String objId, String errorId) {
        Map params = new HashMap<>();
        params.put("product_id", guildGuid);
        params.put("to_user_id", replyFeedId);
        params.put("num", objUserId);
        params.put("channel_id", objId);
        params.put("product_type", errorId);
        params.put("to_user_arr", userId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getVoucher(createBody(params));
    }

    /**
     * All three keys are put unconditionally. type is boxed.
     */
    public Observable bindAccount(int type, String account, String code) {
        Map params = new HashMap<>();
        params.put("account", account);
        params.put("code", code);
        params.put("type", type);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.bindGcash(createBody(params));
    }

    /**
     * guild_guid only, on GuildApi.
     */
    public Observable fetchGuildAdmins(String guildGuid) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getGuildLevelInfo(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchSettings() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getWeddingRank(createBody(params));
    }

    /**
     * replyMarriageInvite forwards here with the same argument order, type first.
     */
    public Observable handleRequest(String type, String applyUser) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("apply_user", applyUser);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.checkMarriageAgreement(createBody(params));
    }

    /**
     * to_user_id is optional, the same rule as giftSkin.
     */
    public Observable sendProduct(String productId, String userId) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("to_user_id", userId);
        }

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.buyProduct(createBody(params));
    }

    /**
     * Three unconditional keys to FeedApi.
     */
    public Observable fetchLikes(String likeId, String likeType, String sinceId) {
        Map params = new HashMap(1);
        params.put("like_id", likeId);
        params.put("like_type", likeType);
        params.put("since_id", sinceId);

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.getFeedLikeList(createBody(params));
    }

    /**
     * type only, on MallApi.
     */
    public Observable fetchRewardType(String type) {
        Map params = new HashMap<>();
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getMyProducts(createBody(params));
    }

    /**
     * objId is sent as mode_type. to_user_id is optional.
     */
    public Observable setGameMode(String objId, String userId) {
        Map params = new HashMap<>();
        params.put("mode_type", objId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("to_user_id", userId);
        }

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.buyRoomMode(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchGiftList() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getLuckyGameBoard(createBody(params));
    }

    /**
     * type only, on MallApi.
     */
    public Observable fetchGameType(String type) {
        Map params = new HashMap<>();
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getMyProductsList(createBody(params));
    }

    /**
     * The two-argument overload. Java selects it by arity over the six-argument useProduct. It
     * sends skillId as product_id, with an optional to_user_id, to a different call.
     */
    public Observable useProduct(String skillId, String userId) {
        Map params = new HashMap<>();
        params.put("product_id", skillId);
        if (!TextUtils.isEmpty(userId)) {
            params.put("to_user_id", userId);
        }

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.buySpecialProduct(createBody(params));
    }

    /**
     * type only. fetchLevelInfo calls the same MallApi method keyed by level.
     */
    public Observable fetchTypeItems(String type) {
        Map params = new HashMap<>();
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getMallList(createBody(params));
    }

    /**
     * source only.
     */
    public Observable fetchSourceEntries(String source) {
        Map params = new HashMap<>();
        params.put("source", source);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getPackageList(createBody(params));
    }

    /**
     * obj_user_id is optional. product_id is always put.
     */
    public Observable shareProduct(String productId, String objUserId) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        if (!TextUtils.isEmpty(objUserId)) {
            params.put("obj_user_id", objUserId);
        }

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.buySpecialProductAlt(createBody(params));
    }

    /**
     * categoryTabKey goes under tab. All three keys are put even when empty.
     */
    public Observable searchByTab(String type, String keyword, String categoryTabKey) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("tab", categoryTabKey);
        params.put("keyword", keyword);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getMallListGoods(createBody(params));
    }

    /**
     * Signed like reportIdfa. The helper gets the map holding only channel_id, then sign is added.
     */
    public Observable fetchChannelInfo(String channelId) {
        Map params = new HashMap<>();
        params.put("channel_id", channelId);
        String sign = SignUtils.signWithCurrentTime((HashMap) params, true);
        params.put("sign", sign);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.confirmBroadcastNetwork(createBody(params));
    }

    /**
     * Both keys are put unconditionally.
     */
    public Observable fetchMatch(String gameId, String matchType) {
        Map params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("match_type", matchType);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.cancelMatch(createBody(params));
    }

    /**
     * Same call as fetchTypeItems, but keyed by level instead of type.
     */
    public Observable fetchLevelInfo(String level) {
        Map params = new HashMap<>();
        params.put("level", level);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getMallList(createBody(params));
    }

    /**
     * query_id is optional and ss_id always present, as a String.
     */
    public Observable fetchSsQuery(String queryId, String ssId) {
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(queryId)) {
            params.put("query_id", queryId);
        }
        params.put("ss_id", ssId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getOngoingSlash(createBody(params));
    }

    /**
     * date_of_birth is a boxed long in whatever unit the caller passes. updateGender and
     * updateField share this call, each sending one key.
     */
    public Observable updateBirthday(long dateOfBirth) {
        Map params = new HashMap<>();
        params.put("date_of_birth", dateOfBirth);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.updateProfileSetting(createBody(params));
    }

    /**
     * The size key here is pageSize in camel case, fixed at 100. fetchGuildPage uses page_size at
     * 20. Each key is sent exactly as spelled.
     */
    public Observable fetchGuildMembersPage(String guid, int page) {
        Map params = new HashMap<>();
        params.put("guild_guid", guid);
        params.put("page", page);
        params.put("pageSize", 100);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getMemberRewards(createBody(params));
    }

    /**
     * ss_id only, as a String.
     */
    public Observable fetchSsInfo(String ssId) {
        Map params = new HashMap<>();
        params.put("ss_id", ssId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashCode(createBody(params));
    }

    /**
     * gender alone, to the same profile call as updateBirthday.
     */
    public Observable updateGender(int gender) {
        Map params = new HashMap<>();
        params.put("gender", gender);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.updateProfileSetting(createBody(params));
    }

    /**
     * page is passed through as given, with page_size fixed at 20. No starting page is assumed
     * here.
     */
    public Observable fetchGuildPage(String guid, int page) {
        Map params = new HashMap<>();
        params.put("guild_guid", guid);
        params.put("page", page);
        params.put("page_size", 20);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.getGuildMembers(createBody(params));
    }

    /**
     * since_id only, on MallApi.
     */
    public Observable fetchSinceMessages(String sinceId) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashFeed(createBody(params));
    }

    /**
     * The caller chooses the key, so the body is one key mapped to one boxed int. setMatchMode
     * passes match_mode.
     */
    public Observable updateField(String field, int value) {
        Map params = new HashMap<>();
        params.put(field, value);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.updateProfileSetting(createBody(params));
    }

    /**
     * page_size is fixed at 200. query_id is optional.
     */
    public Observable fetchQueryBatch(String queryId) {
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(queryId)) {
            params.put("query_id", queryId);
        }
        params.put("page_size", 200);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getMyBadgeList(createBody(params));
    }

    /**
     * since_id only.
     */
    public Observable fetchSinceRecords(String sinceId) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashHistory(createBody(params));
    }

    /**
     * No body. The service call takes no arguments. getVersionInfo forwards here.
     */
    public Observable fetchLoginInfo() {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.checkAppVersion();
    }

    /**
     * Empty body on MallApi.
     */
    public Observable fetchGameConfig() {
        Map params = new HashMap<>();

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getModeCardBag(createBody(params));
    }

    /**
     * ss_id only. fetchSlashDetail reaches the same MallApi call with other keys.
     */
    public Observable fetchSsDetail(String ssId) {
        Map params = new HashMap<>();
        params.put("ss_id", ssId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashInfo(createBody(params));
    }

    /**
     * task_id and type are both boxed ints.
     */
    public Observable completeTask(int taskId, int type) {
        Map params = new HashMap<>();
        params.put("task_id", taskId);
        params.put("type", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.receiveReward(createBody(params));
    }

    /**
     * No body. The service call takes no arguments.
     */
    public Observable fetchOrders() {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getMySkills();
    }

    /**
     * ss_id is an int here, while fetchSsQuery and fetchSsInfo send it as a String. query_id is
     * optional.
     */
    public Observable fetchQueryRecords(String queryId, int ssId, String sinceId) {
        Map params = new HashMap<>();
        if (!TextUtils.isEmpty(queryId)) {
            params.put("query_id", queryId);
        }
        params.put("ss_id", ssId);
        params.put("since_id", sinceId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashLog(createBody(params));
    }

    /**
     * Only game_id is required. ml_id and match_type each drop out when null or empty.
     */
    public Observable fetchGameMatches(String gameId, String mlId, String matchType) {
        Map params = new HashMap<>();
        params.put("game_id", gameId);
        if (!TextUtils.isEmpty(mlId)) {
            params.put("ml_id", mlId);
        }
        if (!TextUtils.isEmpty(matchType)) {
            params.put("match_type", matchType);
        }

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getSkinList(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchRecentGames() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getRewardRecords(createBody(params));
    }

    /**
     * Empty body on MallApi.
     */
    public Observable fetchCurrentSkin() {
        Map params = new HashMap<>();

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashSkin(createBody(params));
    }

    /**
     * Uses signWithRawValues rather than signWithCurrentTime. The map holds game_id and ml_id when
     * signed, and sign is added after.
     */
    public Observable joinGameMatch(String gameId, String mlId) {
        Map params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("ml_id", mlId);
        String sign = SignUtils.signWithRawValues((HashMap) params, true);
        params.put("sign", sign);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.joinTournament(createBody(params));
    }

    /**
     * type is boxed and since_id is put as given. fetchTypedSince forwards here.
     */
    public Observable fetchTypeSinceList(int type, String sinceId) {
        Map params = new HashMap<>();
        params.put("type", type);
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getTypeSinceList(createBody(params));
    }

    /**
     * Same level and type body as fetchLevelType, which calls a different method.
     */
    public Observable fetchLevelRewards(int level, String type) {
        Map params = new HashMap<>();
        params.put("level", level);
        params.put("type", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getLevelRewards(createBody(params));
    }

    /**
     * -1 marks the two int options as absent. For example, startGameMatch(g, -1, 1, "", null)
     * sends only game_id and game_match_auto=1, while a source of 0 would be sent.
     */
    public Observable startGameMatch(String gameId, int source, int gameMatchAuto, String mlId, String matchType) {
        Map params = new HashMap<>();
        params.put("game_id", gameId);
        if (source != -1) {
            params.put("source", source);
        }
        if (gameMatchAuto != -1) {
            params.put("game_match_auto", gameMatchAuto);
        }
        if (!TextUtils.isEmpty(mlId)) {
            params.put("ml_id", mlId);
        }
        if (!TextUtils.isEmpty(matchType)) {
            params.put("match_type", matchType);
        }

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.createMatch(createBody(params));
    }

    /**
     * since_id only.
     */
    public Observable fetchSinceFeed(String sinceId) {
        Map params = new HashMap<>();
        params.put("since_id", sinceId);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getOnlineContacts(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchLatestGames() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPassMonthFirstReward(createBody(params));
    }

    /**
     * startTime is a boxed Long and is put even when null. guid is the only optional key.
     */
    public Observable createActivity(String title,
                                     String key,
                                     String remarks,
                                     String banner,
                                     Long startTime,
                                     String guid) {
        Map params = new HashMap<>();
        params.put("title", title);
        params.put("key", key);
        params.put("remarks", remarks);
        params.put("start_time", startTime);
        params.put("banner", banner);
        if (!TextUtils.isEmpty(guid)) {
            params.put("guid", guid);
        }

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.createActivity(createBody(params));
    }

    /**
     * Empty body.
     */
    public Observable fetchNewsFeed() {
        Map params = new HashMap<>();

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPassList(createBody(params));
    }

    /**
     * type is boxed. Both keys are unconditional.
     */
    public Observable fetchApplyType(String applyUser, int type) {
        Map params = new HashMap<>();
        params.put("apply_user", applyUser);
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.processCouple(createBody(params));
    }

    /**
     * All four keys are unconditional, unlike updateGuildProfile, where name and avatar are
     * optional.
     */
    public Observable createGuild(String name, String nickname, String description, String avatar) {
        Map params = new HashMap<>();
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("description", description);
        params.put("avatar", avatar);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.createGuild(createBody(params));
    }

    /**
     * type only.
     */
    public Observable fetchTypeRecords(String type) {
        Map params = new HashMap<>();
        params.put("type", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPassTaskList(createBody(params));
    }

    /**
     * Three unconditional keys. type is boxed.
     */
    public Observable kickGuildUser(String guildGuid, String userId, int type) {
        Map params = new HashMap<>();
        params.put("guild_guid", guildGuid);
        params.put("user_id", userId);
        params.put("type", type);

        GuildApi service = RetrofitManager.createService(GuildApi.class);

        return service.kickGuildUser(createBody(params));
    }

    /**
     * No body. fetchAppConfig forwards here.
     */
    public Observable fetchCurrentUser() {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.queryEventTime();
    }

    /**
     * Overrides the supertype method. It passes the map and the part, in that order, without
     * createBody.
     */
    @Override
    public Observable fetchWithMap(Map map, MultipartBody.Part id) {
        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.uploadMediaImage(map, id);
    }

    /*
     * Names that screens call. Where an older method here already sends the same body to the
     * endpoint the name stands for, the new name goes through it.
     */

    public Observable fetchAppConfig() {
        // Reaches queryEventTime with no body, through fetchCurrentUser.
        return fetchCurrentUser();
    }

    /**
     * Empty body on ActivityApi.
     */
    public Observable fetchCampaigns() {
        Map params = new HashMap<>();

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getCampaigns(createBody(params));
    }

    /**
     * The same MallApi call as fetchSsDetail, but with user_id and skin_id instead of ss_id.
     */
    public Observable fetchSlashDetail(String userId, String skinId) {
        Map params = new HashMap<>();
        params.put("user_id", userId);
        params.put("skin_id", skinId);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashInfo(createBody(params));
    }

    public Observable fetchTypedSince(int type, String sinceId) {
        // A pure forward with identical arguments.
        return fetchTypeSinceList(type, sinceId);
    }

    public Observable getDailyCheckList() {
        // Reaches FeedApi through fetchRecommendFeeds with an empty body.
        return fetchRecommendFeeds();
    }

    public Observable getGiftList(String category) {
        // Forwards to fetchByCategory, which sends a one-key category body.
        return fetchByCategory(category);
    }

    /**
     * The gift list of another category, whose SVGA files are fetched ahead.
     */
    public Observable getSvgaList(String category) {
        return fetchByCategory(category);
    }

    public Observable getInviteBoxes() {
        // Reaches a no-body call through fetchAccountInfo.
        return fetchAccountInfo();
    }

    public Observable getJoinGroupInfo() {
        // Reaches a no-body call through fetchProfile.
        return fetchProfile();
    }

    public Observable getMessageNotify() {
        // Reaches an empty-body call through fetchTaskList.
        return fetchTaskList();
    }

    public Observable getTopRecoSpeaker() {
        // Reaches an empty-body call through fetchInviteList.
        return fetchInviteList();
    }

    public Observable getUserDetail(String netType) {
        // Sends netType under the key nettype, through reportNetType.
        return reportNetType(netType);
    }

    public Observable getUserInfo() {
        ApiService service = RetrofitManager.createService(ApiService.class);

        // No body. The service call takes no arguments.
        return service.peekCurrentUser();
    }

    public Observable getVersionInfo() {
        // Reaches a no-body call through fetchLoginInfo.
        return fetchLoginInfo();
    }

    /**
     * channel_id only, on LiveRoomApi.
     */
    public Observable joinCohost(String channelId) {
        Map params = new HashMap<>();
        params.put("channel_id", channelId);

        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);

        return service.joinAudioCohost(createBody(params));
    }

    /**
     * channel_id only, on LiveRoomApi, to a different method than joinCohost.
     */
    public Observable leaveChannel(String channelId) {
        Map params = new HashMap<>();
        params.put("channel_id", channelId);

        LiveRoomApi service = RetrofitManager.createService(LiveRoomApi.class);

        return service.leaveBroadcast(createBody(params));
    }

    public Observable replyMarriageInvite(String type, String applyUser) {
        // Forwards with the same argument order, type first.
        return handleRequest(type, applyUser);
    }

    public Observable reportFeedWatch(String feedId, int playTime, int source) {
        // playTime lands in fetchFeedDetail's fromPopular slot and source in videoLoad, so each is
        // sent only when it equals 1. For example, a playTime of 30 adds no key.
        return fetchFeedDetail(feedId, playTime, source);
    }

    public Observable reportVideoComplete(String feedId) {
        // The body is feed_id alone, through fetchFeedComments.
        return fetchFeedComments(feedId);
    }

    public Observable respondFamilyApply(String applyUser, String id, int type) {
        // Forwards with arguments unchanged.
        return handleApply(applyUser, id, type);
    }

    public Observable setMatchMode(int mode) {
        // Sends the single key match_mode with the boxed mode, through updateField.
        return updateField("match_mode", mode);
    }

    public Observable uploadAdvertisingId(String id) {
        // Goes through reportIdfa, so the id is stringified and signed. A null id becomes the text
        // "null".
        return reportIdfa(id);
    }

    /**
     * The no-argument overload of fetchSsQuery, sending an empty body to a different MallApi call.
     */
    public Observable fetchSsQuery() {
        Map params = new HashMap<>();

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.getSlashTips(createBody(params));
    }

    /**
     * Uses bag items on users in a room: the same body as sendMessageBatch, on mall/use-product.
     * channel_id is optional.
     */
    public Observable useProduct(String productId, List toUserIds, List toUserArr, int num, String channelId, String type) {
        Map params = new HashMap<>();
        params.put("product_id", productId);
        params.put("to_user_id", toUserIds);
        params.put("num", num);
        if (!TextUtils.isEmpty(channelId)) {
            params.put("channel_id", channelId);
        }
        // to_user_arr is put even when null, as in sendMessageBatch.
        params.put("to_user_arr", toUserArr);
        params.put("type", type);

        MallApi service = RetrofitManager.createService(MallApi.class);

        return service.useProduct(createBody(params));
    }

    /**
     * campaignId is sent under the key id.
     */
    public Observable getCampaignDetail(String campaignId) {
        Map params = new HashMap<>();
        params.put("id", campaignId);

        ActivityApi service = RetrofitManager.createService(ActivityApi.class);

        return service.getCampaignDetail(createBody(params));
    }

    /**
     * Empty body on FeedApi.
     */
    public Observable getWallet() {
        Map params = new HashMap<>();

        FeedApi service = RetrofitManager.createService(FeedApi.class);

        return service.getWalletInfo(createBody(params));
    }

    /** A JSON array of purchases, verified at once (order/googlepay2), as CoinBuyFragment sends it. */
    public Observable verifyPurchases(String purchases, String shareUserId) {
        // purchases becomes the data key through shareData. share_user is added only when
        // non-empty.
        return shareData(purchases, shareUserId);
    }

    /** Turns coins of the reseller's balance into stars for the user query_id. */
    public Observable sendToStar(String queryId, String coins) {
        Map params = new HashMap<>();
        params.put("query_id", queryId);
        params.put("coins", coins);

        ApiService service = RetrofitManager.createService(ApiService.class);

        // Same query_id and coins body as submitCoins, sent to a different service method.
        return service.convertToStar(createBody(params));
    }

    /** Claims the pass reward of a level; type "free" or the premium track. */
    public Observable fetchLevelType(int level, String type) {
        // level is boxed from int. fetchLevelRewards builds this same body for another call.
        Map params = new HashMap<>();
        params.put("level", level);
        params.put("type", type);

        ApiService service = RetrofitManager.createService(ApiService.class);

        return service.getPassReward(createBody(params));
    }
}
