/*
 * Declares the app's HTTP API as a Retrofit interface: each abstract method binds one POST path,
 * resolved against the base URL of the Retrofit instance that creates it, to a request shape and
 * to a response parsed into an HttpResult wrapper. Retrofit generates the implementation, and each
 * call returns an RxJava Observable that performs the request only when subscribed, so calling a
 * method alone sends nothing. Most methods forward a caller-built RequestBody unconverted; a few
 * send no body, and two upload multipart data. Three paths are each bound by two methods that
 * differ only in parameters or in how the response is typed.
 */
package api;

import com.melrinex.phtt.bean.AchievementEntity;
import com.melrinex.phtt.bean.AchievementListEntity;
import com.melrinex.phtt.bean.AdvertiseEntity;
import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.CategoryResult;
import com.melrinex.phtt.bean.CoinBuyEntity;
import com.melrinex.phtt.bean.ColorGameRankTodayEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ContactListEntity;
import com.melrinex.phtt.bean.DiamondListEntity;
import com.melrinex.phtt.bean.EventEntity;
import com.melrinex.phtt.bean.EventPeekListEntity;
import com.melrinex.phtt.bean.ExpLevelEntity;
import com.melrinex.phtt.bean.FamilyRelationEntity;
import com.melrinex.phtt.bean.FirstChargeEntity;
import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.bean.GiftListEntity;
import com.melrinex.phtt.bean.GiftWallListEntity;
import com.melrinex.phtt.bean.GoodsEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.bean.JoinGroupEntity;
import com.melrinex.phtt.bean.Lucky7GameEntity;
import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.bean.MessageNotifyEntity;
import com.melrinex.phtt.bean.PassInfoEntity;
import com.melrinex.phtt.bean.PassRewardsEntity;
import com.melrinex.phtt.bean.PassTaskEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.ProflieInfoEntity;
import com.melrinex.phtt.bean.RankListEntity;
import com.melrinex.phtt.bean.RankRollEntity;
import com.melrinex.phtt.bean.RecoUserEntity;
import com.melrinex.phtt.bean.ResellerEntity;
import com.melrinex.phtt.bean.ResellerHistoryListEntity;
import com.melrinex.phtt.bean.SmashEggEntity;
import com.melrinex.phtt.bean.ThemeList;
import com.melrinex.phtt.bean.TournamentEntity;
import com.melrinex.phtt.bean.UnionSalaryEntity;
import com.melrinex.phtt.bean.UpLoadLogEntity;
import com.melrinex.phtt.bean.UpgradeEntity;
import com.melrinex.phtt.bean.UseListEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.bean.VersionEntity;
import com.melrinex.phtt.bean.VipInfoEntity;
import com.melrinex.phtt.bean.VisitorListEntity;
import com.melrinex.phtt.bean.WalletDetailEntity;
import com.melrinex.phtt.bean.WalletEntity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Has no implementation in this code; an instance comes from Retrofit's create call. Each returned
 * Observable issues a fresh request per subscription, so subscribing twice to one result sends the
 * POST twice.
 */
public interface ApiService {


    /**
     * Posts caller-built startup parameters to app/ini; the payload is parsed as a UserInfoEntity,
     * the same type that user/peek, the referral calls and profilesetting yield below.
     */
    @POST("app/ini")
    Observable<HttpResult<UserInfoEntity>> initApp(@Body RequestBody params);

    @POST("communication/influencer")
    Observable<HttpResult<UseListEntity>> getInfluencers(@Body RequestBody params);

    @POST("event/peek")
    Observable<HttpResult<EventPeekListEntity>> peekEvent(@Body RequestBody params);

    /**
     * A raw HttpResult leaves the payload untyped, so for this and the other raw-typed write calls
     * callers can rely only on the wrapper's own fields to learn the outcome.
     */
    @POST("event/update")
    Observable<HttpResult> updateEvent(@Body RequestBody params);

    @POST("event/create")
    Observable<HttpResult> createEvent(@Body RequestBody params);

    @POST("event/delete")
    Observable<HttpResult> deleteEvent(@Body RequestBody params);

    @POST("event/query")
    Observable<HttpResult<EventEntity>> queryEvent(@Body RequestBody params);

    @POST("event/follow")
    Observable<HttpResult> followEvent(@Body RequestBody params);

