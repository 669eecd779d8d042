package com.melrinex.phtt.frame.myroom;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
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
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.SongLoader;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.TaskScheduler;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.AudioVipBottomDialog;
import com.melrinex.phtt.views.dialog.CloseMyRoomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import listener.DialogClickListener;
import listener.RoomEventListener;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import adapter.ChatMessageAdapter;

import app.livestream.LiveStreamPresenter;

import app.channel.api.GiftRoomView;

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements
        GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {
    private boolean isMusicPlaying;
    private CountDownTimer pkCountDownTimer;
    private boolean autoMicEnabled;
    private boolean slotsBound;
    private boolean isMicOn;
    private boolean isMusicPaused;
    @BindView(R.id.bg_activity)
    ImageView bgActivity;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    private ChatMessageAdapter chatAdapter;
    private CountDownTimer wheelTimer;
    private SVGAParser animator;
    private Gson gson;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    @BindView(R.id.join_vap)
    AnimView joinVap;
    private GiftBottomMyRoomDialog giftDialog;
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    private int roomType;
    private String channelId;
    private AudioBottomDialog audioBottomDialog;
    private AudioVipBottomDialog audioVipDialog;
    private MusicPanelDialog musicPanelDialog;
    public BroadCastJoinEntity roomInfo;
    @BindView(R.id.right_button)
    RoomRightView rightView;
    @BindView(R.id.host_id)
    TextView roomId;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    public BroadCastJoinEntity roomDetail;
    private LuckyWheelDialog luckyWheelDialog;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    public boolean hostPresent;
    @BindView(R.id.tv_views)
    TextView tvViews;
    private List giftList;
    @BindView(R.id.playerView)
    AnimView vapAnim;
    private List gameList;
    private List memberList;
    private SongEntity currentSong;
    private List songList;
    private long lastClickTime = 0L;
    private long gameId = 0L;
    private List audienceIds = new ArrayList<>();
    private int retryCount2 = 0;
    private int currentSongIndex = 0;
    private boolean loaded = false;
    Handler autoCloseHandler;
    Runnable autoCloseTask;
    private Handler countdownHandler;
    private Runnable countdownTask;

    /**
     * Ends a wheel round. It closes the wheel dialog and timer, clears the matching status flag
     * and shows the result to each participant who did not own the wheel. A null parse result
     * changes nothing.
     */
    private void handleWheelResult(String json, int type) {
        WheelEntity wheel = gson.fromJson(json, WheelEntity.class);
        if (wheel != null) {
            if (this.luckyWheelDialog != null) {
                this.luckyWheelDialog.dismiss();
                this.luckyWheelDialog = null;
            }
            if (this.wheelTimer != null) {
                this.wheelTimer.cancel();
                this.wheelTimer = null;
            }
            // type 2 is the gem wheel, anything else the regular wheel
            if (type == 2) {
                this.roomInfo.gem_wheel_status = 0;
                for (UserEntity player : this.roomInfo.gem_wheel_info.player) {
                    // The owner is excluded because they already know the outcome. One dialog
                    // opens for each matching player entry, so a guid listed twice would show two
                    // dialogs.
                    if (player.guid.equals(UserPrefs.getGuid(this)) && !wheel.owner.equals(UserPrefs.getGuid(this))) {
                        new SelectDialog(this).setContentTitle(wheel.content).setSignalBtn().showDialog();
                    }
                }
            } else {
                this.roomInfo.wheel_status = 0;
                for (UserEntity player : this.roomInfo.wheel_info.player) {
                    if (player.guid.equals(UserPrefs.getGuid(this)) && !wheel.owner.equals(UserPrefs.getGuid(this))) {
                        new SelectDialog(this).setContentTitle(wheel.content).setSignalBtn().showDialog();
                    }
                }
            }
            rightView.setWheelUi(this.roomInfo);
        }
    }

    /**
     * Slots may be null, or may be empty with no user or a blank guid. Those never match.
     */
    private boolean isUserOnSlot(String guid) {
        for (SlotEntity slot : this.roomInfo.slots) {
            if (slot != null) {
                SlotUserEntity user = slot.user;
                if (user != null && !TextUtils.isEmpty(user.guid) && slot.user.guid.equals(guid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void handleAudioVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        if (!this.isFinishing()) {
            updateSpeakingSlots(infos);
            showSpeakingWaves(infos);
        }
    }

    private void sendEmojiMessage(final JsonObject msg) {
        if (msg != null) {
            this.agoraManager.sendEmjioText(msg);
            this.logSentMessage(msg.toString());
        }
    }

    /**
     * Does nothing when this user holds no slot. Otherwise it stores the new peer state on the
     * first slot carrying the user's guid and redraws the slot layout from the manager's slot
     * detail.
     */
    private void updatePeerOnlineState(final int state) {
        int mySlotIndex = this.findMySlotIndex();
        if (mySlotIndex != -1 && this.roomInfo != null && this.roomInfo.slots != null) {
            List<SlotEntity> slots = this.roomInfo.slots;
            Iterator<SlotEntity> iterator = slots.iterator();

            while (iterator.hasNext()) {
                SlotEntity slot = iterator.next();
                if (slot.user != null && slot.user.guid.equals(UserPrefs.getGuid(this))) {
                    slot.user.peerOnlineState = state;
                    this.liveSlotLayout.setCurrentMode(this.roomInfo.room_mode, this.agoraManager.slotsDetail.slots, this.roomInfo.live_type);
                    break;
                }
            }

        }
    }

    @Override
    public void showGiftResult(final String status, final String message) {
        ToastUtils.showShort("Success");

        // vip_show_level -1 is treated the same as any positive level, so both use the VIP dialog.
        if (this.roomInfo.vip_show_level > 0 || this.roomInfo.vip_show_level == -1) {
            if (this.audioVipDialog != null) {
                // Status "1" marks success. It also broadcasts a role tip (type 6) and sets icon
                // state 1; any other status sets icon state 4.
                if (status.equals("1")) {
                    this.sendRoleTipMsg(6, message);
                    this.audioVipDialog.updateIdenfityIcon(1);
                } else {
                    this.audioVipDialog.updateIdenfityIcon(4);
                }
            }
        } else if (this.audioBottomDialog != null) {
            if (status.equals("1")) {
                this.sendRoleTipMsg(6, message);
                this.audioBottomDialog.updateIdenfityIcon(1);
            } else {
                this.audioBottomDialog.updateIdenfityIcon(4);
            }
        }

    }

    /**
     * Entry point once room data is available. The order matters: channel ids are set and the
     * engine is joined before the views and slots are built, and schedulers start last. Null data
     * shows an error toast and closes the screen.
     */
    public void bindRoomInfo(BroadCastJoinEntity roomInfo) {
        if (roomInfo != null) {
            this.channelId = roomInfo.channel_id;
            // Soft input mode 16 is adjustResize, so the window resizes when the keyboard opens
            // and the input bar stays visible.
            this.getWindow().setSoftInputMode(16);

            // Room type 4 never joins the engine channel here and never joins the chat room below;
            // every other type does both.
            if (this.roomType != 4) {
                this.agoraManager.joinChannel(this.roomInfo.channel_key, this.roomInfo.channel_id);
            }

            roomName.setText(roomInfo.title);
            roomId.setText(String.format("ID:%s", roomInfo.channel_id));
            roomImg.setImageUri(roomInfo.cover_image);
            inputLayoutShow.setVisibility(View.VISIBLE);
            String golds = this.roomInfo.golds;
            if (golds != null) {
                // golds arrives as a string; a non-numeric value is ignored and leaves the views
                // label unchanged. For example "12500" is parsed to 12500.0 before compact
                // formatting.
                try {
                    tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(golds).floatValue()));
                } catch (NumberFormatException ignored) {
                }
            }
            loadRoomDetail(roomInfo);
            updateMarqueeText();
            setupRoomViews();
            setupInputViews();
            songList = SongLoader.loadLocalSongs(this);
            if (!TextUtils.isEmpty(this.roomInfo.bg)) {
                Glide.with(this)
                        .load(this.roomInfo.bg)
                        .into(bgActivity);
            }

            refreshRoomUi();
            updateInputState();
            chatAdapter.setModifyAllowed(isManager());
            canInteract();
            rightView.setMusic_layout(isMicOn ? View.VISIBLE : View.GONE);
            if (isMusicPlaying && this.countdownHandler != null) {
                this.countdownHandler.postDelayed(this.countdownTask, 1000L);
            }

            // A user who holds no slot loses the mic and input icons and sees only the text input,
            // since they cannot speak.
            if (!isUserOnSlot(userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            }

            // slotsBound keeps slots from being bound twice when room info is bound again.
            if (this.liveSlotLayout != null && this.roomInfo.slots != null && !slotsBound) {
                bindSlots(this.roomInfo.slots);
            }

            if (this.roomType != 4) {
                joinChatRoom2();
            }

            BillingLogUtils.logRoomEnter(this, channelId);

            // Schedules autoCloseTask ten minutes after entry: 10 * 60 * 1000 = 600000 ms. The
            // delay is not reset anywhere in this class, so the task fires once per bind unless
            // removed elsewhere.
            autoCloseHandler.postDelayed(autoCloseTask, 10 * 60 * 1000);

            this.runOnUiThread(this::scheduleSlotRefresh);
            // A sudGame room joins the game instead of starting the periodic room refresh and
            // leaves remote audio as it is. Any other mode unmutes all remote audio streams.
            // room_mode must be non-null here, or equals throws.
            if (this.roomInfo.room_mode.equals("sudGame")) {
                joinSudGame();
                BillingLogUtils.logGameEnter(this, channelId, this.roomInfo.game_id);
            } else {
                this.scheduleRoomRefresh();
                this.agoraManager.muteAllRemoteAudioStream(false);
            }

            // Seeds slot state at version 0 from the join payload, so the first real slot update
            // from the server can replace it. The same object goes to the engine manager and the
            // local UI so both start from identical slots.
            SlotsDetailEntity status = new SlotsDetailEntity();
            status.version = 0;
            status.slots = roomInfo.slots;
            this.agoraManager.slotsDetail = status;
            updateSlotsDetail(status);
            // Only outside live mode and with no host present does the user check their own slot
            // position at entry.
            if (!isLiveMode() && !hostPresent) {
                checkSelfOnSlot();
            }

            if (this.hostPresent) {
                this.showGiftSlotInfo(status, this.channelId);
            }

            (new Handler(Looper.getMainLooper())).post(this::startPeriodicTask);
            TaskScheduler.INSTANCE.schedule(this, this::onTaskResult);
            this.loadGameList();
        } else {
            ToastUtils.showShort("Data Error !");
            this.finishActivity();
        }

    }

    @Override
    public void showGiftSlot(String s, int i, boolean b, SlotsDetailEntity slotsDetailEntity) {
        if (!this.isFinishing()) {
            updateSlotsDetail(slotsDetailEntity);
        }
    }

    @Override
    public void showGiftStatus(final int code, final String message) {
        // Code 2 offers a coin purchase dialog. Every other code, or a finishing activity, only
        // shows the message as a toast.
        if (code == 2 && !this.isFinishing()) {
            (new SelectDialog(this)).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (giftDialog != null) {
                        giftDialog.dismissDialog();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    openActivity(CoinBuyActivity1.class, bundle);
                }

                public void leftClick() {
                }
            }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
        } else {
            ToastUtils.showShort(message);
        }
    }

    public void playJoinSvga(String url, final String avatar) {
        if (!this.isFinishing() && !url.isEmpty()) {
            // Returns while a join animation is still playing, so join animations never overlap.
            if (this.joinSvagFull.i()) {
                return;
            }
            try {
                this.animator.parse(new URL(url),
                        new SVGAParser.ParseCallback() {
                            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                                if (!isFinishing()) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.addImage(avatar, "avatar");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoItem, dynamicEntity);
                                    ImageView imageView = svgaImageView;
                                    if (imageView != null) {
                                        imageView.setImageDrawable(drawable);
                                        svgaImageView.r();
                                    }
                                }
                            }

                            public void onError() {
                            }
                        }, null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    public void playVapAnimation(String url, final String name) {
        if (!this.isFinishing() && !url.isEmpty()) {
            // A VAP join effect plays only when neither join player is busy. A cached mp4 named
            // after the effect is reused; otherwise it is downloaded into the same directory under
            // that name, so later joins hit the cache.
            if (!this.joinVap.k() && !this.joinSvagFull.i()) {
                if (FileUtils.isFileExists(BitmapFileUtils.getDownloadDir() + "/" + name + ".mp4")) {
                    this.playVapFile(FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" +
                            name + ".mp4"), name, this.joinVap);
                } else {
                    FileDownloader.getInstance().download(url, null)
                            .setDirectory(BitmapFileUtils.getDownloadDir())
                            .setFileName(name + ".mp4")
                            .setCallback(new FileDownloader.DownloadCallback() {
                                public void success(File localFile) {
                                    if (!isFinishing()) {
                                        if (localFile != null && joinVap != null) {
                                            playVapFile(localFile, name, joinVap);
                                        }

                                    }
                                }

                                public void fail(String errorMessage) {
                                }
                            }).start();
                }
            }
        }

    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        // A dropped connection frees the dropped user's slot, but only when auto-mic is enabled. A
        // normal quit only removes the uid from the audience id list, where uids are stored as
        // strings.
        if (reason == Constants.USER_OFFLINE_DROPPED && !this.isFinishing()) {
            if (autoMicEnabled && roomInfo != null && roomInfo.slots != null) {
                for (SlotEntity slot : roomInfo.slots) {
                    if (slot.user != null && slot.user.uid == uid && this.agoraManager != null) {
                        Set<String> disconnectedUser = new HashSet<>();
                        disconnectedUser.add(slot.user.guid);
                        removeUserFromSlot(slot, disconnectedUser);
                    }
                }
            }
        }

        if (reason == Constants.USER_OFFLINE_QUIT && !this.isFinishing()) {
            if (audienceIds != null && audienceIds.contains(String.valueOf(uid))) {
                audienceIds.remove(String.valueOf(uid));
                LogUtils.e("user leave channel:" + uid);
            }
        }

    }

    @Override
    public void onConnected() {
        super.onConnected();
        if (this.roomInfo != null && this.roomInfo.user_info != null) {
            String prefix = !TextUtils.isEmpty(this.roomInfo.guild_name) ?
                    this.roomInfo.guild_name +
                            "." : "";
            String joinText = prefix + this.userInfo.username + " joined the room";
            final JsonObject joinMsg = MessageUtils.getSendJoinMsg(this, joinText, this.roomInfo, 1);

            // retryCount2 allows the join message to go out only once, even if the connection is
            // made again.
            if (joinMsg != null && this.retryCount2 == 0) {
                ++this.retryCount2;
                this.agoraManager.sendJoinText(joinMsg);
                this.logJoinMessage(joinMsg.toString());
            }
        }
    }

    @Override
    public void addChatMessage(final ChatTxtEntity chatTxtEntity) {
        if (this.chatRv != null) {
            // Posting to the RecyclerView keeps adapter changes on the UI thread, whichever thread
            // delivered the message.
            this.chatRv.post(new Runnable() {
                public void run() {
                    appendChatMessage(chatTxtEntity);
                }
            });
        }
    }

    @Override
    protected void postLoginError() {
        if (!this.isFinishing()) {
            this.loginErrorDialog = (new SelectDialog(this)).setSignalBtn()
                    .setContentTitle(R.string.signal_login_error).setListener(
                            new DialogClickListener() {
                                public void leftClick() {
                                }

                                public void rightClick() {
                                    closeLiveClick();
                                }
                            });
            // Checked again because the activity may have begun finishing while the dialog was
            // being built.
            if (!this.isFinishing()) {
                this.loginErrorDialog.showDialog();
            }
        }

    }

    public void onSlotsDetailReceived(SlotsDetailEntity slotsDetail) {
        if (!this.isFinishing()) {
            this.updateSlotsDetail(slotsDetail);
        }

    }

    public void playGiftAnimation(final GiftDetailEntity gift, String url) {
        if (!this.isFinishing() && !url.isEmpty()) {
            // Gift animations are skipped while either the VAP or SVGA gift player is busy.
            if (!this.vapAnim.k() && !this.svgaImageView.i()) {
                try {
                    this.animator.parse(new URL(url),
                            new SVGAParser.ParseCallback() {
                                public void onComplete(
                                        SVGAVideoEntity svgaVideoItem) {
                                    if (!isFinishing()) {
                                        // A cp_avatar gift puts the sender's avatar in the left
                                        // slot. The right slot takes the receiver's avatar when
                                        // there is exactly one receiver, and a shared image for
                                        // several. Other gifts play without images added and loop
                                        // from frame 0.
                                        if (gift != null && !TextUtils.isEmpty(gift.gift_scene) && gift.gift_scene.equals("cp_avatar")) {
                                            final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            if (!TextUtils.isEmpty(gift.avatar)) {
                                                dynamicEntity.addImage(gift.avatar, "left");
                                            }

                                            if (gift.receivers != null) {
                                                if (gift.receivers
                                                        .size() == 1) {
                                                    dynamicEntity.addImage(gift
                                                            .receivers.get(0).avatar_small, "right");
                                                } else {
                                                    dynamicEntity.addImage("http://cdn.example/default/cp-multi.png", "right");
                                                }
                                            }
                                            final SVGADrawable drawable = new SVGADrawable(svgaVideoItem, dynamicEntity);
                                            if (svgaImageView != null) {
                                                svgaImageView.setImageDrawable(drawable);
                                                svgaImageView.r();
                                            }
                                        } else if (svgaImageView != null) {
                                            svgaImageView.setVideoItem(svgaVideoItem);
                                            svgaImageView.v(0, true);
                                        }

                                    }
                                }

                                public void onError() {
                                }
                            }, null);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void changeProgress(SongEntity song, int position) {
        if (this.agoraManager != null && this.musicPanelDialog != null) {
            // A paused track resumes rather than restarting. A new track starts only when nothing
            // is playing. In every case the mixing position is then moved to the requested point.
            if (this.isMusicPaused) {
                this.agoraManager.getEngine().resumeAudioMixing();
                this.isMusicPaused = false;
            } else if (!this.isMusicPlaying && song != null) {
                // indexOf returns -1 when the song is not in the local list.
                this.currentSongIndex = this.songList.indexOf(song);
                this.currentSong = song;
                startAudioMixing2(song);
                scheduleUpdateRunnable();
            }
            this.agoraManager.getEngine().setAudioMixingPosition(position);
            if (this.musicPanelDialog != null) {
                this.runOnUiThread(() -> updateMusicTime(position));
            }
        }
    }

    @Override
    public void channelJoinSuccess(String data) {
        super.channelJoinSuccess(data);
        if (!this.isFinishing()) {
            this.runOnUiThread(this::reloadRoom);
        }
    }

    @OnClick({R.id.img_close, R.id.img_mic})
    public void closeImageClick(View v) {
        if (v.getId() == R.id.img_close) {
            if (this.svgaImageView != null && this.svgaImageView.i()) {
                this.svgaImageView.x();
            }

            if (this.roomInfo == null) {
                return;
            }
            final String liveType = this.roomInfo.room_mode;
            (new CloseMyRoomDialog(this, liveType, new CloseMyRoomDialog
                    .ActionListener() {
                    @Override
                    public void showClickFun(int position) {
                        handleLiveAction(position);
                    }
            })).showDialog();
        }
    }

    public void closeLiveClick() {
        // canInteract is checked twice, so the inner check is always true. Users who can interact
        // must confirm before leaving. Others leave at once, and a slot holder only releases the
        // slot, without the leaveLive call.
        if (this.canInteract() && !TextUtils.isEmpty(channelId)) {
            if (this.canInteract()) {
                (new SelectDialog(this)).setContentTitle("Quit Broadcast?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                if (findMySlotIndex() != -1) {
                                    // Slot numbers sent to the server are one-based, so index 0
                                    // becomes slot 1.
                                    presenter.loadSlots(channelId, findMySlotIndex()
                                            + 1, false);
                                }
                                presenter.leaveLive(channelId, false);
                                exitRoom();
                            }
                            public void leftClick() {
                            }
                        }).showDialog();
            }
        } else {
            if (this.findMySlotIndex() != -1) {
                this.presenter.loadSlots(this.channelId,
                        this.findMySlotIndex() + 1, false);
                this.exitRoom();
            } else {
                this.presenter.leaveLive(this.channelId, false);
                this.exitRoom();
            }
        }
    }

    @Override
    public void showGiftContact(final ContactEntity contactEntity) {
        if (!this.isFinishing()) {
            // Any previous contact dialog of the same kind is dismissed first, so only one stays
            // open.
            if (contactEntity.vip_show_level > 0 || contactEntity.vip_show_level == -1) {
                if (this.audioVipDialog != null) {
                    this.audioVipDialog.dismiss();
                    this.audioVipDialog = null;
                }
                this.audioVipDialog = (new AudioVipBottomDialog(this,
                        this.roomInfo.live_type, isContactOnSlot(contactEntity),
                        contactEntity.my_role, this.findSlotByGuid(contactEntity),
                        contactEntity, new AudioVipBottomDialog.ActionListener() {
                    public void showClickFun(int position, ContactEntity contactEntity2) {
                        onContactSelected(contactEntity, position, contactEntity2);
                    }
                }));
                this.audioVipDialog.showDialog();
            } else {
                if (this.audioBottomDialog != null) {
                    this.audioBottomDialog.dismiss();
                    this.audioBottomDialog = null;
                }

                this.audioBottomDialog = (new AudioBottomDialog(this,
                        this.roomInfo.live_type, isContactOnSlot(contactEntity),
                        contactEntity.my_role, this.findSlotByGuid(contactEntity),
                        contactEntity, new AudioBottomDialog.ActionListener() {
                    public void showClickFun(int position, ContactEntity contactEntity2) {
                        onContactClicked(contactEntity, position, contactEntity2);
                    }
                }));
                this.audioBottomDialog.showDialog();
            }
        }
    }

    public void setMuteByHost(boolean muteByHost, boolean force) {
        int mySlotIndex = this.findMySlotIndex();
        SlotsDetailEntity slotsDetail = this.agoraManager.slotsDetail;
        // Bounds and null checks keep the slot lookup safe when this user has no slot. The slot
        // user itself must be non-null.
        if (slotsDetail != null && mySlotIndex >= 0 && slotsDetail.slots != null && slotsDetail.slots.size() > mySlotIndex) {
            this.agoraManager.slotsDetail.slots.get(mySlotIndex).user.mute_by_host = muteByHost ? 1 : 0;
            this.applySlotMuteState(this.agoraManager.slotsDetail, muteByHost, force);
            ChatTxtEntity chatEntity = new ChatTxtEntity();
            chatEntity.type = 7;
            chatEntity.rgb = "#ec5a5d";
            chatEntity.content = this.getString(muteByHost ? R.string.muted_by_host : R.string.unmuted_by_host);
            this.addChatMessage(chatEntity);
            // Being unmuted by the host still keeps the local stream muted while the room-wide
            // host mute is active.
            if (!muteByHost) {
                if (this.roomInfo.hostMute) {
                    this.agoraManager.muteLocalAudioStream(true);
                    BillingLogUtils.logEvent(this, "muteLocalAudioStream", "all", false, this.channelId, "by-host");
                }
            }
        }

    }

}
