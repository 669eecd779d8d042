package com.melrinex.phtt.frame.me.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadCastJoinListEntity;
import com.melrinex.phtt.bean.CartItemEntity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.CategoryEntry;
import com.melrinex.phtt.bean.FindIdolEntity;
import com.melrinex.phtt.bean.FindIdolListEntity;
import com.melrinex.phtt.bean.FriendsListEntity;
import com.melrinex.phtt.bean.FunCategoryListEntity;
import com.melrinex.phtt.bean.FunImageListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.GHistoryGameListREntity;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.bean.JeepneyQueueEntity;
import com.melrinex.phtt.bean.LabelSkillEntity;
import com.melrinex.phtt.bean.ManitoEntity;
import com.melrinex.phtt.bean.OrderItemEntity;
import com.melrinex.phtt.bean.OrderListEntity;
import com.melrinex.phtt.bean.SingleListEntity;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.bean.TaskItemEntity;
import com.melrinex.phtt.bean.WalletListEntity;

import api.ApiService;
import api.LiveRoomApi;
import app.network.RetrofitManager;
import app.ui.base.BaseApi;
import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The other version's request wrapper for its own screens (daily check, idol skills and orders, explore follow,
 * friends, influencers, level, broadcasts joined). Each call builds its body and returns the Observable unsubscribed;
 * callers hand it to addSubscriber with an HttpCallback. Calls the main version already declares go through its
 * services (ApiService, LiveRoomApi); the others through {@link Service}.
 */
public class EventRepository extends BaseApi {

    /** Endpoints of the other version's screens that no main service declares. */
    public interface Service {
        @POST("user/daily-task-list")
        Observable<HttpResult<List<TaskItemEntity>>> getTaskList(@Body RequestBody body);

        @POST("signin/permission-report")
        Observable<HttpResult<DailyCheckListEntity>> reportPermission(@Body RequestBody body);

        @POST("user/coin-record-list")
        Observable<HttpResult<WalletListEntity>> getCoinRecords(@Body RequestBody body);

        @POST("user/cash-record-list")
        Observable<HttpResult<WalletListEntity>> getCashRecords(@Body RequestBody body);

        @POST("topic/explore-follow-list")
        Observable<HttpResult<List<CategoryEntry>>> getExploreFollowList(@Body RequestBody body);

        @POST("follow/friends-list")
        Observable<HttpResult<FriendsListEntity>> getFriendsList(@Body RequestBody body);

        @Multipart
        @POST("user/fun-upload")
        Observable<HttpResult> uploadImage(@PartMap Map<String, RequestBody> map, @Part MultipartBody.Part file);

        @POST("user/fun-category-list")
        Observable<HttpResult<FunCategoryListEntity>> getFunCategories(@Body RequestBody body);

        @POST("user/fun-image-list")
        Observable<HttpResult<FunImageListEntity>> getFunImages(@Body RequestBody body);

        /** Body: the JSON array of {id, content} texts; answers the url of the made image. */
        @POST("user/fun-create")
        Observable<HttpResult<String>> createFunImage(@Body RequestBody body);

        @POST("broadcast/join-list")
        Observable<HttpResult<BroadCastJoinListEntity>> getBroadcastJoinList(@Body RequestBody body);

        @POST("skills/apply")
        Observable<HttpResult> applySkill(@Body RequestBody body);

        @POST("skills/auto-invite")
        Observable<HttpResult> setAutoInvite(@Body RequestBody body);

        @POST("skills/contact-list")
        Observable<HttpResult<ContactListEntity>> getContactList(@Body RequestBody body);

        @POST("skills/update")
        Observable<HttpResult<SkillItemEntity>> updateSkill(@Body RequestBody body);

        @POST("skills/detail")
        Observable<HttpResult<SkillItemEntity>> getSkillDetail(@Body RequestBody body);

        @POST("skills/label-list")
        Observable<HttpResult<LabelSkillEntity>> getLabelSkill(@Body RequestBody body);

        @POST("skills/update-status")
        Observable<HttpResult> updateProductStatus(@Body RequestBody body);

        @POST("skills/manito-info")
        Observable<HttpResult<ManitoEntity>> getManitoInfo(@Body RequestBody body);

        @POST("skills/online")
        Observable<HttpResult> updateOnline(@Body RequestBody body);

        @POST("skills/single-list")
        Observable<HttpResult<SingleListEntity>> getSingleList(@Body RequestBody body);

        @POST("skills/card-detail")
        Observable<HttpResult<FindIdolEntity>> getIdolCard(@Body RequestBody body);

        @POST("skills/card-post")
        Observable<HttpResult> postIdolCard(@Body RequestBody body);

        @POST("skills/find-idol-list")
        Observable<HttpResult<FindIdolListEntity>> getFindIdolList(@Body RequestBody body);