    /**
     * Targets the same EventEntity payload as queryEvent but takes no parameters, so the POST
     * carries no caller-supplied body and the server alone decides what comes back.
     */
    @POST("event/time-query")
    Observable<HttpResult<EventEntity>> queryEventTime();

    /**
     * Shares the user/peek path with peekUser below; this variant sends no caller-supplied body,
     * while peekUser posts parameters, and both parse the same UserInfoEntity payload.
     */
    @POST("user/peek")
    Observable<HttpResult<UserInfoEntity>> peekCurrentUser();

    @POST("user/peek")
    Observable<HttpResult<UserInfoEntity>> peekUser(@Body RequestBody params);

    /**
     * Returns the resulting ContactEntity inside the wrapper, not just a status, so the caller
     * gets the follow state from the same response.
     */
    @POST("follow/operation")
    Observable<HttpResult<ContactEntity>> operateFollow(@Body RequestBody params);

    /**
     * Multipart upload: each map entry becomes a form part named by its key, and the file part is
     * added as the caller built it. Retrofit writes parts in parameter order, so here the map
     * parts precede the file, and the payload is a list of ImageEntity.
     */
    @POST("user/uploadmedia")
    @Multipart
    Observable<HttpResult<List<ImageEntity>>> uploadMediaImage(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file
    );

    /**
     * Same path as uploadMediaImage, but the file part is written before the map parts and the
     * response list is parsed as UpLoadLogEntity. Swapping the parameters changes the order of
     * parts in the request body.
     */
    @POST("user/uploadmedia")
    @Multipart
    Observable<HttpResult<List<UpLoadLogEntity>>> uploadMediaLog(
            @Part MultipartBody.Part file,
            @PartMap Map<String, RequestBody> params
    );



    @POST("discover/hierarchy-invite")
    Observable<HttpResult<RecoUserEntity>> getHierarchyInviteUser(@Body RequestBody params);

    /**
     * The payload is a bare list rather than a wrapper entity, so the caller receives the
     * advertisements directly from HttpResult's data.
     */
    @POST("ad/list")
    Observable<HttpResult<List<AdvertiseEntity>>> getAdvertiseList(@Body RequestBody body);

    @POST("vip/purchase-product")
    Observable<HttpResult<VipInfoEntity>> getVipPurchaseProducts(@Body RequestBody params);

    @POST("order/diamond-to-gold")
    Observable<HttpResult<WalletEntity>> convertDiamondToGold(@Body RequestBody params);

    @POST("user/referral-info")
    Observable<HttpResult<UserInfoEntity>> getReferralInfo(@Body RequestBody params);

    @POST("user/referral-tab-info")
    Observable<HttpResult<UserListEntity>> getReferralTabInfo(@Body RequestBody params);

    @POST("order/first-charge-info")
    Observable<HttpResult<FirstChargeEntity>> getFirstChargeInfo(@Body RequestBody body);

    /**
     * getGoldList below reuses DiamondListEntity, so both currency lists share one response shape
     * and can be handled by the same code.
     */
    @POST("order/diamond-list")
    Observable<HttpResult<DiamondListEntity>> getDiamondList(@Body RequestBody params);

    @POST("order/gold-list")
    Observable<HttpResult<DiamondListEntity>> getGoldList(@Body RequestBody params);

    @POST("order/recharge-product")
    Observable<HttpResult<List<CoinBuyEntity>>> getRechargeProducts(@Body RequestBody params);

    @POST("audiostream/search")
    Observable<HttpResult<ProductListEntity>> searchAudioStream(@Body RequestBody body);

    @POST("mall/send-family-card")
    Observable<HttpResult<GoodsEntity>> sendFamilyCard(@Body RequestBody params);

    @POST("mall/break-family-table")
    Observable<HttpResult> breakFamilyTable(@Body RequestBody params);

    /**
     * Sends no body and reuses ProductListEntity, the type searchAudioStream also yields, so both
     * results share one shape.
     */
    @POST("skills/my-list")
    Observable<HttpResult<ProductListEntity>> getMySkills();

    @POST("subscription/google/check")
    Observable<HttpResult<WalletDetailEntity>> checkGoogleSubscription(@Body RequestBody body);

