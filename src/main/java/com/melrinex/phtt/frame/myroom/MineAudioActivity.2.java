package com.melrinex.phtt.frame.myroom;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.HIstoryRaffleWinDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialogkt.RoomLevelUpgradeDialog;
import com.melrinex.phtt.views.dialogkt.WebViewKtDialog;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import listener.DialogClickListener;
import listener.RoomEventListener;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.referral.BranchError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.opensource.svgaplayer.SVGAParser;
import app.model.JoinEvent;
import slotevent.PrizeEvent;

import app.livestream.LiveStreamPresenter;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import callback.LongCallback;
import permission.PermissionCodes;
import app.ui.base.HttpCallback;
import debugtools.DebugConfig;

import app.channel.api.GiftRoomView;
import app.channel.api.ChannelApi;

/**
 * Live audio room screen: keeps the room state in roomInfo, the RTM channel and slot state through
 * agoraManager, and the wheel, gift, music and join-animation dialogs built over them.
 */
public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {
    public BroadCastJoinEntity roomInfo;
    private ChannelApi roomApi;

    private String channelId;
    private GiftBottomMyRoomDialog giftDialog;
    private boolean isMicOn;
    private String avatarUrl;
    private long lastClickTime = 0L;

    private MusicPanelDialog musicPanelDialog;
    private SongEntity currentSong;
    private List<SlotEntity> slotList;

    private List<SongEntity> songList;
    ShareDialog shareDialog2;
    SVGAParser animator;
    private List giftList;
    private LuckyWheelDialog luckyWheelDialog;
    private int retryCount;
    private boolean followed;
    private Gson gson;
    private LiveCastSelectDialog autoMicDialog;
    private BranchBottomDialog branchDialog;
    public boolean hostPresent;
    private List audienceIds = new ArrayList<>();
    private int pendingSlot;
    private boolean initialized;
    HIstoryRaffleWinDialog raffleWinDialog;
    private long gameId = 0L;
    private SudGameViewModel sudGameViewModel;

    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    @BindView(R.id.right_button)
    RoomRightView rightView;
    @BindView(R.id.internet_error)
    TextView internet_error;

    private void showRoomLevelUpgrade(RoomLevelEntity body) {
        if (isFinishing() || body == null) return;
        new RoomLevelUpgradeDialog(body.level).showNow(getSupportFragmentManager(), "room_level_upgrade");
    }

    private void initRtm() {
        animator = new SVGAParser(this);
        // Debug logging is only enabled when the blankj d_2.f() check passes.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            DebugConfig.INSTANCE.setEnabled(true);
        }
        setupSvgaViews();
    }

    private void openWebGame(final String type) {
        if (isFinishing() || roomInfo == null) {
            return;
        }
        showLoading("");
        addSubscription(this.roomApi.updateChannelType(type, this.roomInfo.channel_id), new HttpCallback<HttpResult<PrizeEntity>>() {
            @Override
            protected void onFail(String str) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(str);
            }

            @Override
            protected void onSuccess(HttpResult<PrizeEntity> httpResult) {
                MineAudioActivity.this.hideLoading();
                if (httpResult != null && !TextUtils.isEmpty(httpResult.data.game_url)) {
                    WebViewKtDialog webViewKtDialog = new WebViewKtDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("URL_LINK", httpResult.data.game_url);
                    bundle.putString("NAME_TYPE", type);
                    webViewKtDialog.setArguments(bundle);
                    webViewKtDialog.showNow(MineAudioActivity.this.getSupportFragmentManager(), "WEB_VIEW");
                }
            }
        });
    }

    private void onWheelUpdate(final String string, final int i) {
        WheelEntity wheel = gson.fromJson(string, WheelEntity.class);
        if (wheel == null) return;

        // A local copy of roomInfo is taken so the null check and the writes below use the same
        // object.
        final BroadCastJoinEntity roomInfo = this.roomInfo;
        if (roomInfo == null) return;

        // Type 1 updates the lucky wheel and type 2 the gem wheel. Any other value changes
        // neither, but the UI, any open dialog and the countdown are still refreshed.
        if (i == 1) {
            roomInfo.wheel_status = 1;
            roomInfo.wheel_info = wheel;
        } else if (i == 2) {
            roomInfo.gem_wheel_status = 1;
            roomInfo.gem_wheel_info = wheel;
        }

        rightView.setWheelUi(roomInfo);

        if (luckyWheelDialog != null) {
            luckyWheelDialog.updateWheelData(wheel);
        }

        // The countdown only starts for a positive end_time. A value of 0 means no deadline is
        // known.
        if (wheel.end_time > 0L) {
            startFiveTimeCountdown(wheel.end_time);
        }
    }

    private void joinRtmChannel() {
        if (isRoomDataReady()) {
            agoraManager.setRtmListener(this);
            agoraManager.joinRtm(roomInfo.channel_id, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void obj) {
                    // A successful join resets the retry counter, so later failures start counting
                    // from zero again.
                    MineAudioActivity.this.retryCount = 0;
                    MineAudioActivity.this.followed = true;
                    // The two network notices are queued before the welcome line, so they appear
                    // above it in the chat. An empty welcome_msg falls back to the built-in
                    // greeting.
                    agoraManager.addComments(buildNetworkMessage(MineAudioActivity.this, 10));
                    agoraManager.addComments(buildNetworkMessage(MineAudioActivity.this, 13));
                    if (MineAudioActivity.this.roomInfo != null) {
                        agoraManager.addComments(buildMessage(1002, TextUtils.isEmpty(roomInfo.welcome_msg) ? "Welcome everyone!Let's chat and have fun together." : roomInfo.welcome_msg));
                    }
                    // onConnected only runs from here when hostPresent is false.
                    if (!MineAudioActivity.this.hostPresent) {
                        MineAudioActivity.this.onConnected();
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (MineAudioActivity.this.isFinishing()) {
                        return;
                    }
                    ChatStatUtils.reportError(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                    // Error code 102 reloads the room data. Every other failure retries entering
                    // the room. Nothing is retried once the activity is finishing.
                    if (errorInfo.getErrorCode() == 102) {
                        MineAudioActivity.this.retryLoadRoomData();
                    } else {
                        MineAudioActivity.this.retryEnterRoom();
                    }
                }

            });
        }
    }

    private void scrollChatToBottom() {
        if (isFinishing()) {
            return;
        }
        if (chatRv.getAdapter() != null) {
            // On an empty adapter this scrolls to position -1.
            chatRv.scrollToPosition(chatRv.getAdapter().getItemCount() - 1);
        }
    }

    private void showGiftDialog(final ContactEntity contactEntity, ContactEntity contactEntity2) {
        // The previous gift dialog is dismissed and cleared, so only one is ever attached.
        if (this.giftDialog != null) {
            this.giftDialog.dismissDialog();
            this.giftDialog = null;
        }
        prepareGiftDialog();
        GiftBottomMyRoomDialog giftBottomDialog = new GiftBottomMyRoomDialog(this, this.roomInfo.is_charge, 1, this.roomInfo.channel_id, this.giftList, (giftDetailEntity, editEntity, imagePickList, videoPickList) ->
                this.sendGiftToUser(contactEntity, giftDetailEntity, editEntity, imagePickList, videoPickList));

        this.giftDialog = giftBottomDialog;
        giftBottomDialog.show();
    }

    private void joinWheel3(int i) {
        showLoading("");
        // Type 1 calls fetchChannelUsers and any other value calls fetchChannelMeta. Both return a
        // WheelEntity used to mark the user as joined.
        addSubscription(i == 1 ? this.roomApi.fetchChannelUsers(this.roomInfo.channel_id) : this.roomApi.fetchChannelMeta(this.roomInfo.channel_id), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String str) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(str);
            }

            @Override
            public void onOtherFail(String str) {
                MineAudioActivity.this.hideLoading();
                new SelectDialog(MineAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        if (MineAudioActivity.this.luckyWheelDialog != null) {
                            MineAudioActivity.this.luckyWheelDialog.dismiss();
                            MineAudioActivity.this.luckyWheelDialog = null;
                        }
                        Intent intent = new Intent(MineAudioActivity.this, CoinBuyActivity1.class);
                        MineAudioActivity.this.startActivity(intent);
                    }
                }).setTitle(str).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> httpResult) {
                MineAudioActivity.this.hideLoading();
                // The joined state and countdown are only applied while the wheel dialog is still
                // open. A success after it closes only hides the loading indicator.
                if (MineAudioActivity.this.luckyWheelDialog != null) {
                    MineAudioActivity.this.luckyWheelDialog.updateWheelJoined();
                    if (httpResult.data.end_time > 0L) {
                        MineAudioActivity.this.startFiveTimeCountdown(httpResult.data.end_time);
                    }
                }
            }
        });
    }

    private void onMenuItemClick(int i) {
        if (i == 0) return;
        if (i != 1) {
            if (i == 2) {
                // Running full-screen SVGA animations are stopped before opening the management
                // screen.
                if (this.svgaImageView != null && this.svgaImageView.i()) {
                    this.svgaImageView.x();
                }
                if (this.joinSvagFull != null && this.joinSvagFull.i()) {
                    this.joinSvagFull.x();
                }
                Intent intent = new Intent(this, MineManageActivity.class);
                intent.putExtra("LIVE_INFO", this.roomInfo);
                intent.putStringArrayListExtra("LIST_UIDS", (ArrayList) audienceIds);
                startActivity(intent);
            }
        } else {
            isMicOn = true;
            rightView.setMusic_layout(0);
            // From API 33 the music panel only opens once audio permissions are granted (request
            // code 117). Before that it opens directly.
            if (Build.VERSION.SDK_INT >= 33) {
                if (hasPermissions(PermissionCodes.AUDIO_PERMISSIONS, 117)) {
                    showMusicPanel();
                }
            } else {
                showMusicPanel();
            }
        }
    }

    private void startWheel(int i3, String str, boolean z) {
        showLoading("");
        // Type 2 starts the gem wheel and any other value starts the lucky wheel. The boolean is
        // sent as 1 or 0.
        addSubscription(i3 == 2 ? this.roomApi.startGemWheel(this.roomInfo.channel_id, str, z ? 1 : 0) : this.roomApi.startLuckyWheel(this.roomInfo.channel_id, str, z ? 1 : 0), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String str2) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(str2);
            }

            @Override
            public void onOtherFail(String str2) {
                MineAudioActivity.this.hideLoading();
                new SelectDialog(MineAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        if (MineAudioActivity.this.luckyWheelDialog != null) {
                            MineAudioActivity.this.luckyWheelDialog.dismiss();
                            MineAudioActivity.this.luckyWheelDialog = null;
                        }
                        Intent intent = new Intent(MineAudioActivity.this, CoinBuyActivity1.class);
                        Bundle bundle = new Bundle();
                        // type 1 is passed to the coin store here, unlike the join failure path,
                        // which sends no extras.
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        MineAudioActivity.this.startActivity(intent);
                    }
                }).setTitle(str2).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> httpResult) {
                MineAudioActivity.this.hideLoading();
                // The announcement uses message type 306 for the gem wheel and 304 for the lucky
                // wheel. It is both sent to the channel and added locally, because the sender's
                // own message is added locally rather than received back.
                JsonObject sendMsg = MessageUtils.getSendMsg(MineAudioActivity.this, i3 == 2 ? "I started the Gem Wheel.Join now >" : "I started the Lucky Wheel.Join now >", i3 == 2 ? 306 : 304);
                if (sendMsg != null) {
                    agoraManager.sendText(sendMsg);
                    MineAudioActivity mineAudioActivity = MineAudioActivity.this;
                    mineAudioActivity.addLocalMessage(sendMsg.toString());
                }
                // roomInfo is updated before showLuckyWheel so the dialog opens with the new wheel
                // data and an active status.
                if (i3 == 2) {
                    BroadCastJoinEntity broadCastJoinEntity3 = MineAudioActivity.this.roomInfo;
                    broadCastJoinEntity3.gem_wheel_info = httpResult.data;
                    broadCastJoinEntity3.gem_wheel_status = 1;
                } else {
                    BroadCastJoinEntity broadCastJoinEntity45 = MineAudioActivity.this.roomInfo;
                    broadCastJoinEntity45.wheel_info = httpResult.data;
                    broadCastJoinEntity45.wheel_status = 1;
                }
                MineAudioActivity.this.showLuckyWheel(i3);
            }
        });
    }

    private void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] infoArr) {
        if (liveSlotLayout == null || isFinishing()) return;

        // roomInfo is not null-checked here, so this must only run after room data has loaded.
        List<SlotEntity> slots = roomInfo.slots;
        if (slots == null || slots.isEmpty() || agoraManager == null) return;

        for (int i = 0; i < infoArr.length; i++) {
            IRtcEngineEventHandler.AudioVolumeInfo info = infoArr[i];
            // A uid of 0 is replaced with the current user's id, so the local speaker is matched
            // against the slots like everyone else.
            if (info.uid == 0) info.uid = userInfo.id;

            int slotIndex = findSlotIndexByUid(slots, info.uid);
            // Speakers who hold a slot are skipped. Only uids with no slot are recorded, logged,
            // and muted when mute_remote_audio is 1.
            if (slotIndex != -1) continue;

            // audienceIds holds distinct uid strings. It is passed to MineManageActivity as
            // LIST_UIDS.
            if (!audienceIds.contains(String.valueOf(infoArr[i].uid))) {
                audienceIds.add(String.valueOf(infoArr[i].uid));
            }

            BillingLogUtils.recordSpeaker(String.valueOf(infoArr[i].uid), roomInfo.channel_id);
            if (roomInfo.mute_remote_audio == 1) {
                agoraManager.getEngine().muteRemoteAudioStream(infoArr[i].uid, true);
                BillingLogUtils.logAudioAction(this, "muteRemoteAudioStream", String.valueOf(infoArr[i].uid), true, channelId, "speaker no slot");
            }
        }
    }

    private void updateNetworkError(int i, int i2, int i3) {
        if (isFinishing()) return;
        // Network quality is only shown for the current user. Any other uid is ignored.
        if (i != UserPrefs.getUserInfo(this).id) return;

        // The banner shows when either the uplink or the downlink value is 5 or 6. Any other pair
        // of values hides it.
        if (i2 == 5 || i3 == 5 || i2 == 6 || i3 == 6) {
            internet_error.setVisibility(View.VISIBLE);
        } else {
            internet_error.setVisibility(View.GONE);
        }
    }

    private void exitRoom() {
        // While a game is active, exitGame is sent first, then exitRoom2 runs 500 ms later instead
        // of finishing at once. The early return stops finishActivity from also running right
        // away.
        if (gameId != 0L && sudGameViewModel != null) {
            sudGameViewModel.exitGame(UserPrefs.getGuid(this));
            ThreadUtils.runOnUiThreadDelayed(() -> exitRoom2(), 500L);
            return;
        }
        finishActivity();
    }

    private void refreshMusicPanel() {
        musicPanelDialog.updateDialog(currentSong, songList);
        musicPanelDialog.isPlaying(true);
    }

    private void onRaffleWin(PrizeEvent prizeEvent) {
        if (isFinishing()) return;

        // Any earlier win dialog is dismissed, so only the latest prize is shown.
        if (raffleWinDialog != null) {
            raffleWinDialog.dismiss();
            raffleWinDialog = null;
        }
        raffleWinDialog = new HIstoryRaffleWinDialog(this, prizeEvent.prize);
        if (isFinishing()) return;

        // BadTokenException is swallowed because the window can go away between the isFinishing
        // check and showing the dialog.
        try {
            raffleWinDialog.showDialog();
        } catch (WindowManager.BadTokenException ex) {
            // ignored
        }

        // Only prize types above 0 are announced to the room. The announcement also needs
        // roomInfo.user_info to be present.
        if (getPrizeType(prizeEvent.prize) > 0) {
            JsonObject sendMsg = null;
            if (roomInfo != null && roomInfo.user_info != null) {
                sendMsg = MessageUtils.getSendMsg(this,
                        String.format(getString(R.string.won_lucky_raffle),
                                UserPrefs.getUserInfo(this).username,
                                prizeEvent.prize.title),
                        7);
            }
            if (sendMsg != null) {
                agoraManager.sendText(sendMsg);
                addLocalMessage(sendMsg.toString());
            }
        }
    }

    private void onJoinEvent(JoinEvent joinEvent) {
        // If entrance_switch is not 1, join effects still play for the current user's own entrance
        // or for vip_level 5 and above. Everyone else is filtered out.
        if (roomInfo.entrance_switch != 1
                && !joinEvent.joinAnim.guid.equals(UserPrefs.getGuid(this))
                && joinEvent.joinAnim.vip_level < 5) {
            return;
        }
        switch (joinEvent.type) {
            case 1:
            case 0:
                // Types 0 and 1 only animate while the window's decor view is visible. file_type 4
                // goes to Lottie, and every other file_type goes to joinRootLayout.
                if (!TextUtils.isEmpty(joinEvent.getJoinAnim().img_url) && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    if (joinEvent.joinAnim.file_type == 4) {
                        playLottieAnim(joinEvent.getJoinAnim());
                    } else {
                        joinRootLayout.loadGift(joinEvent.getJoinAnim());
                    }
                }
                break;
            case 2:
                if (TextUtils.isEmpty(joinEvent.getJoinAnim().img_url)) {
                    break;
                }
                // For type 2, only file_type 2 and 3 do anything. Any other type with an image URL
                // is silently dropped.
                if (joinEvent.joinAnim.file_type == 2) {
                    showMessageIfAlive(joinEvent.getJoinAnim().img_url, joinEvent.getJoinAnim().avatar);
                } else if (joinEvent.joinAnim.file_type == 3) {
                    handleImageFile(joinEvent.getJoinAnim().img_url, joinEvent.getJoinAnim().file_type_md5, joinEvent.getJoinAnim().avatar);
                }
                break;
            default:
                break;
        }
    }

    private void playLottieAnim(JoinAnimEntity joinAnimEntity) {
        if (isFinishing() || TextUtils.isEmpty(joinAnimEntity.img_url)) return;

        // The activity is held weakly so a slow Lottie load can finish after the screen is gone
        // without keeping it alive.
        WeakReference weakReference = new WeakReference(this);
        com.airbnb.lottie.LottieTask animTask = com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, joinAnimEntity.img_url, joinAnimEntity.img_url);
        animTask.d(composition -> MineAudioActivity.onLottieLoaded(this, weakReference, joinAnimEntity, (com.airbnb.lottie.LottieComposition) composition));

        // The failure listener is only attached when the blankj d_2.f() check passes, so in other
        // builds load errors produce no callback.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            animTask.c(error -> MineAudioActivity.onLottieError((Throwable) error));
        }
    }

    private void joinSafely(String str, String str2) {
        try {
            // Exceptions from message handling are caught and printed so one bad RTM message
            // cannot crash the room.
            if (!isFinishing()) {
                handleRtmMessage(str, str2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadBitmap(String str, Object o, Target r3, final LongCallback callback, String str2) {
        Glide.with(this).m().M0(str2).H0(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File file, Object obj, Target r5, DataSource dataSource, boolean z) {
                try {
                    // A decode failure reports null to the callback, the same as a load failure.
                    // Returning false lets Glide continue its default handling.
                    Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                    callback.invoke(bitmapDecodeFile);
                } catch (Exception unused) {
                    callback.invoke(null);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException loadException, Object obj, Target r4, boolean z) {
                callback.invoke(null);
                return false;
            }
        }).Q0();
    }

    private void showAutoMicDialog() {
        // Guests, users already seated, and rooms with no free slot never get the auto-mic prompt.
        // The seat checks read agoraManager.slotsDetail, not roomInfo.slots.
        if (isFinishing() || findMySlotIndex() != -1 || !hasEmptySlot() || userInfo == null || userInfo.is_guest != 0) {
            return;
        }
        // The prompt is also suppressed for my_role 3 and slot_model 5.
        if (roomInfo.my_role == 3 || roomInfo.slot_model == 5) {
            return;
        }
        // Any earlier prompt is dismissed first, so at most one auto-mic dialog is shown at a
        // time.
        if (autoMicDialog != null) {
            autoMicDialog.dismiss();
            autoMicDialog = null;
        }
        autoMicDialog = new LiveCastSelectDialog(this).setContentTitle(getString(R.string.family_auto_mic)).setListener(new LiveCastSelectCallback(this));
        if (autoMicDialog == null || isFinishing()) {
            return;
        }

        autoMicDialog.setRightTitle("Join");
        autoMicDialog.showDialog();
    }

    private void shareLink(String str, BranchError BranchError) {
        // This, shareToMessenger and loadCoverImage only act when the BranchError argument is null.
        if (BranchError != null) return;
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(str)).build();
        shareDialog2.show(shareLinkContent);
    }

    private void handleImageFile(String url, String str2, String str3) {
        avatarUrl = str3;
        // avatarUrl is stored even when playback is skipped.
        if (isFinishing() || url.isEmpty()) {
            return;
        }
        playVapAnimation(url, str2);
    }

    private SlotEntity findSlotByGuid(String str) {
        if (slotList == null) return null;

        for (SlotEntity entity : slotList) {
            SlotUserEntity uInfo = entity.user;

            // The guid is not null-checked here, unlike in findMySlotIndex.
            if (uInfo != null && uInfo.guid.equals(str)) {
                return entity;
            }
        }
        return null;
    }

    private void shareToMessenger(String url, BranchError BranchError) {
        if (BranchError != null) return;
        // Sharing to Messenger is skipped when the Messenger app is not installed.
        if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.sendToMessenger(this, url);
        }
    }

    private boolean hasEmptySlot() {
        SlotsDetailEntity detail = agoraManager.slotsDetail;
        if (detail == null) return false;

        List<SlotEntity> slots = detail.slots;
        if (slots == null) return false;

        for (SlotEntity slot : slots) {
            if (slot == null) continue;
            // A slot counts as free only when it has no user and a non-empty slot_number. Null
            // entries in the list are skipped.
            if (slot.user == null && !TextUtils.isEmpty(slot.slot_number)) {
                return true;
            }
        }
        return false;
    }

    private void loadCoverImage(MomentDetailEntity momentDetailEntity, String str, BranchError BranchError) {
        if (BranchError != null) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(momentDetailEntity.cover_image)).build();
        // CallerThreadExecutor delivers the decoded image on whatever thread the pipeline finishes
        // on.
        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                .subscribe(new ShareStorySubscriber(this, str), CallerThreadExecutor.getInstance());
    }

    private int findMySlotIndex() {
        SlotsDetailEntity detail = agoraManager.slotsDetail;
        if (detail == null) return -1;

        List<SlotEntity> slots = detail.slots;
        if (slots == null) return -1;

        for (SlotEntity slot : slots) {
            // Slots with no user or no guid are skipped, so an unassigned seat never counts as the
            // current user's seat.
            if (slot.user == null || slot.user.guid == null) continue;
            if (!slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) continue;
            if (TextUtils.isEmpty(slot.slot_number)) continue;

            // slot_number is 1-based, so slot "3" gives index 2. A non-numeric slot_number throws
            // NumberFormatException here, because only empty strings are skipped above.
            return Integer.parseInt(slot.slot_number) - 1;
        }
        return -1;
    }

    private void initOnce() {
        // The initialized flag makes the network error dialog show at most once per activity.
        if (initialized || isFinishing()) return;
        showNetworkErrorDialog();
        initialized = true;
    }
}
