package api;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.GmeRecordListEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastListEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveGameListEntity;
import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.bean.LiveSlotsEntity;
import com.melrinex.phtt.bean.LivesHandsListEntity;
import com.melrinex.phtt.bean.MatchLivesListEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.RaffleEntity;
import com.melrinex.phtt.bean.RoomMemberEntity;
import com.melrinex.phtt.bean.UserInfoEntity;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Group broadcast ("LiveCast", live_type 19) endpoints that LiveCastApi calls: rooms, slots,
 * fan groups, fan lotteries and the ticket wheel. Each takes the JSON body LiveCastApi builds;
 * the payload type is the one its screens read.
 */
public interface AudioRoomView {

    @POST("livecast/country-room")
    Observable<HttpResult<LiveGameListEntity>> queryCountryRoom(@Body RequestBody body);

    @POST("livecast/country-rooms")
    Observable<HttpResult<LiveGameListEntity>> queryCountryRooms(@Body RequestBody body);

    @POST("livecast/gem-record")
    Observable<HttpResult<GmeRecordListEntity>> queryChannelSince(@Body RequestBody body);

    @POST("livecast/group-info")
    Observable<HttpResult<LiveGroupEntity>> queryGroupInfo(@Body RequestBody body);

    @POST("livecast/group-members")
    Observable<HttpResult<RoomMemberEntity>> queryGroupMembers(@Body RequestBody body);

    @POST("livecast/list")
    Observable<HttpResult<LiveCastListEntity>> querySinceList(@Body RequestBody body);

    @POST("livecast/group-list")
    Observable<HttpResult<List<LiveGroupEntity>>> queryResults(@Body RequestBody body);

    @POST("livecast/quick-join")
    Observable<HttpResult<BroadCastJoinEntity>> queryByType(@Body RequestBody body);

    @POST("game/ticket-wheel-info")
    Observable<HttpResult<RaffleEntity>> queryAll(@Body RequestBody body);

    @POST("livecast/push-invite")
    Observable<HttpResult> pushToUsers(@Body RequestBody body);

    @POST("livecast/group-share")
    Observable<HttpResult> shareGroup(@Body RequestBody body);

    @POST("livecast/fan-lottery-join")
    Observable<HttpResult> querySlot(@Body RequestBody body);

    @POST("livecast/group-detail")
    Observable<HttpResult<LiveGroupEntity>> queryGroupDetail(@Body RequestBody body);

    @POST("livecast/channel-detail")
    Observable<HttpResult> queryChannelDetail(@Body RequestBody body);

    @POST("livecast/group-moderator")
    Observable<HttpResult> setModerator(@Body RequestBody body);

    @POST("livecast/leave")
    Observable<HttpResult> querySignedUser(@Body RequestBody body);

    @POST("livecast/match-list")
    Observable<HttpResult<MatchLivesListEntity>> queryByGender(@Body RequestBody body);

    @POST("livecast/group-accept-invite")
    Observable<HttpResult> queryShareUser(@Body RequestBody body);

    @POST("livecast/group-update")
    Observable<HttpResult> updateGroupField(@Body RequestBody body);

    @POST("game/start-ticket-wheel")
    Observable<HttpResult<PrizeEntity>> spinLottery(@Body RequestBody body);

    @POST("livecast/slot-state")
    Observable<HttpResult> requestSlotState(@Body RequestBody body);

    @POST("livecast/mute")
    Observable<HttpResult> requestSlotAssign(@Body RequestBody body);

    @POST("livecast/kick")
    Observable<HttpResult> requestJoinCheck(@Body RequestBody body);

    @POST("livecast/user-card")
    Observable<HttpResult<IdolProfileEntity>> requestMuteSlot(@Body RequestBody body);

    @POST("livecast/slots")
    Observable<HttpResult<LiveSlotsEntity>> requestSlotLock(@Body RequestBody body);

    @POST("livecast/profile")
    Observable<HttpResult<LiveCastProfileEntity>> requestRoomConfig(@Body RequestBody body);

    @POST("livecast/kick-user")
    Observable<HttpResult> requestKickUser(@Body RequestBody body);

    @POST("livecast/join")
    Observable<HttpResult<BroadCastJoinEntity>> requestCloseRoom(@Body RequestBody body);

    @POST("livecast/contact-info")
    Observable<HttpResult> requestContactInfo(@Body RequestBody body);

    @POST("livecast/enter")
    Observable<HttpResult<BroadCastJoinEntity>> requestEnterRoom(@Body RequestBody body);

    @POST("livecast/game-join")
    Observable<HttpResult> requestGameJoin(@Body RequestBody body);

    @POST("livecast/update-info")
    Observable<HttpResult<BroadCastJoinEntity>> requestInviteModerator(@Body RequestBody body);

    @POST("livecast/send-gem")
    Observable<HttpResult<IdolProfileEntity>> requestSlotList(@Body RequestBody body);

    @POST("livecast/moderator-operate")
    Observable<HttpResult> requestLeaveLive(@Body RequestBody body);

    @POST("livecast/report")
    Observable<HttpResult> requestSlotOrder(@Body RequestBody body);

    @POST("livecast/group-records")
    Observable<HttpResult> fetchGroupRecords(@Body RequestBody body);

    @POST("livecast/channel-cache")
    Observable<HttpResult> fetchChannelCache(@Body RequestBody body);

    @POST("livecast/add-users")
    Observable<HttpResult> addUsersToChannel(@Body RequestBody body);

    @POST("livecast/close-request")
    Observable<HttpResult> fetchChannelAudit(@Body RequestBody body);

    @POST("livecast/fan-lottery-start")
    Observable<HttpResult> fetchChannelStartTime(@Body RequestBody body);

    @POST("livecast/create")
    Observable<HttpResult<BroadCastJoinEntity>> createRoom(@Body RequestBody body);

    @POST("livecast/fan-lottery-create")
    Observable<HttpResult<FansLotteryEntity>> createLotteryChannel(@Body RequestBody body);

    @POST("livecast/group-type")
    Observable<HttpResult> fetchGroupType(@Body RequestBody body);

    @POST("livecast/close")
    Observable<HttpResult> closeChannel(@Body RequestBody body);

    @POST("livecast/close-live")
    Observable<HttpResult<UserInfoEntity>> closeLive(@Body RequestBody body);

    @POST("livecast/host-flush-slot")
    Observable<HttpResult> flushSlot(@Body RequestBody body);

    @POST("livecast/group-follow")
    Observable<HttpResult> followGroup(@Body RequestBody body);

    @POST("livecast/group-leave")
    Observable<HttpResult> leaveGroup(@Body RequestBody body);

    @POST("livecast/group-apply-review")
    Observable<HttpResult> reviewGroupApply(@Body RequestBody body);

    @POST("livecast/raise-hands-list")
    Observable<HttpResult<LivesHandsListEntity>> getRaisedHands(@Body RequestBody body);

    @POST("livecast/raise-hands")
    Observable<HttpResult> raisedHands(@Body RequestBody body);

    @POST("livecast/join-mic")
    Observable<HttpResult<BroadCastJoinEntity>> joinMic(@Body RequestBody body);

    @POST("livecast/leave-room")
    Observable<HttpResult> leaveRoom(@Body RequestBody body);
}
