package com.melrinex.phtt.frame.myroom;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.pwindow.TiptopPopwindow;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import rtc.RoomEventListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.model.ChatClickEvent;
import slotevent.CommonImEvent;
import app.model.GiftRefreshEvent;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

import config.AppSettings;
import app.ui.base.HttpCallback;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {
    @BindView(R.id.img_billboard)
    ImageView img_billboard;
    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.flayout_broadcast)
    BroadInfoRootLayout broadInfoRootLayout;
    @BindView(R.id.llayout_golab_info)
    GolabInfoRootLayout golabInfoRootLayout;
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(R.id.right_button)
    RoomRightView rightView;
    @BindView(R.id.upgrade_root)
    UpgradeInfoRootLayout upgrade_root;
    @BindView(R.id.red_bag)
    RedBagInfoRootLayout redBagInfoRootLayout;
    ShareDialog shareDialog2;
    public boolean hostPresent;
    public BroadCastJoinEntity pendingRoomInfo;
    public BroadCastJoinEntity roomInfo;
    private String channelId;
    private Gson gson;
    private PwdDialog pwdDialog;
    private long gameId = 0L;
    private GiftBottomListDialog giftListDialog;
    private GiftDetailEntity pendingGift;
    private LuckyWheelDialog luckyWheelDialog;
    private int retryCount2 = 0;

    private GiftBottomMyRoomDialog giftDialog;

    private SudGameViewModel sudGameViewModel;

    private boolean isClosing;

    private boolean exiting;

    /**
     * 5次到奖倒计时
     */
    private CountDownTimer wheelTimer;
    private long lastRaiseHandTime = 0L;

    private ChannelApi roomApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. The room entity saved under
        // "save_entity" is kept as pending, and hostPresent is set so the recreated screen treats
        // the room as already joined.
        if (savedInstanceState != null) {
            pendingRoomInfo = (BroadCastJoinEntity) savedInstanceState.getSerializable("save_entity");
            hostPresent = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Agora services are stopped here only when neither isClosing nor exiting is set and
        // agoraManager exists. If either flag is set, the service is left running by this method.
        if (!isClosing && !exiting && agoraManager != null) {
            AgoraManagerService.getInstance().stopService(this);
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    private int currentSongIndex = 0;

    public void updateSlotUserGift(int slotIndex, String file_path, GiftDetailEntity gift, String guid) {
        // slotIndex must be a valid position in slots, because get throws on an out-of-range index
        // before the null check below runs.
        SlotEntity entity = agoraManager.slotsDetail.slots.get(slotIndex);
        if (isFinishing() || entity == null) {
            return;
        }
        if (entity.user == null || TextUtils.isEmpty(entity.user.guid)) {
            return;
        }
        // The gift is applied only if the seat is still held by the user with this guid. An update
        // for a seat whose occupant has changed is dropped.
        if (!entity.user.guid.equals(guid)) {
            return;
        }
        entity.user.interactive_type = gift.interactive_type;
        entity.user.inter_anim = file_path;
        entity.user.file_type = gift.file_type;
        entity.user.gift_id = gift.gift_id;
        entity.user.file_type_md5 = gift.file_type_md5;
        if (liveSlotLayout != null && !isFinishing()) {
            // The seat redraw is posted to the UI thread so this method can be called from a
            // network or RTC callback thread.
            runOnUiThread(() -> updateSlot(slotIndex, entity));
        }

    }

    private boolean firstLoad = false;
    private int roomType;

    @Override
    public void onRtmMessage(String type, String message) {
        if (!isFinishing()) {
            handleRtmMessage(type, message);
        }
    }

    /**
     * Only one wheel countdown runs at a time, and later calls are ignored while wheelTimer is
     * set. The duration is endTime minus the current time, ticking every second. For example, an
     * endTime 30000 ms ahead gives about 30 ticks before onFinish.
     */
    public void startWheelCountdown(long endTime) {
        if (wheelTimer == null) {
            long now = DateUtils.currentTimeMillis();
            wheelTimer = new CountDownTimer(endTime - now, 1000L) {
                private void updateCountdown(long millisUntilFinished) {
                    if (luckyWheelDialog != null && !isFinishing()) {
                        // Mode 1 tells the dialog the countdown is still running.
                        luckyWheelDialog.updateFiveTime(millisUntilFinished, 1);
                    }
                }

                @Override
                public void onFinish() {
                    if (luckyWheelDialog != null) {
                        // Mode 2 tells the dialog the countdown has finished, with zero time left.
                        luckyWheelDialog.updateFiveTime(0L, 2);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isFinishing()) {
                        runOnUiThread(() -> updateCountdown(millisUntilFinished));
                    }
                }
            };
            wheelTimer.start();
        }
    }


    private boolean inAudioSlot;

    private CountDownTimer autoCloseTimer;

    public void applySlotMuteState(final SlotsDetailEntity detail, boolean muteAll, boolean isMine) {
        // Everyone is muted or unmuted first. If this user's own seat has mute_by_self set to 1,
        // the local stream is then muted again, so a host-side unmute never overrides a self-mute.
        agoraManager.muteLocalAudioStream(muteAll);
        AnalyticsUtils.logAudioEvent(this, "muteLocalAudioStream", "all", false, channelId, "by-host");
        if (!isFinishing()) {
            int roomSlotPosition = findMySlotIndex();
            // An index of -1 means this user holds no seat. The size check keeps the lookup within
            // the seat list.
            if (roomSlotPosition != -1 && detail.slots != null && detail.slots.size() > roomSlotPosition) {
                if (detail.slots.get(roomSlotPosition).user.mute_by_self == 1) {
                    agoraManager.muteLocalAudioStream(true);
                    AnalyticsUtils.logAudioEvent(this, "muteLocalAudioStream", "all", false, channelId, "by-host");
                }
            }
            updateSlotsDetail(detail);
        }
    }

    public void sendRoleTipMsg(final int role, final String nickName) {
        JsonObject msg = null;
        // Only roles 1, 2, 3, 5 and 6 produce a tip. Any other role sends and shows nothing.
        switch (role) {
            case 6: {
                msg = MessageUtils.getSendTipMsg(this, "Welcome " + nickName + " to become an admin of the room!");
                break;
            }
            case 1:
            case 3: {
                msg = MessageUtils.getSendTipMsg(this, nickName + " joined the ride.");
                break;
            }
            case 2: {
                msg = MessageUtils.getSendTipMsg(this, nickName + " has been accepted to join the ride and is ready to start the game.");
                break;
            }
            case 5: {
                msg = MessageUtils.getSendTipMsg(this, nickName + " has cut the line.");
                break;
            }
        }
        if (msg != null) {
            // The tip is broadcast to the room and also appended locally, because the sender's own
            // message is not otherwise shown here.
            agoraManager.sendJoinText(msg);
            appendLocalMessage(msg.toString());
        }
    }


    @Override
    public void showGiftBroadcast(BroadCastJoinEntity entity) {
        // Any open password dialog is closed once room data arrives.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        if (entity != null) {
            roomInfo = entity;
            channelId = entity.channel_id;
            // Without a channel id the room cannot be used, so the activity ends before any
            // binding happens.
            if (channelId == null) {
                ToastUtils.showShort("Data Error!");
                this.finishActivity();
                return;
            }
            bindRoomInfo(entity);
        }
    }


    @Override
    public void showGiftSlotDetail(final SlotsDetailEntity detail, String slot, boolean isClose) {
        if (isFinishing()) {
            return;
        }
        // If this user was in an audio seat, the local stream is muted and the RTC seat is left
        // before the new seat list is shown.
        if (inAudioSlot) {
            agoraManager.getEngine().muteLocalAudioStream(true);
            AnalyticsUtils.logAudioEvent(this, "muteLocalAudioStream", "self", true, channelId, "leave-slot");
            agoraManager.leaveAudioSlot();
            inAudioSlot = false;
        }
        updateSlotsDetail(detail);
        // Leaving a seat resets the apply-cohost state, the mic icon and self-mute, and restarts
        // the raise-hand timing from now.
        roomInfo.is_apply_cohost = 0;
        refreshApplyButton();
        setMicIcon(false);
        roomInfo.selfMute = false;
        roomInfo.slots = detail.slots;
        lastRaiseHandTime = DateUtils.currentTimeMillis();
        // Any pending auto-close timer is cancelled, so it cannot fire after the seat is gone.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (isClose) {
            closeLiveClick();
        }
    }

    public void openTreasureBox() {
        // A treasury_bag_id of 0 means there is no chest to open. The box indicator is cleared and
        // no request is made.
        if (roomInfo != null && roomInfo.treasury_bag_id == 0) {
            ToastUtils.showShort("The treasure chest has invalid.");
            rightView.setBox_layout(0, "");
            return;
        }

        showLoading("");
        addSubscription(roomApi.claimBagItem(String.valueOf(roomInfo.treasury_bag_id), roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String response) {
                hideLoading();
                ToastUtils.showShort(response);

            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideLoading();
                if (response != null && response.data != null) {
                    // The success payload is cast to BroadReceiveEntity and shown as a red-bag
                    // result.
                    showTreasureRedBag((BroadReceiveEntity) response.data);
                }
            }
        });
    }


    public void sendChatMessage2(String msg) {
        // Empty text is ignored. A mute_status of 1 blocks sending and shows the muted note
        // instead.
        if (!msg.isEmpty() && roomInfo != null) {
            if (roomInfo.mute_status == 1) {
                showTip(getString(R.string.muted_note));
            } else {
                JsonObject msga = MessageUtils.getSendMsgWithVip(this, msg, roomInfo);
                if (msga != null) {
                    agoraManager.sendText(msga);
                    appendLocalMessage(msga.toString());
                    msgView.hide();
                    msgView.clearInput();
                }
                // In some game rooms the typed text is also passed to the game for a hit check.
                if (sudGameViewModel != null && sudGameViewModel.isNeedWorldHit(roomInfo.game_id)) {
                    sudGameViewModel.notifyAppCommonHitState(msg);
                }
            }
        }
    }


    @Override
    public void showGiftModerator(final ModeratorEntry entity, String operation, String reason, String nickname) {
        if (AppSettings.OP_KICK.equals(operation)) {
            // In sudGame rooms the game is told about the kick before the kick is sent to the
            // room.
            if (roomInfo.room_mode.equals("sudGame") && sudGameViewModel != null) {
                sudGameViewModel.notifyAppCommonKickUser(entity.user_id);
            }
            agoraManager.sendKickAction(UserPrefs.getUserInfo(this).username, entity.user_id, entity.op_id, operation, reason);
            showTip(nickname + " has been kicked out");
            return;
        }
        if (AppSettings.OP_MUTE.equals(operation) || AppSettings.OP_UNMUTE.equals(operation)) {
            agoraManager.sendMuteAction(entity.user_id, entity.op_id, operation, reason);
            return;
        }
        if (AppSettings.OP_BLOCK.equals(operation) || AppSettings.OP_UNBLOCK.equals(operation)) {
            if (AppSettings.OP_BLOCK.equals(operation)) {
                if (roomInfo.room_mode.equals("sudGame") && sudGameViewModel != null) {
                    sudGameViewModel.notifyAppCommonKickUser(entity.user_id);
                }
                agoraManager.sendBlockAction(UserPrefs.getUserInfo(this).username, entity.user_id, entity.op_id, operation, reason);
            }
            if (ContactDao.getInstance().getContact(this, entity.user_id) != null) {
                // The local contact relation is set to 2 on block and 0 on unblock. This applies
                // only if the user is already a saved contact.
                ContactDao.getInstance().updateRelation(this, entity.user_id, AppSettings.OP_BLOCK.equals(operation) ? 2 : 0);
            }
        }
    }


    @Override
    public void showGiftDetail(GiftDetailEntity entity, List giftRanks, long rewardCoin) {
        // The gold balance is stored and shown before the scene check, so interactive gifts still
        // update the balance even though they skip everything below.
        UserPrefs.setGold(this, entity.gold);
        runOnUiThread(() -> updateGold(entity));
        if (entity.gift_scene.equals("interactive")) {
            return;
        }

        GiftDetailEntity gift = new GiftDetailEntity();
        gift.repeat = entity.num;
        gift.avatar = UserPrefs.getUserInfo(this).avatar_small;
        gift.nickname = userInfo.nickname;
        gift.username = userInfo.username;
        gift.gift_type = entity.gift_type;
        gift.gift_scene = entity.gift_scene;
        gift.full_image = entity.full_image;
        gift.guid = entity.guid;
        gift.gift_id = entity.guid;
        gift.image = entity.image;
        gift.json_url = entity.json_url;
        gift.win_coin = entity.win_coin;
        gift.file_type = entity.file_type;
        gift.user_id = userInfo.guid;
        gift.type = entity.type;
        gift.category = "1";
        gift.diamond = entity.diamond;
        gift.file_type_md5 = entity.file_type_md5;
        gift.name = entity.name;
        gift.receivers = entity.receivers;
        // Lucky gifts skip the banner, chat lines and animations, but still reach giftDialog at
        // the end.
        if (!entity.gift_scene.equals("lucky")) {
            layoutGift.loadGift(gift);
            // One chat line is added per receiver, for example "A sent Rose x3 to B".
            for (UserEntity userEntity : entity.receivers) {
                ChatTxtEntity txtEntity = new ChatTxtEntity();
                txtEntity.type = 1001;
                txtEntity.username = userEntity.username;
                txtEntity.content = userInfo.username + " sent " + entity.name + " x" + entity.num + " to " + txtEntity.username;
                txtEntity.font_color = "#FFFFFF";
                txtEntity.guid = userEntity.guid;
                addChatMessage(txtEntity);
            }
            // sudGame rooms show the banner and chat lines but never play the type 2 animations.
            if (roomInfo.room_mode.equals("sudGame")) {
                return;
            }
            if (gift.type == 2) {
                switch (gift.file_type) {
                    case 2: {
                        String localPath = AppPrefs2.getGiftFilePath(this, entity.guid);
                        // If the animation file is not stored locally, the download state is reset
                        // and a refresh is requested. The method then returns, so giftDialog is
                        // not told of this gift.
                        if (localPath.isEmpty()) {
                            AppPrefs2.setGiftDownloadState(this, 0);
                            EventBus.getDefault().post(new GiftRefreshEvent(1));
                            return;
                        }
                        playGiftAnimation(gift, localPath);
                        break;
                    }
                    case 3: {
                        // The full-screen gift is kept in pendingGift while it is shown.
                        pendingGift = gift;
                        showFullScreenGift(gift);
                        break;
                    }
                }
            }
        }
        if (giftDialog != null) {
            giftDialog.handleSuccessPresent(gift);
        }
    }


    @Override
    public void showGiftImages(List imgUrls) {
        if (isFinishing()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        // Only the first image in the list is sent.
        JsonObject msg = MessageUtils.getSendImageMsg(this, "image", (ImageEntity) imgUrls.get(0), 301, roomInfo.vip_show_level, roomInfo.guild_name, roomInfo.chatbox_name);
        if (msg != null) {
            agoraManager.sendText(msg);
            appendLocalMessage(msg.toString());
        }
    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (roomInfo != null) {
            runOnUiThread(() -> handleVolumeInfo(speakers));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        switch (event.type) {
            case 5:
                ((LiveStreamPresenter) presenter).fetchContact(event.guid, channelId);
                break;

            case 6:
                // The wheel is opened only while its status is 1 and wheel info is present.
                // Otherwise a "round ended" dialog is shown. Case 10 applies the same rule to the
                // gem wheel.
                if (roomInfo != null && roomInfo.wheel_status == 1 && roomInfo.wheel_info != null) {
                    showLuckyWheel(1);
                } else {
                    new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                }
                break;

            case 10:
                if (roomInfo != null && roomInfo.gem_wheel_status == 1 && roomInfo.gem_wheel_info != null) {
                    showLuckyWheel(2);
                } else {
                    new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                }
                break;
            case 7:
                // A positive bagId equal to the room's current bag opens the chest directly. Any
                // other bag opens the history screen instead.
                if (event.bagId > 0 && event.bagId == roomInfo.treasury_bag_id) {
                    openTreasureBox();
                } else if (roomInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bag_id", event.bagId);
                    bundle.putString("source", "history");
                    launchActivity(TreasuryBoxActivity.class, bundle);
                }
                break;
            case 999:
                // Only the winner's own client announces the win. A winType of 2 selects message
                // type 307, and all other values select 305.
                if (event.guid.equals(UserPrefs.getGuid(this)) && roomInfo != null) {
                    JsonObject jackMsg = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + event.content, event.winType == 2 ? 307 : 305, event.content, 0);
                    if (jackMsg != null) {
                        agoraManager.sendText(jackMsg);
                        appendLocalMessage(jackMsg.toString());
                    }
                }
                break;
        }
    }

    @OnClick(R.id.img_billboard)
    public void onClickImgBillboard() {
        String tipMsg;
        if (roomInfo != null) {
            tipMsg = TextUtils.isEmpty(roomInfo.description) ? "Welcome to my room." : roomInfo.description;
            new TiptopPopwindow(this, tipMsg).show(img_billboard);
        }
    }

    @OnClick(R.id.img_family)
    public void onClickMusic(View view) {
        if (view.getId() == R.id.img_level_family) {
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.guild_guid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                bundle.putString("GUID", roomInfo.guild_guid);
                launchActivity(UnionMainActivity.class, bundle);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommondIMEvent(CommonImEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(event.msgType) || TextUtils.isEmpty(event.msgJson)) {
            return;
        }
        BroadReceiveEntity gift = (BroadReceiveEntity) gson.fromJson(event.msgJson, BroadReceiveEntity.class);
        AppUtils.isAppDebug();
        // Finishing is checked again after parsing, since the activity may have started closing in
        // the meantime.
        if (isFinishing()) {
            return;
        }
        // Broadcast banners are shown only while the content view is visible.
        if (gift != null && AppUtils.isAppForeground() && findViewById(android.R.id.content).getVisibility() == View.VISIBLE) {
            switch (event.msgType) {
                case "VipBroadcastMsg":
                case "JackpotPCMsg":
                case "VipRaffleMsg":
                case "JackpotMsg":
                case "LuckyMsg":
                case "FortuneReelsMsg":
                    int type = parseVipMsgType(event.msgType);
                    gift.broad_type = type;
                    // A type 5 message with is_super above 0 shows the big win and resets the
                    // jackpot button instead of showing a banner.
                    if (type == 5 && gift.is_super > 0) {
                        showLuckyGiftWin(gift);
                        rightView.setJackpotGame(0, roomInfo.switch_jackpot_game);
                        return;
                    }
                    // A jackpot_pool_percent of -1 marks a switch-only update. The flag is stored,
                    // the button and gift lists are refreshed, and no banner is shown.
                    if (type == 6 && gift.jackpot_pool_percent == -1) {
                        //改变数据
                        roomInfo.switch_jackpot_game = gift.switch_jackpot_game;
                        //更新页面
                        rightView.setJackpotGame(roomInfo.jackpot_pool_percent, roomInfo.switch_jackpot_game);

                        if (giftDialog != null) {
                            //更新列表
                            giftDialog.updateGiftList();
                        }
                        if (giftListDialog != null) {
                            giftListDialog.updateGift();
                        }
                        return;
                    }
                    if (broadInfoRootLayout != null) {
                        broadInfoRootLayout.loadGift(gift);
                    }
                    break;
                case "GiftCmdMsg":
                    if (golabInfoRootLayout != null) {
                        golabInfoRootLayout.loadGift(gift);
                    }
                    break;
                case "VipUpgradeMsg":
                    if (upgrade_root != null) {
                        upgrade_root.loadGift(gift);
                    }
                    break;
                case "TreasureMsg":
                    // Treasure messages are shown only when their type is 5103.
                    if (gift.type == 5103) {
                        if (redBagInfoRootLayout != null) {
                            redBagInfoRootLayout.loadGift(gift);
                        }
                    }
                    break;
                default:
                    LogUtils.e("onCommondIMEvent: " + event.msgType);
                    break;
            }
        }
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (isFinishing()) {
            return;
        }
        // A server ban leaves the room. Other connection changes are ignored here.
        if (reason == io.agora.rtc2.Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
            if (isFinishing()) {
                return;
            }
            ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
            exitRoom();
        }
    }
}