        @POST("skills/card-like")
        Observable<HttpResult> sendLike(@Body RequestBody body);

        @POST("order/cash-out")
        Observable<HttpResult> requestCashOut(@Body RequestBody body);

        @POST("order/list")
        Observable<HttpResult<OrderListEntity>> getOrderList(@Body RequestBody body);

        @POST("order/change-status")
        Observable<HttpResult<OrderItemEntity>> changeOrderStatus(@Body RequestBody body);

        @POST("order/check-cart")
        Observable<HttpResult<CartItemEntity>> checkCart(@Body RequestBody body);

        @POST("order/create")
        Observable<HttpResult<CartItemEntity>> createOrder(@Body RequestBody body);

        @POST("order/pay")
        Observable<HttpResult<OrderItemEntity>> payOrder(@Body RequestBody body);

        @POST("order/detail")
        Observable<HttpResult<OrderItemEntity>> getOrderDetail(@Body RequestBody body);

        @POST("order/cancel")
        Observable<HttpResult<OrderItemEntity>> cancelOrder(@Body RequestBody body);

        @POST("order/read")
        Observable<HttpResult> readOrder(@Body RequestBody body);

        @POST("order/rate")
        Observable<HttpResult> rateOrder(@Body RequestBody body);

        @POST("order/confirm")
        Observable<HttpResult<OrderItemEntity>> confirmOrder(@Body RequestBody body);

        @POST("order/finish")
        Observable<HttpResult<OrderItemEntity>> finishOrder(@Body RequestBody body);
        @POST("jeepney/queue")
        Observable<HttpResult<JeepneyQueueEntity>> getJeepQueue(@Body RequestBody body);

        @POST("jeepney/buy-ticket")
        Observable<HttpResult<JeepneyQueueEntity>> buyJeepTicket(@Body RequestBody body);

        @POST("jeepney/cut-line")
        Observable<HttpResult<JeepneyQueueEntity>> cutJeepLine(@Body RequestBody body);

        @POST("jeepney/accept-guest")
        Observable<HttpResult<JeepneyQueueEntity>> acceptJeepGuest(@Body RequestBody body);

        @POST("jeepney/remove-current")
        Observable<HttpResult<JeepneyQueueEntity>> removeJeepCurrent(@Body RequestBody body);

        @POST("jeepney/request-guest")
        Observable<HttpResult<JeepGuestsListEntity>> requestJeepGuest(@Body RequestBody body);

        @POST("jeepney/game-info")
        Observable<HttpResult> uploadGameInfo(@Body RequestBody body);

        @POST("jeepney/game-history")
        Observable<HttpResult<GHistoryGameListREntity>> getGameHistory(@Body RequestBody body);

        @POST("jeepney/close")
        Observable<HttpResult> closeJeepney(@Body RequestBody body);

        @POST("jeepney/create")
        Observable<HttpResult<BroadCastJoinEntity>> createJeepneyRoom(@Body RequestBody body);
    }

    private Service service() {
        return RetrofitManager.createService(Service.class);
    }

    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    // ---- daily check ----

    public Observable getTaskList() {
        return service().getTaskList(createBody(params()));
    }

    /** Reports whether the calendar reminder and notifications are on (1) or off (0); answers the check-in state. */
    public Observable reportPermission(int calendarFlag, int notificationFlag) {
        return service().reportPermission(createBody(params("calendar", calendarFlag, "notification", notificationFlag)));
    }

    public Observable updateReminderSettings(int calendarFlag, int notifyFlag) {
        return reportPermission(calendarFlag, notifyFlag);
    }

    /** One page of the user's coin records after sinceId ("-1": the first page). */
    public Observable getCoinRecords(String sinceId) {
        return service().getCoinRecords(createBody(params("since_id", sinceId)));
    }

    /** One page of the user's cash records after sinceId ("-1": the first page). */
    public Observable getCashRecords(String sinceId) {
        return service().getCashRecords(createBody(params("since_id", sinceId)));
    }

    // ---- explore, friends, influencers ----

    public Observable getExploreFollowList() {
        return service().getExploreFollowList(createBody(params()));
    }

    public Observable getFriendsList(int page) {
        return service().getFriendsList(createBody(params("page", page)));
    }

    /** The friends of the user guid (first page). */
    public Observable getFriendsList(String guid) {
        return service().getFriendsList(createBody(params("guid", guid)));
    }

    // ---- fun images ----

    public Observable getFunCategories() {
        return service().getFunCategories(createBody(params()));
    }

    /** The template images of categoryId, from the since_id cursor ("-1" for the first page). */
    public Observable getFunImages(String sinceId, String categoryId) {
        return service().getFunImages(createBody(params("since_id", sinceId, "category_id", categoryId)));
    }

