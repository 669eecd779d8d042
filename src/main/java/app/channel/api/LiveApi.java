/*
 * Declares, as abstract methods of a BaseApi subclass, the channel requests the presenters can
 * make, each returning a raw Observable. Nothing here fixes a payload type, so the type a caller
 * gets is set by the generic argument of the HttpCallback it passes, such as
 * HttpResult<SlotsDetailEntity>. LiveStreamPresenter and ContactPresenter call only methods from
 * the first group; the second group repeats several of those parameter lists under other names.
 */
package app.channel.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import app.ui.base.BaseApi;

/**
 * Contract for the channel endpoints. Each method returns an Observable that presenters pass to
 * subscribe(). ChannelApi is the implementation that createModel returns.
 */
public abstract class LiveApi extends BaseApi {
    public abstract Observable sendInvite(String channelId, String objId);
    /**
     * Overloaded with the one-argument joinLive(channelId) below; joinLiveStream passes two
     * strings, so its call resolves to this cover image and title form.
     */
    public abstract Observable joinLive(String coverImage, String channelTitle);
    public abstract Observable joinLiveWithPassword(String channelId, String password);
    public abstract Observable submitGiftOrder(String channelId, String category, String giftId, String num, List toUserIds, List giftList, long appTime);
    /**
     * Parts keyed by name go in the map, and one file goes as a separate multipart part.
     */
    public abstract Observable uploadFile(Map<String, RequestBody> map, MultipartBody.Part file);
    public abstract Observable setSlotState(String channelId, int slotNumber, boolean lockStatus);
    public abstract Observable checkBroadcast(String channelId);
    public abstract Observable leaveLive(String channelId);
    public abstract Observable addModerator(String userId, String channelId, String moderatorsOp);
    /**
     * LiveStreamPresenter.uploadReport puts the "type" field in map, and puts the image part, with
     * its file name folded into the key, in parts.
     */
    public abstract Observable uploadReport(Map<String, RequestBody> map, Map<String, RequestBody> parts);
    /**
     * updateSlotOrder passes an order status string as objId.
     */
    public abstract Observable autoJoinCohostAudition(int listType, String channelId, String objId);
    /**
     * LiveStreamPresenter passes its int order or slot id in the listType position for this call,
     * fetchOrderInfo and changeOrderStatus.
     */
    public abstract Observable applyOrderOrAudition(int listType, String channelId);
    public abstract Observable fetchOrderInfo(int listType, String channelId);
    public abstract Observable changeOrderStatus(int listType, String channelId, String objId);
    public abstract Observable cancelOrder(String userId, String channelId, String type);
    public abstract Observable joinGuest(String channelId);
    /**
     * fetchSlotDetail in LiveStreamPresenter fills params with "ts", "channel_id" and, unless the
     * slot is -1, "slot_number", then checks the response sign against that same map.
     */
    public abstract Observable fetchSlotDetail(HashMap<String, String> params);
    public abstract Observable fetchLiveOrderDetail(String orderId, String channelId);
    public abstract Observable operateFollow(String influencerId, int action);
    public abstract Observable fetchSlot(String channelId, int slotNumber, int uid);
    public abstract Observable getChannelApplyList(String channelId);
    public abstract Observable fetchContact(String queryId, String channelId);
    public abstract Observable fetchSlotInfo(String channelId, int slotNumber);
    /**
     * bySelf and schedule_guid tell callers apart: fetchSlotStatus sends true with null,
     * fetchSlotWithExtra sends false with "".
     */
    public abstract Observable fetchSlotDetailEx(String channelId, int slotNumber, boolean isMute, boolean bySelf, int request_action, String schedule_guid);
    public abstract Observable submitLiveOrder(final String opId, final String channelId, final String moderatorsOp);
    public abstract Observable createLiveOrder(final String channelId, final int type, final String opUser, final String slotNumber);
    public abstract Observable bindModerator(String channelId, String field, String content);
    public abstract Observable fetchUserInfo(String channelId);

    /*
     * Names the room presenters use. Where one of the calls above does the same, ChannelApi
     * answers through it.
     */
    public abstract Observable joinLive(String channelId);
    public abstract Observable sendGift(String channelId, String password);
    /**
     * Same parameter list as submitGiftOrder.
     */
    public abstract Observable sendGift(String channelId, String category, String giftId, String num, List toUserIds, List giftList, long appTime);
    /**
     * Same parameter types as fetchSlotDetailEx; only the last two are named differently,
     * videoStatus and opUser.
     */
    public abstract Observable switchSlot(String channelId, int slotNumber, boolean isMute, boolean bySelf, int videoStatus, String opUser);
    public abstract Observable getSlotsDetail(HashMap<String, String> params);
    /**
     * Same parameters as addModerator.
     */
    public abstract Observable inviteModerator(String userId, String channelId, String moderatorsOp);
    /**
     * Same parameters as fetchContact.
     */
    public abstract Observable getContact(String queryId, String channelId);
    /**
     * Same parameters as fetchSlotInfo.
     */
    public abstract Observable releaseSlot(String channelId, int slotNumber);
    /**
     * Same parameters as fetchSlot.
     */
    public abstract Observable changeSlotState(String channelId, int slotNumber, int uid);
    public abstract Observable loadSlots(String channelId, int force);
    public abstract Observable confirmSlotChange(String channelId, String reason, String callTime);
    public abstract Observable lockSlot(String channelId, String lockStatus, String slotNumber);
    public abstract Observable updateSlot(String channelId, int slotNumber, String status, String password);
}
