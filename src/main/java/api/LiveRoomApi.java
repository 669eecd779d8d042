package api;

import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.BagListEntity;
import com.melrinex.phtt.bean.BroadCastEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.DailyCheckListEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GmeRecordListEntity;
import com.melrinex.phtt.bean.GoodsListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JackpotLuckyEntity;
import com.melrinex.phtt.bean.JeepGuestsListEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.LuckyGiftEntity;
import com.melrinex.phtt.bean.MidPartyEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.ProductListEntity;
import com.melrinex.phtt.bean.QuestionEntry;
import com.melrinex.phtt.bean.RaffleEntity;
import com.melrinex.phtt.bean.RankRewardEntity;
import com.melrinex.phtt.bean.RankRewardItemEntity;
import com.melrinex.phtt.bean.RankRoomEntity;
import com.melrinex.phtt.bean.RedBagItemEntity;
import com.melrinex.phtt.bean.RedBagListEntity;
import com.melrinex.phtt.bean.RoomGameListEntity;
import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.RoomModeEntity;
import com.melrinex.phtt.bean.RoomProfileEntity;
import com.melrinex.phtt.bean.SelectListEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.ThemeList;
import com.melrinex.phtt.bean.TrphyEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserListEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.bean.WheelEntity;

import java.util.List;

import request.RequestBodies;

import http.Body;
import http.Endpoint;

public interface LiveRoomApi {

    //获取直播间一对一问题列表
    @Endpoint("broadcast/one-to-one-question")
    rx.Observable<HttpResult<List<QuestionEntry>>> getOneToOneQuestion(@Body RequestBodies body);

    //回答主播问题
    @Endpoint("broadcast/oto-question-answer")
    rx.Observable<HttpResult> answerOtoQuestion(@Body RequestBodies body);

    //关注，取消关注
    @Endpoint("follow/operation")
    rx.Observable<HttpResult<ContactEntity>> operateFollow(@Body RequestBodies body);

    //关注，取消关注 直播间操作
    @Endpoint("follow/operation")
    rx.Observable<HttpResult<UserInfoEntity>> operateFollowUser(@Body RequestBodies body);

    //关注,取消关注列表操作
    @Endpoint("follow/operation-list")
    rx.Observable<HttpResult> getFollowOperationList(@Body RequestBodies body);

    /**
     * Shares LiveOrderListEntry with the apply, remove, auto-join and channel-apply calls, so a
     * change to that entity affects every one of them.
     */
    @Endpoint("broadcast/get-order-or-audition-list")
    rx.Observable<HttpResult<LiveOrderListEntry>> getOrderOrAuditionList(@Body RequestBodies body);

    /**
     * Takes no body, so the request sends no parameters.
     */
    @Endpoint("broadcast/tag-list")
    rx.Observable<HttpResult<List<MidPartyEntity>>> getTagList();

    //直播间大厅列表
    @Endpoint("discover/list-v2")
    rx.Observable<HttpResult<ProductListEntity>> getDiscoverListV2(@Body RequestBodies body);

    //直播间大厅界面欢迎语
    @Endpoint("discover/welcome")
    rx.Observable<HttpResult<BroadCastJoinEntity>> getDiscoverWelcome(@Body RequestBodies body);

    //进房间
    @Endpoint("broadcast/join")
    rx.Observable<HttpResult<BroadCastJoinEntity>> joinBroadcast(@Body RequestBodies body);

    /**
     * Returns a LeaveLiveEntity, unlike leaveOneToOne, whose HttpResult has no typed payload.
     */
    @Endpoint("broadcast/leave")
    rx.Observable<HttpResult<LeaveLiveEntity>> leaveBroadcast(@Body RequestBodies body);

    //获取直播间管理员列表
    @Endpoint("moderator/list")
    rx.Observable<HttpResult<UserListEntity>> getModeratorList();

    /**
     * Returns the same UserListEntity as getModeratorList, so a change to that entity reaches both
     * lists.
     */
    @Endpoint("audiostream/live-block-user-list")
    rx.Observable<HttpResult<UserListEntity>> getLiveBlockUserList(@Body RequestBodies body);

