/*
 * Declares the network requests for a live room as abstract methods on a BaseApi subclass, and a
 * subclass must supply each one. Every method returns a raw Observable with no element type, so
 * subscribers get no compile-time check of what a request emits. Most take a channel id plus a few
 * string arguments, and requestSlotAssign also takes an int mute status; what each request sends
 * is left to the implementing class.
 */
package app.live.ui;

import io.reactivex.Observable;

import app.ui.base.BaseApi;

public abstract class LiveRoomApi extends BaseApi {
    public abstract Observable requestSlotState(String channelId, int type, String opUser);
    public abstract Observable requestSlotOrder(String channelId, String moderatorGuid);
    public abstract Observable requestGiftSend(String userId, String channelId, String moderatorsOp, String otherOp);
    public abstract Observable requestLeaveLive(String userId, String channelId, String moderatorsOp);
    public abstract Observable requestSlotList(String receiveUser, String channelId, String gemId, String comment);
    public abstract Observable requestInviteModerator(String channelId, String field, String content);
    public abstract Observable requestGameJoin(String channelId);
    public abstract Observable requestEnterRoom(String channelId);
    public abstract Observable requestContactInfo(String channelId, String moderatorsId);

    public abstract Observable requestCloseRoom(String channelId);

    public abstract Observable requestKickUser(String channelId, String userId);

    public abstract Observable requestRoomConfig(String queryId, String channelId);

    public abstract Observable requestSlotLock(String channelId);

    public abstract Observable requestMuteSlot(String receiveUser, String channelId);

    public abstract Observable requestGuestInfo(String channelId);

    public abstract Observable requestJoinCheck(String channelId, String userId);

    public abstract Observable requestSlotAssign(String channelId, String objId, int muteStatus);

}
