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

import mm.c0_2;
import mm.y_2;

import mk.f_2;

import qo.a_2;
import qo.l_2;
import qo.o_2;
import qo.q_2;
import qo.r_2;

/**
 * Each method maps one relative endpoint path, given in its annotation, to a call returning
 * HttpResult with the payload type shown. Paths have no leading slash, so they are resolved
 * against whatever base the caller configures. Two methods may share a path when they differ in
 * parameters or in the payload type they read.
 */
public interface ApiService {


    @o_2("app/ini")
    f_2<HttpResult<UserInfoEntity>> initApp(@a_2 c0_2 params);

    @o_2("communication/influencer")
    f_2<HttpResult<UseListEntity>> getInfluencers(@a_2 c0_2 params);

    @o_2("event/peek")
    f_2<HttpResult<EventPeekListEntity>> peekEvent(@a_2 c0_2 params);

    @o_2("event/update")
    f_2<HttpResult> updateEvent(@a_2 c0_2 params);

    @o_2("event/create")
    f_2<HttpResult> createEvent(@a_2 c0_2 params);

    @o_2("event/delete")
    f_2<HttpResult> deleteEvent(@a_2 c0_2 params);

    @o_2("event/query")
    f_2<HttpResult<EventEntity>> queryEvent(@a_2 c0_2 params);

    @o_2("event/follow")
    f_2<HttpResult> followEvent(@a_2 c0_2 params);

    /**
     * Takes no parameters, so nothing is passed with this request.
     */
    @o_2("event/time-query")
    f_2<HttpResult<EventEntity>> queryEventTime();

    /**
     * Same path as peekUser. This variant sends no parameters, while peekUser passes a
     * caller-built one. Keep the two paths identical if the endpoint moves.
     */
    @o_2("user/peek")
    f_2<HttpResult<UserInfoEntity>> peekCurrentUser();

    /**
     * Shares its path with peekCurrentUser. Only the parameter differs, and both read
     * UserInfoEntity.
     */
    @o_2("user/peek")
    f_2<HttpResult<UserInfoEntity>> peekUser(@a_2 c0_2 params);

    @o_2("follow/operation")
    f_2<HttpResult<ContactEntity>> operateFollow(@a_2 c0_2 params);

    /**
     * Shares its path with uploadMediaLog. Here the map comes first and the file second, and the
     * result is read as a list of ImageEntity. Whatever marks the upload kind must travel in the
     * map, since the path alone does not tell the two apart.
     */
    @o_2("user/uploadmedia")
    @l_2
    f_2<HttpResult<List<ImageEntity>>> uploadMediaImage(
            @r_2 Map<String, c0_2> params,
            @q_2 y_2.c_2 file
    );

    /**
     * Same path as uploadMediaImage, with the file before the map and the result read as a list of
     * UpLoadLogEntity. Do not swap the argument order to match the other method without updating
     * every caller, because both parameters are positional.
     */
    @o_2("user/uploadmedia")
    @l_2
    f_2<HttpResult<List<UpLoadLogEntity>>> uploadMediaLog(
            @q_2 y_2.c_2 file,
            @r_2 Map<String, c0_2> params
    );



    @o_2("discover/hierarchy-invite")
    f_2<HttpResult<RecoUserEntity>> getHierarchyInviteUser(@a_2 c0_2 params);

    @o_2("ad/list")
    f_2<HttpResult<List<AdvertiseEntity>>> getAdvertiseList(@a_2 c0_2 body);

    @o_2("vip/purchase-product")
    f_2<HttpResult<VipInfoEntity>> getVipPurchaseProducts(@a_2 c0_2 params);

    /**
     * Returns the resulting WalletEntity, so callers can refresh balances from this response
     * rather than issuing a second query.
     */
    @o_2("order/diamond-to-gold")
    f_2<HttpResult<WalletEntity>> convertDiamondToGold(@a_2 c0_2 params);

    @o_2("user/referral-info")
    f_2<HttpResult<UserInfoEntity>> getReferralInfo(@a_2 c0_2 params);

    @o_2("user/referral-tab-info")
    f_2<HttpResult<UserListEntity>> getReferralTabInfo(@a_2 c0_2 params);

