/*
 * Declares the callbacks a gift room screen implements, extending BaseView. They carry gift
 * broadcast and join data, gift order outcomes as an info string paired with an error string,
 * several slot detail variants, and moderator, contact, image, gift detail and leave results, plus
 * plain error and notice text.
 */
package app.channel.api;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotsDetailEntity;

import java.util.List;

import app.ui.base.BaseView;

public interface GiftRoomView extends BaseView {
    void showGiftBroadcast(BroadCastJoinEntity broadCastJoinEntity);
    void showGiftResult(String orderInfo, String error);
    void showGiftSlotStatus(SlotsDetailEntity slotsDetailEntity, boolean open);
    /**
     * showGiftSlotExtra takes these four arguments in the same order and adds reconnectChat at the
     * end.
     */
    void showGiftSlot(String channelId, int slot_number, boolean open, SlotsDetailEntity slotsDetailEntity);
    void showGiftStatus(final int slot_number, String errorMsg);
    void showGiftSlotInfo(SlotsDetailEntity slotsDetailEntity, final String channelId);
    void showGiftSlotDetail(SlotsDetailEntity slotsDetailEntity, String channelId, boolean open);
    void showGiftSlotExtra(String channelId, int slot_number, boolean open, SlotsDetailEntity slotsDetailEntity, boolean reconnectChat);
    void showGiftSlotByIndex(String channelId, int slot_index, int request_action, SlotsDetailEntity slotsDetailEntity);
    void showGiftEmpty();
    void showGiftNotice(String errorMsg);
    void showGiftModerator(ModeratorEntry moderatorEntry, String moderatorsOp, String channelId, String username);
    void showGiftImages(List images);
    void showGiftJoin(String orderInfo, String error);
    void showGiftSlotIndex(SlotsDetailEntity slotsDetailEntity, String channelId, int slot_index);
    void showGiftMessage(String error);
    void showGiftContact(ContactEntity contactEntity);
    void showGiftDetail(GiftDetailEntity giftDetailEntity, List<String> orderRequestEntries, long max_quantity);
    /**
     * removeRequest comes beside the leave data, as in LiveStreamView.onLeftLive.
     */
    void showGiftLeave(LeaveLiveEntity datas, boolean removeRequest);
    void showGiftError(String error);
}