    /** Makes an image from a template: texts is the array of {id (the text slot), content}. */
    public Observable createFunImage(JsonArray texts) {
        return service().createFunImage(createBody(texts.toString()));
    }

    /** status is the follow action (see RelationUtils.toRequestStatus); answers the user's new relation. */
    public Observable updateRelation(String guid, int status) {
        return RetrofitManager.createService(LiveRoomApi.class)
                .operateFollowUser(createBody(params("influencer_id", guid, "action", status)));
    }

    public Observable uploadImage(Map<String, RequestBody> formData, MultipartBody.Part file) {
        return service().uploadImage(formData, file);
    }

    /** The influencers (net-red users) offered to a new user to follow. */
    public Observable getNetRedUsers() {
        return RetrofitManager.createService(ApiService.class).getInfluencers(createBody(params()));
    }

    /** Follows (action 1) or unfollows every user of guids at once. */
    public Observable followUsers(List<String> guids, int action) {
        return RetrofitManager.createService(LiveRoomApi.class)
                .getFollowOperationList(createBody(params("ids", guids, "action", action)));
    }

    public Observable getBroadcastJoinList(String sinceId) {
        return service().getBroadcastJoinList(createBody(params("since_id", sinceId)));
    }

    // ---- level ----

    public Observable getExpLevel() {
        return RetrofitManager.createService(ApiService.class).getExpLevel(createBody(params()));
    }

    public Observable getUpgradeList() {
        return RetrofitManager.createService(ApiService.class).getUpgradeTasks(createBody(params()));
    }

    // ---- idol skills ----

    /** param holds the skill's fields, voice the uploaded voice clip's fields; both go in one body. */
    public Observable applySkill(Map<String, Object> param, Map<String, Object> voice) {
        Map<String, Object> body = new HashMap<>(param);
        if (voice != null) {
            body.put("voice", voice);
        }
        return service().applySkill(createBody(body));
    }

    /** on 1 sends up to three invitation texts and turns automatic invites on; on 0 turns them off. */
    public Observable setAutoInvite(List<String> invitations, int on) {
        Map<String, Object> body = params("status", on);
        if (invitations != null) {
            body.put("invitations", invitations);
        }
        return service().setAutoInvite(createBody(body));
    }

    public Observable getContactList(String sinceId) {
        return service().getContactList(createBody(params("since_id", sinceId)));
    }

    /** Sends the whole skill item; answers it as saved. */
    public Observable updateSkill(SkillItemEntity skill) {
        return service().updateSkill(createBody(new Gson().toJson(skill)));
    }

    public Observable getSkillDetail(String productId) {
        return service().getSkillDetail(createBody(params("p_id", productId)));
    }

    /** The user's skills (products). */
    public Observable getProductList() {
        return RetrofitManager.createService(ApiService.class).getMySkills();
    }

    public Observable getLabelSkill() {
        return service().getLabelSkill(createBody(params()));
    }

    /** status 200 puts the skill on sale, 180 takes it off. */
    public Observable updateProductStatus(int status, String productId) {
        return service().updateProductStatus(createBody(params("status", status, "p_id", productId)));
    }

    public Observable getManitoInfo() {
        return service().getManitoInfo(createBody(params()));
    }

    public Observable updateOnline(int online) {
        return service().updateOnline(createBody(params("online", online)));
    }

    /** type 1: orders the user sent, 2: orders the user can grab. */
    public Observable getSingleList(String sinceId, int type) {
        return service().getSingleList(createBody(params("since_id", sinceId, "type", type)));
    }

    /** type 0: the diamond income list; any other value: the gold list (as RemoteApi.fetchNextPage). */
    public Observable getDiamondList(String sinceId, int type) {
        ApiService api = RetrofitManager.createService(ApiService.class);
        RequestBody body = createBody(params("since_id", sinceId));
        return type == 0 ? api.getDiamondList(body) : api.getGoldList(body);
    }

    /** The idol card cardId (image, voice and its length), for editing it. */
    public Observable getIdolCard(int cardId) {
        return service().getIdolCard(createBody(params("card_id", cardId)));
    }

    /** Creates the idol card of skill skillId, or with update true changes card cardId. */
    public Observable postIdolCard(boolean update, String cardId, String image, String audioUrl, String duration, String skillId) {
        Map<String, Object> body = params("image", image, "audio_url", audioUrl, "duration", duration, "skill_id", skillId);
        if (update) {
            body.put("card_id", cardId);
        }
        return service().postIdolCard(createBody(body));
    }

    /** One page of idol cards after sinceId, filtered by gender, game and tags. */
    public Observable getFindIdolList(String sinceId, int gender, String game, String tags) {
        return service().getFindIdolList(createBody(params("since_id", sinceId, "gender", gender, "game", game, "tags", tags)));
    }

