package com.melrinex.phtt.frame.myroom;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.SudGameStateChange;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.BaseGameViewModel;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.FileDigest;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.GameAmountView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.dialog.AudienceListDialog;
import com.melrinex.phtt.views.dialog.AudioCloseMicDialog;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.tencent.qgame.animplayer.AnimView;

import listener.DialogClickListener;
import listener.RoomEventListener;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adapter.ChatMessageAdapter;
import app.adapter.SlotListAdapter;

import app.api.RemoteApi;

import app.livestream.LiveStreamPresenter;

import event.LiveFollowEvent;

import app.ui.base.HttpCallback;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener,
        MusicPanelDialog.ItemListener {

    @BindView(R.id.game_amount)
    GameAmountView amountView;
    @BindView(R.id.audience_recycler)
    RecyclerView audienceRv;
    @BindView(R.id.audience_num)
    TextView audienceTv;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    private AudienceListDialog audienceDialog;

    private ChatMessageAdapter chatAdapter;

    private SlotListAdapter audienceAdapter;

    @BindView(R.id.game_danmu)
    SnakesDanMuView gameDanmu;
    @BindView(R.id.game_container)
    FrameLayout game_container;

    @BindView(R.id.img_hands)
    ImageView imHands;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    private GiftBottomMyRoomDialog giftDialog;
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    public boolean hostPresent;
    private SudGameViewModel sudGameViewModel;
    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    private int roomType;

    private String channelId;
    @BindView(R.id.tv_point)
    TextView pointTv;
    public BroadCastJoinEntity roomInfo;
    @BindView(R.id.right_button)
    RoomRightView rightView;
    private long gameId = 0L;
    public BroadCastJoinEntity pendingRoomInfo;

    private long lastClickTime = 0L;
    private List audienceIds = new ArrayList<>();
    private Set onlinePeerSet = new HashSet<>();
    private Set onlinePeers = new HashSet<>();
    private BottomFunCenterDialog funCenterDialog = null;
    private int currentSongIndex = 0;
    private ChannelApi roomApi;
    private int gameIndex = -1;
    private boolean isMusicPlaying;
    private boolean isMicOn;
    private boolean chatLocked;
    private boolean audioPlaying;
    private boolean followed;
    private boolean roomStateFlag;
    private int slotCount;
    private AudioCloseMicDialog closeMicDialog;
    private List giftList;
    private List slotList;
    private List songList;
    private SongEntity currersong;
    private int micIndex;
    private GiftBottomListDialog giftListDialog;

    Runnable autoCloseTask;

    private void setGameView(View view) {
        if (view == null) {
            game_container.removeAllViews();
        } else {
            // -1, -1 is MATCH_PARENT for width and height, so the game view fills the container.
            game_container.addView(view, -1, -1);
        }
    }

    /**
     * 是否接受入驻房间消息
     */
    private void toggleEntranceSwitch() {
        if (roomInfo == null) return;
        showLoading("");
        RemoteApi roomApi = new RemoteApi();
        // The request sends the opposite of the current entrance_switch (1 → 2, otherwise 1). The
        // local field stays unchanged until onSuccess, so a failed request leaves the UI
        // consistent with the server.
        request(roomApi.updateField("entrance_switch",
                roomInfo.entrance_switch == 1 ? 2 : 1), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (isFinishing() || roomInfo == null) return;
                // The flag is flipped locally only after the server accepts the change. A value of
                // 1 becomes 2, and any other value becomes 1, matching what was sent. roomInfo and
                // isFinishing() are checked again because the callback can arrive after the
                // activity has finished.
                roomInfo.entrance_switch = roomInfo.entrance_switch == 1 ? 2 : 1;
                if (funCenterDialog != null) {
                    // Index 12 in the function-center list is refreshed so its icon reflects the
                    // new entrance_switch value.
                    funCenterDialog.updateListIcon(12, roomInfo);
                }
            }
        });
    }

    private void setChannelState(int state) {
        showLoading("");
        // State 1 makes the channel private; any other value makes it public. Nothing local is
        // updated on success, only the loading indicator is hidden.
        request(state == 1 ? roomApi.setChannelPrivate(roomInfo.channel_id) : roomApi
                .setChannelPublic(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
            }
        });
    }

    //处理聊天消息
    private void handleChatJson(String message) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (chatTxtEntity != null) {
            updateSlotEmoji(chatTxtEntity);
        }

        // Messages whose content is "bottle" still update the slot emoji above but are kept out of
        // the stored comments and the chat list.
        if (agoraManager == null || chatTxtEntity.content.equals("bottle")) return;
        agoraManager.addComments(chatTxtEntity);
        addChatMessage(chatTxtEntity);
    }

    private void subscribeOnlinePeers(Set peers) {
        // Nothing is subscribed when the set is null or empty, so no RTM call is made for an empty
        // request.
        if (peers == null || peers.size() == 0) return;

        agoraManager.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Peers are recorded as subscribed only after RTM confirms. On failure they stay
                // out of onlinePeerSet and are picked up again by the next updateOnlinePeers call.
                onlinePeerSet.addAll(peers);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    private void handleSudGameChat(String message) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (agoraManager == null) return;
        agoraManager.addComments(chatTxtEntity);
        if (!roomInfo.room_mode.equals("sudGame")) {
            addChatMessage(chatTxtEntity);
        } else {
            // In sudGame mode, chat goes to the danmu overlay instead of the chat list. Only types
            // 300 and 1001 are shown there, and "bottle" messages are dropped.
            if (gameDanmu == null || chatTxtEntity.content.equals("bottle")) return;
            if (chatTxtEntity.type == 300 || chatTxtEntity.type == 1001) {
                gameDanmu.add(chatTxtEntity);
            }
        }
    }

    private void checkPeerOffline(final SlotEntity slot, final Set peerSet) {
        if (!MyApp.getInstance().isRtmReady() || isFinishing()) return;
        MyApp.getInstance()
                .getRtmClient()
                .queryPeersOnlineStatus(peerSet, new ResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onSuccess(Map<String, Boolean> map) {
                        // If RTM did not report this user, nothing is done; absence is not treated
                        // as offline.
                        if (!map.containsKey(String.valueOf(slot.user.guid)))
                            return;
                        if (isFinishing()) return;
                        boolean online = (boolean) map.get(String.valueOf(slot.user.guid));
                        // The server is asked to remove the slot user only when RTM reports them
                        // offline. Both outcomes of that request are ignored.
                        if (!online) {
                            request(roomApi
                                            .removeOfflineSlotUser(slot.user.guid, roomInfo.channel_id, slot.slot_number),
                                    new HttpCallback<HttpResult>() {
                                        @Override
                                        protected void onSuccess(HttpResult result) {

                                        }

                                        @Override
                                        protected void onFail(String msg) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });
    }

    private void confirmRemoveCohost(final ContactEntity admin, final ContactEntity anchor) {
        if (!isContactOnSlot(admin)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(10, anchor));
        } else {
            new SelectDialog(this)
                    .setContentTitle("Remove " + anchor.username + " as cohost?")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            for (SlotEntity slot : roomInfo.slots) {
                                if (slot.user != null && slot.user.guid.equals(admin.guid)) {
                                    ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                                    break;
                                }
                            }
                        }
                    })
                    .showDialog();
        }
    }

    private void joinGameIfNeeded() {
        // Room type 101 always joins, with whatever gameIndex currently holds, including -1.
        if (roomType == 101) {
            sudGameViewModel.joinGame(userInfo.guid, gameIndex);
        } else {
            // Outside room type 101, the game is joined only after a purchase (is_buy == 1) or
            // when a seat index was chosen. is_buy is reset so a later call does not join again on
            // the same purchase.
            if (roomInfo.is_buy == 1 || gameIndex != -1) {
                sudGameViewModel.joinGame(userInfo.guid, gameIndex);
                roomInfo.is_buy = 0;
            }
        }
    }

    private void refreshChannelInfo(BodyEntity bodyEntity) {
        showLoading("");
        request(new RemoteApi()
                .fetchChannelInfo(bodyEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
            }
        });
    }

    private void initChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        chatRv.setLayoutManager(manager);
        chatRv.setAdapter(chatAdapter);
        chatRv.setVisibility(View.VISIBLE);
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward or zero scroll (dy >= 0) sets audioPlaying to true; only an upward
                // scroll clears it.
                if (dy > -1) {
                    audioPlaying = true;
                } else {
                    audioPlaying = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        chatAdapter.setOnMessageClickListener(this::sendWelcomeMessage);
    }

    private void onGameStateChanged(Integer gameState) {
        BillingLogUtils.i(MineAudioActivity.this, gameState.toString());
        switch (gameState) {
            case 0:
                liveSlotLayout.spreadMicView();
                if (sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
                    // When the game controls the mic, the end of the game restores the user's own
                    // mute choice. The start of the game (case 1) forces mute.
                    agoraManager.muteLocalAudioStream(roomInfo.selfMute);
                    setMicIcon(roomInfo.selfMute);
                }
                //游戏结束后如果再未加入游戏，则加入游戏
                ThreadUtils.runOnUiThreadDelayed(MineAudioActivity.this::joinGameIfNeeded, 500);
                sudGameViewModel.is_gaming = false;
                break;
            case 1:
                sudGameViewModel.is_gaming = true;
                if (sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
                    agoraManager.muteLocalAudioStream(true);
                    setMicIcon(true);
                }
                break;
            case 2:
                // State 2 shrinks the mic row and marks the game as running, without touching the
                // mic.
                liveSlotLayout.shirnkMicView();
                sudGameViewModel.is_gaming = true;
                break;
            default:
                break;
        }
    }

    private void requestSlotsReload(String reason) {
        int index = findMySlotIndex();
        // findMySlotIndex returns -1 when the user is not on a slot, so the presenter receives 0
        // in that case and slot index + 1 otherwise.
        if (roomInfo != null) {
            ((LiveStreamPresenter) presenter)
                    .loadSlots(channelId, index + 1, false);
        }
    }

    private void updateHandIcon() {
        if (isManager()) {
            if (roomInfo.is_apply_cohost == 0) {
                pointTv.setText("");
                pointTv.setVisibility(View.GONE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host);
            } else {
                pointTv.setText(String.valueOf(roomInfo.is_apply_cohost));
                pointTv.setVisibility(View.VISIBLE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host_ing);
            }
        } else {
            if (roomInfo.is_apply_cohost == 0) {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            } else {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_hands_ing);
            }
        }
    }

    private void initAudienceList() {
        audienceAdapter = new SlotListAdapter(this);
        audienceAdapter.setItemClickListener(this::onAudienceClick);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRv.setLayoutManager(manager);
        audienceRv.setAdapter(audienceAdapter);
    }

    private void leaveSudGame() {
        BaseGameViewModel gameViewModel = sudGameViewModel;
        if (gameViewModel != null) {
            if (roomType != 101) {
                gameViewModel.exitGame(userInfo.guid);
                gameIndex = -1;
            }
        }
    }

    private void loadLiveState() {
        // roomInfo is replaced by the manager's live entity here. When that is null, the rest of
        // the restore is skipped and roomInfo is left null.
        if (agoraManager != null && (roomInfo = agoraManager.getLiveEntity()) != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            isMicOn = agoraManager.isShowMusic();
            isMusicPlaying = agoraManager.isPlayMusic();
            currentSongIndex = agoraManager.getCurrentIndex();
            currersong = agoraManager.getCurrentSong();
            songList = agoraManager.getAllSongs();
            lastClickTime = agoraManager.getNumberTime();
            bindRoomInfo(roomInfo);
            //遍历恢复聊天消息
            if (agoraManager.getComments() != null) {
                if (!roomInfo.room_mode.equals("sudGame")) {
                    List chatList = agoraManager.getComments();
                    for (Object o : chatList) {
                        ChatTxtEntity chat = (ChatTxtEntity) o;
                        // Type 1002 entries are welcome messages. Their text is rebuilt from the
                        // room's welcome_msg, or from the default string when it is empty.
                        if (chat.type == 1002) {
                            if (TextUtils.isEmpty(roomInfo.welcome_msg)) {
                                chat.content = this.getString(R.string.welcom_tv);
                            } else {
                                chat.content = roomInfo.welcome_msg;
                            }
                        }
                    }
                    chatAdapter.replaceAll(chatList);
                    if (chatRv != null) {
                        // Scrolling is posted so it runs after the adapter has laid out the
                        // replaced list.
                        chatRv.post(this::scrollChatToBottom);
                    }
                }
            }
        }
    }

    private void updateAudience(int num, List audienceList) {
        if (isFinishing()) return;
        // A count of zero or less leaves the displayed number unchanged. The audience lists are
        // still replaced, even with null.
        if (num > 0) {
            audienceTv.setText(DisplayUtils.formatCompactInt(num));
        }
        roomInfo.audience = audienceList;
        roomInfo.viewers = audienceList;
        if (audienceList != null && audienceAdapter != null) {
            audienceAdapter.replaceAll(audienceList);
        }
    }

    private void initSudGame() {
        if (isFinishing()) return;
        // chatLocked is set at the end of the first full init. Later calls only switch the game on
        // the existing view model, so LiveData observers are never registered twice.
        if (chatLocked) {
            gameId = DisplayUtils.parseLong(roomInfo.game_id);
            sudGameViewModel.switchGame(this, roomInfo.channel_id, gameId);
            refreshStatusBar();
            return;
        }
        // The view model must exist before any observer is attached below.
        sudGameViewModel = new SudGameViewModel();
        gameId = DisplayUtils.parseLong(roomInfo.game_id);
        sudGameViewModel.initGameEnty(this, roomInfo.channel_id, gameId);
        refreshStatusBar();
        sudGameViewModel.gameViewLiveData.observe(this,
                given -> handleGameView(this, (View) given));
        sudGameViewModel.clickIConUSerId.observe(this,
                given -> handleIconClick(this, (String) given));
        sudGameViewModel.playerInLiveData.observe(this,
                given -> handlePlayerIn(this, (SudGameStateChange) given));
        sudGameViewModel.gameStateLiveData.observe(this,
                given -> handleGameState(this, (Integer) given));
        sudGameViewModel.gameSettleLiveData.observe(this,
                given -> handleGameSettle(this, (SudMGPMGState.MGCommonGameSettle) given));
        sudGameViewModel.selfTurnStatusLiveData.observe(this,
                given -> handleSelfTurnStatus(this, (SudMGPMGState.MGCommonSelfTurnStatus) given));
        sudGameViewModel.selfIsOpenMic.observe(this,
                given -> handleSelfMicrophone(this, (SudMGPMGState.MGCommonSelfMicrophone) given));
        sudGameViewModel.selfClickJoinBtnLiveData.observe(this,
                given -> handleSelfClickJoin(this, (SudMGPMGState.MGCommonSelfClickJoinBtn) given));

        sudGameViewModel.selfClickCancelJoinBtnLiveData.observe(this,
                given -> handleSelfClickCancelJoin(this, (SudMGPMGState.MGCommonSelfClickCancelJoinBtn) given));
        liveSlotLayout.post(this::setupMicListener);
        chatRv.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        // The amount view and its join flow are only used outside room type 101.
        if (roomType != 101) {
            amountView.setVisibility(View.VISIBLE);
            amountView.getJoinSuccessLiveData().observe(this,
                    given -> onJoinSuccessChanged(this, (Integer) given));
            amountView.setSettingImgVisible(canInteract());
            amountView.setSettingOnListener(getSupportFragmentManager(), roomInfo.channel_id, roomInfo.game_id, roomInfo.current_price);
        }
        gameDanmu.setVisibility(View.VISIBLE);
        gameDanmu.startPlay(false);
        chatLocked = true;
    }

    private void onSelfTurnStatus(SudMGPMGState.MGCommonSelfTurnStatus turnStatus) {
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) return;
        if (!sudGameViewModel.is_gaming) return;
        // Nothing changes when the reported turn belongs to the current user. The mic is only
        // unmuted when the game controls it and a game is running.
        if (turnStatus.uid.equals(UserPrefs.getGuid(this))) return;
        agoraManager.muteLocalAudioStream(false);
        setMicIcon(false);
    }

    private void refreshSlotUi() {
        if (findMySlotIndex() != -1) {
            inputTv.setVisibility(View.GONE);
            muteMic.setVisibility(View.VISIBLE);
            inputImg.setVisibility(View.VISIBLE);
            setMicIcon(roomInfo.selfMute);
        } else {
            muteMic.setVisibility(View.GONE);
            inputImg.setVisibility(View.GONE);
            inputTv.setVisibility(View.VISIBLE);
        }
        if (audienceDialog != null) {
            audienceDialog.updateMicUser(roomInfo.slots);
        }
    }

    private void refreshHostList() {
        if (roomInfo == null) return;
        // The list is rebuilt from scratch on each call: the room's slots first, then the current
        // user.
        giftList.clear();
        if (roomInfo.slots != null) {
            giftList.addAll(roomInfo.slots);
            if (giftListDialog != null) {
                giftListDialog.setNewSlots(roomInfo.slots);
            }
        }
        //添加自己
        SlotEntity slotEntity = new SlotEntity();
        //数据默认值
        slotEntity.slot_number = "0";
        SlotUserEntity userEntity = new SlotUserEntity();
        userEntity.guid = UserPrefs.getGuid(this);
        slotEntity.user = userEntity;
        // The current user is always inserted at index 0 with slot_number "0", ahead of the real
        // slots.
        giftList.add(0, slotEntity);
        //刷新入驻用户列表
        if (giftDialog != null) {
            giftDialog.updateHostList(giftList);
        }
    }

    private void onSelfMicrophone(SudMGPMGState.MGCommonSelfMicrophone sm) {
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) return;
        // The game's mic state is mirrored inverted into the mute flag, so isOn true means
        // unmuted.
        agoraManager.muteLocalAudioStream(!sm.isOn);
        setMicIcon(!sm.isOn);
    }

    /**
     * 更新整体在线状态
     */
    private void updateOnlinePeers(List list) {
        if (onlinePeers != null) {
            onlinePeers.clear();
        }
        // The pending set is cleared even when this returns early, so a stale set is never
        // subscribed later.
        if (agoraManager.mRtmClient == null || !followed) return;
        if (list != null) {
            for (Object o : list) {
                SlotEntity item = (SlotEntity) o;
                if (item.user == null) continue;
                // Peers already subscribed are skipped so each guid is subscribed once.
                // onlinePeers is cleared first, so it only holds the new ones.
                if (onlinePeerSet.contains(item.user.guid)) continue;
                onlinePeers.add(item.user.guid);
            }
            subscribeOnlinePeers(onlinePeers);
        }
    }

    private void removeExitedSlotUser(ExitSlotEntity slotEntity) {
        for (Object o : slotList) {
            SlotEntity item = (SlotEntity) o;
            if (item.user.guid.equals(slotEntity.user_id)) {
                // The loop stops right after removing, which avoids iterating a list modified
                // during the for-each.
                slotList.remove(item);
                break;
            }
        }
    }

    private void initMsgView() {
        if (msgView == null) return;
        msgView.bringToFront();
        KeyboardUtils.registerSoftInputChangedListener(this, this::onSoftInputChanged);
        msgView.setSendMsgListener(this::onInputText);
    }

    private void onSelfJoinClick(SudMGPMGState.MGCommonSelfClickJoinBtn clickJoinBtn) {
        if (roomType == 101) {
            sudGameViewModel.joinGame(userInfo.guid,
                    clickJoinBtn.seatIndex);
        } else {
            if (amountView != null) amountView.showJoinSudGameDialog(
                    getSupportFragmentManager(), roomInfo.channel_id,
                    String.valueOf(gameId), clickJoinBtn.seatIndex,
                    sudGameViewModel.game_code);
        }
    }

    private void onPlayerStateChange(SudGameStateChange change) {
        //游戏要接管麦位，需要判断游戏位置是否自己？
        if (!hasEmptySlot()) return;
        if (isFinishing()) return;
        if (change == null || change.model == null) return;
        if (TextUtils.isEmpty(change.userId)) return;
        // Only state changes for the current user are handled.
        if (!change.userId.equals(UserPrefs.getGuid(this)))
            return;
        // When the current user joined the game but holds no slot, a host slot is requested. The
        // mic state is synced 3000 ms later, once the slot assignment has had time to arrive.
        if (change.model.isIn == true && findMySlotIndex() == -1) {
            ((LiveStreamPresenter) presenter)
                    .applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1,
                            roomInfo.slot_model);
            ThreadUtils.runOnUiThreadDelayed(this::syncMicrophoneState, 3000);
        } else if (change.model.isIn == false && findMySlotIndex() != -1 && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
            ((LiveStreamPresenter) presenter)
                    .loadSlots(roomInfo.channel_id, findMySlotIndex() + 1,
                            false);
        }
    }

    /**
     * 初始化信令
     */
    private void startLiveEngine() {
        if (isFinishing()) return;
        //处理直播逻辑的管理类
        if (agoraManager != null) {
            // The manager receives this activity twice, as the context and as the listener.
            agoraManager.initLiveEngine(this, this, 2,
                    1, false);
        }
    }

    private void verifyAndPlayAnim(File file, String md5,
                                   AnimView animView) {
        String fileMd5 = FileDigest.INSTANCE.computeFileDigest(file);
        // The animation plays only when the file's digest equals the expected md5. On a mismatch
        // it is logged and not played. Playback is posted to the UI thread because the digest may
        // be computed elsewhere.
        if (fileMd5.equals(md5)) {
            runOnUiThread(() -> playAnimFile(animView, file));
        } else {
            Log.e("OptimizedCodeExample", "md5 is not match, error md5=" + fileMd5);
        }
    }
}