    @o_2("order/first-charge-info")
    f_2<HttpResult<FirstChargeEntity>> getFirstChargeInfo(@a_2 c0_2 body);

    /**
     * getDiamondList and getGoldList both read DiamondListEntity, so one parser serves both lists.
     */
    @o_2("order/diamond-list")
    f_2<HttpResult<DiamondListEntity>> getDiamondList(@a_2 c0_2 params);

    @o_2("order/gold-list")
    f_2<HttpResult<DiamondListEntity>> getGoldList(@a_2 c0_2 params);

    @o_2("order/recharge-product")
    f_2<HttpResult<List<CoinBuyEntity>>> getRechargeProducts(@a_2 c0_2 params);

    @o_2("audiostream/search")
    f_2<HttpResult<ProductListEntity>> searchAudioStream(@a_2 c0_2 body);

    @o_2("mall/send-family-card")
    f_2<HttpResult<GoodsEntity>> sendFamilyCard(@a_2 c0_2 params);

    @o_2("mall/break-family-table")
    f_2<HttpResult> breakFamilyTable(@a_2 c0_2 params);

    @o_2("skills/my-list")
    f_2<HttpResult<ProductListEntity>> getMySkills();

    @o_2("subscription/google/check")
    f_2<HttpResult<WalletDetailEntity>> checkGoogleSubscription(@a_2 c0_2 body);

    @o_2("onesignal/get-latest-one")
    f_2<HttpResult<MessageNotifyEntity>> getLatestMessageNotify(@a_2 c0_2 body);

    @o_2("operate/online-list")
    f_2<HttpResult<ContactListEntity>> getOnlineContacts(@a_2 c0_2 body);

    @o_2("user/badgeinfo")
    f_2<HttpResult<BadgeInfoEntity>> getBadgeInfo(@a_2 c0_2 body);

    @o_2("user/referral-bind-by-code")
    f_2<HttpResult<UserInfoEntity>> bindReferralByCode(@a_2 c0_2 params);

    @o_2("rank/global")
    f_2<HttpResult<RankListEntity>> getGlobalRank(@a_2 c0_2 params);

    @o_2("user/badge-list")
    f_2<HttpResult<BadgeInfoEntity>> getBadgeList(@a_2 c0_2 params);

    @o_2("user/my-badge-list")
    f_2<HttpResult<BadgeInfoEntity>> getMyBadgeList(@a_2 c0_2 params);

    @o_2("user/new-badge-list")
    f_2<HttpResult<BadgeInfoEntity>> getNewBadgeList(@a_2 c0_2 params);

    @o_2("user/used-list")
    f_2<HttpResult<BadgeInfoEntity>> getUsedList(@a_2 c0_2 params);

    /**
     * Same path as setBadgeWithoutData. This one reads the BadgeInfoEntity payload; the other uses
     * the raw HttpResult and ignores the body's data type. Keep both on the same path.
     */
    @o_2("user/set-badge")
    f_2<HttpResult<BadgeInfoEntity>> setBadge(@a_2 c0_2 params);

    /**
     * Raw HttpResult: use this when only the result status matters.
     */
    @o_2("user/set-badge")
    f_2<HttpResult> setBadgeWithoutData(@a_2 c0_2 params);

    @o_2("user/visitorlist")
    f_2<HttpResult<VisitorListEntity>> getVisitorList(@a_2 c0_2 params);

    /**
     * A separate endpoint from payWithGooglePay2, although both read WalletDetailEntity. Callers
     * choose the path, so the two are not interchangeable by signature alone.
     */
    @o_2("order/googlepay")
    f_2<HttpResult<WalletDetailEntity>> payWithGooglePay(@a_2 c0_2 body);

    @o_2("user/get-reseller-balance")
    f_2<HttpResult<ResellerEntity>> getResellerBalance(@a_2 c0_2 params);


    @o_2("mall/family-list")
    f_2<HttpResult<List<FamilyRelationEntity>>> getFamilyList(@a_2 c0_2 params);

    @o_2("game/pass-task-list")
    f_2<HttpResult<List<PassTaskEntity>>> getPassTaskList(@a_2 c0_2 params);

