/*
 * Callbacks a live-room screen implements on top of BaseView, covering slot, profile, cast and
 * join results, viewer count, prompts, warnings, errors, retry and end-of-live states. Each result
 * arrives as a single entity, string or int.
 */
package app.live.ui;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveSlotsEntity;

import app.ui.base.BaseView;

/**
 * 房间view
 */
public interface LiveRoomView extends BaseView {

    void showSlots(LiveSlotsEntity be);

    void showPrompt(String message);

    void showEmpty();

    void refreshList();

    void showViewerCount(int size);

    void showError(String message);

    void showProfileCard(IdolProfileEntity be);

    void showIdolProfile(IdolProfileEntity be);

    void showCastProfile(LiveCastProfileEntity be);

    void showWarning(String msg);

    void showNotice(String msg);

    void updateSlotNumber(int slot);

    void onLiveEnded();

    void finishLive();

    void hideContent();

    void onRetry();

    void showJoinedLive(BroadCastJoinEntity be);

}