    @POST("onesignal/get-latest-one")
    Observable<HttpResult<MessageNotifyEntity>> getLatestMessageNotify(@Body RequestBody body);

    @POST("operate/online-list")
    Observable<HttpResult<ContactListEntity>> getOnlineContacts(@Body RequestBody body);

    @POST("user/badgeinfo")
    Observable<HttpResult<BadgeInfoEntity>> getBadgeInfo(@Body RequestBody body);

    @POST("user/referral-bind-by-code")
    Observable<HttpResult<UserInfoEntity>> bindReferralByCode(@Body RequestBody params);

    @POST("rank/global")
    Observable<HttpResult<RankListEntity>> getGlobalRank(@Body RequestBody params);

    @POST("user/badge-list")
    Observable<HttpResult<BadgeInfoEntity>> getBadgeList(@Body RequestBody params);

    @POST("user/my-badge-list")
    Observable<HttpResult<BadgeInfoEntity>> getMyBadgeList(@Body RequestBody params);

    @POST("user/new-badge-list")
    Observable<HttpResult<BadgeInfoEntity>> getNewBadgeList(@Body RequestBody params);

    @POST("user/used-list")
    Observable<HttpResult<BadgeInfoEntity>> getUsedList(@Body RequestBody params);

    /**
     * Shares user/set-badge with setBadgeWithoutData; this variant parses the payload as a
     * BadgeInfoEntity, while the next one leaves it untyped for callers that need only the
     * wrapper.
     */
    @POST("user/set-badge")
    Observable<HttpResult<BadgeInfoEntity>> setBadge(@Body RequestBody params);

    @POST("user/set-badge")
    Observable<HttpResult> setBadgeWithoutData(@Body RequestBody params);

    @POST("user/visitorlist")
    Observable<HttpResult<VisitorListEntity>> getVisitorList(@Body RequestBody params);

    @POST("order/googlepay")
    Observable<HttpResult<WalletDetailEntity>> payWithGooglePay(@Body RequestBody body);

    @POST("user/get-reseller-balance")
    Observable<HttpResult<ResellerEntity>> getResellerBalance(@Body RequestBody params);


    /**
     * Yields a list of FamilyRelationEntity, whereas getFamilyTableList and getFamilyApplyList
     * further down return a single FamilyRelationEntity, so callers must match the shape to the
     * method.
     */
    @POST("mall/family-list")
    Observable<HttpResult<List<FamilyRelationEntity>>> getFamilyList(@Body RequestBody params);

    @POST("game/pass-task-list")
    Observable<HttpResult<List<PassTaskEntity>>> getPassTaskList(@Body RequestBody params);

    /**
     * The only path here with a v1/ prefix, so it resolves to a separate path under the same base
     * URL. It is distinct from app/invitatebox in getInviteBoxInfo, which yields a JoinGroupEntity
     * instead of a list.
     */
    @POST("v1/app/get-invitatebox")
    Observable<HttpResult<List<InviteBoxEntity>>> getInviteBoxList();

    @POST("topic/followinglist")
    Observable<HttpResult<CategoryResult>> getFollowingTopics(@Body RequestBody params);

    @POST("user/to-star")
    Observable<HttpResult<ResellerEntity>> convertToStar(@Body RequestBody params);

    @POST("user/reseller-to-star-history")
    Observable<HttpResult<ResellerHistoryListEntity>> getResellerToStarHistory(@Body RequestBody params);

    @POST("user/certificate")
    Observable<HttpResult> certifyUser(@Body RequestBody body);

    @POST("user/get-user-info")
    Observable<HttpResult<UserEntity>> getUserInfo(@Body RequestBody body);

    /**
     * initLuckyGame and betLuckyGame both parse a Lucky7GameEntity, so a bet response can be read
     * with the same code as the initial state, while the board call in between returns ranking
     * rows.
     */
    @POST("game/lucky-game/init")
    Observable<HttpResult<Lucky7GameEntity>> initLuckyGame(@Body RequestBody body);

    @POST("game/lucky-game/board")
    Observable<HttpResult<List<ColorGameRankTodayEntity>>> getLuckyGameBoard(@Body RequestBody body);

    @POST("game/lucky-game/bet")
    Observable<HttpResult<Lucky7GameEntity>> betLuckyGame(@Body RequestBody body);

