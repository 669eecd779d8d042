package com.melrinex.phtt.frame.myroom;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.LocationEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppTimeTickerService;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.StatusBarUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.AudienceListDialog;
import com.melrinex.phtt.views.dialog.ContributionDialog;
import com.melrinex.phtt.views.dialog.FirstTopUpDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelResultDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.TrophyRankDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.dialogkt.RoomLevelDialog;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;

import listener.RoomEventListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import adapter.ChatMessageAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.AppSettings;

import app.model.GiftAnimEvent;
import app.model.LiveRoomUpdateEvent;
import app.model.LiveStatusEvent;
import app.model.ChatClickEvent;
import event.LotteryResultEvent;
import event.SlotClickEvent;
import event.SmallWindowEvent;
import event.OnlineStateEvent;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {

    @BindView(R.id.bg_activity)
    ImageView bgActivity;
    private ChannelApi roomApi;
    private int roomType;
    private String channelId;
    private Bundle bundleArgs;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    private ChatMessageAdapter chatAdapter;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    private SudGameViewModel sudGameViewModel;
    private boolean isMicOn; //用户当前的麦克风开关状态
    private boolean isMusicPlaying; //音乐播放状态：true 表示正在播放，false 表示未播放
    public BroadCastJoinEntity roomInfo;

    public BroadCastJoinEntity pendingRoomInfo;

    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(R.id.img_hands)
    ImageView imHands;
    @BindView(R.id.tv_point)
    TextView pointTv;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    private CountDownTimer autoCloseTimer;
    private boolean inAudioSlot;
    private boolean smallWindowShown;
    private com.google.gson.Gson gson;
    private long lastUpdateTime = 0L;
    private long lastClickTime = 0L;
    private long lastEventTime;
    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    private List audienceIds = new ArrayList<>();
    private List<String> onlineUserGuids = new ArrayList<>();
    private List bottomLocations;
    private NetWorkSelectDialog networkSelectDialog;
    private GiftBottomListDialog giftListDialog;
    private int selectedSlotIndex; // 当前选择的slot的索引
    private PwdDialog pwdDialog;
    private AudienceListDialog audienceDialog;
    private SongEntity currentSong; // 当前播放的歌曲
    private int currentSongIndex = 0; //当前播放的歌曲的索引
    private List songList; // 歌曲列表
    private List gameList;
    private List audienceList;
    private List messageList;
    private LuckyWheelDialog luckyWheelDialog;
    private LuckyWheelResultDialog luckyWheelResultDialog;

    @Override
    public void methodRequiresPermission(int requestCode) {
        // From API 33 the permission request uses code 120; before that it uses 112. Any other
        // code does not load the room.
        if (Build.VERSION.SDK_INT >= 33) {
            if (requestCode == 120) {
                loadRoomInfo();
            }
        } else {
            if (requestCode == 112) {
                loadRoomInfo();
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        StatusBarUtils.fitStatusBar(layout_top, DisplayUtils.getStatusBarHeight(this));
        initAgoraManager();
        roomApi = new ChannelApi();
        // 注册EventBus
        EventBus.getDefault().register(this);
        initLists();
        lastEventTime = System.currentTimeMillis();
        gson = new com.google.gson.Gson();

        setupHttpCache();
        
        initRtm();
        
        initVapAnimViews();

        // 聊天列表布局变化监听
        chatRv.addOnLayoutChangeListener((v, left, top1, right, bottom1, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(v, left, top1, right, bottom1, oldLeft, oldTop, oldRight, oldBottom));

        AppTimeTickerService.start();

        requestAudioPermission(); // 进入获取录音权限
        //获取传递的参数
        bundleArgs = getIntent().getExtras();
        if (bundleArgs != null) {
            roomType = bundleArgs.getInt("type");
        }
        setupRoom();
    }

    public void loadRoomInfo() {
        // 初始化相关信息
        inputLayoutShow.setVisibility(View.GONE);
        // Types 0 and 101 enter the room, type 4 restores the room that is already running, and
        // every other type closes the screen.
        if (roomType == 0 || roomType == 101) {
            checkRecordPermission();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity item = bundleArgs != null ? (BroadCastJoinEntity) bundleArgs.getSerializable("item") : null;
            // pendingRoomInfo takes precedence over the item passed in the extras. Only when both
            // are null is a join request sent to the server.
            if (pendingRoomInfo != null) item = pendingRoomInfo;
            if (item != null) {
                showGiftBroadcast(item);
            } else {
                // Guests join without a code. Other users join by code with an empty password.
                if (userInfo != null && userInfo.is_guest == 1) {
                    presenter.joinLive(channelId);
                } else {
                    presenter.joinLiveByCode(channelId, "");
                }
            }
        } else if (roomType == 4) {
            if (agoraManager != null) {
                restoreLiveRoom();
            }
        } else {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent event) {
        //展示点击事件
        if (event == null || isFinishing()) return;
        SlotEntity entity = event.slot;
        AnalyticsEvents.logTrace("onSlotClickEvent");
        // An empty slot with no gift panel open is the case that seats a user. When the gift panel
        // is open, a tap picks a gift target instead.
        if (entity.user == null && giftListDialog == null) {
            // While a game is running and it is this user's turn, slot taps are ignored so the
            // seat cannot change in the middle of a turn.
            if (sudGameViewModel != null && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) && sudGameViewModel.isRunning()) {
                return;
            }
            AnalyticsEvents.logTrace("entity.user == null");
            if (canInteract()) {
                showMicDialog(entity, 1);
            } else {
                // Sends a seat request only when the user is not already seated, which is when
                // findMySlotIndex returns -1.
                if (findMySlotIndex() ==-1) {
                    AnalyticsEvents.logTrace("applyHost 1");
                    // 用户上坑
                    presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, event.slot.slot_number, roomInfo.slot_model);
                }
            }
        } else {
            AnalyticsEvents.logTrace("entity.user != null");
            if (giftListDialog == null) {
                // Tapping another user's seat opens that user's info through the chat click path
                // with type 5. Tapping your own seat opens the mic menu.
                if (!event.slot.user.guid.equals(userInfo.guid)) {
                    ChatClickEvent chatClickEvent = new ChatClickEvent(5, event.slot.user.guid);
                    onChatClickEvent(chatClickEvent);
                } else {
                    if (sudGameViewModel != null && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) && sudGameViewModel.isRunning()) {
                        return;
                    }
                    showMicDialog(entity, 2);
                }
            } else {
                if (giftListDialog != null) {
                    gift_lay.clearLine();
                    // slot_number is 1-based text; subtracting 1 gives the index into
                    // bottomLocations, so slot "3" maps to entry 2. A non-numeric value throws
                    // NumberFormatException.
                    selectedSlotIndex = Integer.parseInt(event.slot.slot_number) - 1;
                    gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x, ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y, giftListDialog.getLocX(), giftListDialog.getLocY());
                    MineAudioActivity activity = this;
                    runOnUiThread(() -> activity.selectGiftSlot(event.slot));
                }
            }
        }
    }

    @OnClick({R.id.views_lay, R.id.num_lay, R.id.marqueeView_tv, R.id.room_level_lay})
    public void onViewLay(View tv) {
        switch (tv.getId()) {
            case R.id.views_lay:
                if (roomInfo != null) {
                    if (UserPrefs.getUserInfo(this).is_guest == 1) {
                        IntentRouter.openLogin(this);
                    } else {
                        ContributionDialog contributionDialog = new ContributionDialog(this, roomInfo.channel_id);
                        contributionDialog.showDialog();
                    }
                }
                break;
            case R.id.room_level_lay:
                RoomLevelDialog roomLevelDialog = new RoomLevelDialog(this, channelId);
                roomLevelDialog.show(getSupportFragmentManager(), "room_level");
                break;
            case R.id.num_lay:
                if (roomInfo == null) {
                    ToastUtils.showShort("Data Error");
                    return;
                }
                if (audienceDialog != null) {
                    audienceDialog.dismiss();
                    audienceDialog = null;
                }
                audienceDialog = new AudienceListDialog(this, roomInfo.channel_id, roomInfo.slots);
                audienceDialog.showDialog();

                break;
            case R.id.marqueeView_tv:
                if (roomInfo != null) {
                    //打开榜单
                    TrophyRankDialog trophyRankDialog = new TrophyRankDialog(this, roomInfo);
                    trophyRankDialog.showDialog();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelResultEvent(LotteryResultEvent event) {
        if (event == null || isFinishing()) return;
        // While a result dialog is held, a new result shows nothing, but the room refresh below is
        // still scheduled.
        if (luckyWheelResultDialog == null) {
            luckyWheelResultDialog = new LuckyWheelResultDialog(this, event.wheelType, event.rewards, event.rewardCount, event.rewardValue);
            luckyWheelResultDialog.showDialog();
        }
        scheduleRoomRefresh(event.refreshDelay);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (event == null || isFinishing()) return;
        Map onlineUserGuidMap = event.onlineStates;
        if (onlineUserGuidMap != null) {
            // 遍历 Map
            for (Map.Entry entry : (Set<Map.Entry>) onlineUserGuidMap.entrySet()) {
                if (onlineUserGuids.contains(entry.getKey())) {
                    // A value of 0 means offline and removes the guid; any other value adds it
                    // once. The contains check keeps the list free of duplicates.
                    if ((Integer) entry.getValue() == 0) {
                        onlineUserGuids.remove(entry.getKey());
                    }
                } else {
                    if ((Integer) entry.getValue() != 0) {
                        onlineUserGuids.add((String) entry.getKey());
                    }
                }

            }
            // Runs after the whole map is merged, so the slots repaint once per event and not once
            // per entry.
            updateOnlineStates(onlineUserGuids);
        }
    }

    @Override
    public void showGiftSlotStatus(SlotsDetailEntity entity, boolean isMuted) {
        agoraManager.muteLocalAudioStream(isMuted);
        AnalyticsUtils.logMuteLocalAudio(this, "muteLocalAudioStream", "all", isMuted, channelId, "self");
        setMicIcon(isMuted);
    }

    public void startLiveTimer() {
        // A second call while the timer is running does nothing. onFinish clears the field, which
        // lets a later call start a new timer.
        if (autoCloseTimer == null) {
            // 使用 5 分钟作为毫秒数
            long durationInMillis = 300000L;
            autoCloseTimer = new CountDownTimer(durationInMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    // 这里不需要处理，因为我们只关心完成的事件
                }

                public void onFinish() {
                    // When the activity is finishing, the reward request is skipped and the field
                    // is left set.
                    if (!isFinishing()) {
                        // 计时器完成，执行 requestTaskReward() 操作
                        requestTaskReward();
                        autoCloseTimer = null;
                    }
                }
            }.start();
        }

    }


    // 更新观众网络状态
    public void updateOnlineStates(List onlineUserStateList) {
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> datas = liveSlotLayout.getSlots();
        if (datas != null && !datas.isEmpty()) {
            for (SlotEntity slotEntity : datas) {
                // A seated user found in the online list gets state 2; any other seated user gets
                // 0. Empty slots are skipped.
                if (slotEntity != null && slotEntity.user != null && onlineUserStateList.contains(slotEntity.user.guid)) {
                    slotEntity.user.peerOnlineState = 2;
                    liveSlotLayout.updateNetStatus(roomInfo.room_mode, datas.indexOf(slotEntity));
                } else if (slotEntity != null && slotEntity.user != null) {
                    // 用户不在列表中，更新状态为离线
                    slotEntity.user.peerOnlineState = 0;
                    liveSlotLayout.updateNetStatus(roomInfo.room_mode, datas.indexOf(slotEntity));
                }
            }
        }
    }


    public void updateSpeakingState(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> datas = liveSlotLayout.getSlots();
        if (datas != null && !datas.isEmpty()) {
            for (int i = 0; i < datas.size(); i++) {
                SlotEntity slotEntity = datas.get(i);
                if (slotEntity.user != null) {
                    if (infos != null) {
                        boolean isSpeaking = false; // 直接检查
                        for (IRtcEngineEventHandler.AudioVolumeInfo info : infos) {
                            //说话音量大于20的过滤
                            if (info.uid == 0) { // 本地用户的 UID 为 0
                                info.uid = userInfo.id;
                            }
                            // Only volumes strictly above 20 count as speaking, so a reading of
                            // exactly 20 leaves the wave off.
                            if (slotEntity.user.uid == info.uid && info.volume > 20) {
                                isSpeaking = true;
                                break;
                            }
                        }
                        // 更新 isSpeak 属性
                        slotEntity.isSpeak = isSpeaking;
                        // time is stamped only while speaking, so it holds the last moment this
                        // slot was heard.
                        if (isSpeaking) slotEntity.time = System.currentTimeMillis();
                        liveSlotLayout.updateAllWave(roomInfo.room_mode, i);
                    }
                }
            }
        }
    }

    @Override
    public void showGiftSlotInfo(SlotsDetailEntity entity, String channelId) {
        if (TextUtils.isEmpty(this.channelId) || roomInfo == null || !roomInfo.channel_id.equals(channelId) || isFinishing()) return;
        // Slot updates for a channel the engine has already left are dropped, so an old response
        // cannot rejoin audio here.
        if (!this.channelId.equals(agoraManager.getRtcChannelId())) { // 已经不在当前的音频通道了
            return;
        }
        if (entity == null || entity.slots == null) {
            return;
        }
        // inAudioSlot makes the join run only once. Later updates only reset the mic icon and do
        // not call joinAudioSlot or start the timer again.
        if (!inAudioSlot) {
            agoraManager.muteLocalAudioStream(false);
            AnalyticsUtils.logMuteLocalAudio(this, "muteLocalAudioStream", "self", false, this.channelId, "join-slot");
            agoraManager.joinAudioSlot(this);
            inAudioSlot = true;
            agoraManager.startIntentService(this);
            updateSlotsDetail(entity);
            // Started only after the first slot join, so the reward timer measures time spent in a
            // slot.
            startLiveTimer();
        }

        setMicIcon(false);

    }

    @Override
    public void showGiftNotice(String exists) {
        // "1" means a password is required, so any old dialog is dropped and a new one is shown.
        // "2" means a wrong password, which shows an error in the open dialog.
        if (exists.equals("1")) {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }
            showPwdDialog(channelId);
        } else if (exists.equals("2")) {
            if (pwdDialog != null) {
                pwdDialog.showErrorTip();
            }
        }
    }

    public void smallWindowClick() {
        if (checkFloatWindowPermission(true)) {
            if (roomInfo != null) {
                // The listeners are cleared before the room state is handed to agoraManager. After
                // that, engine callbacks do not reach this activity as it closes.
                agoraManager.setRtmListener(null);
                agoraManager.setLiveListener(null);
                agoraManager.setLiveData(roomInfo);
                agoraManager.setCurrentMusic(isMusicPlaying, isMicOn, currentSongIndex, currentSong, songList);
                agoraManager.setNumberTime(lastClickTime);
                smallWindowShown = true;
                EventBus.getDefault().post(new SmallWindowEvent(roomInfo.avatar, roomInfo.live_type, canInteract()));
                finishActivity();
            } else {
                ToastUtils.showShort("Room Data error");
                finishActivity();
            }
        }
    }

    @Override
    public void showGiftSlotIndex(SlotsDetailEntity entity, String channelId,int operation) {
        if (roomInfo == null) return;
        // 1 is apply, 2 and 3 are accept or reject, and 4 also clears the apply flag for users who
        // are not managers.
        if (operation == 1) {//申请
            //判断用户身份组，主持人申请则头像变成已申请
            if (roomInfo.my_role == 4) { //主持人
                roomInfo.is_apply_cohost = 1;
                refreshApplyState();
            }
        } else if (operation == 2 || operation == 3) {//同意或拒绝
            if (!isManager()) {
                roomInfo.is_apply_cohost = 0;
                refreshApplyState();
            }
        }
        if (operation == 4 && !isManager()) {
            roomInfo.is_apply_cohost = 0;
            refreshApplyState();
        }
        // Shown at most once. The flag is set right after, and the dialog only appears in paid
        // rooms that pass the daily check.
        if (roomInfo != null && roomInfo.is_charge && !UserPrefs.isFirstOpenTopUp(this)&&UserPrefs.checkFirstTopUpToday(this)) {
            FirstTopUpDialog topUpDialog = new FirstTopUpDialog(this);
            topUpDialog.showDialog();
            UserPrefs.setFirstOpenTopUp(this, true);
        }
    }

    @Override
    public void showGiftJoin(String action, String message) {
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(message)) {
            showTip(message);
        }
        if (AppSettings.ACTION_ROOM_CLOSED.equals(action) || AppSettings.ACTION_KICKED_OUT.equals(action)) {//接收到删除房间或者踢出房间，退出
            AnalyticsUtils.logLeaveRoom(action, userInfo.guid, channelId);
            closeLiveClick();
        } else if (AppSettings.ACTION_MUTED.equals(action)) {//禁麦
            roomInfo.mute_status = 1;
            showTip(getString(R.string.muted_note));
        } else if (AppSettings.ACTION_UNMUTED.equals(action)) {//取消禁麦
            roomInfo.mute_status = 0;
        }

    }

    @Override
    public void showGiftLeave(LeaveLiveEntity entity, boolean isBoolean) {
        if (isFinishing()) return;
        if (isBoolean && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            // duration is in seconds and is converted to milliseconds before formatting, so 90
            // becomes 90000.
            bundle.putString("duration", DateUtils.formatElapsedGmt(entity.duration * 1000L));
            openActivity(LiveEndActivity.class, bundle);
        }
        // Runs whether or not the end screen was opened.
        exitRoom();
    }

    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        if (Build.VERSION.SDK_INT >= 33) {
            ToastUtils.showShort("Failed to obtain Microphone permissions.");
        } else {
            ToastUtils.showShort("Failed to obtain Microphone and Read and Write permissions.");
        }
        finishActivity();
    }

    // 更新举手数
    // 主持人才能接受到这个通知
    public void updateHandRaiseCount(int count) {
        // Only managers update the badge. A count of 0 or less hides it and clears the apply flag.
        if (isManager()) {
            if (count > 0) {
                roomInfo.is_apply_cohost = 1;
                //显示点点
                pointTv.setText(String.valueOf(count));
                pointTv.setVisibility(View.VISIBLE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host_ing);
            } else {
                pointTv.setText(String.valueOf(count));
                pointTv.setVisibility(View.GONE);
                roomInfo.is_apply_cohost = 0;
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host);
            }
        }

    }


    @Override
    public void showGiftSlotExtra(String channelId, int slotNumber, boolean muted, SlotsDetailEntity entity, boolean isManual) {
        // slotNumber is 1-based, so slot 1 reads entity.slots.get(0). The slot must hold a user,
        // or reading guid throws.
        agoraManager.sendMuteSlotAction(roomInfo.user_id, entity.slots.get(slotNumber - 1).user.guid, this.channelId, muted ? 1 : 0, isManual ? 1 : 0);
        if (muted) {
            showTip("You have muted " + entity.slots.get(slotNumber - 1).user.username);
        }
        updateSlotsDetail(entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveRoomUpdateEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1:
                    roomImg.setImageUri(roomInfo.cover_image = event.value);
                    break;
                case 2:
                    roomName.setText(roomInfo.title = event.value);
                    break;
                case 3:
                    roomInfo.description = event.value;
                    break;
                case 4:
                    roomInfo.tags = event.value;
                    break;
                case 5:// 更新欢迎语
                    roomInfo.welcome_msg = event.value;
                    List<Object> itemsTx = chatAdapter.getData();
                    for (int f = 0; f < itemsTx.size(); f++) {
                        ChatTxtEntity item = (ChatTxtEntity) itemsTx.get(f);
                        // Items of type 1002 hold the welcome text. Each one changes in place and
                        // is refreshed with a "msg" payload, not a full rebind.
                        if (item.type == 1002) {
                            item.content = event.value;
                            chatAdapter.notifyItemChanged(f, "msg");
                        }
                    }
                    break;
                case 6:
                    Glide.with(this).load(roomInfo.bg = event.value).into(bgActivity);
                    break;
                case 9:
                    roomInfo.short_desc = event.value;
                    break;
                case 12:
                    roomInfo.onmic_user = event.onMicUser;
                    break;
                case 1001:
                    if (audienceIds.contains(event.value)) {
                        audienceIds.remove(event.value);
                    }
                    break;
                case 1002: // 门票价格
                    // The value is parsed as a double and then truncated, so "10.0" becomes 10.
                    roomInfo.free_join = Double.valueOf(event.value).intValue();
                    break;
                case 1003: // 切换免费
                    roomInfo.is_charge = false;
                    break;
                case 1004: // 公聊频道
                    roomInfo.chatbox_name = event.value;
                    break;
                case 1005: // 进出场提示
                    roomInfo.enter_msg_name = event.value;
                    break;
                case 1006:
                    roomInfo.entrance_switch_all = Double.valueOf(event.value).intValue();
                    break;
                case 99:
                    // Only users who are not the host (role 4) in type 16 rooms keep the new
                    // password.
                    if (roomInfo.live_type == 16 && roomInfo.my_role != 4) { // 更新密码
                        roomInfo.pwd_text =event.value;
                    }
                    break;
                case 100:
                    roomInfo.slot_model = event.slotModel;
                    break;

            }
        }

    }

    /**
     * 连接状态变化：写入聊天提示并更新在线状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveStatusEvent liveEvent) {
        if (isFinishing() || liveEvent == null) return;
        switch (liveEvent.state) {
            case 7:
                agoraManager.addComments(buildConnectionMessage(7));
                break;

            case 9:
                AnalyticsUtils.logNetworkWeak(UserPrefs.getGuid(this), roomInfo.channel_id);
                agoraManager.addComments(buildConnectionMessage(9));
                updatePeerOnlineState(2);
                break;

            // States 100 and 102 post the same message.
            case 100:
            case 102:
                agoraManager.addComments(buildConnectionMessage(100));
                break;

            case 101:
                // On reconnect (state 101), users are marked back online and the slots are
                // reloaded, and the network dialog is closed.
                checkPublishPermission();
                updatePeerOnlineState(0);
                agoraManager.addComments(buildConnectionMessage(101));
                if (!isFinishing()) loadSlotsDetail();
                if (networkSelectDialog != null) {
                    networkSelectDialog.dismiss();
                    networkSelectDialog = null;
                }
                break;
        }
    }

    private void setHandRaisePoints(int points) {
        handleMenuItem(points);
    }

    private boolean isRoomDataReady() {
        return !isFinishing() && agoraManager!= null && roomInfo!= null;
    }

    private void playGiftAnimation(GiftDetailEntity giftEntity, GiftAnimEvent event) {
        updateSlotUserGift(findSlotIndexByGuid(giftEntity.guid), giftEntity.json_url, event.gift, giftEntity.guid);
    }

    public static void updateSeatIndexOn(MineAudioActivity activity, Integer newSeatIndex) {
        activity.updateSeatIndex(newSeatIndex);
    }

    private void joinDefaultChatRoom() {
        /**
         * 参数 chatRoomId 为融云服务器中的 聊天室 ID。
         *
         * 参数 defMessageCount 从服务器端获取的历史消息数量，传 -1 时，不获取历史消息，传 0 获取默认数量 ( 10 条)。
         *
         * 方法的调用结果通过 callback 返回。
         */
        RongIMClient.getInstance().joinChatRoom("10086", -1, new RongIMClient.OperationCallback() {
            @Override
            // 接口调用成功。
            public void onSuccess() {
            }

            @Override
            // 接口调用失败。
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.i("join chatroom Error:" + errorCode.getMessage());
            }
        });

    }

}
