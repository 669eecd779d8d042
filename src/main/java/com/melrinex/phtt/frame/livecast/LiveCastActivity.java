/*
 * Runs a live audio room screen: it joins an Agora voice channel and an RTM message channel,
 * mirrors the room's seat and viewer lists from a Firebase Realtime Database node (or from the
 * slots API through the presenter), and shows them in a grid. Control starts in initData, passes
 * the microphone permission check, then initLiveOrRestore either gets the join entity (from intent
 * extras or the presenter) or takes state back from AgoraManagerService after small-window mode,
 * and both routes reach startLive. RTM messages arrive through onRtmMessage or EventBus, are moved
 * to the UI thread and are dispatched on their op code in handleRtmMessage. Shared state is
 * liveEntity (own role, mic state st, lottery), the three host lists rebuilt on every snapshot,
 * offlineUsers and subscribedPeers for presence, and the music fields driven by the engine's audio
 * mixing. onDestroy tears everything down unless the session was handed to the small window.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.DanmuEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.GemEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolProfileEntity;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.bean.LiveCastProfileEntity;
import com.melrinex.phtt.bean.LiveSlotsEntity;
import com.melrinex.phtt.bean.ModeratorEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.WebViewActivity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.login.view.LoginActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.SongListActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.TextFilters;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.SongLoader;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.DanMuView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.MyGridLayoutmanager;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.EmojigBottom1Dialog;
import com.melrinex.phtt.views.dialog.FanLotteryNumberDialog;
import com.melrinex.phtt.views.dialog.FanLotteryResultDialog;
import com.melrinex.phtt.views.dialog.FanLotteryWheelDialog;
import com.melrinex.phtt.views.dialog.HostSelectDialog;
import com.melrinex.phtt.views.dialog.InviteFollowerBottomDialog;
import com.melrinex.phtt.views.dialog.LiveAudienceListDialog;
import com.melrinex.phtt.views.dialog.LiveCastBottomListDialog;
import com.melrinex.phtt.views.dialog.LiveCastProfileDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.SendGemDialog;
import com.melrinex.phtt.views.gift.gem.SendGemRootLayout;
import com.melrinex.phtt.views.pwindow.TiptopPopwindow;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.adapter.LiveCastHostAdapter;
import app.api.RemoteApi;
import app.live.ui.LiveCastApi;
import app.live.ui.LiveCastPresenter;
import app.live.ui.LiveRoomView;

import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.ui.base.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionCodes;

import app.model.ClickEvent;
import app.model.ConnectCheckEvent;
import app.model.KickEvent;
import app.model.ImKickEvent;
import app.model.LiveEndEvent;
import app.model.LiveStatusEvent;
import app.model.LoginEvent;
import app.model.LotteryResultEvent;
import app.model.MusicPlayEvent;
import app.model.OnlineStateEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmMessageEvent;
import app.model.SmallWindowEvent;

public class LiveCastActivity extends LiveBaseActivity<LiveCastPresenter> implements LiveRoomView, ValueEventListener,
        RoomEventListener, MusicPanelDialog.ItemListener, LiveCastHostAdapter.OnHostActionListener, SoftKeyboardHelper.KeyboardListener {

    @BindView(R.id.group_tv)
    TextView groupTv;
    @BindView(R.id.live_cast_bottom)
    RelativeLayout inputLayoutShow;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.tv_tag)
    TextView roomType;
    @BindView(R.id.title_tv)
    TextView roomTitle;
    @BindView(R.id.recycler)
    RecyclerView hostRv;
    @BindView(R.id.img_right_two)
    ImageView billbroad;
    @BindView(R.id.img_apply)
    ImageView imgApply;
    @BindView(R.id.img_mic)
    ImageView imgMic;
    @BindView(R.id.img_emjio)
    ImageView imgEomji;
    @BindView(R.id.img_leave_mic)
    ImageView imgleaveMic;
    @BindView(R.id.detail_tv)
    TextView detaliTv;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.danmu_view)
    DanMuView muView;
    @BindView(R.id.img_apply_list)
    ImageView imgApplyList;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.back_view)
    View backView;
    /**
     * Receives gift animations through loadGift and is also the view the SoftKeyboardHelper
     * watches for keyboard changes.
     */
    @BindView(R.id.llayout_send)
    SendGemRootLayout rootLayout;
    /**
     * Banner shown while Firebase reports the client disconnected, and hidden again when it
     * reconnects.
     */
    @BindView(R.id.internet_error)
    TextView internet_error;
    /**
     * Banner shown when LiveStatusEvent value 9 arrives and hidden on value 101.
     */
    @BindView(R.id.rtm_lost_error)
    TextView rtm_lost_error;
    @BindView(R.id.music_img)
    ImageView imgMusic;
    @BindView(R.id.img_input)
    ImageView imggInput;
    @BindView(R.id.apply_mic)
    RelativeLayout applyMic;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.lottery_img)
    ImageView lottery_img;
    @BindView(R.id.invite_follow)
    ImageView inviteFollow;
    @BindView(R.id.invite_facebook)
    ImageView inviteFacebook;

    /**
     * Taken from the intent's "type" extra. initLiveOrRestore handles 0 as a fresh join and 4 as a
     * restore from the service, and finishes the activity for any other value. Type 4 also skips
     * the RTC joinChannel call and the description tip.
     */
    private int liveType = 0;

    /**
     * Points at lives/<channel_id>. The activity itself is the listener (onDataChange /
     * onCancelled), and onDestroy removes it.
     */
    private DatabaseReference liveRef;
    /**
     * Points at lottery/<channel_id>, set up by listenLotteryChanges. Its listener keeps
     * liveEntity.joined_fans in step with the stored string.
     */
    private DatabaseReference lotteryRef;
    private ValueEventListener lotteryListener;
    /**
     * Points at Firebase's .info/connected node. valueListener sets isConnected from it and is
     * removed in onDestroy.
     */
    DatabaseReference connectedRef;
    ValueEventListener valueListener;
    private LiveCastHostAdapter hostAdapter;
    private CallbackManager callbackManager;
    private CountDownTimer finishTimer;
    private CountDownTimer networkTimer;
    /**
     * Slot entries sorted, then the sorted and truncated viewer entries, plus a rank placeholder
     * when there are more viewers than maxListedViewers. This list backs the grid adapter, so
     * positions in it line up with adapter positions except for the header inserted after the
     * slots.
     */
    private List<LiveCastHostEntity> hostList = new ArrayList<>();
    /**
     * Slot members only, self included when seated. It is used to check who may be heard in
     * muteUnknownSpeakers, to count speakers when the owner leaves, and by the gem dialog.
     */
    private List<LiveCastHostEntity> speakerList = new ArrayList<>();
    /**
     * Slot members plus every viewer, self included, with no 300 cap. It feeds
     * LiveCastBottomListDialog.
     */
    private List<LiveCastHostEntity> bottomList = new ArrayList<>();
    private Bundle intentExtras;
    private LiveCastProfileDialog profileDialog;
    BroadCastJoinEntity liveEntity;
    /**
     * The current user's own entry. The parsers take it out of the lists they return, and the
     * callers add it back at the right place. If a refresh leaves it null, the join entity is
     * loaded again.
     */
    private LiveCastHostEntity selfHost;
    /**
     * Guards startLive so a second join result or a restore doesn't run setup twice.
     * restoreFromService clears it on purpose before calling startLive.
     */
    private boolean isLiveStarted = false;
    /**
     * Counts RTM failures with error code 102. These go back through ensureChatLogin and give up
     * with postLoginError at the tenth attempt. Nothing in this class resets the count.
     */
    private int rtmRetryCount;
    private ShareDialog shareDialog;
    private TiptopPopwindow tipPopwindow;
    private SendGemDialog sendGemDialog;
    /**
     * Set when joinRtm succeeds, or by restoreFromService because the service kept the RTM
     * session. Presence subscriptions are only made while it is true.
     */
    private boolean rtmJoined;
    /**
     * Latest value from .info/connected. It gates the lottery dialog and the "muted" action, and
     * makes CHANGE_SLOT messages reload the slots through the API while Firebase is down.
     */
    private boolean isConnected;
    private boolean isMusicPaused;
    private SelectDialog inviteGuestDialog;
    private NetWorkSelectDialog netSelectDialog = null;
    /**
     * Viewers cut off after the first 300 (or 299 plus self). They are handed to
     * LiveAudienceListDialog when the rank placeholder row is tapped.
     */
    private List<LiveCastHostEntity> overflowViewers = new ArrayList<>();
    private SelectDialog inviteDialog;
    private LiveCastBottomListDialog bottomListDialog;
    private MusicPanelDialog musicDialog;
    private SoftKeyboardHelper giftHelper;
    /**
     * Lets updateAudioState apply the user's own mic state from the slot data only once. Later
     * changes come from onClickMic, MUTE events or role changes.
     */
    private boolean isFirstMicSetup = true;
    /**
     * Makes the description tip appear only after the first slot result. smallWindowClick clears
     * it as well.
     */
    private boolean showTip = true;
    private String channelId;
    private boolean isChatLogin;
    /**
     * The first JOIN_SUCCESS connection change only sets this. Every later one counts as a
     * reconnect and calls notifyLeaveRoom.
     */
    private boolean hasReconnected;
    /**
     * Set just before handing the session to the small window. It stops onDestroy from stopping
     * the Agora service and from resetting AgoraManagerService.isWorking.
     */
    private boolean isSmallWindow;
    private int remoteUid;
    private Gson gson;
    private List<SongEntity> songList;

    /**
     * Index of currentSong in songList. Next wraps to 0 and previous stops at 0.
     */
    private int songIndex = 0;
    private SongEntity currentSong;
    private boolean isShowMusic;
    private boolean isMusicPlaying;
    /**
     * Viewer rows shown in the grid before the rest go to overflowViewers.
     */
    private final int maxListedViewers = 300;
    private final int tickMillis = 1000;
    private Handler handler = new Handler();
    /**
     * Reads the mixing position from the engine and pushes it to the music dialog, then posts
     * itself again after tickMillis. It stops reposting once the activity is finishing. The places
     * that stop the music remove it with removeCallbacks.
     */
    private Runnable musicTicker = new Runnable() {
        public void run() {
            if (!isFinishing()) {
                final int position = AgoraManagerService.getInstance().getEngine().getAudioMixingCurrentPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (musicDialog != null) {
                            musicDialog.updateTime(position);
                        }
                    }
                });
                handler.postDelayed(this, tickMillis);
            }
        }
    };
    private FanLotteryNumberDialog lotteryNumberDialog;
    private FanLotteryWheelDialog lotteryWheelDialog;
    private FanLotteryResultDialog lotteryResultDialog;
    /**
     * Guids currently subscribed for RTM online status. refreshOnlineSubs replaces them on every
     * list refresh, and they are handed to and from the service around small-window mode.
     */
    private Set subscribedPeers = new HashSet();
    private Set otherPeers = new HashSet();
    /**
     * Guids reported offline by OnlineStateEvent. Parsers set ps = 2 on matching entries, and
     * submitOfflineUsers sends the list to the server on ConnectCheckEvent.
     */
    private List<String> offlineUsers = new ArrayList<>();
    private int joinRetryCount;
    /**
     * Counts server mute-state corrections made in updateSlotNumber. After it passes 10 no more
     * are sent.
     */
    private int micRetryCount = 0;
    /**
     * Timestamps from DateUtils.getCurrentTimeSeconds that throttle Facebook sharing, emoji
     * sending, mic toggling and the disconnection warning.
     */
    private long lastShareTime;
    private long lastEmojiTime = 0;
    private long lastMicToggleTime;
    private long lastWarningTime;
    /**
     * Counts .info/connected callbacks. A disconnected state only triggers a slot reload and a
     * report once two callbacks have already been seen.
     */
    private int connectCheckCount;


    /**
     * Posted 500 ms after the wheel dialog is shown, so the spin starts after the dialog is on
     * screen. If the dialog was dismissed in the meantime, this does nothing.
     */
    private void startLotteryWheel() {
        if (lotteryWheelDialog != null) {
            lotteryWheelDialog.startWheel();
        }
    }

    /**
     * Runs only once per isLiveStarted cycle. channelId and liveEntity are set before the Firebase
     * listener is added, because onDataChange and the room and mic UI refreshes read liveEntity
     * right away.
     */
    private void startLive(BroadCastJoinEntity liveEntity) {
        if (liveEntity != null && !isLiveStarted) {
            isLiveStarted = true;
            this.showLoading("");
            // From API 33 local songs need the media-audio permission. Without it songList stays
            // as it was, possibly null, until onPermissionGranted gets code 117.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkPermissions(PermissionCodes.MEDIA_PERMISSIONS_API33, 117)) {
                    songList = SongLoader.loadLocalSongs(LiveCastActivity.this);
                }
            } else {
                songList = SongLoader.loadLocalSongs(LiveCastActivity.this);
            }
            this.channelId = liveEntity.channel_id;
            this.liveEntity = liveEntity;
            agoraManager.setHost_id(liveEntity.user_info.guid);
            agoraManager.setLive_type(19);
            liveRef = FirebaseDatabase.getInstance().getReference("lives").child(this.liveEntity.channel_id);
            liveRef.addValueEventListener(this);
            listenConnection();
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            refreshRoomInfo();
            refreshMicButtons();
            // In restore mode (type 4) the service is still in the RTC channel, so the join is
            // skipped. channelJoinSuccess, and with it the RTM login, then doesn't fire from here.
            if (liveType != 4) {
                agoraManager.joinChannel(this.liveEntity.channel_key, this.liveEntity.channel_id);
            }

            // Both countdowns create CountDownTimer objects, and those need a Looper, so they are
            // started on the UI thread.
            runOnUiThread(() -> startLimitTimer30s());
            runOnUiThread(() -> startNetworkTimer30s());

            // Loads the seat and viewer lists from the API as well. The Firebase listener above
            // also delivers them, and whichever result comes first cancels the network timer.
            presenter.loadSlots(this.liveEntity.channel_id);
            // Only true here after a restore that brought back a playing state, so the progress
            // ticker resumes for the song the service kept mixing.
            if (isMusicPlaying) {
                if (handler != null && musicTicker != null) {
                    handler.postDelayed(musicTicker, tickMillis);
                }
            }
            if (AgoraManagerService.getInstance() != null && !isSmallWindow) {
                if (AgoraManagerService.getInstance().getEngine() != null) {
                    AgoraManagerService.getInstance().getEngine().adjustAudioMixingVolume(50);
                }
            }

            // The false argument is passed straight to DanMuView.startPlay.
            if (muView != null) {
                muView.startPlay(false);
            }

            listenLotteryChanges();
        }
    }

    /**
     * Always returns true, so the editor never gets the default action. Only
     * IME_ACTION_UNSPECIFIED (which a hardware Enter key also reports) and IME_ACTION_DONE send
     * the message, and nothing is sent until the engine and the join entity exist.
     */
    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
            if (agoraManager == null || liveEntity == null) {
                return true;
            }
            onSendMessageClick();
            return true;
        }
        return true;
    }

    /**
     * Mutes uids that hold no open seat before updating the speaking waves, so the waves match who
     * can actually be heard.
     */
    private void handleVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        muteUnknownSpeakers(speakers);
        updateSpeakingState(speakers);
    }

    /**
     * Callback of the Branch short-link request started in onClickInvite, which has already
     * created shareDialog. If link generation failed, nothing is shown.
     */
    private void generateShareLink(String url, BranchError error) {
        if (error == null) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            shareDialog.show(content);
        }
    }

    /**
     * Any exception from handling one RTM message is printed and dropped, so a malformed payload
     * cannot crash the UI thread. Messages that arrive while the activity is finishing are
     * ignored.
     */
    private void safeHandleRtmMessage(String userId, String text) {
        try {
            if (!isFinishing()) {
                handleRtmMessage(userId, text);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * If the app-wide RTM client is logged in, joins the room's RTM channel right away. Otherwise
     * it asks for a login through RtmLoginRequestEvent, unless one is already running. The join
     * then happens on a later call from retryJoinRoomRtm or LiveStatusEvent 101.
     */
    private void ensureChatLogin() {
        if (!canJoinChannel()) {
            return;
        }
        isChatLogin = MyApp.getInstance().isRtmReady();
        if (isChatLogin) {
            joinRtmChannel();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
            showToast("Connecting chat server...");
        }
    }


    /**
     * Runs when the user confirms the disconnection warning. It fetches the channel info only to
     * clear the loading indicator, and the result is not used.
     */
    private void requestGuestInvite(BodyEntity body) {
        showLoading("");
        addSubscription((new RemoteApi()).fetchChannelInfo(body.channel_id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        hideLoading();
                    }

                    @Override
                    protected void onFail(String error) {
                        hideLoading();
                    }
                });
    }

    private void restoreFromService() {
        // The condition assigns liveEntity from the service, so a successful restore fills the
        // field before any listener is set back to this activity.
        if (agoraManager != null && (liveEntity = agoraManager.getLiveEntity()) != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            isShowMusic = agoraManager.isShowMusic();
            isMusicPlaying = agoraManager.isPlayMusic();
            songIndex = agoraManager.getCurrentIndex();
            currentSong = agoraManager.getCurrentSong();
            songList = agoraManager.getAllSongs();
            offlineUsers = agoraManager.getOfflines();
            // The presence set is adopted from the service, so the next refreshOnlineSubs
            // unsubscribes those peers before subscribing the new list.
            subscribedPeers = agoraManager.getSets();
            rtmJoined = true;
            // Cleared so that startLive, which checks this flag, runs the full setup for the
            // restored entity.
            isLiveStarted = false;
            startLive(liveEntity);
        }
    }

    /**
     * Starts mixing the file at song.path through the engine. The arguments false, 1 and 0 are
     * Agora's loopback flag, cycle count and start position, so the file plays once from the
     * beginning and is also sent to the channel.
     */
    private void playSongFile(SongEntity song) {
        if (agoraManager != null) {
            if (agoraManager.getEngine() != null) {
                agoraManager.getEngine().startAudioMixing(song.path, false, 1, 0);
            }
        }
    }


    /**
     * Handles join failures other than code 102. The counter goes 1, 2, … on each failure, so up
     * to nine retries follow the first failure and the tenth failure calls postLoginError. A
     * successful join resets the counter to 0.
     */
    private void retryRtmLoginByCount() {
        if (!isFinishing() && !rtmJoined) {
            joinRetryCount++;
            if (joinRetryCount < 10) {
                joinRtmChannel();
            } else {
                postLoginError();
            }
        }
    }

    private void retryJoinRoomRtm() {
        if (!isFinishing()) {
            rtmRetryCount++;
            if (rtmRetryCount < 10) {
                ensureChatLogin();
            } else {
                postLoginError();
            }
        }
    }

    /**
     * Queues one scrolling comment on the danmu view. text is shown as given, so callers put the
     * "username:" prefix in themselves.
     */
    private void addDanmu(String text, String avatar, String username) {
        DanmuEntity entity = new DanmuEntity();
        entity.avatar = avatar;
        entity.username = username;
        entity.content = text;
        muView.add(entity);
    }

    /**
     * Allows one emoji every 5 seconds: with lastEmojiTime 100, a send at 104 shows the toast and
     * a send at 106 goes through. Some emoji ids are reported as negative or positive reactions
     * first. "pick_bato" and "dice" get a random value of 1–3 and 1–6 (nextInt already gives 0–2
     * or 0–5, so the % leaves it unchanged).
     */
    private void sendEmoji(EmjioEntity emoji) {
        if (liveEntity == null) {
            return;
        }
        long now = DateUtils.getCurrentTimeSeconds();
        boolean diff = (now - lastEmojiTime) > 5;
        if (diff) {
            if (emoji.id.equals("bizui") || emoji.id.equals("xunbil")) {
                RoomEventTracker.reportCastNegativeEmoji(this, liveEntity.channel_id, liveEntity.user_info.guid);
            } else if (emoji.id.equals("guzhang") || emoji.id.equals("zhenbang") || emoji.id.equals("zuoyi")) {
                RoomEventTracker.reportCastPositiveEmoji(this, liveEntity.channel_id, liveEntity.user_info.guid);
            }

            JsonObject jsonObjectValue = null;
            if (emoji.id.equals("pick_bato")) {
                int n = (new Random().nextInt(3) % 3) + 1;
                jsonObjectValue = MessageUtils.getSendEmjioMsg(this, emoji.id, 302, String.valueOf(n), 0);
            } else if (emoji.id.equals("dice")) {
                int n = (new Random().nextInt(6) % 6) + 1;
                jsonObjectValue = MessageUtils.getSendEmjioMsg(this, emoji.id, 302, String.valueOf(n), 0);
            } else {
                jsonObjectValue = MessageUtils.getSendMsg(this, emoji.id, 302);
            }
            // The throttle clock only restarts when a message was actually built. The sender's own
            // grid row is updated locally through showChatText rather than through the RTM echo.
            if (jsonObjectValue != null) {
                lastEmojiTime = DateUtils.getCurrentTimeSeconds();
                agoraManager.sendEmjioText(jsonObjectValue);
                showChatText(jsonObjectValue.toString());
            }
        } else {
            ToastUtils.showShort("Emoji can not be sent in 5s.");
        }
    }

    /**
     * isConnected is unboxed from the snapshot, so a missing value would throw. While
     * disconnected, the banner is shown. From the third callback on, a disconnected state reloads
     * slots through the API and reports the loss, so the early callbacks during connection setup
     * don't do that.
     */
    private void listenConnection() {
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        valueListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                isConnected = snapshot.getValue(Boolean.class);
                if (isConnected) {
                    if (internet_error != null) {
                        internet_error.setVisibility(View.GONE);
                    }
                    Log.d("Realtime Database:", "connected");
                } else {
                    Log.d("Realtime Database:", "not connected");

                    if (internet_error != null) {
                        internet_error.setVisibility(View.VISIBLE);
                    }
                    if (connectCheckCount > 1) {
                        presenter.loadSlots(liveEntity.channel_id);
                        RoomEventTracker.reportFirebaseLost(UserPrefs.getGuid(LiveCastActivity.this), liveEntity.channel_id);
                    }
                }
                connectCheckCount++;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Listener was cancelled");
            }
        };
        connectedRef.addValueEventListener(valueListener);
    }

    /**
     * Runs on the UI thread from onAudioMixingStateChanged. State 710 marks playing, refreshes the
     * dialog (this needs songList to be non-null) and restarts the ticker. State 713 marks it
     * stopped and moves to the next song unless the error code is 724. State 711 only shows the
     * dialog as paused. State 701 shows a toast.
     */
    private void onMusicMixState(int state, int errorCode) {
        if (isFinishing()) {
            return;
        }
        if (state == 710) {
            isMusicPlaying = true;
            if (songList.size() > 0 && musicDialog != null) {
                runOnUiThread(() -> resumeMusicDialog());
            }
            startMusicTicker();
        } else if (state == 713) {
            isMusicPlaying = false;
            if (errorCode == 724) {
                return;
            }
            controlMusic(3, currentSong);
        } else if (state == 711) {
            if (musicDialog != null) {
                runOnUiThread(() -> stopMusicDialog());
            }
            isMusicPlaying = false;
        } else if (state == 701) {
            ToastUtils.showShort("Failed to open music file");
        }
    }


    /**
     * Action codes: 1 previous (stops at index 0, no wrap), 2 play or resume, 3 next (wraps, so
     * with 3 songs index 2 goes to 0), 4 pause, 5 stop mixing and hide the panel state, 6 open
     * SongListActivity with the current song. Values of 0 or below are ignored. currentSong is set
     * to the argument first and replaced by the list entry for 1 and 3.
     */
    private void controlMusic(int action, SongEntity song) {
        if (action > 0) {
            currentSong = song;
            switch (action) {
                case 1:
                    // The old ticker is removed before the song changes, and startMusicTicker
                    // posts a new one after playback starts.
                    if (handler != null) {
                        handler.removeCallbacks(musicTicker);
                    }
                    if (songIndex > 0) {
                        songIndex = songIndex - 1;
                    } else {
                        songIndex = 0;
                    }
                    currentSong = songList.get(songIndex);
                    if (musicDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    if (agoraManager != null) {
                        playSongFile(currentSong);
                    }
                    startMusicTicker();
                    break;
                case 2:
                    if (agoraManager != null) {
                        // isMusicPaused decides between resuming the mixing where it stopped and
                        // starting the given song from the beginning.
                        if (isMusicPaused) {
                            agoraManager.getEngine().resumeAudioMixing();
                            isMusicPaused = false;
                        } else {
                            if (song != null) {
                                playSongFile(song);
                            }
                        }
                        if (musicDialog != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    musicDialog.updateDialog(currentSong, songList);
                                }
                            });
                        }
                        startMusicTicker();
                    }
                    break;
                case 3:
                    if (handler != null) {
                        handler.removeCallbacks(musicTicker);
                    }
                    if ((songIndex + 1) < songList.size()) {
                        songIndex = songIndex + 1;
                    } else {
                        songIndex = 0;
                    }
                    currentSong = songList.get(songIndex);
                    if (musicDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    if (agoraManager != null) {
                        playSongFile(currentSong);
                    }
                    startMusicTicker();
                    break;
                case 4:
                    if (agoraManager != null) {
                        isMusicPaused = true;
                        agoraManager.getEngine().pauseAudioMixing();
                        if (handler != null) {
                            handler.removeCallbacks(musicTicker);
                        }
                    }
                    if (musicDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    break;
                case 5:
                    if (agoraManager != null) {
                        isShowMusic = false;
                        isMusicPaused = false;
                        agoraManager.getEngine().stopAudioMixing();
                        if (handler != null) {
                            handler.removeCallbacks(musicTicker);
                        }
                    }
                    break;
                case 6:
                    Bundle intentBundle = new Bundle();
                    intentBundle.putSerializable("current", currentSong);
                    openActivity(SongListActivity.class, intentBundle);
                    break;
            }
        }
    }

    /**
     * Unsubscribes online-status updates for the given guids. Failures are only logged, and
     * callers clear their own sets whatever the outcome.
     */
    private void unsubscribeOnlineStatus(Set peers) {
        if (agoraManager.mRtmClient != null && peers != null) {
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("error info:" + errorInfo.toString());
                }
            });
        }
    }


    private void startMusicTicker() {
        if (handler != null) {
            handler.postDelayed(musicTicker, tickMillis);
        }
    }

    /**
     * Asks for the microphone permission under request code 120 on API 33 and above, or for
     * AUDIO_PERMISSIONS under 112 before that. If the permission is already held, setup continues
     * here. Otherwise onPermissionGranted continues it with the same code.
     */
    private void requestPermissionsAndInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermissions(PermissionCodes.RECORD_AUDIO, 120)) {
                initLiveOrRestore();
            }
        } else {
            if (checkPermissions(PermissionCodes.AUDIO_PERMISSIONS, 112)) {
                initLiveOrRestore();
            }
        }
    }

    /**
     * Chains milestone reports. After 30000 ms it reports and starts a 300000 ms timer, and each
     * 300000 ms finish reports and starts another. So reports fire at 30 s, 330 s, 630 s and so on
     * until the activity finishes. The field holds only the newest timer, which is the one
     * onDestroy cancels.
     */
    private void startCountdown(int MillisInFuture) {
        if (isFinishing()) {
            return;
        }
        finishTimer = new CountDownTimer(MillisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (finishTimer != null) {
                    finishTimer.cancel();
                    if (MillisInFuture == 30000) {
                        RoomEventTracker.reportCast30s(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                        startCountdown(300000);
                    } else if (MillisInFuture == 300000) {
                        RoomEventTracker.reportCast300s(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                        startCountdown(300000);
                    } else if (MillisInFuture == 3000000) {
                        RoomEventTracker.reportCast3000s(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                    }
                }
            }
        }.start();

    }

    /**
     * Sends the current offline guid list to the server for this channel and toasts the result. An
     * empty or null list sends nothing.
     */
    private void submitOfflineUsers() {
        if (offlineUsers == null || offlineUsers.size() == 0) {
            return;
        }
        addSubscription((new LiveCastApi()).addUsersToChannel(liveEntity.channel_id, offlineUsers),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        hideLoading();
                        ToastUtils.showShort("Success");
                    }

                    @Override
                    protected void onFail(String error) {
                        hideLoading();
                        ToastUtils.showShort(error);
                    }
                });
    }

    /**
     * Gives the room 30 s to deliver data. onDataChange and showSlots cancel this timer when seats
     * arrive. If it does fire, it reports the loss and offers Wait (do nothing) or Quit (remove
     * the user from the cast and leave).
     */
    private void startNetworkTimer(int MillisInFuture) {
        if (isFinishing()) {
            return;
        }
        networkTimer = new CountDownTimer(MillisInFuture, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                if (networkTimer != null) {
                    networkTimer.cancel();
                }
                if (!isFinishing()) {
                    RoomEventTracker.reportFirebaseLost30s(UserPrefs.getGuid(LiveCastActivity.this), channelId);
                    new SelectDialog(LiveCastActivity.this).setContentTitle("Network is not good, continue to wait or quit.")
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    if (!isFinishing()) {
                                        presenter.removeLiveCast(channelId);
                                        exitRoom();
                                    }
                                }
                            }).setLeftTitle("Wait").setRightTitle("Quit").showDialog();
                }
            }
        }.start();

    }

    /**
     * Reached from the CLICK_OFFLINE_CHECK dialog. It calls fetchChannelAudit for the channel, and
     * only a failure is shown to the user.
     */
    private void closeLiveRequest() {
        this.showLoading("");
        addSubscription((new LiveCastApi()).fetchChannelAudit(liveEntity.channel_id),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {
                        hideLoading();
                    }

                    @Override
                    protected void onFail(String error) {
                        hideLoading();
                        ToastUtils.showShort(error);
                    }
                });
    }

    /**
     * Subscribes only once RTM is joined, so calls made before the join have no effect until the
     * next list refresh.
     */
    private void subscribeOnlineStatus(Set<String> peers) {
        if (agoraManager.mRtmClient != null && rtmJoined && hostList != null) {
            agoraManager.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("error info:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * The dismiss runs after `milliseconds` (4000 from onWheelResultEvent). If the current user is
     * win_user, the winner dialog is shown at 6000 ms, after the wheel and result dialogs have
     * closed. A value of 0 or less schedules nothing at all.
     */
    private void scheduleLotteryResult(int milliseconds, FansLotteryEntity entity) {

        if (milliseconds <= 0) {
            return;
        }
        if (entity.win_user.equals(UserPrefs.getGuid(this))) {
            new Handler().postDelayed(() -> showWinnerDialog(), 6000);
        }
        new Handler().postDelayed(() -> dismissLotteryDialogs(), milliseconds);
    }

    /**
     * Makes liveEntity.user_info follow the seat whose role is 10 (the owner role used by
     * isOwner). After an ownership change, the avatar and guid used in reports and shares then
     * point at the new owner.
     */
    private void applyCohostInfo() {
        if (hostList != null) {
            for (LiveCastHostEntity entity : hostList) {
                if (entity.guid != null) {
                    if (entity.role == 10 && !entity.guid.equals(liveEntity.user_info.guid)) {
                        liveEntity.user_info.guid = entity.guid;
                        liveEntity.user_info.avatar = entity.avatar;
                        liveEntity.user_info.avatar_small = entity.avatar;
                    }
                }
            }
        }
    }

    /**
     * Stops the app-wide Agora service before finishing, so leaving ends the session instead of
     * handing it off.
     */
    private void exitRoom() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Unmutes remote audio for every seat entry (type 1). On the first refresh only, it also
     * applies the user's own seat st: 0 with a seat opens the mic and starts the foreground
     * service, and anything else closes it.
     */
    private void updateAudioState(List<LiveCastHostEntity> hostEntityList) {
        if (hostEntityList != null && agoraManager != null) {
            if (!isFinishing()) {
                for (LiveCastHostEntity entity : hostEntityList) {
                    if (!TextUtils.isEmpty(entity.guid)) {
                        if (entity.type == 1) {
                            agoraManager.muteRemoteAudioStream(false, entity.uid);
                        }
                        if (isFirstMicSetup) {
                            if (entity.role == 10 && entity.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                                liveEntity.st = entity.st;
                                updateMicIcon(liveEntity.st);
                                if (liveEntity.st == 0 && entity.type == 1) {
                                    agoraManager.joinAudioSlot(this);
                                    agoraManager.muteLocalAudioStream(false);
                                    agoraManager.startIntentService(this);
                                } else {
                                    agoraManager.leaveAudioSlot();
                                    agoraManager.muteLocalAudioStream(true);
                                    agoraManager.stopService(this);
                                }
                                isFirstMicSetup = false;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns 1 when some entry with a guid has this uid and st 0 (open mic), else -1. A seated
     * but muted user also gets -1.
     */
    private int isSeatActive(List<LiveCastHostEntity> list, int uid) {
        if (list != null) {
            for (LiveCastHostEntity entity : list) {
                if (entity != null && entity.guid != null) {
                    if (entity.uid == uid && entity.st == 0) {
                        return 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Builds entries from raw Firebase maps. Each known key is read through String.valueOf and
     * then parsed, since numbers arrive as boxed values. Keys that are missing keep the entity
     * defaults, and a non-numeric value throws. Entries without a guid are dropped, and the
     * current user goes to selfHost instead of the list, so each call makes new objects and leaves
     * selfHost set to the last call's object.
     */
    private List<LiveCastHostEntity> parseViewerMap(Map<String, Map> map, int type) {
        List<LiveCastHostEntity> list = new ArrayList<>();
        for (String key : map.keySet()) {
            LiveCastHostEntity item = new LiveCastHostEntity();
            Map<String, Object> fields = map.get(key);
            if (fields != null) {
                for (String subkey : fields.keySet()) {
                    if (subkey.equals("role")) {
                        item.role = Integer.parseInt(String.valueOf(fields.get(subkey)));
                    }
                    if (subkey.equals("uname")) {
                        item.uname = String.valueOf(fields.get(subkey));
                    }
                    if (subkey.equals("sk")) {
                        item.sk = Long.parseLong(String.valueOf(fields.get(subkey)));
                    }
                    if (subkey.equals("guid")) {
                        item.guid = String.valueOf(fields.get(subkey));
                    }
                    if (subkey.equals("avatar")) {
                        item.avatar = String.valueOf(fields.get(subkey));
                    }
                    if (subkey.equals("st")) {
                        item.st = Integer.parseInt(String.valueOf(fields.get(subkey)));
                    }
                    if (subkey.equals("uid")) {
                        item.uid = Integer.parseInt(String.valueOf(fields.get(subkey)));
                    }
                    if (subkey.equals("idol")) {
                        item.idol = Integer.parseInt(String.valueOf(fields.get(subkey)));
                    }
                    if (subkey.equals("n_u")) {
                        item.n_u = Integer.parseInt(String.valueOf(fields.get(subkey)));
                    }
                }

                item.type = type;
                // Entries whose guid is in offlineUsers get ps 2, the value markOnlineStatus also
                // uses for offline.
                if (!TextUtils.isEmpty(item.guid)) {
                    for (String guid : offlineUsers) {
                        if (!TextUtils.isEmpty(guid)) {
                            if (item.guid.equals(guid)) {
                                item.ps = 2;
                                break;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(item.guid)) {
                    if (item.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                        selfHost = item;
                    } else {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Resets presence tracking for a new list. It unsubscribes the old peers, clears them together
     * with offlineUsers, then subscribes every guid in the list once, if RTM is joined. Offline
     * marks therefore rebuild from fresh OnlineStateEvents after each refresh.
     */
    private void refreshOnlineSubs(List<LiveCastHostEntity> listt) {
        if (listt == null) {
            return;
        }
        if (subscribedPeers != null) {
            if (subscribedPeers.size() > 0) {
                unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                subscribedPeers.clear();//clear subcribe list;
                offlineUsers.clear();//clear offline users;
            }
        }
        if (agoraManager.mRtmClient != null && rtmJoined) {
            for (LiveCastHostEntity host : listt) {
                if (!subscribedPeers.contains(host.guid)) {
                    subscribedPeers.add(host.guid);
                }
            }
            subscribeOnlineStatus(subscribedPeers);
        }
    }

    /**
     * Same role as parseViewerMap for the API's typed map, but it changes and returns the map's
     * own entity objects. The three parses in showSlots therefore return lists that share the same
     * entity instances.
     */
    private List<LiveCastHostEntity> parseHostMap(Map<String, LiveCastHostEntity> map, int type) {
        List<LiveCastHostEntity> list = new ArrayList<>();
        for (String guid : map.keySet()) {
            LiveCastHostEntity entity = map.get(guid);
            entity.type = type;
            //set offline
            for (String online : offlineUsers) {
                if (entity.guid.equals(online)) {
                    entity.ps = 2;
                    break;
                }
            }
            if (!TextUtils.isEmpty(entity.guid)) {
                if (entity.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                    selfHost = entity;
                } else {
                    list.add(entity);
                }
            }
        }
        return list;
    }

    /**
     * Picks the icon by whether any cohost applications are waiting, caps the count text (for
     * example 150 shows as "99+"), and shows the count only to owner or admin roles.
     */
    private void updateApplyBadge(int cohostCount) {
        imgApplyList.setBackgroundResource(cohostCount > 0 ? R.drawable.icon_live_cast_apply_list : R.drawable.icon_live_cast_apply);
        tvPoint.setText(cohostCount > 99 ? "99+" : String.valueOf(cohostCount));
        tvPoint.setVisibility(cohostCount > 0 && isAdminRole() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the emoji and its time on the sender's row and refreshes only that row with the
     * "emoji" payload. Viewer rows are shifted by one adapter position because setupHostList
     * inserts a header right after the seat rows.
     */
    private void updateHostEmoji(ChatTxtEntity chatTxtEntity) {
        if (hostList != null) {
            for (int i = 0; i < hostList.size(); i++) {
                LiveCastHostEntity entity = hostList.get(i);
                if (!TextUtils.isEmpty(entity.guid)) {
                    if (entity.guid.equals(chatTxtEntity.guid)) {
                        entity.emjioId = chatTxtEntity.content;
                        entity.emojiTime = DateUtils.getCurrentTimeSeconds();
                        if (chatTxtEntity.value != null) {
                            entity.value = chatTxtEntity.value;
                        }
                        if (hostAdapter != null) {
                            if (entity.type == 1) {
                                hostAdapter.notifyItemChanged(i, "emoji");
                            } else if (entity.type == 2) {
                                hostAdapter.notifyItemChanged(i + 1, "emoji");
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only type 1 does anything. The first call builds a 4-column grid and the adapter. Later
     * calls swap the entities. In both cases a header is added at position hostList.size(), which
     * at that point holds only the seats, so the header sits between seats and viewers.
     */
    private void setupHostList(int type) {
        hideLoading();
        if (type == 1) {
            if (hostAdapter == null) {
                MyGridLayoutmanager mgr = new MyGridLayoutmanager(this, 4);
                hostRv.setLayoutManager(mgr);
                hostAdapter = new LiveCastHostAdapter(this, hostList);
                hostAdapter.setListener(this);
                hostRv.setAdapter(hostAdapter);
                hostAdapter.addHeader(hostList.size(), "");
            } else {
                hostAdapter.clearHeaders();
                hostAdapter.setEntities(hostList);
                hostAdapter.addHeader(hostList.size(), "");
            }
        }
    }

    /**
     * Handles EVENT messages. BLOCKED and KICK drop presence subscriptions and, when they target
     * this user in this channel, remove the user and leave after 1200 ms so the toast can be seen.
     * MUTE forces the mic closed. INVITE_GUEST_SLOT offers a seat through a dialog that replaces
     * any earlier one. KICK_SERVICE leaves at once.
     */
    private void handleChatRoomEvent(String userId, String text) {
        ChatRoomEventEntity event = gson.fromJson(text, ChatRoomEventEntity.class);
        if (event != null) {
            switch (event.type) {
                case AgoraManagerService.BLOCKED:
                case AgoraManagerService.KICK:
                    if (subscribedPeers != null) {
                        if (subscribedPeers.size() > 0) {
                            unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                            subscribedPeers.clear();//clear subcribe list;
                        }
                    }
                    ToastUtils.showShort(event.content);
                    if (event.channel_id.equals(liveEntity.channel_id) && event.to.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                        presenter.removeLiveCast(liveEntity.channel_id);
                        new Handler().postDelayed(() -> exitRoom(), 1200);
                    }
                    break;
                case AgoraManagerService.MUTE:
                    RoomEventTracker.reportCastMute(event.send_from, event.channel_id, event.to);
                    liveEntity.st = 1;
                    agoraManager.leaveAudioSlot();
                    agoraManager.muteLocalAudioStream(true);
                    agoraManager.stopService(this);
                    updateMicIcon(liveEntity.st);
                    ToastUtils.showShort(event.content);
                    break;
                case AgoraManagerService.INVITE_GUEST_SLOT:
                    if (!isFinishing()) {
                        if (liveEntity != null) {
                            if (inviteDialog != null) {
                                inviteDialog.dismiss();
                                inviteDialog = null;
                            }
                            inviteDialog = new SelectDialog(this)
                                    .setContentTitle(getString(R.string.invite_guest))
                                    .setListener(new DialogClickListener() {
                                        @Override
                                        public void leftClick() {
                                        }

                                        @Override
                                        public void rightClick() {
                                            if (liveEntity.user_info != null && !TextUtils.isEmpty(liveEntity.user_info.guid)) {
                                                RoomEventTracker.reportCastOnMic(LiveCastActivity.this, liveEntity.user_info.guid);
                                            }
                                            presenter.followLiveCast(LiveCastActivity.this, liveEntity.channel_id, UserPrefs.getGuid(LiveCastActivity.this));
                                        }
                                    });
                            inviteDialog.showDialog();
                        }
                    }
                    break;
                case AgoraManagerService.KICK_SERVICE:
                    if (subscribedPeers != null) {
                        if (subscribedPeers.size() > 0) {
                            unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                            subscribedPeers.clear();//clear subcribe list;
                        }
                    }
                    ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
                    presenter.removeLiveCast(channelId);
                    exitRoom();
                    break;
                case AgoraManagerService.SHOW_TIP:
                    ToastUtils.showShort(event.content);
                    break;
            }
        }
    }

    /**
     * Decodes the envelope, serialises its body back to JSON, and parses that with the type each
     * op code needs. Every branch reads liveEntity, which is set before the RTM join, so messages
     * only arrive once it exists.
     */
    private void handleRtmMessage(String userId, String text) {
        Log.i("phtt_rtm", "===text=" + text);
        ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(text, ChatRoomMsgEntity.class);
        if (chatRoomMsgEntity != null) {
            if (!isFinishing()) {
                String body = gson.toJson(chatRoomMsgEntity.body);
                switch (chatRoomMsgEntity.op) {
                    // A new fan lottery: stores it, shows the lottery icon, and saves an empty
                    // joined-slot string under the lottery's start_time.
                    case AgoraManagerService.CREAT_FAN_LOTTERy: {
                        FansLotteryEntity fansLotteryEntity = new Gson().fromJson(body, FansLotteryEntity.class);
                        if (fansLotteryEntity != null) {
                            liveEntity.fan_lottery = fansLotteryEntity;
                            lottery_img.setVisibility(View.VISIBLE);
                            UserPrefs.setFans(this, "", String.valueOf(liveEntity.fan_lottery.start_time));
                        }
                        break;
                    }
                    // Lottery draw started. The wheel is shown only when AppUtils.isAppForeground() holds. Otherwise
                    // the local lottery state is dropped without showing the draw.
                    case AgoraManagerService.FAN_LOTTERy_WONER: {
                        if (lotteryNumberDialog != null) {
                            lotteryNumberDialog.dismiss();
                            lotteryNumberDialog = null;
                        }
                        lottery_img.setVisibility(View.GONE);
                        if (!AppUtils.isAppForeground()) {
                            if (liveEntity.fan_lottery != null) {
                                liveEntity.fan_lottery = null;
                                liveEntity.joined_fans = "";
                            }
                            return;
                        }
                        FansLotteryEntity lotteryStartEntity = new Gson().fromJson(body, FansLotteryEntity.class);

                        if (lotteryStartEntity != null) {
                            if (liveEntity != null && liveEntity.fan_lottery != null) {
                                lotteryWheelDialog = new FanLotteryWheelDialog(this, liveEntity.fan_lottery, lotteryStartEntity);
                                lotteryWheelDialog.showDialog();
                                new Handler().postDelayed(LiveCastActivity.this::startLotteryWheel, 500);
                            }
                        }
                        break;
                    }
                    // The lottery ended. Both lottery dialogs are closed and the local lottery is
                    // cleared. Everyone except the host whose guid is in user_info sees the
                    // closing message.
                    case AgoraManagerService.FAN_LOTTERy_END: {
                        if (lotteryNumberDialog != null) {
                            lotteryNumberDialog.dismiss();
                            lotteryNumberDialog = null;
                        }
                        if (lotteryWheelDialog != null) {
                            lotteryWheelDialog.dismiss();
                            lotteryWheelDialog = null;
                        }
                        lottery_img.setVisibility(View.GONE);
                        if (liveEntity.fan_lottery != null) {
                            // This reads fan_lottery.start_time before fan_lottery is cleared.
                            UserPrefs.setFans(this, "", String.valueOf(liveEntity.fan_lottery.start_time));
                            liveEntity.fan_lottery = null;
                            liveEntity.joined_fans = "";
                        }
                        CloseLiveEntity entity = gson.fromJson(body, CloseLiveEntity.class);
                        if (entity != null) {
                            if (!isFinishing() && !UserPrefs.getUserInfo(LiveCastActivity.this).guid.equals(liveEntity.user_info.guid)) {
                                new SelectDialog(LiveCastActivity.this).setContentTitle(entity.content).setSignalBtn().showDialog();
                            }
                        }
                        break;
                    }
                    // A join result. Type 2 for this channel adds the slot number to the
                    // comma-separated list stored under the lottery's start_time (for example ""
                    // becomes ",7"). Any other result shows its message. This branch reads
                    // fan_lottery.start_time, so it expects a lottery to be running.
                    case AgoraManagerService.FAN_LOTTERy_JOIN: {
                        CloseLiveEntity closeEntity = gson.fromJson(body, CloseLiveEntity.class);
                        if (!isFinishing() && closeEntity != null) {
                            if (liveEntity != null) {
                                if (closeEntity.type == 2 && closeEntity.channel_id.equals(liveEntity.channel_id)) {
                                    if (lotteryNumberDialog != null) {
                                        UserPrefs.setFans(this, UserPrefs.getFans(this, String.valueOf(liveEntity.fan_lottery.start_time)) + "," + String.valueOf(closeEntity.slot_number), String.valueOf(liveEntity.fan_lottery.start_time));
                                        lotteryNumberDialog.updateJoinSuccess(closeEntity.slot_number);
                                        lotteryNumberDialog.updateJoinSuccess(closeEntity.slot_number);
                                    }
                                } else {
                                    if (!isFinishing()) {
                                        new SelectDialog(LiveCastActivity.this).setContentTitle(closeEntity.content).setSignalBtn().showDialog();
                                    }
                                }
                            }
                        }
                        break;
                    }
                    // Application-list updates. Type 1 refreshes the admin badge count, type 3
                    // clears the user's own raised hand, and type 2 only shows its message.
                    case AgoraManagerService.APPLY_SLOT_LIST: {
                        ApplyHandsListEntity event = gson.fromJson(body, ApplyHandsListEntity.class);
                        if (event != null) {
                            if (event.type == 1) {
                                if (isAdminRole()) {
                                    liveEntity.is_apply_cohost = event.apply_num;
                                    updateApplyBadge(liveEntity.is_apply_cohost);
                                }
                            } else if (event.type == 3) {
                                ToastUtils.showShort(event.msg);
                                liveEntity.is_apply_cohost = 0;
                                imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands);
                            } else if (event.type == 2) {
                                ToastUtils.showShort(event.msg);
                            }
                        }
                        break;
                    }
                    // The user accepted a seat invitation, so the hand icon is reset and the
                    // presenter is asked to put the user on a seat.
                    case AgoraManagerService.ACCPET_INVITE:
                        imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands);
                        presenter.followLiveCast(this, liveEntity.channel_id, "");
                        if (liveEntity.user_info != null && !TextUtils.isEmpty(liveEntity.user_info.guid)) {
                            RoomEventTracker.reportCastOnMic(this, liveEntity.user_info.guid);
                        }
                        break;
                    // Role 10 or 20 keeps the application count and shows music only to a singer
                    // room's admins. Any other role clears the count and badge. The mic and button
                    // layout catch up on the next list refresh through updateRoleButtons.
                    case AgoraManagerService.MY_ROLE_CHANGE: {
                        MyRoleChangeEntity roleEntity = gson.fromJson(body, MyRoleChangeEntity.class);
                        if (roleEntity != null) {
                            liveEntity.my_role = roleEntity.my_role;
                            liveEntity.st = roleEntity.st;
                            if (roleEntity.my_role == 10 || roleEntity.my_role == 20) {
                                liveEntity.is_apply_cohost = roleEntity.apply_num;
                                if (liveEntity.is_singer == 1 && isAdminRole()) {
                                    imgMusic.setVisibility(View.VISIBLE);
                                } else {
                                    imgMusic.setVisibility(View.GONE);
                                }
                            } else {
                                liveEntity.is_apply_cohost = 0;
                                tvPoint.setVisibility(View.GONE);
                                imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands);
                            }
                        }
                        break;
                    }
                    // Applies one room field change. cohost_any is parsed with Integer.parseInt,
                    // so a non-numeric value throws, and safeHandleRtmMessage then drops it.
                    case AgoraManagerService.MY_ROOM_CHANGE: {
                        MyRoomChangeEntity roomChangeEntity = gson.fromJson(body, MyRoomChangeEntity.class);
                        if (roomChangeEntity != null) {
                            switch (roomChangeEntity.type) {
                                case "title":
                                    liveEntity.title = roomChangeEntity.content;
                                    roomTitle.setText(roomChangeEntity.content);
                                    break;
                                case "description":
                                    liveEntity.description = roomChangeEntity.content;
                                    break;
                                case "cohost_any":
                                    liveEntity.cohost_any = Integer.parseInt(roomChangeEntity.content);
                                    break;
                            }
                        }
                        break;
                    }
                    case AgoraManagerService.CLICK_OFFLINE_CHECK: {
                        if (!isFinishing()) {
                            CloseLiveEntity closeLiveEntity = new Gson().fromJson(body, CloseLiveEntity.class);
                            if (closeLiveEntity != null) {
                                new SelectDialog(LiveCastActivity.this).setContentTitle(closeLiveEntity.content).setListener(new DialogClickListener() {
                                    @Override
                                    public void rightClick() {
                                        closeLiveRequest();
                                    }

                                    @Override
                                    public void leftClick() {

                                    }
                                }).showDialog();
                            }
                        }
                        break;
                    }
                    case AgoraManagerService.LIVESTREM_CLOSE: {
                        CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);
                        if (closeLiveEntity != null) {
                            if (closeLiveEntity.need_msg) {
                                ToastUtils.showShort(closeLiveEntity.content);
                            }

                        }
                        if (subscribedPeers != null) {
                            if (subscribedPeers.size() > 0) {
                                unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                                subscribedPeers.clear();//clear subcribe list;
                            }
                        }
                        exitRoom();
                        break;
                    }
                    case AgoraManagerService.EVENT:
                        handleChatRoomEvent(userId, body);
                        break;
                    case AgoraManagerService.TXT_MSG: {
                        ChatTxtEntity chatTxtEntity = new Gson().fromJson(body, ChatTxtEntity.class);
                        if (chatTxtEntity != null) {
                            if (!chatTxtEntity.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                                if (chatTxtEntity.type == 14 && AppUtils.isAppForeground()) {
                                    String shareText = String.format("%s: %s", chatTxtEntity.username, "just shared the\nlive cast to Facebook.");
                                    runOnUiThread(() -> showShareMessage(shareText, chatTxtEntity));
                                } else {
                                    if (AppUtils.isAppForeground() && !chatTxtEntity.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                                        addDanmu(chatTxtEntity.username + ":" + chatTxtEntity.content, chatTxtEntity.avatar, chatTxtEntity.username);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case AgoraManagerService.EMJIO_MSG:
                        if (AppUtils.isAppForeground()) {
                            ChatTxtEntity emjioEntity = new Gson().fromJson(body, ChatTxtEntity.class);
                            updateHostEmoji(emjioEntity);
                        }
                        break;
                    // While Firebase is connected, seat changes arrive through onDataChange, so
                    // the API reload is only needed when it is down.
                    case AgoraManagerService.CHANGE_SLOT:
                        if (!isConnected) {
                            presenter.loadSlots(liveEntity.channel_id);
                        }
                        break;
                    case AgoraManagerService.SEND_GEM_INFO: {
                        BroadReceiveEntity entity = gson.fromJson(body, BroadReceiveEntity.class);
                        if (entity != null) {
                            rootLayout.loadGift(entity);
                        }
                        break;
                    }
                    case AgoraManagerService.HOST_INFO_CHANGE: {
                        BroadCastJoinEntity reloadEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                        if (reloadEntity != null) {
                            liveEntity.user_info = reloadEntity.user_info;
                        }
                        break;
                    }
                    // Shown at most once every 600 seconds (5 * 120), only to the user named in
                    // the message, and only while no such dialog is open. Confirming clears the
                    // field so a later warning can appear.
                    case AgoraManagerService.SERVICE_DISCONNECTION: {
                        BodyEntity timemOutEntity = gson.fromJson(body, BodyEntity.class);
                        if (timemOutEntity != null) {
                            if (DateUtils.getCurrentTimeSeconds() - lastWarningTime > (5 * 120)) {
                                if (timemOutEntity.user_id.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                                    lastWarningTime = DateUtils.getCurrentTimeSeconds();
                                    if (inviteGuestDialog == null) {
                                        inviteGuestDialog = new SelectDialog(LiveCastActivity.this)
                                                .setContentTitle(timemOutEntity.msg)
                                                .setListener(new DialogClickListener() {
                                                    @Override
                                                    public void leftClick() {

                                                    }

                                                    @Override
                                                    public void rightClick() {
                                                        inviteGuestDialog = null;
                                                        requestGuestInvite(timemOutEntity);
                                                    }
                                                }).setSignalBtn().setCanceled(false);
                                        inviteGuestDialog.showDialog();
                                    }
                                }

                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Marks a row as speaking when any reported speaker with the same uid has a volume above 20,
     * and stamps the time. Agora reports the local user as uid 0, so that uid is replaced in place
     * with the user's own id before matching. Each row gets a "wave" refresh at its index in
     * hostList.
     */
    private void updateSpeakingState(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (hostRv == null || isFinishing()) {
            return;
        }

        List<LiveCastHostEntity> allSpeakers = hostList;
        if (allSpeakers == null || allSpeakers.isEmpty()) return;
        if (allSpeakers != null) {
            for (int i = 0; i < allSpeakers.size(); i++) {
                if (allSpeakers.get(i) == null) continue;
                if (speakers != null) {
                    boolean volume = false;
                    for (int j = 0; j < speakers.length; j++) {
                        IRtcEngineEventHandler.AudioVolumeInfo speaker = speakers[j];
                        if (speaker.uid == 0) {
                            speaker.uid = UserPrefs.getUserInfo(this).id;
                        }
                        if (allSpeakers.get(i).uid == speakers[j].uid) {
                            if (speaker.volume > 20) {
                                volume = true;
                                break;
                            }
                        }
                    }
                    allSpeakers.get(i).isSpeak = volume;
                    if (volume) allSpeakers.get(i).time = System.currentTimeMillis();
                    if (hostAdapter != null) {
                        hostAdapter.notifyItemChanged(i, "wave");
                    }
                }
            }
        }
    }

    private void showChatText(String text) {
        ChatTxtEntity entity = new Gson().fromJson(text, ChatTxtEntity.class);
        if (entity != null) {
            updateHostEmoji(entity);
        }
    }


    /**
     * Unknown post_status values show an empty type label. The group label is shown only when a
     * group id exists.
     */
    private void refreshRoomInfo() {
        roomType.setText(getRoomTypeName(liveEntity.post_status));
        roomTitle.setText(liveEntity.title);
        if (!TextUtils.isEmpty(liveEntity.group_id)) {
            groupTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(liveEntity.group_name)) {
                groupTv.setText(liveEntity.group_name);
            }
        } else {
            groupTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the user's own message at once: it goes into the service's comment list and onto the
     * danmu view, without waiting for an echo.
     */
    private void addLocalComment(String text) {
        ChatTxtEntity entity = new Gson().fromJson(text, ChatTxtEntity.class);
        if (agoraManager != null) {
            agoraManager.addComments(entity);
            addDanmu(entity.username + ":" + entity.content, entity.avatar, entity.username);
        }
    }

    /**
     * Button sets by role: 10 or 20 (admin) get mic, apply list, emoji and settings. 30 gets
     * leave-seat, mic and emoji. Everyone else gets raise-hand and emoji. Everything is hidden
     * first, so changing role leaves no stale button.
     */
    private void refreshMicButtons() {
        imgMic.setVisibility(View.GONE);
        imgApply.setVisibility(View.GONE);
        applyMic.setVisibility(View.GONE);
        imgEomji.setVisibility(View.GONE);
        imgleaveMic.setVisibility(View.GONE);
        imgApplyList.setVisibility(View.GONE);
        if (isAdminRole()) {
            imgMic.setVisibility(View.VISIBLE);
            imgApplyList.setVisibility(View.VISIBLE);
            applyMic.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.VISIBLE);
        } else {
            if (liveEntity.my_role == 30) {
                imgleaveMic.setVisibility(View.VISIBLE);
                imgMic.setVisibility(View.VISIBLE);
                imgEomji.setVisibility(View.VISIBLE);
                updateMicIcon(liveEntity.st);
                imgSet.setVisibility(View.GONE);
            } else {
                imgApply.setVisibility(View.VISIBLE);
                imgEomji.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.GONE);
            }
        }
        if (liveEntity != null && liveEntity.is_singer == 1 && isAdminRole()) {
            imgMusic.setVisibility(View.VISIBLE);
        } else {
            imgMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the user's own role and st from the refreshed list, then applies the same role layout
     * as refreshMicButtons, except that the applyMic container and the music icon are left as they
     * are. When the user is not in the list, the stored role stays.
     */
    private void updateRoleButtons(List<LiveCastHostEntity> hostlist) {
        for (LiveCastHostEntity entity : hostlist) {
            if (entity == null) continue;
            if (entity.guid != null) {
                if (entity.guid.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                    liveEntity.my_role = entity.role;
                    liveEntity.st = entity.st;
                    break;
                }
            }
        }
        imgMic.setVisibility(View.GONE);
        imgApply.setVisibility(View.GONE);
        imgEomji.setVisibility(View.GONE);
        imgleaveMic.setVisibility(View.GONE);
        imgApplyList.setVisibility(View.GONE);
        if (isAdminRole()) {
            imgMic.setVisibility(View.VISIBLE);
            imgApplyList.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.VISIBLE);
        } else {
            if (liveEntity.my_role == 30) {
                imgleaveMic.setVisibility(View.VISIBLE);
                imgMic.setVisibility(View.VISIBLE);
                imgEomji.setVisibility(View.VISIBLE);
                updateMicIcon(liveEntity.st);
                imgSet.setVisibility(View.GONE);
            } else {
                imgApply.setVisibility(View.VISIBLE);
                imgEomji.setVisibility(View.VISIBLE);
                imgSet.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Joins as an audience client on a live-broadcast profile. The mic opens later through
     * joinAudioSlot, when a seat's st allows it.
     */
    private void initAgoraEngine() {
        if (isFinishing()) {
            return;
        }
        if (agoraManager != null) {
            agoraManager.initLiveEngine(this, this, Constants.CLIENT_ROLE_AUDIENCE, Constants.CHANNEL_PROFILE_LIVE_BROADCASTING, true);
        }
    }

    /**
     * Type 0 starts the engine, then uses the "item" extra if present, or loads the join entity
     * for the "channel" extra through the presenter, which answers in showJoinedLive.
     */
    private void initLiveOrRestore() {
        switch (liveType) {
            case 0:
                initAgoraEngine();
                BroadCastJoinEntity liveEntity = null;
                this.channelId = getIntent().getStringExtra("channel");
                if (intentExtras != null) {
                    liveEntity = (BroadCastJoinEntity) intentExtras.getSerializable("item");
                }
                if (liveEntity != null) {
                    showJoinedLive(liveEntity);
                } else {
                    presenter.loadBroadcastJoin(channelId);
                }
                break;
            case 4:
                if (agoraManager != null) {
                    restoreFromService();
                }
                break;
            default:
                finishActivity();
                break;
        }
    }

    /**
     * Each change to the lottery node replaces joined_fans with its string value and refreshes an
     * open number dialog. A non-null value whose string is empty clears joined_fans, and a null
     * value changes nothing.
     */
    private void listenLotteryChanges() {
        lotteryRef = FirebaseDatabase.getInstance().getReference("lottery").child(liveEntity.channel_id);
        lotteryListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    String strContent = String.valueOf(snapshot.getValue());
                    if (!TextUtils.isEmpty(strContent)) {
                        liveEntity.joined_fans = strContent;
                        if (lotteryNumberDialog != null) {
                            lotteryNumberDialog.updateNum(strContent);
                        }
                    } else {
                        liveEntity.joined_fans = "";
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.w("TAG", "Lottery Listener was cancelled");
            }
        };
        lotteryRef.addValueEventListener(lotteryListener);
    }


    /**
     * Roles 10 and 20 count as admin. A null liveEntity counts as not admin.
     */
    private boolean isAdminRole() {
        if (liveEntity != null) {
            if (liveEntity.my_role == 10 || liveEntity.my_role == 20) {
                return true;
            }
        }
        return false;
    }


    /**
     * Code 102 goes back through ensureChatLogin (login and then join) and other codes only retry
     * the join. Each route has its own counter, both capped at 10.
     */
    private void joinRtmChannel() {
        if (!canJoinChannel()) {
            return;
        }
        agoraManager.setRtmListener(this);
        agoraManager.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                joinRetryCount = 0;
                rtmJoined = true;
            }


            @Override
            public void onFailure(ErrorInfo errorInfo) {
                ChatStatUtils.logRtmJoinFailure(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                if (errorInfo.getErrorCode() == 102) {
                    retryJoinRoomRtm();
                } else {
                    retryRtmLoginByCount();
                }
            }
        });
    }

    /**
     * Any uid without an open seat in speakerList is logged and muted locally, while a seated uid
     * with st 0 is left alone. Uid 0 is skipped because it is the local user.
     */
    private void muteUnknownSpeakers(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (speakerList == null || isFinishing()) {
            return;
        }
        for (int y = 0; y < speakers.length; y++) {
            int uid = speakers[y].uid;
            if (uid == 0) continue;
            int listContains = isSeatActive(speakerList, uid);
            if (listContains == -1) {
                BillingLogUtils.logUnknownSpeaker(String.valueOf(speakers[y].uid), liveEntity.channel_id);
                agoraManager.getEngine().muteRemoteAudioStream(speakers[y].uid, true);
            }
        }
    }

    /**
     * The type argument is not used. The presenter is sent the channel, the field name
     * "description" and the new text.
     */
    private void updateDescription(int type, String result) {
        this.showLoading("");
        presenter.claimVoucher(liveEntity.channel_id, "description", result);
    }

    private void resumeMusicDialog() {
        musicDialog.updateDialog(currentSong, songList);
        musicDialog.isPlaying(true);
    }

    private void sendEmojiEvent(EmjioEntity entity) {
        if (liveEntity != null) {
            sendEmoji(entity);
        }
    }

    private void stopMusicDialog() {
        musicDialog.isPlaying(false);
    }

    private void startLimitTimer30s() {
        startCountdown(30000);
    }

    private void startNetworkTimer30s() {
        startNetworkTimer(30000);
    }

    private void showWinnerDialog() {
        new SelectDialog(this).setContentTitle("Congratulations! You are the winner of the Lottery. Please chat with the room owner to claim your prize.")
                .setSignalBtn().setRightTitle("Claim the Prize").setListener(new LiveCastUserListener(this)).showDialog();
    }


    /**
     * The wheel is closed and the local lottery cleared only while a result dialog is showing.
     * With no result dialog, nothing changes.
     */
    private void dismissLotteryDialogs() {
        if (lotteryResultDialog != null) {
            lotteryResultDialog.dismiss();
            lotteryResultDialog = null;
            if (lotteryWheelDialog != null) {
                lotteryWheelDialog.dismiss();
                lotteryWheelDialog = null;
                if (liveEntity.fan_lottery != null) {
                    liveEntity.fan_lottery = null;
                    liveEntity.joined_fans = "";
                }
            }
        }
    }

    /**
     * Reports the gift, asks the presenter to send it, and closes the gem dialog. This expects the
     * dialog that called it to still be assigned.
     */
    private void sendGift(GemEntity entity, String userId, String extra) {
        RoomEventTracker.reportCastSendGem(this, liveEntity.channel_id, userId, String.valueOf(entity.num));
        presenter.bindIdol(this, userId, liveEntity.channel_id, String.valueOf(entity.id), extra);
        sendGemDialog.dismiss();
        sendGemDialog = null;
    }

    private void dismissTip() {
        if (tipPopwindow != null) {
            if (!isFinishing()) {
                tipPopwindow.dismiss();
            }
        }
        tipPopwindow = null;
    }

    @Override
    protected LiveCastPresenter createPresenter() {
        return new LiveCastPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_cast;
    }


    @Override
    public void showEmpty() {

    }

    @Override
    public void finishLive() {

    }

    @Override
    public void refreshList() {
        imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands_selector);
    }

    /**
     * Only the exact text "Livestream has ended." closes the screen. Other errors are just
     * toasted.
     */
    @Override
    public void showError(String error) {
        ToastUtils.showShort(error);
        if (error.equals("Livestream has ended.")) {
            finishActivity();
        }
    }

    @Override
    public void showViewerCount(int count) {

    }


    /**
     * Result of loadBroadcastJoin or the intent entity. Later results, such as the reloads asked
     * for when selfHost is missing, are ignored once the live has started.
     */
    @Override
    public void showJoinedLive(BroadCastJoinEntity impl) {
        if (impl != null) {
            if (!isLiveStarted) {
                startLive(impl);
                RoomEventTracker.reportCastEnter(this, impl.channel_id, impl.user_info.guid);
            }
        }
    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showWarning(String text) {
        liveEntity.description = text;
    }

    @Override
    public void hideContent() {

    }

    /**
     * Recomputes each row's ps from the list of offline guids and refreshes the rows whose ps
     * changed, using the "network111" payload.
     */
    public void markOnlineStatus(List<String> onLineList) {
        if (hostAdapter != null) {
            if (!isFinishing()) {
                List<LiveCastHostEntity> listt = hostAdapter.getEntities();
                if (listt == null) {
                    return;
                }
                for (int k = 0; k < listt.size(); k++) {
                    LiveCastHostEntity entity = listt.get(k);
                    if (entity != null) {
                        int oldPs = entity.ps;
                        entity.ps = 0;
                        for (String u : onLineList) {
                            if (u.equals(entity.guid)) {
                                entity.ps = 2;
                            }
                        }
                        if (entity.ps != oldPs) {
                            // Viewer rows sit one position lower in the adapter because of the
                            // header between seats and viewers.
                            if (entity.type == 2) {
                                int newPosition = k + 1;
                                hostAdapter.notifyItemChanged(newPosition, "network111");
                            } else {
                                hostAdapter.notifyItemChanged(k, "network111");
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Called with the gem target's profile. It closes any open profile or gem dialog and opens a
     * new gem dialog over the current speakers.
     */
    @Override
    public void showProfileCard(IdolProfileEntity entity) {
        if (sendGemDialog != null) {
            sendGemDialog.dismiss();
            sendGemDialog = null;
        }
        if (profileDialog != null) {
            profileDialog.dismiss();
            profileDialog = null;
        }
        sendGemDialog = new SendGemDialog(LiveCastActivity.this, entity, speakerList);
        sendGemDialog.setListener((gemEntity, user, extra) -> sendGift(gemEntity, user, extra));
        sendGemDialog.showDialog();
    }

    /**
     * Offers a purchase. Buy closes the gem dialog and opens the coin store with type 0.
     */
    @Override
    public void showPrompt(String text) {
        new SelectDialog(this).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if (sendGemDialog != null) {
                    sendGemDialog.dismiss();
                }
                Intent intent = new Intent(LiveCastActivity.this, CoinBuyActivity1.class);
                Bundle intentBundle = new Bundle();
                intentBundle.putInt("type", 0);
                intent.putExtras(intentBundle);
                LiveCastActivity.this.startActivity(intent);
            }
        }).setTitle(text).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
    }

    /**
     * Registers for EventBus first, so nothing posted during setup is lost, and fetches the app's
     * Agora service before anything uses agoraManager. The input is limited to 100 characters and
     * has line breaks stripped. The permission check comes last because it may start the join.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        AgoraManagerService.isWorking = true;
        agoraManager = MyApp.getInstance().getAgoraService();
        intentExtras = getIntent().getExtras();
        if (intentExtras != null) {
            liveType = intentExtras.getInt("type");
        }
        gson = new Gson();
        callbackManager = CallbackManager.Factory.create();
        giftHelper = new SoftKeyboardHelper(this, rootLayout);
        giftHelper.setListener(this);
        if (inputEdt != null) {
            inputEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), TextFilters.Companion.getNewlineStrippingFilter()});
            inputEdt.setOnEditorActionListener((textView, actionId, event) -> handleEditorAction(textView, actionId, event));
        }
        requestPermissionsAndInit();
    }

    /**
     * Without the microphone permission the room cannot run, so a denial always closes the screen.
     */
    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ToastUtils.showShort("Failed to obtain Microphone permissions.");
        } else {
            ToastUtils.showShort("Failed to obtain Microphone and Read and Write permissions.");
        }
        finishActivity();
    }

    /**
     * Codes 112 and 120 resume the setup that requestPermissionsAndInit stopped on. Code 117 loads
     * the local songs that startLive could not read.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        if (requestCode == 112 || requestCode == 120) {
            initLiveOrRestore();
        } else if (requestCode == 117) {
            songList = SongLoader.loadLocalSongs(LiveCastActivity.this);
        }
    }

    @Override
    public void onRetry() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_type_bind", true);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    @Override
    public void showIdolProfile(IdolProfileEntity entity) {
        if (entity != null) {
            UserPrefs.setDiamond(LiveCastActivity.this, entity.diamond);
        }
    }

    /**
     * Same rebuild as onDataChange, fed by the API's typed maps instead. It also syncs the fan
     * lottery icon and shows the description tip once for fresh joins.
     */
    @Override
    public void showSlots(LiveSlotsEntity entity) {
        hideLoading();
        if (entity != null) {
            if (entity.fan_lottery != null) {
                liveEntity.fan_lottery = entity.fan_lottery;
                lottery_img.setVisibility(View.VISIBLE);
            } else {
                liveEntity.fan_lottery = null;
                lottery_img.setVisibility(View.GONE);
            }
            if (networkTimer != null) {
                networkTimer.cancel();
                networkTimer = null;
            }
            // Lists are only cleared once the adapter exists. Before that they are empty anyway,
            // and then they are replaced below.
            if (hostAdapter != null && hostList != null) {
                selfHost = null;
                hostList.clear();
                speakerList.clear();
                bottomList.clear();
            }
            if (overflowViewers != null) {
                overflowViewers.clear();
            }

            if (entity.slots != null) {
                hostList = parseHostMap(entity.slots, 1);
                speakerList = parseHostMap(entity.slots, 1);
                bottomList = parseHostMap(entity.slots, 1);
                if (selfHost != null && selfHost.type == 1) {
                    hostList.add(selfHost);
                    speakerList.add(selfHost);
                    bottomList.add(selfHost);
                }
                Collections.sort(hostList);

                updateAudioState(hostList);
                setupHostList(1);
                applyCohostInfo();
                updateApplyBadge(liveEntity.is_apply_cohost);
                // Only logs the parsed slots. This fourth parse changes the same entity objects
                // again but leaves the lists as they are.
                LogUtils.i("slots api:" + new Gson().toJson(parseHostMap(entity.slots, 1)));
            }
            if (entity.viewers != null) {
                List<LiveCastHostEntity> viewerList = parseHostMap(entity.viewers, 2);
                List<LiveCastHostEntity> bottomViewerList = parseHostMap(entity.viewers, 2);

                if (selfHost != null && selfHost.type == 2) {
                    bottomViewerList.add(selfHost);
                }
                // Example with 350 other viewers: if the user is a viewer, 299 others plus self
                // are shown and the other 51 go to overflowViewers. If not, 300 are shown and 50
                // overflow. In both cases the placeholder shows rank_num 50.
                if (viewerList.size() > maxListedViewers) {
                    LiveCastHostEntity viewerRankEntity = new LiveCastHostEntity();
                    viewerRankEntity.guid = "rank_num";
                    viewerRankEntity.type = 2;
                    viewerRankEntity.rank_num = viewerList.size() - maxListedViewers;
                    // The placeholder's sort key is "40" put in front of the current seconds, for
                    // example 12345 becomes 4012345, which places it according to
                    // LiveCastHostEntity's ordering.
                    viewerRankEntity.sk = Long.parseLong("40" + DateUtils.getCurrentTimeSeconds());
                    if (selfHost != null && selfHost.type == 2) {//exist myself
                        overflowViewers.addAll(viewerList.subList(299, viewerList.size()));
                        viewerList = viewerList.subList(0, 299);
                        viewerList.add(selfHost);
                    } else {//not exist myself
                        overflowViewers.addAll(viewerList.subList(300, viewerList.size()));
                        viewerList = viewerList.subList(0, 300);
                    }
                    viewerList.add(viewerRankEntity);
                } else {
                    if (selfHost != null && selfHost.type == 2) {
                        viewerList.add(selfHost);
                    }
                }
                if (viewerList != null) {
                    Collections.sort(viewerList);
                    updateAudioState(viewerList);
                    if (hostList != null) {
                        hostList.addAll(viewerList);
                    }
                    if (bottomList != null) {
                        bottomList.addAll(bottomViewerList);
                    }
                    if (hostAdapter != null) {
                        hostAdapter.notifyDataSetChanged();
                    }
                }
            }
            updateRoleButtons(hostList);
            refreshOnlineSubs(hostList);
            // A refresh without the current user reloads the join entity. Once the live has
            // started, showJoinedLive ignores the result.
            if (selfHost == null && !TextUtils.isEmpty(channelId)) {
                presenter.loadBroadcastJoin(channelId);
            }
            if (bottomListDialog != null && bottomList != null) {
                bottomListDialog.updateSlots(bottomList);
            }

            if (profileDialog != null && hostList != null) {
                profileDialog.updateBottomUI(hostList);
            }
            if (liveType != 4) {
                if (showTip) {
                    showTip = false;
                    if (tipPopwindow == null) {
                        tipPopwindow = new TiptopPopwindow(this, liveEntity.description);
                        tipPopwindow.show(billbroad);
                    }
                    new Handler().postDelayed(LiveCastActivity.this::dismissTip, 3000);
                }
            }
        }
    }

    /**
     * Opens the full audience list with the viewers cut from the grid.
     */
    @Override
    public void onHostAction() {
        if (!isFinishing() && liveEntity != null) {
            new LiveAudienceListDialog(this, liveEntity.channel_id, overflowViewers).showDialog();
        }
    }

    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (reason == 1 && !isFinishing()) {
            LogUtils.e("USER OFFLINE:" + uid);
        }
    }

    /**
     * When the server's st for this user differs from the slot number reported, the presenter is
     * asked to set it. The check happens before the increment, so at most 11 requests (counts 0 to
     * 10) are sent.
     */
    @Override
    public void updateSlotNumber(int slot_number) {
        if (micRetryCount > 10) {
            return;
        }
        if (!isFinishing() && liveEntity != null && liveEntity.st != slot_number) {
            presenter.updateMuteStatus(liveEntity.channel_id, UserPrefs.getGuid(this), slot_number);
            micRetryCount++;
        }
    }

    /**
     * Replaces any open profile card with one for the tapped user, using the current role data and
     * host list.
     */
    @Override
    public void showCastProfile(LiveCastProfileEntity impl) {
        if (profileDialog != null) {
            profileDialog.dismiss();
            profileDialog = null;
        }
        profileDialog = new LiveCastProfileDialog(this, impl, liveEntity, hostList);
        profileDialog.showDialog();
    }


    /**
     * Seeking. A paused song resumes, and when nothing is playing the given song starts first, so
     * the jump lands inside a playing track. A song not in songList gets songIndex -1.
     */
    @Override
    public void changeProgress(SongEntity entity, int progress) {
        if (agoraManager != null && musicDialog != null) {
            if (isMusicPaused) {
                agoraManager.getEngine().resumeAudioMixing();
                isMusicPaused = false;
            } else {
                if (!isMusicPlaying) {
                    if (entity != null) {
                        songIndex = songList.indexOf(entity);
                        currentSong = entity;
                        playSongFile(entity);
                        startMusicTicker();
                    }
                }
            }
            agoraManager.getEngine().setAudioMixingPosition(progress);
            if (musicDialog != null) {
                musicDialog.updateTime(progress);
            }
        }
    }

    @Override
    public void click(int action, SongEntity entity) {
        controlMusic(action, entity);
    }

    /**
     * The live ended, so presence subscriptions are released, LoginEvent is posted, and the room
     * is left.
     */
    @Override
    public void onLiveEnded() {
        if (subscribedPeers != null) {
            if (subscribedPeers.size() > 0) {
                unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                subscribedPeers.clear();///clear subcribe list;
            }
        }
        EventBus.getDefault().post(new LoginEvent());
        exitRoom();
    }


    /**
     * The RTM join comes only after the RTC channel join succeeds, so messages are only received
     * once audio is connected.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (!isFinishing()) {
            ensureChatLogin();
        }
    }


    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {

    }

    /**
     * Passes results to the Facebook callback manager, which delivers share results to the
     * callback registered in onClickInvite.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Engine callbacks do not arrive on the UI thread, so the state is handled on it.
     */
    @Override
    public void onAudioMixingStateChanged(final int state, final int errorCode) {
        LogUtils.e("audio mix state change:" + state + " + " + errorCode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onMusicMixState(state, errorCode);
            }
        });
    }

    /**
     * Ignored until the join entity exists, because muting unknown speakers reads its channel id.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (liveEntity != null) {
            runOnUiThread(() -> handleVolumeInfo(speakers));

        }
    }

    /**
     * Being banned by the server drops presence and the cast entry and leaves. A JOIN_SUCCESS
     * after the first one counts as a reconnect and is reported to the server through
     * notifyLeaveRoom.
     */
    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (!isFinishing()) {
            LogUtils.i("RTC Connection state:" + state);
            LogUtils.i("RTC Connection reason:" + reason);
            if (reason == Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
                if (!isFinishing()) {
                    if (subscribedPeers != null) {
                        if (subscribedPeers.size() > 0) {
                            unsubscribeOnlineStatus(subscribedPeers);//unsubcribe previous peers;
                            subscribedPeers.clear();//clear subcribe list;
                        }
                    }
                    presenter.removeLiveCast(liveEntity.channel_id);
                    exitRoom();
                }
            } else if (reason == Constants.CONNECTION_CHANGED_JOIN_SUCCESS) {
                if (!isFinishing()) {
                    if (hasReconnected) {
                        notifyLeaveRoom();
                    } else {
                        hasReconnected = true;
                    }
                }
            }
        }
    }

    /**
     * Calls signedChannelUser with the channel and the user's own guid. The response is ignored
     * either way.
     */
    private void notifyLeaveRoom() {
        addSubscription((new LiveCastApi()).signedChannelUser(liveEntity.channel_id, UserPrefs.getGuid(this)),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult t) {

                    }

                    @Override
                    protected void onFail(String error) {

                    }
                });
    }


    private void showShareMessage(String text, ChatTxtEntity chatTxtEntity) {
        addDanmu(text, chatTxtEntity.avatar, chatTxtEntity.username);
    }

    /**
     * Runs every RTM message on the UI thread, since the handlers touch views.
     */
    private void dispatchRtmMessage(String userId, String text) {
        runOnUiThread(() -> safeHandleRtmMessage(userId, text));
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        remoteUid = uid;
    }


    /**
     * st 0 shows the open mic and any other value shows the muted icon.
     */
    private void updateMicIcon(int slotNumber) {
        imgMic.setBackgroundResource(slotNumber == 0 ? R.drawable.icon_live_cast_mic : R.drawable.icon_live_cast_muted);
    }

    private boolean isOwner() {
        return liveEntity != null && liveEntity.my_role == 10;
    }

    private String getRoomTypeName(int type) {
        String string = "";
        switch (type) {
            case 0:
                string = "Private";
                break;
            case 1:
                string = "Social";
                break;
            case 2:
                string = "Public";
                break;
            case 3:
                string = "Group";
                break;
        }
        return string;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(ConnectCheckEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        submitOfflineUsers();
    }

    private boolean canJoinChannel() {
        return !isFinishing() && agoraManager != null && liveEntity != null;
    }

    /**
     * RtmMessageEvent carries the text in first and the sender in second.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchRtmMessage(event.second, event.first);
    }


    /**
     * Action 1 opens a profile card, 2 submits a "mute" for the user, and 10 sends a seat
     * invitation over RTM.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCastRequestEvent(ClickEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        switch (event.action) {
            case 1:
                presenter.loadLiveCastProfile(event.user.guid, liveEntity.channel_id);
                break;
            case 2:
                presenter.submitLotteryEntry(event.user.guid, liveEntity.channel_id, "mute");
                break;
            case 10:
                agoraManager.sendInviteGuestAction(event.user.guid, liveEntity.channel_id);
        }
    }

    /**
     * Routes actions from the profile and list dialogs to the presenter. "move" applied to the
     * user's own guid leaves the cast, and for anyone else it removes that user. "muted" is only
     * sent while Firebase is connected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCastUserEvent(KickEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        switch (event.message) {
            case "invite":
                agoraManager.sendInviteGuestAction(event.user.guid, liveEntity.channel_id);
                ToastUtils.showShort("Success");
                break;
            case "report":
                presenter.applyVoucher(event.user.guid, liveEntity.channel_id, "kick", "report");
                if (profileDialog != null) {
                    profileDialog.dismiss();
                    profileDialog = null;
                }
                break;
            case "kick":
                presenter.submitLotteryEntry(event.user.guid, liveEntity.channel_id, "kick");
                if (profileDialog != null) {
                    profileDialog.dismiss();
                    profileDialog = null;
                }
                break;
            case "move":
                if (event.user.guid.equals(UserPrefs.getGuid(this))) {
                    presenter.leaveLiveCast(liveEntity.channel_id);
                    break;
                }
                presenter.kickOutUser(liveEntity.channel_id, event.user.guid);
                break;
            case "send":
                presenter.loadIdolProfile(event.user.guid, liveEntity.channel_id);
                break;
            case "muted":
                if (isConnected) {
                    presenter.submitLotteryEntry(event.user.guid, liveEntity.channel_id, "mute");
                }
                break;
            case "tran_host":
                presenter.quitLiveCast(liveEntity.channel_id, event.user.guid);
                break;
            case "bind-manager":
                presenter.reportLiveCast(liveEntity.channel_id, event.user.guid);
                break;
        }
    }

    /**
     * Asks the server to close the channel. The room is left later, when the close arrives as an
     * RTM message or a live-end callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveClosed(LiveEndEvent event) {
        if (event != null && !isFinishing()) {
            showLoading("");
            addSubscription((new LiveCastApi()).closeChannel(liveEntity.channel_id),
                    new HttpCallback<HttpResult>() {
                        @Override
                        protected void onSuccess(HttpResult t) {
                            hideLoading();
                        }

                        @Override
                        protected void onFail(String error) {
                            hideLoading();
                            ToastUtils.showShort(error);
                        }
                    });
        }
    }

    /**
     * Connection status codes: each adds a status line to the comment list. 9 also marks the user
     * offline in the grid and shows the RTM banner. 101 logs in or joins RTM again and clears that
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveStatusEvent event) {
        if (isFinishing() || event == null) {
            return;
        }
        switch (event.value) {
            case 7:
                agoraManager.addComments(buildConnectionMessage(7));
                break;
            case 9:
                BillingLogUtils.logRtmLost(UserPrefs.getGuid(this), liveEntity.channel_id);
                if (!isFinishing()) {
                    rtm_lost_error.setVisibility(View.VISIBLE);
                    if (selfHost != null) {
                        selfHost.ps = 2;
                    }
                    if (hostAdapter != null) {
                        hostAdapter.notifyDataSetChanged();
                    }
                }
                agoraManager.addComments(buildConnectionMessage(9));
                break;
            case 100:
                agoraManager.addComments(buildConnectionMessage(100));
                break;
            case 101:
                ensureChatLogin();
                if (!isFinishing()) {
                    rtm_lost_error.setVisibility(View.GONE);
                    if (selfHost != null) {
                        selfHost.ps = 0;
                    }
                    if (hostAdapter != null) {
                        hostAdapter.notifyDataSetChanged();
                    }
                }
                agoraManager.addComments(buildConnectionMessage(101));
                break;
        }
    }


    /**
     * Moderation commands from the IM side. An EVENT aimed at this user in this channel removes
     * the user from the cast. Leaving follows through the presenter's response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(ImKickEvent event) {
        if (event == null || isFinishing() || TextUtils.isEmpty(event.json)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        ChatRoomMsgEntity chatRoomMsg = gson.fromJson(event.json, ChatRoomMsgEntity.class);
        if (chatRoomMsg != null && !isFinishing()) {
            if (chatRoomMsg.op == AgoraManagerService.EVENT) {
                if (isFinishing()) {
                    return;
                }
                ModeratorEntity moderatorEntity = gson.fromJson(event.json, ModeratorEntity.class);
                if (moderatorEntity.channel_id.equals(liveEntity.channel_id) && moderatorEntity.to.equals(UserPrefs.getGuid(LiveCastActivity.this))) {
                    if (isFinishing()) {
                        return;
                    }
                    ToastUtils.showShort(moderatorEntity.content);
                    presenter.removeLiveCast(liveEntity.channel_id);
                }
            }
        }
    }


    @Override
    public void onCancelled(DatabaseError error) {
        ToastUtils.showShort(error.getMessage());
    }


    /**
     * Main mirror of lives/<channel_id>. Each change cancels the network timer, clears and
     * rebuilds the three host lists, and refreshes the grid, buttons, presence subscriptions and
     * any open list dialogs. The cast to Map needs the node to hold child objects.
     */
    @Override
    public void onDataChange(DataSnapshot snapshot) {
        if (isFinishing()) {
            return;
        }
        if (networkTimer != null) {
            networkTimer.cancel();
            networkTimer = null;
        }


        //refresh slots

        if (hostAdapter != null && hostList != null) {//clear old datas;
            hostList.clear();
            speakerList.clear();
            bottomList.clear();
            selfHost = null;
        }

        if (overflowViewers != null) {
            overflowViewers.clear();
        }

        Map<String, Object> map = (Map<String, Object>) snapshot.getValue();
        // Seat rows come first. The user's own entry is added back only if it was in slots, then
        // the list is sorted and the audio state applied before the adapter is built or updated.
        if (snapshot.child("slots").exists()) {
            Map<String, Map> slots = (Map<String, Map>) map.get("slots");
            hostList = parseViewerMap(slots, 1);
            speakerList = parseViewerMap(slots, 1);
            bottomList = parseViewerMap(slots, 1);
            if (selfHost != null && selfHost.type == 1) {
                hostList.add(selfHost);
                speakerList.add(selfHost);
                bottomList.add(selfHost);
            }
            Collections.sort(hostList);

            updateAudioState(hostList);
            setupHostList(1);
            applyCohostInfo();
            updateApplyBadge(liveEntity.is_apply_cohost);
        }
        if (snapshot.child("viewers").exists()) {
            Map<String, Map> viewers = (Map<String, Map>) map.get("viewers");
            List<LiveCastHostEntity> viewerList = parseViewerMap(viewers, 2);
            List<LiveCastHostEntity> bottomViewerList = parseViewerMap(viewers, 2);
            if (selfHost != null && selfHost.type == 2) {
                bottomViewerList.add(selfHost);
            }
            if (viewerList.size() > maxListedViewers) {
                LiveCastHostEntity viewerRankEntity = new LiveCastHostEntity();
                viewerRankEntity.guid = "rank_num";
                viewerRankEntity.type = 2;
                viewerRankEntity.rank_num = viewerList.size() - maxListedViewers;
                viewerRankEntity.sk = Long.parseLong("40" + DateUtils.getCurrentTimeSeconds());
                if (selfHost != null && selfHost.type == 2) {//exist myself
                    overflowViewers.addAll(viewerList.subList(299, viewerList.size()));
                    viewerList = viewerList.subList(0, 299);
                    viewerList.add(selfHost);
                } else {//not exist myself
                    overflowViewers.addAll(viewerList.subList(300, viewerList.size()));
                    viewerList = viewerList.subList(0, 300);
                }
                viewerList.add(viewerRankEntity);
            } else {
                if (selfHost != null && selfHost.type == 2) {
                    viewerList.add(selfHost);
                }
            }
            if (viewerList != null) {
                Collections.sort(viewerList);
                updateAudioState(viewerList);
                if (hostList != null) {
                    hostList.addAll(viewerList);
                }
                if (bottomList != null) {
                    bottomList.addAll(bottomViewerList);
                }
                if (hostAdapter != null) {
                    hostAdapter.notifyDataSetChanged();
                }
            }
        }

        // Runs even when neither child exists. The lists then stay empty and the role buttons keep
        // the stored role.
        updateRoleButtons(hostList);
        refreshOnlineSubs(hostList);

        if (bottomListDialog != null && bottomList != null) {
            bottomListDialog.updateSlots(bottomList);
        }

        if (profileDialog != null && hostList != null) {
            profileDialog.updateBottomUI(hostList);
        }

        if (selfHost == null && !TextUtils.isEmpty(channelId)) {
            presenter.loadBroadcastJoin(channelId);
        }
    }

    /**
     * A state of 0 means online and takes the guid out of offlineUsers. Any other value adds it
     * once. Every row is then recomputed from the full list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (event != null && !isFinishing()) {
            if (event.states != null) {
                Map<String, Integer> onlineList = event.states;
                for (Map.Entry<String, Integer> entry : onlineList.entrySet()) {
                    if (offlineUsers.contains(entry.getKey())) {
                        if (entry.getValue() == 0) {//remove if online;
                            offlineUsers.remove(entry.getKey());
                        }
                    } else {
                        if (entry.getValue() != 0) {
                            offlineUsers.add(entry.getKey());
                        }
                    }
                }
                markOnlineStatus(offlineUsers);
            }
        }
    }

    /**
     * The first result event shows the result dialog and clears the saved joined slots. Every
     * event, including repeats, schedules the 4000 ms dismiss and the winner check again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelResultEvent(LotteryResultEvent event) {
        if (event != null && !isFinishing()) {
            if (lotteryResultDialog == null) {
                if (liveEntity != null && liveEntity.fan_lottery != null) {
                    UserPrefs.setFans(this, "", String.valueOf(liveEntity.fan_lottery.start_time));
                }
                lotteryResultDialog = new FanLotteryResultDialog(this, event.lottery);
                lotteryResultDialog.showDialog();
            }
            scheduleLotteryResult(4000, event.lottery);
        }
    }

    /**
     * While the keyboard is up, the bottom bar and invite buttons are hidden. When it goes down,
     * the input row closes and they come back.
     */
    @Override
    public void onKeyboardStateChanged(boolean istop, int keyboardHeight) {
        inputLayoutShow.setVisibility(istop ? View.GONE : View.VISIBLE);
        if (!istop) {
            inputLayout.setVisibility(View.GONE);
            inviteFacebook.setVisibility(View.VISIBLE);
            inviteFollow.setVisibility(View.VISIBLE);
        } else {
            inviteFacebook.setVisibility(View.GONE);
            inviteFollow.setVisibility(View.GONE);
        }
    }

    /**
     * A song picked in SongListActivity replaces the playlist and starts right away. Its position
     * in the new list becomes songIndex, or -1 if it is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(MusicPlayEvent event) {
        if (!isFinishing()) {
            if (event.song != null) {
                if (handler != null) {
                    handler.removeCallbacks(musicTicker);
                }
                currentSong = event.song;
                songList = event.songs;
                songIndex = songList.indexOf(currentSong);
                if (musicDialog != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            musicDialog.updateDialog(currentSong, songList);
                        }
                    });
                }
                if (agoraManager != null) {
                    playSongFile(currentSong);
                }
                startMusicTicker();
            }
        }
    }


    /**
     * Tapping outside the open input row closes the keyboard and brings back the bottom bar.
     */
    @OnClick({2131364021, R.id.back_view})
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            inviteFacebook.setVisibility(View.VISIBLE);
            inviteFollow.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Facebook sharing is throttled to one attempt every 2 seconds. The share callback is
     * registered on every click before the Branch link is requested, and a successful share posts
     * a type 14 message to the room and shows it locally.
     */
    @OnClick({R.id.invite_follow, R.id.invite_facebook})
    public void onClickInvite(View view) {
        switch (view.getId()) {
            case R.id.invite_follow:
                InviteFollowerBottomDialog dialog = new InviteFollowerBottomDialog(this, liveEntity);
                dialog.showDialog();
                break;
            case R.id.invite_facebook:
                if ((DateUtils.getCurrentTimeSeconds() - lastShareTime) < 2) {
                    return;
                }
                if (liveEntity != null) {
                    RoomEventTracker.reportCastShare(liveEntity.channel_id, liveEntity.user_info.guid);
                    MomentDetailEntity shareEntity = new MomentDetailEntity();
                    shareEntity.feed_id = liveEntity.channel_id;
                    shareEntity.content = liveEntity.title;
                    shareEntity.type = 1;
                    shareEntity.cover_image = liveEntity.user_info.avatar;
                    BranchUniversalObject branchObj = BranchLinkUtils.momentUniversalObject(shareEntity);
                    LinkProperties linkProperties = BranchLinkUtils.liveCastLink(shareEntity);
                    lastShareTime = DateUtils.getCurrentTimeSeconds();
                    if (shareDialog == null) {
                        shareDialog = new ShareDialog(this);
                    }
                    shareDialog.registerCallback(callbackManager,
                            new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    if (agoraManager != null) {
                                        JsonObject jsonObjectValue = MessageUtils.getSendMsg(LiveCastActivity.this, "", 14);
                                        if (jsonObjectValue != null) {
                                            agoraManager.sendText(jsonObjectValue);
                                            String text = String.format("%s: %s", UserPrefs.getUserInfo(LiveCastActivity.this).username, "just shared the\nlive cast to Facebook.");
                                            addDanmu(text, UserPrefs.getUserInfo(LiveCastActivity.this).avatar_small, UserPrefs.getUserInfo(LiveCastActivity.this).username);
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }

                                @Override
                                public void onError(FacebookException error) {

                                }
                            });
                    branchObj.generateShortUrl(this,
                            linkProperties, (url, error) -> generateShareLink(url, error));
                }
                break;
        }
    }

    @OnClick({2131362899})
    public void onSendGemClick() {
        if (isFinishing()) {
            return;
        }
        if (liveEntity != null) {
            presenter.loadIdolProfile("", liveEntity.channel_id);
        }
    }

    /**
     * Top bar actions. None run before the join entity exists. The lottery dialog needs a Firebase
     * connection and a running lottery. The description button shows the text to normal users and
     * opens an editor limited to 150 characters for admins.
     */
    @OnClick({R.id.lottery_img, R.id.img_small, R.id.img_set, R.id.img_right_two, R.id.group_tv, R.id.img_disclaimer})
    public void OnTopClick(View view) {
        if (liveEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.lottery_img:
                if (isConnected) {
                    if (liveEntity != null) {
                        if (liveEntity.fan_lottery != null) {
                            lotteryNumberDialog = new FanLotteryNumberDialog(this, liveEntity);
                            lotteryNumberDialog.showDialog();
                        }
                    }
                } else {
                    new SelectDialog(LiveCastActivity.this).setContentTitle("Connecting to Google Service").setSignalBtn().showDialog();
                }
                break;
            case R.id.group_tv:
                if (liveEntity != null && !TextUtils.isEmpty(liveEntity.group_id)) {
                    Intent intent = new Intent(this, LiveCastGroupActivity1.class);
                    intent.putExtra("GROUP_ID", liveEntity.group_id);
                    this.startActivity(intent);
                }
                break;
            case R.id.img_disclaimer:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://helpcenter.example/hc/en-us/articles/1500005593902");
                bundle.putString("title", "Community Policy");
                openActivity(WebViewActivity.class, bundle);
                break;
            case R.id.img_set:
                Intent intent = new Intent(this, LiveCastManagerActivity.class);
                intent.putExtra("item", liveEntity);
                startActivity(intent);
                break;
            case R.id.img_right_two:
                if (!isAdminRole()) {
                    if (tipPopwindow != null) {
                        tipPopwindow.dismiss();
                        tipPopwindow = null;
                    }
                    tipPopwindow = new TiptopPopwindow(this, liveEntity.description);
                    tipPopwindow.show(billbroad);
                } else {
                    EditRoomInfoDialog dialog = new EditRoomInfoDialog(this, liveType, (type, result) -> updateDescription(type, result));
                    dialog.setTitle("Description").setContentTxt(liveEntity.description).setEditContentLength(150).setContentHint("Add your room description here.").showDialog();
                }
                break;
            case R.id.img_small:
                smallWindowClick();
                break;
        }
    }

    @Override
    public void onRtmMessage(String rob, String msg) {
        if (!isFinishing()) {
            dispatchRtmMessage(rob, msg);
        }
    }

    /**
     * Hands the session to the service before finishing: listeners are detached so callbacks stop
     * reaching this activity, then state goes back through restoreFromService later. isSmallWindow
     * must be set before finish so onDestroy leaves the service running.
     */
    public void smallWindowClick() {
        if (!checkOverlayPermission(true)) {
            return;
        }
        if (liveEntity != null) {
            agoraManager.setRtmListener(null);
            agoraManager.setLiveListener(null);
            agoraManager.setLiveData(liveEntity);
            agoraManager.setCurrentMusic(isMusicPlaying, isShowMusic, songIndex, currentSong, songList);
            agoraManager.setOfflines(offlineUsers);
            agoraManager.setSets(subscribedPeers);
            isSmallWindow = true;
            showTip = false;
            isFirstMicSetup = false;
            EventBus.getDefault().post(new SmallWindowEvent(liveEntity.user_info.avatar, liveEntity.live_type, isOwner()));
            EventBus.getDefault().post(new LoginEvent());
            finish();
        } else {
            ToastUtils.showShort("Room Data error");
            finishActivity();
        }
    }


    /**
     * Leaving a seat asks for confirmation. The apply list is only for admins. Raising a hand is
     * only for non-admins and calls presenter.banUser with type 1.
     */
    @OnClick({R.id.img_emjio, R.id.img_apply, R.id.img_leave_mic, R.id.img_apply_list})
    public void bottopmBtnClick(View view) {
        switch (view.getId()) {
            case R.id.img_leave_mic:
                new SelectDialog(LiveCastActivity.this).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        if (liveEntity != null) {
                            presenter.leaveLiveCast(liveEntity.channel_id);
                        } else {
                            exitRoom();
                        }
                    }
                }).showDialog();
                break;
            case R.id.img_apply_list:
                if (!isAdminRole()) {
                    return;
                }
                if (bottomListDialog != null) {
                    bottomListDialog.dismiss();
                    bottomListDialog = null;
                }
                bottomListDialog = new LiveCastBottomListDialog(this, liveEntity.channel_id, bottomList);
                bottomListDialog.showDialog();
                break;
            case R.id.img_emjio:
                EmojigBottom1Dialog dialog = new EmojigBottom1Dialog(this);
                dialog.setListener(e -> sendEmojiEvent(e));
                dialog.showDialog();
                break;
            case R.id.img_apply:
                if (!isAdminRole()) {
                    if (liveEntity != null) {
                        presenter.banUser(liveEntity.channel_id, 1, "");
                        RoomEventTracker.reportCastRaiseHand(this, liveEntity.channel_id, liveEntity.user_info.guid);
                    }
                }
                break;
        }
    }

    /**
     * Toggles the user's own mic at most once every 2 seconds. It opens or closes the local stream
     * and the foreground service together, then stores the new st on the server.
     */
    @OnClick({R.id.img_mic})
    public void onClickMic() {
        if ((DateUtils.getCurrentTimeSeconds() - lastMicToggleTime) > 2) {//2秒有效
            if (liveEntity != null) {
                liveEntity.st = liveEntity.st == 1 ? 0 : 1;
                if (liveEntity.st == 0) {
                    agoraManager.joinAudioSlot(this);
                    agoraManager.muteLocalAudioStream(false);
                    agoraManager.startIntentService(this);
                } else {
                    agoraManager.leaveAudioSlot();
                    agoraManager.muteLocalAudioStream(true);
                    agoraManager.stopService(this);
                }
                updateMicIcon(liveEntity.st);
                presenter.updateMuteStatus(liveEntity.channel_id, UserPrefs.getGuid(this), liveEntity.st);
                lastMicToggleTime = DateUtils.getCurrentTimeSeconds();
            }
        }
    }

    /**
     * Guest accounts are sent to login instead of getting the input row.
     */
    @OnClick({R.id.img_input})
    public void onInputShowClick() {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            inputLayoutShow.setVisibility(View.INVISIBLE);
            inviteFacebook.setVisibility(View.GONE);
            inviteFollow.setVisibility(View.GONE);
            KeyboardUtils2.showKeyboard(this, inputEdt);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a new music panel with the current playlist and play state, after the storage
     * permission (request 104) is granted.
     */
    @OnClick({R.id.music_img})
    public void onClickMusic() {
        if (checkPermissions(PermissionCodes.STORAGE, 104)) {
            if (musicDialog != null) {
                musicDialog.dismiss();
                musicDialog = null;
            }
            isShowMusic = true;
            musicDialog = new MusicPanelDialog(LiveCastActivity.this)
            ;
            musicDialog.setData(songIndex, songList);
            musicDialog.isPlaying(isMusicPlaying);
            musicDialog.setListener(LiveCastActivity.this);
            musicDialog.showDialog();
        }

    }

    /**
     * An owner who is the only speaker is asked to end the room. With more speakers, the owner can
     * leave quietly (only when more than one speaker remains) or end the room. Non-owners just
     * leave the cast, and with no join entity the screen exits at once.
     */
    @OnClick({2131364584})
    public void onCloseLeave() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (liveEntity != null) {
            if (isOwner()) {
                DialogClickListener listener = new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        if (speakerList != null) {
                            if (speakerList.size() > 1) {
                                presenter.removeLiveCast(liveEntity.channel_id);
                            }
                        }
                    }

                    @Override
                    public void rightClick() {
                        presenter.closeRoom(liveEntity.channel_id);
                    }
                };
                if (speakerList != null && speakerList.size() == 1) {
                    new SelectDialog(this).setContentTitle("Are you sure you want to end the room?")
                            .setListener(listener).setRightTitle("End the room").showDialog();
                } else {
                    new HostSelectDialog(this).setTopTitle("Are you leaving?").setContentTitle("You can leave quietly and a new host will be chosen from the current moderator/speakers.")
                            .setListener(listener).setCanceled(speakerList).showDialog();
                }
            } else {
                presenter.removeLiveCast(channelId);
            }
        } else {
            exitRoom();
        }


    }

    /**
     * Sends trimmed text unless it is empty or the user is muted. The input is cleared in both
     * cases, and on success the message is shown locally and the input row closes.
     */
    @OnClick({2131364829})
    public void onSendMessageClick() {
        if (UserPrefs.getUserInfo(this).is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            KeyboardUtils2.hideKeyboardForActivity(LiveCastActivity.this);
            String text = inputEdt.getText().toString().trim();
            inputEdt.setText("");
            if (!text.isEmpty()) {
                if (liveEntity != null && liveEntity.mute_status == 1) {
                    showToast(getString(R.string.muted_note));
                } else {
                    JsonObject jsonObjectValue = MessageUtils.getSendMsgDanMu(LiveCastActivity.this, text);
                    if (jsonObjectValue != null) {
                        agoraManager.sendText(jsonObjectValue);
                        addLocalComment(jsonObjectValue.toString());
                        inputLayout.setVisibility(View.GONE);
                        inputLayoutShow.setVisibility(View.VISIBLE);
                        inviteFacebook.setVisibility(View.VISIBLE);
                        inviteFollow.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Timers and the music ticker are stopped before super.onDestroy. All listeners and dialogs
     * are released afterwards. The Agora service is stopped only when the session was not handed
     * to the small window.
     */
    @Override
    protected void onDestroy() {
        if (finishTimer != null) {
            finishTimer.cancel();
            finishTimer = null;
        }
        if (networkTimer != null) {
            networkTimer.cancel();
            networkTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(musicTicker);
        }
        super.onDestroy();
        if (liveRef != null) {
            liveRef.removeEventListener(this);
            liveRef = null;
        }
        if (lotteryRef != null) {
            lotteryRef.removeEventListener(lotteryListener);
            lotteryRef = null;
        }
        if (lotteryWheelDialog != null) {
            lotteryWheelDialog.dismiss();
            lotteryWheelDialog = null;
        }
        if (lotteryResultDialog != null) {
            lotteryResultDialog.dismiss();
            lotteryResultDialog = null;
        }
        if (tipPopwindow != null) {
            tipPopwindow.dismiss();
        }
        if (inviteGuestDialog != null) {
            inviteGuestDialog.dismiss();
        }
        if (connectedRef != null) {
            connectedRef.removeEventListener(valueListener);
        }
        if (inviteDialog != null) {
            inviteDialog.dismiss();
        }
        if (musicDialog != null) {
            musicDialog.dismiss();
        }
        if (bottomListDialog != null) {
            bottomListDialog.dismiss();
        }
        if (agoraManager != null && !isSmallWindow) {
            AgoraManagerService.getInstance().stopService(this);
        }
        EventBus.getDefault().unregister(this);
        if (agoraManager != null && !isSmallWindow) {
            AgoraManagerService.isWorking = false;
            MyApp.getInstance().stopAgoraService(this);
        }
    }


    /**
     * The back key is consumed, so the room can only be left through the close, leave and
     * small-window actions.
     */
    @Override
    public void onBackPressed() {
    }

}