    /**
     * Takes no parameters, so the version check depends only on what the server returns to a
     * bodiless POST.
     */
    @POST("app/versioncheck")
    Observable<HttpResult<VersionEntity>> checkAppVersion();

    @POST("audiostream/custom-room-bg-list")
    Observable<HttpResult<ThemeList>> getCustomRoomBgList(@Body RequestBody body);

    @POST("audiostream/add-custom-room-bg")
    Observable<HttpResult> addCustomRoomBg(@Body RequestBody body);

    @POST("audiostream/use-custom-room-bg")
    Observable<HttpResult> useCustomRoomBg(@Body RequestBody body);

    @POST("rank/roll")
    Observable<HttpResult<List<RankRollEntity>>> getRankRoll(@Body RequestBody body);

    @POST("user/task-top")
    Observable<HttpResult<RankListEntity>> getTaskTopRank(@Body RequestBody body);

    @POST("user/get-task-speed")
    Observable<HttpResult<AchievementListEntity>> getTaskSpeed(@Body RequestBody body);

    @POST("user/get-task-list")
    Observable<HttpResult<AchievementListEntity>> getTaskList(@Body RequestBody body);

    @POST("user/receive")
    Observable<HttpResult<AchievementEntity>> receiveReward(@Body RequestBody body);

    @POST("gift/isagree-medding")
    Observable<HttpResult> checkMarriageAgreement(@Body RequestBody body);

    @POST("user/visitor")
    Observable<HttpResult> recordVisitor(@Body RequestBody body);

    @POST("user/wedding-rank")
    Observable<HttpResult<List<MarriageEntity>>> getWeddingRank(@Body RequestBody body);

    @POST("game/pass-list")
    Observable<HttpResult<PassInfoEntity>> getPassList(@Body RequestBody body);

    @POST("user/gift-wall")
    Observable<HttpResult<GiftWallListEntity>> getGiftWall(@Body RequestBody body);

    /**
     * The three egg calls, smashing, prize detail and prize info, all parse into SmashEggEntity,
     * so one entity type carries every response shape they return.
     */
    @POST("game/smash-golden-eggs")
    Observable<HttpResult<SmashEggEntity>> smashGoldenEggs(@Body RequestBody body);

    @POST("game/prize-eggs-detail")
    Observable<HttpResult<SmashEggEntity>> getPrizeEggsDetail(@Body RequestBody body);

    @POST("game/prize-eggs-info")
    Observable<HttpResult<SmashEggEntity>> getPrizeEggsInfo(@Body RequestBody body);

    @POST("user/profilesetting")
    Observable<HttpResult<UserInfoEntity>> updateProfileSetting(@Body RequestBody body);

    @POST("user/profile-info")
    Observable<HttpResult<ProflieInfoEntity>> getProfileInfo(@Body RequestBody body);

    @POST("game/get-pass-reward")
    Observable<HttpResult> getPassReward(@Body RequestBody body);

    @POST("level/rewards-list")
    Observable<HttpResult<List<ExpLevelEntity>>> getLevelRewards(@Body RequestBody body);

    @POST("level/upgrade-task")
    Observable<HttpResult<List<UpgradeEntity>>> getUpgradeTasks(@Body RequestBody body);

    @POST("user/exp-level")
    Observable<HttpResult<ExpLevelEntity>> getExpLevel(@Body RequestBody body);

    @POST("gift/list")
    Observable<HttpResult<GiftListEntity>> getGiftList(@Body RequestBody body);

    /**
     * payMatch and joinTournament both parse a UnionSalaryEntity, while the other gamematch calls
     * here, apart from create-live, list and tournament-info, return untyped wrappers.
     */
    @POST("gamematch/match-pay")
    Observable<HttpResult<UnionSalaryEntity>> payMatch(@Body RequestBody body);

    /**
     * No request body; the payload is a bare list of GameListEntity.
     */
    @POST("gamematch/list")
    Observable<HttpResult<List<GameListEntity>>> getGameMatchList();

    @POST("gamematch/cancel-match")
    Observable<HttpResult> cancelMatch(@Body RequestBody body);

    @POST("gamematch/create-live")
    Observable<HttpResult<BroadCastJoinEntity>> createLiveMatch(@Body RequestBody body);