    /**
     * The path carries a "v1/" prefix, unlike the others, and takes no parameters. Note that
     * getInviteBoxInfo uses a different path without the prefix and reads JoinGroupEntity.
     */
    @o_2("v1/app/get-invitatebox")
    f_2<HttpResult<List<InviteBoxEntity>>> getInviteBoxList();

    @o_2("topic/followinglist")
    f_2<HttpResult<CategoryResult>> getFollowingTopics(@a_2 c0_2 params);

    @o_2("user/to-star")
    f_2<HttpResult<ResellerEntity>> convertToStar(@a_2 c0_2 params);

    @o_2("user/reseller-to-star-history")
    f_2<HttpResult<ResellerHistoryListEntity>> getResellerToStarHistory(@a_2 c0_2 params);

    @o_2("user/certificate")
    f_2<HttpResult> certifyUser(@a_2 c0_2 body);

    @o_2("user/get-user-info")
    f_2<HttpResult<UserEntity>> getUserInfo(@a_2 c0_2 body);

    @o_2("game/lucky-game/init")
    f_2<HttpResult<Lucky7GameEntity>> initLuckyGame(@a_2 c0_2 body);

    @o_2("game/lucky-game/board")
    f_2<HttpResult<List<ColorGameRankTodayEntity>>> getLuckyGameBoard(@a_2 c0_2 body);

    @o_2("game/lucky-game/bet")
    f_2<HttpResult<Lucky7GameEntity>> betLuckyGame(@a_2 c0_2 body);

    /**
     * No parameters, so the version check depends only on what the call itself carries beyond this
     * signature.
     */
    @o_2("app/versioncheck")
    f_2<HttpResult<VersionEntity>> checkAppVersion();

    @o_2("audiostream/custom-room-bg-list")
    f_2<HttpResult<ThemeList>> getCustomRoomBgList(@a_2 c0_2 body);

    @o_2("audiostream/add-custom-room-bg")
    f_2<HttpResult> addCustomRoomBg(@a_2 c0_2 body);

    @o_2("audiostream/use-custom-room-bg")
    f_2<HttpResult> useCustomRoomBg(@a_2 c0_2 body);

    @o_2("rank/roll")
    f_2<HttpResult<List<RankRollEntity>>> getRankRoll(@a_2 c0_2 body);

    @o_2("user/task-top")
    f_2<HttpResult<RankListEntity>> getTaskTopRank(@a_2 c0_2 body);

    @o_2("user/get-task-speed")
    f_2<HttpResult<AchievementListEntity>> getTaskSpeed(@a_2 c0_2 body);

    @o_2("user/get-task-list")
    f_2<HttpResult<AchievementListEntity>> getTaskList(@a_2 c0_2 body);

    @o_2("user/receive")
    f_2<HttpResult<AchievementEntity>> receiveReward(@a_2 c0_2 body);

    @o_2("gift/isagree-medding")
    f_2<HttpResult> checkMarriageAgreement(@a_2 c0_2 body);

    @o_2("user/visitor")
    f_2<HttpResult> recordVisitor(@a_2 c0_2 body);

    @o_2("user/wedding-rank")
    f_2<HttpResult<List<MarriageEntity>>> getWeddingRank(@a_2 c0_2 body);

    @o_2("game/pass-list")
    f_2<HttpResult<PassInfoEntity>> getPassList(@a_2 c0_2 body);

    @o_2("user/gift-wall")
    f_2<HttpResult<GiftWallListEntity>> getGiftWall(@a_2 c0_2 body);

    @o_2("game/smash-golden-eggs")
    f_2<HttpResult<SmashEggEntity>> smashGoldenEggs(@a_2 c0_2 body);

    @o_2("game/prize-eggs-detail")
    f_2<HttpResult<SmashEggEntity>> getPrizeEggsDetail(@a_2 c0_2 body);

    @o_2("game/prize-eggs-info")
    f_2<HttpResult<SmashEggEntity>> getPrizeEggsInfo(@a_2 c0_2 body);

    @o_2("user/profilesetting")
    f_2<HttpResult<UserInfoEntity>> updateProfileSetting(@a_2 c0_2 body);

    @o_2("user/profile-info")
    f_2<HttpResult<ProflieInfoEntity>> getProfileInfo(@a_2 c0_2 body);

    @o_2("game/get-pass-reward")
    f_2<HttpResult> getPassReward(@a_2 c0_2 body);

