package app.channel.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import app.ui.base.BaseApi;

/**
 * Contract for the channel endpoints. Each method returns an f_2 that presenters pass to
 * subscribe(). ChannelApi is the implementation that createApi returns.
 */
public abstract class LiveApi extends BaseApi {
    public abstract Observable sendInvite(String params, String type);
    public abstract Observable joinLive(String channel_id, String type);
    public abstract Observable joinLiveWithPassword(String channelId, String password);
    public abstract Observable submitGiftOrder(String params, String type, String total_amount, String jwt, List json, List fileBytes, long lastJoinTimeStamp);
    public abstract Observable uploadFile(Map<String, RequestBody> json, MultipartBody.Part requestBody);
    public abstract Observable setSlotState(String channelId, int slotNumber, boolean requestStatus);
    public abstract Observable checkBroadcast(String channelId);
    public abstract Observable leaveLive(String channelId);
    public abstract Observable addModerator(String guid, String remark, String channelId);
    public abstract Observable uploadReport(Map<String, RequestBody> map, Map<String, RequestBody> image_file);
    /**
     * The third argument is named orderId here, while updateSlotOrder passes an order status
     * string in that position.
     */
    public abstract Observable updateOrder(int slotId, String channelId, String orderId);
    public abstract Observable fetchLiveOrder(int slotId, String channelId);
    public abstract Observable fetchOrderInfo(int orderId, String channelId);
    public abstract Observable changeOrderStatus(int orderId, String channelId, String status);
    public abstract Observable cancelOrder(String channelId, String status, String guid);
    public abstract Observable fetchBroadcastInfo(String channelId);
    /**
     * Takes a ready-made parameter map, which lets fetchSlotDetail sign the same values it sends.
     */
    public abstract Observable fetchSlotDetail(HashMap<String, String> params);
    public abstract Observable fetchLiveOrderDetail(String orderId, String channelId);
    public abstract Observable requestSlot(String channel_id, int slot_number);
    public abstract Observable fetchSlot(String channel_id, int slot_index, int request_action);
    public abstract Observable fetchLiveOrders(String channelId);
    public abstract Observable fetchContact(String channel_id, String guid);
    public abstract Observable fetchSlotInfo(String channelId, int slot_number);
    /**
     * operate and schedule_guid tell callers apart: fetchSlotStatus sends true with null,
     * fetchSlotWithExtra sends false with "".
     */
    public abstract Observable fetchSlotDetailEx(String channelId, int slot_number, boolean open, boolean operate, int request_action, String schedule_guid);
    public abstract Observable submitLiveOrder(final String channel_id, final String product_jwt, final String orderType);
    public abstract Observable createLiveOrder(final String channel_id, final int orderId, final String status, final String productGuid);
    public abstract Observable bindModerator(String channelId, String guid, String remark);
    public abstract Observable fetchUserInfo(String guid);

    /*
     * Names the room presenters use. Where one of the calls above does the same, ChannelApi
     * answers through it.
     */
    public abstract Observable joinLive(String channelId);
    public abstract Observable sendGift(String channelId, String password);
    public abstract Observable sendGift(String channelId, String category, String giftId, String num, List toUserIds, List giftList, long appTime);
    public abstract Observable switchSlot(String channelId, int slotNumber, boolean isMute, boolean bySelf, int videoStatus, String opUser);
    public abstract Observable getSlotsDetail(HashMap<String, String> params);
    public abstract Observable inviteModerator(String userId, String channelId, String moderatorsOp);
    public abstract Observable getContact(String queryId, String channelId);
    public abstract Observable releaseSlot(String channelId, int slotNumber);
    public abstract Observable changeSlotState(String channelId, int slotNumber, int uid);
    public abstract Observable loadSlots(String channelId, int force);
    public abstract Observable confirmSlotChange(String channelId, String reason, String callTime);
    public abstract Observable lockSlot(String channelId, String lockStatus, String slotNumber);
    public abstract Observable updateSlot(String channelId, int slotNumber, String status, String password);
}
