package com.melrinex.phtt.frame.myroom;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.qgame.animplayer.AnimView;
import listener.RoomEventListener;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.adapter.AudienceAdapter;
import adapter.ChatMessageAdapter;

import event.SlotClickEvent;

import app.ui.base.HttpCallback;

import permission.PermissionCodes;

import app.livestream.LiveStreamPresenter;

import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

/**
 * 房间界面，语音房
 */
public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {

    public BroadCastJoinEntity roomInfo;                            // 房间信息（基本信息+配置）
    private SongEntity currentSong;                                 // 当前正在播放的歌曲
    private List audienceList;                                     // 观众列表数据
    private List songList;                                         // 歌曲列表
    private List giftList;                                         // 礼物列表
    private List gameList;                                         // 工具列表
    private boolean isMusicPlaying;                                 // 是否正在播放音乐
    private boolean isMicOn;
    private boolean isMusicPaused;                                  // 音乐是否暂停
    public boolean hostPresent;
    private List slotList;
    private int retryCount;
    private int pendingSlot;
    private boolean followed;
    private String channelId;
    private List onlineUserGuids = new ArrayList<>();

    private String avatarUrl;
    public BroadCastJoinEntity pendingRoomInfo;
    private int roomType;                                           // 房间类型 101=游戏房
    private long gameId = 0L;

    private SudGameViewModel sudGameViewModel;
    private MusicPanelDialog musicPanelDialog;

    @BindView(R.id.marqueeView_tv)
    TextView marqueeView;        // 小时排行榜滚动文字
    @BindView(R.id.audience_num)
    TextView audienceTv;
    @BindView(R.id.img_hands)
    ImageView imHands;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_visitor_share)
    ImageView imgVisitorShare;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;   // 输入法Layout

    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;

    @BindView(R.id.playerView)
    AnimView vapAnim;

    @BindView(R.id.join_vap)
    AnimView joinVap;

    @BindView(R.id.right_button)
    RoomRightView rightView;

    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;

    private int currentSongIndex = 0;  // 当前播放的歌曲索引
    private GiftDetailEntity pendingGift;

    private AudienceAdapter audienceAdapter;
    List giftNames;
    List giftCacheList;

    private List audienceIds = new ArrayList<>();
    private Handler handler = new Handler();
    private Handler countdownHandler;
    private Runnable countdownTask;
    private Set onlinePeerSet = new HashSet<>();

    private RaisedHandDialog raisedHandDialog;
    private ChatMessageAdapter chatAdapter;


    /**
     * Managers get the apply count and a live dialog refresh; non-managers only react to types 2
     * and 3, which change the hand icon and post the message as a type 7 chat line.
     */
    private void handleRaisedHands(ApplyHandsListEntity _apply_list) {
        if (isManager()) {
            updateHandRaiseCount(_apply_list.apply_num);
            if (raisedHandDialog != null) {
                raisedHandDialog.updateData(_apply_list);
            }
        }
        if ((_apply_list.type == 2 || _apply_list.type == 3) && !isManager()) {
            imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            ChatTxtEntity txtEntity = new ChatTxtEntity();
            txtEntity.type = 7;
            txtEntity.content = _apply_list.msg;
            addChatMessage(txtEntity);
        }
    }


    /**
     * Only Music and Settings are added to the list; the Share and Sound Effect entries are built
     * and then dropped. gameList must be set up by initLists first, or the add calls throw.
     */
    private void initToolList() {
        if (gameList != null) {
            gameList.clear();
        }
        IdolToolsEntity tempToolsEntity = new IdolToolsEntity(1, "Music", R.drawable.icon_music);
        gameList.add(tempToolsEntity);
        IdolToolsEntity tempToolsEntity1 = new IdolToolsEntity(2, "Settings", R.drawable.icon_settings);
        gameList.add(tempToolsEntity1);
        new IdolToolsEntity(3, "Share", R.drawable.icon_share_audio);
        new IdolToolsEntity(4, "Sound Effect", R.drawable.icon_sound_audio);

    }

    private void clearSeatStatus() {
        // -100 with an empty text is passed as the value that resets the seat reminder.
        showGameReminder(-100, "");
    }

    private List bottomLocations;

    /**
     * Plays the song file once (no loop), with a cycle count of 1 starting at position 0.
     */
    private void startAudioMixing2(SongEntity model) {
        if (agoraManager != null) {
            agoraManager.getEngine().startAudioMixing(model.path, false, 1, 0);
        }
    }

    /**
     * Accepts a newer slots snapshot only when its version is strictly greater than the stored
     * one; an equal or older version is ignored, though the UI pass below still runs against
     * whatever snapshot is stored.
     */
    private void updateSlotsDetail(SlotsDetailEntity _slotsDetail) {
        // On the first call nothing is stored yet, so the incoming snapshot is taken whatever its
        // version; it must not be null here, since its slots are read right after.
        if (agoraManager.slotsDetail != null) {
            if (_slotsDetail.version > agoraManager.slotsDetail.version) {
                agoraManager.slotsDetail = _slotsDetail;
            }
        } else {
            agoraManager.slotsDetail = _slotsDetail;
        }
        if (this.liveSlotLayout != null) {
            if (agoraManager.slotsDetail.slots != null) {
                for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                    // A user who is in both the server snapshot and the local slotList is forced
                    // to muted, so local state wins over the server's unmuted flag.
                    for (SlotEntity mine : (List<SlotEntity>) slotList) {
                        if (slot.user != null && mine.user != null && slot.user.guid.equals(mine.user.guid)) {
                            slot.user.mute_status = true;
                        }
                    }
                    if (onlineUserGuids != null && slot.user != null) {
                        // Online state is a two-value code here: 2 when the guid is in
                        // onlineUserGuids, 0 otherwise.
                        slot.user.peerOnlineState = onlineUserGuids.contains(slot.user.guid) ? 2 : 0;
                    }
                    // Remote audio is unmuted only when the seat user is not muted, the host has
                    // not muted the room, the uid is still in audienceIds, and mute_remote_audio
                    // is 1.
                    if (slot.user != null && !slot.user.mute_status && !roomInfo.hostMute) {
                        if (audienceIds != null && audienceIds.contains(String.valueOf(slot.user.uid)) && roomInfo.mute_remote_audio == 1) {
                            agoraManager.getEngine().muteRemoteAudioStream(slot.user.uid, false);
                            BillingLogUtils.logAgoraCall(this, "muteRemoteAudioStream",
                                    String.valueOf(slot.user.uid),
                                    false,
                                    channelId,
                                    "speaker no slot");
                            // Removing the uid after unmuting means each speaker is unmuted and
                            // logged once, not on every snapshot.
                            audienceIds.remove(String.valueOf(slot.user.uid));
                        }
                    }
                }
                // Applies the incoming snapshot, not the stored one, so a rejected older version
                // is still passed on here.
                runOnUiThread(() -> applySlotsMode(_slotsDetail));
            }
        }
        updateSlotLayout();
        int index = findMySlotIndex();
        // Co-host is set only when the stored snapshot has seats and this user holds one; an empty
        // seat list always clears the flag.
        if (agoraManager.slotsDetail != null && !(agoraManager.slotsDetail.slots.isEmpty()) && index >= 0) {
            roomInfo.isUserCoHost = true;
        } else {
            roomInfo.isUserCoHost = false;
        }
    }

    /**
     * In a game room (type 101), cancelling the join leaves the game seat and closes the room
     * after 500 ms, which gives the quit request time to go out first.
     */
    private void onGameCancelJoinClick(SudMGPMGState.MGCommonSelfClickCancelJoinBtn event) {
        if (roomType == 101) {
            sudGameViewModel.quitGameSeat(this, roomInfo.channel_id, String.valueOf(gameId));
            ThreadUtils.runOnUiThreadDelayed(() -> onCloseRequested(), 500L);
        } else {
            runOnUiThread(() -> clearSeatStatus());
        }
    }

    /**
     * Action codes: 1 admin role, 2 kick, 3 swap seats, 4 hand over seat, 5 gift, 6 report, 7
     * remote mute; any other code does nothing.
     */
    private void handleContactAction(ContactEntity _contact, int _action, ContactEntity currentContact) {
        switch (_action) {
            case 1:
                toggleAdminRole(currentContact);
                break;
            case 2:
                kickGuest(_contact);
                break;
            case 3:
                swapSlotUser(_contact, currentContact);
                break;
            case 4:
                handOverSlot(_contact, currentContact);
                break;
            case 5: {
                // In normal mode the gift list opens first, and the target seat is picked 500 ms
                // later so the list exists when it is selected.
                if (roomInfo.room_mode.equals("normal")) {
                    showGiftList();
                    ThreadUtils.runOnUiThreadDelayed(() -> selectUserSlot(_contact), 500L);
                } else {
                    showGiftDialog(_contact, currentContact);
                }
                break;
            }
            case 6:
                new ReportDialog(this, currentContact.guid, 3).showDialog();
                AnalyticsEvents.logUserReport(currentContact.guid, currentContact.username);
                break;
            case 7:
                toggleRemoteMute(_contact, currentContact);
                break;
        }
    }

    private void onSlotItemClick(View _view, int _position) {
        // Ignores clicks with a stale position, for example position 5 when only 4 seats are
        // loaded.
        if (roomInfo == null || _view == null || _position < 0 || _position >= roomInfo.slots.size()) {
            return;
        }
        onSlotClickEvent(new SlotClickEvent(roomInfo.slots.get(_position)));
    }

    private void initVapAnimViews() {
        BitmapFileUtils.createDir(BitmapFileUtils.getCacheDirPath());
        joinVap.setScaleType(com.tencent.qgame.animplayer.util.ScaleType.FIT_CENTER);
        joinVap.i(true);
        // Supplies images for the join animation: the "imgLeft" slot gets the user avatar and any
        // other tag gets the shared default picture.
        joinVap.setFetchResource(new com.tencent.qgame.animplayer.inter.IFetchResource() {
            // 释放动画用到的位图
            @Override
            public void a(List list) {
                // Recycles the bitmaps handed back after playback so each frame image is freed at
                // once.
                for (com.tencent.qgame.animplayer.mix.Resource resource : (List<com.tencent.qgame.animplayer.mix.Resource>) list) {
                    if (resource.a() != null) {
                        resource.a().recycle();
                    }
                }
            }

            // 按标签加载动画中的图片
            @Override
            public void c(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                String tag = resource.b();
                if (TextUtils.isEmpty(tag)) {
                    // An empty tag gets a null image, and the animation goes on without that
                    // picture.
                    callback.invoke(null);
                    return;
                }
                String url = "";
                if (tag.equals("imgLeft")) {
                    url = avatarUrl;
                }else {
                    url = "http://cdn.host.example/default/cp-multi.png";
                }
                loadBitmap(tag, resource, null, callback, url);
            }

            @Override
            public void b(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                callback.invoke(null);
            }
        });
        vapAnim.setScaleType(com.tencent.qgame.animplayer.util.ScaleType.FIT_CENTER);
        vapAnim.i(true);
        vapAnim.setFetchResource(new com.tencent.qgame.animplayer.inter.IFetchResource() {
            @Override
            public void a(List list) {
                for (com.tencent.qgame.animplayer.mix.Resource resource : (List<com.tencent.qgame.animplayer.mix.Resource>) list) {
                    if (resource.a() != null) {
                        resource.a().recycle();
                    }
                }
            }

            @Override
            public void c(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                String tag = resource.b();
                // Without a pending gift there is no avatar to show, so every slot gets a null
                // image.
                if (TextUtils.isEmpty(tag) || pendingGift == null) {
                    callback.invoke(null);
                    return;
                }
                String url = "";
                if (tag.equals("imgLeft")) {
                    url = pendingGift.avatar;
                } else if (tag.equals("imgRight") && pendingGift.receivers != null && !pendingGift.receivers.isEmpty()) {
                    url = pendingGift.receivers.get(0).avatar_small;
                }else {
                    url = "http://cdn.host.example/default/cp-multi.png";
                }
                LogUtils.e("fetchImage:" + tag + "\n" + url);
                loadBitmap(tag, resource, null, callback, url);
            }

            @Override
            public void b(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                callback.invoke(null);
            }
        });
    }

    /**
     * Retries the RTM join up to 9 times; the 10th failure reports a login error. It stops
     * silently once followed is set or the activity is finishing.
     */
    private void retryEnterRoom() {
        if (!isFinishing()) {
            if (followed) return;
            retryCount++;
            if (retryCount < 10) {
                joinRtmChannel();
            } else {
                postLoginError();
            }
        }
    }

    private void updateStatusBar() {
        // In a game room the navigation bar is hidden for more screen space; otherwise both bars
        // are shown over a transparent colour.
        if (gameId > 0) {
            ImmersionBar.with(this)
                    .f0(R.color.color_transparent)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .F();
        } else {
            ImmersionBar.with(this)
                    .f0(R.color.color_transparent)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .F();
        }
    }

    /**
     * Music engine codes: 710 playing, 713 finished, 711 stopped, 701 open failure. Code 713 with
     * extra 724 does not move on to the next song.
     */
    private void onMusicEvent(int musicEvent, int extra) {
        if (isFinishing()) {
            return;
        }
        if (musicEvent == 710) {
            isMusicPlaying = true;

            if (songList.size() > 0 && musicPanelDialog != null) {
                runOnUiThread(() -> refreshMusicPanel());
            }
            scheduleUpdateRunnable();
        } else if (musicEvent == 713) {
            isMusicPlaying = false;
            if (extra == 724) {
                return;
            }
            // Auto-advances by sending the "next song" action (3) when a song ends.
            controlMusic(3, currentSong);
        } else if (musicEvent == 711) {
            if (musicPanelDialog != null) {
                runOnUiThread(() -> stopMusicPlaying());
            }
            isMusicPlaying = false;
        } else if (musicEvent == 701) {
            ToastUtils.showShort("Failed to open music file");
        }
    }

    private void initLists() {
        // 初始化观众列表
        audienceList = new ArrayList<>();
        // 初始化礼物列表
        giftList = new ArrayList<>();
        // 初始化工具列表
        gameList = new ArrayList<>();
        // 初始化座位列表
        slotList = new ArrayList<>();
        if (audienceIds != null) {
            audienceIds.clear();
        }
    }

    /**
     * Retries the publish-permission check up to 9 times and then reports a login error; it uses
     * its own counter, separate from retryEnterRoom.
     */
    private void retryLoadRoomData() {
        if (!isFinishing()) {
            pendingSlot++;
            if (pendingSlot < 10) {
                checkPublishPermission();
            } else {
                postLoginError();
            }
        }
    }

    private void refreshRoomUi() {
        if (roomInfo != null) {
            // The count and viewer list are refreshed only when the count is positive, so a room
            // that drops to zero keeps showing the last values.
            if (roomInfo.audience_count > 0) {
                if (audienceTv != null) {
                    audienceTv.setText(DisplayUtils.formatCompactInt(roomInfo.audience_count));
                    if (roomInfo.viewers != null && audienceAdapter != null) {
                        audienceAdapter.replaceAll(roomInfo.viewers);
                    }
                }
            }
        }
        if (isManager()) {
            initToolList();
            // Managers lose the more-menu in game rooms (type 101).
            imgMore.setVisibility(roomType == 101 ? View.GONE : View.VISIBLE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        }
        if (chatAdapter != null) {
            chatAdapter.F(isManager());
            chatAdapter.notifyDataSetChanged();
        }
        updateSlotLayout();
    }

    /**
     * Polls room info every 3 s while the host is absent, only outside live mode and once room
     * data is ready; each call posts one reload.
     */
    private void scheduleRoomRefresh() {
        if (!isLiveMode()) {
            if (isRoomDataReady() && roomInfo != null) {
                if (!hostPresent) {
                    handler.postDelayed(() -> reloadRoomInfo(), 3 * 1000);
                }
            }
        }
    }

    private void initAgoraManager() {
        agoraManager = MyApp.getInstance().getAgoraService();
        // Marks the shared engine service as busy for as long as this room uses it.
        AgoraManagerService.isWorking = true;
    }

    private void onSoftInputChanged(int height) {
        if (msgView != null) {
            msgView.onSoftInputChanged(height);
        }
        // A height of 0 means the soft keyboard has closed.
        if (height == 0) {
            // 输入框关闭时再恢复原始状态栏
            updateStatusBar();
        }
    }

    private void checkSelfOnSlot() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null && !agoraManager.slotsDetail.slots.isEmpty() && userInfo != null) {
            for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                if (slot.user != null && userInfo.id == slot.user.uid) {
                    markSelfOnSlot(userInfo.guid);
                    break;
                }
            }
        }
    }

    private void unsubscribePeerStatus(ExitSlotEntity _slot) {
        if (agoraManager.mRtmClient == null) {
            return;
        }
        // Unsubscribes only peers this room subscribed to, and drops the peer from the set only
        // after the server confirms it.
        if (_slot != null && onlinePeerSet.contains(_slot.user_id)) {
            Set<String> peerSet = new HashSet<>();
            peerSet.add(_slot.user_id);
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peerSet, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void _arg) {
                    onlinePeerSet.remove(_slot.user_id);
                }

                @Override
                public void onFailure(ErrorInfo _errorInfo) {
                    LogUtils.e("ErrorInfo:" + _errorInfo.toString());
                }
            });
        }
    }

    private void updateMarqueeText() {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.hourly_rank != null) {
            // Shows only the first ranking entry; an empty list would throw.
            marqueeView.setText(roomInfo.hourly_rank.get(0));
        }
    }

    private void requestHourlyChest(String _code) {
        showLoading("");
        f2Request(_code);
    }

    private void f2Request(String _code) {
        executeRequest(new ChannelApi().reportGuildTask(roomInfo.guild_guid, roomInfo.channel_id, "hourly-chest", _code), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult _httpResult) {
                AnalyticsEvents.logHourlyCheckin();
                hideLoading();
            }

            @Override
            protected void onFail(String _msg) {
                hideLoading();
            }
        });
    }

    private boolean isContactOnSlot(ContactEntity _contact) {
        boolean isMine = false;
        for (SlotEntity slot : roomInfo.slots) {
            if (slot.user != null && slot.user.guid.equals(_contact.guid)) {
                isMine = true;
                break;
            }
        }
        return isMine;
    }

    private void onLayoutChange(View _view, int _left, int _top, int _right, int _bottom, int _oldLeft, int _oldTop, int _oldRight, int _oldBottom) {
        // Zero values mean the view had not been laid out yet, so no size difference can be worked
        // out.
        if (_oldBottom != 0 && _bottom != 0) {
            int diff = _bottom - _oldBottom;
            // A growth over 200 px, e.g. from 1600 to 1850 (diff 250), is counted as a real layout
            // change rather than small jitter.
            if (diff > 200) { // 正常键盘高度（通常>200px）
                if (isMicOn) {
                    rightView.setMusic_layout(View.VISIBLE);

                }
            }
        }
    }

    /**
     * The reward is requested only while this user holds a seat. The live timer restarts after
     * success, and after failure too unless the daily task limit was reached.
     */
    private void requestTaskReward() {
        int index = findMySlotIndex();
        if (index == -1) {
            return;
        }
        executeRequest(new ChannelApi().submitTaskReward("6", roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult _httpResult) {
                if (!isFinishing()) {
                    startLiveTimer();
                }
            }

            @Override
            protected void onFail(String _msg) {
                if (!_msg.equals("Task reach limit") && !isFinishing()) {
                    startLiveTimer();
                }
            }
        });
    }

    private void checkRecordPermission() {
        // From API 33 a separate media permission set with request code 120 is used, and older
        // systems use code 112; if permission is denied, chat input is hidden.
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkPermissions(PermissionCodes.MEDIA_PERMISSIONS_API33, 120)) {
                loadRoomInfo();
            } else {
                inputLayoutShow.setVisibility(View.GONE);
            }
        } else if (checkPermissions(PermissionCodes.MEDIA_PERMISSIONS, 112)) {
            loadRoomInfo();
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    private void controlMusic(int _musicAction, SongEntity _model) {
        // Actions: 1 previous, 2 play or resume, 3 next, 4 pause, 5 stop, 6 open the song list; 0
        // or less does nothing.
        if (_musicAction > 0) {
            currentSong = _model;
            switch (_musicAction) {
                case 1: { // 上一首
                    if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    // Wraps from the first song to the last one; with an empty songList the index
                    // becomes -1 and get throws.
                    if (currentSongIndex > 0) {
                        currentSongIndex--;
                    } else {
                        currentSongIndex = songList.size() - 1;
                    }
                    currentSong = (SongEntity) songList.get(currentSongIndex);
                    if (musicPanelDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicPanelDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    startAudioMixing2(currentSong);
                    scheduleUpdateRunnable();
                    break;
                }
                case 2: { // 播放或暂停控制
                    if (agoraManager != null) {
                        if (isMusicPaused) {
                            // 恢复播放
                            agoraManager.getEngine().resumeAudioMixing();
                            isMusicPaused = false;
                        } else {
                            // 开始播放
                            if (_model != null) {
                                startAudioMixing2(_model);
                            }
                        }
                        // 更新 UI
                        if (musicPanelDialog != null) {
                            runOnUiThread(new Runnable() { // 使用 runOnUiThread 确保在主线程执行
                                @Override
                                public void run() {
                                    musicPanelDialog.updateDialog(currentSong, songList);
                                }
                            });
                        }
                        scheduleUpdateRunnable();
                    }
                    break;
                }
                case 3: { // 下一首
                    if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    // Wraps from the last song back to index 0.
                    if (currentSongIndex + 1 < songList.size()) {
                        currentSongIndex++;
                    } else {
                        currentSongIndex = 0;
                    }
                    currentSong = (SongEntity) songList.get(currentSongIndex);
                    if (musicPanelDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicPanelDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    startAudioMixing2(currentSong);
                    scheduleUpdateRunnable();
                    break;
                }
                case 4: { // 暂停播放
                    if (agoraManager != null) {
                        isMusicPaused = true;
                        agoraManager.getEngine().pauseAudioMixing();
                        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    }
                    if (musicPanelDialog != null) {
                        runOnUiThread(() -> refreshMusicDialog());
                    }
                    break;
                }
                case 5: { // 停止播放
                    if (agoraManager != null) {
                        // Stop also hides the music controls and clears the paused flag, so the
                        // next play starts from the beginning instead of resuming.
                        isMicOn = false;
                        isMusicPaused = false;
                        rightView.setMusic_layout(View.GONE);

                        agoraManager.getEngine().stopAudioMixing();
                        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    }
                    break;
                }
                case 6: {
                    Bundle args = new Bundle();
                    args.putSerializable("current", currentSong);
                    openActivity(SongListActivity.class, args);
                    break;
                }
            }
        }
    }

}
