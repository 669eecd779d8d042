package app.channel.api;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotsDetailEntity;

import java.util.List;

import app.ui.base.BaseView;

/**
 * Callbacks for the gift room screen. Several match LiveStreamView in name and parameters, so one
 * screen can serve both contracts.
 */
public interface GiftRoomView extends BaseView {
    void onBroadcastJoined(BroadCastJoinEntity broadCastJoinEntity);
    void onOrderFailed(String orderInfo, String error);
    void onSlotStatusLoaded(SlotsDetailEntity slotsDetailEntity, boolean open);
    void onSlotStateChanged(String channelId, int slot_number, boolean open, SlotsDetailEntity slotsDetailEntity);
    void onSlotRequestFailed(final int slot_number, String errorMsg);
    void onSlotDetailLoaded(SlotsDetailEntity slotsDetailEntity, final String channelId);
    void onSlotInfoLoaded(SlotsDetailEntity slotsDetailEntity, String channelId, boolean open);
    void onSlotWithExtraLoaded(String channelId, int slot_number, boolean open, SlotsDetailEntity slotsDetailEntity, boolean reconnectChat);
    void onSlotByIndexLoaded(String channelId, int slot_index, int request_action, SlotsDetailEntity slotsDetailEntity);
    void onJoinBroadcastFailed();
    void onRequestFailed(String errorMsg);
    void onModeratorAdded(ModeratorEntry moderatorEntry, String channelId, String remark, String user_name);
    void onReportImagesUploaded(List images);
    void onLiveOrderSubmitted(String orderInfo, String error);
    void onSlotLoadedAtIndex(SlotsDetailEntity slotsDetailEntity, String channelId, int slot_index);
    void onGiftError(String error);
    void onContactLoaded(ContactEntity contactEntity);
    /**
     * Receives the gift detail together with the pending order requests and the max_quantity
     * limit.
     */
    void onGiftDetailLoaded(GiftDetailEntity giftDetailEntity, List orderRequestEntries, long max_quantity);
    void onLeftLive(LeaveLiveEntity datas, boolean removeRequest);
    void showMessage(String error);
}