    /**
     * The payload is a list, so zero matching users gives an empty list, not a single entity.
     */
    @Endpoint("moderator/get-uid-info")
    rx.Observable<HttpResult<List<UserSimpleEntity>>> getModeratorUidInfo(@Body RequestBodies body);

    /**
     * Reuses BroadCastEntity for a count, so only the count-related fields of the reply are
     * expected to matter here.
     */
    @Endpoint("broadcast/audience-count")
    rx.Observable<HttpResult<BroadCastEntity>> getAudienceCount(@Body RequestBodies body);

    //在线观众列表
    @Endpoint("broadcast/audience")
    rx.Observable<HttpResult<JeepGuestsListEntity>> getAudience(@Body RequestBodies body);

    /**
     * Uses the same result type as removeOrderOrAudition, so callers can refresh the queue from
     * either reply.
     */
    @Endpoint("broadcast/apply-order-or-audition")
    rx.Observable<HttpResult<LiveOrderListEntry>> applyOrderOrAudition(@Body RequestBodies body);

    /**
     * Untyped HttpResult, so callers can read only the status and not any payload.
     */
    @Endpoint("moderator/verify")
    rx.Observable<HttpResult> verifyModerator(@Body RequestBodies body);

    /**
     * The same ProductListEntity is returned by list-v2 and list-with-mode, so all three feeds
     * share one parser.
     */
    @Endpoint("discover/list")
    rx.Observable<HttpResult<ProductListEntity>> getDiscoverList(@Body RequestBodies body);

    /**
     * Mirrors applyOrderOrAudition and returns the updated LiveOrderListEntry.
     */
    @Endpoint("broadcast/remove-order-or-audition")
    rx.Observable<HttpResult<LiveOrderListEntry>> removeOrderOrAudition(@Body RequestBodies body);

    /**
     * Sends a body, while createAudioStream on audiostream/create sends none. The two are separate
     * endpoints.
     */
    @Endpoint("broadcast/create")
    rx.Observable<HttpResult<BroadCastJoinEntity>> createBroadcast(@Body RequestBodies body);

    /**
     * Untyped. The wheel state arrives from createGemWheel or joinGemWheel, not from this call.
     */
    @Endpoint("audiostream/start-gem-wheel")
    rx.Observable<HttpResult> startGemWheel(@Body RequestBodies body);
    // 获取通话中某人信息
    @Endpoint("broadcast/viewer-info")
    rx.Observable<HttpResult<ContactEntity>> getViewerInfo(@Body RequestBodies body);

    /**
     * Returns BroadCastJoinEntity like joinBroadcast, so existing join parsing also handles this
     * reply.
     */
    @Endpoint("broadcast/join-data")
    rx.Observable<HttpResult<BroadCastJoinEntity>> getJoinData(@Body RequestBodies body);



    // 创建直播间
    @Endpoint("audiostream/create")
    rx.Observable<HttpResult<BroadCastJoinEntity>> createAudioStream();
    // 更改直播间信息
    @Endpoint("audiostream/modify-liveinfo")
    rx.Observable<HttpResult> modifyLiveInfo(@Body RequestBodies body);
    // 更改直播间信息
    @Endpoint("audiostream/modify-liveinfo")
    rx.Observable<HttpResult<GoodsListEntity>> modifyLiveInfoGoods(@Body RequestBodies body);

    /**
     * The payload is a list, so an empty list means no room modes came back.
     */
    @Endpoint("audiostream/room-mode-list")
    rx.Observable<HttpResult<List<RoomModeEntity>>> getRoomModeList(@Body RequestBodies body);

    /**
     * Untyped result, so callers check only the status.
     */
    @Endpoint("broadcast/leave-one-to-one")
    rx.Observable<HttpResult> leaveOneToOne(@Body RequestBodies body);
    // 快速进入房间
    @Endpoint("broadcast/quick-join")
    rx.Observable<HttpResult<BroadCastJoinEntity>> quickJoinBroadcast(@Body RequestBodies body);
    // 开始一对一通话
    @Endpoint("broadcast/start-one-to-one")
    rx.Observable<HttpResult<List<String>>> startOneToOne(@Body RequestBodies body);