    /** type 2 likes the idol card cardId of user userId, type 1 passes it. */
    public Observable sendLike(int cardId, String userId, int type) {
        return service().sendLike(createBody(params("card_id", cardId, "user_id", userId, "type", type)));
    }

    public Observable requestCashOut(int type) {
        return service().requestCashOut(createBody(params("type", type)));
    }

    // ---- orders ----

    /** The user's orders, paged by the server's since_id cursor (OrderHistoryActivity, OrderListHomeActivity). */
    public Observable getOrderList(String sinceId) {
        return service().getOrderList(createBody(params("since_id", sinceId)));
    }

    public Observable changeOrderStatus(String orderId) {
        return service().changeOrderStatus(createBody(params("order_id", orderId)));
    }

    public Observable checkCart(String cartId, String num) {
        return service().checkCart(createBody(params("cart_id", cartId, "num", num)));
    }

    public Observable createOrder(String cartId, String num, String remark) {
        return service().createOrder(createBody(params("cart_id", cartId, "num", num, "remark", remark)));
    }

    public Observable payOrder(String orderId, String password) {
        return service().payOrder(createBody(params("order_id", orderId, "password", password)));
    }

    public Observable getOrderDetail(String orderId) {
        return service().getOrderDetail(createBody(params("order_id", orderId)));
    }

    public Observable cancelOrder(int type, String orderId) {
        return service().cancelOrder(createBody(params("type", type, "order_id", orderId)));
    }

    public Observable readOrder(String orderId) {
        return service().readOrder(createBody(params("order_id", orderId)));
    }

    public Observable rateOrder(String orderId, String productId, String rate, String comment) {
        return service().rateOrder(createBody(params("order_id", orderId, "product_id", productId,
                "rate", rate, "comment", comment)));
    }

    public Observable confirmOrder(String orderId) {
        return service().confirmOrder(createBody(params("order_id", orderId)));
    }

    public Observable finishOrder(String orderId) {
        return service().finishOrder(createBody(params("order_id", orderId)));
    }

    // ---- jeepney room (JeepneyMainActivity): the host's ride queue of waiting and current players ----

    /**
     * Opens a jeepney room (StartJeepneyActivity's form: live_url, cover_image, title, game and prices); answers
     * the room to join.
     */
    public Observable createJeepneyRoom(Map<String, Object> room) {
        return service().createJeepneyRoom(createBody(room));
    }

    /** The queue of the jeepney room channelId: waiting and current players. */
    public Observable getJeepQueue(String channelId) {
        return service().getJeepQueue(createBody(params("channel_id", channelId)));
    }

    /** Buys a ticket for the ride of channelId: the user joins the waiting queue; answers the new queue. */
    public Observable buyJeepTicket(String channelId) {
        return service().buyJeepTicket(createBody(params("channel_id", channelId)));
    }

    /** Pays diamonds to move up the waiting queue of channelId; answers the new queue and the user's diamonds. */
    public Observable cutJeepLine(String channelId) {
        return service().cutJeepLine(createBody(params("channel_id", channelId)));
    }

    /** The host takes the waiting (or invited) user userId into the current ride; answers the new queue. */
    public Observable acceptJeepGuest(String channelId, String userId) {
        return service().acceptJeepGuest(createBody(params("channel_id", channelId, "user_id", userId)));
    }

    /** The host removes userId from the current ride; answers the new queue. */
    public Observable removeJeepCurrent(String channelId, String userId) {
        return service().removeJeepCurrent(createBody(params("channel_id", channelId, "user_id", userId)));
    }

    /** The room's guests (the audience the host may invite), one page after sinceId ("" the first). */
    public Observable getJeepGuests(String channelId, String sinceId) {
        return RetrofitManager.createService(LiveRoomApi.class)
                .getAudience(createBody(params("channel_id", channelId, "since_id", sinceId)));
    }

    /** Tells the server that the invited userId asks to join the ride of channelId. */
    public Observable requestJeepGuest(String channelId, String userId) {
        return service().requestJeepGuest(createBody(params("channel_id", channelId, "user_id", userId)));
    }

    /** The player's game name and game id, sent to the host's room once the player is in the ride. */
    public Observable uploadGameInfo(String gameName, String gameId, String channelId, String hostId) {
        return service().uploadGameInfo(createBody(params("game_name", gameName, "game_id", gameId,
                "channel_id", channelId, "host_id", hostId)));
    }

    /** One page of the user's finished rides after lastId ("" the first). */
    public Observable getGameHistory(String lastId) {
        return service().getGameHistory(createBody(params("last_id", lastId)));
    }

    /** Closes the jeepney room channelId. */
    public Observable closeJeepney(String channelId) {
        return service().closeJeepney(createBody(params("channel_id", channelId)));
    }
}
