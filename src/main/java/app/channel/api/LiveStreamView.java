/*
 * Declares the callbacks through which LiveStreamPresenter delivers results, extending BaseView.
 * They carry the payload objects from each request, often beside ids and flags the presenter
 * echoes from its own arguments, and showMessage carries error text and some server messages.
 */
package app.channel.api;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotsDetailEntity;

import java.util.List;

import app.ui.base.BaseView;

public interface LiveStreamView extends BaseView {
    void onBroadcastJoined(BroadCastJoinEntity broadCastJoinEntity);
    void onJoinLiveSuccess(BroadCastJoinEntity chatJoinListEntry);
    void onJoinLiveFailed(String errorMsg);
    void onJoinBroadcastFailed();
    void onModeratorAdded(ModeratorEntry moderatorEntry, String moderatorsOp, String channelId, String username);
    void onReportImagesUploaded(List images);
    /**
     * slotId receives the int the presenter was called with, an orderId or slotId, here and in the
     * next three callbacks.
     */
    void onSlotOrderUpdated(int slotId, LiveOrderListEntry orderListEntries);
    void onSlotOrderLoaded(int slotId, LiveOrderListEntry orderListEntries);
    void onOrderDetailLoaded(int slotId, LiveOrderListEntry orderListEntries);
    void onOrderStatusUpdated(int slotId, LiveOrderListEntry orderListEntries);
    void onSlotStatusLoaded(SlotsDetailEntity slotsDetailEntity, boolean open);
    void onSlotDetailLoaded(SlotsDetailEntity slotsDetailEntity, final String channelId);
    /**
     * submitLiveOrder fills orderType with its moderatorsOp argument and status with content.
     */
    void onLiveOrderSubmitted(final String orderType, final String status);
    void onSlotInfoLoaded(SlotsDetailEntity slotsDetailEntity, String channelId, boolean open);
    void onSlotWithExtraLoaded(String channelId, int slot_number, boolean open, SlotsDetailEntity slotsDetailEntity, boolean reconnectChat);
    /**
     * fetchSlotByIndex passes slotNumber as slot_index and uid as request_action.
     */
    void onSlotByIndexLoaded(String channelId, int slot_index, int request_action, SlotsDetailEntity slotsDetailEntity);
    void onLiveOrderLoaded(LiveOrderListEntry orderListEntries);
    void onLiveOrderDetailLoaded(LiveOrderListEntry orderListEntries);
    void onLeftLive(LeaveLiveEntity leaveLiveEntity, boolean removeRequest);
    void onContactLoaded(ContactEntity contactEntity);
    /**
     * Receives null when leaveLiveSilently fails.
     */
    void onLeaveLiveResult(LeaveLiveEntity leaveLiveEntity);
    /**
     * Carries failure text and also the success message from operateFollow.
     */
    void showMessage(String error);
}