    /**
     * The audition variant uses a different path but returns the same LiveOrderListEntry.
     */
    @Endpoint("broadcast/auto-join-cohost")
    rx.Observable<HttpResult<LiveOrderListEntry>> autoJoinCohost(@Body RequestBodies body);

    /**
     * Bound to audition-user-auto-join-cohost, with the same result type as autoJoinCohost.
     */
    @Endpoint("broadcast/audition-user-auto-join-cohost")
    rx.Observable<HttpResult<LiveOrderListEntry>> autoJoinCohostAudition(@Body RequestBodies body);

    /**
     * Shares ProductListEntity with the other discover list calls.
     */
    @Endpoint("discover/list-with-mode")
    rx.Observable<HttpResult<ProductListEntity>> getDiscoverListWithMode(@Body RequestBodies body);

    /**
     * Returns GoodsListEntity, the same type modifyLiveInfoGoods reads.
     */
    @Endpoint("game/use-mode-card")
    rx.Observable<HttpResult<GoodsListEntity>> useModeCard(@Body RequestBodies body);
    // 签到
    @Endpoint("signin/normal-sign-in")
    rx.Observable<HttpResult<DailyCheckListEntity>> signInNormal(@Body RequestBodies body);
    //加入嘉宾
    @Endpoint("guest/join")
    rx.Observable<HttpResult<BroadCastJoinEntity>> joinGuest(@Body RequestBodies body);

    /**
     * Returns the same BroadReceiveEntity as buyTreasuryBox.
     */
    @Endpoint("game/get-bag-info")
    rx.Observable<HttpResult<BroadReceiveEntity>> getBagInfo(@Body RequestBodies body);

    /**
     * The purchase result is read as GiftDetailEntity.
     */
    @Endpoint("gift/buy")
    rx.Observable<HttpResult<GiftDetailEntity>> buyGift(@Body RequestBodies body);

//    抽奖
    @Endpoint("game/start-ticket-wheel")
    rx.Observable<HttpResult<PrizeEntity>> startTicketWheel(@Body RequestBodies body);

    /**
     * Returns PrizeEntity, the same type as startTicketWheel and createWebGameDesk.
     */
    @Endpoint("vip/send-broadcast")
    rx.Observable<HttpResult<PrizeEntity>> sendVipBroadcast(@Body RequestBodies body);

    /**
     * Create and join both return WheelEntity, while close returns an untyped result.
     */
    @Endpoint("audiostream/create-wheel")
    rx.Observable<HttpResult<WheelEntity>> createWheel(@Body RequestBodies body);

    /**
     * Returns the same WheelEntity as createWheel.
     */
    @Endpoint("audiostream/join-wheel")
    rx.Observable<HttpResult<WheelEntity>> joinWheel(@Body RequestBodies body);

    /**
     * Untyped, so only the status is available to callers.
     */
    @Endpoint("audiostream/close-wheel")
    rx.Observable<HttpResult> closeWheel(@Body RequestBodies body);

    /**
     * The gem-wheel calls mirror the wheel calls on their own gem paths.
     */
    @Endpoint("audiostream/create-gem-wheel")
    rx.Observable<HttpResult<WheelEntity>> createGemWheel(@Body RequestBodies body);

    /**
     * Returns WheelEntity, like joinWheel.
     */
    @Endpoint("audiostream/join-gem-wheel")
    rx.Observable<HttpResult<WheelEntity>> joinGemWheel(@Body RequestBodies body);

    /**
     * Untyped, like closeWheel.
     */
    @Endpoint("audiostream/close-gem-wheel")
    rx.Observable<HttpResult> closeGemWheel(@Body RequestBodies body);

//    获奖历史
    @Endpoint("rank/get-prize-history")
    rx.Observable<HttpResult<List<RankRewardItemEntity>>> getPrizeHistory(@Body RequestBodies body);

    /**
     * The whole rank comes back as a single RankRewardEntity, unlike getPrizeHistory, which
     * returns a list of items.
     */
    @Endpoint("rank/get-bet-rank")
    rx.Observable<HttpResult<RankRewardEntity>> getBetRank(@Body RequestBodies body);

