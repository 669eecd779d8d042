/*
 * Runs a live voice room that embeds a game. On entry it sets up the room views, joins the RTC
 * channel and then the RTM channel, and handles each incoming RTM message by its op code, updating
 * the danmu overlay, mic slots, gift effects and room settings. roomEntity holds the bound room
 * and its slot list, while agoraManager.slotsDetail holds a versioned slot snapshot that the slot
 * lookups such as getMySlotPosition read; server replies arrive through the show* callbacks and
 * update both. Gift effects play as SVGA animations or as VAP videos cached in the gift cache
 * directory, which must match their md5 before they play. initView must run first, since it
 * creates the lists, the Gson instance and the event bus registration that the other methods use;
 * resources are released once, in onPause when finishing or otherwise in onDestroy.
 */
package com.melrinex.phtt.frame.sud;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.SendBagEntity;
import com.melrinex.phtt.bean.SendGiftEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SudGameStateChange;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.ChatListActivity;
import com.melrinex.phtt.frame.myroom.TreasuryBoxActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.FileDigest;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.utils.GameEventTracker;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.LocaleUtils;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.StatusBarUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.AudioCloseMicDialog;
import com.melrinex.phtt.views.dialog.AudioVipBottomDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiBannerBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiMallBannerBottomDialog;
import com.melrinex.phtt.views.dialog.FirstTopUpDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.mic.AudioRoomGameMicView;
import com.melrinex.phtt.views.mic.SceneRoomMicWrapView;
import com.melrinex.phtt.views.pwindow.TiptopPopwindow;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import config.AppSettings;
import permission.PermissionCodes;

import com.tencent.qgame.animplayer.util.ScaleType;

import app.model.ChatClickEvent;
import app.model.FinishEvent;
import app.model.GiftRefreshEvent;
import app.model.JoinEvent;
import app.model.KickSlotEvent;
import app.model.LiveFollowEvent;
import app.model.LiveRoomUpdateEvent;
import app.model.LiveStatusEvent;
import app.model.MuteSlotEvent;
import app.model.NewMessageEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotClickEvent;

import app.ui.base.HttpCallback;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.live.presenter.LiveRoomPresenter;

import app.api.RemoteApi;

import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;

import tech.renlefen.mgp.SudMGPWrapper.model.GameViewInfoModel;

import kotlin.jvm.functions.Function1;

