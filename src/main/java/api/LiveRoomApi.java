/*
 * Declares the Retrofit calls behind the live room: entering and leaving broadcasts, cohost seats,
 * moderators, wheels, treasure boxes, rankings, family membership and in-room games. Each method
 * is a POST to a path relative to the client's base URL. Where a method takes a RequestBody, that
 * body goes out unchanged, so the caller builds and encodes every parameter itself. Replies come
 * back as an RxJava Observable of HttpResult, and the generic argument sets the type the payload
 * is read into; methods on raw HttpResult leave it untyped. Some paths, such as follow/operation
 * and modify-liveinfo, are declared twice, and the method chosen decides only how the reply is
 * parsed. The interface holds no state and fixes no call order, and no request is sent until the
 * Observable is subscribed.
 */
package api;

import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.BagListEntity;
import com.melrinex.phtt.bean.BroadCastEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ContactListEntity;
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

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LiveRoomApi {

    //获取直播间一对一问题列表
    @POST("broadcast/one-to-one-question")
    Observable<HttpResult<List<QuestionEntry>>> getOneToOneQuestion(@Body RequestBody body);

    //回答主播问题
    @POST("broadcast/oto-question-answer")
    Observable<HttpResult> answerOtoQuestion(@Body RequestBody body);

    //关注，取消关注
    @POST("follow/operation")
    Observable<HttpResult<ContactEntity>> operateFollow(@Body RequestBody body);

    //关注，取消关注 直播间操作
    @POST("follow/operation")
    Observable<HttpResult<UserInfoEntity>> operateFollowUser(@Body RequestBody body);

    //关注,粉丝列表 (type 0: followers, 1: following; keyword filters by name)
    @POST("follow/list")
    Observable<HttpResult<ContactListEntity>> getFollowList(@Body RequestBody body);

    //关注,取消关注列表操作
    @POST("follow/operation-list")
    Observable<HttpResult> getFollowOperationList(@Body RequestBody body);

    /**
     * Reads the reply as LiveOrderListEntry. The same type comes back from applyOrderOrAudition,
     * removeOrderOrAudition, both auto-join-cohost calls and getChannelApplyList, so one parsed
     * shape covers the whole order and audition queue.
     */
    @POST("broadcast/get-order-or-audition-list")
    Observable<HttpResult<LiveOrderListEntry>> getOrderOrAuditionList(@Body RequestBody body);

    /**
     * With no parameter, Retrofit sends this POST without a request body, and the reply is read as
     * a bare list of MidPartyEntity.
     */
    @POST("broadcast/tag-list")
    Observable<HttpResult<List<MidPartyEntity>>> getTagList();

    //直播间大厅列表
    @POST("discover/list-v2")
    Observable<HttpResult<ProductListEntity>> getDiscoverListV2(@Body RequestBody body);

    //直播间大厅界面欢迎语
    @POST("discover/welcome")
    Observable<HttpResult<BroadCastJoinEntity>> getDiscoverWelcome(@Body RequestBody body);

    //进房间
    @POST("broadcast/join")
    Observable<HttpResult<BroadCastJoinEntity>> joinBroadcast(@Body RequestBody body);

    /**
     * Leaving reads its reply as LeaveLiveEntity. By contrast, join, quick-join, create,
     * join-data, guest join and the discover welcome all read BroadCastJoinEntity.
     */
    @POST("broadcast/leave")
    Observable<HttpResult<LeaveLiveEntity>> leaveBroadcast(@Body RequestBody body);

    //获取直播间管理员列表
    @POST("moderator/list")
    Observable<HttpResult<UserListEntity>> getModeratorList();

    /**
     * Sits under the audiostream path, yet shares UserListEntity with getModeratorList above,
     * which sends no body at all.
     */
    @POST("audiostream/live-block-user-list")
    Observable<HttpResult<UserListEntity>> getLiveBlockUserList(@Body RequestBody body);

    /**
     * Yields a plain list of UserSimpleEntity instead of a wrapper type such as UserListEntity.
     */
    @POST("moderator/get-uid-info")
    Observable<HttpResult<List<UserSimpleEntity>>> getModeratorUidInfo(@Body RequestBody body);

    /**
     * Only the count comes back here, as BroadCastEntity. The full audience list is a separate
     * call to broadcast/audience, read as JeepGuestsListEntity.
     */
    @POST("broadcast/audience-count")
    Observable<HttpResult<BroadCastEntity>> getAudienceCount(@Body RequestBody body);

    //在线观众列表
    @POST("broadcast/audience")
    Observable<HttpResult<JeepGuestsListEntity>> getAudience(@Body RequestBody body);

    @POST("broadcast/apply-order-or-audition")
    Observable<HttpResult<LiveOrderListEntry>> applyOrderOrAudition(@Body RequestBody body);

    /**
     * Declared on raw HttpResult, so the caller gets no typed payload from verification.
     */
    @POST("moderator/verify")
    Observable<HttpResult> verifyModerator(@Body RequestBody body);

    /**
     * Posts to a different path from getDiscoverListV2 and getDiscoverListWithMode, but all three
     * read ProductListEntity.
     */
    @POST("discover/list")
    Observable<HttpResult<ProductListEntity>> getDiscoverList(@Body RequestBody body);

    @POST("broadcast/remove-order-or-audition")
    Observable<HttpResult<LiveOrderListEntry>> removeOrderOrAudition(@Body RequestBody body);

    /**
     * Takes a request body, while createAudioStream posts to audiostream/create with none; both
     * read the result as BroadCastJoinEntity.
     */
    @POST("broadcast/create")
    Observable<HttpResult<BroadCastJoinEntity>> createBroadcast(@Body RequestBody body);

    /**
     * Starting returns no typed payload, while createGemWheel and joinGemWheel read WheelEntity.
     * The plain wheel calls split the same way.
     */
    @POST("audiostream/start-gem-wheel")
    Observable<HttpResult> startGemWheel(@Body RequestBody body);
    // 获取通话中某人信息
    @POST("broadcast/viewer-info")
    Observable<HttpResult<ContactEntity>> getViewerInfo(@Body RequestBody body);

    @POST("broadcast/join-data")
    Observable<HttpResult<BroadCastJoinEntity>> getJoinData(@Body RequestBody body);



    // 创建直播间
    @POST("audiostream/create")
    Observable<HttpResult<BroadCastJoinEntity>> createAudioStream();
    // 更改直播间信息
    @POST("audiostream/modify-liveinfo")
    Observable<HttpResult> modifyLiveInfo(@Body RequestBody body);
    // 更改直播间信息
    @POST("audiostream/modify-liveinfo")
    Observable<HttpResult<GoodsListEntity>> modifyLiveInfoGoods(@Body RequestBody body);

    @POST("audiostream/room-mode-list")
    Observable<HttpResult<List<RoomModeEntity>>> getRoomModeList(@Body RequestBody body);

    /**
     * Leaving yields no typed payload, while startOneToOne reads a list of strings.
     */
    @POST("broadcast/leave-one-to-one")
    Observable<HttpResult> leaveOneToOne(@Body RequestBody body);
    // 快速进入房间
    @POST("broadcast/quick-join")
    Observable<HttpResult<BroadCastJoinEntity>> quickJoinBroadcast(@Body RequestBody body);
    // 开始一对一通话
    @POST("broadcast/start-one-to-one")
    Observable<HttpResult<List<String>>> startOneToOne(@Body RequestBody body);

    /**
     * autoJoinCohostAudition posts to a separate audition-user path but reads the same
     * LiveOrderListEntry.
     */
    @POST("broadcast/auto-join-cohost")
    Observable<HttpResult<LiveOrderListEntry>> autoJoinCohost(@Body RequestBody body);

    @POST("broadcast/audition-user-auto-join-cohost")
    Observable<HttpResult<LiveOrderListEntry>> autoJoinCohostAudition(@Body RequestBody body);

    @POST("discover/list-with-mode")
    Observable<HttpResult<ProductListEntity>> getDiscoverListWithMode(@Body RequestBody body);

    /**
     * Reads GoodsListEntity, as does modifyLiveInfoGoods.
     */
    @POST("game/use-mode-card")
    Observable<HttpResult<GoodsListEntity>> useModeCard(@Body RequestBody body);
    // 签到
    @POST("signin/normal-sign-in")
    Observable<HttpResult<DailyCheckListEntity>> signInNormal(@Body RequestBody body);
    //加入嘉宾
    @POST("guest/join")
    Observable<HttpResult<BroadCastJoinEntity>> joinGuest(@Body RequestBody body);

    /**
     * Reads BroadReceiveEntity, the same type buyTreasuryBox returns.
     */
    @POST("game/get-bag-info")
    Observable<HttpResult<BroadReceiveEntity>> getBagInfo(@Body RequestBody body);

    @POST("gift/buy")
    Observable<HttpResult<GiftDetailEntity>> buyGift(@Body RequestBody body);

//    抽奖
    @POST("game/start-ticket-wheel")
    Observable<HttpResult<PrizeEntity>> startTicketWheel(@Body RequestBody body);

    /**
     * Reads PrizeEntity, a type shared with startTicketWheel and createWebGameDesk.
     */
    @POST("vip/send-broadcast")
    Observable<HttpResult<PrizeEntity>> sendVipBroadcast(@Body RequestBody body);

    /**
     * Creating and joining read the wheel as WheelEntity, while closeWheel and startWheel return
     * no typed payload.
     */
    @POST("audiostream/create-wheel")
    Observable<HttpResult<WheelEntity>> createWheel(@Body RequestBody body);

    @POST("audiostream/join-wheel")
    Observable<HttpResult<WheelEntity>> joinWheel(@Body RequestBody body);

    @POST("audiostream/close-wheel")
    Observable<HttpResult> closeWheel(@Body RequestBody body);

    @POST("audiostream/create-gem-wheel")
    Observable<HttpResult<WheelEntity>> createGemWheel(@Body RequestBody body);

    @POST("audiostream/join-gem-wheel")
    Observable<HttpResult<WheelEntity>> joinGemWheel(@Body RequestBody body);

    @POST("audiostream/close-gem-wheel")
    Observable<HttpResult> closeGemWheel(@Body RequestBody body);

//    获奖历史
    @POST("rank/get-prize-history")
    Observable<HttpResult<List<RankRewardItemEntity>>> getPrizeHistory(@Body RequestBody body);

    /**
     * Reads one RankRewardEntity, whereas getPrizeHistory reads a bare list of
     * RankRewardItemEntity.
     */
    @POST("rank/get-bet-rank")
    Observable<HttpResult<RankRewardEntity>> getBetRank(@Body RequestBody body);

    /**
     * List and info both read a bare list of BagListEntity. Buying reads BroadReceiveEntity, and
     * grabbing returns no typed payload.
     */
    @POST("game/treasury-box-list")
    Observable<HttpResult<List<BagListEntity>>> getTreasuryBoxList(@Body RequestBody body);

    @POST("game/treasury-box-info")
    Observable<HttpResult<List<BagListEntity>>> getTreasuryBoxInfo(@Body RequestBody body);

    @POST("game/grab-treasury-box")
    Observable<HttpResult> grabTreasuryBox(@Body RequestBody body);

//    购买宝箱
    @POST("game/buy-treasury-box")
    Observable<HttpResult<BroadReceiveEntity>> buyTreasuryBox(@Body RequestBody body);


    @POST("audiostream/start-wheel")
    Observable<HttpResult> startWheel(@Body RequestBody body);

    @POST("game/init-pk")
    Observable<HttpResult> initPk(@Body RequestBody body);

    @POST("gamematch/update-room-code")
    Observable<HttpResult> updateGameMatchRoomCode(@Body RequestBody body);

    /**
     * Every seat call in this group reads SlotsDetailEntity: join, apply, leave, host flush, video
     * slots, both mutes, status, slot order, lock and update. sysLeaveAudioCohost is the one seat
     * call with no typed payload.
     */
    @POST("broadcast/join-audio-cohost")
    Observable<HttpResult<SlotsDetailEntity>> joinAudioCohost(@Body RequestBody body);

    @POST("broadcast/apply-cohost")
    Observable<HttpResult<SlotsDetailEntity>> applyCohost(@Body RequestBody body);

    @POST("broadcast/leave-audio-cohost")
    Observable<HttpResult<SlotsDetailEntity>> leaveAudioCohost(@Body RequestBody body);

    @POST("broadcast/host-flush-slot")
    Observable<HttpResult<SlotsDetailEntity>> flushHostSlot(@Body RequestBody body);

    @POST("broadcast/video-slots")
    Observable<HttpResult<SlotsDetailEntity>> getVideoSlots(@Body RequestBody body);

    @POST("game/pass-task-time-report")
    Observable<HttpResult> reportPassTaskTime(@Body RequestBody body);

    @POST("broadcast/sys-leave-audio-cohost")
    Observable<HttpResult> sysLeaveAudioCohost(@Body RequestBody body);

    //    静音
    @POST("broadcast/audio-self-mute")
    Observable<HttpResult<SlotsDetailEntity>> setAudioSelfMute(@Body RequestBody body);
    //    静音
    @POST("broadcast/audio-host-mute")
    Observable<HttpResult<SlotsDetailEntity>> setAudioHostMute(@Body RequestBody body);

    @POST("broadcast/audio-slots-status")
    Observable<HttpResult<SlotsDetailEntity>> getAudioSlotsStatus(@Body RequestBody body);

    /**
     * Reads ApplyHandsListEntity, a type no other call here returns.
     */
    @POST("broadcast/apply-cohost-list")
    Observable<HttpResult<ApplyHandsListEntity>> getApplyCohostList(@Body RequestBody body);

    /**
     * Reads ModeratorEntry, while kickRtc and bindModeratorManager return no typed payload.
     */
    @POST("moderator/operate")
    Observable<HttpResult<ModeratorEntry>> operateModerator(@Body RequestBody body);

    @POST("moderator/kick-rtc")
    Observable<HttpResult> kickRtc(@Body RequestBody body);

    //    房间等级
    @POST("broadcast/room-level-info")
    Observable<HttpResult<RoomLevelEntity>> getRoomLevelInfo(@Body RequestBody body);

    @POST("moderator/bind-manager")
    Observable<HttpResult> bindModeratorManager(@Body RequestBody body);

    //    房间排行榜
    @POST("rank/room")
    Observable<HttpResult<RankRoomEntity>> getRoomRank(@Body RequestBody body);

    @POST("rank/room-trophy")
    Observable<HttpResult<TrphyEntity>> getRoomTrophy(@Body RequestBody body);

    /**
     * Winner and winner history both read LuckyGiftEntity, while getJackpotPercent reads
     * JackpotLuckyEntity.
     */
    @POST("gift/luck-winner")
    Observable<HttpResult<LuckyGiftEntity>> getLuckWinner(@Body RequestBody body);

    @POST("gift/luck-winner-history")
    Observable<HttpResult<LuckyGiftEntity>> getLuckWinnerHistory(@Body RequestBody body);

    @POST("gift/jackpot-percent")
    Observable<HttpResult<JackpotLuckyEntity>> getJackpotPercent(@Body RequestBody body);

    //    红包历史记录
    @POST("game/grab-bag-log")
    Observable<HttpResult<RedBagListEntity>> getGrabBagLog(@Body RequestBody body);
    //    红包历史记录
    @POST("game/grab-bag-history")
    Observable<HttpResult<List<RedBagItemEntity>>> getGrabbagLog(@Body RequestBody body);

    /**
     * Reads GmeRecordListEntity. The two grab-bag paths above read RedBagListEntity and a bare
     * list of RedBagItemEntity.
     */
    @POST("game/user-bag-history")
    Observable<HttpResult<GmeRecordListEntity>> getUserBagHistory(@Body RequestBody body);

    //    房间成员
    @POST("family/member")
    Observable<HttpResult<RoomMemberEntity>> getFamilyMember(@Body RequestBody body);

    /**
     * Reads RoomProfileEntity, while family/member reads RoomMemberEntity.
     */
    @POST("family/index")
    Observable<HttpResult<RoomProfileEntity>> getFamilyIndex(@Body RequestBody body);

    /**
     * Apply, join and remove-one all return no typed payload.
     */
    @POST("family/apply")
   Observable<HttpResult> applyFamily(@Body RequestBody body);

    @POST("family/join")
   Observable<HttpResult> joinFamily(@Body RequestBody body);

    @POST("family/remove-one")
    Observable<HttpResult> removeFamilyMember(@Body RequestBody body);





    /**
     * Reads RaffleEntity, while startTicketWheel reads PrizeEntity instead.
     */
    @POST("game/ticket-wheel-info")
    Observable<HttpResult<RaffleEntity>> getTicketWheelInfo(@Body RequestBody body);

    /**
     * Reads SelectListEntity, a type no other call here returns.
     */
    @POST("broadcast/adduser2-home")
    Observable<HttpResult<SelectListEntity>> getAddUserHome(@Body RequestBody body);

    @POST("broadcast/get-channel-apply-list")
    Observable<HttpResult<LiveOrderListEntry>> getChannelApplyList(@Body RequestBody body);

    /**
     * Desk creation reads PrizeEntity, while getWebGamesList reads a bare list of
     * RoomGameListEntity.
     */
    @POST("game/web-game/create-desk")
    Observable<HttpResult<PrizeEntity>> createWebGameDesk(@Body RequestBody body);

    @POST("game/web-game/get-games-list")
    Observable<HttpResult<List<RoomGameListEntity>>> getWebGamesList(@Body RequestBody body);

    @POST("audiostream/theme-list")
    Observable<HttpResult<ThemeList>> getThemeList(@Body RequestBody body);

    /**
     * Typed data and bag level info both return raw HttpResult, so any payload reaches the caller
     * untyped.
     */
    @POST("broadcast/typed-data")
    Observable<HttpResult> getTypedChannelData(@Body RequestBody body);

    @POST("game/bag-level-info")
    Observable<HttpResult> getBagLevelInfo(@Body RequestBody body);

    @POST("broadcast/slot-order")
    Observable<HttpResult<SlotsDetailEntity>> createSlotOrder(@Body RequestBody body);

    @POST("broadcast/slot-lock")
    Observable<HttpResult<SlotsDetailEntity>> setSlotLock(@Body RequestBody body);

    @POST("broadcast/invite")
    Observable<HttpResult> sendInvite(@Body RequestBody body);

    /**
     * Takes no parameter, so the POST goes out without a body, and the reply stays untyped.
     */
    @POST("broadcast/topic-list")
    Observable<HttpResult> getTopicList();

    /**
     * Reads SlotsDetailEntity like the other seat calls, including createSlotOrder and
     * setSlotLock.
     */
    @POST("broadcast/slot-update")
    Observable<HttpResult<SlotsDetailEntity>> updateSlot(@Body RequestBody body);
}