    /**
     * List and info both return List<BagListEntity>.
     */
    @Endpoint("game/treasury-box-list")
    rx.Observable<HttpResult<List<BagListEntity>>> getTreasuryBoxList(@Body RequestBodies body);

    /**
     * Returns a list even though it is an info call.
     */
    @Endpoint("game/treasury-box-info")
    rx.Observable<HttpResult<List<BagListEntity>>> getTreasuryBoxInfo(@Body RequestBodies body);

    /**
     * Untyped. Its result type differs from buyTreasuryBox.
     */
    @Endpoint("game/grab-treasury-box")
    rx.Observable<HttpResult> grabTreasuryBox(@Body RequestBodies body);

//    购买宝箱
    @Endpoint("game/buy-treasury-box")
    rx.Observable<HttpResult<BroadReceiveEntity>> buyTreasuryBox(@Body RequestBodies body);


    /**
     * Untyped. The result of the start is not read from this reply.
     */
    @Endpoint("audiostream/start-wheel")
    rx.Observable<HttpResult> startWheel(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("game/init-pk")
    rx.Observable<HttpResult> initPk(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("gamematch/update-room-code")
    rx.Observable<HttpResult> updateGameMatchRoomCode(@Body RequestBodies body);

    /**
     * All of the cohost and slot calls return SlotsDetailEntity, so the seat view can refresh from
     * any of these replies.
     */
    @Endpoint("broadcast/join-audio-cohost")
    rx.Observable<HttpResult<SlotsDetailEntity>> joinAudioCohost(@Body RequestBodies body);

    /**
     * Returns SlotsDetailEntity.
     */
    @Endpoint("broadcast/apply-cohost")
    rx.Observable<HttpResult<SlotsDetailEntity>> applyCohost(@Body RequestBodies body);

    /**
     * Returns SlotsDetailEntity, unlike sysLeaveAudioCohost, which is untyped.
     */
    @Endpoint("broadcast/leave-audio-cohost")
    rx.Observable<HttpResult<SlotsDetailEntity>> leaveAudioCohost(@Body RequestBodies body);

    /**
     * Returns SlotsDetailEntity.
     */
    @Endpoint("broadcast/host-flush-slot")
    rx.Observable<HttpResult<SlotsDetailEntity>> flushHostSlot(@Body RequestBodies body);

    /**
     * The video slots share SlotsDetailEntity with the audio slots.
     */
    @Endpoint("broadcast/video-slots")
    rx.Observable<HttpResult<SlotsDetailEntity>> getVideoSlots(@Body RequestBodies body);

    /**
     * Untyped report call.
     */
    @Endpoint("game/pass-task-time-report")
    rx.Observable<HttpResult> reportPassTaskTime(@Body RequestBodies body);

    /**
     * Untyped, so no slot state is returned, in contrast to leaveAudioCohost.
     */
    @Endpoint("broadcast/sys-leave-audio-cohost")
    rx.Observable<HttpResult> sysLeaveAudioCohost(@Body RequestBodies body);

    //    静音
    @Endpoint("broadcast/audio-self-mute")
    rx.Observable<HttpResult<SlotsDetailEntity>> setAudioSelfMute(@Body RequestBodies body);
    //    静音
    @Endpoint("broadcast/audio-host-mute")
    rx.Observable<HttpResult<SlotsDetailEntity>> setAudioHostMute(@Body RequestBodies body);

    /**
     * Returns SlotsDetailEntity.
     */
    @Endpoint("broadcast/audio-slots-status")
    rx.Observable<HttpResult<SlotsDetailEntity>> getAudioSlotsStatus(@Body RequestBodies body);

    /**
     * Returns ApplyHandsListEntity.
     */
    @Endpoint("broadcast/apply-cohost-list")
    rx.Observable<HttpResult<ApplyHandsListEntity>> getApplyCohostList(@Body RequestBodies body);

    /**
     * Returns ModeratorEntry.
     */
    @Endpoint("moderator/operate")
    rx.Observable<HttpResult<ModeratorEntry>> operateModerator(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("moderator/kick-rtc")
    rx.Observable<HttpResult> kickRtc(@Body RequestBodies body);

    //    房间等级
    @Endpoint("broadcast/room-level-info")
    rx.Observable<HttpResult<RoomLevelEntity>> getRoomLevelInfo(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("moderator/bind-manager")
    rx.Observable<HttpResult> bindModeratorManager(@Body RequestBodies body);

    //    房间排行榜
    @Endpoint("rank/room")
    rx.Observable<HttpResult<RankRoomEntity>> getRoomRank(@Body RequestBodies body);

    /**
     * Result type TrphyEntity is used as it stands.
     */
    @Endpoint("rank/room-trophy")
    rx.Observable<HttpResult<TrphyEntity>> getRoomTrophy(@Body RequestBodies body);

    /**
     * The current winners and their history share LuckyGiftEntity.
     */
    @Endpoint("gift/luck-winner")
    rx.Observable<HttpResult<LuckyGiftEntity>> getLuckWinner(@Body RequestBodies body);

    /**
     * Same type as getLuckWinner.
     */
    @Endpoint("gift/luck-winner-history")
    rx.Observable<HttpResult<LuckyGiftEntity>> getLuckWinnerHistory(@Body RequestBodies body);

    /**
     * Returns JackpotLuckyEntity.
     */
    @Endpoint("gift/jackpot-percent")
    rx.Observable<HttpResult<JackpotLuckyEntity>> getJackpotPercent(@Body RequestBodies body);

    //    红包历史记录
    @Endpoint("game/grab-bag-log")
    rx.Observable<HttpResult<RedBagListEntity>> getGrabBagLog(@Body RequestBodies body);
    //    红包历史记录
    @Endpoint("game/grab-bag-history")
    rx.Observable<HttpResult<List<RedBagItemEntity>>> getGrabbagLog(@Body RequestBodies body);

    /**
     * Returns GmeRecordListEntity.
     */
    @Endpoint("game/user-bag-history")
    rx.Observable<HttpResult<GmeRecordListEntity>> getUserBagHistory(@Body RequestBodies body);

    //    房间成员
    @Endpoint("family/member")
    rx.Observable<HttpResult<RoomMemberEntity>> getFamilyMember(@Body RequestBodies body);

    /**
     * Returns RoomProfileEntity.
     */
    @Endpoint("family/index")
    rx.Observable<HttpResult<RoomProfileEntity>> getFamilyIndex(@Body RequestBodies body);

    /**
     * Apply and join both return untyped results.
     */
    @Endpoint("family/apply")
   rx.Observable<HttpResult> applyFamily(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("family/join")
   rx.Observable<HttpResult> joinFamily(@Body RequestBodies body);

    /**
     * Untyped status result.
     */
    @Endpoint("family/remove-one")
    rx.Observable<HttpResult> removeFamilyMember(@Body RequestBodies body);





    /**
     * Returns RaffleEntity.
     */
    @Endpoint("game/ticket-wheel-info")
    rx.Observable<HttpResult<RaffleEntity>> getTicketWheelInfo(@Body RequestBodies body);

    /**
     * Path adduser2-home, result SelectListEntity.
     */
    @Endpoint("broadcast/adduser2-home")
    rx.Observable<HttpResult<SelectListEntity>> getAddUserHome(@Body RequestBodies body);

    /**
     * Shares LiveOrderListEntry with the order and audition calls.
     */
    @Endpoint("broadcast/get-channel-apply-list")
    rx.Observable<HttpResult<LiveOrderListEntry>> getChannelApplyList(@Body RequestBodies body);

    /**
     * Returns PrizeEntity.
     */
    @Endpoint("game/web-game/create-desk")
    rx.Observable<HttpResult<PrizeEntity>> createWebGameDesk(@Body RequestBodies body);

    /**
     * A list, which is empty when there are no games.
     */
    @Endpoint("game/web-game/get-games-list")
    rx.Observable<HttpResult<List<RoomGameListEntity>>> getWebGamesList(@Body RequestBodies body);

    /**
     * Returns ThemeList.
     */
    @Endpoint("audiostream/theme-list")
    rx.Observable<HttpResult<ThemeList>> getThemeList(@Body RequestBodies body);

}