public class SudNewGameActivity extends LiveBaseActivity<LiveRoomPresenter> implements GiftRoomView, SoftKeyboardHelper.KeyboardListener, RoomEventListener {
    //自己在麦位上
    private boolean joinedAudioSlot;
    /**
     * True once joinRtmIfReady finds the app already has an RTM session; while it is set,
     * onRtmLoginSuccessEvent ignores further login events.
     */
    private boolean rtmLoggedIn;
    /**
     * Set when joinRtmChannel succeeds. After that, retryJoinRtm stops retrying, and
     * updateSubscribedPeers starts subscribing slot users' online status.
     */
    private boolean rtmJoined;
    /**
     * When true, onDestroy leaves the Agora service running instead of stopping it.
     */
    private boolean keepServiceRunning;
    /**
     * Gift whose VAP video is being played. The fetchImage callback in initVapAnim reads its
     * avatar and receivers, so callers assign it before calling playVapGift.
     */
    private GiftDetailEntity vapGift;
    /**
     * Counts consecutive failures; retryLogin and retryJoinRtm each stop at 10 and then show the
     * login error dialog.
     */
    private int loginRetryCount;
    private int joinRetryCount;
    /**
     * Wall-clock time taken in initView. Room events of types 3 to 5 that arrive within 3000 ms of
     * it are logged but not acted on.
     */
    private long startTime;
    private SVGAParser svgaLoader;
    private com.google.gson.Gson gson;
    private SelectDialog noticeDialog;
    @BindView(R.id.flayout_broadcast)
    BroadInfoRootLayout broadInfoRootLayout;
    private SelectDialog inviteGuestDialog;
    private GiftBottomMyRoomDialog giftDialog;
    private BranchBottomDialog shareDialog;
    private ShareTimeLineDialog timeLineShareDialog;
    ShareDialog facebookShareDialog;
    @BindView(R.id.game_container)
    FrameLayout gameContainer;
    @BindView(R.id.llayout_golab_info)
    GolabInfoRootLayout golabInfoRootLayout;
    private AudioBottomDialog audioBottomDialog;
    private AudioVipBottomDialog audioVipBottomDialog;
    @BindView(R.id.img_avtar)
    ImageView img_avtar;
    @BindView(R.id.img_billboard)
    ImageView img_billboard;
    @BindView(R.id.img_dm)
    ImageView img_dm;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    private ChannelApi roomApi;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    private SudGameViewModel gameViewModel;
    @BindView(R.id.view_secne)
    SceneRoomMicWrapView micView;
    @BindView(R.id.danmu_view)
    SnakesDanMuView muView;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    private SoftKeyboardHelper keyboardWatcher;
    private PwdDialog pwdDialog;
    /**
     * Read from the intent's "type" extra and 0 when absent. In initRoom, 0 joins anew, 4 resumes
     * from the running service and any other value finishes; canManageRoom also treats 1 as a
     * manager.
     */
    private int roomType;
    /**
     * Channel of the bound room. initRoom first sets it from the "channel" extra, and
     * bindRoomEntity or showGiftBroadcast overwrite it with the room's channel_id.
     */
    private String channelId;
    @BindView(R.id.red_bag)
    RedBagInfoRootLayout redBagInfoRootLayout;
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.host_id)
    TextView roomId;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    private Bundle intentExtras;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    /**
     * The bound room. RTM messages and room update events change its fields in place, so it is the
     * live view of the room's settings and slots.
     */
    public BroadCastJoinEntity roomEntity;
    /**
     * Set when onPause has already released resources and stopped the services, so that onDestroy
     * does not stop them a second time.
     */
    private boolean finishedOnPause;
    @BindView(R.id.top_bar)
    LinearLayout top_bar;
    @BindView(R.id.upgrade_root)
    UpgradeInfoRootLayout upgrade_root;
    /**
     * client_message_id values of op 510 messages already handled. A repeated id is dropped; the
     * list only grows.
     */
    private List handledMessageIds;
    @BindView(R.id.playerView)
    AnimView vapAnim;
    /**
     * Receiver list for the gift dialogs, rebuilt by refreshHostList with the user's own synthetic
     * entry first.
     */
    private List hostSlotList;
    private List pendingSlots;
    /**
     * Slots whose users this client muted locally through profile action 7. It holds at most one
     * entry per guid, and onMuteClick reads it to keep those users muted.
     */
    private List mutedSlots;
    /**
     * Never cleared, so onConnectionLost shows the network dialog at most once for this activity.
     */
    private boolean networkErrorShown;
    /**
     * Parsed from roomEntity.game_id in bindRoomEntity. A value above 0 makes updateStatusBar hide
     * the navigation bar.
     */
    private long gameId = 0;
    private String inputText = "";
    private long lastClickTime = 0;
    /**
     * Uids, as strings, of speakers muted by muteUnknownSpeakers because they hold no slot; a
     * LiveRoomUpdateEvent with code 1001 removes one.
     */
    private List mutedUids = new ArrayList<>();
    private int pendingCount = 0;
    /**
     * Guids with an active RTM online-status subscription. It grows only when a subscribe call
     * succeeds and shrinks only when an unsubscribe call succeeds.
     */
    private Set subscribedPeers = new HashSet<>();
    private List unusedList = new ArrayList<>();
    private EmojiMallBannerBottomDialog emojiMallDialog = null;
    private EmojiBannerBottomDialog emojiBannerDialog = null;
    /**
     * Toggled by onDmClick; while false, incoming chat text is not shown as danmu.
     */
    private boolean danmuVisible = true;
    /**
     * Receivers for sendGiftToAll. Both lists are reused across sends and cleared at the start of
     * each one.
     */
    List selectedUserIds = new ArrayList<>();
    List selectedGiftList = new ArrayList<>();
    private long lastTickTime = 0;
    /**
     * Time in seconds of the last accepted onFunCenterClick, used for its 10 s limit.
     */
    private long lastRefreshTime = 0;
    /**
     * Non-null only while the network error dialog is open; each button and the reconnect handler
     * clear it.
     */
    private NetWorkSelectDialog networkDialog = null;

    //选择用户礼物
    private void sendGiftToGuest(ContactEntity guestEntity, GiftDetailEntity detailEntity, String postscript, List selectUsers, List selectionSlots) {
        // The receiver list holds just the guest's guid, the request is stamped with the current
        // time in seconds, and null is passed where sendGiftToAll passes its filtered gift list.
        List selection = new ArrayList();
        selection.add(guestEntity.guid);
        long currentTimeSeconds = DateUtils.getCurrentTimeSeconds();
        presenter.sendGift(this, roomEntity.channel_id, detailEntity, postscript, selection, null, currentTimeSeconds);
    }

    //房间内礼物余额刷新
    private void updateGiftDialogGold(GiftDetailEntity entity) {
        // Runs on the UI thread through showGiftDetail. The gold value is shown in its string
        // form, and nothing happens when no gift dialog has been opened yet.
        if (giftDialog != null) {
            giftDialog.updateDamion(String.valueOf(entity.gold));
        }
    }

    /**
     * Reached through postLoginError once retryLogin or retryJoinRtm hits its limit. The dialog
     * has a single button whose listener clears the reference and finishes the activity.
     * isFinishing is checked both before the dialog is built and again before it is shown.
     */
    private void showLoginErrorDialog() {
        if (isFinishing()) {
            return;
        }
        loginErrorDialog = new SelectDialog(this).setSignalBtn().setContentTitle(R.string.signal_login_error)
                .setListener(new CloseLiveListener(this));
        if (!isFinishing()) {
            loginErrorDialog.showDialog();
        }
    }

    /**
     * Entry point for joining the RTM channel. It runs after the RTC join, after an RTM login
     * success event, after a reconnect (status 101) and from retryLogin. With an RTM session
     * already up it joins the room's channel at once; otherwise it posts a login request, unless a
     * login is already in progress, and waits for RtmLoginSuccessEvent to call back here.
     */
    private void joinRtmIfReady() {
        if (!isRoomReady()) {
            return;
        }
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new RtmLoginRequestEvent());
            showToast("Connecting chat server...");
        }
    }

    private void acceptRideInvite(BodyEntity bodyEntity) {
        // Called when the user accepts the op 10017 notice. It leaves the channel named in that
        // message and shows a loading indicator until the request succeeds or fails.
        showLoading("");
        request(new RemoteApi().leaveChannel(bodyEntity.channel_id), new HttpCallback<HttpResult>() {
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

    //弹屏显示
    private void showDanmu(ChatTxtEntity chatTxtEntity) {
        // While the toggle is off, messages are dropped, not queued, so turning danmu back on
        // shows only later messages.
        if (danmuVisible) {
            muView.add(chatTxtEntity);
        }
    }

    private void leaveSlot(String id) {
        // Asks the presenter to release the slot the user holds in agoraManager.slotsDetail,
        // passing its one-based number, or -1 when the user holds none. closeLiveClick passes true
        // in the last position where this passes false.
        int slotNum = getMySlotIndex();
        if (roomEntity != null) {
            presenter.loadSlots(channelId, slotNum, false);
        }
    }

    /**
     * Listener for the single-button login error dialog; only leftClick acts, by closing the
     * screen.
     */
    private class CloseLiveListener implements DialogClickListener {
        private SudNewGameActivity newGameActivity;

        private CloseLiveListener(SudNewGameActivity newGameActivity) {
            this.newGameActivity = newGameActivity;
        }

        @Override
        public void leftClick() {
            loginErrorDialog = null;
            this.newGameActivity.finishActivity();
        }

        @Override
        public void rightClick() {
        }
    }

    /**
     * Stops online-status tracking for a user who left a slot (op 10010). Only guids already in
     * subscribedPeers are sent, and the guid leaves the set only when the RTM call succeeds, so
     * after a failure it stays tracked.
     */
    private void unsubscribeExitedUser(ExitSlotEntity entity) {
        if (agoraManager.mRtmClient == null || entity == null || !subscribedPeers.contains(entity.user_id)) {
            return;
        }
        Set<String> peers = new HashSet<>();
        peers.add(entity.user_id);
        agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                subscribedPeers.remove(entity.user_id);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
    }

    /**
     * Used when roomType is 4. Instead of joining again, it takes the live entity the Agora
     * service still holds, registers this activity as the service's RTM and live listener, and
     * binds the room as a fresh join would. Nothing happens if the service holds no room.
     */
    private void resumeLiveFromService() {
        if (agoraManager == null) {
            return;
        }
        roomEntity = agoraManager.getLiveEntity();
        if (roomEntity != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            bindRoomEntity(roomEntity);
        }
    }

    private void initLiveView() {
        // Without the audio permissions the request goes out with code 112 and the input bar stays
        // hidden; onPermissionResult calls initRoom when that code comes back.
        if (checkPermissions(PermissionCodes.AUDIO_PERMISSIONS, 112)) {
            initRoom();
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per activity: from onPause when finishing, or else from onDestroy, but only while
     * this is still registered on the event bus. Unregistering comes last, so the isRegistered
     * check in onDestroy tells whether this already ran.
     */
    private void releaseResources() {
        if (gameViewModel != null) {
            gameViewModel.onDestroy();
        }
        // All peers still tracked are unsubscribed in a single call with no result callback.
        if (subscribedPeers != null && subscribedPeers.size() > 0) {
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(subscribedPeers, null);
        }
        if (keyboardWatcher != null) {
            keyboardWatcher.release();
        }
        if (mutedUids != null) {
            mutedUids.clear();
        }
        if (joinSvagFull != null) {
            joinSvagFull.clear();
        }
        if (svgaImageView != null) {
            svgaImageView.clear();
        }
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        if (inviteGuestDialog != null) {
            inviteGuestDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (giftDialog != null) {
            giftDialog.dismissDialog();
        }
        if (audioBottomDialog != null) {
            audioBottomDialog.dismiss();
        }
        if (emojiMallDialog != null) {
            emojiMallDialog.dismissDialog();
        }
        if (emojiBannerDialog != null) {
            emojiBannerDialog.dismissDialog();
        }
        if (audioVipBottomDialog != null) {
            audioVipBottomDialog.dismiss();
        }
        if (timeLineShareDialog != null) {
            timeLineShareDialog.dismiss();
        }
        if (networkDialog != null) {
            networkDialog.dismiss();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Only state changes about the current user count. When the game reports the player joined,
     * the presenter updates a slot with -1 as the slot number; when the player left and the user
     * still holds a mic slot, that slot is released by its one-based number.
     */
    private void onPlayerStateChanged(SudGameStateChange audioState) {
        if (isFinishing() || audioState == null || audioState.model == null || TextUtils.isEmpty(audioState.userId) || !audioState.userId.equals(UserPrefs.getGuid(this))) {
            return;
        }
        if (audioState.model.isIn) {
            presenter.updateSlot(roomEntity.channel_id, 1, "", roomEntity.my_role, -1, roomEntity.slot_model);
        } else if (getMySlotPosition() != -1) {
            presenter.loadSlots(roomEntity.channel_id, getMySlotIndex(), false);
        }
    }

    private void playVapFile(File file, String md5, AnimView animView) {
        // Playback starts only when the file digest equals the md5 that came with the gift. On a
        // mismatch, such as a corrupt or stale cached file, the gift is logged and not played, and
        // the file is deleted so the next send downloads it again.
        if (FileDigest.INSTANCE.computeFileDigest(file).equals(md5)) {
            runOnUiThread(() -> startVapPlayback(animView, file));
        } else {
            LogUtils.e("md5 is not match, error md5=" + md5);
            FileUtils.delete(file);
        }
    }

    /**
     * Runs the action picked in a profile dialog; entity is the user the dialog was opened for,
     * target is what the dialog passed back. Action 1 lets room managers toggle admin: role 1 asks
     * for confirmation and sends "2", role 4 sends "1" at once. Actions 2 and 4 free the user's
     * slot, then post a block event or send a kick. 3 removes a cohost or invites a guest, 5 opens
     * a gift dialog for this user, 6 opens a report and 7 toggles local muting.
     */
    private void handleAudioAction(ContactEntity entity, int action, ContactEntity target) {
        if (action == 1) {
            if (canManageRoom()) {
                int queryRole = target.query_role;
                if (queryRole == 1) {
                    new SelectDialog(this).setTitle("Remove " + target.username + " as Admin").setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            presenter.lockSlot(target.guid, channelId, target.username, "2");
                        }
                    }).showDialog();
                } else if (queryRole == 4) {
                    presenter.lockSlot(target.guid, channelId, target.username, "1");
                }
            }
        } else if (action == 2) {
            // Only the first slot held by the user is released, by its slot number and the user's
            // RTC uid; break stops the scan there.
            for (SlotEntity slotEntity : roomEntity.slots) {
                SlotUserEntity user = slotEntity.user;
                if (user != null && user.guid.equals(entity.guid)) {
                    presenter.changeSlotState(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                    break;
                }
            }
            // Type 3 reaches onLiveFollowEvent, which blocks or unblocks the target according to
            // relation_status.
            org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(3, target));
        } else if (action == 3) {
            // A user on any slot is removed only after confirmation; for anyone else a type 10
            // event is posted, which onLiveFollowEvent turns into an invite-guest action.
            if (isCohost(entity)) {
                new SelectDialog(this).setContentTitle("Remove " + target.username + " as cohost?").setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        for (SlotEntity slotEntity : roomEntity.slots) {
                            SlotUserEntity user = slotEntity.user;
                            if (user != null && user.guid.equals(entity.guid)) {
                                presenter.changeSlotState(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                                break;
                            }
                        }
                    }

                    @Override
                    public void leftClick() {
                    }
                }).showDialog();
            } else {
                org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(10, target));
            }
        } else if (action == 4) {
            for (SlotEntity slotEntity : roomEntity.slots) {
                SlotUserEntity user = slotEntity.user;
                if (user != null && user.guid.equals(entity.guid)) {
                    presenter.changeSlotState(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                    break;
                }
            }
            presenter.inviteModerator(target, channelId, AppSettings.KICK);
        } else if (action == 5) {
            // hostSlotList is rebuilt before the dialog is built, so it lists the current slots
            // with the user's own entry first.
            refreshHostList();
            giftDialog = new GiftBottomMyRoomDialog(this, roomEntity.is_charge, 1, roomEntity.channel_id, hostSlotList,
                    (gift, postscript, selectUsers, selectionSlots) -> sendGiftToGuest(entity, gift, postscript, selectUsers, selectionSlots));
            // The receiver is preset to this user and their slot, or a null slot if they hold
            // none.
            giftDialog.setReceiver(entity.guid, findSlotOf(entity));
            giftDialog.show();
        } else if (action == 6) {
            new ReportDialog(this, target.guid, 3).showDialog();
            AnalyticsEvents.logUserReport(target.guid, target.username);
        } else if (action == 7) {
            // Flips the mute flag on the target's slot user and applies it to that uid's remote
            // audio. mutedSlots keeps one entry per guid: it is added only when absent on mute and
            // removed on unmute, which onMuteClick relies on to keep these users muted after
            // turning the speaker back on.
            for (SlotEntity slotEntity : roomEntity.slots) {
                SlotUserEntity user = slotEntity.user;
                if (user == null || !user.guid.equals(target.guid)) {
                    continue;
                }
                user.mute_status = !user.mute_status;
                agoraManager.muteRemoteAudioStream(user.mute_status, user.uid);
                if (slotEntity.user.mute_status) {
                    if (findSlotByGuid(target.guid) == null) {
                        mutedSlots.add(slotEntity);
                    }
                } else if (findSlotByGuid(target.guid) != null) {
                    mutedSlots.remove(findSlotByGuid(target.guid));
                }
                break;
            }
            // The changed slot list is written into the service snapshot so that the mic view
            // redraws with the new mute flags.
            if (!isFinishing() && agoraManager != null) {
                SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
                if (slotsDetail != null) {
                    slotsDetail.slots = roomEntity.slots;
                    refreshSlots(slotsDetail);
                }
            }
        }
    }

    /**
     * Searches only mutedSlots, not the room's slots, so null means the user is not muted locally.
     */
    private SlotEntity findSlotByGuid(String id) {
        if (mutedSlots != null) {
            for (SlotEntity slot : (List<SlotEntity>) mutedSlots) {
                if (slot.user != null && slot.user.guid.equals(id)) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Counts failed RTM channel joins; a successful join resets the count to 0. Retries go on
     * while the count stays below 10, so the tenth failure in a row shows the login error dialog
     * instead of retrying.
     */
    private void retryJoinRtm() {
        if (isFinishing() || rtmJoined) {
            return;
        }
        joinRetryCount++;
        if (joinRetryCount < 10) {
            joinRtmChannel();
        } else {
            postLoginError();
        }
    }

    /**
     * Returns the user's slot number as stored, one-based: slot_number "3" gives 3. It returns -1
     * when the snapshot or its list is missing or no slot has the user's guid with a non-empty
     * number.
     */
    private int getMySlotIndex() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail == null || slotsDetail.slots == null) {
            return -1;
        }
        for (SlotEntity slotEntity : slotsDetail.slots) {
            if (slotEntity.user != null && slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUserInfo(this).guid)
                    && !TextUtils.isEmpty(slotEntity.slot_number)) {
                return Integer.parseInt(slotEntity.slot_number);
            }
        }
        return -1;
    }

    /**
     * Used when the channel join fails with error 102. It goes back through joinRtmIfReady, which
     * requests an RTM login when the session is down. It has its own counter with the same limit
     * of 10 as retryJoinRtm.
     */
    private void retryLogin() {
        if (isFinishing()) {
            return;
        }
        loginRetryCount++;
        if (loginRetryCount < 10) {
            joinRtmIfReady();
        } else {
            postLoginError();
        }
    }

    /**
     * The same scan as getMySlotIndex, but the result is zero-based: slot_number "3" gives 2.
     * onMutedByHost and applyMuteState use it directly as an index into slotsDetail.slots.
     */
    private int getMySlotPosition() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail == null || slotsDetail.slots == null) {
            return -1;
        }
        for (SlotEntity slotEntity : slotsDetail.slots) {
            if (slotEntity.user != null && slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUserInfo(this).guid)
                    && !TextUtils.isEmpty(slotEntity.slot_number)) {
                return Integer.parseInt(slotEntity.slot_number) - 1;
            }
        }
        return -1;
    }

    /**
     * Matches on the RTC uid rather than the guid, and returns a zero-based position or -1.
     * muteUnknownSpeakers treats -1 as a speaker who holds no slot.
     */
    private int findSlotIndexByUid(List list, int uid) {
        if (list != null) {
            for (SlotEntity slotEntity : (List<SlotEntity>) list) {
                SlotUserEntity slotUser = slotEntity.user;
                if (slotUser != null && slotUser.guid != null && slotUser.uid == uid && !TextUtils.isEmpty(slotEntity.slot_number)) {
                    return Integer.parseInt(slotEntity.slot_number) - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Records the RTM connection state on the user's own entry in roomEntity.slots: a status 9
     * event writes 2 and a reconnect (101) writes 0. Nothing changes unless the user holds a slot
     * in the service snapshot.
     */
    private void updatePeerOnlineState(int onlineState) {
        if (getMySlotPosition() == -1 || roomEntity == null || roomEntity.slots == null) {
            return;
        }
        for (SlotEntity slotEntity : roomEntity.slots) {
            if (slotEntity.user != null && slotEntity.user.guid.equals(UserPrefs.getGuid(this))) {
                slotEntity.user.peerOnlineState = onlineState;
                break;
            }
        }
    }

    /**
     * Entrance effects play on the join overlay view with no gift entity, so
     * SvgaParserClickListener takes its plain playback path.
     */
    private void showSvgaGift(String url) {
        if (isFinishing() || url.isEmpty()) {
            return;
        }
        playSvgaGift(null, url, joinSvagFull);
    }

    /**
     * Returns the first room slot held by the contact, or null; the profile and gift dialogs
     * receive it.
     */
    private SlotEntity findSlotOf(ContactEntity contactEntity) {
        for (SlotEntity slotEntity : roomEntity.slots) {
            if (slotEntity.user != null && slotEntity.user.guid.equals(contactEntity.guid)) {
                return slotEntity;
            }
        }
        return null;
    }

    /**
     * An entrance is shown when entrances are on for the room, when it is the user's own entrance,
     * or for VIP level 5 and above. Index 0 or 1 goes to the join banner layout and index 2 plays
     * a full-screen SVGA; both need a non-empty img_url.
     */
    private void showJoinAnim(JoinEvent event) {
        if (roomEntity.entrance_switch == 1 || event.joinAnim.guid.equals(UserPrefs.getGuid(this)) || event.joinAnim.vip_level >= 5) {
            int type = event.index;
            if (type == 1 || type == 0) {
                if (!TextUtils.isEmpty(event.getJoinAnim().img_url)) {
                    joinRootLayout.loadGift(event.getJoinAnim());
                }
            } else if (type == 2 && !TextUtils.isEmpty(event.getJoinAnim().img_url)) {
                showSvgaGift(event.getJoinAnim().img_url);
            }
        }
    }

    /**
     * Only one dialog exists at a time: networkDialog stays set while it is open and each button
     * clears it. Quit leaves the room, Wait keeps it, and a reconnect (status 101) dismisses the
     * dialog.
     */
    private void showNetworkErrorDialog() {
        if (networkDialog == null && !isFinishing()) {
            networkDialog = new NetWorkSelectDialog(this).setContentTitle(getString(R.string.starting_live_error))
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            networkDialog = null;
                            exitRoom();
                        }

                        @Override
                        public void leftClick() {
                            networkDialog = null;
                        }
                    }).setRightTitle("Quit").setLeftTitle("Wait");
            networkDialog.setCanceled(false);
            networkDialog.showDialog();
        }
    }

    /**
     * Stores the emoji content, and the value when present, on every slot held by the sender in
     * the service snapshot, not only the first one.
     */
    private void updateSlotEmoji(ChatTxtEntity entity) {
        if (agoraManager != null && agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null) {
            for (SlotEntity slotEntity : agoraManager.slotsDetail.slots) {
                if (slotEntity.user != null && slotEntity.user.guid.equals(entity.guid)) {
                    slotEntity.user.emjioId = entity.content;
                    if (entity.value != null) {
                        slotEntity.user.value = entity.value;
                    }
                }
            }
        }
    }

    /**
     * Listener for the password dialog: cancel clears the dialog and finishes the activity, and
     * confirm retries the join with the entered password.
     */
    private class JoinListener1 implements PwdDialog.SelectDialogListener {
        private SudNewGameActivity newGameActivity;
        private String cid;

        private JoinListener1(String cid, SudNewGameActivity newGameActivity) {
            this.cid = cid;
            this.newGameActivity = newGameActivity;
        }

        @Override
        public void leftClick() {
            pwdDialog = null;
            this.newGameActivity.finishActivity();
        }

        @Override
        public void rightClick(String password) {
            presenter.joinLiveWithPassword(this.cid, password);
        }

        @Override
        public void setPwd(String password) {
        }
    }

    private void showPwdDialog(String cid) {
        // Opened when showGiftNotice gets "1"; a later "2" shows the error tip in this same
        // dialog, so the reference is kept.
        pwdDialog = new PwdDialog(this, cid, 1);
        pwdDialog.setListener(new JoinListener1(cid, this));
        pwdDialog.showDialog();
    }

    /**
     * Handles the body of an op 510 message. Type 99 only toasts its content. Types 3 to 5 send a
     * change addressed to this user back to the presenter. Types 7 and 8 act only when sent by the
     * room owner (roomEntity.user_id) to this user. Type 9 shows a guest invite, and type 11
     * starts closing the room.
     */
    private void handleChatRoomEvent(String id, String jsonString) {
        ChatRoomEventEntity chatRoomEventEntity = gson.fromJson(jsonString, ChatRoomEventEntity.class);
        if (chatRoomEventEntity == null) return;
        int type = chatRoomEventEntity.type;
        if (type != 99) {
            JSONObject jSONObject;
            String from;
            String to;
            switch (type) {
                case 3:
                case 4:
                case 5:
                    AnalyticsUtils.logRoomKickMessage(channelId, jsonString);
                    // Only events for this channel, addressed to this user and arriving more than
                    // 3000 ms after startTime are confirmed; one arriving 2 s after initView is
                    // logged and dropped.
                    if (!isFinishing() && !TextUtils.isEmpty(chatRoomEventEntity.channel_id) && chatRoomEventEntity.channel_id.equals(channelId)
                            && userInfo.guid.equals(chatRoomEventEntity.to) && System.currentTimeMillis() - startTime > 3000L) {
                        presenter.confirmSlotChange(
                                chatRoomEventEntity.op_id,
                                channelId,
                                chatRoomEventEntity.moderators_op,
                                chatRoomEventEntity.content);
                    }
                    return;
                case 7:
                    if (isFinishing()) return;
                    try {
                        // These fields are read with org.json. A missing from, to or mute field
                        // throws JSONException, which is printed, and the event is skipped. video
                        // counts as on only when present and equal to 1.
                        jSONObject = new JSONObject(jsonString);
                        from = jSONObject.getString("from");
                        to = jSONObject.getString("to");
                        int mute = jSONObject.getInt("mute");
                        boolean video = jSONObject.has("video") && jSONObject.getInt("video") == 1;
                        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) &&
                                from.equals(roomEntity.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                            onMutedByHost(mute == 1, video);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 8:
                    if (isFinishing()) return;
                    try {
                        jSONObject = new JSONObject(jsonString);
                        from = jSONObject.getString("from");
                        to = jSONObject.getString("to");
                        if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to) &&
                                from.equals(roomEntity.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                            // The mute branch above and this one both require from to equal the
                            // owner's id.
                            leaveSlot(from);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    if (isFinishing()) return;
                    // The invite shows unless the user already sits in the first slot; a missing
                    // snapshot also shows it. The dialog is built once and reused, and accepting
                    // it refreshes slot 0.
                    if (agoraManager.slotsDetail == null || agoraManager.slotsDetail.slots.isEmpty()
                            || agoraManager.slotsDetail.slots.get(0).user == null
                            || !userInfo.guid.equals(agoraManager.slotsDetail.slots.get(0).user.guid)) {
                        if (inviteGuestDialog == null) {
                            inviteGuestDialog = new SelectDialog(this).setContentTitle(getString(R.string.invite_guest)).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    presenter.refreshSlots(channelId, 0);
                                }
                            });
                        }
                        inviteGuestDialog.showDialog();
                    }
                    break;
                case 11:
                    closeLiveClick();
                    break;
                default:
            }
        } else {
            ToastUtils.showShort(chatRoomEventEntity.content);
        }
    }

    /**
     * Handles one RTM message by op code. body is turned back into JSON so each case can parse it
     * into its own entity type. It runs on the UI thread through postRtmText, and handleRtmText
     * catches any exception a case throws.
     */
    private void handleRtmMessage(String peerId, String text) {
        Log.i("phtt_rtm", "===text=" + text);
        ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(text, ChatRoomMsgEntity.class);
        if (chatRoomMsgEntity == null || isFinishing()) {
            return;
        }
        String body = gson.toJson(chatRoomMsgEntity.body);
        switch (chatRoomMsgEntity.op) {
            case 300:
            case 1001:
                addChatText(body);
                break;
            case 302:
                // Op 302 records the sender's emoji on their slot; the chat line is skipped when
                // the content is "bottle".
                ChatTxtEntity chatTxtEntity = new com.google.gson.Gson().fromJson(body, ChatTxtEntity.class);
                if (chatTxtEntity != null) {
                    updateSlotEmoji(chatTxtEntity);
                    if (!chatTxtEntity.content.equals("bottle")) {
                        addChatText(body);
                    }
                }
                break;
            case 510:
                // Op 510 is de-duplicated by client_message_id, and a repeated id returns before
                // any handling. A message with a null id skips the check, so it is always handled.
                if (chatRoomMsgEntity.client_message_id != null && handledMessageIds.contains(chatRoomMsgEntity.client_message_id)) {
                    return;
                }
                handledMessageIds.add(chatRoomMsgEntity.client_message_id);
                handleChatRoomEvent(peerId, body);
                break;
            case 600:
                // Gift broadcasts are dropped when they have no list or channel, belong to another
                // channel, or were sent by this user with a gift_type other than "2"; the user's
                // other own sends are shown from showGiftDetail.
                GiftEntity giftEntity = gson.fromJson(body, GiftEntity.class);
                if (giftEntity.list == null || TextUtils.isEmpty(giftEntity.channel_id)) {
                    return;
                }
                if (roomEntity == null || !roomEntity.channel_id.equals(giftEntity.channel_id)) {
                    return;
                }
                GiftListInfoEntity giftListInfoEntity = giftEntity.list;
                if (!giftListInfoEntity.gift_type.equals("2") && giftListInfoEntity.guid.equals(userInfo.guid)) {
                    return;
                }
                // Effects play only while the app is in the foreground and the window is visible;
                // otherwise the gift is dropped, not queued. type arrives as a numeric string, so
                // "2.0" and "2" both parse to 2 through Double.
                if (com.blankj.utilcode.util.AppUtils.isAppForeground() && getWindow().getDecorView().getVisibility() == View.VISIBLE) {
                    GiftDetailEntity giftDetail = new GiftDetailEntity();
                    giftDetail.username = giftListInfoEntity.username;
                    giftDetail.avatar = giftListInfoEntity.avatar_small;
                    giftDetail.num = giftListInfoEntity.num;
                    giftDetail.repeat = giftListInfoEntity.num;
                    giftDetail.type = Double.valueOf(giftListInfoEntity.type).intValue();
                    giftDetail.file_type = giftListInfoEntity.file_type;
                    giftDetail.gift_scene = giftListInfoEntity.gift_scene;
                    giftDetail.receivers = giftListInfoEntity.receivers;
                    giftDetail.image = giftListInfoEntity.image;
                    giftDetail.json_url = giftListInfoEntity.json_url;
                    giftDetail.category = "1";
                    giftDetail.guid = giftListInfoEntity.guid;
                    giftDetail.gift_id = giftListInfoEntity.gift_guid;
                    giftDetail.file_type_md5 = giftListInfoEntity.file_type_md5;
                    giftDetail.name = giftListInfoEntity.gift_name;
                    giftDetail.receiver_json_url = giftListInfoEntity.receiver_json_url;
                    giftDetail.interactive_type = giftListInfoEntity.gift_aspect_ratio;
                    layoutGift.loadGift(giftDetail);
                    // Full-screen effects need type 2 and a non-empty scene other than
                    // "interactive". file_type 2 plays SVGA from json_url, and 3 plays a VAP
                    // video, with vapGift stored first so that fetchImage can read its avatars.
                    if (!TextUtils.isEmpty(giftDetail.gift_scene) && !giftDetail.gift_scene.equals("interactive")
                            && giftDetail.type == 2) {
                        int fileType = giftDetail.file_type;
                        if (fileType == 2) {
                            playSvgaGift(giftDetail, giftDetail.json_url, svgaImageView);
                        } else if (fileType == 3) {
                            vapGift = giftDetail;
                            playVapGift(giftDetail);
                        }
                    }
                }
                break;
            case 761:
                // Passes 4 where onPlayerStateChanged passes 1, with -1 as the slot number.
                presenter.updateSlot(roomEntity.channel_id, 4, "", roomEntity.my_role, -1, roomEntity.slot_model);
                break;
            case 800:
                // The service snapshot is replaced only by a newer version, but roomEntity.slots
                // always takes the message's list. Example: with the service at version 5, a
                // version 4 message leaves slotsDetail at 5 while roomEntity takes the version 4
                // list.
                SlotsDetailEntity slotsDetailEntity = gson.fromJson(body, SlotsDetailEntity.class);
                if (isFinishing()) {
                    return;
                }
                if (agoraManager != null && agoraManager.slotsDetail.version < slotsDetailEntity.version) {
                    agoraManager.slotsDetail = slotsDetailEntity;
                }
                roomEntity.slots = slotsDetailEntity.slots;
                updateSubscribedPeers(roomEntity.slots);
                refreshHostList();
                // The mic state is then reconciled with the snapshot. If the user now holds a slot
                // while the mic button is hidden, showGiftSlotInfo joins the audio slot. If the
                // user holds none while the button shows, showGiftSlotDetail leaves it. Otherwise
                // the mic view just redraws.
                int myPosition = getMySlotPosition();
                if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && myPosition >= 0) {
                    if (muteMic.getVisibility() != View.VISIBLE) {
                        showGiftSlotInfo(agoraManager.slotsDetail, channelId);
                    } else {
                        refreshSlotsIfAlive(slotsDetailEntity);
                    }
                } else if (muteMic.getVisibility() == View.VISIBLE) {
                    if (myPosition == -1) {
                        showGiftSlotDetail(agoraManager.slotsDetail, channelId, false);
                    }
                } else {
                    refreshSlotsIfAlive(slotsDetailEntity);
                }
                break;
            case 4001:
                if (!isFinishing()) {
                    // The new VIP level is read later by showGiftResult, showGiftImages and
                    // showGiftContact's dialog choice.
                    BroadReceiveEntity broadReceiveEntity = new com.google.gson.Gson().fromJson(body, BroadReceiveEntity.class);
                    if (roomEntity != null && broadReceiveEntity != null) {
                        roomEntity.vip_show_level = broadReceiveEntity.vip_level;
                    }
                }
                break;
            case 10006:
                // The room closes in every case; the toast shows only when need_msg is set.
                CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);
                if (closeLiveEntity != null && closeLiveEntity.need_msg) {
                    ToastUtils.showShort(closeLiveEntity.content);
                }
                exitRoom();
                break;
            case 10008:
                MyRoomChangeEntity myRoomChangeEntity = gson.fromJson(body, MyRoomChangeEntity.class);
                if (myRoomChangeEntity != null) {
                    applyRoomChange(myRoomChangeEntity);
                }
                break;
            case 10009:
                MyRoleChangeEntity roleChangeEntity = gson.fromJson(body, MyRoleChangeEntity.class);
                if (roleChangeEntity != null) {
                    // A role change clears the cohost application flag and refreshes the mic
                    // controls.
                    roomEntity.my_role = roleChangeEntity.my_role;
                    roomEntity.is_apply_cohost = 0;
                    refreshMyMicUi();
                }
                break;
            case 10010:
                // Before the user's entry is dropped from mutedSlots, their local mute is undone:
                // the flag is cleared and their remote audio unmuted.
                ExitSlotEntity exitSlotEntity = gson.fromJson(body, ExitSlotEntity.class);
                if (exitSlotEntity != null) {
                    for (SlotEntity slotEntity : (List<SlotEntity>) mutedSlots) {
                        if (slotEntity.user.guid.equals(exitSlotEntity.user_id)) {
                            slotEntity.user.mute_status = false;
                            agoraManager.muteRemoteAudioStream(false, slotEntity.user.uid);
                        }
                    }
                    removeExitedSlot(exitSlotEntity);
                    unsubscribeExitedUser(exitSlotEntity);
                }
                break;
            case 10017:
                // Acted on only while the Agora service is working with a float window and a live
                // entity, for a message addressed to this user, and when no notice dialog is
                // already open; accepting calls acceptRideInvite.
                if (!AgoraManagerService.isWorking || FloatWindowManager.getFloatWindow() == null || AgoraManagerService.getInstance().getLiveEntity() == null) {
                    return;
                }
                BodyEntity bodyEntity = gson.fromJson(body, BodyEntity.class);
                if (bodyEntity == null || !bodyEntity.user_id.equals(UserPrefs.getGuid(this)) || noticeDialog != null) {
                    return;
                }
                noticeDialog = new SelectDialog(this).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        noticeDialog = null;
                        acceptRideInvite(bodyEntity);
                    }

                    @Override
                    public void leftClick() {
                        noticeDialog = null;
                    }
                }).setSignalBtn().setCanceled(false);
                noticeDialog.showDialog();
                break;
            case 10018:
                // A bag send becomes a chat line such as "S sent Rose x3 to R" and an SVGA entry
                // (file_type 2, type 2) in the gift layout, with the bag id used as the entry's
                // guid.
                SendBagEntity sendBagEntity = gson.fromJson(body, SendBagEntity.class);
                if (sendBagEntity != null) {
                    ChatTxtEntity bagMessage = new ChatTxtEntity();
                    bagMessage.type = 1001;
                    bagMessage.username = sendBagEntity.receive_username;
                    bagMessage.content = String.format("%s sent %s x%d to %s", sendBagEntity.send_username,
                            sendBagEntity.title, Integer.valueOf(sendBagEntity.num), sendBagEntity.receive_username);
                    bagMessage.font_color = "#FFFFFF";
                    bagMessage.guid = sendBagEntity.send_guid;
                    addChatMessage(bagMessage);
                    GiftDetailEntity detailEntity = new GiftDetailEntity();
                    detailEntity.num = sendBagEntity.num;
                    detailEntity.repeat = sendBagEntity.num;
                    detailEntity.avatar = sendBagEntity.send_avatar;
                    detailEntity.username = sendBagEntity.send_username;
                    detailEntity.nickname = sendBagEntity.send_username;
                    detailEntity.guid = sendBagEntity.id;
                    detailEntity.image = sendBagEntity.pre_img;
                    detailEntity.json_url = sendBagEntity.img_url;
                    detailEntity.file_type = 2;
                    detailEntity.user_id = sendBagEntity.send_guid;
                    detailEntity.type = 2;
                    detailEntity.name = sendBagEntity.title;
                    layoutGift.loadGift(detailEntity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the single field named by type to roomEntity; title and cover also update the
     * header. Numeric fields arrive as strings and go through Double, so "1.0" and "1" both give
     * 1. A password is stored only when live_type is 16 and the user's role is not 4. Unknown
     * types are ignored.
     */
    private void applyRoomChange(MyRoomChangeEntity roomChangeEntity) {
        String type = roomChangeEntity.type;
        switch (type) {
            case "title":
                String title = roomEntity.title = roomChangeEntity.content;
                roomName.setText(title);
                return;
            case "cover_image":
                String cover_image = roomEntity.cover_image = roomChangeEntity.content;
                roomImg.setImageUri(cover_image);
                return;
            case "description":
                roomEntity.description = roomChangeEntity.content;
                return;
            case "tags":
                roomEntity.tags = roomChangeEntity.content;
                return;
            case "entrance_switch_all":
                roomEntity.entrance_switch_all = Double.valueOf(roomChangeEntity.content).intValue();
                return;
            case "free_join":
                roomEntity.free_join = Double.valueOf(roomChangeEntity.content).intValue();
                return;
            case "is_have_family":
                roomEntity.is_have_family = roomChangeEntity.content;
                return;
            case "password":
                BroadCastJoinEntity liveRoomEntity = roomEntity;
                if (liveRoomEntity.live_type == 16 && liveRoomEntity.my_role != 4) {
                    liveRoomEntity.pwd_text = roomChangeEntity.content;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Skipped while either full-screen player is busy, so a gift arriving during another animation
     * is dropped. gift_id must name a file directly inside the gift cache directory. A cached file
     * is checked and played at once; otherwise it is downloaded there under the same name and
     * checked when the download finishes.
     */
    private void playVapGift(GiftDetailEntity gift) {
        if (gift == null || isFinishing() || this.vapAnim.isRunning() || this.svgaImageView.isAnimating()) {
            return;
        }
        if (!isInGiftCacheDir(gift.gift_id + ".mp4")) {
            LogUtils.e("invalid gift file name: " + gift.gift_id);
            return;
        }
        // The file is named gift_id plus ".mp4", the name the downloader also writes, so later
        // sends of the same gift reuse it while its md5 still matches.
        if (FileUtils.isFileExists(BitmapFileUtils.getGiftCacheDir() + "/" + gift.gift_id + ".mp4")) {
            playVapFile(FileUtils.getFileByPath(BitmapFileUtils.getGiftCacheDir() + "/" + gift.gift_id + ".mp4"), gift.file_type_md5, this.vapAnim);
        } else {
            FileDownloader.getInstance().setUrl(gift.json_url, null).setDirectory(BitmapFileUtils.getGiftCacheDir()).setFileName(gift.gift_id + ".mp4").setCallback(new FileDownloader.DownloadCallback() {
                @Override
                public void fail(String str) {
                    LogUtils.e("fail:" + str);
                }

                @Override
                public void success(File file) {
                    // The download can finish after the activity has closed; the result is then
                    // ignored.
                    if (isFinishing() || file == null || vapAnim == null) {
                        return;
                    }
                    playVapFile(file, gift.file_type_md5, vapAnim);
                }
            }).start();
        }
    }

    /**
     * Resolves the name inside the cache directory in canonical form and requires its parent to be
     * that directory itself. "123.mp4" passes, while "../x.mp4" or "a/b.mp4" resolves elsewhere
     * and is rejected; an IOException also rejects.
     */
    private static boolean isInGiftCacheDir(String fileName) {
        File dir = new File(BitmapFileUtils.getGiftCacheDir());
        try {
            File parent = new File(dir, fileName).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses with a fresh Gson instance; the only output is the danmu view, and only while the
     * Agora service exists.
     */
    private void addChatText(String json) {
        ChatTxtEntity chatTxtEntity = new com.google.gson.Gson().fromJson(json, ChatTxtEntity.class);
        if (agoraManager != null) {
            showDanmu(chatTxtEntity);
        }
    }

    /**
     * A null or empty set makes no call. Guids join subscribedPeers only when the call succeeds;
     * after a failure, which is only logged, the next updateSubscribedPeers sends them again.
     */
    private void subscribePeers(Set peers) {
        if (peers == null || peers.size() == 0) {
            return;
        }
        agoraManager.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }

            @Override
            public void onSuccess(Void v) {
                subscribedPeers.addAll(peers);
            }
        });
    }

    /**
     * Reserves room for the header and the bottom bar: the game rect is inset 108 dp plus the
     * status bar height from the top and 54 dp from the bottom, with no side insets. It then loads
     * the room's game by channel and game_id and observes three streams: the game view to attach,
     * avatar clicks that open a profile, and player state changes.
     */
    private void initGameView() {
        GameViewInfoModel.GameViewRectModel gameViewRectModel = new GameViewInfoModel.GameViewRectModel();
        gameViewRectModel.left = 0;
        gameViewRectModel.top = DisplayUtils.dpToPxFromContext(com.blankj.utilcode.util.Utils.getApp(), 108.0F) + com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        gameViewRectModel.right = 0;
        gameViewRectModel.bottom = DisplayUtils.dpToPxFromContext(com.blankj.utilcode.util.Utils.getApp(), 54.0F);
        gameViewModel.gameViewRectModel = gameViewRectModel;
        gameViewModel.getGameConfigModel().ui.ping.hide = false;
        gameViewModel.languageCode = LocaleUtils.getLocaleTag(this);
        // game_id must parse as a long; bindRoomEntity already parsed it for gameId.
        gameViewModel.switchGame(this, roomEntity.channel_id, Long.parseLong(roomEntity.game_id));
        updateStatusBar();
        gameViewModel.gameViewLiveData.observe(this, view -> setGameView(view));
        gameViewModel.clickIConUSerId.observe(this, userId -> handleChatUserClick(userId));
        // 游戏内的玩家状态信息
        gameViewModel.playerInLiveData.observe(this, state -> dispatchPlayerState(state));
        AudioRoomGameMicView gameMicView = new AudioRoomGameMicView(this, 9);
        // A tap at position i in the mic strip becomes a click on roomEntity.slots at index i.
        micView.setMicView(gameMicView);
        micView.setOnMicItemClickListener((view, position) -> onMicSlotClick(view, position));
    }

    /**
     * Receiver list for the gift dialogs: the room's slots, with a synthetic slot "0" that holds
     * only the user's guid inserted at the front. Two slots give three entries with the user's
     * first. An open gift dialog gets the new list.
     */
    private void refreshHostList() {
        if (roomEntity == null) {
            return;
        }
        hostSlotList.clear();
        if (roomEntity.slots != null) {
            hostSlotList.addAll(roomEntity.slots);
        }
        SlotEntity myHostSlotEntity = new SlotEntity();
        myHostSlotEntity.slot_number = "0";
        SlotUserEntity myHostSlotUser = new SlotUserEntity();
        myHostSlotUser.guid = UserPrefs.getGuid(this);
        myHostSlotEntity.user = myHostSlotUser;
        hostSlotList.add(0, myHostSlotEntity);
        if (giftDialog != null) {
            giftDialog.updateHostList(hostSlotList);
        }
    }

    /**
     * A user on a slot sees the mic and input icons; anyone else sees the text input prompt.
     */
    private void refreshMicState() {
        if (isGuidOnMic(this.userInfo.guid)) {
            if (muteMic != null) {
                inputTv.setVisibility(View.GONE);
                muteMic.setVisibility(View.VISIBLE);
                inputImg.setVisibility(View.VISIBLE);
            }
        } else {
            muteMic.setVisibility(View.GONE);
            inputImg.setVisibility(View.GONE);
            inputTv.setVisibility(View.VISIBLE);
        }
    }

    private void initAgoraEngine() {
        if (isFinishing()) {
            return;
        }
        if (agoraManager != null) {
            // Called only on a fresh join (roomType 0); a resumed room uses the engine the service
            // already has.
            agoraManager.initLiveEngine(this, this, 2, 1, true);
        }
    }

    /**
     * Removes at most the first matching entry; the break right after the remove ends the loop
     * before the iterator is used again.
     */
    private void removeExitedSlot(ExitSlotEntity entity) {
        for (SlotEntity slotEntity : (List<SlotEntity>) mutedSlots) {
            if (slotEntity.user.guid.equals(entity.user_id)) {
                mutedSlots.remove(slotEntity);
                break;
            }
        }
    }

    /**
     * Requires the RTM channel to be joined, so slot users are not subscribed before
     * joinRtmChannel succeeds.
     */
    private void updateSubscribedPeers(List list) {
        // Only guids not yet subscribed are added, and subscribedPeers grows only when the
        // subscribe call succeeds.
        if (agoraManager.mRtmClient == null || !rtmJoined || list == null) {
            return;
        }
        Set<String> newPeers = new HashSet<>();
        for (SlotEntity slotEntity : (List<SlotEntity>) list) {
            if (slotEntity.user != null && !subscribedPeers.contains(slotEntity.user.guid)) {
                newPeers.add(slotEntity.user.guid);
            }
        }
        subscribePeers(newPeers);
    }

    /**
     * Sets up the VAP player once from initView: it makes sure the gift cache directory exists,
     * fits videos to the view and supplies mixed-in resources. Tag "imgLeft" loads vapGift's
     * sender avatar and "imgRight" its first receiver's small avatar, through Glide as files; a
     * right tag with no receivers gets a fixed default image. Empty tags, a null vapGift and all
     * text resources get null.
     */
    private void initVapAnim() {
        BitmapFileUtils.ensureDirectory(BitmapFileUtils.getGiftCacheDir());
        vapAnim.setScaleType(ScaleType.FIT_CENTER);
        vapAnim.enableVersion1(true);
        vapAnim.setFetchResource(new com.tencent.qgame.animplayer.inter.IFetchResource() {
            @Override
            public void releaseResource(List list) {
                // Bitmaps decoded for the player are recycled when the player releases them.
                for (com.tencent.qgame.animplayer.mix.Resource resource : (List<com.tencent.qgame.animplayer.mix.Resource>) list) {
                    if (resource.getBitmap() != null) {
                        resource.getBitmap().recycle();
                    }
                }
            }

            @Override
            public void fetchImage(com.tencent.qgame.animplayer.mix.Resource resource, Function1 callback) {
                String tag = resource.getTag();
                if (!TextUtils.isEmpty(tag) && vapGift != null) {
                    String imageUrl = tag.equals("imgLeft") ? vapGift.avatar
                            : tag.equals("imgRight") && vapGift.receivers != null && !vapGift.receivers.isEmpty()
                            ? vapGift.receivers.get(0).avatar_small
                            : "http://cdn.media.example/default/cp-multi.png";
                    // Both the success and the failure listener answer the player's callback, with
                    // a decoded bitmap or null.
                    com.bumptech.glide.Glide.with(SudNewGameActivity.this).asFile().load(imageUrl).listener(new com.bumptech.glide.request.RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<File> target, boolean isFirstResource) {
                            callback.invoke(null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File file, Object model, com.bumptech.glide.request.target.Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            callback.invoke(BitmapFactory.decodeFile(file.getAbsolutePath()));
                            return false;
                        }
                    }).submit();
                } else {
                    callback.invoke(null);
                }
            }

            @Override
            public void fetchText(com.tencent.qgame.animplayer.mix.Resource resource, Function1 callback) {
                callback.invoke(null);
            }
        });
    }

    /**
     * The one place the mic strip is redrawn; refreshMicState then works out the input controls
     * from roomEntity.slots.
     */
    private void refreshSlots(SlotsDetailEntity slotDetailEntity) {
        micView.setList(slotDetailEntity.slots);
        refreshMicState();
    }

    /**
     * Cohost here means holding any slot in roomEntity.slots; it is the same test as isGuidOnMic,
     * keyed by contact.
     */
    private boolean isCohost(ContactEntity contactEntity) {
        for (SlotEntity slotEntity : roomEntity.slots) {
            if (slotEntity.user != null && slotEntity.user.guid.equals(contactEntity.guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With a game loaded (gameId above 0) the navigation bar is hidden, otherwise the bars are
     * shown, both with a transparent status bar. It is reapplied on resume and when focus returns.
     */
    private void updateStatusBar() {
        if (gameId > 0L) {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.color_transparent).hideBar(com.gyf.immersionbar.BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
        } else {
            com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.color_transparent).hideBar(com.gyf.immersionbar.BarHide.FLAG_SHOW_BAR).init();
        }
    }

    /**
     * roomEntity and its slots must be non-null; every caller reaches this after a room is bound.
     */
    private boolean isGuidOnMic(String guid) {
        for (SlotEntity slotEntity : roomEntity.slots) {
            SlotUserEntity slotUserEntity = slotEntity.user;
            if (slotUserEntity != null && slotUserEntity.guid.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    private void refreshMyMicUi() {
        refreshMicState();
        img_avtar.setVisibility(View.GONE);
    }

    /**
     * Ownership means roomEntity.user_id equals the user's guid. An empty user_id counts as bad
     * data: it toasts and finishes the activity, so a call to canManageRoom can close the screen.
     */
    private boolean isOwner() {
        if (roomEntity != null) {
            if (roomEntity.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            return roomEntity.user_id.equals(userInfo.guid);
        }
        return false;
    }

    /**
     * Roles 1 and 3 count as admin; any other role, or no bound room, does not.
     */
    private boolean isAdminRole() {
        return roomEntity == null ? false : roomEntity.my_role == 3 ? true : roomEntity.my_role == 1;
    }

    /**
     * On success it resets the join retry count, sets rtmJoined and adds local system lines: two
     * network notices and the room's welcome text, or a default one. Failures are reported first;
     * error 102 goes through retryLogin and any other through retryJoinRtm.
     */
    private void joinRtmChannel() {
        if (!isRoomReady()) {
            return;
        }
        agoraManager.setRtmListener(this);
        agoraManager.joinRtm(roomEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                joinRetryCount = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(SudNewGameActivity.this, 10));
                agoraManager.addComments(buildNetworkMessage(SudNewGameActivity.this, 13));
                if (roomEntity != null) {
                    String welcome = TextUtils.isEmpty(roomEntity.welcome_msg) ? "Welcome everyone!Let's chat and have fun together." : roomEntity.welcome_msg;
                    agoraManager.addComments(buildMessage(1002, welcome));
                }
                onConnected();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (!isFinishing()) {
                    ChatStatUtils.reportRtmError(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                    if (errorInfo.getErrorCode() == 102) {
                        retryLogin();
                    } else {
                        retryJoinRtm();
                    }
                }
            }
        });
    }

    /**
     * Mutes audio from users who hold no slot. A uid of 0 in a volume report stands for the local
     * user and is replaced by the user's own id before lookup. Each speaker whose uid holds no
     * slot is added to mutedUids once, logged and muted through the engine; this runs again for
     * every volume report.
     */
    private void muteUnknownSpeakers(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (roomEntity != null && !isFinishing()) {
            List<SlotEntity> list = roomEntity.slots;
            if (list != null && !list.isEmpty() && agoraManager != null) {
                for (int i = 0; i < speakers.length; i++) {
                    IRtcEngineEventHandler.AudioVolumeInfo info = speakers[i];
                    if (info.uid == 0) {
                        info.uid = this.userInfo.id;
                    }
                    if (findSlotIndexByUid(list, info.uid) == -1) {
                        String uid = String.valueOf(speakers[i].uid);
                        if (!mutedUids.contains(uid)) {
                            mutedUids.add(uid);
                        }
                        AnalyticsUtils.logSpeakersSlots(String.valueOf(speakers[i].uid), roomEntity.channel_id);
                        agoraManager.getEngine().muteRemoteAudioStream(speakers[i].uid, true);
                    }
                }
            }
        }
    }

    /**
     * A null view from the game stream empties the container; any other view is added at full
     * size.
     */
    private void setGameView(View view) {
        if (view == null) {
            gameContainer.removeAllViews();
        } else {
            gameContainer.addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
    }

    private void handleChatUserClick(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            onChatClickEvent(new ChatClickEvent(5, userId));
        }
    }

    private void onMicSlotClick(View v, int i) {
        // Taps at positions outside roomEntity.slots are ignored.
        if (roomEntity != null && v != null && i >= 0 && i < roomEntity.slots.size()) {
            onSlotClickEvent(new SlotClickEvent(roomEntity.slots.get(i)));
        }
    }

    /**
     * Copies the dialog's choices into selectedUserIds and selectedGiftList, then removes every
     * user and gift entry whose guid no longer holds a slot. Example: A and B chosen and B has
     * left the mic, so only A is sent. Gift entries with an empty guid are kept.
     */
    private void sendGiftToAll(GiftDetailEntity entity, String msg, List userIds, List giftSlots) {
        if (selectedUserIds != null) {
            selectedUserIds.clear();
        }
        if (selectedGiftList != null) {
            selectedGiftList.clear();
        }
        this.selectedUserIds.addAll(userIds);
        this.selectedGiftList.addAll(giftSlots);
        for (String guid : (List<String>) userIds) {
            if (!isGuidOnMic(guid)) {
                this.selectedUserIds.remove(guid);
            }
        }
        for (SendGiftEntity sendGiftEntity : (List<SendGiftEntity>) giftSlots) {
            if (sendGiftEntity != null && !TextUtils.isEmpty(sendGiftEntity.guid) && !isGuidOnMic(sendGiftEntity.guid)) {
                this.selectedGiftList.remove(sendGiftEntity);
            }
        }
        long time = DateUtils.getCurrentTimeSeconds();
        presenter.sendGift(this, roomEntity.channel_id, entity, msg, this.selectedUserIds, this.selectedGiftList, time);
    }

    /**
     * Every exception from message handling is caught and printed, so a malformed message does not
     * end the activity.
     */
    private void handleRtmText(String peerId, String text) {
        try {
            if (!isFinishing()) {
                handleRtmMessage(peerId, text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the room through the platform picked in the share sheet. Every case except "IM" first
     * builds a short link and does nothing if that fails. "facebookstories" decodes the cover and
     * shares it as a story background linked to the URL, "facebook" shares the link, and
     * "facebookmessenger" passes it to the app named by that package only when it is installed.
     * Guests who pick "IM" are sent to login.
     */
    private void showShareDialog(MomentDetailEntity detailEntity, String name, MomentDetailEntity momentEntity, int position) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(momentEntity);
        LinkProperties lp = BranchLinkUtils.gameEventLink(momentEntity);
        switch (name) {
            case "facebookstories":
                buo.generateShortUrl(this, lp, (url, error) -> {
                    if (error == null) {
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(detailEntity.cover_image)).build();
                        Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
                                .subscribe(new StoryShareSubscriber(this, url), CallerThreadExecutor.getInstance());
                    }
                });
                break;
            case "IM": {
                if (userInfo.is_guest == 1) {
                    IntentRouter.openLogin(this);
                    break;
                }
                if (timeLineShareDialog == null) {
                    timeLineShareDialog = new ShareTimeLineDialog(this);
                }
                TimeLineMessageEntity taskEntity = new TimeLineMessageEntity();
                taskEntity.title = this.roomEntity.title;
                taskEntity.type = 1;
                taskEntity.live_type = 21;
                // At most the first four audience users go into the card; six users give entries 0
                // to 3.
                List<AudienceEntity> list = this.roomEntity.audience;
                if (list != null) {
                    if (list.size() > 4) {
                        taskEntity.users = this.roomEntity.audience.subList(0, 4);
                    } else {
                        taskEntity.users = this.roomEntity.audience;
                    }
                }
                taskEntity.create_time = String.valueOf(this.roomEntity.live_start_time);
                taskEntity.chat_id = String.valueOf(this.roomEntity.chatroom_id);
                taskEntity.guid = this.roomEntity.user_id;
                taskEntity.avatar = this.roomEntity.user_info.avatar_small;
                taskEntity.image = this.roomEntity.cover_image;
                taskEntity.feed_id = this.roomEntity.channel_id;
                timeLineShareDialog.initData(this, 0, taskEntity);
                timeLineShareDialog.showDialog();
                break;
            }
            case "facebook":
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }
                buo.generateShortUrl(this, lp, (url, error) -> {
                    if (error == null) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();
                        facebookShareDialog.show(content);
                    }
                });
                break;
            case "facebookmessenger":
                buo.generateShortUrl(this, lp, (url, error) -> {
                    if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                        ShareUtils.shareLinkToApp(this, url);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Receives the decoded cover for a story share and holds the activity and the short link it
     * needs.
     */
    private static class StoryShareSubscriber extends BaseBitmapDataSubscriber {
        private final SudNewGameActivity activity;
        private final String url;

        private StoryShareSubscriber(SudNewGameActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        protected void onNewResultImpl(Bitmap bitmap) {
            if (bitmap == null || activity.isFinishing()) {
                return;
            }
            // the pipeline releases its bitmap once this callback returns
            Bitmap background = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            // The subscriber runs on whichever thread delivers the result, so the dialog is built
            // on the UI thread.
            activity.runOnUiThread(() -> {
                SharePhoto photo = new SharePhoto.Builder().setBitmap(background).build();
                ShareStoryContent content = new ShareStoryContent.Builder()
                        .setBackgroundAsset(photo)
                        .setAttributionLink(url)
                        .build();
                new ShareDialog(activity).show(content);
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        }
    }

    /**
     * A vip_show_level of 0 or below, other than -1, updates the regular profile dialog, and any
     * other level the VIP one: 0 or -5 use the regular dialog, -1 or 3 the VIP one. Type "1"
     * announces the new admin in chat and sets icon 1; any other type sets icon 4.
     */
    @Override
    public void showGiftResult(String type, String username) {
        ToastUtils.showShort("Success");
        int vipShowLevel = roomEntity.vip_show_level;
        if (vipShowLevel <= 0 && vipShowLevel != -1) {
            if (audioBottomDialog != null) {
                if (type.equals("1")) {
                    sendTipMessage(6, username);
                    audioBottomDialog.updateIdenfityIcon(1);
                } else {
                    audioBottomDialog.updateIdenfityIcon(4);
                }
            }
        } else if (audioVipBottomDialog != null) {
            if (type.equals("1")) {
                sendTipMessage(6, username);
                audioVipBottomDialog.updateIdenfityIcon(1);
            } else {
                audioVipBottomDialog.updateIdenfityIcon(4);
            }
        }
    }

    /**
     * Binds a joined room: fills the header, stores channelId and gameId, joins the RTC channel,
     * loads extra details, starts danmu and the game, and seeds the slot snapshot. game_id must
     * parse as a long. A null entity toasts and finishes instead.
     */
    public void bindRoomEntity(BroadCastJoinEntity entity) {
        if (entity != null) {
            GameEventTracker.reportGameEnter(this, entity.channel_id);
            getWindow().setSoftInputMode(16);
            this.roomEntity = entity;
            roomName.setText(entity.title);
            roomId.setText(String.format("ID:%s", entity.channel_id));
            roomImg.setImageUri(entity.cover_image);
            channelId = roomEntity.channel_id;
            gameId = Long.parseLong(roomEntity.game_id);
            // Type 4 resumes a room whose RTC channel the service has already joined, so the join
            // is skipped.
            if (roomType != 4) {
                agoraManager.joinChannel(roomEntity.channel_key, roomEntity.channel_id);
            }
            inputLayoutShow.setVisibility(View.VISIBLE);
            refreshMyMicUi();
            loadRoomDetail(entity);
            if (!isGuidOnMic(this.userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            }
            if (muView != null) {
                muView.startPlay(false);
            }
            initGameView();
            // The seeded snapshot has version 0, so any op 800 snapshot with a positive version
            // replaces it.
            SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
            slotsDetailEntity.version = 0;
            slotsDetailEntity.slots = entity.slots;
            agoraManager.slotsDetail = slotsDetailEntity;
            refreshSlots(slotsDetailEntity);
        } else {
            ToastUtils.showShort("Data Error !");
            finishActivity();
        }
    }

    /**
     * Marks the user's slot as muted by the host and applies the local mute, then adds a chat
     * notice. If the host lifts the mute while the speaker toggle (hostMute) is on, the local
     * stream is muted again.
     */
    public void onMutedByHost(boolean muted, boolean video) {
        int position = getMySlotPosition();
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail == null || position < 0 || slotsDetail.slots == null || slotsDetail.slots.size() <= position) {
            return;
        }
        agoraManager.slotsDetail.slots.get(position).user.mute_by_host = muted ? 1 : 0;
        applyMuteState(agoraManager.slotsDetail, muted, video);
        ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
        chatTxtEntity.type = 7;
        chatTxtEntity.rgb = "#ec5a5d";
        chatTxtEntity.content = getString(muted ? R.string.muted_by_host : R.string.unmuted_by_host);
        addChatMessage(chatTxtEntity);
        if (!muted && roomEntity.hostMute) {
            agoraManager.muteLocalAudioStream(true);
        }
    }

    /**
     * Order matters: the host's setting is applied first, then a self-mute on the user's slot
     * (mute_by_self 1) overrides an unmute, so the host lifting a mute does not open a mic the
     * user muted. The local mute applies even when the activity is finishing.
     */
    public void applyMuteState(SlotsDetailEntity slotDetailEntity, boolean muted, boolean video) {
        agoraManager.muteLocalAudioStream(muted);
        if (isFinishing()) {
            return;
        }
        int position = getMySlotPosition();
        if (position != -1 && slotDetailEntity.slots != null && slotDetailEntity.slots.size() > position
                && slotDetailEntity.slots.get(position).user.mute_by_self == 1) {
            agoraManager.muteLocalAudioStream(true);
        }
        refreshSlots(slotDetailEntity);
    }

    @Override
    public void showGiftSlot(String cid, int index, boolean open, SlotsDetailEntity slotsDetailEntity) {
        if (!isFinishing()) {
            refreshSlots(slotsDetailEntity);
        }
    }

    @Override
    public void showGiftStatus(int code, String message) {
        if (code == 2) {
            new SelectDialog(this).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (giftDialog != null) {
                        giftDialog.dismissDialog();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivityWithBundle(CoinBuyActivity1.class, bundle);
                }

                @Override
                public void leftClick() {
                }
            }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
        } else {
            ToastUtils.showShort(message);
        }
    }

    @Override
    public void onConnectionLost() {
        if (!networkErrorShown && !isFinishing()) {
            showNetworkErrorDialog();
            networkErrorShown = true;
        }
    }

    public void refreshSlotsIfAlive(SlotsDetailEntity slotDetailEntity) {
        if (!isFinishing()) {
            refreshSlots(slotDetailEntity);
        }
    }

    /**
     * Completion handler for a decoded SVGA. Gifts with scene "cp_avatar" get dynamic images: the
     * sender's avatar on key "left" and, for exactly one receiver, that avatar on "right", else a
     * fixed default image; they start at once. Any other animation is set as the view's video item
     * and stepped to frame 0 with playback on.
     */
    private class SvgaParserClickListener implements SVGAParser.ParseCompletion {
        private GiftDetailEntity atVmGiftEntity;
        private SVGAImageView svgaImageView;

        private SvgaParserClickListener(GiftDetailEntity atVmGiftEntity, SVGAImageView svgaImageView) {
            this.atVmGiftEntity = atVmGiftEntity;
            this.svgaImageView = svgaImageView;
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
            if (isFinishing()) {
                return;
            }
            GiftDetailEntity giftDetailEntity = atVmGiftEntity;
            if (giftDetailEntity != null && !TextUtils.isEmpty(giftDetailEntity.gift_scene) && atVmGiftEntity.gift_scene.equals("cp_avatar")) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                if (!TextUtils.isEmpty(atVmGiftEntity.avatar)) {
                    dynamicEntity.setDynamicImage(atVmGiftEntity.avatar, "left");
                }
                List<UserEntity> receivers = atVmGiftEntity.receivers;
                if (receivers != null) {
                    if (receivers.size() == 1) {
                        dynamicEntity.setDynamicImage(atVmGiftEntity.receivers.get(0).avatar_small, "right");
                    } else {
                        dynamicEntity.setDynamicImage("http://cdn.media.example/default/cp-multi.png", "right");
                    }
                }
                com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            } else {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.stepToFrame(0, true);
            }
        }

        @Override
        public void onError() {
        }
    }

    /**
     * Does nothing while the target view is animating, so overlapping effects are dropped. The URL
     * is decoded asynchronously; a malformed URL is printed and skipped. url must not be null.
     */
    public void playSvgaGift(GiftDetailEntity giftDetailEntity, String url, SVGAImageView imageView) {
        if (!isFinishing() && !url.isEmpty()) {
            if (imageView.isAnimating()) {
                return;
            }
            try {
                svgaLoader.decodeFromURL(new URL(url), new SvgaParserClickListener(giftDetailEntity, imageView), null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Types 1 and 3 share a text, and unknown types send nothing. Each tip goes to the room and is
     * also shown locally as danmu.
     */
    public void sendTipMessage(int type, String username) {
        com.google.gson.JsonObject tipMsg = null;
        switch (type) {
            case 1:
            case 3:
                tipMsg = MessageUtils.getSendTipMsg(this, username + " joined the ride.");
                break;
            case 2:
                tipMsg = MessageUtils.getSendTipMsg(this, username + " has been accepted to join the ride and is ready to start the game.");
                break;
            case 5:
                tipMsg = MessageUtils.getSendTipMsg(this, username + " has cut the line.");
                break;
            case 6:
                tipMsg = MessageUtils.getSendTipMsg(this, "Welcome " + username + " to become an admin of the room!");
                break;
            default:
                break;
        }
        if (tipMsg != null) {
            agoraManager.sendJoinText(tipMsg);
            addChatText(tipMsg.toString());
        }
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (!isFinishing()) {
            // The RTM join always follows a successful RTC join.
            joinRtmIfReady();
        }
    }

    /**
     * Room managers confirm first; confirming releases the user's slot, if held, and leaves the
     * room. Anyone else with a slot releases it with true in the last position; without a slot the
     * user leaves the room at once.
     */
    public void closeLiveClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (canManageRoom() && !TextUtils.isEmpty(channelId)) {
            new SelectDialog(this).setContentTitle("Quit Broadcast?").setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (getMySlotPosition() != -1) {
                        presenter.loadSlots(channelId, getMySlotIndex(), true);
                    }
                    presenter.leaveLive(channelId, false);
                }

                @Override
                public void leftClick() {
                }
            }).showDialog();
        } else if (getMySlotIndex() != -1) {
            presenter.loadSlots(channelId, getMySlotIndex(), true);
        } else {
            presenter.leaveLive(channelId, false);
        }
    }

    /**
     * roomType 0 is a fresh join. It starts the engine, reads the channel extra, and then either
     * binds a join entity passed in the extras or asks the server, through joinLive for guests and
     * joinGame otherwise. Type 4 resumes from the service; any other type finishes.
     */
    public void initRoom() {
        inputLayoutShow.setVisibility(View.GONE);
        if (roomType != 0) {
            if (roomType != 4) {
                finishActivity();
            } else if (agoraManager != null) {
                resumeLiveFromService();
            }
        } else {
            initAgoraEngine();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity joinEntity = intentExtras != null ? (BroadCastJoinEntity) intentExtras.getSerializable("item") : null;
            if (joinEntity != null) {
                showGiftBroadcast(joinEntity);
            } else if (this.userInfo.is_guest == 1) {
                presenter.joinLive(channelId);
            } else {
                presenter.joinGame(channelId);
            }
        }
    }

    /**
     * Opens a profile dialog for a fetched contact, replacing any open dialog of the same kind.
     * The contact's role is set to 4 before the dialog is built, and vip_show_level picks the
     * dialog by the same rule as in showGiftResult.
     */
    @Override
    public void showGiftContact(ContactEntity item) {
        if (isFinishing()) {
            return;
        }
        item.my_role = 4;
        int vipShowLevel = item.vip_show_level;
        if (vipShowLevel <= 0 && vipShowLevel != -1) {
            if (audioBottomDialog != null) {
                audioBottomDialog.dismiss();
                this.audioBottomDialog = null;
            }
            audioBottomDialog = new AudioBottomDialog(this, roomEntity.live_type, isCohost(item), item.my_role, findSlotOf(item), item,
                    (action, target) -> handleAudioAction(item, action, target));
            audioBottomDialog.showDialog();
        } else {
            if (audioVipBottomDialog != null) {
                audioVipBottomDialog.dismiss();
                this.audioVipBottomDialog = null;
            }
            audioVipBottomDialog = new AudioVipBottomDialog(this, roomEntity.live_type, isCohost(item), item.my_role, findSlotOf(item), item,
                    (action, target) -> handleAudioAction(item, action, target));
            audioVipBottomDialog.showDialog();
        }
    }

    @Override
    public void showGiftBroadcast(BroadCastJoinEntity broadCastEntity) {
        // Any open password dialog is closed first. A null channel_id counts as bad data and
        // finishes; a null entity is ignored.
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        if (broadCastEntity != null) {
            channelId = broadCastEntity.channel_id;
            if (channelId != null) {
                bindRoomEntity(broadCastEntity);
            } else {
                ToastUtils.showShort("Data Error!");
                finishActivity();
            }
        }
    }

    @Override
    public void onRtmMessage(String peerId, String text) {
        if (!isFinishing()) {
            // The listener can be called off the UI thread, so handling is posted through
            // postRtmText.
            postRtmText(peerId, text);
        }
    }

    /**
     * Applied only for the current channel. It leaves the audio slot, clears the cohost request
     * flag and resets the mic icon before it either closes the room or stores the new slot list.
     */
    @Override
    public void showGiftSlotDetail(SlotsDetailEntity slotsDetailEntity, String channel, boolean closeAfter) {
        if (!TextUtils.isEmpty(channelId) && channelId.equals(channel) && !isFinishing()) {
            agoraManager.leaveAudioSlot();
            roomEntity.is_apply_cohost = 0;
            updateMicIcon(false);
            joinedAudioSlot = false;
            // With closeAfter set, the user also leaves the room after leaving the slot.
            if (closeAfter) {
                closeLiveClick();
                return;
            }
            roomEntity.slots = slotsDetailEntity.slots;
            refreshSlots(slotsDetailEntity);
        }
    }

    /**
     * Sends the moderator action to the room. Kick and block include the actor's username; mute
     * and unmute do not. For block and unblock the stored contact relation becomes 2 or 0, but
     * only if the contact exists locally.
     */
    @Override
    public void showGiftModerator(ModeratorEntry moderatorsBean, String action, String channel, String username) {
        if (AppSettings.KICK.equals(action)) {
            agoraManager.sendKickAction(UserPrefs.getUserInfo(this).username, moderatorsBean.user_id, moderatorsBean.op_id, action, channel);
            showToast(username + " has been kicked out");
        } else if (AppSettings.MUTE.equals(action) || AppSettings.UNMUTE.equals(action)) {
            agoraManager.sendMuteAction(moderatorsBean.user_id, moderatorsBean.op_id, action, channel);
        } else if (AppSettings.BLOCK.equals(action) || AppSettings.UNBLOCK.equals(action)) {
            if (AppSettings.BLOCK.equals(action)) {
                agoraManager.sendBlockAction(UserPrefs.getUserInfo(this).username, moderatorsBean.user_id, moderatorsBean.op_id, action, channel);
            }
            if (ContactDao.getInstance().getContact(this, moderatorsBean.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, moderatorsBean.user_id, AppSettings.BLOCK.equals(action) ? 2 : 0);
            }
        }
    }

    /**
     * Reply to the user's own send. It stores the new gold balance, updates the dialog on the UI
     * thread, and shows the gift unless its scene is "interactive". For type 2, file_type 3 plays
     * a VAP; file_type 2 plays SVGA from a locally saved path, and when none is saved it resets
     * the gift check flag and posts a GiftRefreshEvent instead of playing.
     */
    @Override
    public void showGiftDetail(GiftDetailEntity sentGift, List list, long time) {
        UserPrefs.setGold(this, sentGift.gold);
        runOnUiThread(() -> updateGiftDialogGold(sentGift));
        if (sentGift.gift_scene.equals("interactive")) {
            return;
        }
        GiftDetailEntity giftDetail = new GiftDetailEntity();
        giftDetail.repeat = sentGift.num;
        giftDetail.avatar = UserPrefs.getUserInfo(this).avatar_small;
        giftDetail.nickname = this.userInfo.nickname;
        giftDetail.username = this.userInfo.username;
        giftDetail.gift_type = sentGift.gift_type;
        giftDetail.gift_scene = sentGift.gift_scene;
        giftDetail.full_image = sentGift.full_image;
        giftDetail.guid = sentGift.guid;
        // gift_id takes the sent gift's guid, which also names the cached VAP file.
        giftDetail.gift_id = sentGift.guid;
        giftDetail.image = sentGift.image;
        giftDetail.json_url = sentGift.json_url;
        giftDetail.win_coin = sentGift.win_coin;
        giftDetail.file_type = sentGift.file_type;
        giftDetail.user_id = this.userInfo.guid;
        giftDetail.type = sentGift.type;
        giftDetail.category = "1";
        giftDetail.diamond = sentGift.diamond;
        giftDetail.file_type_md5 = sentGift.file_type_md5;
        giftDetail.name = sentGift.name;
        giftDetail.receivers = sentGift.receivers;
        layoutGift.loadGift(giftDetail);
        if (giftDetail.type == 2) {
            int fileType = giftDetail.file_type;
            if (fileType != 2) {
                if (fileType == 3) {
                    vapGift = giftDetail;
                    playVapGift(giftDetail);
                }
            } else {
                String svgaPath = AppPrefs2.getGift(this, sentGift.guid);
                if (svgaPath.isEmpty()) {
                    AppPrefs2.setCheckGift(this, 0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new GiftRefreshEvent(1));
                    return;
                }
                playSvgaGift(giftDetail, svgaPath, this.svgaImageView);
            }
        }
    }

    @Override
    public void showGiftImages(List list) {
        if (!isFinishing() && roomEntity != null) {
            // Only the first image in the list is sent, together with the room's VIP level, guild
            // name and chatbox name.
            com.google.gson.JsonObject sendImageJMsg = MessageUtils.getSendImageMsg(this, "image", (ImageEntity) list.get(0), 301, roomEntity.vip_show_level, roomEntity.guild_name, roomEntity.chatbox_name);
            if (sendImageJMsg != null) {
                agoraManager.sendText(sendImageJMsg);
                addChatText(sendImageJMsg.toString());
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoArr, int i) {
        if (roomEntity != null) {
            // Volume reports come from the engine's callback thread, so handling moves to the UI
            // thread.
            runOnUiThread(() -> dispatchVolumeInfo(audioVolumeInfoArr));
        }
    }

    /**
     * Code 5 opens a profile by guid, carried in name. Codes 6 and 10 show an ended-round notice
     * when the matching wheel is not running. Code 7 opens the treasury box history when the id is
     * 0 or below or differs from the room's current bag id. Code 999 announces the user's own win
     * in chat, using 307 for type 2 and 305 otherwise.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent chatClickEvent) {
        if (chatClickEvent == null) {
            return;
        }
        int type = chatClickEvent.code;
        if (type == 5) {
            GameEventTracker.reportGameProfileClick(chatClickEvent.name);
            presenter.fetchContact(chatClickEvent.name, channelId);
        } else if (type == 6) {
            if (roomEntity == null || roomEntity.wheel_status != 1 || roomEntity.wheel_info == null) {
                new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
            }
        } else if (type == 7) {
            int bagId = chatClickEvent.id;
            if (roomEntity != null && (bagId <= 0 || bagId != roomEntity.treasury_bag_id)) {
                Bundle bundle = new Bundle();
                bundle.putInt("bag_id", chatClickEvent.id);
                bundle.putString("source", "history");
                startActivityWithBundle(TreasuryBoxActivity.class, bundle);
            }
        } else if (type == 10) {
            if (roomEntity == null || roomEntity.gem_wheel_status != 1 || roomEntity.gem_wheel_info == null) {
                new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
            }
        } else if (type == 999 && chatClickEvent.name.equals(UserPrefs.getGuid(this)) && roomEntity != null) {
            com.google.gson.JsonObject sendEmjioMsg = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + chatClickEvent.extra, chatClickEvent.type == 2 ? 307 : 305, chatClickEvent.extra, 0);
            if (sendEmjioMsg != null) {
                agoraManager.sendText(sendEmjioMsg);
                addChatText(sendEmjioMsg.toString());
            }
        }
    }

    @OnClick(2131362840)
    public void onClickImgBillboard() {
        // The popup shows the room description, or a default welcome when it is empty.
        if (roomEntity != null) {
            String notice = TextUtils.isEmpty(roomEntity.description) ? "Welcome to my room." : roomEntity.description;
            new TiptopPopwindow(this, notice).show(img_billboard);
        }
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
        // Only reason 3 is acted on: a toast, then the room closes.
        if (!isFinishing() && reason == 3 && !isFinishing()) {
            ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
            exitRoom();
        }
    }

    @Override
    protected void onDestroy() {
        // If onPause already released resources when finishing, the isRegistered check skips a
        // second release, and finishedOnPause skips stopping the services again.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            releaseResources();
        }
        super.onDestroy();
        if (!finishedOnPause && !keepServiceRunning && agoraManager != null) {
            AgoraManagerService.getInstance().stopService(this);
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    @OnClick(2131362874)
    public void onDmClick() {
        // The icon follows the flag; messages that arrive while it is off are not shown later.
        danmuVisible = !danmuVisible;
        img_dm.setImageResource(danmuVisible ? R.drawable.icon_show_dm : R.drawable.icon_hidden_dm);
    }

    @OnClick(2131362974)
    public void onFunCenterClick() {
        // Allows one use per 10 s, counted in seconds: with lastRefreshTime 100, a tap at 105 only
        // toasts and a tap at 111 records 111.
        if (DateUtils.getCurrentTimeSeconds() - lastRefreshTime > 10L) {
            lastRefreshTime = DateUtils.getCurrentTimeSeconds();
        } else {
            ToastUtils.showShort("Refresh can not be used in 10s.");
        }
    }

    @OnClick(2131362900)
    public void onGiftClick() {
        // The balance request runs alongside opening the dialog; when it returns, it updates the
        // open dialog.
        refreshGoldBalance();
        GameEventTracker.reportGameGift();
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else if (roomEntity != null) {
            refreshHostList();
            //选择全体送礼物
            giftDialog = new GiftBottomMyRoomDialog(this, roomEntity.is_charge, 2, roomEntity.channel_id, hostSlotList,
                    (gift, postscript, selectUsers, selectionSlots) -> sendGiftToAll(gift, postscript, selectUsers, selectionSlots));
            giftDialog.show();
            // The first top-up dialog shows for charging rooms when isFirstOpenTopUp is set and
            // the daily check passes.
            if (roomEntity != null && roomEntity.is_charge && UserPrefs.isFirstOpenTopUp(this)
                    && UserPrefs.checkFirstTopUpToday(this)) {
                new FirstTopUpDialog(this).showDialog();
            }
        }
    }

    @OnClick(2131362924)
    public void onIMShowClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            // Opening the chat list hides the unread dot that onNewMessageEvent shows.
            redRound.setVisibility(View.GONE);
            openActivity(ChatListActivity.class);
        }
    }

    @OnClick({2131364701, 2131362926})
    public void onInputShowClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            // The prompt bar is made invisible, not gone, while the input bar is shown;
            // onRootLayoutClick and onSendMessageClick swap them back.
            inputLayoutShow.setVisibility(View.INVISIBLE);
            KeyboardUtils2.showKeyboard(this, inputEdt);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When all entrances are off (entrance_switch_all 0) in an "event" room, only VIP levels above
     * 5 get through; otherwise showJoinAnim applies its own rule.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinEvent event) {
        if (isFinishing() || event == null || roomEntity == null || event.joinAnim == null) {
            return;
        }
        if (roomEntity.entrance_switch_all == 0 && roomEntity.room_mode.equals("event")) {
            if (event.joinAnim.vip_level > 5) {
                showJoinAnim(event);
            }
        } else {
            showJoinAnim(event);
        }
    }

    /**
     * Admins leave their own slot directly and remove others after confirmation. A non-admin can
     * act only on their own slot, matched by uid.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent e) {
        if (e == null || e.slot == null || e.slot.user == null || TextUtils.isEmpty(e.slot.user.username)) {
            return;
        }
        if (isAdminRole()) {
            if (e.slot.user.guid.equals(userInfo.guid)) {
                presenter.loadSlots(channelId, Integer.parseInt(e.slot.slot_number), false);
            } else {
                new SelectDialog(this)
                        .setContentTitle("Remove " + e.slot.user.username + " as cohost?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                presenter.changeSlotState(channelId, Integer.parseInt(e.slot.slot_number), e.slot.user.uid);
                            }
                        }).showDialog();
            }
        } else if (e.slot.user.uid == userInfo.id) {
            leaveSlot(null);
        }
    }

    /**
     * Type 1 requests a slot release and logs a follow; 3 blocks or unblocks by relation_status,
     * where 2 means blocked; 5 opens a chat; 7 kicks; 8 mutes or unmutes by mute_status; 10 sends
     * a guest invite.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent liveFollowEvent) {
        if (liveFollowEvent == null) {
            return;
        }
        int type = liveFollowEvent.type;
        if (type == 1) {
            presenter.requestSlotRelease(liveFollowEvent.guid, liveFollowEvent.source, true);
            AnalyticsUtils.logRoomFollow(this, liveFollowEvent.guid, roomEntity.user_id);
            GameEventTracker.reportGameFollow(liveFollowEvent.guid, this);
        } else if (type == 3) {
            ContactEntity contactEntity = liveFollowEvent.contact;
            presenter.inviteModerator(contactEntity, channelId, contactEntity.relation_status == 2 ? AppSettings.UNBLOCK : AppSettings.BLOCK);
        } else if (type == 5) {
            ContactEntity contactEntity = liveFollowEvent.contact;
            IntentRouter.openChat(this, contactEntity.guid, contactEntity.username, contactEntity.avatar);
        } else if (type == 10) {
            agoraManager.sendInviteGuestAction(liveFollowEvent.contact.guid, channelId);
        } else if (type == 7) {
            presenter.inviteModerator(liveFollowEvent.contact, channelId, AppSettings.KICK);
        } else if (type == 8) {
            ContactEntity contactEntity = liveFollowEvent.contact;
            presenter.inviteModerator(contactEntity, channelId, contactEntity.mute_status == 1 ? AppSettings.UNMUTE : AppSettings.MUTE);
        }
    }

    /**
     * Toggles self-mute: the server gets the opposite of the slot's current mute_by_self, the
     * local stream follows roomEntity.selfMute, and the icon is updated.
     */
    @OnClick(2131362945)
    public void onMicClick() {
        for (SlotEntity slotEntity : roomEntity.slots) {
            SlotUserEntity user = slotEntity.user;
            if (user != null && user.guid.equals(userInfo.guid)) {
                roomEntity.selfMute = !roomEntity.selfMute;
                presenter.openSlot(channelId, Integer.valueOf(slotEntity.slot_number), slotEntity.user.mute_by_self != 1, roomEntity.video);
                agoraManager.muteLocalAudioStream(roomEntity.selfMute);
                updateMicIcon(roomEntity.selfMute);
            }
        }
    }

    /**
     * Toggles playback of all remote audio. Turning it back on mutes each user in mutedSlots
     * again, which keeps the per-user mutes from profile action 7.
     */
    @OnClick(2131362950)
    public void onMuteClick() {
        if (roomEntity != null) {
            roomEntity.hostMute = !roomEntity.hostMute;
            agoraManager.muteAllRemoteAudioStream(roomEntity.hostMute);
            updateSpeakerIcon(roomEntity.hostMute);
            if (!roomEntity.hostMute) {
                for (SlotEntity slotEntity : (List<SlotEntity>) mutedSlots) {
                    SlotUserEntity user = slotEntity.user;
                    if (user != null) {
                        agoraManager.muteRemoteAudioStream(true, user.uid);
                    }
                }
            }
        }
    }

    /**
     * On the user's own slot, openSlot toggles self-mute. On another slot, only admins can toggle
     * the host mute, through switchSlot.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent muteSlotEvent) {
        SlotEntity slotEntity = muteSlotEvent.slot;
        if (slotEntity == null) {
            return;
        }
        if (slotEntity.user.guid.equals(UserPrefs.getGuid(this))) {
            presenter.openSlot(channelId, Integer.valueOf(muteSlotEvent.slot.slot_number), muteSlotEvent.slot.user.mute_by_self != 1, roomEntity.video);
        } else if (isAdminRole()) {
            presenter.switchSlot(channelId, Integer.valueOf(muteSlotEvent.slot.slot_number), muteSlotEvent.slot.user.mute_by_host != 1, roomEntity.video, false);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        // Only a type 1 event carrying a message shows the unread dot.
        if (isFinishing() || roomEntity == null || event == null || event.type != 1 || event.message == null || redRound == null) {
            return;
        }
        redRound.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the activity is finishing, resources are released here; otherwise onDestroy releases them.
        // That also unregisters from the event bus before later lifecycle callbacks arrive.
        if (isFinishing()) {
            releaseResources();
            if (agoraManager != null) {
                AgoraManagerService.getInstance().stopService(this);
                MyApp.getInstance().stopAgoraService(this);
                // Tells onDestroy that the services were already stopped.
                finishedOnPause = true;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateStatusBar();
    }

    @OnClick(2131364021)
    public void onRootLayoutClick() {
        // Tapping outside while typing closes the keyboard and the input bar and brings the prompt
        // back.
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        // Skipped when RTM was already found ready or no room is bound; the RTC join that follows
        // binding calls joinRtmIfReady anyway.
        if (event == null || rtmLoggedIn || roomEntity == null) {
            return;
        }
        joinRtmIfReady();
    }

    /**
     * The field is cleared even when the send is refused. A muted user (mute_status 1) only sees
     * the muted note. A sent message goes to the room, to the danmu view and, for games where
     * isNeedWorldHit is true, to the game.
     */
    @OnClick(2131364829)
    public void onSendMessageClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            KeyboardUtils2.hideKeyboardForActivity(this);
            String text = inputEdt.getText().toString().trim();
            inputEdt.setText("");
            if (text.isEmpty() || roomEntity == null) {
                return;
            }
            if (roomEntity.mute_status == 1) {
                showToast(getString(R.string.muted_note));
            } else {
                com.google.gson.JsonObject sendMsgLMsg = MessageUtils.getSendMsgWithVip(this, text, roomEntity);
                if (sendMsgLMsg != null) {
                    this.agoraManager.sendText(sendMsgLMsg);
                    addChatText(sendMsgLMsg.toString());
                    inputLayout.setVisibility(View.GONE);
                    inputLayoutShow.setVisibility(View.VISIBLE);
                }
                if (gameViewModel != null && gameViewModel.isNeedWorldHit(roomEntity.game_id)) {
                    gameViewModel.notifyAppCommonHitState(text);
                }
            }
        }
    }

    /**
     * The sheet and its callback are created on the first click and reused. The callback keeps the
     * entity built on that click, and later clicks pass their new entity only to showDialog.
     */
    @OnClick(2131363036)
    public void onShareClick() {
        if (roomEntity == null) {
            return;
        }
        MomentDetailEntity shareEntity = new MomentDetailEntity();
        shareEntity.feed_id = channelId;
        shareEntity.content = roomEntity.title;
        shareEntity.type = 1;
        shareEntity.cover_image = roomEntity.cover_image;
        if (shareDialog == null) {
            shareDialog = new BranchBottomDialog(this, "16", true,
                    (platform, item, position) -> showShareDialog(shareEntity, platform, item, position));
            shareDialog.setHideDownload();
        }
        shareDialog.showDialog(shareEntity, 0, true);
    }

    /**
     * On an empty slot, a user holding none requests it: role 1 at once, anyone else only when not
     * already on a slot in roomEntity. Tapping the user's own slot offers leaving it or viewing
     * the profile; any other occupied slot opens that user's profile.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent slotClickEvent) {
        if (slotClickEvent == null) {
            return;
        }
        SlotEntity slotEntity = slotClickEvent.slot;
        if (slotEntity.user == null) {
            if (getMySlotIndex() == -1) {
                int my_role = roomEntity.my_role;
                if (my_role == 1) {
                    presenter.updateSlot(roomEntity.channel_id, 1, "", my_role, slotClickEvent.slot.slot_number, roomEntity.slot_model);
                } else if (!isGuidOnMic(UserPrefs.getGuid(this))) {
                    presenter.updateSlot(roomEntity.channel_id, 1, "", roomEntity.my_role, slotClickEvent.slot.slot_number, roomEntity.slot_model);
                }
            }
        } else if (slotEntity.user.guid.equals(userInfo.guid)) {
            new AudioCloseMicDialog(this, slotEntity.user.guid.equals(userInfo.guid), new AudioCloseMicDialog.ItemListener() {
                @Override
                public void clickLeaveMic() {
                    presenter.loadSlots(channelId, Integer.parseInt(slotEntity.slot_number), false);
                }

                @Override
                public void clickShowProfile() {
                    onChatClickEvent(new ChatClickEvent(5, slotEntity.user.guid));
                }
            }).showDialog();
        } else {
            onChatClickEvent(new ChatClickEvent(5, slotEntity.user.guid));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bar settings are reapplied whenever the window regains focus.
        if (hasFocus) {
            updateStatusBar();
        }
    }

    @Override
    public void showGiftSlotStatus(SlotsDetailEntity slotsDetailEntity, boolean mute) {
        // The local mute, the icon and the mic strip all take the server's result.
        agoraManager.muteLocalAudioStream(mute);
        updateMicIcon(mute);
        refreshSlots(slotsDetailEntity);
    }

    /**
     * Must run before anything reads shared state: it creates the game view model, connects to the
     * app's Agora service, registers on the event bus (undone in releaseResources) and allocates
     * the lists that message handling uses. An HTTP response cache of 134217728 bytes is
     * installed, and a failure to install is printed and ignored. Both SVGA views play once and
     * clear when they stop. initLiveView runs last because it may start the room at once.
     */
    @Override
    public void initView() {
        super.initView();
        gameViewModel = new SudGameViewModel();
        StatusBarUtils.fitStatusBar(top_bar, DisplayUtils.getStatusBarHeight(this));
        AgoraManagerService.isWorking = true;
        agoraManager = MyApp.getInstance().getAgoraService();
        roomApi = new ChannelApi();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        keyboardWatcher = new SoftKeyboardHelper(this, rootLayout);
        keyboardWatcher.setListener(this);
        handledMessageIds = new ArrayList<>();
        hostSlotList = new ArrayList<>();
        pendingSlots = new ArrayList<>();
        mutedSlots = new ArrayList<>();
        startTime = System.currentTimeMillis();
        gson = new com.google.gson.Gson();
        Bundle extras = getIntent().getExtras();
        intentExtras = extras;
        if (extras != null) {
            roomType = extras.getInt("type");
        }
        File file = new File(getApplicationContext().getCacheDir(), "http");
        try {
            HttpResponseCache.install(file, 134217728L);
        } catch (IOException e) {
            e.printStackTrace();
        }
        svgaLoader = new SVGAParser(this);
        if (svgaImageView != null) {
            svgaImageView.setLoops(1);
            svgaImageView.setClearsAfterStop(true);
        }
        if (joinSvagFull != null) {
            joinSvagFull.setLoops(1);
            joinSvagFull.setClearsAfterStop(true);
        }
        initVapAnim();
        initLiveView();
    }

    /**
     * Takes effect only for the bound room while the service's RTC channel matches. When the user
     * appears in the list, the mic is unmuted, the audio slot joined, the strip redrawn and the
     * service started; otherwise nothing happens.
     */
    @Override
    public void showGiftSlotInfo(SlotsDetailEntity slotsDetailEntity, String channel) {
        if (TextUtils.isEmpty(channelId) || !roomEntity.channel_id.equals(channel) || isFinishing()
                || !channelId.equals(agoraManager.getRtcChannelId()) || slotsDetailEntity == null || slotsDetailEntity.slots == null) {
            return;
        }
        for (SlotEntity slotEntity : slotsDetailEntity.slots) {
            SlotUserEntity slotUserEntity = slotEntity.user;
            if (slotUserEntity != null && slotUserEntity.guid.equals(UserPrefs.getGuid(this))) {
                joinedAudioSlot = true;
                agoraManager.muteLocalAudioStream(false);
                agoraManager.joinAudioSlot(this);
                refreshSlots(slotsDetailEntity);
                agoraManager.startIntentService(this);
                return;
            }
        }
    }

    /**
     * "1" opens a new password dialog; "2" shows the wrong-password tip in the open one. Other
     * results are ignored.
     */
    @Override
    public void showGiftNotice(String result) {
        if (result.equals("1")) {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }
            showPwdDialog(channelId);
        } else if (result.equals("2")) {
            if (pwdDialog != null) {
                pwdDialog.showErrorTip();
            }
        }
    }

    /**
     * Type 1 sets the cohost request flag, with a toast, for role 4; types 2 to 4 clear it for
     * non-admins. The first top-up dialog then shows in charging rooms only while isFirstOpenTopUp
     * is false, and that flag is set here.
     */
    @Override
    public void showGiftSlotIndex(SlotsDetailEntity slotsDetailEntity, String message, int type) {
        if (roomEntity == null) {
            return;
        }
        if (type == 1) {
            if (roomEntity.my_role == 4) {
                ToastUtils.showShort(message);
                roomEntity.is_apply_cohost = 1;
            }
        } else if ((type == 2 || type == 3) && !isAdminRole()) {
            roomEntity.is_apply_cohost = 0;
        }
        if (type == 4 && !isAdminRole()) {
            roomEntity.is_apply_cohost = 0;
        }
        if (roomEntity != null && roomEntity.is_charge && !UserPrefs.isFirstOpenTopUp(this)
                && UserPrefs.checkFirstTopUpToday(this)) {
            new FirstTopUpDialog(this).showDialog();
            UserPrefs.setFirstOpenTopUp(this, true);
        }
    }

    /**
     * Applies a moderation result to this user. Kick or block logs and leaves the room; mute and
     * unmute set mute_status, which onSendMessageClick checks.
     */
    @Override
    public void showGiftJoin(String action, String message) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (AppSettings.KICK.equals(action) || AppSettings.BLOCK.equals(action)) {
            AnalyticsUtils.logLeaveRoomByApi(action, userInfo.guid, channelId);
            closeLiveClick();
        } else if (AppSettings.MUTE.equals(action)) {
            roomEntity.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (AppSettings.UNMUTE.equals(action)) {
            roomEntity.mute_status = 0;
        }
    }

    @Override
    public void showGiftLeave(LeaveLiveEntity item, boolean showEnd) {
        if (isFinishing()) {
            return;
        }
        // duration is in seconds: 90 becomes 90000 ms before formatting. The room is left whether
        // or not the end screen opens.
        if (showEnd && item != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(item.audience_count));
            bundle.putString("duration", DateUtils.formatElapsedGmt(item.duration * 1000L));
            startActivityWithBundle(LiveEndActivity.class, bundle);
        }
        exitRoom();
    }

    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        ToastUtils.showShort("Failed to obtain Microphone and Read and Write permissions.");
        finishActivity();
    }

    @Override
    public void showGiftSlotExtra(String channel, int slotNumber, boolean mute, SlotsDetailEntity slotsDetailEntity, boolean video) {
        // slotNumber is a one-based slot number, so slot slotNumber sits at list index slotNumber - 1.
        agoraManager.sendMuteSlotAction(roomEntity.user_id, slotsDetailEntity.slots.get(slotNumber - 1).user.guid, channelId, mute ? 1 : 0, video ? 1 : 0);
        if (mute) {
            showToast("You have muted " + slotsDetailEntity.slots.get(slotNumber - 1).user.username);
        }
        refreshSlots(slotsDetailEntity);
    }

    /**
     * Applies a room setting changed elsewhere in the app, keyed by intValue: 1 cover, 2 title, 3
     * description, 4 tags, 9 short description, 12 on-mic users, 99 password by the same rule as
     * applyRoomChange, 100 slot model from secondIntValue, 1001 removes a uid from mutedUids, 1002
     * and 1006 numeric flags parsed through Double, 1003 clears is_charge, and 1004 and 1005 set
     * names.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveRoomUpdateEvent liveRoomUpdateEvent) {
        if (liveRoomUpdateEvent == null) {
            return;
        }
        switch (liveRoomUpdateEvent.intValue) {
            case 1:
                String cover_image = roomEntity.cover_image = liveRoomUpdateEvent.stringValue;
                roomImg.setImageUri(cover_image);
                return;
            case 2:
                String title = roomEntity.title = liveRoomUpdateEvent.stringValue;
                roomName.setText(title);
                return;
            case 3:
                roomEntity.description = liveRoomUpdateEvent.stringValue;
                return;
            case 4:
                roomEntity.tags = liveRoomUpdateEvent.stringValue;
                return;
            case 9:
                roomEntity.short_desc = liveRoomUpdateEvent.stringValue;
                return;
            case 12:
                roomEntity.onmic_user = liveRoomUpdateEvent.listValue;
                return;
            case 99:
                BroadCastJoinEntity liveRoomEntity = roomEntity;
                if (liveRoomEntity.live_type == 16 && liveRoomEntity.my_role != 4) {
                    liveRoomEntity.pwd_text = liveRoomUpdateEvent.stringValue;
                }
                return;
            case 100:
                roomEntity.slot_model = liveRoomUpdateEvent.secondIntValue;
                return;
            case 1001:
                if (mutedUids.contains(liveRoomUpdateEvent.stringValue)) {
                    mutedUids.remove(liveRoomUpdateEvent.stringValue);
                }
                return;
            case 1002:
                roomEntity.free_join = Double.valueOf(liveRoomUpdateEvent.stringValue).intValue();
                return;
            case 1003:
                roomEntity.is_charge = false;
                return;
            case 1004:
                roomEntity.chatbox_name = liveRoomUpdateEvent.stringValue;
                return;
            case 1005:
                roomEntity.enter_msg_name = liveRoomUpdateEvent.stringValue;
                return;
            case 1006:
                roomEntity.entrance_switch_all = Double.valueOf(liveRoomUpdateEvent.stringValue).intValue();
                return;
            default:
                return;
        }
    }

    /**
     * Status values 7, 9, 100 and 101 each add a local connection notice. 9 also reports the loss
     * and marks the user's slot offline (2). 101 rejoins RTM, marks it online (0), reloads the
     * slots from the server and closes the network dialog.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveStatusEvent liveStatusEvent) {
        if (isFinishing() || liveStatusEvent == null) {
            return;
        }
        int state = liveStatusEvent.value;
        if (state == 7) {
            agoraManager.addComments(buildConnectionMessage(7));
        } else if (state == 9) {
            AnalyticsUtils.reportRtmLost(UserPrefs.getGuid(this), roomEntity.channel_id);
            agoraManager.addComments(buildConnectionMessage(9));
            updatePeerOnlineState(2);
        } else if (state == 100) {
            agoraManager.addComments(buildConnectionMessage(100));
        } else if (state == 101) {
            joinRtmIfReady();
            updatePeerOnlineState(0);
            agoraManager.addComments(buildConnectionMessage(101));
            if (!isFinishing()) {
                reloadSlots();
            }
            if (networkDialog != null) {
                networkDialog.dismiss();
                networkDialog = null;
            }
        }
    }

    private static void startVapPlayback(AnimView animView, File file) {
        animView.startPlay(file);
    }

    /**
     * RTM text from both the listener and the event bus goes through here to the UI thread.
     */
    private void postRtmText(String peerId, String text) {
        runOnUiThread(() -> handleRtmText(peerId, text));
    }

    private void exitRoom() {
        finishActivity();
    }

    /**
     * false shows the open-mic icon and true the muted one.
     */
    private void updateMicIcon(boolean muted) {
        muteMic.setImageResource(!muted ? R.drawable.icon_mic_room : R.drawable.icon_unmic_room);
    }

    private void updateSpeakerIcon(boolean muted) {
        muteImg.setImageResource(muted ? R.drawable.icon_unloudspeaker : R.drawable.icon_loudspeaker);
    }

    /**
     * Copies only the charge and guild fields from the server's join data onto the current
     * roomEntity; failures are ignored.
     */
    private void loadRoomDetail(BroadCastJoinEntity liveRoomEntity) {
        request(roomApi.getJoinData(liveRoomEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                Object data = result.data;
                if (data != null) {
                    BroadCastJoinEntity detail = (BroadCastJoinEntity) data;
                    BroadCastJoinEntity current = roomEntity;
                    current.is_charge = detail.is_charge;
                    current.guild_guid = detail.guild_guid;
                    current.guild_role = detail.guild_role;
                    current.in_salary = detail.in_salary;
                    current.is_guild_room = detail.is_guild_room;
                }
            }

            @Override
            protected void onFail(String msg) {
            }
        });
    }

    /**
     * Replaces both roomEntity.slots and the service snapshot with the server's list, with no
     * version check. If the user held a slot before and holds none after, the audio slot is left
     * and the mic icon reset.
     */
    private void reloadSlots() {
        request(roomApi.getVideoSlots(roomEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.data != null) {
                    int oldPosition = getMySlotPosition();
                    SlotsDetailEntity slotsDetail = (SlotsDetailEntity) result.data;
                    roomEntity.slots = slotsDetail.slots;
                    agoraManager.slotsDetail = slotsDetail;
                    refreshSlots(slotsDetail);
                    if (getMySlotPosition() == -1 && oldPosition >= 0) {
                        agoraManager.leaveAudioSlot();
                        roomEntity.is_apply_cohost = 0;
                        updateMicIcon(false);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                // On failure the request is sent again at once while the network is up. Otherwise
                // the reconnect handler reloads the slots.
                if (!isFinishing() && NetworkUtils.isConnected()) {
                    reloadSlots();
                }
            }
        });
    }

    /**
     * roomType 1 or ownership grants management; the isOwner check can finish the activity on bad
     * data.
     */
    private boolean canManageRoom() {
        return roomType == 1 || isOwner();
    }

    private boolean isRoomReady() {
        // The common guard for RTM joins: an open activity, the Agora service and a bound room.
        return !isFinishing() && agoraManager != null && roomEntity != null;
    }

    private void dispatchPlayerState(SudGameStateChange state) {
        if (state != null) {
            onPlayerStateChanged(state);
        }
    }

    private void dispatchVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoArr) {
        muteUnknownSpeakers(audioVolumeInfoArr);
    }

    @Override
    public void onKeyboardStateChanged(boolean keyboardVisible, int keyboardHeight) {
        // The prompt bar hides while the keyboard is up and comes back when it closes.
        inputLayoutShow.setVisibility(keyboardVisible ? View.GONE : View.VISIBLE);
    }

    @Override
    protected LiveRoomPresenter createPresenter() {
        return new LiveRoomPresenter();
    }

    @Override
    public void showGiftMessage(String msg) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveRoomUpdateEvent(5, msg));
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    @Override
    public void addChatMessage(ChatTxtEntity item) {
    }

    @Override
    protected void postLoginError() {
        // The dialog is built on the UI thread whatever thread reported the failure.
        runOnUiThread(() -> showLoginErrorDialog());
    }

    @Override
    public void showGiftError(String msg) {
        ToastUtils.showShort(msg);
    }

    @OnClick(2131362850)
    public void closeImageClick() {
        closeLiveClick();
    }

    /**
     * Reads the "golds" wallet value, stores it and updates an open gift dialog; hideLoading runs
     * on success and failure alike.
     */
    public void refreshGoldBalance() {
        request(this.roomApi.fetchTypeList("golds", 0), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                Object data = result.data;
                if (data != null) {
                    UserPrefs.setGold(SudNewGameActivity.this, ((WalletEntity) data).value);
                    if (giftDialog != null) {
                        giftDialog.updateDamion(((WalletEntity) result.data).value);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sud_game_new;
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(FinishEvent finishEvent) {
        if (finishEvent != null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent rtmMessageEvent) {
        // The event's first field is the text and second the peer id, the reverse of postRtmText's
        // order.
        postRtmText(rtmMessageEvent.second, rtmMessageEvent.first);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
    }

    @Override
    public void initImmersionBar() {
        updateStatusBar();
    }

    @Override
    public void onPermissionResult(int i) {
        // 112 is the code initLiveView used for the audio permission request.
        if (i == 112) {
            initRoom();
        }
    }

    @Override
    public void showGiftSlotByIndex(String cid, int index, int action, SlotsDetailEntity slotsDetailEntity) {
        refreshSlots(slotsDetailEntity);
    }

    @Override
    public void showGiftEmpty() {
        // An empty result closes the room.
        exitRoom();
    }
}
