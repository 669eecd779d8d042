package com.melbetra.phtt.ui.myroom;

import android.content.Intent;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.melbetra.phtt.adapter.AudienceAdapter;
import com.melbetra.phtt.adapter.ChatRoomAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.constant.LiveConstants;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.db.ContactManager;
import com.melbetra.phtt.db.GiftCache;
import com.melbetra.phtt.entry.ApplyHandsListEntity;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.AudienceListEntity;
import com.melbetra.phtt.entry.BodyEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ChatTxtEntity;
import com.melbetra.phtt.entry.CloseLiveEntity;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.ExitSlotEntity;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.entry.GiftDetailEntity;
import com.melbetra.phtt.entry.GiftEntity;
import com.melbetra.phtt.entry.GiftListInfoEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.IdolToolsEntity;
import com.melbetra.phtt.entry.ImageEntity;
import com.melbetra.phtt.entry.LeaveLiveEntity;
import com.melbetra.phtt.entry.ModeratorEntity;
import com.melbetra.phtt.entry.ModeratorEntry;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MyRoleChangeEntity;
import com.melbetra.phtt.entry.MyRoomChangeEntity;
import com.melbetra.phtt.entry.SendBagEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.entry.SlotUserEntity;
import com.melbetra.phtt.entry.SlotsDetailEntity;
import com.melbetra.phtt.entry.SongEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.entry.WalletEntity;
import com.melbetra.phtt.entry.WheelEntity;
import com.melbetra.phtt.event.AvatarChangedEvent;
import com.melbetra.phtt.event.ChatClickEvent;
import com.melbetra.phtt.event.ConversationActionListener;
import com.melbetra.phtt.event.GiftPlayEvent;
import com.melbetra.phtt.event.JoinAnimEvent;
import com.melbetra.phtt.event.JumpRoomEvent;
import com.melbetra.phtt.event.KickSlotEvent;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.event.LogoutEvent;
import com.melbetra.phtt.event.MainFinishEvent;
import com.melbetra.phtt.event.MatchResultEvent;
import com.melbetra.phtt.event.MuteSlotEvent;
import com.melbetra.phtt.event.NewMessageEvent;
import com.melbetra.phtt.event.OnlineStateEvent;
import com.melbetra.phtt.event.PrizeEvent;
import com.melbetra.phtt.event.RedBagEvent;
import com.melbetra.phtt.event.RtmConnectEvent;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmLoginSuccessEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.SlotClickEvent;
import com.melbetra.phtt.event.SongSelectedEvent;
import com.melbetra.phtt.event.WheelRewardEvent;
import com.melbetra.phtt.floatwindow.FloatWindowManager;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.LiveEventListener;
import com.melbetra.phtt.listener.SoftKeyboardHelper;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.live.LiveBaseActivity;
import com.melbetra.phtt.ui.live.LiveEndActivity;
import com.melbetra.phtt.ui.live.LiveModel;
import com.melbetra.phtt.ui.live.LiveRoomView;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.AppPrefs;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.GiftMessageFormatter;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.LocalSongUtils;
import com.melbetra.phtt.utils.RoomShareUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.TrackUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.ChatRoomRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LiveSlotLayout;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.MyCustomLayoutManager;
import com.melbetra.phtt.weidget.dialog.AudienceListDialog;
import com.melbetra.phtt.weidget.dialog.AudioBottomDialog;
import com.melbetra.phtt.weidget.dialog.AudioCloseMicDialog;
import com.melbetra.phtt.weidget.dialog.AudioMicDialog;
import com.melbetra.phtt.weidget.dialog.BottomFunCenterDialog;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.CloseMyRoomDialog;
import com.melbetra.phtt.weidget.dialog.ContributionDialog;
import com.melbetra.phtt.weidget.dialog.EmojigBottomDialog;
import com.melbetra.phtt.weidget.dialog.GiftBottomMyRoomDialog;
import com.melbetra.phtt.weidget.dialog.HIstoryRaffleWinDialog;
import com.melbetra.phtt.weidget.dialog.LuckyWheelDialog;
import com.melbetra.phtt.weidget.dialog.LuckyWheelResultDialog;
import com.melbetra.phtt.weidget.dialog.MineAudioMoreDialog;
import com.melbetra.phtt.weidget.dialog.MusicPanelDialog;
import com.melbetra.phtt.weidget.dialog.NetWorkSelectDialog;
import com.melbetra.phtt.weidget.dialog.PwdDialog;
import com.melbetra.phtt.weidget.dialog.RaisedHandDialog;
import com.melbetra.phtt.weidget.dialog.ReportDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.melbetra.phtt.weidget.dialog.StartWheelDialog;
import com.melbetra.phtt.weidget.dialog.TicketBottomMyRoomDialog;
import com.melbetra.phtt.weidget.dialog.TreasureBottomDialog;
import com.melbetra.phtt.weidget.dialog.TreasureRedBagDialog;
import com.melbetra.phtt.weidget.gift.golab.GolabInfoRootLayout;
import com.melbetra.phtt.weidget.gift.join.JoinRootLayout;
import com.melbetra.phtt.weidget.gift.live.GiftRootLayout;
import com.melbetra.phtt.weidget.gift.redbag.RedBagInfoRootLayout;
import com.melbetra.phtt.weidget.mediapick.MediaPicker;
import com.melbetra.phtt.weidget.mediapick.entity.MediaEntity;
import com.melbetra.phtt.weidget.pwindow.BubblePopupWindow;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineAudioActivity extends LiveBaseActivity<MineAudioPresenter> implements LiveRoomView, SoftKeyboardHelper.OnKeyboardChangeListener, LiveEventListener, MusicPanelDialog.ItemListener {
    /**
     * Joined room entity, assigned in bindLiveEntity (fresh entry) or loadLiveState (restore).
     * Most handlers read its fields directly, so they assume a room has already been bound.
     */
    public BroadCastJoinEntity room;

    //UI
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView chatRv;
    /**
     * The typed-input bar; it stays hidden while inputLayoutShow (the tap-to-type strip) is shown,
     * and the two are swapped on send, root tap and keyboard changes.
     */
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    /**
     * Badge on the hands button that only hosts see; setApplyCount and refreshHandsIcon write the
     * pending raise-hand count or flag into it.
     */
    @BindView(R.id.tv_point)
    TextView pointTv;
    private ChatRoomAdapter chatAdapter;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.host_id)
    TextView roomId;
    /**
     * Raise-hand button; its background image reflects role (host or guest) and whether a request
     * is pending, through refreshHandsIcon, setApplyCount and handleApplyHands.
     */
    @BindView(R.id.img_hands)
    ImageView imHands;
    @BindView(R.id.img_im)
    ImageView imImg;
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.img_visitor_share)
    ImageView imgVisitorShare;
    @BindView(R.id.bg_activity)
    FrescoImageView bgActivity;
    /**
     * Own mic toggle, visible only while the user is seated. Its visibility also serves op 800 in
     * handleTextMessage as the record of whether the user was seated before the new slot list
     * arrived.
     */
    @BindView(R.id.img_mic)
    ImageView muteMic;
    /**
     * Speaker toggle for muting every remote stream at once, driven by onMuteClick and
     * room.hostMute.
     */
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.views_lay)
    LinearLayout viewsLay;
    /**
     * Shows the room's gold total, written from room.golds, gift statistics (ops 600 and 10018)
     * and the golds field change (op 10008).
     */
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.red_bag)
    RedBagInfoRootLayout redBagInfoRootLayout;
    @BindView(R.id.llayout_golab_info)
    GolabInfoRootLayout golabInfoRootLayout;
    /**
     * Full-screen gift animation view, set to one loop and cleared after it stops in initViews;
     * gift handlers skip a new animation while it is still playing.
     */
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    /**
     * Full-screen entrance animation view, used by playJoinAnim when a join event asks for it.
     */
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    private SVGAParser svgaParser;
    @BindView(R.id.audience_recycler)
    RecyclerView audienceRv;
    private AudienceAdapter audienceAdapter;
    @BindView(R.id.audience_num)
    TextView audienceTv;
    @BindView(R.id.num_lay)
    LinearLayout audienceNum;
    @BindView(R.id.billbroad_tv)
    TextView billbroadTv;

    @BindView(R.id.wheel_layout)
    LinearLayout wheelLayout;
    @BindView(R.id.box_layout)
    LinearLayout box_layout;
    @BindView(R.id.box_img)
    FrescoImageView boxImg;
    /**
     * Seat grid. Its own slot list is read for speaking waves, online dots and unknown-speaker
     * checks, and replaceAllData redraws it from agoraService.slotsDetail.
     */
    @BindView(R.id.llayout_slot)
    LiveSlotLayout liveSlotLayout;

    @BindView(R.id.llayout_chat)
    LinearLayout chatLayout;
    @BindView(R.id.rlayout_root)
    View rootLayout;

    @BindView(R.id.music_layout)
    LinearLayout musicLayout;

    /**
     * Single treasure dialog; showRedBagDialog and the op 5101 handler dismiss and null it before
     * another can open.
     */
    TreasureRedBagDialog redBagDialog = null;

    /**
     * Set only by smallWindowClick just before finish. When true, onDestroy skips leaving the chat
     * room, stopping the service and destroying the live session, so audio keeps running in the
     * floating window.
     */
    private boolean isMinimized;
    private f gson;
    /**
     * Prompt for op 10017 invites; while it is non-null no second prompt is built, and both
     * buttons reset it to null.
     */
    private SelectDialog operationDialog;
    /**
     * Guest-invite prompt for event type 9, built once and shown again on each later invite.
     */
    private SelectDialog inviteGuestDialog;
    private GiftBottomMyRoomDialog giftDialog;
    private BranchBottomDialog shareDialog;
    private ShareTimeLineDialog shareTimeLineDialog;

    ShareDialog facebookShareDialog;
    private PwdDialog pwdDialog;

    /**
     * Whether the music bar should be visible. Besides visibility it also gates automatic advance
     * to the next song when playback ends (state 713).
     */
    private boolean isShowMusic;
    /**
     * Tracks the mixer state from onAudioMixingStateChanged; it is handed to the service on
     * minimize and read back in loadLiveState.
     */
    private boolean isMusicPlaying;
    private SoftKeyboardHelper keyboardHelper;
    /**
     * Snapshot of the app-wide RTM login taken in joinRtmChannel. onUserOffline acts only when it
     * is true, and onRtmLoginSuccessEvent rejoins only while it is false.
     */
    private boolean rtmLoggedIn;
    /**
     * Set by the chat list scroll listener; new chat rows scroll into view only while it is true.
     */
    private boolean chatAutoScroll;
    /**
     * client_message_id values of op 510 messages already handled, so a repeated delivery is
     * dropped. Ids are only added, never removed.
     */
    private List<String> handledMessageIds;
    /**
     * Uids heard speaking while not seated on any slot (added by muteUnknownSpeakers). An entry is
     * removed when that uid shows up unmuted on a slot, goes offline, or arrives in an
     * AvatarChangedEvent of type 1001. The list is passed to the manage screen.
     */
    private List<String> speakingUids = new ArrayList<>();
    /**
     * Gift receiver list for the gift dialog: a synthetic slot "0" for the current user first,
     * then a copy of room.slots, rebuilt by refreshHostList.
     */
    private List<SlotEntity> hostSlots;
    /**
     * Entries for the more dialog; initToolsList fills it for hosts.
     */
    private List<IdolToolsEntity> toolItems;
    /**
     * Position in songs of the track now mixing; previous clamps at 0 and next wraps to 0 in
     * handleMusicAction and onAudioMixingStateChanged.
     */
    private int currentSongIndex = 0;
    private SongEntity currentSong;
    private List<SongEntity> songs;
    private AudienceListDialog audienceListDialog;
    private AudioBottomDialog audienceBottomDialog;

    TicketBottomMyRoomDialog ticketDialog;

    private LuckyWheelDialog luckyWheelDialog;
    /**
     * Set when the views are built; moderator events of types 3 to 5 that arrive within 3000 ms of
     * it are ignored in handleEventMessage.
     */
    private long joinTimeMillis;
    /**
     * Stamped when the user leaves a slot; in free-join rooms a new raise-hand is refused until
     * 3000 ms have passed since it.
     */
    private long lastRaiseHandTime = 0L;

    private boolean isMusicPaused;

    /**
     * Read from the intent extra "type": 0 joins a room, 4 restores one from the floating window,
     * any other value makes startLiveFlow finish. A value of 1 also counts as admin in
     * isAdminOrOwner.
     */
    private int roomType;
    private Bundle extras;
    String channelId;
    /**
     * Single lucky wheel countdown; startWheelCountdown does nothing while one exists, so it must
     * be cancelled and nulled (ops 5001 and 5002, onDestroy) before a new end time can take
     * effect.
     */
    private CountDownTimer wheelCountDown;

    private LuckyWheelResultDialog wheelResultDialog;

    /**
     * Counts entrance messages sent; onConnected sends only while it is 0, so a reconnect does not
     * announce the user again.
     */
    private int joinMessageSent = 0;
    private RaisedHandDialog raisedHandDialog;

    /**
     * Guids that RTM reports online, merged from OnlineStateEvent maps and copied onto seated
     * users as peerOnlineState 2.
     */
    private List<String> onlinePeers = new ArrayList<>();
    /**
     * Guids gathered for the next subscribe call; subscribeSlotStatus replaces the set each time.
     */
    private Set<String> pendingPeers = new HashSet<>();
    /**
     * Guids whose online status is subscribed. It is a synchronized set because the subscribe and
     * unsubscribe result callbacks change it as well as the activity code; onDestroy unsubscribes
     * whatever is left.
     */
    private Set<String> subscribedPeers = Collections.synchronizedSet(new HashSet<>());
    // slots whose audio was muted locally by this user
    private List<SlotEntity> slotList;

    /**
     * Server API used directly for treasure, wheel, wallet, slot detail and offline-seat removal
     * calls, next to the presenter.
     */
    private LiveModel roomApi;
    /**
     * Makes onChannelJoinFailed show the network dialog at most once per activity.
     */
    private boolean networkErrorShown;
    /**
     * Becomes true after the first successful joinRtm and stays true. Slot online-status
     * subscription is skipped until then, and retryRtmJoin stops once it is set.
     */
    private boolean joinedRtm;
    /**
     * Failed joinRtm attempts since the last success; success resets it to 0, and the tenth
     * failure shows the signal error instead of retrying.
     */
    private int rtmRetryCount;
    /**
     * Full rejoin attempts after RTM error 102; it is never reset, so the tenth such failure in
     * the activity's life shows the signal error.
     */
    private int joinRetryCount;
    /**
     * Seconds timestamp of the last lucky number sent; a new one is refused while 5 or fewer
     * seconds have passed.
     */
    private long lastLuckyNumberTime = 0L;
    private MusicPanelDialog musicPanelDialog;
    /**
     * Network error dialog; the Quit and Wait buttons and RTM state 101 clear it, and
     * showNetworkError builds a new one only while it is null.
     */
    private NetWorkSelectDialog networkDialog = null;

    /**
     * Handler bound to the thread that constructs the activity; it runs progressRunnable for the
     * music panel's time display.
     */
    private Handler musicHandler = new Handler();
    /**
     * Reads the mixing position, pushes it to the music panel on the UI thread, and posts itself
     * again one second later until the activity is finishing. Pause, close, previous, next, loss
     * of host role and onDestroy remove it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                int position = AgoraService.getInstance().getEngine().getAudioMixingCurrentPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (musicPanelDialog != null)
                            musicPanelDialog.updateTime(position);
                    }
                });

                musicHandler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected MineAudioPresenter createPresenter() {
        return new MineAudioPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_mine_audio;
    }

    @Override
    public void initStatusBar() {
    }

    /**
     * Builds state in an order later steps rely on: service and API first, then EventBus
     * registration and empty collections, then the animation views, then the HTTP cache, and last
     * the permission check that starts joining. Anything that can call back into the activity must
     * come after the collections exist.
     */
    @Override
    public void initViews() {
        super.initViews();
        // Process-wide flag on AgoraService; op 10017 invites are shown only while it is true.
        AgoraService.isWorking = true;
        agoraService = App.getInstance().getLiveService();
        roomApi = new LiveModel();
        // Registered before checkAudioPermission so events posted while joining already reach this
        // activity; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        keyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        keyboardHelper.setOnKeyboardChangeListener(this);
        handledMessageIds = new ArrayList<>();
        hostSlots = new ArrayList<>();
        toolItems = new ArrayList<>();
        slotList = new ArrayList<>();
        joinTimeMillis = System.currentTimeMillis();
        gson = new f();
        extras = getIntent().getExtras();
        if (extras != null) {
            roomType = extras.getInt("type");
        }

        svgaParser = new SVGAParser(this);
        if (svgaImageView != null) {
            svgaImageView.setLoops(1);
            svgaImageView.setClearsAfterStop(true);
        }
        if (joinSvagFull != null) {
            joinSvagFull.setLoops(1);
            joinSvagFull.setClearsAfterStop(true);
        }

        // When the chat list's bottom edge moves down by more than 200 px (for example oldBottom
        // 1200 to bottom 1500, a gain of 300), the keyboard has closed, so the music bar comes
        // back if music is enabled. A 0 bottom means no layout yet and is ignored.
        chatRv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if ((oldBottom != 0) && (bottom != 0) && ((bottom - oldBottom) > 200)) {
                if (isShowMusic) {
                    musicLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Installs a 128 MB (134,217,728 byte) response cache under the app cache's "http" folder;
        // if installing fails the error is only printed and loading carries on.
        File httpCacheDir = new File(getApplicationContext().getCacheDir(), "http");
        try {
            HttpResponseCache.install(httpCacheDir, 128 * 1024 * 1024);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Last step: with the mic permission granted, startLiveFlow runs at once; otherwise the
        // result arrives later in permissionsResult or permissionsFail.
        checkAudioPermission();
    }

    /**
     * Teardown in order: drop RTM status subscriptions, the keyboard helper, speaking uids and the
     * wheel timer, then (unless minimized) leave the chat room, clear animations, call super, stop
     * the progress runnable, dismiss every open dialog, and finally stop the service and destroy
     * the live session unless the room moved to the floating window.
     */
    @Override
    protected void onDestroy() {

        if (subscribedPeers != null && subscribedPeers.size() > 0) {
            agoraService.mRtmClient.unsubscribePeersOnlineStatus(subscribedPeers, null);
        }

        if (keyboardHelper != null) {
            keyboardHelper.release();
        }

        if (speakingUids != null) {
            speakingUids.clear();
        }

        if (wheelCountDown != null) {
            wheelCountDown.cancel();
            wheelCountDown = null;
        }

        // Skipped when minimized so the floating window keeps the chat room membership.
        if (agoraService != null && !isMinimized) {
            quitChatRoom2();
        }

        if (joinSvagFull != null) {
            joinSvagFull.clear();
        }
        if (svgaImageView != null) {
            svgaImageView.clear();
        }
        // Called after the animation views are cleared but before the dialogs are dismissed; the
        // dialog fields are still read afterwards.
        super.onDestroy();

        if (musicHandler != null) {
            musicHandler.removeCallbacks(progressRunnable);
        }

        if (wheelResultDialog != null) {
            wheelResultDialog.dismiss();
        }

        if (operationDialog != null)
            operationDialog.dismiss();

        if (inviteGuestDialog != null)
            inviteGuestDialog.dismiss();

        if (shareDialog != null)
            shareDialog.dismiss();

        if (giftDialog != null)
            giftDialog.dismissDialog();

        if (audienceBottomDialog != null)
            audienceBottomDialog.dismiss();
        if (shareTimeLineDialog != null)
            shareTimeLineDialog.dismiss();

        if (raisedHandDialog != null) {
            raisedHandDialog.dismiss();
        }

        if (networkDialog != null) {
            networkDialog.dismiss();
        }

        if (luckyWheelDialog != null)
            luckyWheelDialog.dismiss();

        // Both the service stop and destroyLive depend on isMinimized; when it is true the session
        // lives on in the floating window.
        if (agoraService != null && !isMinimized)
            AgoraService.getInstance().stopService(this);

        EventBus.getDefault().unregister(this);

        if (agoraService != null && !isMinimized)
            App.getInstance().destroyLive(this);

    }

    /**
     * Routes chat-row taps by type: 5 opens a user's profile through the presenter, 7 opens the
     * treasure box, 6 opens the lucky wheel, and 999 announces a lucky-wheel win.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }

        if (event.type == 5) {
            presenter.queryContact(event.guid, channelId);
        } else if (event.type == 7) {

            // A bag id equal to the live treasure opens the grab dialog; any other bag id (an
            // older one) opens the box activity in history mode.
            if (event.bagId > 0 && event.bagId == room.treasury_bag_id) {
                onClickBox();
            } else {
                if (room == null) return;
                Bundle bundle = new Bundle();
                bundle.putInt("bag_id", event.bagId);
                bundle.putString("source", "history");
                startActivity(TreasuryBoxActivity.class, bundle);
            }
        } else if (event.type == 6) {
            // A wheel tap only opens the dialog while a round is running (wheel_status 1 with
            // wheel_info present); otherwise it tells the user the round is over.
            if (room == null || room.wheel_status != 1 || room.wheel_info == null) {
                new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                return;
            }

            onWheelClick();
        } else if (event.type == 999) {
            // Only the winner's own client sends the op 305 win message, so other clients that
            // show the same row do not broadcast it again.
            if (event.guid.equals(UserUtils.getGuid(this))) {
                JsonObject send = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + event.amount + " Stars.", 305, event.amount);
                if (send != null) {
                    agoraService.sendText(send);
                    addMessage(send.toString());
                }
            }
        }
    }

    /**
     * A logout or re-login event closes the room screen unless it is already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginEvent(LogoutEvent event) {
        if (event != null && !isFinishing()) {
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(MainFinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    @OnClick(2131296958)
    public void onHostImg() {

    }

    /**
     * Left empty so the back key does nothing; leaving the room goes through the close button and
     * CloseMyRoomDialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Admin-or-owner test used for close confirmation, seat management and room recording.
     * roomType 1 counts as admin; otherwise ownership is checked, and isOwner can finish the
     * activity when the room has no owner id.
     */
    private boolean isAdminOrOwner() {
        return roomType == 1 || isOwner();
    }

    /**
     * Roles 1 and 3 count as host: they get the tools menu, the raised-hand list, photo sending
     * and host mute of other seats.
     */
    private boolean isHost() {
        if (room.my_role == 3)
            return true;
        else return room.my_role == 1;
    }

    /**
     * Re-applies role-dependent UI: the more button and tool list for hosts, host flags in chat
     * rows, and the mic buttons. It runs after binding and on every role change (op 10009).
     */
    private void refreshHostUi() {
        if (isHost()) {
            initToolsList();
            imgMore.setVisibility(View.VISIBLE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);

            imgVisitorShare.setVisibility(View.VISIBLE);
        }

        if (chatAdapter != null) {
            chatAdapter.setHost(isHost());
            chatAdapter.notifyDataSetChanged();
        }

        refreshMicButtons();
    }

    /**
     * Hides the keyboard and stops any gift animation before showing the close dialog, where
     * choice 1 minimizes (once overlay permission is granted) and choice 2 leaves the room.
     */
    @OnClick(2131297071)
    public void closeImageClick() {
        KeyboardUtils2.hideKeyboard(this);
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
        new CloseMyRoomDialog(this, new CloseMyRoomDialog.IListener() {
            @Override
            public void click(int index) {
                if (index == 1) {
                    if (checkDrawOverlaysPermission(true)) {
                        smallWindowClick();
                    }
                } else if (index == 2) {
                    closeLiveClick();
                }
            }
        }).showDialog();
    }

    /**
     * Plain users, or any user when the channel id is empty, leave at once: a seated user leaves
     * the slot (passing true), anyone else leaves the live. Admins and owners must confirm, then
     * leave their slot if seated and always leave the live.
     */
    public void closeLiveClick() {
        KeyboardUtils2.hideKeyboard(this);
        if (!isAdminOrOwner() || TextUtils.isEmpty(this.channelId)) {
            if (getMySlotNumber() != -1) {
                this.presenter.leaveSlot(this.channelId, getMySlotNumber(), true);
                finishLive();
            } else {
                this.presenter.leaveLive(this.channelId, false);
                finishLive();
            }
        } else if (isAdminOrOwner()) {
            // For an admin or owner who confirms, the slot is left first with false and then the
            // live itself, so both presenter calls go out before finishLive.
            new SelectDialog(this).setContentTitle("Quit Broadcast?").setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (getMySlotNumber() != -1) {
                        presenter.leaveSlot(channelId, getMySlotNumber(), false);
                    }

                    presenter.leaveLive(channelId, false);
                    finishLive();
                }

                @Override
                public void leftClick() {

                }
            }).showDialog();
        }
    }

    /**
     * Detaches the RTM and live listeners from this activity, hands the room and music state to
     * the service, and sets isMinimized before finish so onDestroy keeps the session alive.
     * Without room data it reports an error and closes instead.
     */
    public void smallWindowClick() {
        if (checkDrawOverlaysPermission(true)) {
            if (room == null) {
                ToastUtils.showShort("Room Data error");
                finishActivity();
                return;
            }
            agoraService.setRtmListener(null);
            agoraService.setLiveListener(null);
            agoraService.setLiveData(room);
            agoraService.setCurrentMusic(isMusicPlaying, isShowMusic, currentSongIndex, currentSong, songs);
            isMinimized = true;
            App.getInstance().startSmallLive(room.avatar, isAdminOrOwner(), 3);
            finish();
        }
    }

    /**
     * Tears down the app-level live session and closes the screen; every exit path ends here after
     * its presenter calls have been made.
     */
    private void finishLive() {
        App.getInstance().destroyLive(this);
        finish();
    }

    //资料更改流程
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(AvatarChangedEvent event) {
        if (event == null)
            return;

        // Applies a profile change to the room: 1 cover, 2 title, 3 description, 4 tags, 5 welcome
        // text, 6 background, 9 short description, 12 on-mic user, 99 password, 100 slot model,
        // 1001 removes a speaking uid, 1002 free-join flag.
        switch (event.type) {
            case 1://头像
                room.cover_image = event.value;
                roomImg.setImageUri(event.value);
                break;
            case 2://标题
                room.title = event.value;
                roomName.setText(event.value);
                break;
            case 3:
                room.description = event.value;
                break;
            case 4:
                room.tags = event.value;
                break;
            // Rewrites every welcome row (type 1002) already in the chat list and refreshes each
            // one with the "msg" payload, so only the text is rebound.
            case 5: {//欢迎语
                room.welcome_msg = event.value;
                List<ChatTxtEntity> textEntities = (List<ChatTxtEntity>) chatAdapter.getData();
                for (int i = 0; i < textEntities.size(); i++) {
                    if (textEntities.get(i).type == 1002) {
                        textEntities.get(i).content = event.value;
                        chatAdapter.notifyItemChanged(i, "msg");
                    }
                }
            }
            break;
            case 6://背景
                room.bg = event.value;
                bgActivity.setImageUri(event.value);
                break;
            case 9:
                room.short_desc = event.value;
                break;
            case 12:
                room.onmic_user = event.onmicUser;
                break;
            // The password is stored only for live_type 16 rooms and only when the user's role is
            // not 4.
            case 99:
                if (room.live_type == 16 && room.my_role != 4) {
                    room.pwd_text = event.value;
                }
                break;
            case 100:
                room.slot_model = event.slotModel;
                break;
            case 1001:
                if (speakingUids.contains(event.value)) {
                    speakingUids.remove(event.value);
                }
                break;
            // Parsed through Double so both "1" and "1.0" give 1.
            case 1002:
                room.free_join = Double.valueOf(event.value).intValue();
                break;
        }

    }


    /**
     * Reacts to RTM connection states: 7, 9 and 100 add a status row, 9 also logs the disconnect
     * and marks the user's own seat state 2, and 101 rejoins the channel, resets the own seat
     * state to 0, reloads the slots and closes the network dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(RtmConnectEvent event) {
        if (isFinishing() || event == null)
            return;

        switch (event.state) {
            case 7:
                agoraService.addComments(buildConnectionStateMessage(7));
                break;
            case 9:
                AnalyticsUtils2.trackRtmDisconnected(UserUtils.getGuid(this), room.channel_id);
                agoraService.addComments(buildConnectionStateMessage(9));
                setPeerOnlineState(2);
                break;

            case 100:
                agoraService.addComments(buildConnectionStateMessage(100));
                break;
            case 101:
                joinRtmChannel();
                setPeerOnlineState(0);
                agoraService.addComments(buildConnectionStateMessage(101));
                if (!isFinishing()) {
                    refreshSlotsDetail();
                }
                if (networkDialog != null) {
                    networkDialog.dismiss();
                    networkDialog = null;
                }
                break;
        }
    }

    /**
     * Carries out a profile action: 1 follow, 3 block or unblock (unblock when relation_status is
     * 2), 5 private chat, 7 kick, 8 mute or unmute (unmute when mute_status is 1), 10 invite as
     * guest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveActionEvent event) {
        if (event == null)
            return;

        switch (event.action) {
            case 1:
                presenter.follow(event.guid, event.followStatus, true);
                AnalyticsUtils2.trackFollow(this, event.guid, room.user_id);
                break;
            case 3:
                presenter.moderateUser(event.contact, channelId, event.contact.relation_status == 2 ? LiveConstants.ACTION_UNBLOCK : LiveConstants.ACTION_BLOCK);
                break;
            case 5:
                ChatNavigator.openPrivateChat(this, event.contact.guid, event.contact.username, event.contact.avatar);
                break;
            case 7:
                presenter.moderateUser(event.contact, channelId, LiveConstants.ACTION_KICK);
                break;
            case 8:
                presenter.moderateUser(event.contact, channelId, event.contact.mute_status == 1 ? LiveConstants.ACTION_UNMUTE : LiveConstants.ACTION_MUTE);
                break;
            case 10:
                agoraService.sendInviteGuestAction(event.contact.guid, channelId);
                break;
        }
    }

    /**
     * Merges an online-status map into onlinePeers: a guid reported 0 is removed if listed, any
     * other value adds it if missing. For example {a:1, b:0} with onlinePeers [b] becomes [a]. The
     * seat dots are then refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (isFinishing())
            return;

        if (event == null || event.states == null)
            return;

        LogUtils.i("Peer Online Event:" + new f().r(event.states));
        Iterator entries = event.states.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            String key = (String) entry.getKey();
            Integer ol = (Integer) entry.getValue();

            if (onlinePeers.contains(key)) {
                if (ol == 0) {
                    onlinePeers.remove(key);
                }
            } else {
                if (ol != 0) {
                    onlinePeers.add(key);
                }
            }
        }

        updatePeerOnlineStates(onlinePeers);
    }

    /**
     * Sets each seated user's peerOnlineState to 0, or to 2 when the guid is in uids, then redraws
     * only that slot's network state. Empty seats are skipped.
     */
    public void updatePeerOnlineStates(List<String> uids) {
        if (liveSlotLayout == null || isFinishing())
            return;

        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty()) return;

        for (int i = 0; i < slots.size(); i++) {
            SlotEntity slotEntity = slots.get(i);
            if (slotEntity == null || slotEntity.user == null)
                continue;

            slotEntity.user.peerOnlineState = 0;
            for (String uid : uids) {
                if (uid.equals(slotEntity.user.guid)) {
                    slotEntity.user.peerOnlineState = 2;
                }
            }

            liveSlotLayout.replaceNetworkState(i);
        }
    }

    /**
     * Marks each seated user speaking when a speaker entry with the same uid has volume above 20,
     * stamps the time it was last heard, and redraws the seat's wave. For example volume 35 lights
     * the wave, 20 does not.
     */
    public void updateSpeakingWaves(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (liveSlotLayout == null || isFinishing())
            return;

        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty()) return;

        for (int i = 0; i < slots.size(); i++) {
            SlotEntity slotEntity = slots.get(i);
            if (slotEntity.user == null || speakers == null)
                continue;
            boolean isSpeak = false;
            // The local speaker entry is rewritten to the user's id in place; muteUnknownSpeakers,
            // which runs first on the same array, has already done the same.
            for (int j = 0; j < speakers.length; j++) {//本地用户的uid为0
                if (speakers[j].uid == 0) {
                    speakers[j].uid = userInfo.id;
                }

                if (slotEntity.user.uid == speakers[j].uid && speakers[j].volume > 20) {
                    isSpeak = true;
                    break;
                }
            }
            slotEntity.isSpeak = isSpeak;
            if (slotEntity.isSpeak) {
                slotEntity.time = System.currentTimeMillis();
            }

            liveSlotLayout.replaceAllWave(i);
        }
    }

    /**
     * Counts down from now to end_time in one-second ticks, feeding the remaining millis to the
     * wheel dialog with mode 1 and 0 with mode 2 at the end. An end_time already in the past gives
     * a non-positive duration, which the timer treats as finished at once.
     */
    public void startWheelCountdown(long end_time) {
        if (wheelCountDown == null) {
            long currentTime = TimeUtils.currentMillis();
            wheelCountDown = new CountDownTimer(end_time - currentTime, 1000) {
                @Override
                public void onTick(long remain) {
                    if (isFinishing()) return;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (luckyWheelDialog != null)
                                luckyWheelDialog.updateFiveTime(remain, 1);
                        }
                    });

                }

                @Override
                public void onFinish() {
                    if (luckyWheelDialog != null)
                        luckyWheelDialog.updateFiveTime(0L, 2);

                }
            }.start();

        }
    }

    /**
     * Receives the joined room from the presenter or the intent. Any password dialog is closed
     * first; the channel id is stored while it is checked, and a room without one ends the screen
     * with an error. A null room is ignored.
     */
    @Override
    public void onLiveEntity(BroadCastJoinEntity res) {
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }

        if (res != null) {
            if ((channelId = res.channel_id) != null) {
                bindLiveEntity(res);
            } else {
                ToastUtils.showShort("Data Error!");
                finishActivity();
            }
        }
    }


    /**
     * Once the audio channel is joined, the messaging channel is joined next, so RTM always
     * follows RTC on a fresh entry.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (!isFinishing()) {
            joinRtmChannel();
        }
    }

    /**
     * For reason 1 and while RTM is logged in, each seat held by the departed uid gets an online
     * query; a seat whose user is confirmed offline is freed. The uid is also dropped from
     * speakingUids.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        if (reason == 1 && !isFinishing() && rtmLoggedIn) {
            LogUtils.i("USER OFFLINE:" + uid);
            if (room != null && room.slots != null) {
                for (SlotEntity slot : room.slots) {
                    if (slot.user != null && slot.user.uid == uid && agoraService != null) {
                        Set<String> peers = new HashSet<>();
                        peers.add(slot.user.guid);
                        queryPeerOnline(slot, peers);
                    }
                }
            }
        }
        if (!isFinishing()) {
            if (speakingUids != null && speakingUids.contains(String.valueOf(uid))) {
                speakingUids.remove(String.valueOf(uid));
            }
        }
    }

    // Frees the slot of a user that left the audio channel and is no longer online
    private void queryPeerOnline(SlotEntity slot, Set<String> peers) {
        // Runs only while the app's RTM session is logged in. The server call to free the seat is
        // made only when the map contains the guid with false; a true value or a missing key
        // changes nothing, and the call's outcome is ignored.
        if (App.getInstance().isRtmLogin() && !isFinishing()) {
            App.getInstance().getRtmClient().queryPeersOnlineStatus(peers, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> map) {
                    LogUtils.i("String boolean Map:" + new f().r(map));
                    if (map.containsKey(String.valueOf(slot.user.guid)) && !isFinishing()
                            && !map.get(String.valueOf(slot.user.guid)).booleanValue()) {
                        addSubscriber(roomApi.removeOfflineSlotUser(slot.user.guid, room.channel_id, slot.slot_number), new HttpSubscriber<HttpResult>() {
                            @Override
                            protected void onFail(String error) {
                            }

                            @Override
                            protected void onSuccess(HttpResult baseEntry) {
                            }
                        });
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("Query Online Status:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * Reason 3 means the server removed this client from the audio channel; the user is told they
     * cannot return for 5 minutes and the room closes.
     */
    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (isFinishing())
            return;

        LogUtils.i("RTC Connection state:" + reason);
        if (reason == 3 && !isFinishing()) {
            ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
            finishLive();
        }
    }

    /**
     * Re-posted as a type 5 AvatarChangedEvent so the welcome rows in the chat list are rewritten
     * by the same path as other profile changes.
     */
    @Override
    public void onAvatarUpdated(String value) {
        EventBus.getDefault().post(new AvatarChangedEvent(5, value));
    }

    /**
     * slot is 1-based, so slot 3 reads index 2. The mute is broadcast with 1 or 0 flags for mute
     * and for host, a toast is shown only when muting, and the new slot detail is applied.
     */
    @Override
    public void onSlotMuted(String channel, int slot, boolean mute, SlotsDetailEntity slots, boolean byHost) {
        agoraService.sendMuteSlotAction(room.user_id, slots.slots.get(slot - 1).user.guid, channelId, mute ? 1 : 0, byHost ? 1 : 0);
        if (mute)
            showToast("You have muted " + slots.slots.get(slot - 1).user.username);

        applySlotsDetail(slots);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Broadcasts and shows one tip line by type: 1 and 3 joined, 2 accepted, 5 cut the line, 6 new
     * admin. Any other type sends nothing.
     */
    public void sendTipMessage(int type, String name) {
        JsonObject send = null;
        switch (type) {
            case 1:
            case 3:
                send = MessageUtils.getSendTipMsg(this, name + " joined the ride.");
                break;
            case 2:
                send = MessageUtils.getSendTipMsg(this, name + " has been accepted to join the ride and is ready to start the game.");
                break;
            case 5:
                send = MessageUtils.getSendTipMsg(this, name + " has cut the line.");
                break;
            case 6:
                send = MessageUtils.getSendTipMsg(this, "Welcome " + name + " to become an admin of the room!");
                break;
        }

        if (send != null) {
            agoraService.sendJoinText(send);
            addMessage(send.toString());
        }
    }

    /**
     * Sends the entrance message (with the user's entry effect) once after RTM is joined; it needs
     * a room with owner info.
     */
    @Override
    public void onConnected() {
        super.onConnected();
        JsonObject send = null;
        if (room != null && room.user_info != null) {
            send = MessageUtils.getSendJoinMsg(this, userInfo.username + " joined the room", room.my_enter_img, room.my_enter_type);
        }
        if (send != null && joinMessageSent == 0) {
            joinMessageSent++;//防止重复发送进场消息
            agoraService.sendJoinText(send);
            addMessage(send.toString());
        }
    }

    /**
     * Code 2 means not enough coins: the offer dialog can close the gift panel and open the coin
     * shop with type 1. Any other code is shown as a toast.
     */
    @Override
    public void onRequestError(int code, String mes) {
        if (code == 2) {
            new SelectDialog(this).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    if (giftDialog != null)
                        giftDialog.dismissDialog();

                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(CoinBuyActivity1.class, bundle);
                }

                @Override
                public void leftClick() {

                }
            }).setTitle(mes).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
        } else {
            ToastUtils.showShort(mes);
        }
    }

    /**
     * Adds a row on the chat list's message queue so the change happens on the UI thread and after
     * any pending layout, and scrolls to the end only while the user has not scrolled up.
     */
    @Override
    public void onChatMessage(ChatTxtEntity entity) {
        if (chatRv != null) {
            chatRv.post(() -> {
                if (chatAdapter != null && chatRv != null) {
                    chatAdapter.add(entity);
                    if (chatAutoScroll)
                        chatRv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                }
            });
        }
    }

    /**
     * Applies a moderation result aimed at this user: kick or block tracks the event and leaves
     * via closeLiveClick, mute sets mute_status 1 and warns, unmute sets it 0.
     */
    @Override
    public void onRoomAction(String action, String tip) {
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(tip))
            showToast(tip);
        if (LiveConstants.ACTION_KICK.equals(action) || LiveConstants.ACTION_BLOCK.equals(action)) {
            AnalyticsUtils2.trackKicked(action, userInfo.guid, channelId);
            closeLiveClick();
        } else if (LiveConstants.ACTION_MUTE.equals(action)) {
            room.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (LiveConstants.ACTION_UNMUTE.equals(action)) {
            room.mute_status = 0;
        }
    }

    /**
     * Broadcasts a moderation result over RTM: kick (with a toast), mute or unmute, or block
     * (unblock is not broadcast). For either block action the local contact's relation becomes 2
     * for block or 0 for unblock when that contact is stored.
     */
    @Override
    public void onModeratorAction(ModeratorEntry entry, String action, String content, String name) {
        if (LiveConstants.ACTION_KICK.equals(action)) {
            agoraService.sendKickAction(UserUtils.getUserInfo(this).username, entry.user_id, entry.op_id, action, content);
            showToast(name + " has been kicked out");
        } else if (LiveConstants.ACTION_MUTE.equals(action) || LiveConstants.ACTION_UNMUTE.equals(action)) {
            agoraService.sendMuteAction(entry.user_id, entry.op_id, action, content);
        } else if (LiveConstants.ACTION_BLOCK.equals(action) || LiveConstants.ACTION_UNBLOCK.equals(action)) {
            if (LiveConstants.ACTION_BLOCK.equals(action)) {
                agoraService.sendBlockAction(UserUtils.getUserInfo(this).username, entry.user_id, entry.op_id, action, content);
            }
            if (ContactManager.getInstance().getContact(this, entry.user_id) != null) {
                ContactManager.getInstance().updateRelation(this, entry.user_id, LiveConstants.ACTION_BLOCK.equals(action) ? 2 : 0);
            }
        }
    }

    /**
     * Confirms and shows a gift this user just sent. The reply counts only if its sign matches one
     * rebuilt from the entity and the send time; a zero time leaves sign null, so the reply is
     * dropped. On a match it stores the new gold balance, plays a local copy, adds a chat row per
     * receiver and starts the full-screen animation if the gift has one.
     */
    @Override
    public void onGiftSent(GiftDetailEntity entity, long currentMillis) {
        String sign = null;
        if (currentMillis != 0) {
            sign = GiftMessageFormatter.sign(entity, currentMillis);
        }

        if (!entity.sign.equals(sign)) {
            return;
        }

        UserUtils.saveGold(this, entity.gold);
        giftDialog.updateDamion(String.valueOf(entity.gold));

        // A display copy carrying the sender's own name and avatar, because the reply entity
        // describes the gift rather than who sent it.
        GiftDetailEntity entity1 = new GiftDetailEntity();
        entity1.repeat = entity.num;
        entity1.avatar = userInfo.avatar_small;
        entity1.nickname = userInfo.nickname;
        entity1.username = userInfo.username;
        entity1.gift_type = entity.gift_type;
        entity1.full_image = entity.full_image;
        entity1.guid = entity.guid;
        entity1.image = entity.image;
        entity1.json_url = entity.json_url;
        entity1.file_type = entity.file_type;
        entity1.user_id = userInfo.guid;
        entity1.type = entity.type;
        entity1.diamond = entity.diamond;
        entity1.name = entity.name;

        layoutGift.loadGift(entity1);//加载本地礼物
        for (int i = 0; i < entity.receivers.size(); i++) {
            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
            chatTxtEntity.type = 1001;
            chatTxtEntity.username = entity.receivers.get(i).username;
            chatTxtEntity.content = String.format("%s sent %s x%d to %s", userInfo.username, entity.name, entity.num, chatTxtEntity.username);
            chatTxtEntity.font_color = "#FFFFFF";
            chatTxtEntity.guid = entity.receivers.get(i).guid;
            onChatMessage(chatTxtEntity);
        }

        // Gift type 2 with file type 2 has a full-screen animation. An empty cached path resets
        // the gift version to 0 and posts GiftPlayEvent(1) so the files are fetched again; a bad
        // URL does the same. A playing animation is never interrupted.
        if (entity.type == 2 && entity.file_type == 2) {
            String url = AppPrefs.getGiftFilePath(this, entity.guid);
            if (url.isEmpty()) {
                AppPrefs.setGiftVersion(this, 0);
                EventBus.getDefault().post(new GiftPlayEvent(1));
                return;
            }
            try {
                if (svgaImageView.isAnimating()) {
                    return;
                }
                svgaParser.decodeFromURL(new URL(url),
                        new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                if (svgaVideoEntity == null) {
                                    return;
                                }
                                if (svgaImageView != null) {
                                    svgaImageView.setVideoItem(svgaVideoEntity);
                                    svgaImageView.stepToFrame(0, true);
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                AppPrefs.setGiftVersion(this, 0);
                EventBus.getDefault().post(new GiftPlayEvent(1));
            }

        }

    }

    /**
     * Only payloads of type 5103 are shown in the treasure banner; others and unreadable payloads
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGolabRedBagEvent(RedBagEvent redBagEvent) {
        if (redBagEvent == null || isFinishing())
            return;
        String message = redBagEvent.message;
        GemReceiveEntity gsonGem = gson.i(message, GemReceiveEntity.class);
        if (gsonGem == null) return;
        if (gsonGem.type == 5103) {
            redBagInfoRootLayout.loadGift(gsonGem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGolabGiftEvent(ConversationActionListener conversationActionListener) {
        if (conversationActionListener == null || isFinishing())
            return;
        String message = conversationActionListener.message;
        GemReceiveEntity gsonGem = gson.i(message, GemReceiveEntity.class);
        if (gsonGem == null) return;
        golabInfoRootLayout.loadGift(gsonGem);
    }

    /**
     * Opens the user action sheet for a tapped user, replacing any open one. Index 1 toggles admin
     * (owner or admin only), 2 kicks from seat then blocks, 3 removes a cohost or invites as
     * guest, 4 kicks from seat and room, 6 reports, 7 mutes locally.
     */
    @Override
    public void onUserClick(ContactEntity entity) {
        if (isFinishing()) {
            return;
        }
        if (audienceBottomDialog != null) {
            audienceBottomDialog.dismiss();
            audienceBottomDialog = null;
        }
        audienceBottomDialog = new AudioBottomDialog(this, room.live_type, isSlotUser(entity), entity.my_role, findSlotOfContact(entity), entity, (index, data) -> {
            if (index == 1) {
                if (isAdminOrOwner()) {
                    // query_role 1 means already admin, so removal is confirmed; query_role 4 is
                    // promoted with role "1".
                    if (data.query_role == 1) {
                        new SelectDialog(MineAudioActivity.this).setTitle("Remove " + data.username + " as Admin").setListener(new RemoveAdminClickListener(this, data)).showDialog();
                    } else if (data.query_role == 4) {
                        presenter.setAdmin(data.guid, channelId, data.username, "1");
                    }
                }
            } else if (index == 2) {
                // Before blocking, a seated user is first kicked from the seat by slot number and
                // uid, then LiveActionEvent 3 toggles the block.
                for (SlotEntity slot : room.slots) {
                    if (slot.user != null && slot.user.guid.equals(entity.guid)) {
                        presenter.kickFromSlot(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                        break;
                    }
                }
                EventBus.getDefault().post(new LiveActionEvent(3, data));
            } else if (index == 3) {
                if (isSlotUser(entity)) {
                    new SelectDialog(MineAudioActivity.this).setContentTitle("Remove " + data.username + " as cohost?").setListener(new RemoveCohostClickListener(this, entity)).showDialog();
                } else {
                    EventBus.getDefault().post(new LiveActionEvent(10, data));
                }
            } else if (index == 4) {
                for (SlotEntity slot : room.slots) {
                    if (slot.user != null && slot.user.guid.equals(entity.guid)) {
                        presenter.kickFromSlot(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                        break;
                    }
                }
                presenter.moderateUser(data, channelId, LiveConstants.ACTION_KICK);
            } else if (index == 5) {

            } else if (index == 6) {//举报用户
                new ReportDialog(this, data.guid, 3).showDialog();
                if (data != null) {
                    TrackUtils.trackReport(data.guid, data.username);
                }
            } else if (index == 7) {//单独禁麦
                // Toggles local playback of that seated user only. The flag is flipped, the remote
                // stream muted or unmuted, and the slot added to or removed from slotList so later
                // slot refreshes keep showing the mute.
                for (SlotEntity slot : room.slots) {
                    if (slot.user != null && slot.user.guid.equals(data.guid)) {
                        slot.user.mute_status = !slot.user.mute_status;

                        agoraService.muteRemoteAudioStream(slot.user.mute_status, slot.user.uid);

                        if (slot.user.mute_status) {//禁麦
                            if (findSlotByGuid(data.guid) == null) {
                                slotList.add(slot);
                            }
                        } else {
                            if (findSlotByGuid(data.guid) != null) {
                                slotList.remove(findSlotByGuid(data.guid));
                            }
                        }
                        LogUtils.e("muted:" + new f().r(slotList));
                        break;
                    }
                }
                // The stored slot detail gets room.slots, which carry the new mute flag, and is
                // applied again so the seat icons show it.
                SlotsDetailEntity res = agoraService.slotsDetail;
                res.slots = room.slots;
                if (liveSlotLayout != null)
                    applySlotsDetail(res);

                return;
            }
        });
        audienceBottomDialog.showDialog();
    }

    /**
     * Opens the conversation for a tapped top notification; the sender's name and avatar are used
     * when present, and SYSTEM conversations open as type 2. Needs overlay permission.
     */
    @Override
    public void clickTopMsg(Message msg) {
        UserInfo info = msg.getContent().getUserInfo();
        String avatar = "";
        String username = "Lumio";
        if (info != null) {
            avatar = info.getPortraitUri().toString();
            username = info.getName();
        }
        int type = 0;
        if (msg.getConversationType() == Conversation.ConversationType.SYSTEM) {
            type = 2;
        }
        if (checkDrawOverlaysPermission(true))
            ChatNavigator.openConversation(this, msg.getTargetId(), username, avatar, type);
    }

    /**
     * Handles op 510 payloads from the IM side: when the channel matches this room and the target
     * is this user, the content is shown and the user leaves the live.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(MatchResultEvent matchResultEvent) {
        if (matchResultEvent == null) return;
        String message = matchResultEvent.message;
        if (!TextUtils.isEmpty(matchResultEvent.message)) {
            if (isFinishing())
                return;

            ChatRoomMsgEntity entity = gson.i(message, ChatRoomMsgEntity.class);
            if (entity != null) {
                if (isFinishing())
                    return;

                if (entity.op == 510) {
                    if (isFinishing())
                        return;

                    ModeratorEntity code = gson.i(message, ModeratorEntity.class);

                    if (code.channel_id.equals(channelId)) {
                        if (code.to.equals(UserUtils.getGuid(this))) {
                            if (isFinishing())
                                return;

                            ToastUtils.showShort(code.content);
                            presenter.leaveLive(channelId, false);
                            finishLive();
                        }
                    }
                }
            }
        }
    }

    /**
     * Types 0 and 1 show a banner in the join layout, type 2 plays the full-screen entrance
     * animation; both need a non-empty image URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinAnimEvent event) {
        if (isFinishing() || event.entity == null) {
            return;
        }
        int type = event.type;
        if (type != 1 && type != 0) {
            if (type == 2 && !TextUtils.isEmpty(event.getEntity().img_url)) {
                playJoinAnim(event.getEntity().img_url);
            }
        } else if (!TextUtils.isEmpty(event.getEntity().img_url)) {
            joinRootLayout.loadGift(event.getEntity());
        }
    }

    /**
     * Handles a request (step 1) to jump to another channel: this room is left and a step 2 event
     * for the same target is posted. The room owner must confirm first, because leaving closes the
     * broadcast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JumpRoomEvent event) {
        if (event != null && !isFinishing() && !event.channelId.equals(channelId) && event.step == 1) {
            if (UserUtils.getGuid(this).equals(room.user_info.guid)) {
                new SelectDialog(this).setTopTitle("Are you Sure!")
                        .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                presenter.leaveLive(channelId, false);
                                EventBus.getDefault().post(new JumpRoomEvent(event.channelId, event.roomType, 2));
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).showDialog();
            } else {
                presenter.leaveLive(channelId, false);
                EventBus.getDefault().post(new JumpRoomEvent(event.channelId, event.roomType, 2));
            }
        }
    }

    /**
     * A host removing their own seat leaves it; a host removing someone else must confirm the
     * kick. A non-host can only act on their own seat, which they leave.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null || event.slot == null || event.slot.user == null || TextUtils.isEmpty(event.slot.user.username))
            return;

        if (isHost()) {
            if (event.slot.user.guid.equals(userInfo.guid)) {
                presenter.leaveSlot(channelId, Integer.parseInt(event.slot.slot_number), false);
            } else {
                new SelectDialog(this).setContentTitle("Remove " + event.slot.user.username + " as cohost?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                presenter.kickFromSlot(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).showDialog();
            }
        } else if (event.slot.user.uid == userInfo.id) {
            leaveSlot(null);
        }
    }

    /**
     * Applies a host mute or unmute of this user: the local stream follows hostMute, the mic icon
     * changes and the new slot detail is applied.
     */
    @Override
    public void onMuteChanged(SlotsDetailEntity slots, boolean hostMute) {
        agoraService.muteLocalAudioStream(hostMute);
        setMicIcon(hostMute);
        applySlotsDetail(slots);
    }

    @Override
    public void click(int index, SongEntity entity) {
        handleMusicAction(index, entity);
    }

    /**
     * Host-only: any pending request sets is_apply_cohost 1, shows the count badge and the active
     * hands icon; zero hides the badge and restores the idle icon.
     */
    public void setApplyCount(int size) {
        if (isHost()) {
            if (size > 0) {
                room.is_apply_cohost = 1;
                pointTv.setText(String.valueOf(size));
                pointTv.setVisibility(View.VISIBLE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host_ing);
            } else {
                pointTv.setText(String.valueOf(size));
                pointTv.setVisibility(View.GONE);
                room.is_apply_cohost = 0;
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host);
            }
        }
    }

    /**
     * Shares the room. The share dialog is built once and reused; its callback sends an IM
     * timeline card, a messenger link, a Facebook link, or a story image with a link.
     */
    @OnClick(R.id.img_visitor_share)
    public void onShareClick() {
        if (room == null) return;
        MomentDetailEntity dal = new MomentDetailEntity();
        dal.feed_id = channelId;
        dal.content = room.title;
        dal.type = 1;
        dal.cover_image = room.cover_image;

        if (shareDialog == null) {
            shareDialog = new BranchBottomDialog(this, "3", true, (typeName, themeEntity, position) -> {
                if (shareDialog != null) shareDialog.dismiss();
                BranchUniversalObject bug = BranchLinkUtils.buildUniversalObject(themeEntity);
                LinkProperties lp = BranchLinkUtils.buildLinkProperties(themeEntity);

                switch (typeName) {
                    case "IM":
                        // Guests must log in first; members get a timeline card with up to the
                        // first four audience members.
                        if (userInfo.is_guest == 1) {
                            ChatNavigator.toLogin(this);
                        } else {
                            if (shareTimeLineDialog == null) {
                                shareTimeLineDialog = new ShareTimeLineDialog(this);
                            }

                            TimeLineMessageEntity entity = new TimeLineMessageEntity();
                            entity.title = room.title;
                            entity.type = 1;
                            entity.live_type = 16;

                            if (room.audience != null) {
                                if (room.audience.size() > 4) {
                                    entity.users = room.audience.subList(0, 4);
                                } else entity.users = room.audience;
                            }

                            entity.create_time = String.valueOf(room.live_start_time);
                            entity.chat_id = String.valueOf(room.chatroom_id);
                            entity.guid = room.user_id;
                            entity.avatar = room.user_info.avatar_small;
                            entity.image = room.cover_image;
                            entity.feed_id = room.channel_id;
                            shareTimeLineDialog.initData(this, 0, entity);
                            shareTimeLineDialog.showDialog();
                        }
                        break;
                    case "facebookmessenger":
                        // Each link-based option first asks Branch for a short URL and does
                        // nothing if that fails; the messenger option also needs that app
                        // installed.
                        bug.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                if (AppShareUtils.isAppInstalled(this, "com.facebook.orca"))
                                    AppShareUtils.shareToMessenger(this, url);
                            }
                        });
                        break;
                    case "facebook":
                        if (facebookShareDialog == null) {
                            facebookShareDialog = new ShareDialog(this);
                        }
                        bug.generateShortUrl(this, lp, (url, error) -> {
                            if (error == null) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
                                facebookShareDialog.show(linkContent);
                            }
                        });
                        break;
                    case "facebookstories":
                        // Stories need the cover image decoded through Fresco's pipeline; the
                        // result and the short URL go to ShareImageSubscriber on the UI executor.
                        bug.generateShortUrl(this, lp, (url, error) -> {
                            if (error != null) return;
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(dal.cover_image)).build();
                            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this).subscribe(new ShareImageSubscriber(this, url), UiThreadImmediateExecutorService.getInstance());

                        });
                        break;
                }
            }).setHideDownload();
        }
        shareDialog.showDialog(dal, 0, true);
    }

    /**
     * Opens a fresh audience list for this channel with the current slots, replacing any open one.
     */
    @OnClick(2131297684)
    public void onOnlineClick() {
        if (room == null) {
            ToastUtils.showShort("Data Error");
            return;
        }

        if (audienceListDialog != null) {
            audienceListDialog.dismiss();
            audienceListDialog = null;
        }
        audienceListDialog = new AudienceListDialog(this, room.channel_id, room.slots);
        audienceListDialog.showDialog();
    }

    /**
     * Shows the room description in a bubble under the billboard text, or a default welcome line
     * when the description is empty; the bubble only appears on KitKat and later.
     */
    @OnClick(R.id.billbroad_tv)
    public void onClickBillbroad() {
        BubblePopupWindow bubblePopupWindow = new BubblePopupWindow(this);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_bubble_pop_audio, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tvContent);

        if (room != null) {
            if (TextUtils.isEmpty(room.description)) tvContent.setText("Welcome to my room.");
            else tvContent.setText(room.description);
        }
        bubblePopupWindow.setBubbleView(contentView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bubblePopupWindow.showCenter(billbroadTv, Gravity.BOTTOM, 100.0F);
        }

    }

    /**
     * Handles the more menu: 1 turns music on and opens the panel, 2 opens the manage screen with
     * the room and the speakingUids list, 3 shares.
     */
    @OnClick(R.id.img_more)
    public void onMoreClick() {
        new MineAudioMoreDialog(this, toolItems, index -> {
            switch (index) {
                case 0:
                    break;
                case 1: {
                    isShowMusic = true;
                    musicLayout.setVisibility(View.VISIBLE);
                    onClickMusic();
                    break;
                }
                case 2:
                    Intent intent = new Intent(MineAudioActivity.this, MineManageActivity.class);
                    intent.putExtra("LIVE_INFO", room);
                    // The cast works because speakingUids is created as an ArrayList.
                    intent.putStringArrayListExtra("LIST_UIDS", (ArrayList<String>) speakingUids);
                    startActivity(intent);
                    break;
                case 3:
                    onShareClick();
                    break;
            }
        }).showDialog();
    }


    /**
     * A bag id of 0 means no live treasure: the box is hidden and nothing is loaded. Otherwise the
     * bag is fetched and shown in the grab dialog.
     */
    @OnClick(R.id.box_img)
    public void onClickBox() {
        if (room != null && room.treasury_bag_id == 0) {
            ToastUtils.showShort("The treasure chest has invalid.");
            box_layout.setVisibility(View.GONE);
            return;
        }

        showBaseLoading("");
        addSubscriber(roomApi.getTreasureBag(String.valueOf(room.treasury_bag_id), room.channel_id), new HttpSubscriber<HttpResult<GemReceiveEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<GemReceiveEntity> baseEntry) {
                hideBaseLoading();
                if (baseEntry == null || baseEntry.data == null) return;

                showRedBagDialog(baseEntry.data);
            }
        });


    }

    //抢宝箱
    private void grabTreasure(GemReceiveEntity bagEntity) {
        // Asks the server to grab the bag. Success does nothing here; the loading indicator is
        // cleared when the op 5102 push arrives, and only failure clears it here.
        showBaseLoading("");

        addSubscriber(roomApi.grabTreasureBag(String.valueOf(bagEntity.bag_id), bagEntity.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult baseEntry) {
            }
        });
    }


    /**
     * Replaces any open treasure dialog. Confirm grabs when is_grab is 0; after a grab it opens
     * the box history instead. Nothing opens without a room or while finishing.
     */
    private void showRedBagDialog(GemReceiveEntity bagEntity) {
        if (redBagDialog != null) {
            redBagDialog.dismiss();
            redBagDialog = null;
        }

        if (room == null || bagEntity == null || isFinishing())
            return;

        redBagDialog = new TreasureRedBagDialog(this, bagEntity).setListener(new DialogClickListener() {
            @Override
            public void rightClick() {
                if (redBagDialog != null) {
                    redBagDialog.dismiss();
                    redBagDialog = null;
                }

                if (bagEntity.is_grab == 0) {
                    grabTreasure(bagEntity);
                } else {
                    if (room == null) return;

                    Bundle bundle = new Bundle();
                    bundle.putInt("bag_id", bagEntity.bag_id);
                    bundle.putString("source", "history");
                    startActivity(TreasuryBoxActivity.class, bundle);

                }
            }

            @Override
            public void leftClick() {
                if (redBagDialog != null) {
                    redBagDialog.dismiss();
                    redBagDialog = null;
                }
            }
        });
        redBagDialog.showDialog();
    }

    /**
     * Asks the server to spin the wheel; the outcome arrives later as RTM op 5001.
     */
    private void startLuckyWheel() {
        showBaseLoading("");
        addSubscriber(roomApi.startLuckyWheel(room.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult baseEntry) {
                hideBaseLoading();
            }
        });
    }

    /**
     * Joins the current round. A shortage failure offers the coin shop and closes the wheel
     * dialog; success marks the dialog joined and starts the countdown when end_time is positive.
     */
    private void joinWheel2() {
        showBaseLoading("");
        addSubscriber(roomApi.joinWheel(room.channel_id), new HttpSubscriber<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            public void onOtherFail(String error) {
                hideBaseLoading();
                new SelectDialog(MineAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }

                        Intent intent = new Intent(MineAudioActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick() {
                    }
                }).setTitle(error).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> baseEntry) {
                hideBaseLoading();

                if (luckyWheelDialog != null) {
                    luckyWheelDialog.updateWheelJoined();
                    if (baseEntry.data.end_time > 0) {
                        startWheelCountdown(baseEntry.data.end_time);
                    }
                }
            }
        });
    }

    /**
     * Leaves the round. Only when the dialog is still open is it closed and the room's wheel state
     * cleared, which hides the wheel entry.
     */
    private void quitWheel() {
        showBaseLoading("");
        addSubscriber(roomApi.quitWheel(room.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult baseEntry) {
                hideBaseLoading();

                if (luckyWheelDialog != null) {
                    luckyWheelDialog.dismiss();
                    luckyWheelDialog = null;
                    room.wheel_status = 0;
                    room.wheel_info = null;
                    refreshWheelAndBox();
                }
            }
        });
    }

    /**
     * Starts a round with the chosen content; pay becomes 1 or 0 in the request. A shortage
     * failure offers the coin shop with type 1.
     */
    private void startWheel2(String content, boolean pay) {
        showBaseLoading("");
        addSubscriber(roomApi.startWheel(room.channel_id, content, pay ? 1 : 0), new HttpSubscriber<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                ToastUtils.showShort(error);
            }

            @Override
            public void onOtherFail(String error) {
                hideBaseLoading();
                new SelectDialog(MineAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }

                        Intent intent = new Intent(MineAudioActivity.this, CoinBuyActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public void leftClick() {
                    }
                }).setTitle(error).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> baseEntry) {
                hideBaseLoading();

                // On success the start is announced as an op 304 chat message, the room stores the
                // new wheel as running, and the wheel dialog opens for the starter.
                JsonObject wheel = MessageUtils.getSendMsg(MineAudioActivity.this, "I started the Lucky Wheel.Join now >", 304);
                if (wheel != null) {
                    agoraService.sendText(wheel);
                    addMessage(wheel.toString());
                }

                room.wheel_info = baseEntry.data;
                room.wheel_status = 1;
                onWheelClick();

            }
        });
    }

    /**
     * Builds and shows the wheel dialog only when none is open; a tap while one is showing does
     * nothing. A countdown starts if the round has a positive end_time.
     */
    @OnClick(R.id.wheel_layout)
    public void onWheelClick() {
        if (room == null || room.wheel_info == null) {
            return;
        }

        if (luckyWheelDialog == null) {
            luckyWheelDialog = new LuckyWheelDialog(this, room);
            luckyWheelDialog.setListener(new LuckyWheelDialog.ItemListener() {
                @Override
                public void clickClose(String guid) {
                    // Closing as the current user quits the round; closing for any other guid only
                    // hides the dialog.
                    if (guid.equals(UserUtils.getGuid(MineAudioActivity.this))) {
                        quitWheel();
                    } else {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                    }

                }

                @Override
                public void clickSmall() {
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
                    }
                }

                @Override
                public void joinWheel() {
                    joinWheel2();
                }

                @Override
                public void startLuckYWheel() {
                    startLuckyWheel();
                }
            });

            if (room.wheel_info.end_time > 0) {
                startWheelCountdown(room.wheel_info.end_time);
            }
            luckyWheelDialog.showDialog();
        }
    }

    /**
     * Shows at most one result dialog at a time, then closes it after the event's delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelResultEvent(WheelRewardEvent event) {
        if (event != null && !isFinishing()) {
            if (wheelResultDialog == null) {
                wheelResultDialog = new LuckyWheelResultDialog(this, event.title, event.content, event.image);
                wheelResultDialog.showDialog();
            }
            dismissWheelResultLater(event.delay);
        }
    }

    /**
     * A delay of 0 or less leaves the result open until closed by hand. When it does close, the
     * wheel dialog is told to leave its result view too.
     */
    private void dismissWheelResultLater(int delay) {
        if (delay <= 0) {
            return;
        }
        new Handler().postDelayed(() -> {
            if (wheelResultDialog != null) {
                wheelResultDialog.dismiss();
                wheelResultDialog = null;
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.closeResult();
                }
            }
        }, delay);
    }

    /**
     * Sends an emoji as op 302. "pick_bato" carries a roll of 1 to 3 and "dice" a roll of 1 to 6;
     * the message is sent and then shown locally, which also sets the sender's seat emoji.
     */
    public void onEmjioClick() {
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
            return;
        }
        new EmojigBottomDialog(this).setListener(entity -> {
            JsonObject send = null;
            if (entity.id.equals("pick_bato")) {
                // nextInt(3) gives 0 to 2, so after % 3 + 1 the value is 1 to 3; for example 2
                // becomes 3.
                int i = new Random().nextInt(3);
                i = i % 3 + 1;
                send = MessageUtils.getSendEmjioMsg(this, entity.id, 302, String.valueOf(i));
            } else if (entity.id.equals("dice")) {
                int i = new Random().nextInt(6);
                i = i % 6 + 1;
                send = MessageUtils.getSendEmjioMsg(this, entity.id, 302, String.valueOf(i));
            } else {
                send = MessageUtils.getSendMsg(this, entity.id, 302);
            }
            if (send != null) {
                agoraService.sendEmjioText(send);
                handleEmjioLocal(send.toString());
            }
        }).showDialog();
    }

    /**
     * Runs a function-center choice: 1 picks a photo (roles 1 and 3 only), 3 sends a lucky number,
     * 4 emoji, 5 start wheel, 6 treasure box setup.
     */
    private void onFunCenterAction(int index) {
        switch (index) {
            case 1://图片
                // Request code 11111 is matched in onActivityResult.
                if (room.my_role == 1 || room.my_role == 3) {
                    MediaPicker.create(this).setMaxPickNum(1).setMediaCanCrapture(false).setMediaType(1).forResult(11111);
                } else {
                    ToastUtils.showShort("Sorry, only Admins can send photos.");
                }

                break;
            case 3: {
                // Time is in seconds: a number sent at 100 blocks another until 106, since 5 or
                // fewer seconds count as too soon.
                if (lastLuckyNumberTime != 0 && TimeUtils.currentSeconds() - lastLuckyNumberTime <= 5) {
                    ToastUtils.showShort("Lucky Number can not be sent in 5s.");
                } else {
                    // nextInt(99) gives 0 to 98, so % 99 + 1 gives 1 to 99, sent as op 1003.
                    int re = new Random().nextInt(99);
                    re = re % 99 + 1;
                    JsonObject send = MessageUtils.getSendMsg(this, String.valueOf(re), 1003);
                    if (send != null) {
                        agoraService.sendText(send);
                        addMessage(send.toString());
                    }
                    lastLuckyNumberTime = TimeUtils.currentSeconds();
                }
            }
            break;
            case 4://表情
                onEmjioClick();
                break;
            case 5://转盘游戏
                showStartWheel();
                break;
            case 6://宝箱
                if (room == null || isFinishing()) return;
                TreasureBottomDialog bottomDialog = new TreasureBottomDialog(this, room.channel_id);
                bottomDialog.showDialog();
                break;
        }
    }

    /**
     * Guests must log in; members get the function center with the last lucky number time, so the
     * dialog can show the cooldown.
     */
    @OnClick(2131297108)
    public void onFunCenterClick() {
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
        } else if (room != null) {
            new BottomFunCenterDialog(this, lastLuckyNumberTime, room).setListener(index -> onFunCenterAction(index)).showDialog();
        }
    }

    /**
     * Opens the start dialog; its confirm goes to startWheel2 with the content and pay choice.
     */
    private void showStartWheel() {
        if (room == null || isFinishing()) return;
        new StartWheelDialog(MineAudioActivity.this, room.channel_id).setListener(new StartWheelDialog.ItemListener() {
            @Override
            public void startWheel(String content, boolean pay) {
                startWheel2(content, pay);
            }
        }).showDialog();
    }

    //礼物
    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        // Refreshes the wallet first so the gift panel shows a current balance, even for guests,
        // who are then sent to log in.
        refreshWallet();
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
            return;
        }

        refreshHostList();
        // Builds a new gift panel over the host list. On send, receivers no longer on a seat are
        // removed before the presenter sends; the current user's own guid survives only if the
        // user is seated.
        giftDialog = new GiftBottomMyRoomDialog(this, 2, room.channel_id, hostSlots, (entity, sign, recUids) -> {
            List<String> ue = new ArrayList<>();
            ue.clear();
            ue.addAll(recUids);

            // only users still on a slot receive the gift
            for (String uid : recUids) {
                if (!isOnMic(uid)) {
                    ue.remove(uid);
                }
            }

            // The send time is in seconds and is passed to the presenter, which onGiftSent later
            // uses to check the reply sign.
            long current = TimeUtils.currentSeconds();
            presenter.sendGift(MineAudioActivity.this, room.channel_id, entity, sign, ue, current);
        });
        giftDialog.show();
    }

    /**
     * Reads the gold balance, stores it, and updates an open gift panel.
     */
    public void refreshWallet() {
        addSubscriber(roomApi.getWallet("golds", 0), new HttpSubscriber<HttpResult<WalletEntity>>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
                showToast(error);
            }

            @Override
            protected void onSuccess(HttpResult<WalletEntity> baseEntry) {
                hideBaseLoading();
                if (baseEntry.data != null) {
                    UserUtils.saveGold(MineAudioActivity.this, baseEntry.data.value);
                    if (giftDialog != null) {
                        giftDialog.updateDamion(baseEntry.data.value);
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the tool list with two entries, ids 1 Music and 2 Settings, which match
     * onMoreClick's cases 1 and 2.
     */
    private void initToolsList() {
        if (toolItems != null) {
            toolItems.clear();
        }

        IdolToolsEntity music = new IdolToolsEntity(1, "Music", R.drawable.icon_music);
        toolItems.add(music);

        IdolToolsEntity settings = new IdolToolsEntity(2, "Settings", R.drawable.icon_settings);
        toolItems.add(settings);

        new IdolToolsEntity(3, "Share", R.drawable.icon_share_audio);
        new IdolToolsEntity(4, "Sound Effect", R.drawable.icon_sound_audio);
    }

    /**
     * Sends the typed chat line: guests log in, and the field is cleared before the empty check so
     * whitespace-only input is dropped. Room-muted users get a notice; a sent line is shown
     * locally and the input bar collapses.
     */
    @OnClick(2131298591)
    public void onSendMessageClick() {

        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
            return;
        }
        KeyboardUtils2.hideKeyboard(MineAudioActivity.this);
        String text = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (text.isEmpty())
            return;

        if (room != null && room.mute_status == 1) {
            showToast(getString(R.string.muted_note));
            return;
        }

        JsonObject send = MessageUtils.getSendMsg(MineAudioActivity.this, text);
        if (send != null) {
            agoraService.sendText(send);
            addMessage(send.toString());
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            if (isShowMusic) {
                musicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the typing bar: the tap strip is made invisible, the music bar is hidden while typing,
     * and the keyboard opens on the field.
     */
    @OnClick({2131298468, 2131297122})
    public void onInputShowClick() {
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
            return;
        }

        inputLayoutShow.setVisibility(View.INVISIBLE);
        if (isShowMusic) {
            musicLayout.setVisibility(View.GONE);
        }
        KeyboardUtils2.showKeyboard(MineAudioActivity.this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the chat list screen and clears the new-message dot; guests log in instead.
     */
    @OnClick(2131297121)
    public void onIMShowClick() {
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
        } else {
            redRound.setVisibility(View.GONE);
            startActivity(ChatListActivity.class);
        }
    }

    /**
     * Opens the redemption web page in WebViewActivity, passing the user's guid, token, a fixed
     * version code and the device type as query parameters.
     */
    @OnClick(R.id.free_gift_tv)
    public void onFreeGiftClick() {
        Bundle b = new Bundle();
        b.putString("url", "https://m.app.example/web/redemption?Uid=" + UserUtils.getGuid(this) + "&Token=" + UserUtils.getToken(this) + "&Version-Code=" + String.valueOf(279) + "&Device-Type=android");
        b.putString("title", "Free Gift");
        startActivity(WebViewActivity.class, b);
    }

    /**
     * Handles the hands button. In free-join rooms it toggles the user's own seat; otherwise hosts
     * open the raised-hand list and others apply when not already seated.
     */
    @OnClick(R.id.img_hands)
    public void onHandsClick() {
        if (userInfo.is_guest == 1) {
            ChatNavigator.toLogin(this);
            return;
        }
        if (room == null) {
            return;
        }

        if (room.free_join == 1) {
            if (getMySlotIndex() == -1) {
                // Taking a seat is refused within 3000 ms of leaving one (lastRaiseHandTime); for
                // example leaving at 10,000 ms blocks until 13,000 ms.
                if ((TimeUtils.currentMillis() - lastRaiseHandTime) > 3000) {
                    presenter.applySlot(room.channel_id, 1, "", room.my_role, -1, room.slot_model);
                } else {
                    ToastUtils.showShort("Please wait for 3s to raise hand again.");
                }
            } else {
                // getMySlotIndex is 0-based, so one is added to pass the slot number.
                presenter.leaveSlot(room.channel_id, getMySlotIndex() + 1, false);
            }
            return;
        }

        // In the raised-hand list, accept sends apply type 2 for that guid and remove sends type
        // 3.
        if (isHost() && !isFinishing()) {
            raisedHandDialog = new RaisedHandDialog(this, Double.valueOf(room.is_have_family).intValue(), room.channel_id, room.slot_model, new RaisedHandDialog.LiveRequestListListener() {
                @Override
                public void acceptApply(String guid) {
                    presenter.applySlot(room.channel_id, 2, guid, room.my_role, -1, room.slot_model);
                }

                @Override
                public void removeApply(String guid) {
                    presenter.applySlot(room.channel_id, 3, guid, room.my_role, -1, room.slot_model);
                }
            });
            raisedHandDialog.showDialog();
        } else if (!isOnMic(userInfo.guid)) {
            // Apply type 1 with slot -1 requests any free seat.
            presenter.applySlot(room.channel_id, 1, "", room.my_role, -1, room.slot_model);
        } else {
            ToastUtils.showShort("You are already on the mic");
        }
    }

    /**
     * Opens the contribution ranking; guests log in first.
     */
    @OnClick(R.id.views_lay)
    public void onViewLay() {
        if (room == null) return;
        if (UserUtils.getUserInfo(this).is_guest == 1) {
            ChatNavigator.toLogin(this);
        } else {
            new ContributionDialog(this, room.channel_id).showDialog();
        }
    }

    /**
     * Opens a fresh raffle ticket panel for this channel, replacing any open one.
     */
    @OnClick(2131297798)
    public void onRaffleClick() {
        if (room == null) return;
        if (ticketDialog != null) {
            ticketDialog.dismissDialog();
            ticketDialog = null;
        }
        ticketDialog = new TicketBottomMyRoomDialog(this, room.channel_id);
        ticketDialog.showDialog();
    }

    /**
     * A tap outside closes an open typing bar, hides the keyboard and restores the tap strip and
     * music bar.
     */
    @OnClick(2131297946)
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboard(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            if (isShowMusic) {
                musicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    //麦位
    @OnClick(R.id.img_mic)
    public void onMicClick() {

        // Acts only on the seat held by the current user: it flips room.selfMute, tells the server
        // (the mute flag sent is the opposite of the seat's mute_by_self), mutes or unmutes the
        // local stream and updates the icon.
        for (SlotEntity entity : room.slots) {
            if (entity.user != null) {
                if (entity.user.guid.equals(userInfo.guid)) {
                    room.selfMute = !room.selfMute;
                    presenter.muteSelfSlot(channelId, Integer.valueOf(entity.slot_number), entity.user.mute_by_self != 1, room.video);
                    agoraService.muteLocalAudioStream(room.selfMute);
                    setMicIcon(room.selfMute);
                }
            }
        }
    }

    //静音
    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        // Flips hostMute, which here mutes or unmutes every remote stream. Unmuting all would also
        // unmute users muted one by one, so each slot in slotList is muted again right after.
        if (room != null) {
            room.hostMute = !room.hostMute;
            agoraService.muteAllRemoteAudioStream(room.hostMute);
            setSpeakerIcon(room.hostMute);
            if (!room.hostMute) {
                for (SlotEntity slotEntity : slotList) {
                    if (slotEntity.user != null) {
                        agoraService.muteRemoteAudioStream(true, slotEntity.user.uid);
                    }
                }
            }
        }

    }

    /**
     * A mute tap on one's own seat toggles self mute; a host's tap on another seat toggles host
     * mute. Others' taps do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {
        SlotEntity slot = event.slot;
        if (slot == null) {
            return;
        }
        boolean isSelf = slot.user.guid.equals(UserUtils.getGuid(this));
        if (isSelf) {
            presenter.muteSelfSlot(channelId, Integer.valueOf(slot.slot_number), slot.user.mute_by_self != 1, room.video);
        } else if (isHost()) {
            presenter.muteSlotByHost(channelId, Integer.valueOf(slot.slot_number), slot.user.mute_by_host != 1, room.video, false);
        }
    }

    /**
     * Shows the red dot on the IM button for type 1 messages while a room is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (!isFinishing() && room != null && event != null && event.type == 1 && event.message != null) {
            redRound.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrizeEvent(PrizeEvent event) {
        if (event != null && !isFinishing() && event.prize != null && !isFinishing()) {
            new HIstoryRaffleWinDialog(this, event.prize).showDialog();
        }
    }

    /**
     * When the app's RTM login finishes after this screen asked for it, the channel join is
     * retried; a join already made after a successful login is not repeated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event != null && !rtmLoggedIn && room != null) {
            joinRtmChannel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        dispatchTextMessage(event.from, event.message);
    }

    /**
     * Handles a seat tap. An empty seat gives admins a lock-or-take menu; members not seated apply
     * for that seat number. The user's own seat offers leave or profile, and anyone else's opens
     * their profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent event) {
        if (event == null) {
            return;
        }
        SlotEntity slot = event.slot;
        SlotUserEntity user = slot.user;
        if (user == null) {
            if (isAdminOrOwner()) {
                new AudioMicDialog(this, room.live_type, false, slot.locked, new AudioMicDialog.ItemListener() {
                    @Override
                    public void clickLock(int index) {
                        // The lock button toggles: a locked seat (1) is unlocked, otherwise
                        // locked.
                        if (slot.locked == 1) {
                            presenter.lockSlot(room.channel_id, Integer.parseInt(slot.slot_number), false);
                        } else {
                            presenter.lockSlot(room.channel_id, Integer.parseInt(slot.slot_number), true);
                        }
                    }

                    @Override
                    public void clickTakeMic() {
                        if (getMySlotNumber() == -1) {
                            presenter.applySlot(room.channel_id, 1, "", room.my_role, Integer.parseInt(event.slot.slot_number), room.slot_model);
                        }
                    }
                }).showDialog();
            } else if (UserUtils.getUserInfo(this).is_guest == 1) {
                ChatNavigator.toLogin(this);
            } else if (getMySlotNumber() == -1) {
                // Role 1 applies directly for that seat; other roles apply only when not already
                // seated.
                int myRole = room.my_role;
                if (myRole == 1) {
                    presenter.applySlot(room.channel_id, 1, "", myRole, Integer.parseInt(event.slot.slot_number), room.slot_model);
                } else if (!isOnMic(UserUtils.getGuid(this))) {
                    presenter.applySlot(room.channel_id, 1, "", room.my_role, Integer.parseInt(event.slot.slot_number), room.slot_model);
                }
            }
        } else if (user.guid.equals(userInfo.guid)) {
            new AudioCloseMicDialog(this, slot.user.guid.equals(userInfo.guid), new AudioCloseMicDialog.ItemListener() {
                @Override
                public void clickLeaveMic() {
                    presenter.leaveSlot(channelId, Integer.parseInt(slot.slot_number), false);
                }

                @Override
                public void clickShowProfile() {
                    onChatClickEvent(new ChatClickEvent(5, slot.user.guid));
                }
            }).showDialog();
        } else {
            onChatClickEvent(new ChatClickEvent(5, slot.user.guid));
        }
    }

    /**
     * Moves handling to the UI thread and catches any exception, so one malformed payload cannot
     * crash the room.
     */
    private void dispatchTextMessage(String from, String msg) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing())
                    handleTextMessage(from, msg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Dispatches an RTM text message by its op code; the body is read again per op into the entity
     * that op carries.
     */
    private void handleTextMessage(String from, String msg) {
        Log.i("phtt_rtm", "===text=" + msg);
        ChatRoomMsgEntity entity = gson.i(msg, ChatRoomMsgEntity.class);

        if (entity != null) {
            if (isFinishing())
                return;

            String body = gson.r(entity.body);
            switch (entity.op) {
                // Ops 300 and 1001 are plain chat rows.
                case 300:
                case 1001:
                    addMessage(body);
                    break;
                // Op 302 is an emoji: the sender's seat shows it (and any roll value) before the
                // chat row is added.
                case 302:
                    ChatTxtEntity ct = new f().i(body, ChatTxtEntity.class);
                    if (ct != null)
                        updateSlotUserInfo(ct);

                    addMessage(body);
                    break;
                // Op 510 is a room event. A repeated client_message_id is ignored; a message with
                // a null id skips that check.
                case 510:
                    if (entity.client_message_id != null && handledMessageIds.contains(entity.client_message_id))
                        return;
                    handledMessageIds.add(entity.client_message_id);
                    handleEventMessage(from, body);
                    break;
                // Op 600 is a gift from someone. Totals update when statistics are present.
                // Non-type-2 gifts sent by this user are skipped, because onGiftSent already
                // showed them; otherwise each receiver gets a chat row and the gift plays from the
                // local gift cache.
                case 600://礼物
                    GiftEntity giftEntity = gson.i(body, GiftEntity.class);
                    GiftListInfoEntity giftListInfoEntity = giftEntity.list;
                    if (giftListInfoEntity == null)
                        return;
                    if (giftEntity.statistics != null && giftEntity.statistics.diamonds != null) {
                        room.diamonds = Double.valueOf(giftEntity.statistics.diamonds).intValue();
                        tvViews.setText(ScreenUtils.formatNumber(Double.valueOf(giftEntity.statistics.golds).floatValue()));
                    }

                    if (!giftListInfoEntity.gift_type.equals("2")) {
                        if (giftListInfoEntity.guid.equals(userInfo.guid))
                            return;
                    }

                    // One chat row per receiver, with the sender's guid on the row; a receiver
                    // matching this user is tracked as gift income.
                    for (UserEntity entity1 : giftListInfoEntity.receivers) {
                        ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                        chatTxtEntity.type = 1001;
                        chatTxtEntity.username = entity1.username;
                        chatTxtEntity.content = String.format("%s sent %s x%d to %s", giftListInfoEntity.username, giftListInfoEntity.gift_name, giftListInfoEntity.num, chatTxtEntity.username);
                        chatTxtEntity.font_color = "#FFFFFF";
                        chatTxtEntity.guid = giftListInfoEntity.guid;
                        onChatMessage(chatTxtEntity);

                        if (entity1.guid.equals(userInfo.guid)) {
                            AnalyticsUtils2.trackGiftReceived(giftEntity.statistics.golds, userInfo.guid);
                        }
                    }

                    // The first cached gift with the same guid is played and handling stops there;
                    // a gift missing from the cache shows only the chat rows.
                    List<GiftDetailEntity> gifts = GiftCache.getGifts(MineAudioActivity.this);
                    for (GiftDetailEntity curGift : gifts) {
                        if (curGift.guid.equals(giftListInfoEntity.gift_guid)) {

                            curGift.username = giftListInfoEntity.username;
                            curGift.avatar = giftListInfoEntity.avatar_small;
                            curGift.repeat = curGift.num = giftListInfoEntity.num;
                            layoutGift.loadGift(curGift);

                            if (curGift.type == 2 && curGift.file_type == 2) {
                                try {
                                    String url = AppPrefs.getGiftFilePath(MineAudioActivity.this, giftListInfoEntity.gift_guid);
                                    if (url.isEmpty()) {
                                        AppPrefs.setGiftVersion(this, 0);
                                        EventBus.getDefault().post(new GiftPlayEvent(1));
                                        return;
                                    }
                                    if (svgaImageView.isAnimating()) {
                                        return;
                                    }
                                    svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                                        @Override
                                        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                                            if (svgaVideoEntity == null) {
                                                return;
                                            }
                                            if (svgaImageView != null) {
                                                svgaImageView.setVideoItem(svgaVideoEntity);
                                                svgaImageView.stepToFrame(0, true);
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                        }
                                    });
                                } catch (MalformedURLException ex) {
                                    ex.printStackTrace();
                                }
                            }
                            return;
                        }
                    }

                    break;
                // Op 700 replaces the audience count and list.
                case 700://观看人群列表
                    AudienceListEntity status = gson.i(body, AudienceListEntity.class);
                    updateAudience(status.audience_count, status.audience_list);
                    break;
                // Op 800 is the full slot list. The stored detail is replaced only by a newer
                // version, room.slots always takes the pushed slots, online-status subscriptions
                // and the gift host list follow.
                case 800://麦位用户列表
                    SlotsDetailEntity res = gson.i(body, SlotsDetailEntity.class);
                    if (isFinishing())
                        return;

                    if (agoraService != null && (agoraService.slotsDetail.version < res.version)) {
                        agoraService.slotsDetail = res;
                    }

                    room.slots = res.slots;

                    subscribeSlotStatus(res.slots);
                    refreshHostList();

                    // Decides what changed for this user, using the mic button's visibility as the
                    // state before this push. Seated before and not now leaves the slot; seated
                    // now but not before joins through onSlotsReady; otherwise the push is only
                    // applied.
                    int mySlotIndexNew = getMySlotIndex();

                    if (agoraService.slotsDetail == null || agoraService.slotsDetail.slots.isEmpty() || mySlotIndexNew < 0) {
                        if (muteMic.getVisibility() == View.VISIBLE) {
                            if (mySlotIndexNew == -1) {
                                onLeaveSlot(agoraService.slotsDetail, channelId, false);
                            }
                        } else {
                            applySlotsFromEvent(res);
                        }
                    } else {
                        if (muteMic.getVisibility() != View.VISIBLE) {
                            onSlotsReady(agoraService.slotsDetail, channelId);
                        } else {
                            applySlotsFromEvent(res);
                        }
                    }
                    break;
                // Op 10006 closes the room, with a toast when the server asks for one.
                case 10006://关闭直播
                    CloseLiveEntity closeLiveEntity = gson.i(body, CloseLiveEntity.class);
                    if (closeLiveEntity != null) {
                        if (closeLiveEntity.need_msg)
                            ToastUtils.showShort(closeLiveEntity.content);
                    }
                    finishLive();
                    break;
                // Op 760 updates raise-hand requests; op 761 answers with apply type 4.
                case 760://申请列表
                    ApplyHandsListEntity message = gson.i(body, ApplyHandsListEntity.class);
                    if (message != null)
                        handleApplyHands(message);
                    break;
                case 761:
                    presenter.applySlot(room.channel_id, 4, "", room.my_role, -1, room.slot_model);
                    break;
                // Op 10017 is an invite shown only while the floating window is up and the service
                // holds a live room, only to the addressed user, and only when no such prompt is
                // already open.
                case 10017:
                    if (AgoraService.isWorking && FloatWindowManager.getFloatView() != null && AgoraService.getInstance().getLiveEntity() != null) {
                        BodyEntity bodyEntity = gson.i(body, BodyEntity.class);
                        if (bodyEntity != null && bodyEntity.user_id.equals(UserUtils.getGuid(this)) && operationDialog == null) {
                            operationDialog = new SelectDialog(this).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                    operationDialog = null;
                                }

                                @Override
                                public void rightClick() {
                                    operationDialog = null;
                                    acceptInvite(bodyEntity);
                                }
                            }).setSignalBtn().setCanceled(false);
                            operationDialog.showDialog();
                        }
                    }
                    break;
                // Op 10018 is a bag item sent by someone: totals update when both statistics are
                // present, a chat row is added, and it plays as a type 2, file type 2 gift.
                case 10018:
                    SendBagEntity sendBag = gson.i(body, SendBagEntity.class);
                    if (sendBag != null) {
                        if (sendBag.statistics != null && sendBag.statistics.diamonds != null && sendBag.statistics.golds != null) {
                            room.diamonds = Double.valueOf(sendBag.statistics.diamonds).intValue();
                            tvViews.setText(ScreenUtils.formatNumber(Double.valueOf(sendBag.statistics.golds).floatValue()));
                        }
                        ChatTxtEntity bagMessage = new ChatTxtEntity();
                        bagMessage.type = 1001;
                        bagMessage.username = sendBag.receive_username;
                        bagMessage.content = String.format("%s sent %s x%d to %s", sendBag.send_username, sendBag.title, sendBag.num, sendBag.receive_username);
                        bagMessage.font_color = "#FFFFFF";
                        bagMessage.guid = sendBag.send_guid;
                        onChatMessage(bagMessage);
                        GiftDetailEntity bagGift = new GiftDetailEntity();
                        bagGift.num = bagGift.repeat = sendBag.num;
                        bagGift.avatar = sendBag.send_avatar;
                        bagGift.username = bagGift.nickname = sendBag.send_username;
                        bagGift.guid = sendBag.id;
                        bagGift.image = sendBag.pre_img;
                        bagGift.json_url = sendBag.img_url;
                        bagGift.file_type = 2;
                        bagGift.user_id = sendBag.send_guid;
                        bagGift.type = 2;
                        bagGift.name = sendBag.title;
                        layoutGift.loadGift(bagGift);
                    }
                    break;
                // Op 5000 starts a round for everyone: the room marks the wheel running, an open
                // dialog gets the data, and a countdown starts for a positive end_time.
                case 5000:
                    WheelEntity wheelEntity = gson.i(body, WheelEntity.class);
                    if (wheelEntity != null) {
                        if (room != null) {
                            room.wheel_status = 1;
                            room.wheel_info = wheelEntity;
                            refreshWheelAndBox();
                            if (luckyWheelDialog != null)
                                luckyWheelDialog.updateWheelData(wheelEntity);
                            if (wheelEntity.end_time > 0) {
                                startWheelCountdown(wheelEntity.end_time);
                            }
                        }
                    }
                    break;
                // Op 5001 is the spin: the countdown stops, the room marks the wheel not running,
                // and an open dialog animates. With no dialog open, a player is shown the dialog
                // and the spin starts 500 ms later, giving the new dialog time to appear.
                case 5001:
                    if (wheelCountDown != null && !isFinishing()) {
                        wheelCountDown.cancel();
                        wheelCountDown = null;
                    }

                    WheelEntity pagerEntity = gson.i(body, WheelEntity.class);
                    if (pagerEntity != null && !isFinishing()) {
                        room.wheel_status = 0;
                        room.wheel_info = pagerEntity;
                        refreshWheelAndBox();

                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.startWheel(pagerEntity);
                        } else {
                            if (pagerEntity.player != null) {
                                for (UserEntity entity1 : pagerEntity.player) {
                                    if (entity1.guid.equals(UserUtils.getGuid(this))) {
                                        onWheelClick();
                                        if (luckyWheelDialog != null) {
                                            new Handler().postDelayed(() -> {
                                                if (luckyWheelDialog != null)
                                                    luckyWheelDialog.startWheel(pagerEntity);
                                            }, 500);
                                        }

                                        return;
                                    }
                                }
                            }
                        }
                    }
                    break;
                // Op 5002 ends the round: dialog and countdown are cleared. Players other than the
                // round owner see its closing text; the check uses the round stored before this
                // push.
                case 5002:
                    WheelEntity wheel = gson.i(body, WheelEntity.class);
                    if (wheel == null)
                        return;
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
                    }
                    if (wheelCountDown != null) {
                        wheelCountDown.cancel();
                        wheelCountDown = null;
                    }

                    room.wheel_status = 0;

                    if (room.wheel_info != null)
                    for (UserEntity entity1 : room.wheel_info.player) {
                        if (entity1.guid.equals(UserUtils.getGuid(this))) {
                            if (!wheel.owner.equals(UserUtils.getGuid(this))) {
                                new SelectDialog(this).setContentTitle(wheel.content).setSignalBtn().showDialog();
                            }
                        }
                    }
                    refreshWheelAndBox();

                    break;
                // Op 5100 creates a treasure (type 5103 only): the room stores the bag id, the
                // grab dialog opens, the box entry appears, and the sender alone announces it in
                // chat.
                case 5100://生成宝箱
                    GemReceiveEntity g_bag = gson.i(body, GemReceiveEntity.class);
                    if (!isFinishing() && g_bag != null && g_bag.type == 5103) {
                        room.treasury_bag_id = g_bag.bag_id;
                        showRedBagDialog(g_bag);
                        if (g_bag.sender_guid.equals(UserUtils.getGuid(this))) {
                            JsonObject send = MessageUtils.getSendMsgRed(this, g_bag.sender_name + getString(R.string.start_red_bag), 5100, g_bag.bag_id, g_bag.bag_img);
                            if (send != null) {
                                agoraService.sendText(send);
                                addMessage(send.toString());
                            }
                        }
                        box_layout.setVisibility(View.VISIBLE);
                        boxImg.setImageUriLowToHigh(g_bag.bag_img, g_bag.bag_img);
                    }

                    break;
                // Op 5101 ends the treasure. The bag id is cleared first, so with a readable
                // payload and a room the end row is always added to chat and stored in the
                // service.
                case 5101://宝箱结束
                    GemReceiveEntity c_bag = gson.i(body, GemReceiveEntity.class);
                    room.treasury_bag_id = 0;
                    box_layout.setVisibility(View.GONE);
                    if (redBagDialog != null) {
                        redBagDialog.dismiss();
                        redBagDialog = null;
                    }
                    if (c_bag != null && room != null && room.treasury_bag_id == 0) {
                        ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                        chatTxtEntity.type = 5101;
                        chatTxtEntity.content = c_bag.msg;
                        chatTxtEntity.bag_id = c_bag.bag_id;
                        chatTxtEntity.image = c_bag.bag_img;
                        agoraService.addComments(chatTxtEntity);
                        onChatMessage(chatTxtEntity);
                    }
                    break;
                // Op 5102 is the grab result for this user: the grab's loading ends, a tip naming
                // the prize goes out, and the box opens in grab mode while a bag id is still set.
                case 5102://抢到宝箱
                    hideBaseLoading();
                    GemReceiveEntity gemReceiveEntity = gson.i(body, GemReceiveEntity.class);
                    if (gemReceiveEntity != null && room != null && room.treasury_bag_id > 0) {
                        JsonObject send = MessageUtils.getSendTipMsg(this, String.format(getString(R.string.get_treasure_bag), UserUtils.getUserInfo(this).username, gemReceiveEntity.prize_title, gemReceiveEntity.sender_name));
                        if (send != null) {
                            agoraService.sendText(send);
                            addMessage(send.toString());
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("bag_id", room.treasury_bag_id);
                        bundle.putString("source", "grab");
                        startActivity(TreasuryBoxActivity.class, bundle);
                    }
                    break;
                // Op 10008 changes one room field named by type. slot_model also updates an open
                // host request list, clears the pending flag and refreshes the hands icon.
                case 10008: {//房间资料变更
                    MyRoomChangeEntity change = gson.i(body, MyRoomChangeEntity.class);
                    if (change == null)
                        return;
                    switch (change.type) {
                        case "title":
                            room.title = change.content;
                            roomName.setText(change.content);
                            break;
                        case "cover_image":
                            room.cover_image = change.content;
                            roomImg.setImageUri(change.content);
                            break;
                        case "description":
                            room.description = change.content;
                            break;
                        case "tags":
                            room.tags = change.content;
                            break;
                        case "theme_id":
                            room.bg = change.content;
                            bgActivity.setImageUri(change.content);
                            break;
                        case "welcome_msg":
                            room.welcome_msg = change.content;
                            if (chatAdapter != null) {
                                for (ChatTxtEntity chat : (List<ChatTxtEntity>) chatAdapter.getData()) {
                                    if (chat.type == 1002) {
                                        chat.content = change.content;
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        case "slot_model":
                            room.slot_model = Double.valueOf(change.content).intValue();
                            if (raisedHandDialog != null && isHost()) {
                                raisedHandDialog.updateMode(room.slot_model);
                            }
                            room.is_apply_cohost = 0;
                            refreshHandsIcon();
                            break;
                        case "golds":
                            room.golds = change.content;
                            tvViews.setText(ScreenUtils.formatNumber(Double.valueOf(change.content).floatValue()));
                            break;
                        case "is_have_family":
                            room.is_have_family = change.content;
                            break;
                        case "password":
                            if (room.live_type == 16 && room.my_role != 4) {
                                room.pwd_text = change.content;
                            }
                            break;
                        case "free_join":
                            room.free_join = Double.valueOf(change.content).intValue();
                            break;
                    }
                }
                break;
                // Op 10009 changes this user's role. Dropping below host (roles other than 1 and
                // 3) stops any playing music, hides the music bar and closes the panel;
                // role-dependent UI is rebuilt after.
                case 10009: {//角色变更
                    MyRoleChangeEntity roleChange = gson.i(body, MyRoleChangeEntity.class);
                    if (roleChange == null)
                        return;
                    room.my_role = roleChange.my_role;
                    room.is_apply_cohost = 0;
                    refreshHandsIcon();
                    if (room.my_role != 1 && room.my_role != 3) {
                        if (isMusicPlaying) {
                            isShowMusic = false;
                            musicLayout.setVisibility(View.GONE);
                            agoraService.getEngine().stopAudioMixing();
                            if (musicHandler != null) {
                                musicHandler.removeCallbacks(progressRunnable);
                            }
                        }
                        if (musicPanelDialog != null) {
                            musicPanelDialog.dismiss();
                            musicPanelDialog = null;
                        }
                    }
                    refreshHostUi();
                }
                break;
                // Op 10010 means a user left their seat: a local mute on them is lifted and their
                // stream unmuted, their slotList entry removed, and their online-status
                // subscription dropped.
                case 10010: {//用户离开麦位
                    ExitSlotEntity exitSlot = gson.i(body, ExitSlotEntity.class);
                    if (exitSlot == null)
                        return;
                    for (SlotEntity slot : slotList) {
                        if (slot.user.guid.equals(exitSlot.user_id)) {
                            slot.user.mute_status = false;
                            agoraService.muteRemoteAudioStream(false, slot.user.uid);
                        }
                    }
                    removeMutedSlot(exitSlot);
                    unsubscribePeer(exitSlot);
                }
                break;
            }
        }
    }

    /**
     * Accepts an op 10017 invite for the channel in the message; the server's answer only ends the
     * loading indicator.
     */
    private void acceptInvite(BodyEntity bodyEntity) {
        showBaseLoading("");
        addSubscriber(new EventRepository().acceptInvite(bodyEntity.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideBaseLoading();
            }

            @Override
            protected void onSuccess(HttpResult baseEntry) {
                hideBaseLoading();
            }
        });
    }

    /**
     * True when any seat in room.slots holds this guid; it reads room.slots, not the service's
     * slot detail.
     */
    private boolean isOnMic(String guid) {
        for (SlotEntity entity : room.slots) {
            if (entity.user != null && entity.user.guid.equals(guid)) {
                return true;
            }
        }

        return false;
    }

    private SlotEntity findSlotOfContact(ContactEntity entity) {
        for (SlotEntity slot : room.slots) {
            if (slot.user != null && slot.user.guid.equals(entity.guid)) {
                return slot;
            }
        }

        return null;
    }

    private boolean isSlotUser(ContactEntity entity) {
        for (SlotEntity slot : room.slots) {
            if (slot.user != null && slot.user.guid.equals(entity.guid)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the first locally muted slot for the departed user; stopping right after the removal
     * keeps the loop from stepping on past a changed list.
     */
    private void removeMutedSlot(ExitSlotEntity entity) {
        for (SlotEntity slot : slotList) {
            if (slot.user.guid.equals(entity.user_id)) {
                slotList.remove(slot);
                break;
            }
        }
    }

    /**
     * Sends an unsubscribe only for guids in subscribedPeers; the set shrinks only when RTM
     * confirms.
     */
    private void unsubscribePeer(ExitSlotEntity entity) {
        if (agoraService.mRtmClient != null && entity != null && subscribedPeers.contains(entity.user_id)) {
            Set<String> peers = new HashSet<>();
            peers.add(entity.user_id);
            agoraService.mRtmClient.unsubscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    subscribedPeers.remove(entity.user_id);
                    LogUtils.e("unsubscribe peer online state success.");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("ErrorInfo:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * Applies this user's departure from a seat, only for the current channel. The audio slot is
     * left, the apply flag and mic icon reset, the slots replaced and lastRaiseHandTime stamped
     * for the 3-second limit. With finishRoom set it continues into closeLiveClick.
     */
    @Override
    public void onLeaveSlot(SlotsDetailEntity slots, String channelId, boolean finishRoom) {
        if (!TextUtils.isEmpty(this.channelId) && this.channelId.equals(channelId) && !isFinishing()) {
            agoraService.leaveAudioSlot();
            room.is_apply_cohost = 0;
            refreshHandsIcon();
            setMicIcon(false);
            room.slots = slots.slots;
            applySlotsDetail(slots);
            lastRaiseHandTime = TimeUtils.currentMillis();
            if (finishRoom) {
                closeLiveClick();
            }
        }
    }

    /**
     * A host gets the end screen with the audience count and the duration, which arrives in
     * seconds and is formatted from milliseconds; for example 125 becomes 125,000 ms. Everyone
     * then leaves.
     */
    @Override
    public void onLeaveLive(LeaveLiveEntity entity, boolean isHost) {
        if (isFinishing())
            return;

        if (isHost && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            bundle.putString("duration", TimeUtils.formatDuration(entity.duration * 1000L));
            startActivity(LiveEndActivity.class, bundle);
        }
        finishLive();
    }

    @Override
    public void onCloseRequest() {
        closeLiveClick();
    }

    /**
     * Without mic and storage permissions the room cannot run, so the screen closes.
     */
    @Override
    public void permissionsFail() {
        super.permissionsFail();
        ToastUtils.showShort("Failed to obtain Microphone and Read and Write permissions.");
        finishActivity();
    }

    /**
     * 112 is the request code checkAudioPermission passes, so only that grant starts joining.
     */
    @Override
    public void permissionsResult(int type) {
        if (type == 112) {
            startLiveFlow();
        }
    }

    /**
     * An owner id that is empty is a data error: it closes the screen and reports no ownership.
     */
    private boolean isOwner() {
        if (room != null) {
            if (room.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }

            return room.user_id.equals(userInfo.guid);
        }

        return false;
    }

    /**
     * While permission is pending, the tap-to-type strip stays hidden; bindLiveEntity shows it
     * once a room is bound.
     */
    private void checkAudioPermission() {
        if (hasPermission(PermissionConstants.LIVE_PERMISSIONS, 112)) {
            startLiveFlow();
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the messaging channel once the room is ready. If the app is not logged in to RTM yet
     * it asks for a login (only when none is underway), and the join resumes in
     * onRtmLoginSuccessEvent.
     */
    private void joinRtmChannel() {
        if (canEnterRoom()) {
            rtmLoggedIn = App.getInstance().isRtmLogin();
            if (rtmLoggedIn) {
                joinRtm();
            } else {
                if (!App.getInstance().isRtmLoginLoading()) {
                    EventBus.getDefault().post(new RtmLoginEvent());
                    showToast("Connecting chat server...");
                }
            }
        }
    }

    /**
     * Joining needs an active screen, the live service and a bound room.
     */
    private boolean canEnterRoom() {
        return !isFinishing() && agoraService != null && room != null;
    }

    private void joinRongChatRoom() {
        RongIMClient.getInstance().joinChatRoom("10086", -1,
                new RongIMClient.OperationCallback() {

                    @Override
                    public void onSuccess() {
                        LogUtils.i("join chatroom success");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        LogUtils.i("join chatroom Error:" + errorCode.getMessage());
                    }
                });
    }


    /**
     * Handles op 510 room events by type: 3 to 5 moderation, 7 host mute, 8 removal from seat, 9
     * guest invite, 11 close, 99 toast.
     */
    private void handleEventMessage(String from, String msg) {
        ChatRoomEventEntity entity = gson.i(msg, ChatRoomEventEntity.class);
        if (entity != null) {
            switch (entity.type) {
                // Moderation is applied only for this channel and this user, and only after the
                // first 3000 ms in the room, so events delivered while joining are ignored.
                case 3:
                case 4:
                case 5:
                    AnalyticsUtils2.trackModeratorEvent(msg, channelId);
                    if (isFinishing())
                        return;

                    if (TextUtils.isEmpty(entity.channel_id))
                        return;

                    if (!entity.channel_id.equals(channelId))
                        return;

                    if (userInfo.guid.equals(entity.to)) {
                        if ((System.currentTimeMillis() - joinTimeMillis) > 3000) {
                            presenter.handleModeratorAction(entity.op_id, channelId, entity.moderators_op, entity.content);
                        }
                    }

                    break;
                case 7://主播禁麦
                    if (isFinishing())
                        return;

                    try {
                        JSONObject obj = new JSONObject(msg);
                        String from2 = obj.getString("from");
                        String to = obj.getString("to");
                        int mute = obj.getInt("mute");
                        // video is true only when the key exists and equals 1. The change is
                        // applied only when it comes from the room owner and targets this user.
                        boolean video = obj.has("video") && obj.getInt("video") == 1;
                        if (!TextUtils.isEmpty(from2) && !TextUtils.isEmpty(to)) {
                            if (from2.equals(room.user_id) && to.equals(UserUtils.getUserInfo(this).guid)) {
                                onHostMuteChanged(mute == 1, video);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    break;
                // A removal is obeyed only when the room owner sent it to this user.
                case 8://移出麦位
                    if (isFinishing())
                        return;

                    try {
                        JSONObject obj = new JSONObject(msg);
                        String from2 = obj.getString("from");
                        String to = obj.getString("to");
                        if (!TextUtils.isEmpty(from2) && !TextUtils.isEmpty(to)) {
                            if (from2.equals(room.user_id) && to.equals(UserUtils.getUserInfo(this).guid)) {
                                leaveSlot(from2);
                            }
                        }
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    break;
                // The invite is ignored when this user already holds the first seat.
                case 9://邀请上麦
                    if (isFinishing())
                        return;

                    if (agoraService.slotsDetail != null && !agoraService.slotsDetail.slots.isEmpty() && agoraService.slotsDetail.slots.get(0).user != null && userInfo.guid.equals(agoraService.slotsDetail.slots.get(0).user.guid)) {
                        return;
                    }

                    if (inviteGuestDialog == null)
                        inviteGuestDialog = new SelectDialog(this).setContentTitle(getString(R.string.invite_guest)).setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                presenter.acceptGuestInvite(channelId, 0);
                            }

                            @Override
                            public void leftClick() {

                            }
                        });
                    inviteGuestDialog.showDialog();
                    break;
                case 11:
                    closeLiveClick();
                    break;
                case 99:
                    ToastUtils.showShort(entity.content);
                    break;
            }
        }
    }

    /**
     * Leaves the chat room joined in bindLiveEntity; runs from onDestroy unless minimized.
     */
    private void quitChatRoom2() {
        RongIMClient.getInstance().quitChatRoom("10086", null);
    }

    /**
     * Stores the row in the service's comment list first, which loadLiveState restores after the
     * floating window, then shows it. Nothing is stored or shown without the service.
     */
    private void addMessage(String msg) {
        ChatTxtEntity message = new f().i(msg, ChatTxtEntity.class);
        if (agoraService != null) {
            agoraService.addComments(message);
            onChatMessage(message);
        }
    }

    /**
     * Like addMessage, but also sets the sender's seat emoji from the message.
     */
    private void handleEmjioLocal(String msg) {
        ChatTxtEntity message = new f().i(msg, ChatTxtEntity.class);
        if (message != null) {
            updateSlotUserInfo(message);
        }
        if (agoraService != null) {
            agoraService.addComments(message);
            onChatMessage(message);
        }
    }

    /**
     * Retries the RTM join after an ordinary failure until rtmRetryCount reaches 10, then shows
     * the signal error.
     */
    private void retryRtmJoin() {
        if (!isFinishing() && !joinedRtm) {
            rtmRetryCount = rtmRetryCount + 1;
            if (rtmRetryCount < 10) {
                joinRtm();
            } else showSignalLoginError();
        }
    }

    /**
     * Retries the whole channel join after error 102 until joinRetryCount reaches 10, then shows
     * the signal error.
     */
    private void retryJoin() {
        if (!isFinishing()) {
            joinRetryCount++;
            if (joinRetryCount < 10) {
                joinRtmChannel();
            } else showSignalLoginError();
        }
    }

    /**
     * Joins the room's RTM channel with this activity as the listener. Success resets the retry
     * count, adds two status rows and the welcome row (default text when none is set), then sends
     * the entrance message.
     */
    private void joinRtm() {
        if (canEnterRoom()) {
            agoraService.setRtmListener(this);
            agoraService.joinRtm(room.channel_id, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    rtmRetryCount = 0;
                    joinedRtm = true;
                    agoraService.addComments(buildStatusMessage(MineAudioActivity.this, 10));
                    agoraService.addComments(buildStatusMessage(MineAudioActivity.this, 13));
                    if (room != null) {
                        agoraService.addComments(buildTextMessage(1002, TextUtils.isEmpty(room.welcome_msg) ? "Welcome everyone!Let's chat and have fun together." : room.welcome_msg));
                    }
                    onConnected();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (isFinishing()) return;
                    ActionTracker.trackRtmJoinError(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                    Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                    // Error 102 goes back through joinRtmChannel, which checks the login again;
                    // any other error retries only the channel join.
                    if (errorInfo.getErrorCode() == 102) {
                        retryJoin();
                    } else {
                        retryRtmJoin();
                    }

                }
            });
        }

    }

    /**
     * Moves image message handling to the UI thread and catches any exception.
     */
    private void dispatchImageMessage(String from, String msg, String mediaId, byte[] mediaData) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing())
                    handleImageMessage(from, msg, mediaId, mediaData);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Only op 301 carries images; other ops are ignored here.
     */
    private void handleImageMessage(String from, String msg, String mediaId, byte[] mediaData) {
        Log.i("phtt_rtm", "===IMAGE=" + msg);
        ChatRoomMsgEntity entity = gson.i(msg, ChatRoomMsgEntity.class);
        if (entity != null) {
            if (isFinishing())
                return;

            String body = gson.r(entity.body);
            switch (entity.op) {
                case 301:
                    addImageMessage(body, mediaId, mediaData);
                    break;
            }

        }
    }

    /**
     * Stores the media id on the row so the chat list can load the image.
     */
    private void addImageMessage(String msg, String mediaId, byte[] mediaData) {
        ChatTxtEntity message = new f().i(msg, ChatTxtEntity.class);
        message.imageId = mediaId;
        if (agoraService != null) {
            agoraService.addComments(message);
            onChatMessage(message);
        }

    }

    @Override
    public void onImageMessage(String from, String msg, String mediaId, byte[] mediaData) {
        if (!isFinishing())
            dispatchImageMessage(from, msg, mediaId, mediaData);

    }

    @Override
    public void onRtmMessage(String from, String msg) {
        if (!isFinishing()) {
            dispatchTextMessage(from, msg);
        }
    }

    /**
     * Only the first uploaded image is sent, as op 301, and then shown locally.
     */
    @Override
    public void onImagesUploaded(List<ImageEntity> images) {
        JsonObject send = MessageUtils.getSendImageMsg(this, "image", images.get(0), 301);
        if (send != null) {
            agoraService.sendText(send);
            addMessage(send.toString());
        }
    }

    /**
     * The count is shown only when positive; the list is stored on the room and replaces the
     * adapter's rows when non-null.
     */
    private void updateAudience(int type, List<AudienceEntity> mlist) {
        if (!isFinishing()) {
            if (type > 0) {
                audienceTv.setText(ScreenUtils.formatCount(type));
            }
            room.audience = mlist;
            if (mlist != null)
                audienceAdapter.replaceAll(mlist);
        }
    }

    /**
     * Horizontal avatar strip; a tap opens that user's profile through the chat-click path.
     */
    private void initAudienceList() {
        audienceAdapter = new AudienceAdapter(this);
        audienceAdapter.setItemClickListener(position -> {
            AudienceEntity entity = (AudienceEntity) audienceAdapter.getItem(position);
            if (entity != null)
                onChatClickEvent(new ChatClickEvent(5, entity.guid));
        });
        LinearLayoutManager l = new LinearLayoutManager(this);
        l.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRv.setLayoutManager(l);
        audienceRv.setAdapter(audienceAdapter);
    }

    /**
     * Sets up the chat list. Any scroll with dy of -1 or more turns auto-scroll on and an upward
     * scroll (for example dy -12) turns it off; editing the welcome row saves it through the
     * presenter.
     */
    private void initChatList() {
        chatAdapter = new ChatRoomAdapter(this);
        chatRv.setLayoutManager(new MyCustomLayoutManager(this));
        chatRv.setHasFixedSize(true);
        chatRv.setAdapter(chatAdapter);
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                chatAutoScroll = dy > -1;
            }
        });

        chatAdapter.setOnWelcomeEditListener((position, msg) -> presenter.updateRoomInfo(room.channel_id, "welcome_msg", msg));
    }

    /**
     * Shows the mic button and image-input icon only while seated, otherwise the plain text strip,
     * and gives an open audience list the current seats.
     */
    private void refreshMicButtons() {
        if (isOnMic(userInfo.guid)) {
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

        if (audienceListDialog != null) {
            audienceListDialog.updateMicUser(room.slots);
        }
    }

    /**
     * Applies a host mute or unmute to this user's seat in the stored slot detail, adds a red
     * notice row and re-applies the slot state. Does nothing when not seated.
     */
    public void onHostMuteChanged(boolean muteByHost, boolean video) {
        int index = getMySlotIndex();

        if (agoraService.slotsDetail == null || index < 0)
            return;

        List<SlotEntity> slots = agoraService.slotsDetail.slots;
        if (slots == null || slots.size() <= index)
            return;

        agoraService.slotsDetail.slots.get(index).user.mute_by_host = muteByHost ? 1 : 0;
        applyMuteState(agoraService.slotsDetail, muteByHost, video);
        ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
        chatTxtEntity.type = 7;
        chatTxtEntity.rgb = "#ec5a5d";
        chatTxtEntity.content = getString(muteByHost ? R.string.muted_by_host : R.string.unmuted_by_host);
        onChatMessage(chatTxtEntity);

        // Host unmute does not override a self mute: when room.selfMute is set the local stream
        // stays muted.
        if (!muteByHost) {
            if (room.selfMute) {
                agoraService.muteLocalAudioStream(true);
            }
        }
    }

    public void applySlotsFromEvent(SlotsDetailEntity mSlotsDetail) {
        if (!isFinishing()) {
            applySlotsDetail(mSlotsDetail);
        }
    }

    /**
     * Joins the audio slot only when the presenter's channel, the room and the RTC channel all
     * match. The seat must hold this user; then the local stream is unmuted, the seat detail
     * applied and the service started.
     */
    @Override
    public void onSlotsReady(SlotsDetailEntity slot, String channel) {
        if (!TextUtils.isEmpty(channelId) && room.channel_id.equals(channel) && !isFinishing() && channelId.equals(agoraService.getRtcChannelId())) {
            for (SlotEntity slotEntity : slot.slots) {
                if (slotEntity.user != null && slotEntity.user.guid.equals(UserUtils.getGuid(this))) {
                    agoraService.muteLocalAudioStream(false);
                    agoraService.joinAudioSlot(this);
                    applySlotsDetail(slot);
                    agoraService.startIntentService(this);
                }
            }
        }
    }

    @Override
    public void onSlotsChanged(String channel, int from, int to, SlotsDetailEntity mSlotsDetail) {
        applySlotsDetail(mSlotsDetail);
    }

    /**
     * Type 1 (applied) shows the message and marks a request pending for role 4. Types 2 to 4
     * clear the pending flag for non-hosts.
     */
    @Override
    public void onApplyStateChanged(SlotsDetailEntity mSlotsDetail, String message, int type) {
        switch (type) {
            case 1:
                if (room.my_role == 4) {
                    ToastUtils.showShort(message);
                    room.is_apply_cohost = 1;
                    refreshHandsIcon();
                }
                break;
            case 2:
            case 3:
            case 4://离开自己的麦位
                if (!isHost()) {
                    room.is_apply_cohost = 0;
                    refreshHandsIcon();
                }
                break;
        }
    }

    /**
     * Role "1" means the user was made admin: a welcome tip is broadcast and the sheet shows icon
     * 1; any other role shows 4.
     */
    @Override
    public void onIdentityResult(String role, String name) {
        ToastUtils.showShort("Success");
        if (audienceBottomDialog != null) {
            if (role.equals("1")) {
                sendTipMessage(6, name);

                audienceBottomDialog.updateIdenfityIcon(1);
            } else {
                audienceBottomDialog.updateIdenfityIcon(4);
            }
        }
    }

    @Override
    public void onChannelJoinFailed() {
        if (!networkErrorShown && !isFinishing()) {
            showNetworkError();
            networkErrorShown = true;
        }
    }


    @Override
    public void onSlotsUpdated(String channel, int from, boolean isFirst, SlotsDetailEntity mSlotsDetail) {
        if (!isFinishing()) {
            applySlotsDetail(mSlotsDetail);
        }

    }

    /**
     * Hosts get the pending count and an updated request list. Non-hosts whose request was
     * declined (type 2 or 3) get the idle icon and the server's message in chat.
     */
    private void handleApplyHands(ApplyHandsListEntity mRoom_list) {
        if (isHost()) {
            setApplyCount(mRoom_list.apply_num);

            if (raisedHandDialog != null) {
                raisedHandDialog.updateData(mRoom_list);
            }

        }
        if ((mRoom_list.type == 2 || mRoom_list.type == 3) && !isHost()) {//拒绝上麦
            imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            ChatTxtEntity entity = new ChatTxtEntity();
            entity.type = 7;
            entity.content = mRoom_list.msg;
            onChatMessage(entity);
        }
    }

    private void setMicIcon(boolean isMute) {
        muteMic.setImageResource(isMute ? R.drawable.icon_unmic_room : R.drawable.icon_mic_room);
    }

    private void setSpeakerIcon(boolean isMute) {
        muteImg.setImageResource(isMute ? R.drawable.icon_unloudspeaker : R.drawable.icon_loudspeaker);
    }

    /**
     * Applies slot data. The stored detail is replaced only when none exists or the new version is
     * higher, e.g. stored 5 with incoming 4 keeps 5. The stored detail is then redrawn after
     * overlaying local state: mute marks from slotList, online dots from onlinePeers, and remote
     * unmute for seated users not muted locally or by hostMute.
     */
    private void applySlotsDetail(SlotsDetailEntity mSlotsDetail) {
        if (agoraService.slotsDetail == null || mSlotsDetail.version > agoraService.slotsDetail.version) {
            agoraService.slotsDetail = mSlotsDetail;
        }
        if (liveSlotLayout != null)
            if (agoraService.slotsDetail.slots != null) {
                for (SlotEntity entity : agoraService.slotsDetail.slots) {
                    for (SlotEntity mutedSlot : slotList) {
                        if (entity.user != null && mutedSlot.user != null) {
                            if (entity.user.guid.equals(mutedSlot.user.guid)) {
                                entity.user.mute_status = true;
                            }
                        }
                    }

                    // Each seated user starts at 0 and becomes 2 when RTM reported the guid
                    // online.
                    if (onlinePeers != null) {
                        if (entity.user != null) {

                            entity.user.peerOnlineState = 0;
                            for (String user : onlinePeers) {
                                if (user.equals(entity.user.guid)) {
                                    entity.user.peerOnlineState = 2;
                                }
                            }
                        }
                    }

                    // A seated user heard speaking is no longer unknown, so their uid leaves
                    // speakingUids once their stream is unmuted here.
                    if (entity.user != null) {
                        if (!entity.user.mute_status && !room.hostMute) {
                            agoraService.getEngine().muteRemoteAudioStream(entity.user.uid, false);

                            LogUtils.e("speakerNoSlots:" + new f().r(speakingUids));
                            String uid = String.valueOf(entity.user.uid);
                            if (speakingUids != null && speakingUids.size() > 0 && speakingUids.contains(uid)) {
                                speakingUids.remove(uid);
                            }
                        }
                    }

                }

                liveSlotLayout.replaceAllData(agoraService.slotsDetail.slots, room.live_type);
            }

        refreshMicButtons();

        // isUserCoHost is true only when the stored list is non-empty and contains this user.
        int currentMySlotIndex = getMySlotIndex();
        if (agoraService.slotsDetail != null && !agoraService.slotsDetail.slots.isEmpty()) {
            if (currentMySlotIndex >= 0) {
                room.isUserCoHost = true;
            } else {
                room.isUserCoHost = false;
            }
        } else {
            room.isUserCoHost = false;
        }
    }

    /**
     * Picks the hands icon from role and is_apply_cohost; for hosts the badge text is the
     * is_apply_cohost value itself.
     */
    private void refreshHandsIcon() {
        if (isHost()) {
            if (room.is_apply_cohost == 0) {
                pointTv.setText("");
                pointTv.setVisibility(View.GONE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host);
            } else {
                pointTv.setText(String.valueOf(room.is_apply_cohost));
                pointTv.setVisibility(View.VISIBLE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host_ing);
            }
        } else {
            if (room.is_apply_cohost == 0) {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            } else {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_hands_ing);
            }
        }

    }

    /**
     * "1" means the room needs a password, so a fresh password dialog opens; "2" means the
     * password was wrong and the open dialog shows an error.
     */
    @Override
    public void onPwdCheck(String ret) {
        if (ret.equals("1")) {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }
            showPwdDialog(channelId);
        } else if (ret.equals("2")) {//出错
            if (pwdDialog != null) {
                pwdDialog.showErrorTip();
            }
        }
    }

    /**
     * Cancel leaves the screen; confirm joins again with the typed password.
     */
    private void showPwdDialog(final String mChannelId) {
        pwdDialog = new PwdDialog(this, mChannelId, 1);
        pwdDialog.setListener(new PwdDialog.SelectDialogListener() {
            @Override
            public void setPwd(String value) {
            }

            @Override
            public void leftClick() {
                pwdDialog = null;
                finishActivity();
            }

            @Override
            public void rightClick(String value) {
                presenter.joinLive(mChannelId, value);
            }
        });
        pwdDialog.showDialog();
    }


    /**
     * Starts joining by roomType: 4 restores from the service, 0 starts the engine and joins (from
     * the intent's room when present, otherwise as guest or member), anything else closes.
     */
    public void startLiveFlow() {
        inputLayoutShow.setVisibility(View.GONE);
        if (roomType == 4) {
            if (agoraService != null) {
                loadLiveState();
            }
        } else if (roomType != 0) {
            finishActivity();
        } else {
            initEngine();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity mine = null;
            if (extras != null) {
                mine = (BroadCastJoinEntity) extras.getSerializable("item");
            }
            if (mine != null)
                onLiveEntity(mine);
            else {
                if (userInfo.is_guest == 1) {
                    presenter.joinLiveAsGuest(channelId);
                } else {
                    presenter.joinLive(channelId, "");
                }
            }
        }
    }

    /**
     * Stops any running entrance animation before decoding the next; a bad URL is only printed,
     * and a decode that completes after finishing is discarded.
     */
    private void playJoinAnim(String url) {
        if (isFinishing() || url.isEmpty()) return;
        try {
            if (!isFinishing() && joinSvagFull != null && joinSvagFull.isAnimating()) {
                joinSvagFull.stopAnimation();
            }
            svgaParser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaVideoEntity == null) {
                        return;
                    }

                    if (isFinishing())
                        return;
                    if (joinSvagFull != null) {

                        joinSvagFull.setVideoItem(svgaVideoEntity);
                        joinSvagFull.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {
                    LogUtils.e("join error!");
                }
            });
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

    }

    // The host is listed first (slot "0") as a gift receiver
    private void refreshHostList() {
        // The list is rebuilt each time from room.slots; the synthetic first entry carries only
        // this user's guid, with slot number "0".
        if (room == null) {
            return;
        }
        hostSlots.clear();
        if (room.slots != null) {
            hostSlots.addAll(room.slots);
        }
        SlotEntity host = new SlotEntity();
        host.slot_number = "0";
        SlotUserEntity hostUser = new SlotUserEntity();
        hostUser.guid = UserUtils.getGuid(this);
        host.user = hostUser;
        hostSlots.add(0, host);
        if (giftDialog != null) {
            giftDialog.updateHostList(hostSlots);
        }
    }

    /**
     * Reloads the slot list from the server, used after RTM reconnects. The result bypasses the
     * version check, and if this user was seated before but is not in the new list, the audio slot
     * is left and the mic and hands state reset.
     */
    private void refreshSlotsDetail() {
        addSubscriber(roomApi.getSlotsDetail(room.channel_id), new HttpSubscriber<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onFail(String error) {
                LogUtils.e("Slots detail:" + error);
            }

            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> baseEntry) {
                if (baseEntry.data == null) {
                    return;
                }
                int mySlotOld = getMySlotIndex();
                room.slots = baseEntry.data.slots;
                agoraService.slotsDetail = baseEntry.data;
                applySlotsDetail(baseEntry.data);
                int mySlotNew = getMySlotIndex();

                if (mySlotNew == -1 && mySlotOld >= 0) {
                    agoraService.leaveAudioSlot();
                    room.is_apply_cohost = 0;
                    refreshHandsIcon();
                    setMicIcon(false);
                }
            }
        });

    }

    /**
     * Leaves the user's current seat by number; when not seated the number is -1.
     */
    private void leaveSlot(String from) {
        int index = getMySlotNumber();
        if (room != null) {
            presenter.leaveSlot(channelId, index, false);
        }
    }

    /**
     * Returns this user's seat as a 0-based index from the 1-based slot_number: "3" gives 2.
     * Returns -1 when not seated or the number is empty.
     */
    private int getMySlotIndex() {
        if (agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null) {
            for (SlotEntity entity : agoraService.slotsDetail.slots) {
                if (entity.user != null && entity.user.guid != null && entity.user.guid.equals(UserUtils.getUserInfo(this).guid)) {
                    if (!TextUtils.isEmpty(entity.slot_number)) {
                        return Integer.parseInt(entity.slot_number) - 1;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Same search as getMySlotIndex but returns the 1-based number itself: "3" gives 3.
     */
    private int getMySlotNumber() {
        if (agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null) {
            for (SlotEntity entity : agoraService.slotsDetail.slots) {
                if (entity.user != null && entity.user.guid != null && entity.user.guid.equals(UserUtils.getUserInfo(this).guid)) {
                    if (!TextUtils.isEmpty(entity.slot_number)) {
                        return Integer.parseInt(entity.slot_number);
                    }
                }
            }
        }

        return -1;
    }

    /**
     * 0-based seat index for a uid, or -1 when no seated user has that uid.
     */
    private int findSlotIndexByUid(List<SlotEntity> slots, int uid) {
        if (slots != null) {
            for (SlotEntity slot : slots) {
                if (slot.user != null && slot.user.guid != null && slot.user.uid == uid && !TextUtils.isEmpty(slot.slot_number)) {
                    return Integer.parseInt(slot.slot_number) - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Searches only slotList, the seats muted locally, so a null result means this guid is not
     * muted locally.
     */
    private SlotEntity findSlotByGuid(String guid) {
        if (slotList != null) {
            for (SlotEntity slot : slotList) {
                if (slot.user != null && slot.user.guid.equals(guid)) {
                    return slot;
                }
            }
        }
        return null;
    }

    /**
     * Shows a single non-cancelable dialog: Quit leaves the live, Wait just closes it.
     */
    private void showNetworkError() {
        if (networkDialog == null && !isFinishing()) {
            TimeUtils.currentSeconds();
            networkDialog = new NetWorkSelectDialog(this).setContentTitle(getString(R.string.starting_live_error)).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    networkDialog = null;
                    presenter.leaveLive(channelId, false);
                    finishLive();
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

    //slot的mute消息
    public void applyMuteState(SlotsDetailEntity mlist, boolean mute, boolean video) {
        // Applies a host mute to the local stream, then mutes again if the user's seat says they
        // muted themselves: mute false with mute_by_self 1 still ends muted.
        agoraService.muteLocalAudioStream(mute);
        if (!isFinishing()) {
            int index = getMySlotIndex();

            if (index != -1 && mlist.slots != null && mlist.slots.size() > index && mlist.slots.get(index).user.mute_by_self == 1) {//用户自己静音
                agoraService.muteLocalAudioStream(true);
            }
            applySlotsDetail(mlist);
        }
    }

    /**
     * Copies the emoji content and optional value onto the sender's seat in the stored detail and
     * redraws the grid.
     */
    private void updateSlotUserInfo(ChatTxtEntity message) {
        if (agoraService != null && agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null) {
            for (SlotEntity slot : agoraService.slotsDetail.slots) {
                if (slot.user != null && slot.user.guid.equals(message.guid)) {
                    slot.user.emjioId = message.content;
                    if (message.value != null) {
                        slot.user.value = message.value;
                    }
                }
            }

            liveSlotLayout.replaceAllData(agoraService.slotsDetail.slots, room.live_type);
        }
    }

    /**
     * Binds a room to the screen in order. Header and lists come first, because the adapters must
     * exist before audience and chat data arrive. The slot detail starts at version 0 so any push
     * replaces it; then songs, audience, a stale-seat check, background, role UI, the RTC join,
     * room recording, music restore, wheel and box, mic buttons, status subscription and the chat
     * room join.
     */
    public void bindLiveEntity(BroadCastJoinEntity res) {
        if (res != null) {
            MediaPicker.preload(this);
            // Resize mode makes the layout shrink when the keyboard opens, which the keyboard and
            // layout listeners depend on.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            room = res;
            roomName.setText(res.title);
            roomId.setText(String.format("ID:%s", String.valueOf(res.channel_id)));
            roomImg.setImageUri(res.cover_image);
            channelId = room.channel_id;
            inputLayoutShow.setVisibility(View.VISIBLE);
            if (room.golds != null) {
                try {
                    tvViews.setText(ScreenUtils.formatNumber(Double.valueOf(room.golds).floatValue()));
                } catch (NumberFormatException ex) {
                }
            }

            initAudienceList();
            initChatList();

            SlotsDetailEntity mSlotsDetail = new SlotsDetailEntity();
            mSlotsDetail.version = 0;
            mSlotsDetail.slots = res.slots;
            agoraService.slotsDetail = mSlotsDetail;
            applySlotsDetail(mSlotsDetail);

            songs = LocalSongUtils.getLocalSongs(this);

            //列表
            updateAudience(res.audience_count, res.audience);

            // On a fresh entry a seat still held by this user is given up; restored rooms keep it.
            if (!isFromSmallWindow()) {
                checkSelfSlot();
            }

            if (!TextUtils.isEmpty(room.bg)) {
                bgActivity.setImageUri(room.bg);
            }


            refreshHostUi();
            refreshHandsIcon();
            // A restored room (type 4) is already in the audio channel and chat room, so both
            // joins are skipped.
            if (roomType != 4) {
                agoraService.joinChannel(room.channel_key, room.channel_id);
            }

            chatAdapter.setHost(isHost());

            if (!isAdminOrOwner()) {
                RoomShareUtils.recordRoom(this, room.title, room.cover_image, room.channel_id);

            }

            // Restores the music bar and, if music was playing, resumes the progress display.
            if (musicLayout != null) {
                musicLayout.setVisibility(isShowMusic ? View.VISIBLE : View.GONE);
                if (isMusicPlaying) {
                    if (musicHandler != null)
                        musicHandler.postDelayed(progressRunnable, 1000);
                }
            }


            refreshWheelAndBox();

            if (!isOnMic(userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            }

            if (liveSlotLayout != null && room.slots != null && !isMinimized) {
                subscribeSlotStatus(room.slots);
            }

            if (roomType != 4) {
                joinRongChatRoom();
            }
        } else {
            ToastUtils.showShort("Data Error !");
            finishActivity();
        }
    }

    private void refreshWheelAndBox() {
        if (room != null) {
            wheelLayout.setVisibility(room.wheel_status == 1 ? View.VISIBLE : View.GONE);
            box_layout.setVisibility(room.treasury_bag_id <= 0 ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(room.treasury_bag_img)) {
                boxImg.setImageUri(room.treasury_bag_img);
            }
        }
    }

    /**
     * Subscribes to online status for seated users not already subscribed. It needs the RTM client
     * and a joined channel; before that nothing is subscribed.
     */
    private void subscribeSlotStatus(List<SlotEntity> slots) {
        pendingPeers = new HashSet<>();
        if (agoraService.mRtmClient == null || !joinedRtm || slots == null) return;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).user == null) continue;
            if (subscribedPeers.contains(slots.get(i).user.guid)) continue;
            pendingPeers.add(slots.get(i).user.guid);
        }
        subscribeOnline(pendingPeers);
    }

    /**
     * Empty or null sets send nothing; guids join subscribedPeers only after RTM confirms.
     */
    private void subscribeOnline(Set<String> peers) {
        if (peers != null && peers.size() != 0) {
            agoraService.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    subscribedPeers.addAll(peers);
                    LogUtils.e("Subscribe peer online state success.");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("ErrorInfo:" + errorInfo.toString());
                }
            });
        }
    }


    /**
     * Leaves a seat whose uid matches this user, so re-entering does not keep a seat from an
     * earlier session.
     */
    private void checkSelfSlot() {
        if (agoraService.slotsDetail != null && agoraService.slotsDetail.slots != null && !agoraService.slotsDetail.slots.isEmpty()) {
            UserInfoEntity userInfoEntity = userInfo;
            if (userInfoEntity != null) {
                for (SlotEntity member : agoraService.slotsDetail.slots) {
                    if (member.user != null && userInfoEntity.id == member.user.uid) {
                        leaveSlot(userInfoEntity.guid);
                        return;
                    }
                }
            }
        }
    }

    private boolean isFromSmallWindow() {
        return roomType == 4;
    }

    /**
     * Restores a minimized room from the service: room, listeners and music state first, then
     * binding, then the stored chat rows with welcome rows rewritten to the current text, scrolled
     * to the end.
     */
    private void loadLiveState() {
        if (agoraService != null) {
            room = agoraService.getLiveEntity();
            if (room == null) {
                return;
            }
            agoraService.setRtmListener(this);
            agoraService.setLiveListener(this);
            isShowMusic = agoraService.isShowMusic();
            isMusicPlaying = agoraService.isPlayMusic();
            currentSongIndex = agoraService.getCurrentIndex();
            currentSong = agoraService.getCurrentSong();
            songs = agoraService.getAllSongs();

            bindLiveEntity(room);
            if (agoraService.getComments() != null) {
                List<ChatTxtEntity> comments = agoraService.getComments();
                for (ChatTxtEntity entity : comments) {
                    if (entity.type == 1002) {
                        if (TextUtils.isEmpty(room.welcome_msg)) {
                            entity.content = getString(R.string.welcom_tv);
                        } else {
                            entity.content = room.welcome_msg;
                        }
                    }
                }
                chatAdapter.replaceAll(comments);
                if (chatRv != null) {
                    chatRv.post(() -> {
                        if (!isFinishing())
                            chatRv.smoothScrollToPosition(chatRv.getAdapter().getItemCount() - 1);
                    });

                }
            }
        }
    }

    //混音播放
    @Override
    public void onAudioMixingStateChanged(int state, int errId) {
        super.onAudioMixingStateChanged(state, errId);

        // 710 marks playing, updates an open panel and starts the progress display. 713 advances
        // when the bar is on: with 3 songs index 2 wraps to 0, then mixing starts again. 711 marks
        // not playing.
        if (state == 710) {
            //playing
            isMusicPlaying = true;
            if (songs.size() > 0) {
                if (musicPanelDialog != null) {
                    runOnUiThread(() -> {
                        musicPanelDialog.updateDialog(currentSong, songs);
                        musicPanelDialog.isPlaying(true);
                    });
                }
            }

            scheduleProgress();
        } else if (state == 713) {
            isMusicPlaying = false;
            if (isShowMusic) {

                if (currentSongIndex + 1 < songs.size()) {
                    currentSongIndex++;
                } else {
                    currentSongIndex = 0;
                }

                if (musicPanelDialog != null)
                    musicPanelDialog.isPlaying(false);
                currentSong = songs.get(currentSongIndex);
                agoraService.getEngine().startAudioMixing(currentSong.path, false, false, 1);


                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
            }
        } else if (state == 711) {
            if (musicPanelDialog != null) {
                musicPanelDialog.isPlaying(false);
            }

            isMusicPlaying = false;
        }
    }

    /**
     * Handles volume reports on the UI thread; unknown speakers are muted first, and that step
     * also replaces the local uid 0 used by the wave update.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (room != null) {
            runOnUiThread(() -> {
                muteUnknownSpeakers(speakers);
                updateSpeakingWaves(speakers);
            });
        }
    }

    /**
     * Starts the progress display one second from now.
     */
    private void scheduleProgress() throws IllegalStateException {
        if (musicHandler != null)
            musicHandler.postDelayed(progressRunnable, 1000);
    }

    /**
     * Needs music permission (request 104); the panel is rebuilt with the current song and play
     * state.
     */
    @OnClick(2131297649)
    public void onClickMusic() {
        if (hasPermission(PermissionConstants.MUSIC_PERMISSIONS, 104)) {
            if (musicPanelDialog != null) {
                musicPanelDialog.dismiss();
                musicPanelDialog = null;
            }
            musicPanelDialog = new MusicPanelDialog(this);
            musicPanelDialog.setData(currentSongIndex, songs);
            musicPanelDialog.isPlaying(isMusicPlaying);
            musicPanelDialog.setListener(this);
            musicPanelDialog.showDialog();
        }

    }

    /**
     * Plays a song picked from the song list; its index is its position in the new list, or -1 if
     * it is not there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(SongSelectedEvent event) {
        SongEntity song = event.song;
        if (song == null) return;
        currentSong = song;

        currentSongIndex = event.songs.indexOf(song);
        songs = event.songs;
        agoraService.getEngine().startAudioMixing(currentSong.path, false, false, 1);
        scheduleProgress();
    }

    /**
     * Runs a music panel action; values of 0 or less are ignored.
     */
    private void handleMusicAction(int action, SongEntity entity) {
        if (action <= 0)
            return;

        currentSong = entity;
        switch (action) {
            case 1://上一首
                if (musicHandler != null)
                    musicHandler.removeCallbacks(progressRunnable);

                // Previous stops at the first song instead of wrapping: index 0 stays 0.
                if (currentSongIndex > 0) {
                    currentSongIndex = currentSongIndex - 1;
                } else {
                    currentSongIndex = 0;
                }
                currentSong = songs.get(currentSongIndex);
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                if (agoraService != null) {
                    agoraService.getEngine().startAudioMixing(currentSong.path, false, false, 1);
                }
                scheduleProgress();
                break;
            case 2://播放暂停
                if (agoraService != null) {
                    // Resumes a paused song, or starts the given one when not paused.
                    if (isMusicPaused) {
                        agoraService.getEngine().resumeAudioMixing();
                        isMusicPaused = false;
                    } else if (entity != null) {
                        agoraService.getEngine().startAudioMixing(currentSong.path, false, false, 1);
                    }

                    if (musicPanelDialog != null) {
                        musicPanelDialog.updateDialog(currentSong, songs);
                    }
                    scheduleProgress();
                }
                break;
            case 3://下一首
                if (musicHandler != null)
                    musicHandler.removeCallbacks(progressRunnable);

                // Next wraps: with 4 songs index 3 becomes 0.
                if (currentSongIndex + 1 < songs.size()) {
                    currentSongIndex++;
                } else {
                    currentSongIndex = 0;
                }

                currentSong = songs.get(currentSongIndex);
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                if (agoraService != null) {
                    agoraService.getEngine().startAudioMixing(currentSong.path, false, false, 1);
                }
                scheduleProgress();
                break;
            case 4://暂停
                if (agoraService != null) {
                    // Pausing also stops the progress display, so a resume must schedule it again.
                    isMusicPaused = true;
                    agoraService.getEngine().pauseAudioMixing();

                    if (musicHandler != null)
                        musicHandler.removeCallbacks(progressRunnable);
                }

                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                break;
            case 5://关闭
                if (agoraService != null) {
                    // Closing turns off the bar and clears the paused flag, so a later play starts
                    // fresh.
                    isShowMusic = false;
                    isMusicPaused = false;
                    musicLayout.setVisibility(View.GONE);
                    agoraService.getEngine().stopAudioMixing();
                    if (musicHandler != null)
                        musicHandler.removeCallbacks(progressRunnable);
                }

                break;
            case 6://list
                Bundle bundle = new Bundle();
                bundle.putSerializable("current", currentSong);
                startActivity(SongListActivity.class, bundle);
                break;

        }
    }

    /**
     * With the keyboard shown the chat box sits below the top bar and the tap strip hides; when it
     * closes the chat box returns below the seats, the typing bar hides and the list scrolls to
     * its last row.
     */
    @Override
    public void onKeyboardChanged(boolean isShow, int keyboardHeight) {
        inputLayoutShow.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            if (chatAdapter != null && chatAdapter.getItemCount() > 0) {
                chatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
            }
            inputLayout.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams para2 = (RelativeLayout.LayoutParams) chatLayout.getLayoutParams();
            para2.addRule(RelativeLayout.BELOW, R.id.llayout_slot);
        } else {
            RelativeLayout.LayoutParams para2 = (RelativeLayout.LayoutParams) chatLayout.getLayoutParams();
            para2.addRule(RelativeLayout.BELOW, R.id.layout_top);
        }
    }

    /**
     * Seeks within the song, only while the panel is open: a paused song resumes, a stopped one
     * starts the given song first, then the position is set and shown.
     */
    @Override
    public void changeProgress(SongEntity song, int value) {
        if (agoraService != null) {
            if (musicPanelDialog == null) return;

            if (isMusicPaused) {
                agoraService.getEngine().resumeAudioMixing();
                isMusicPaused = false;
            } else {
                if (!isMusicPlaying && song != null) {
                    currentSongIndex = songs.indexOf(song);
                    currentSong = song;
                    agoraService.getEngine().startAudioMixing(song.path, false, false, 1);
                    scheduleProgress();
                }
            }

            agoraService.getEngine().setAudioMixingPosition(value);
            if (musicPanelDialog != null)
                musicPanelDialog.updateTime(value);
        }
    }

    /**
     * Sets this user's own seat state and redraws the grid; nothing happens unless the user is
     * seated.
     */
    private void setPeerOnlineState(int state) {
        if (getMySlotIndex() == -1 || room == null || room.slots == null)
            return;

        for (SlotEntity entity : room.slots) {
            if (entity.user != null && entity.user.guid.equals(UserUtils.getGuid(this))) {
                entity.user.peerOnlineState = state;
                liveSlotLayout.replaceAllData(agoraService.slotsDetail.slots, room.live_type);
                return;
            }
        }
    }

    /**
     * Shows the signal error dialog on the UI thread, skipping it if the screen is finishing.
     */
    @Override
    protected void showSignalLoginError() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                signalDialog = new SelectDialog(this).setSignalBtn().setContentTitle(R.string.signal_login_error).setListener(new SignalLoginClickListener(this));
                if (!isFinishing())
                    signalDialog.showDialog();
            }
        });

    }

    /**
     * Starts the audio engine for this room before joining; skipped when finishing or without the
     * service.
     */
    private void initEngine() {
        if (!isFinishing() && agoraService != null)
            agoraService.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * Handles the photo picked for request 11111: only the first path is uploaded, and only by
     * hosts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111 && data != null) {
            List<MediaEntity> media = MediaPicker.obtainMediaResults(data);
            if (media != null && media.size() > 0) {
                String imagePath = media.get(0).getPath();
                List<String> images = new ArrayList<>();
                images.clear();
                images.add(imagePath);
                if (isHost()) {
                    presenter.uploadImages(this, images, room.channel_id);
                } else {
                    ToastUtils.showShort("Sorry, only Admins can send photos.");
                }
            }
        }
    }

    // Mutes speakers that are not seated on any slot
    private void muteUnknownSpeakers(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Each reported speaker not on any seat is recorded in speakingUids once, tracked, and
        // muted locally. The local uid 0 is first rewritten to the user's id, so a user who is not
        // seated is checked the same way.
        if (liveSlotLayout == null || isFinishing())
            return;

        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty()) return;
        if (agoraService == null) return;
        for (int i = 0; i < speakers.length; i++) {
            if (speakers[i].uid == 0) {
                speakers[i].uid = userInfo.id;
            }
            int index = findSlotIndexByUid(slots, speakers[i].uid);
            if (index == -1) {
                LogUtils.e("indexUid:" + index);
                if (!speakingUids.contains(String.valueOf(speakers[i].uid)))
                    speakingUids.add(String.valueOf(speakers[i].uid));
                AnalyticsUtils2.trackUnknownSpeaker(String.valueOf(speakers[i].uid), room.channel_id);
                agoraService.getEngine().muteRemoteAudioStream(speakers[i].uid, true);
            }
        }

    }

}
