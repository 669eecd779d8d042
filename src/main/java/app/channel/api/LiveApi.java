package app.channel.api;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mk.f_2;

import mm.RequestBody;
import mm.y_2;

import n3.BaseApi;

/**
 * Contract for the channel endpoints. Each method returns an f_2 that presenters pass to
 * subscribe(). ChannelApi is the implementation that createApi returns.
 */
public abstract class LiveApi extends BaseApi {
    public abstract f_2 sendInvite(String params, String type);
    public abstract f_2 joinLive(String channel_id, String type);
    public abstract f_2 submitGiftOrder(String params, String type, String total_amount, String jwt, List json, List fileBytes, long lastJoinTimeStamp);
    public abstract f_2 uploadFile(Map<String, RequestBody> json, y_2.c_2 requestBody);
    public abstract f_2 setSlotState(String channelId, int slotNumber, boolean requestStatus);
    public abstract f_2 checkBroadcast(String channelId);
    public abstract f_2 leaveLive(String channelId);
    public abstract f_2 addModerator(String guid, String remark, String channelId);
    public abstract f_2 uploadReport(Map<String, RequestBody> map, Map<String, RequestBody> image_file);
    /**
     * The third argument is named orderId here, while updateSlotOrder passes an order status
     * string in that position.
     */
    public abstract f_2 updateOrder(int slotId, String channelId, String orderId);
    public abstract f_2 fetchLiveOrder(int slotId, String channelId);
    public abstract f_2 fetchOrderInfo(int orderId, String channelId);
    public abstract f_2 changeOrderStatus(int orderId, String channelId, String status);
    public abstract f_2 cancelOrder(String channelId, String status, String guid);
    public abstract f_2 fetchBroadcastInfo(String channelId);
    /**
     * Takes a ready-made parameter map, which lets fetchSlotDetail sign the same values it sends.
     */
    public abstract f_2 fetchSlotDetail(HashMap<String, String> params);
    public abstract f_2 fetchLiveOrderDetail(String orderId, String channelId);
    public abstract f_2 requestSlot(String channel_id, int slot_number);
    public abstract f_2 fetchSlot(String channel_id, int slot_index, int request_action);
    public abstract f_2 fetchLiveOrders(String channelId);
    public abstract f_2 fetchContact(String channel_id, String guid);
    public abstract f_2 fetchSlotInfo(String channelId, int slot_number);
    /**
     * operate and schedule_guid tell callers apart: fetchSlotStatus sends true with null,
     * fetchSlotWithExtra sends false with "".
     */
    public abstract f_2 fetchSlotDetailEx(String channelId, int slot_number, boolean open, boolean operate, int request_action, String schedule_guid);
    public abstract f_2 submitLiveOrder(final String channel_id, final String product_jwt, final String orderType);
    public abstract f_2 createLiveOrder(final String channel_id, final int orderId, final String status, final String productGuid);
    public abstract f_2 bindModerator(String channelId, String guid, String remark);
    public abstract f_2 fetchUserInfo(String guid);
}