    @POST("gamematch/join-tournament")
    Observable<HttpResult<UnionSalaryEntity>> joinTournament(@Body RequestBody body);

    @POST("gamematch/operate-match-list")
    Observable<HttpResult> operateMatchList(@Body RequestBody body);

    @POST("gamematch/create")
    Observable<HttpResult> createMatch(@Body RequestBody body);

    @POST("gamematch/tournament-info")
    Observable<HttpResult<TournamentEntity>> getTournamentInfo(@Body RequestBody body);

    @POST("operate/check")
    Observable<HttpResult> checkOperate(@Body RequestBody body);

    /**
     * Returns a list, so a single request can yield several UserSimpleEntity items, in the order
     * the server sends them.
     */
    @POST("user/get-simple-userinfo")
    Observable<HttpResult<List<UserSimpleEntity>>> getSimpleUserInfos(@Body RequestBody body);

    @POST("app/invitatebox")
    Observable<HttpResult<JoinGroupEntity>> getInviteBoxInfo();

    @POST("user/cancel")
    Observable<HttpResult> cancelUser(@Body RequestBody body);

    @POST("user/instant-msg-switch")
    Observable<HttpResult> switchInstantMsg(@Body RequestBody body);

    @POST("user/band-user-idfa")
    Observable<HttpResult> bindUserIdfa(@Body RequestBody body);

    @POST("broadcast/network-confirm")
    Observable<HttpResult> confirmBroadcastNetwork(@Body RequestBody body);

    @POST("mall/family-table-list")
    Observable<HttpResult<FamilyRelationEntity>> getFamilyTableList(@Body RequestBody body);

    @POST("mall/family-apply")
    Observable<HttpResult> applyFamily(@Body RequestBody body);

    @POST("mall/family-apply-list")
    Observable<HttpResult<FamilyRelationEntity>> getFamilyApplyList(@Body RequestBody body);

    @POST("vip/exclusive-product")
    Observable<HttpResult<List<GoodsEntity>>> getVipExclusiveProducts(@Body RequestBody params);

    /**
     * Posts to order/googlepay2, a path separate from payWithGooglePay's, with the same
     * WalletDetailEntity payload type that checkGoogleSubscription also yields; callers pick the
     * method by the endpoint they mean to reach.
     */
    @POST("order/googlepay2")
    Observable<HttpResult<WalletDetailEntity>> payWithGooglePay2(@Body RequestBody body);

    /**
     * The payload is typed as a String rather than an entity, so the caller receives a single
     * value from the wrapper.
     */
    @POST("user/updatebgimage")
    Observable<HttpResult<String>> updateBgImage(@Body RequestBody body);

    @POST("user/updateavatar")
    Observable<HttpResult> updateAvatar(@Body RequestBody body);

    @POST("game/pass-month-first")
    Observable<HttpResult<PassRewardsEntity>> getPassMonthFirstReward(@Body RequestBody body);

    /**
     * A raw HttpResult here and in most calls below means the payload is never bound to an entity
     * type; a caller that needs the data must read it from the wrapper untyped.
     */
    @POST("game/playing-list")
    Observable<HttpResult> getPlayingList(@Body RequestBody body);

    @POST("user/submit-coins")
    Observable<HttpResult> submitCoins(@Body RequestBody body);

    @POST("user/badge-ack")
    Observable<HttpResult> setBadgeAck(@Body RequestBody body);

    @POST("gamematch/start-match")
    Observable<HttpResult> getSkinList(@Body RequestBody body);

    @POST("game/recent-list")
    Observable<HttpResult> getRewardRecords(@Body RequestBody body);

    /**
     * The only typed response among the final calls; it reuses RankListEntity, as getGlobalRank
     * and getTaskTopRank do, so all three rank lists share one shape.
     */
    @POST("rank/seasonal")
    Observable<HttpResult<RankListEntity>> getTypeSinceList(@Body RequestBody body);

    @POST("game/latest-list")
    Observable<HttpResult> getSettings(@Body RequestBody body);

    /**
     * Retrofit checks a method's annotations on its first use unless eager validation is enabled,
     * so a malformed endpoint added here fails when first called rather than when the interface is
     * created.
     */
    @POST("app/news")
    Observable<HttpResult> getNewsFeed(@Body RequestBody body);
}
