package com.melrinex.phtt.frame.myroom;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.PkDragView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.StartWheelDialog;
import com.melrinex.phtt.views.dialog.TreasureRedBagDialog;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import listener.DialogClickListener;
import listener.RoomEventListener;

import java.io.File;
import java.util.List;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import adapter.ChatMessageAdapter;
import app.adapter.AudienceAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.RtmLoginRequestEvent;
import app.model.ChatClickEvent;
import event.LiveFollowEvent;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

import config.AppConfig;

import app.ui.base.HttpCallback;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {

    @BindView(R.id.right_button)
    RoomRightView rightView;

    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;

    public BroadCastJoinEntity roomInfo;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;

    private String channelId;

    public boolean hostPresent;

    private List userInfos;
    private List slotInfos;
    private List slotList;

    ShareDialog shareDialog2;

    private AudienceAdapter audienceAdapter;
    private ChannelApi roomApi;

    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    private SVGAParser animator;

    private ChatMessageAdapter chatAdapter;

    private LuckyWheelDialog luckyWheelDialog;

    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    @BindView(R.id.pk_view)
    PkDragView pkDragView;

    @BindView(R.id.svga_pk)
    SVGAImageView svga_pk;

    @BindView(R.id.playerView)
    AnimView vapAnim;
    private long lastMessageTimestamp = 0L;
    private boolean joinedTheChannel;
    private long lastEventTime;
    private long lastClickTime = 0L;
    private int lastMsgNum;
    private Gson gson;
    private int retryCount = 0;
    private boolean audioPlaying;
    private List receiveList;
    private boolean autoMicEnabled;
    private boolean firstLoad = false;
    private int gameIndex = -1;
    private SelectDialog inviteGuestDialog;

    private SudGameViewModel sudGameViewModel;

    TreasureRedBagDialog redBagDialog = null;

    private CountDownTimer pkCountDownTimer;
    private CountDownTimer roomCountDownTimer;
    private CountDownTimer wheelTimer;

    private Handler tickHandler;
    private Runnable tickRunnable;

    /**
     * 发送表情消息
     */
    private void sendEmojiMessage(EmjioEntity emoji) {
        JsonObject sendMsg = MessageUtils.getSendMsg(this, emoji.id, 302, roomInfo.vip_show_level, roomInfo.guild_name, roomInfo.chatbox_name);
        if (null != sendMsg) {
            // 发送消息
            agoraManager.sendEmjioText(sendMsg);
            // 本地显示表情消息
            appendLocalMessage(sendMsg.toString());
        }
    }

    /**
     * 添加聊天消息到适配器，并按需滚动到底部
     */
    private void appendChatMessage(ChatTxtEntity chatTxt) {
        // Also drops messages whose content is "bottle"; content must be non-null here or equals
        // throws.
        if (null == chatAdapter || null == chatRv || isFinishing()
                || chatTxt.content.equals("bottle")) {
            return;
        }

        chatAdapter.add(chatTxt);
        // Scrolls to the newest item only while audioPlaying is true; otherwise the list stays
        // where it is.
        if (audioPlaying && !isFinishing() && null != chatRv && null != chatAdapter) {
            // 滚动到最新消息
            chatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * 将广播消息类型转换为编号
     */
    private int parseVipMsgType(String type) {
        switch (type) {
            case "VipBroadcastMsg": return 1;
            case "VipRaffleMsg": return 2;
            case "LuckyMsg": return 3;
            case "FortuneReelsMsg": return 4;
            case "JackpotMsg": return 5;
            case "JackpotPCMsg": return 6;
            // Any type not listed throws, so callers must pass only the six known names; a null
            // type throws NullPointerException from the string switch.
            default: throw new IllegalArgumentException("Invalid event type: " + type);
        }
    }

    /**
     * Maps a prize to a category: sort_type 0 with sort 7 or 8 gives 1, sort_type 1 with sort 4 to
     * 8 gives 2, sort_type 2 gives 3. All other cases, and a null prize, give -1.
     */
    private int getPrizeType(PrizeEntity prize) {
        if (null != prize) {
            switch (prize.sort_type) {
                case 0:
                    if (prize.sort == 7 || prize.sort == 8) {
                        return 1;
                    }
                    break;
                case 1:
                    if (prize.sort >= 4 && prize.sort <= 8) {
                        return 2;
                    }
                    break;
                case 2:
                    return 3;
            }
        }
        return -1;
    }

    /**
     * 游戏进出房间
     */
    private void onGameSelected(int gameType, int gameMode) {
        if (null == sudGameViewModel || isFinishing()) {
            return;
        }
        // -100 means leave the game; it also resets gameIndex to -1 and is_buy to 0.
        if (gameType == -100) {
            // 退出游戏
            sudGameViewModel.exitGame(userInfo.guid);
            gameIndex = -1;
            roomInfo.is_buy = 0;
        } else {
            // 加入游戏
            sudGameViewModel.joinGame(userInfo.guid, gameType);
        }
    }

    private void showTreasureRedBag(BroadReceiveEntity broadReceiveEntity) {
        // Any open red bag dialog is closed first, so at most one is shown.
        if (null != redBagDialog) {
            redBagDialog.dismiss();
            redBagDialog = null;
        }
        if (null == roomInfo || null == broadReceiveEntity || isFinishing()) {
            return;
        }
        redBagDialog = new TreasureRedBagDialog(this, broadReceiveEntity);
        redBagDialog.setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                if (null != redBagDialog) {
                    redBagDialog.dismiss();
                    redBagDialog = null;
                }
            }

            @Override
            public void rightClick() {
                if (null != redBagDialog) {
                    redBagDialog.dismiss();
                    redBagDialog = null;
                }
                // 未抢过则抢红包，否则查看记录
                if (0 == broadReceiveEntity.is_grab) {
                    grabRedBag(broadReceiveEntity);
                } else {
                    if (null != roomInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bag_id", broadReceiveEntity.bag_id);
                        bundle.putString("source", "history");
                        openActivity(TreasuryBoxActivity.class, bundle);
                    }
                }
            }
        });
        redBagDialog.showDialog();
    }

    private void grabRedBag(BroadReceiveEntity broadReceiveEntity) {
        showLoading("");
        request(roomApi.fetchBagDetail(String.valueOf(broadReceiveEntity.bag_id), broadReceiveEntity.channel_id),
                new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    // 播放礼物 mp4 动画，本地没有时先下载
    private void playGiftAnimation(GiftDetailEntity giftDetail) {
        // Skips when either the mp4 or SVGA player is already busy, so gift animations never
        // overlap.
        if (null == giftDetail || isFinishing() || vapAnim.k() || svgaImageView.i()) {
            return;
        }
        // The cached file name is the gift_id plus ".mp4" in the gift folder; a missing file is
        // downloaded to the same path, so later plays use the local copy.
        if (FileUtils.isFileExists(BitmapFileUtils.getGiftDir() + "/" + giftDetail.gift_id + ".mp4")) {
            File vapFile = FileUtils.getFileByPath(BitmapFileUtils.getGiftDir() + "/" + giftDetail.gift_id + ".mp4");
            playGiftFile(vapFile, giftDetail.file_type_md5, vapAnim);
        } else {
            FileDownloader.getInstance().setUrl(giftDetail.json_url, null)
                    .setSavePath(BitmapFileUtils.getGiftDir())
                    .setFileName(giftDetail.gift_id + ".mp4")
                    .setCallback(new FileDownloader.DownloadCallback() {
                @Override
                public void success(File file) {
                    // The download can finish after the screen closes, so the activity state is
                    // checked before playing.
                    if (!isFinishing() && null != file && null != vapAnim) {
                        playGiftFile(file, giftDetail.file_type_md5, vapAnim);
                    }
                }

                @Override
                public void fail(String error) {
                    LogUtils.e("fail:" + error);
                }
            }).start();
        }
    }

    //更新麦位表情
    private void updateSlotEmoji(ChatTxtEntity chatTxt) {
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
            return;
        }
        if (isFinishing() || null == agoraManager) {
            return;
        }
        if (null != agoraManager.slotsDetail && null != agoraManager.slotsDetail.slots) {
            // 遍历麦位列表，找到对应麦位并设置表情
            for (int i = 0; i < agoraManager.slotsDetail.slots.size(); i++) {
                SlotEntity slotEntity = agoraManager.slotsDetail.slots.get(i);
                if (null != slotEntity && null != slotEntity.user) {
                    // Stops at the first slot whose user guid matches the sender; slot users with
                    // a null guid would throw.
                    if (slotEntity.user.guid.equals(chatTxt.guid)) {
                        //更新麦位上的表情
                        slotEntity.user.emjioId = chatTxt.content;
                        if (null != chatTxt.value) {
                            slotEntity.user.value = chatTxt.value;
                        }
                        // The index i is passed so only that slot's view is redrawn.
                        liveSlotLayout.updateEmoji(roomInfo.room_mode, i, slotEntity);
                        break;
                    }
                }
            }
        }
    }

    private void updateLocations() {
        gift_lay.setLocationEntity(liveSlotLayout.getCenterLocation());
        receiveList = liveSlotLayout.getBottomLocation();
        firstLoad = true;
    }

    // 转盘弹窗：2 为宝石转盘，其余为普通转盘
    private void showLuckyWheel(int isLuckyWheel) {
        if (null == roomInfo) {
            return;
        }
        // A new wheel dialog is only built when none exists; a second call while one is open does
        // nothing.
        if (null == luckyWheelDialog) {
            luckyWheelDialog = new LuckyWheelDialog(this, roomInfo, isLuckyWheel);
            luckyWheelDialog.setListener(new LuckyWheelDialog.ItemListener() {

                @Override
                public void clickClose(String otherGuid, int isLuckyWheel) {
                    // Closing is handled as stopping the wheel only when the given guid is the
                    // current user; other users just close the dialog.
                    if (otherGuid.equals(UserPrefs.getGuid(MineAudioActivity.this))) {
                        stopWheel(isLuckyWheel);
                    } else {
                        if (null != luckyWheelDialog) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                    }
                }

                @Override
                public void clickSmall() {
                    if (null != luckyWheelDialog) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
                    }
                }

                @Override
                public void joinWheel(int isLuckyWheel) {
                    joinWheel3(isLuckyWheel);
                }

                @Override
                public void startLuckYWheel(int isLuckyWheel) {
                    startWheelSpin(isLuckyWheel);
                }
            });
            // 设置倒计时结束时间
            if (isLuckyWheel == 2) {
                if (roomInfo.gem_wheel_info.end_time > 0) {
                    startFiveTimeCountdown(roomInfo.gem_wheel_info.end_time);
                }
            } else if (roomInfo.wheel_info.end_time > 0) {
                startFiveTimeCountdown(roomInfo.wheel_info.end_time);
            }
            luckyWheelDialog.showDialog();
        }
    }

    private void kickGuest(ContactEntity contactEntity) {
        // Only the first slot held by the guest is used; Integer.parseInt throws if slot_number is
        // not numeric.
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(contactEntity.guid)) {
                ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                break;
            }
        }
        // The follow event with code 3 is posted even when the guest was not found on any slot.
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(3, contactEntity));
    }

    /**
     * 更新 PK 进度条
     */
    private void updatePkProgress(PkInfoEntity pkInfoEntity) {
        if (!isFinishing() && null != pkDragView && pkDragView.getVisibility() == View.VISIBLE) {
            pkDragView.updateProgress(pkInfoEntity.left_side, pkInfoEntity.right_side);
        }

        // The fire tag is only updated in "normal" room mode.
        if (!isFinishing() && null != liveSlotLayout && roomInfo.room_mode.equals("normal")) {
            boolean isOnFire = pkInfoEntity.slot_user_receive;
            liveSlotLayout.updateFireTag(isOnFire, true, false);
        }
    }

    // 弹出开启转盘对话框
    private void showStartWheelDialog(int wheelType) {
        if (null == roomInfo || isFinishing()) {
            return;
        }
        new StartWheelDialog(this, wheelType, roomInfo.channel_id)
                .setListener((name, flag) -> applyAudioStatus(wheelType, name, flag))
                .showDialog();
    }

    // 先把第一个用户从麦位上移下，再处理第二个用户
    private void kickAndInvite(ContactEntity kickedEntity, ContactEntity invitedEntity) {
        // The kick request goes out before the invite so the first user's slot is asked for before
        // the second user is placed.
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(kickedEntity.guid)) {
                ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                break;
            }
        }
        ((LiveStreamPresenter) presenter).inviteToSlot(invitedEntity, channelId, AppConfig.slotRole);
    }

    /**
     * 开始 PK 倒计时
     */
    private void startPkCountDown(PkInfoEntity pkInfoEntity) {
        long endAt = pkInfoEntity.end_at;
        // Seconds left until end_at; if end_at is already past, this is zero or negative and the
        // timer gets a non-positive length. Example: end_at 1000 and now 940 gives 60, so a 60000
        // ms timer ticking every second.
        int disTime = (int) (endAt - DateUtils.getCurrentTimeSeconds());
        // Only one PK timer is made; a later call while one exists keeps the old timer and ignores
        // the new end_at.
        if (null == pkCountDownTimer) {
            // The int from disTime is multiplied by 1000 in int arithmetic before widening to
            // long.
            pkCountDownTimer = new CountDownTimer(disTime * 1000, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    if (isFinishing() || null == pkDragView) {
                        return;
                    }
                    // Text updates go through runOnUiThread so pkDragView is only touched on the
                    // main thread.
                    runOnUiThread(() -> updateTimeText(millisUntilFinished));
                }

                @Override public void onFinish() { }

                private void updateTimeText(long millisUntilFinished) {
                    String time = DateUtils.formatMsSpaced(millisUntilFinished);
                    pkDragView.updateTime(time);
                }
            }.start();
        }
    }

    // 切换对某个麦上用户的本地静音
    private void toggleRemoteMute(ContactEntity contactEntity, ContactEntity contactEntity1) {
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(contactEntity1.guid)) {
                // Flips this user's local mute flag and applies it to the remote audio stream by
                // uid.
                slot.user.mute_status = !slot.user.mute_status;
                agoraManager.muteRemoteAudioStream(slot.user.mute_status, slot.user.uid);
                BillingLogUtils.logMuteAction(this, "muteRemoteAudioStream", String.valueOf(slot.user.uid), slot.user.mute_status, channelId, "self-to-remote");

                // slotList keeps the muted slots: a slot is added when muted only if not already
                // present, and removed when unmuted, so there are no duplicates.
                if (slot.user.mute_status) {
                    if (null == findSlotByGuid(contactEntity1.guid)) {
                        slotList.add(slot);
                    }
                } else {
                    SlotEntity entity = findSlotByGuid(contactEntity1.guid);
                    if (entity != null) {
                        slotList.remove(entity);
                    }
                }
                break;
            }
        }

        if (!isFinishing() && null != agoraManager && null != agoraManager.slotsDetail) {
            SlotsDetailEntity agoraSlotsDetail = agoraManager.slotsDetail;
            // Writes roomInfo.slots into the shared slots detail so the mute flags show in the
            // redraw.
            agoraSlotsDetail.slots = roomInfo.slots;

            if (null != liveSlotLayout) {
                updateSlotsDetail(agoraSlotsDetail);
            }
        }
    }

    // 结束 PK
    private void endPk(PkInfoEntity pkInfoEntity) {
        if (null != pkDragView && !isFinishing()) {
            pkDragView.setVisibility(View.GONE);
            // The timer text is reset to "00:00" when PK ends.
            pkDragView.updateTime(("00:00"));
        }
        if (null != liveSlotLayout && !isFinishing()) {
            liveSlotLayout.showPkBg(false);
            liveSlotLayout.hideFireTag(false);
        }
        //显示 PK 结果
        showPkResult(pkInfoEntity);
    }

    private void playPkSvga() {
        svga_pk.setVisibility(View.VISIBLE);
        animator.l("vs.svga", new SVGAParser.c_2() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (null != videoItem && null != svga_pk) {
                    svga_pk.setVideoItem(videoItem);
                    // Plays the VS animation once; callback a() hides the view when it finishes.
                    svga_pk.v(0, true);
                }
            }

            @Override
            public void onError() {
            }
        }, null);
        svga_pk.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void b(final int i, final double v) {
            }

            @Override
            public void a() {
                svga_pk.setVisibility(View.GONE);
            }

            @Override
            public void c() {
            }
        });
    }

    private void handleWheelUpdate(String wheelInfoJson, int wheelType) {
        // Any running wheel timer is stopped before new wheel data is applied.
        if (null != wheelTimer && !isFinishing()) {
            wheelTimer.cancel();
            wheelTimer = null;
        }
        final WheelEntity wheelInfo = gson.fromJson(wheelInfoJson, WheelEntity.class);
        if (null == wheelInfo || isFinishing()) {
            return;
        }

        // Type 1 updates the normal wheel, any other type updates the gem wheel; the status is
        // reset to 0 in both cases.
        if (wheelType == 1) {
            // 更新转轮状态
            roomInfo.wheel_status = 0;
            roomInfo.wheel_info = wheelInfo;
        } else {
            roomInfo.gem_wheel_status = 0;
            roomInfo.gem_wheel_info = wheelInfo;
        }
        rightView.setWheelUi(roomInfo);

        // 在对话框显示的情况下启动 WheelView 动画
        if (luckyWheelDialog != null) {
            luckyWheelDialog.startWheel(wheelInfo);
            return;
        }

        // 如果对话框不显示且当前用户是参与者，弹出对话框并启动动画
        if (wheelInfo.player == null) {
            return;
        }
        for (UserEntity userEntity : wheelInfo.player) {
            if (userEntity.guid.equals(UserPrefs.getGuid(this))) {
                showLuckyWheel(wheelType);
                if (luckyWheelDialog != null) {
                    // 延迟500ms启动动画
                    new Handler().postDelayed(() -> startLuckyWheel(wheelInfo), 500);
                }
                break;
            }
        }
    }

    /**
     * 切换用户身份（管理员/观众），根据目标身份发起状态更新请求
     */
    private void toggleAdminRole(ContactEntity contactEntity) {
        if (!canInteract()) return;

        // query_role 1 needs a confirm dialog before sending "2" to remove the admin; role 4 sends
        // "1" directly; other roles do nothing.
        switch (contactEntity.query_role) {
            case 1:
                new SelectDialog(this)
                        .setTitle("Remove " + contactEntity.username + " as Admin")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                ((LiveStreamPresenter) presenter).updateSlotStatus(contactEntity.guid, channelId, contactEntity.username, "2");
                            }
                        })
                        .showDialog();
                break;

            case 4:
                ((LiveStreamPresenter) presenter).updateSlotStatus(contactEntity.guid, channelId, contactEntity.username, "1");
                break;

            default:
                break;
        }
    }

    private void checkPublishPermission() {
        if (!isRoomDataReady()) {
            return;
        }
        // Joins the RTM channel right away if RTM is ready; otherwise asks for a login, but only
        // when no login is already running, so requests are not sent twice.
        autoMicEnabled = MyApp.getInstance().isRtmReady();
        if (autoMicEnabled) {
            joinRtmChannel();
            return;
        }
        if (!MyApp.getInstance().isRtmLoggingIn()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RtmLoginRequestEvent());
        }
    }

    private void leaveRoom() {
        showLoading("");
        request(roomApi.fetchChannelConfig(channelId), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
            }

            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }
        });
    }

    private void handleRoomEvent(String topic, String message) {
        //处理房间所有事件
        ChatRoomEventEntity event = gson.fromJson(message, ChatRoomEventEntity.class);
        if (null == event) {
            return;
        }
        switch (event.type) {
            case 3:
            case 4:
            case 5:
                BillingLogUtils.logRoomEvent(message, channelId); // 上报日志
                // Events for other channels are ignored; an empty channel_id never matches.
                if (!isFinishing() && !TextUtils.isEmpty(event.channel_id) && event.channel_id.equals(channelId)) {
                    // Only events addressed to the current user trigger a slot action request.
                    if (userInfo.guid.equals(event.to)) {
                        long currentTime = System.currentTimeMillis();
                        // Only reacts when more than 3000 ms have passed since lastEventTime, so
                        // close repeats of the same slot action are dropped.
                        if (currentTime - lastEventTime > 3000) { // 距上次事件超过 3 秒才请求
                            ((LiveStreamPresenter) presenter).requestSlotAction(
                                    event.op_id,
                                    channelId,
                                    event.moderators_op,
                                    event.content
                            );
                        }
                    }
                }
                break;
            case 7: // 远程静音通知
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(message);
                    String from = json.getString("from");
                    String to = json.getString("to");
                    int mute = json.getInt("mute");
                    // 没有 video 字段时视为 false
                    boolean video = json.has("video") && json.getInt("video") == 1;

                    // getString throws on a missing key, caught below; this check only covers keys
                    // that are present but empty.
                    if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                        break;
                    }
                    // A mute is obeyed only when it comes from the room owner (roomInfo.user_id)
                    // and targets this user.
                    if (from.equals(roomInfo.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                        setMuteByHost(mute == 1, video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 8: // 上麦邀请
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(message);
                    String from = json.getString("from");
                    String to = json.getString("to");
                    if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                        break;
                    }
                    // Same owner and target check as the mute event, so invites from anyone else
                    // are ignored.
                    if (from.equals(roomInfo.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                        handleSlotInvite(from);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 9: // 麦位管理员邀请
                if (isFinishing()) return;
                // The user in slot 0 is skipped, so whoever sits in the first slot never sees the
                // guest invite.
                if (agoraManager.slotsDetail != null
                        && !agoraManager.slotsDetail.slots.isEmpty()
                        && agoraManager.slotsDetail.slots.get(0).user != null
                        && userInfo.guid.equals(agoraManager.slotsDetail.slots.get(0).user.guid)) {
                    return;
                }

                // The invite dialog is built once and reused for later type 9 events.
                if (inviteGuestDialog == null) {
                    inviteGuestDialog = new SelectDialog(this).setContentTitle(
                            getString(R.string.invite_guest))
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    ((LiveStreamPresenter) presenter).fetchSlotDetail(channelId, 0);
                                }
                            });
                }
                inviteGuestDialog.showDialog();
                break;
            case 11:
                closeLiveClick();
                break;
            case 99:
                ToastUtils.showShort(event.content);
                break;
        }
    }

    private void onAudienceClick(int position) {
        AudienceEntity audienceEntity = (AudienceEntity) audienceAdapter.getItem(position);
        if (null != audienceEntity) {
            // 构建点击事件对象
            ChatClickEvent chatClickEvent = new ChatClickEvent(5, audienceEntity.guid);
            // 调用共用方法
            onChatClickEvent(chatClickEvent);
        }
    }

    // 一秒后再次执行定时任务
    private void scheduleNextTick() {
        // Each tick posts the next one a second later, so the loop runs until tickHandler is null
        // or the runnable is removed.
        if (null != tickHandler) {
            tickHandler.postDelayed(tickRunnable, 1000L);
        }
    }
}
