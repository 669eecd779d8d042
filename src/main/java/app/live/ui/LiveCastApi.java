/*
 * Builds the request bodies for the live-cast and audio-room endpoints and hands each one to a
 * Retrofit service. Every method fills a fresh HashMap with snake_case keys, passes it to the
 * inherited createBody, and calls the matching method on a service obtained from
 * RetrofitManager.createService. The methods return that Observable without subscribing;
 * LiveCastPresenter subscribes to the @Override ones. A few requests add a SignUtils signature
 * computed over the map after the other keys are in place. No method keeps state between calls.
 */
package app.live.ui;

import android.content.Context;
import android.text.TextUtils;

import api.ApiService;
import api.AudioRoomView;

import api.InfluencerApi;

import app.network.RetrofitManager;

import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/**
 * The simple name LiveRoomApi here means the superclass in this package. The service interface
 * with the same simple name is always written as api.LiveRoomApi so the two never clash.
 */
public class LiveCastApi extends LiveRoomApi {

    /**
     * Posts to ApiService, which is the only interface in this class used for advertisements.
     */
    public Observable getAdvertiseList(String position) {
        Map<String, Object> args = new HashMap<>();
        args.put("position", position);
        return RetrofitManager.createService(ApiService.class).getAdvertiseList(createBody(args));
    }

    public Observable queryModularRooms(String sinceId, String modularName, String midModularName) {
        Map<String, Object> args = new HashMap<>();
        args.put("since_id", sinceId);
        args.put("modular_name", modularName);
        args.put("mid_modular_name", midModularName);
        // This is fully qualified because the superclass takes the unqualified name LiveRoomApi in
        // this file. The three arguments go to getDiscoverListV2, not to a method named after this
        // one.
        return RetrofitManager.createService(api.LiveRoomApi.class).getDiscoverListV2(createBody(args));
    }

    /**
     * The two livecast_* keys depend only on liveVersion, not on whether their values are null.
     */
    public Observable getDiscoverListWithMode(String sinceId, String roomMode, String livecastStart,
                                        String livecastSinceId, int liveVersion) {
        Map<String, Object> args = new HashMap<>();
        args.put("since_id", sinceId);
        args.put("room_mode", roomMode);
        // Example: with liveVersion 1 the body holds since_id and room_mode only. With liveVersion
        // 2 it also holds livecast_start and livecast_since_id, and HashMap keeps them even when
        // they are null.
        if (liveVersion != 1) {
            args.put("livecast_start", livecastStart);
        }
        if (liveVersion != 1) {
            args.put("livecast_since_id", livecastSinceId);
        }
        return RetrofitManager.createService(api.LiveRoomApi.class).getDiscoverListWithMode(createBody(args));
    }

    /**
     * Puts the country code from AppUtils.getCountryCode into the body and posts it to
     * queryCountryRoom. fetchCountryRooms builds the same body but posts to queryCountryRooms.
     */
    public Observable fetchByCountryCode(Context context) {
        Map<String, Object> args = new HashMap<>();
        String code = AppUtils.getCountryCode(context);
        args.put("country_code", code);
        return RetrofitManager.createService(AudioRoomView.class).queryCountryRoom(createBody(args));
    }

    public Observable fetchCountryRooms(Context context) {
        Map<String, Object> args = new HashMap<>();
        String code = AppUtils.getCountryCode(context);
        args.put("country_code", code);
        return RetrofitManager.createService(AudioRoomView.class).queryCountryRooms(createBody(args));
    }