    @o_2("level/rewards-list")
    f_2<HttpResult<List<ExpLevelEntity>>> getLevelRewards(@a_2 c0_2 body);

    @o_2("level/upgrade-task")
    f_2<HttpResult<List<UpgradeEntity>>> getUpgradeTasks(@a_2 c0_2 body);

    @o_2("user/exp-level")
    f_2<HttpResult<ExpLevelEntity>> getExpLevel(@a_2 c0_2 body);

    @o_2("gift/list")
    f_2<HttpResult<GiftListEntity>> getGiftList(@a_2 c0_2 body);

    @o_2("gamematch/match-pay")
    f_2<HttpResult<UnionSalaryEntity>> payMatch(@a_2 c0_2 body);

    /**
     * No parameters; returns the full match list as a plain List payload.
     */
    @o_2("gamematch/list")
    f_2<HttpResult<List<GameListEntity>>> getGameMatchList();

    @o_2("gamematch/cancel-match")
    f_2<HttpResult> cancelMatch(@a_2 c0_2 body);

    @o_2("gamematch/create-live")
    f_2<HttpResult<BroadCastJoinEntity>> createLiveMatch(@a_2 c0_2 body);

    @o_2("gamematch/join-tournament")
    f_2<HttpResult> joinTournament(@a_2 c0_2 body);

    @o_2("gamematch/operate-match-list")
    f_2<HttpResult> operateMatchList(@a_2 c0_2 body);

    @o_2("gamematch/create")
    f_2<HttpResult> createMatch(@a_2 c0_2 body);

    @o_2("gamematch/tournament-info")
    f_2<HttpResult<TournamentEntity>> getTournamentInfo(@a_2 c0_2 body);

    @o_2("operate/check")
    f_2<HttpResult> checkOperate(@a_2 c0_2 body);

    @o_2("user/get-simple-userinfo")
    f_2<HttpResult<List<UserSimpleEntity>>> getSimpleUserInfos(@a_2 c0_2 body);

    /**
     * Different from getInviteBoxList: no "v1/" prefix, and it reads a single JoinGroupEntity
     * instead of a list.
     */
    @o_2("app/invitatebox")
    f_2<HttpResult<JoinGroupEntity>> getInviteBoxInfo();

    @o_2("user/cancel")
    f_2<HttpResult> cancelUser(@a_2 c0_2 body);

    @o_2("user/instant-msg-switch")
    f_2<HttpResult> switchInstantMsg(@a_2 c0_2 body);

    @o_2("user/band-user-idfa")
    f_2<HttpResult> bindUserIdfa(@a_2 c0_2 body);

    @o_2("broadcast/network-confirm")
    f_2<HttpResult> confirmBroadcastNetwork(@a_2 c0_2 body);

    /**
     * Reads a single FamilyRelationEntity, while getFamilyList reads a list of them. Do not assume
     * one shape for every family endpoint.
     */
    @o_2("mall/family-table-list")
    f_2<HttpResult<FamilyRelationEntity>> getFamilyTableList(@a_2 c0_2 body);

    @o_2("mall/family-apply")
    f_2<HttpResult> applyFamily(@a_2 c0_2 body);

    @o_2("mall/family-apply-list")
    f_2<HttpResult<FamilyRelationEntity>> getFamilyApplyList(@a_2 c0_2 body);

    @o_2("vip/exclusive-product")
    f_2<HttpResult<List<GoodsEntity>>> getVipExclusiveProducts(@a_2 c0_2 params);

    /**
     * A second Google Pay endpoint with the same signature as payWithGooglePay. The path suffix is
     * the only difference.
     */
    @o_2("order/googlepay2")
    f_2<HttpResult<WalletDetailEntity>> payWithGooglePay2(@a_2 c0_2 body);

    /**
     * The payload is read as a plain String rather than an entity type.
     */
    @o_2("user/updatebgimage")
    f_2<HttpResult<String>> updateBgImage(@a_2 c0_2 body);

    @o_2("user/updateavatar")
    f_2<HttpResult> updateAvatar(@a_2 c0_2 body);

    @o_2("game/pass-month-first")
    f_2<HttpResult<PassRewardsEntity>> getPassMonthFirstReward(@a_2 c0_2 body);

}