    public Observable fetchChannelSince(String sinceId, String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("since_id", sinceId);
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).queryChannelSince(createBody(args));
    }

    public Observable fetchGroupInfo(String groupId) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        return RetrofitManager.createService(AudioRoomView.class).queryGroupInfo(createBody(args));
    }

    /**
     * Keys are put in a different order from the parameters, which has no effect because HashMap
     * does not keep insertion order. getGroupMembers builds an identical body for the same
     * endpoint.
     */
    public Observable fetchGroupMembers(String groupId, String sinceId, String type,
                                        String status) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        args.put("since_id", sinceId);
        args.put("status", status);
        return RetrofitManager.createService(AudioRoomView.class).queryGroupMembers(createBody(args));
    }

    public Observable fetchSinceList(String sinceId) {
        Map<String, Object> args = new HashMap<>();
        args.put("since_id", sinceId);
        return RetrofitManager.createService(AudioRoomView.class).querySinceList(createBody(args));
    }

    /**
     * The keyword argument travels under the key query_id, not under a key named keyword.
     */
    public Observable fetchQueryResults(String keyword, String type) {
        Map<String, Object> args = new HashMap<>();
        args.put("query_id", keyword);
        // type is sent only when non-empty. Both null and "" leave the key out
        // rather than sending an empty value.
        if (!TextUtils.isEmpty(type)) {
            args.put("type", type);
        }
        return RetrofitManager.createService(AudioRoomView.class).queryResults(createBody(args));
    }

    public Observable fetchByType(String type) {
        Map<String, Object> args = new HashMap<>();
        args.put("type", type);
        return RetrofitManager.createService(AudioRoomView.class).queryByType(createBody(args));
    }

    /**
     * Posts an empty map, so whatever createBody produces for no arguments is the whole request.
     */
    public Observable fetchAll() {
        Map<String, Object> args = new HashMap<>();
        return RetrofitManager.createService(AudioRoomView.class).queryAll(createBody(args));
    }

    /**
     * The list goes into the map by reference under push_user, and createBody is called right
     * after, so later edits to the caller's list do not matter here.
     */
    public Observable pushToUsers(String channelId, List pushUsers) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("push_user", pushUsers);
        return RetrofitManager.createService(AudioRoomView.class).pushToUsers(createBody(args));
    }

    public Observable shareGroup(String groupId, String shareUser, String type, String email) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("share_user", shareUser);
        // email is included only when non-empty. group_id, share_user and type are
        // always sent.
        if (!TextUtils.isEmpty(email)) {
            args.put("email", email);
        }
        args.put("type", type);
        return RetrofitManager.createService(AudioRoomView.class).shareGroup(createBody(args));
    }

    /**
     * slotId is sent under the key slot_number.
     */
    public Observable fetchSlot(String channelId, String slotId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("slot_number", slotId);
        return RetrofitManager.createService(AudioRoomView.class).querySlot(createBody(args));
    }

    public Observable fetchGroupDetail(String groupId) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        return RetrofitManager.createService(AudioRoomView.class).queryGroupDetail(createBody(args));
    }

    /**
     * requestGuestInfo posts the same body to the same queryChannelDetail endpoint.
     */
    public Observable fetchChannelDetail(String channelId) {

        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).queryChannelDetail(createBody(args));
    }

    /**
     * updateMemberRole builds the identical three-key body and calls this same setModerator
     * endpoint.
     */
    public Observable setModerator(String groupId, String userId, String moderatorsOp) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("user_id", userId);
        args.put("moderators_op", moderatorsOp);
        return RetrofitManager.createService(AudioRoomView.class).setModerator(createBody(args));
    }

    /**
     * The second argument is sent as user_id. The request is signed, so every key added before the
     * signing call becomes part of the signed map.
     */
    public Observable signedChannelUser(String channelId, String getContactMember) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("channel_id", channelId);
        arg.put("user_id", getContactMember);
        // ts is the current time in whole seconds from DateUtils, turned into a String before
        // signing. It is put ahead of the signature so it is in the map that gets signed.
        arg.put("ts", String.valueOf(DateUtils.getCurrentTimeSeconds()));

        // The cast to the raw HashMap is valid because arg was created as a HashMap. The signature
        // is computed before the sign key exists, so sign itself is never part of its own input.
        String sign = SignUtils.signWithRawValues((HashMap) arg, true);
        arg.put("sign", sign);

        return RetrofitManager.createService(AudioRoomView.class).querySignedUser(createBody(arg));
    }

    public Observable fetchByGender(String gender, String sinceId) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("gender", gender);
        arg.put("since_id", sinceId);
        return RetrofitManager.createService(AudioRoomView.class).queryByGender(createBody(arg));
    }

    /**
     * acceptInvite sends the same share_user body to this same queryShareUser endpoint.
     */
    public Observable fetchShareUser(String shareUser) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("share_user", shareUser);
        return RetrofitManager.createService(AudioRoomView.class).queryShareUser(createBody(arg));
    }

    /**
     * Goes to InfluencerApi, not AudioRoomView. The initial capacity of 2 is only a sizing hint,
     * so the third key, which always has the fixed value "group", still fits.
     */
    public Observable reportGroup(String reportId, String content) {
        Map<String, Object> arg = new HashMap<>(2);
        arg.put("report_id", reportId);
        arg.put("content", content);
        arg.put("type", "group");
        return RetrofitManager.createService(InfluencerApi.class).reportGroup(createBody(arg));
    }

    public Observable updateGroupField(String groupId, String field, String content) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("group_id", groupId);
        arg.put("field", field);
        arg.put("content", content);
        return RetrofitManager.createService(AudioRoomView.class).updateGroupField(createBody(arg));
    }

    /**
     * spin_num is put as a boxed Integer, not a String.
     */
    public Observable spinLottery(int spinNum) {
        Map<String, Object> arg = new HashMap<>();
        arg.put("spin_num", spinNum);
        return RetrofitManager.createService(AudioRoomView.class).spinLottery(createBody(arg));
    }

    /**
     * type is put as a boxed Integer. The presenter's banUser passes its slotType straight through
     * here.
     */
    @Override
    public Observable requestSlotState(String channelId, int type, String opUser) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("type", type);
        // For type 1 the request omits op_user. Every other type sends it, even if opUser is
        // null.
        if (type != 1) {
            args.put("op_user", opUser);
        }
        return RetrofitManager.createService(AudioRoomView.class).requestSlotState(createBody(args));
    }

    /**
     * mute_status goes in as an Integer. The presenter's updateMuteStatus passes its muted flag
     * here unchanged.
     */
    @Override
    public Observable requestSlotAssign(String channelId, String objId, int muteStatus) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("obj_id", objId);
        args.put("mute_status", muteStatus);
        return RetrofitManager.createService(AudioRoomView.class).requestSlotAssign(createBody(args));
    }

    @Override
    public Observable requestJoinCheck(String channelId, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("user_id", userId);
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestJoinCheck(createBody(args));
    }

    /**
     * Sends only channel_id to queryChannelDetail, the same request fetchChannelDetail makes.
     */
    @Override
    public Observable requestGuestInfo(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).queryChannelDetail(createBody(args));
    }

    @Override
    public Observable requestMuteSlot(String receiveUser, String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("receive_user", receiveUser);
        return RetrofitManager.createService(AudioRoomView.class).requestMuteSlot(createBody(args));
    }

    @Override
    public Observable requestSlotLock(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestSlotLock(createBody(args));
    }

    @Override
    public Observable requestRoomConfig(String queryId, String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("query_id", queryId);
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestRoomConfig(createBody(args));
    }

    /**
     * The user goes under the key uid, while most other requests in this class use user_id.
     */
    @Override
    public Observable requestKickUser(String channelId, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("uid", userId);
        return RetrofitManager.createService(AudioRoomView.class).requestKickUser(createBody(args));
    }

    @Override
    public Observable requestCloseRoom(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestCloseRoom(createBody(args));
    }

    /**
     * The body holds only channel_id when it is signed. The signature is then added as sign.
     */
    @Override
    public Observable requestContactInfo(String channelId, String moderatorsId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        String sign = SignUtils.signWithRawValues((HashMap) args, true);
        args.put("sign", sign);
        return RetrofitManager.createService(AudioRoomView.class).requestContactInfo(createBody(args));
    }

    @Override
    public Observable requestEnterRoom(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestEnterRoom(createBody(args));
    }

    @Override
    public Observable requestGameJoin(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).requestGameJoin(createBody(args));
    }

    @Override
    public Observable requestInviteModerator(String channelId, String field, String content) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("field", field);
        args.put("content", content);
        return RetrofitManager.createService(AudioRoomView.class).requestInviteModerator(createBody(args));
    }

    /**
     * The four values are signed as they stand, including any null ones that HashMap keeps, and
     * sign is added only afterwards. receiveUser is sent as receive_user, and the last two
     * parameters become gem_id and comment.
     */
    @Override
    public Observable requestSlotList(String receiveUser, String channelId, String gemId,
                                      String comment) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("receive_user", receiveUser);
        args.put("gem_id", gemId);
        args.put("comment", comment);
        String sign = SignUtils.signWithRawValues((HashMap) args, true);
        args.put("sign", sign);
        return RetrofitManager.createService(AudioRoomView.class).requestSlotList(createBody(args));
    }

    @Override
    public Observable requestLeaveLive(String userId, String channelId, String moderatorsOp) {
        // The capacity of 3 matches the three keys put here. requestGiftSend reuses this endpoint
        // with one more key.
        Map<String, Object> args = new HashMap<>(3);
        args.put("user_id", userId);
        args.put("channel_id", channelId);
        args.put("moderators_op", moderatorsOp);
        return RetrofitManager.createService(AudioRoomView.class).requestLeaveLive(createBody(args));
    }

    /**
     * Uses the requestLeaveLive endpoint, like requestLeaveLive itself, but adds other_op.
     */
    @Override
    public Observable requestGiftSend(String userId, String channelId, String moderatorsOp,
                                      String otherOp) {
        Map<String, Object> args = new HashMap<>(3);
        args.put("user_id", userId);
        args.put("channel_id", channelId);
        args.put("moderators_op", moderatorsOp);
        // other_op is the only key that differs from the requestLeaveLive body. The map was sized
        // for 3 entries but grows to hold this fourth one.
        args.put("other_op", otherOp);
        return RetrofitManager.createService(AudioRoomView.class).requestLeaveLive(createBody(args));
    }

    @Override
    public Observable requestSlotOrder(String channelId, String moderatorGuid) {
        Map<String, Object> args = new HashMap<>(2);
        args.put("channel_id", channelId);
        args.put("moderator_guid", moderatorGuid);
        return RetrofitManager.createService(AudioRoomView.class).requestSlotOrder(createBody(args));
    }

    /**
     * Unlike requestSlotState, op_user is sent for every type.
     */
    public Observable fetchGroupRecords(String groupId, int type, String opUser) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        args.put("op_user", opUser);
        return RetrofitManager.createService(AudioRoomView.class).fetchGroupRecords(createBody(args));
    }

    public Observable fetchChannelCache(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).fetchChannelCache(createBody(args));
    }

    /**
     * The list is stored by reference under user_arr.
     */
    public Observable addUsersToChannel(String channelId, List userArrs) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("user_arr", userArrs);
        return RetrofitManager.createService(AudioRoomView.class).addUsersToChannel(createBody(args));
    }

    public Observable fetchChannelAudit(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).fetchChannelAudit(createBody(args));
    }

    /**
     * start_time is an int value and is sent as a number.
     */
    public Observable fetchChannelStartTime(String channelId, int startTime) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("start_time", startTime);
        return RetrofitManager.createService(AudioRoomView.class).fetchChannelStartTime(createBody(args));
    }

    /**
     * channelType must be non-null, because toLowerCase is called on it before any check. The
     * other string arguments may be null or empty and are then left out of the body.
     */
    public Observable createRoom(String channelType, String roomTitle, int recordRoom,
                                 String email, String eventId, String groupId) {
        Map<String, Object> args = new HashMap<>(3);
        // Numeric room_type: private 0, group 3, public and anything else 2
        int channel_type = 2;
        // Example: "Group" becomes "group" and gives 3, "PUBLIC" gives 2, and a value such as
        // "audio" matches no branch and keeps the default 2.
        if (channelType.toLowerCase().equals("public")) {
            channel_type = 2;
        } else if (channelType.toLowerCase().equals("private")) {
            channel_type = 0;
        } else if (channelType.toLowerCase().equals("group")) {
            channel_type = 3;
        }
        args.put("room_type", channel_type);
        args.put("room_title", roomTitle);
        // -1 leaves record_room out of the body. Any other value, including 0, is sent.
        if (recordRoom != -1) {
            args.put("record_room", recordRoom);
        }
        if (!TextUtils.isEmpty(email)) {
            args.put("email", email);
        }
        if (!TextUtils.isEmpty(eventId)) {
            args.put("event_id", eventId);
        }
        // group_id is only attached for group (3) and public (2) rooms. For private rooms it is
        // dropped even when groupId is non-empty.
        if (!TextUtils.isEmpty(groupId) && (channel_type == 3 || channel_type == 2)) {
            args.put("group_id", groupId);
        }
        return RetrofitManager.createService(AudioRoomView.class).createRoom(createBody(args));
    }

    /**
     * Arguments go to keys in this mapping: gift becomes channel_id, ticket becomes init_coin,
     * item becomes voucher_level, slotName becomes voucher_num, titleTypeface becomes total_slot,
     * and createType becomes lottery_name.
     */
    public Observable createLotteryChannel(String gift, String ticket, String item, String slotName,
                                           String titleTypeface, String createType) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", gift);
        args.put("init_coin", ticket);
        args.put("lottery_name", createType);
        args.put("voucher_level", item);
        args.put("voucher_num", slotName);
        args.put("total_slot", titleTypeface);
        return RetrofitManager.createService(AudioRoomView.class).createLotteryChannel(createBody(args));
    }

    public Observable fetchGroupType(String groupId, int type) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        return RetrofitManager.createService(AudioRoomView.class).fetchGroupType(createBody(args));
    }

    /**
     * Sent through LiveRoomApi.operateFollow. actionType is sent as a number under action.
     */
    public Observable sendInfluencerAction(String influencerId, int actionType) {
        Map<String, Object> args = new HashMap<>(2);
        args.put("influencer_id", influencerId);
        args.put("action", actionType);
        // The call goes through the api.LiveRoomApi interface, not through AudioRoomView.
        return RetrofitManager.createService(api.LiveRoomApi.class).operateFollow(createBody(args));
    }

    /**
     * Sends the same body to the same queryShareUser endpoint as fetchShareUser.
     */
    public Observable acceptInvite(String shareUser) {
        Map<String, Object> args = new HashMap<>();
        args.put("share_user", shareUser);
        return RetrofitManager.createService(AudioRoomView.class).queryShareUser(createBody(args));
    }

    /**
     * closeLive builds the same channel_id body but calls the separate closeLive endpoint.
     */
    public Observable closeChannel(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).closeChannel(createBody(args));
    }

    public Observable closeLive(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).closeLive(createBody(args));
    }

    public Observable flushSlot(String channelId, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("user_id", userId);
        return RetrofitManager.createService(AudioRoomView.class).flushSlot(createBody(args));
    }

    /**
     * type 1 follows the group, 0 unfollows it.
     */
    public Observable followGroup(String groupId, int type) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        return RetrofitManager.createService(AudioRoomView.class).followGroup(createBody(args));
    }

    /**
     * Identical to fetchGroupInfo. Both post group_id to queryGroupInfo.
     */
    public Observable getGroupInfo(String groupId) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        return RetrofitManager.createService(AudioRoomView.class).queryGroupInfo(createBody(args));
    }

    /**
     * type is "members" or "follower"; status is "pass" for members, "apply" for applications.
     */
    public Observable getGroupMembers(String groupId, String sinceId, String type, String status) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        args.put("since_id", sinceId);
        args.put("status", status);
        return RetrofitManager.createService(AudioRoomView.class).queryGroupMembers(createBody(args));
    }

    public Observable getRaisedHands(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).getRaisedHands(createBody(args));
    }

    /**
     * password is put as given. A null value stays in the map as a null entry.
     */
    public Observable joinMic(String channelId, String password) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("password", password);
        return RetrofitManager.createService(AudioRoomView.class).joinMic(createBody(args));
    }

    public Observable leaveGroup(String groupId) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        return RetrofitManager.createService(AudioRoomView.class).leaveGroup(createBody(args));
    }

    public Observable leaveRoom(String channelId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        return RetrofitManager.createService(AudioRoomView.class).leaveRoom(createBody(args));
    }

    /**
     * user_status is sent as an Integer next to the string ids.
     */
    public Observable raisedHands(String channelId, int userStatus, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("channel_id", channelId);
        args.put("user_status", userStatus);
        args.put("user_id", userId);
        return RetrofitManager.createService(AudioRoomView.class).raisedHands(createBody(args));
    }

    /**
     * type is an int here, while the similarly named group calls in this class take it as a
     * String.
     */
    public Observable reviewGroupApply(String groupId, int type, String userId) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("type", type);
        args.put("user_id", userId);
        return RetrofitManager.createService(AudioRoomView.class).reviewGroupApply(createBody(args));
    }

    /**
     * Same endpoint and the same three keys as setModerator.
     */
    public Observable updateMemberRole(String groupId, String userId, String moderatorsOp) {
        Map<String, Object> args = new HashMap<>();
        args.put("group_id", groupId);
        args.put("user_id", userId);
        args.put("moderators_op", moderatorsOp);
        return RetrofitManager.createService(AudioRoomView.class).setModerator(createBody(args));
    }
}
