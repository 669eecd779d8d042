/*
 * Drives a voice room for game matching: it joins an Agora RTC audio channel and an RTM signalling
 * channel, shows seat slots, chat, audience, gifts, a lucky wheel and background music, and lets
 * the owner publish a game room code and toggle auto matching. The "type" extra picks the entry
 * path: 0 binds a passed or fetched room, 4 resumes state held by agoraManager, and any other
 * value closes the screen. bindLiveData stores liveEntity and joins RTC, and channelJoinSuccess
 * then starts the RTM login and join chain. RTM ops, presenter callbacks and EventBus events all
 * mutate liveEntity and agoraManager.slotsDetail, and applySlotsDetail merges each slot snapshot
 * and redraws the seats.
 */
package com.melrinex.phtt.frame.match;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.ShareStoryContent;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import android.graphics.Bitmap;
import com.facebook.share.widget.ShareDialog;
import app.adapter.AudienceAdapter;
import adapter.ChatMessageAdapter;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.frame.MyApp;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import config.AppSettings;
import permission.PermissionCodes;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.SendBagEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WheelEntity;
import app.model.AvatarChangedEvent;
import app.model.ChatClickEvent;
import app.model.GiftPlayEvent;
import app.model.ImageMessageSentEvent;
import app.model.JoinAnimEvent;
import app.model.KickSlotEvent;
import app.model.LiveFollowEvent;
import app.model.LiveStateChangedEvent;
import app.model.LiveStopEvent;
import app.model.MatchResultEvent;
import app.model.MuteSlotEvent;
import app.model.NewMessageEvent;
import app.model.OnlineStateEvent;
import app.model.PrizeEvent;
import app.model.RtmStateEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotClickEvent;
import app.model.MusicPlayEvent;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import app.livestream.LiveStreamPresenter;
import app.channel.api.GiftRoomView;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import app.api.RemoteApi;
import app.channel.api.ChannelApi;
import com.melrinex.phtt.frame.myroom.ChatListActivity;
import com.melrinex.phtt.frame.myroom.MineManageActivity;
import com.melrinex.phtt.frame.myroom.SongListActivity;
import com.melrinex.phtt.utils.AnalyticsUtils2;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.SongLoader;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.ChatRoomRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.slot.LiveSlotLayout;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.MyCustomLayoutManager;
import com.melrinex.phtt.views.dialog.AudienceListDialog;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.AudioMicDialog;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CloseMyRoomDialog;
import com.melrinex.phtt.views.dialog.CopyToast;
import com.melrinex.phtt.views.dialog.EditRoomInfoDialog;
import com.melrinex.phtt.views.dialog.EmojigBottomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.HIstoryRaffleWinDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.MineAudioMoreDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialog.ShowBillBroadDialog;
import com.melrinex.phtt.views.dialog.StartWheelDialog;
import com.melrinex.phtt.views.dialog.TicketBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.UploadCodeDialog;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.mediapick.MediaPicker;
import com.melrinex.phtt.views.mediapick.entity.MediaEntity;
import com.ganhigh.melrinex.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements
        GiftRoomView,
        SoftKeyboardHelper.KeyboardListener, RoomEventListener, MusicPanelDialog.ItemListener {
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvag;
    @BindView(R.id.recycler_chat)
    ChatRoomRecyclerView chatRv;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.host_id)
    TextView roomId;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.img_im)
    ImageView imImg;
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.linear_audience)
    LinearLayout topaudience;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.btn_tap_cap)
    LinearLayout btnTapLay;
    @BindView(R.id.lobby_btn)
    TextView lobbyBtn;
    @BindView(R.id.task_btn)
    TextView taskBtn;
    @BindView(R.id.discussion_btn)
    TextView discussionBtn;
    @BindView(R.id.dead_btn)
    TextView deadBtn;
    @BindView(R.id.tip_tv)
    TextView tipVp;
    @BindView(R.id.fill_img)
    ImageView fillImg;
    @BindView(R.id.llayout_chat)
    LinearLayout chatLayout;
    @BindView(R.id.llayout_slot)
    LiveSlotLayout liveSlotLayout;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.bg_activity)
    FrescoImageView bgActivity;
    @BindView(R.id.btn_edit)
    ImageView imgEdit;
    @BindView(R.id.img_visitor_share)
    ImageView imgVisitorShare;
    @BindView(R.id.audience_recycler)
    RecyclerView audienceRv;
    @BindView(R.id.audience_num)
    TextView audienceTv;
    @BindView(R.id.views_lay)
    LinearLayout viewsLay;
    @BindView(R.id.num_lay)
    LinearLayout audienceNum;
    @BindView(R.id.wheel_layout)
    LinearLayout wheelLayout;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.billbroad_tv)
    TextView billbroadTv;
    @BindView(R.id.img_input_code)
    ImageView imgCode;
    @BindView(R.id.layout_code_show)
    LinearLayout layCode;
    @BindView(R.id.tv_code_show)
    TextView tvCode;
    @BindView(R.id.tv_server)
    TextView tvServer;
    @BindView(R.id.music_layout)
    LinearLayout musicLayout;
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.fill_layout)
    LinearLayout fillLayout;
    @BindView(com.ganhigh.melrinex.R.id.start_layout)
    LinearLayout startGame;

    /**
     * Read from the "type" extra in initViews. checkPermissionAndInit joins fresh for 0, resumes
     * from agoraManager for 4 and closes the screen for any other value; isOwnerMode also counts 1
     * as owner and isHostMode means exactly 4. A missing extra or null extras bundle leaves it at
     * 0.
     */
    private int joinType;
    /**
     * Taken from the "PAKEAGE_NAME" extra. bindLiveData saves it through UserPrefs.savePackageName
     * when it is non-null, and each leave path in closeLiveClick overwrites the saved value with
     * an empty string.
     */
    private String gamePackageName;
    /**
     * Reports keyboard show and hide to onKeyboardStateChanged; it is released in onDestroy.
     */
    private SoftKeyboardHelper keyboardHelper;
    private Gson gson;
    /**
     * Counts join announcements sent by onConnected. Because onConnected only sends while this is
     * 0, the announcement goes out at most once per activity instance, however many times the RTM
     * join succeeds.
     */
    private int joinMsgCount = 0;
    private Bundle extras;
    /**
     * Seconds timestamp of the last lucky number sent. 0 means none has been sent yet, which skips
     * the 5 second throttle in onFunCenterItemClick; the same value is handed to
     * BottomFunCenterDialog.
     */
    private long luckyNumberTime = 0L;
    /**
     * Seconds timestamp of the last successful auto-match toggle, set in toggleGameMatch.
     * onFillLayout refuses another toggle while fewer than 6 seconds have passed; 0 disables the
     * check.
     */
    private long matchClickTime = 0L;
    /**
     * Room state shared by almost every method. bindLiveData or refreshLiveEntity sets it, and RTM
     * ops, presenter callbacks and EventBus events change its fields in place. Many methods read
     * it without a null check, so they are only reached safely once a room has been bound.
     */
    public BroadCastJoinEntity liveEntity;
    private ChatMessageAdapter chatAdapter;
    private AudienceAdapter audienceAdapter;
    /**
     * client_message_id values of op 510 events already handled, used to drop repeated deliveries.
     * The list only grows for the life of the activity.
     */
    private List<String> messageIds;
    /**
     * Gift receivers rebuilt by updateHostListData: a synthetic slot "0" for the local user,
     * followed by every room slot.
     */
    private List<SlotEntity> hostList;
    private List<IdolToolsEntity> idolTools;
    /**
     * Slots the local user silenced one at a time from the user card (position 7).
     * applySlotsDetail re-marks their mute_status on every new snapshot, onMuteClick re-mutes them
     * when the speaker mute is lifted, and op 10010 removes a user who left their seat.
     */
    private List<SlotEntity> mutedSlots;
    /**
     * Stringified RTC uids heard in volume reports but not seated on any slot. updateSpeakingSlots
     * adds them, and applySlotsDetail removes a uid again once it appears on an unmuted slot.
     */
    private List<String> speakersNoSlot = new ArrayList<>();
    /**
     * guids whose RTM online-status subscription has succeeded. unsubscribeExitedSlot removes
     * single entries and onDestroy unsubscribes the whole set.
     */
    private Set<String> subscribedPeers = new HashSet<>();
    /**
     * Scratch set that subscribeSlotPeers clears and refills with slot guids not yet subscribed
     * before passing it to subscribePeers.
     */
    private Set<String> pendingPeers = new HashSet<>();
    /**
     * guids currently reported online by onlineStateChange; applySlotsDetail and updatePeerStates
     * turn membership into peerOnlineState 2.
     */
    private List<String> onlinePeers = new ArrayList<>();
    /**
     * rtmLoggedIn caches the app-wide login state, autoScroll follows the chat scroll direction,
     * rtmJoined becomes true after joinRtmChannel succeeds, and isSmallWindow is set by
     * smallWindowClick so onDestroy leaves the Agora service running.
     */
    private boolean rtmLoggedIn, autoScroll, rtmJoined, isSmallWindow;
    /**
     * Retry counters for RTM login, RTM join and slot refresh. Each is pre-incremented and
     * compared with 10, so at most 9 retries run before giving up.
     */
    private int rtmLoginRetryCount;
    private int rtmJoinRetryCount;
    private int slotRefreshRetryCount;
    /**
     * Wall-clock time at initViews. handleRtmEvent ignores slot requests (types 3 to 5) that
     * arrive within 3000 ms of entering.
     */
    private long enterTime;
    /**
     * Kept so the same invitation dialog is not stacked twice: op 10017 only builds inviteDialog
     * while it is null, and event type 9 builds inviteGuestDialog once and shows it again later.
     */
    private SelectDialog inviteDialog, inviteGuestDialog;
    private GiftBottomMyRoomDialog giftDialog;
    private BranchBottomDialog branchDialog;
    private ShareTimeLineDialog shareTimeLineDialog;
    ShareDialog shareDialog;
    private SVGAParser svgaParser;
    /**
     * Channel of this room, set from the "channel" extra and overwritten by showGiftBroadcast and
     * bindLiveData. Incoming events and slot callbacks are compared with it to ignore other rooms.
     */
    String channelId;
    /**
     * Whether mixing is currently playing, set from onAudioMixingStateChanged and decides in
     * changeProgress whether a seek must first start a track.
     */
    private boolean isPlayMusic;
    /**
     * Makes showGiftEmpty show the network error dialog only the first time it is called.
     */
    private boolean networkErrorShown;
    private MusicPanelDialog musicPanelDialog;
    private LuckyWheelDialog luckyWheelDialog;
    /**
     * Playlist state: songs is the list, currentIndex points into it and currentSong is the track
     * last started. smallWindowClick hands all three to agoraManager, and refreshLiveEntity reads
     * them back on resume.
     */
    private SongEntity currentSong;
    private List<SongEntity> songs;
    private int currentIndex = 0;
    private NetWorkSelectDialog networkDialog = null;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity; only musicProgressRunnable is posted to it.
     */
    private Handler musicHandler = new Handler();
    private ChannelApi liveModel;
    /**
     * isShowMusic controls whether the music bar is shown; isMusicPaused makes the next play or
     * seek resume mixing instead of restarting the track.
     */
    private boolean isShowMusic, isMusicPaused;
    /**
     * Polls the mixing position once a second and pushes it to the music panel. It reposts itself
     * until the activity is finishing, and pause, stop and onDestroy remove it with
     * removeCallbacks.
     */
    private Runnable musicProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                // Read on the handler's thread, then handed to the UI thread for the dialog
                // update.
                final int position = AgoraManagerService.getInstance().getEngine().getAudioMixingCurrentPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (musicPanelDialog != null)
                            musicPanelDialog.updateTime(position);
                    }
                });
                // Reposting only inside the isFinishing check ends the loop by itself once the
                // screen is closing.
                musicHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Single countdown for the open wheel round. startWheelCountdown only creates a timer while
     * this is null, so every path that ends or spins a round cancels it and sets it back to null.
     */
    private CountDownTimer wheelTimer;
    private AudienceListDialog audienceListDialog;
    private AudioBottomDialog audioBottomDialog;
    /**
     * Which of the four game-phase tabs is highlighted; onClickMicStatus resets all four and sets
     * exactly one.
     */
    private boolean lobbySelected;
    private boolean taskSelected;
    private boolean discussionSelected;
    private boolean deadSelected;
    TicketBottomMyRoomDialog ticketDialog;

    /**
     * Overridden with an empty body, so no status bar setup from the base class runs for this
     * screen.
     */
    @Override
    public void initStatusBar() {
    }

    /**
     * Builds shared objects, then enters the room through checkPermissionAndInit. The order
     * matters: the lists, gson, extras, agoraManager and channel fields must exist first, because
     * the type 4 path binds room data at once and reads all of them.
     */
    @Override
    public void initViews() {
        super.initViews();
        // Read by op 10017, which only handles invitations while this flag is set.
        AgoraManagerService.isWorking = true;
        liveModel = new ChannelApi();
        // Registers the @Subscribe methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        keyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        keyboardHelper.setListener(this);
        messageIds = new ArrayList<>();
        hostList = new ArrayList<>();
        idolTools = new ArrayList<>();
        mutedSlots = new ArrayList<>();
        agoraManager = MyApp.getInstance().getAgoraService();
        enterTime = System.currentTimeMillis();
        gson = new Gson();
        // Extras can be null; joinType then stays 0 and gamePackageName stays null.
        extras = getIntent().getExtras();
        if (extras != null) {
            joinType = extras.getInt("type");
            gamePackageName = extras.getString("PAKEAGE_NAME");
        }
        topaudience.setVisibility(View.GONE);
        // Starts room entry. When permission is not yet granted, onPermissionResult calls it again
        // for request code 112.
        checkPermissionAndInit();
        svgaParser = new SVGAParser(this);
        if (svgaImageView != null) {
            // Each gift animation plays once and clears its last frame when it stops, so the
            // full-screen layer is empty between gifts.
            svgaImageView.setLoops(1);
            svgaImageView.setClearsAfterStop(true);
        }
        if (joinSvag != null) {
            joinSvag.setLoops(1);
            joinSvag.setClearsAfterStop(true);
        }
        // When the chat list's bottom moves up by more than 200 px (keyboard opened), jump to the
        // newest message; when it moves down by more than 200 px (keyboard closed) and music is
        // on, restore the music bar. Example: oldBottom 1800 and bottom 1000 give 800, so it
        // scrolls. Zero bottoms are skipped so the first layout pass does nothing.
        chatRv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > 200) {
                if (chatAdapter != null) {
                    chatRv.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > 200 && isShowMusic) {
                musicLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_audio;
    }

    /**
     * Requests LIVE_PERMISSION with code 112. With permission, type 0 creates the RTC engine and
     * binds either the "item" entity or, when none was passed, the result of presenter.joinLive,
     * which returns through showGiftBroadcast. Type 4 resumes from agoraManager only if it exists.
     * Without permission only the input bar is hidden, and the code 112 result brings control back
     * here.
     */
    private void checkPermissionAndInit() {
        if (checkPermissions(PermissionCodes.LIVE_PERMISSION, 112)) {
            // The input bar stays hidden until bindLiveData shows it, so nothing can be typed
            // before a room is bound.
            inputLayoutShow.setVisibility(View.GONE);
            if (joinType == 0) {
                // Only the fresh-join path creates the engine; bindLiveData later calls
                // joinChannel for every type except 4.
                initEngine();
                channelId = getIntent().getStringExtra("channel");
                BroadCastJoinEntity joinEntity = null;
                if (extras != null) {
                    joinEntity = (BroadCastJoinEntity) extras.getSerializable("item");
                }
                if (joinEntity != null) {
                    showGiftBroadcast(joinEntity);
                } else {
                    // The joined room comes back through showGiftBroadcast, which sets channelId
                    // and calls bindLiveData.
                    presenter.joinLive(channelId);
                }
            } else if (joinType == 4) {
                if (agoraManager != null) {
                    refreshLiveEntity();
                }
            } else {
                finishActivity();
            }
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    /**
     * Resumes a room kept alive by agoraManager, for example after the floating window. It points
     * RTM and live callbacks back at this activity, restores the music state saved by
     * smallWindowClick, binds the room and then replays the saved chat comments.
     */
    private void refreshLiveEntity() {
        if (agoraManager != null) {
            liveEntity = agoraManager.getLiveEntity();
            // Without a stored entity nothing is bound and the screen stays as initViews left it.
            if (liveEntity == null) return;
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            isShowMusic = agoraManager.isShowMusic();
            isPlayMusic = agoraManager.isPlayMusic();
            currentIndex = agoraManager.getCurrentIndex();
            currentSong = agoraManager.getCurrentSong();
            songs = agoraManager.getAllSongs();
            bindLiveData(liveEntity);
            if (agoraManager.getComments() != null) {
                for (ChatTxtEntity chatTxtEntity : agoraManager.getComments()) {
                    // Type 1002 entries are the welcome line created in joinRtmChannel; they are
                    // rewritten with the room's current welcome_msg before being shown again.
                    if (chatTxtEntity.type == 1002) {
                        chatTxtEntity.content = liveEntity.welcome_msg;
                    }
                }
                // chatAdapter exists here because bindLiveData has just run initChatList; clearing
                // first stops the saved comments from being added twice.
                chatAdapter.clear(); chatAdapter.addAll(agoraManager.getComments());
                if (chatRv != null) {
                    // Posting waits until the list has laid out the new items, so the scroll
                    // reaches the last one.
                    chatRv.post(new Runnable() {
                        @Override
                        public void run() {
                            chatRv.smoothScrollToPosition(chatRv.getAdapter().getItemCount() - 1);
                        }
                    });
                }
            }
        }
    }

    /**
     * If the signed-in user already sits on a slot in the manager's last snapshot, calls
     * joinAudioSlot once for the first match. Slots are matched on the numeric userInfo.id against
     * slot.user.uid, not on guid. Null slots, an empty list or no userInfo leave things unchanged.
     */
    private void joinSlotIfOnMic() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null) {
            if (agoraManager.slotsDetail.slots.isEmpty()) return;
            if (userInfo == null) return;
            for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                if (slot.user != null && userInfo.id == slot.user.uid) {
                    agoraManager.joinAudioSlot();
                    return;
                }
            }
        }
    }

    /**
     * Lets the owner publish a game room code and server. Dialog result type 1 does nothing here;
     * any other type uploads the code, updates liveEntity and the code bar on success, and then
     * calls onFillLayout, which toggles matching unless the 5 second throttle blocks it.
     */
    @OnClick(R.id.img_input_code)
    public void onClickInput() {
        if (liveEntity == null) return;
        new UploadCodeDialog(this)
                .setListener((type, code, server) -> {
                    if (type != 1) {
                        showLoading("");
                        addSubscriber(liveModel.sendCode(liveEntity.channel_id, code, server), new HttpCallback<HttpResult>() {
                            @Override
                            protected void onSuccess(HttpResult object) {
                                hideLoading();
                                // Updated only after the server accepts, so a failed upload leaves
                                // the old code in place.
                                liveEntity.game_room_code = code;
                                tvCode.setText(code);
                                tvServer.setText(server);
                                imgCode.setVisibility(View.GONE);
                                layCode.setVisibility(View.VISIBLE);
                                onFillLayout();
                            }

                            @Override
                            protected void onFail(String msg) {
                                hideLoading();
                                ToastUtils.showShort(msg);
                            }
                        });
                    }
                })
                .showDialog();
    }

    /**
     * Only the type 0 path calls this; the resume path keeps the engine already running in
     * agoraManager.
     */
    private void initEngine() {
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    /**
     * Horizontal audience strip. Tapping an avatar sends ChatClickEvent code 5, the same route a
     * seat tap takes, which fetches the contact and ends in showGiftContact.
     */
    private void initAudienceList() {
        audienceAdapter = new AudienceAdapter(this);
        audienceAdapter.setItemClickListener(position -> {
            AudienceEntity audienceEntity = (AudienceEntity) audienceAdapter.getItem(position);
            if (audienceEntity != null) {
                onChatClickEvent(new ChatClickEvent(5, audienceEntity.guid));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRv.setLayoutManager(layoutManager);
        audienceRv.setAdapter(audienceAdapter);
    }

    /**
     * Chat list setup. initChatList runs only from bindLiveData, so liveEntity is bound before any
     * item tap can reach the listener below.
     */
    private void initChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        chatRv.setHasFixedSize(true);
        chatRv.setLayoutManager(new MyCustomLayoutManager(this));
        chatRv.setAdapter(chatAdapter);
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any upward scroll turns auto-scroll off and any other scroll turns it back on:
                // dy -12 gives false, dy 0 or 30 gives true. onChatMessage only follows new
                // messages while it is true.
                autoScroll = !(dy <= -1);
            }
        });

        // Passes the tapped item's data to the presenter with the room channel and the
        // "welcome_msg" key.
        chatAdapter.setClickListener((position, data) -> {
            presenter.removeSlotUser(liveEntity.channel_id, "welcome_msg", data);
        });
    }

    /**
     * Rebuilds the admin "more" menu from scratch so repeated role changes do not pile up entries.
     * onMoreClick acts on the returned value, 2 opening room management and 3 sharing; only the
     * Settings entry (id 2) is added to idolTools.
     */
    private void initIdolTools() {
        if (idolTools != null) {
            idolTools.clear();
        }
        IdolToolsEntity musicTool = new IdolToolsEntity(1, "Music", R.drawable.icon_music);
        IdolToolsEntity settingsTool = new IdolToolsEntity(2, "Settings", R.drawable.icon_settings);
        idolTools.add(settingsTool);
        IdolToolsEntity shareTool = new IdolToolsEntity(3, "Share", R.drawable.icon_share_audio);
        IdolToolsEntity soundEffectTool = new IdolToolsEntity(4, "Sound Effect", R.drawable.icon_sound_audio);
    }

    /**
     * RTM work needs a live screen, the manager and a bound room; each RTM step checks this first
     * so late callbacks after closing do nothing.
     */
    private boolean isReadyForRtm() {
        return !isFinishing() && agoraManager != null && liveEntity != null;
    }

    /**
     * If the app-wide RTM client is logged in, joins the room channel right away. Otherwise it
     * posts one RtmLoginRequestEvent unless a login is already running; the result comes back
     * through onRtmLoginSuccessEvent, which calls this again while rtmLoggedIn is false.
     */
    private void loginRtmIfNeeded() {
        if (!isReadyForRtm()) return;
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtmChannel();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
            showToast("Connecting chat server...");
        }
    }

    /**
     * Joins the room's RTM channel. On success it resets the join retry count, seeds the chat with
     * a network line and the welcome line (type 1002), and calls onConnected to send the join
     * announcement. On failure, error code 102 goes through retryLoginOrFail and any other error
     * retries the join directly.
     */
    private void joinRtmChannel() {
        if (!isReadyForRtm()) return;
        // The listener is set again here because smallWindowClick clears it before the screen
        // closes.
        agoraManager.setRtmListener(MatchAudioActivity.this);
        agoraManager.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // A fresh success gives later failures a full retry budget again.
                rtmJoinRetryCount = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(MatchAudioActivity.this, 10));
                if (liveEntity != null) {
                    agoraManager.addComments(buildMessage(1002, liveEntity.welcome_msg));
                }
                onConnected();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                if (errorInfo.getErrorCode() == 102) {
                    retryLoginOrFail();
                } else {
                    retryRtmLogin();
                }
            }
        });
    }

    /**
     * Pre-increments before comparing with 10: the first 9 failures call loginRtmIfNeeded again,
     * and the 10th shows the login error dialog.
     */
    private void retryLoginOrFail() {
        if (isFinishing()) return;
        if (++rtmLoginRetryCount < 10) {
            loginRtmIfNeeded();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Retries only while no join has succeeded. Example: after 9 failed joins the count is 9; the
     * next failure makes it 10 and shows the error dialog instead of retrying.
     */
    private void retryRtmLogin() {
        if (!isFinishing() && !rtmJoined) {
            if (++rtmJoinRetryCount < 10) {
                joinRtmChannel();
            } else {
                showSignalLoginError();
            }
        }
    }

    /**
     * Updates the audience count and avatars. A count of 0 or less leaves the old number on
     * screen, and a null list keeps the old avatars while liveEntity.audience becomes null.
     * Example: 1530 is shown through DisplayUtils.formatCompactInt.
     */
    private void updateAudience(int currentAudience, List<AudienceEntity> mAudiences) {
        if (isFinishing()) return;
        if (currentAudience > 0) {
            audienceTv.setText(DisplayUtils.formatCompactInt(currentAudience));
        }
        liveEntity.audience = mAudiences;
        if (mAudiences != null) {
            audienceAdapter.replaceAll(mAudiences);
        }
    }

    /**
     * Roles 1 and 3 count as admin. It reads liveEntity without a null check, so it needs a bound
     * room.
     */
    private boolean isAdmin() {
        return liveEntity.my_role == 3 || liveEntity.my_role == 1;
    }

    /**
     * True when any slot in liveEntity.slots holds a user with this guid; false before binding. It
     * expects a non-null slots list once liveEntity is set.
     */
    private boolean isUserOnMic(String guid) {
        if (liveEntity == null) return false;
        for (SlotEntity slot : liveEntity.slots) {
            if (slot.user != null && slot.user.guid.equals(guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * RTM callbacks can arrive off the UI thread, so the message is handled on the UI thread, and
     * any exception is printed and dropped so one bad message does not crash the room.
     */
    private void handleRtmImage(String from, String to, String message_id, byte[] content) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleRtmImageMsg(from, to, message_id, content);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * Same handling for text messages: UI thread, finishing check, exceptions printed and dropped.
     */
    private void handleRtmText(String from, String message) {
        runOnUiThread(() -> {
            try {
                if (!isFinishing()) {
                    handleRtmTextMsg(from, message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        });
    }

    /**
     * The JSON envelope arrives in the to argument. Only op 301 (image) is shown; its body is
     * turned back into JSON and parsed as a chat entry that carries imageId.
     */
    private void handleRtmImageMsg(String from, String to, String imageId, byte[] imageByte) {
        Log.i("phtt_rtm", "===IMAGE=" + to);
        ChatRoomMsgEntity model = gson.fromJson(to, ChatRoomMsgEntity.class);
        if (model != null && !isFinishing()) {
            String messageBody = gson.toJson(model.body);
            if (model.op == 301) {
                addImageChatMessage(messageBody, imageId, imageByte);
            }
        }
    }

    /**
     * Central RTM dispatcher. The envelope's op selects the handler, and model.body is turned back
     * into JSON so each case can parse it into its own entity. Cases change liveEntity,
     * agoraManager.slotsDetail and the views, so it must run on the UI thread, which handleRtmText
     * provides.
     */
    private void handleRtmTextMsg(String from, String message) {
        Log.i("phtt_rtm", "===text=" + message);
        ChatRoomMsgEntity model = gson.fromJson(message, ChatRoomMsgEntity.class);
        if (model == null || isFinishing()) {
            return;
        }
        String messageBody = gson.toJson(model.body);
        int op = model.op;
        switch (op) {
            // Ops 300 and 1001 are plain chat lines: stored in the manager's comments and shown.
            case 300:
            case 1001:
                addChatMessage(messageBody);
                break;
            // Emoji message: the sender's slot shows the emoji first, then the line goes to the
            // chat.
            case 302: {
                ChatTxtEntity chatTxtEntity = new Gson().fromJson(messageBody, ChatTxtEntity.class);
                if (chatTxtEntity != null) {
                    updateSlotEmoji(chatTxtEntity);
                }
                addChatMessage(messageBody);
                break;
            }
            // Slot and moderation events. A repeated client_message_id is dropped; a null id skips
            // the duplicate check and is still handled.
            case 510: {
                if (model.client_message_id != null && messageIds.contains(model.client_message_id)) {
                    return;
                }
                messageIds.add(model.client_message_id);
                handleRtmEvent(from, messageBody);
                break;
            }
            // Gift broadcast. Updates the room counter, adds one chat line per receiver, plays the
            // banner for each matching local gift definition and, for full-screen gifts, the SVGA
            // animation.
            case 600: {
                GiftEntity giftEntity = gson.fromJson(messageBody, GiftEntity.class);
                GiftListInfoEntity info = giftEntity.list;
                if (info != null) {
                    // The counter is parsed from golds with Double, so "1530" and "1530.7" both
                    // work; intValue truncates the second to 1530.
                    if (giftEntity.statistics != null && giftEntity.statistics.diamonds != null) {
                        liveEntity.diamonds = Double.valueOf(giftEntity.statistics.golds).intValue();
                        tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(giftEntity.statistics.golds).floatValue()));
                    }
                    // Apart from gift_type "2", the sender's own gifts stop here; the sender
                    // already rendered them in showGiftDetail after the send succeeded.
                    if (!info.gift_type.equals("2")) {
                        if (info.guid.equals(userInfo.guid)) {
                            return;
                        }
                    }
                    // One line per receiver, e.g. "ann sent Rose x3 to bob"; the line carries the
                    // sender's guid.
                    for (UserEntity receiver : info.receivers) {
                        ChatTxtEntity txtEntity = new ChatTxtEntity();
                        txtEntity.type = 1001;
                        txtEntity.username = receiver.username;
                        txtEntity.content = String.format("%s sent %s x%d to %s", info.username, info.gift_name, info.num, txtEntity.username);
                        txtEntity.font_color = "#FFFFFF";
                        txtEntity.guid = info.guid;
                        onChatMessage(txtEntity);
                        // Received gifts are reported to analytics only for the local user.
                        if (receiver.guid.equals(userInfo.guid)) {
                            AnalyticsUtils2.trackGiftReceived(giftEntity.statistics.golds, userInfo.guid);
                        }
                    }
                    // Gift definitions come from the local JSON store and are matched on
                    // gift_guid; each match gets the sender's name, avatar and count for the
                    // banner.
                    List<GiftDetailEntity> gifts = LocalJsonDb.getGifts(this);
                    for (GiftDetailEntity giftDetailEntity : gifts) {
                        if (giftDetailEntity.guid.equals(info.gift_guid)) {
                            giftDetailEntity.username = info.username;
                            giftDetailEntity.avatar = info.avatar_small;
                            giftDetailEntity.num = info.num;
                            giftDetailEntity.repeat = info.num;
                            layoutGift.loadGift(giftDetailEntity);
                            // The full-screen animation is only for type 2 gifts whose file_type
                            // is 2.
                            if (giftDetailEntity.type == 2 && giftDetailEntity.file_type != 1) {
                                if (giftDetailEntity.file_type == 2) {
                                    try {
                                        String giftUrl = AppPrefs2.getGift(this, info.gift_guid);
                                        // An empty stored URL means the animation file is not
                                        // available locally; the gift check flag is reset to 0,
                                        // GiftPlayEvent(1) is posted and nothing plays.
                                        if (giftUrl.isEmpty()) {
                                            AppPrefs2.setCheckGift(this, 0);
                                            EventBus.getDefault().post(new GiftPlayEvent(1));
                                            return;
                                        }

                                        // While one full-screen gift is playing, a new one only
                                        // shows its banner.
                                        if (svgaImageView.isAnimating()) {
                                            return;
                                        }
                                        // Parsing is asynchronous; onComplete starts the item from
                                        // frame 0, and the loop and clear settings from initViews
                                        // apply. A null item or a parse error shows nothing.
                                        svgaParser.decodeFromURL(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                                            @Override
                                            public void onComplete(SVGAVideoEntity videoItem) {
                                                if (videoItem == null) return;
                                                if (svgaImageView != null) {
                                                    svgaImageView.setVideoItem(videoItem);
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
                            }
                        }
                    }
                }
                break;
            }
            // Audience refresh with the total count and the visible avatar list.
            case 700: {
                AudienceListEntity audienceList = gson.fromJson(messageBody, AudienceListEntity.class);
                updateAudience(audienceList.audience_count, audienceList.audience_list);
                break;
            }
            // Full slot snapshot. It is stored as the manager's current slots without the version
            // check in applySlotsDetail, then subscriptions and the gift receiver list are
            // refreshed and the local user's seat is reconciled.
            case 800: {
                SlotsDetailEntity slotsDetail = gson.fromJson(messageBody, SlotsDetailEntity.class);
                if (!isFinishing()) {
                    agoraManager.slotsDetail = slotsDetail;
                    liveEntity.slots = slotsDetail.slots;
                    // A snapshot without a slots list closes the screen.
                    if (liveEntity.slots == null) {
                        finishActivity();
                    }
                    // New occupants get online-status subscriptions; those already subscribed are
                    // skipped.
                    subscribeSlotPeers(liveEntity.slots);
                    handleSlotsUpdate(slotsDetail);
                    updateHostListData();
                    // For non-owners the muteImg visibility decides the branch. Seated with it
                    // hidden: showGiftSlotInfo starts publishing. Not seated with it visible:
                    // live_type 7 leaves the room, others release the audio slot. Owners, and
                    // every other combination, only apply the snapshot.
                    if (!isOwnerMode()) {
                        int mySlotIndex = getMySlotIndex();
                        if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && mySlotIndex >= 0) {
                            if (muteImg.getVisibility() != View.VISIBLE) {
                                showGiftSlotInfo(agoraManager.slotsDetail, channelId);
                            } else {
                                applySlotsIfAlive(slotsDetail);
                            }
                        } else {
                            if (muteImg.getVisibility() == View.VISIBLE) {
                                if (isSpecialLiveType()) {
                                    exitActivity();
                                } else {
                                    showGiftSlotDetail(agoraManager.slotsDetail, channelId, false);
                                }
                            } else {
                                applySlotsIfAlive(slotsDetail);
                            }
                        }
                    } else {
                        applySlotsIfAlive(slotsDetail);
                    }
                }
                break;
            }
            // The room was closed: everyone leaves, with an optional toast when need_msg is set.
            case 10006: {
                CloseLiveEntity closeLiveEntity = gson.fromJson(messageBody, CloseLiveEntity.class);
                if (closeLiveEntity != null) {
                    if (closeLiveEntity.need_msg) {
                        ToastUtils.showShort(closeLiveEntity.content);
                    }
                }
                this.exitActivity();
                break;
            }
            // Invitation to another room. It is only handled while AgoraManagerService is working,
            // a floating view exists and the service holds a room, and only when user_id is the
            // local guid.
            case 10017: {
                if (!AgoraManagerService.isWorking || FloatWindowManager.getFloatView() == null || AgoraManagerService.getInstance().getLiveEntity() == null)
                    return;
                final BodyEntity bodyEntity = gson.fromJson(messageBody, BodyEntity.class);
                if (bodyEntity != null && bodyEntity.user_id.equals(UserPrefs.getGuid(this))) {
                    // A single invitation dialog at a time; both buttons clear the field so the
                    // next invitation can show, and the right button calls acceptInvite.
                    if (inviteDialog == null) {
                        inviteDialog = new SelectDialog(MatchAudioActivity.this).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                                inviteDialog = null;
                            }

                            @Override
                            public void rightClick() {
                                inviteDialog = null;
                                acceptInvite(bodyEntity);
                            }
                        }).setSignalBtn().setCanceled(false);

                        inviteDialog.showDialog();
                    }
                }
                break;
            }
            // Bag item sent. It updates the counter, adds a chat line naming sender, item, count
            // and receiver, and plays the banner built from the item's images.
            case 10018: {
                SendBagEntity sendBag = gson.fromJson(messageBody, SendBagEntity.class);
                if (sendBag != null) {
                    // Here golds is parsed with Integer.parseInt, so it has to be a whole number.
                    if (sendBag.statistics != null && sendBag.statistics.diamonds != null) {
                        liveEntity.diamonds = Integer.parseInt(sendBag.statistics.golds);
                        tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(sendBag.statistics.golds).floatValue()));
                    }
                    ChatTxtEntity txtEntity = new ChatTxtEntity();
                    txtEntity.type = 1001;
                    txtEntity.username = sendBag.receive_username;
                    txtEntity.content = String.format("%s sent %s x%d to %s", sendBag.send_username, sendBag.title, sendBag.num, sendBag.receive_username);
                    txtEntity.font_color = "#FFFFFF";
                    txtEntity.guid = sendBag.send_guid;
                    onChatMessage(txtEntity);

                    // The banner shows the local user's avatar and names, with the item's preview
                    // image, animation URL and title.
                    GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                    giftDetailEntity.repeat = sendBag.num;
                    giftDetailEntity.num = sendBag.num;
                    giftDetailEntity.avatar = userInfo.avatar_small;
                    giftDetailEntity.nickname = userInfo.nickname;
                    giftDetailEntity.username = userInfo.username;
                    giftDetailEntity.guid = sendBag.id;
                    giftDetailEntity.image = sendBag.pre_img;
                    giftDetailEntity.json_url = sendBag.img_url;
                    giftDetailEntity.file_type = 2;
                    giftDetailEntity.user_id = userInfo.guid;
                    giftDetailEntity.type = 2;
                    giftDetailEntity.name = sendBag.title;
                    layoutGift.loadGift(giftDetailEntity);
                }
                break;
            }
            // Wheel opened or updated: status 1 shows the wheel button, an open dialog gets the
            // new data and a positive end_time starts the countdown, which does nothing if a timer
            // is already running.
            case 5000: {
                WheelEntity wheelEntity = gson.fromJson(messageBody, WheelEntity.class);
                if (wheelEntity != null) {
                    if (liveEntity != null) {
                        liveEntity.wheel_status = 1;
                        liveEntity.wheel_info = wheelEntity;
                        refreshWheelView();
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.updateWheelData(wheelEntity);
                        }
                        if (wheelEntity.end_time > 0) {
                            startWheelCountdown(wheelEntity.end_time);
                        }
                    }
                }
                break;
            }
            // Wheel spin. The countdown stops, status goes to 0 and an open dialog spins. Without
            // a dialog, a local user listed among the players gets one opened through
            // onWheelClick, and the spin starts 500 ms later.
            case 5001: {
                if (wheelTimer != null && !isFinishing()) {
                    wheelTimer.cancel();
                    wheelTimer = null;
                }

                WheelEntity wheelEntity = gson.fromJson(messageBody, WheelEntity.class);
                if (wheelEntity != null && !isFinishing()) {
                    liveEntity.wheel_status = 0;
                    liveEntity.wheel_info = wheelEntity;
                    refreshWheelView();
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.startWheel(wheelEntity);
                    } else {
                        List<UserEntity> users = wheelEntity.player;
                        if (users != null) {
                            for (UserEntity user : users) {
                                if (user.guid.equals(UserPrefs.getGuid(this))) {
                                    onWheelClick();
                                    if (luckyWheelDialog != null) {
                                        // The delayed Handler is created on the UI thread, so the
                                        // spin runs there once the new dialog is showing.
                                        new Handler().postDelayed(() -> {
                                            luckyWheelDialog.startWheel(wheelEntity);
                                        }, 500);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Round finished: the dialog and countdown are closed and status goes to 0. Each
            // player entry matching the local user shows the result text, unless the local user
            // owns the wheel.
            case 5002: {
                WheelEntity wheelEntity = gson.fromJson(messageBody, WheelEntity.class);
                if (wheelEntity != null) {
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
                    }
                    if (wheelTimer != null) {
                        wheelTimer.cancel();
                        wheelTimer = null;
                    }
                    liveEntity.wheel_status = 0;

                    // Players come from the stored wheel_info, the round the local user saw
                    // opening.
                    List<UserEntity> users = liveEntity.wheel_info.player;
                    for (UserEntity user : users) {
                        if (user.guid.equals(UserPrefs.getGuid(this)) && !wheelEntity.owner.equals(UserPrefs.getGuid(this))) {
                            new SelectDialog(this).setContentTitle(wheelEntity.content).setSignalBtn().showDialog();
                        }
                    }
                    refreshWheelView();
                }
                break;
            }
            // One room setting changed, chosen by type; unknown types are ignored. Cover, title
            // and theme also update their views at once.
            case 10008: {
                MyRoomChangeEntity roomChange = gson.fromJson(messageBody, MyRoomChangeEntity.class);
                if (roomChange != null) {
                    switch (roomChange.type) {
                        case "tags":
                            liveEntity.tags = roomChange.content;
                            break;
                        case "cover_image":
                            liveEntity.cover_image = roomChange.content;
                            roomImg.setImageUri(liveEntity.cover_image);
                            break;
                        case "title":
                            liveEntity.title = roomChange.content;
                            roomName.setText(liveEntity.title);
                            break;
                        case "description":
                            liveEntity.description = roomChange.content;
                            break;
                        case "theme_id":
                            liveEntity.bg = roomChange.content;
                            bgActivity.setImageUri(liveEntity.bg);
                            break;
                        // Welcome text is stored and rewritten into every type 1002 chat line
                        // already shown.
                        case "welcome_msg":
                            liveEntity.welcome_msg = roomChange.content;
                            if (chatAdapter != null) {
                                for (ChatTxtEntity chatTxtEntity : (List<ChatTxtEntity>) chatAdapter.getData()) {
                                    if (chatTxtEntity.type == 1002) {
                                        chatTxtEntity.content = roomChange.content;
                                        chatAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            // Role changed; updateGuideAndButtons re-runs the guide and shows or hides the admin
            // controls for the new role.
            case 10009: {
                MyRoleChangeEntity result = gson.fromJson(messageBody, MyRoleChangeEntity.class);
                if (result != null) {
                    liveEntity.my_role = result.my_role;
                    updateGuideAndButtons();
                }
                break;
            }
            // A user left their slot. If the local user had muted them, their remote audio is
            // unmuted and they leave mutedSlots, and their online-status subscription is dropped.
            case 10010: {
                ExitSlotEntity exitSlot = gson.fromJson(messageBody, ExitSlotEntity.class);
                if (exitSlot != null) {
                    for (SlotEntity slot : mutedSlots) {
                        if (slot.user.guid.equals(exitSlot.user_id)) {
                            slot.user.mute_status = false;
                            agoraManager.muteRemoteAudioStream(false, slot.user.uid);
                        }
                    }
                    removeMutedSlot(exitSlot);
                    unsubscribeExitedSlot(exitSlot);
                }
                break;
            }
            // Auto matching changed: game_match_auto 0 shows the fill icon, any other value the
            // stop icon.
            case 10012: {
                BroadCastJoinEntity autoEntity = gson.fromJson(messageBody, BroadCastJoinEntity.class);
                if (liveEntity != null && autoEntity != null) {
                    liveEntity.game_match_auto = autoEntity.game_match_auto;
                    fillImg.setBackgroundResource(autoEntity.game_match_auto == 0 ? R.drawable.icon_fill_match : R.drawable.icon_stop_match);
                }
                break;
            }
            // Game code and server changed; both texts are made visible even if they were hidden
            // before.
            case 10013: {
                BroadCastJoinEntity codeEntity = gson.fromJson(messageBody, BroadCastJoinEntity.class);
                if (liveEntity != null && codeEntity != null) {
                    liveEntity.game_room_code = codeEntity.game_room_code;
                    liveEntity.game_server = codeEntity.game_server;
                    tvCode.setText(liveEntity.game_room_code);
                    tvCode.setVisibility(View.VISIBLE);
                    tvServer.setText(liveEntity.game_server);
                    tvServer.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Game entered: copies background, match id, auto flag, cover, code, server and
            // package, then redraws the room bar with refreshRoomUi.
            case 10014: {
                BroadCastJoinEntity enterEntity = gson.fromJson(messageBody, BroadCastJoinEntity.class);
                if (enterEntity != null && liveEntity != null) {
                    liveEntity.bg = enterEntity.bg;
                    liveEntity.game_match_id = enterEntity.game_match_id;
                    liveEntity.game_match_auto = enterEntity.game_match_auto;
                    liveEntity.cover_image = enterEntity.cover_image;
                    liveEntity.game_room_code = enterEntity.game_room_code;
                    liveEntity.game_server = enterEntity.game_server;
                    liveEntity.package_name = enterEntity.package_name;
                    refreshRoomUi();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Handles op 510 events by type. Types 3 to 5 are slot requests, 7 is a mute from the owner, 8
     * a removal from the seat by the owner and 9 an invitation to take a seat.
     */
    private void handleRtmEvent(String from, String json) {
        ChatRoomEventEntity model = gson.fromJson(json, ChatRoomEventEntity.class);
        if (model == null) {
            return;
        }

        switch (model.type) {
            // Acted on only for this channel, when addressed to the local guid and more than 3000
            // ms after entering. Example: an event at enterTime + 2500 ms is ignored.
            case 3:
            case 4:
            case 5:
                if (!isFinishing() && !TextUtils.isEmpty(model.channel_id) && model.channel_id.equals(channelId)
                        && userInfo.guid.equals(model.to) && System.currentTimeMillis() - enterTime > 3000) {
                    presenter.requestSlotAction(model.op_id, channelId, model.moderators_op, model.content);
                }
                break;
            // Parsed again as a raw JSONObject because it reads from, to, mute and an optional
            // video field. Only a message from the room owner (liveEntity.user_id) to the local
            // user counts; mute 1 means muted and video is true only when the field is present and
            // equals 1.
            case 7:
                if (isFinishing()) return;
                try {
                    JSONObject object = new JSONObject(json);
                    String fromId = object.getString("from");
                    String toId = object.getString("to");
                    int mute = object.getInt("mute");
                    boolean video = object.has("video") && object.getInt("video") == 1;
                    if (!TextUtils.isEmpty(fromId) && !TextUtils.isEmpty(toId) && (fromId.equals(liveEntity.user_id) && toId.equals(UserPrefs.getUser(this).guid))) {
                        setMutedByHost(mute == 1, video);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            // Removal from the seat, accepted only from the room owner to the local user;
            // leaveSlot asks the server to release the local user's slot.
            case 8:
                if (isFinishing()) return;
                try {
                    JSONObject object = new JSONObject(json);
                    String fromId = object.getString("from");
                    String toId = object.getString("to");
                    if (!TextUtils.isEmpty(fromId) && !TextUtils.isEmpty(toId) && (fromId.equals(liveEntity.user_id) && toId.equals(UserPrefs.getUser(this).guid))) {
                        leaveSlot(fromId);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                break;
            // Seat invitation. The dialog is built once and shown again on later invitations;
            // accepting asks the presenter for slot detail with 0.
            case 9:
                if (!isFinishing()) {
                    SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
                    // the host in the first slot does not get the invitation
                    if (slotsDetail != null && !slotsDetail.slots.isEmpty()
                            && slotsDetail.slots.get(0).user != null
                            && userInfo.guid.equals(slotsDetail.slots.get(0).user.guid)) {
                        return;
                    }
                    if (inviteGuestDialog == null && !isFinishing()) {
                        inviteGuestDialog = new SelectDialog(this).setContentTitle(getString(R.string.invite_guest)).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                presenter.fetchSlotDetail(channelId, 0);
                            }
                        });
                    }
                    inviteGuestDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts an emoji sent by a seated user on their slot: content becomes emjioId and, when
     * present, value (for example a dice result) is copied too. The whole slot layout is redrawn
     * afterwards; without a snapshot nothing changes.
     */
    private void updateSlotEmoji(ChatTxtEntity chatTxtEntity) {
        if (agoraManager != null && agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null) {
            List<SlotEntity> slots = agoraManager.slotsDetail.slots;
            for (SlotEntity entity : slots) {
                if (entity.user != null && entity.user.guid.equals(chatTxtEntity.guid)) {
                    entity.user.emjioId = chatTxtEntity.content;
                    if (chatTxtEntity.value != null) {
                        entity.user.value = chatTxtEntity.value;
                    }
                }
            }
            liveSlotLayout.replaceAllData(agoraManager.slotsDetail.slots, liveEntity.live_type);
        }
    }

    /**
     * Stores the line in agoraManager's comments as well as showing it, so refreshLiveEntity can
     * replay it after a floating-window round trip. Without agoraManager the line is neither
     * stored nor shown.
     */
    private void addChatMessage(String message) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (agoraManager != null) {
            agoraManager.addComments(chatTxtEntity);
            onChatMessage(chatTxtEntity);
        }
    }

    /**
     * Used for the local user's own emoji sends, so their slot shows the emoji at once in addition
     * to the chat line.
     */
    private void addLocalChatMessage(String message) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (chatTxtEntity != null) {
            updateSlotEmoji(chatTxtEntity);
        }
        if (agoraManager != null) {
            agoraManager.addComments(chatTxtEntity);
            onChatMessage(chatTxtEntity);
        }
    }

    /**
     * Image lines keep the RTM message id as imageId.
     */
    private void addImageChatMessage(String message, String messageId, byte[] imageByte) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        chatTxtEntity.imageId = messageId;
        if (agoraManager != null) {
            agoraManager.addComments(chatTxtEntity);
            onChatMessage(chatTxtEntity);
        }
    }

    /**
     * Reads liveEntity.slots, which op 800 has just replaced; a local user not on any slot is
     * taken off the audio slot through showGiftSlotDetail.
     */
    private void handleSlotsUpdate(SlotsDetailEntity slotsDetail) {
        if (slotsDetail != null) {
            String currentUserGuid = UserPrefs.getGuid(this);
            boolean isOnMic = isUserOnMic(currentUserGuid);
            if (!isOnMic) {
                showGiftSlotDetail(slotsDetail, channelId, false);
            }
        }
    }

    /**
     * Starts the one-second position poll; after the first run the runnable reposts itself.
     */
    private void scheduleMusicProgress() throws IllegalStateException {
        if (musicHandler != null) {
            musicHandler.postDelayed(musicProgressRunnable, 1000);
        }
    }

    private void updateMicIcon(boolean selfMute) {
        muteMic.setImageResource(selfMute ? R.drawable.icon_unmic_room : R.drawable.icon_mic_room);
    }

    private void updateSpeakerIcon(boolean muteLocal) {
        muteImg.setImageResource(muteLocal ? R.drawable.icon_unloudspeaker : R.drawable.icon_loudspeaker);
    }

    /**
     * Seated users get the mic and image-input buttons and lose the text prompt; everyone else
     * gets only the text prompt. An open audience dialog also updates its mic markers from
     * liveEntity.slots.
     */
    private void updateMicButtons() {
        boolean fromMic = isUserOnMic(userInfo.guid);
        if (fromMic) {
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
            audienceListDialog.updateMicUser(liveEntity.slots);
        }
    }

    /**
     * Creates the round countdown only if none is running. Each tick updates the dialog with mode
     * 1 and the finish sends 0 with mode 2. Example: endTime 45000 ms ahead gives about 45 ticks.
     * An endTime already past makes the timer finish as soon as it starts.
     */
    public void startWheelCountdown(long endTime) {
        if (wheelTimer == null) {
            long current = DateUtils.getCurrentTimeMillis();
            wheelTimer = new CountDownTimer(endTime - current, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (luckyWheelDialog != null) {
                                    luckyWheelDialog.updateFiveTime(millisUntilFinished, 1);
                                }
                            }
                        });
                    }
                }

                // Runs on the thread that started the timer.
                @Override
                public void onFinish() {
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.updateFiveTime(0, 2);
                    }
                }
            }.start();
        }
    }

    /**
     * Applies a mute or unmute from the owner to the local user's slot. mute_by_host becomes 1 or
     * 0, applyMuteState sets the local stream, and a red system line is shown locally without
     * being stored or sent.
     */
    public void setMutedByHost(boolean mute, boolean isVideo) {
        int mySlotIndex = getMySlotIndex();
        if (agoraManager.slotsDetail != null && mySlotIndex >= 0) {
            List<SlotEntity> slots = agoraManager.slotsDetail.slots;
            if (slots != null && slots.size() >= mySlotIndex) {
                agoraManager.slotsDetail.slots.get(mySlotIndex).user.mute_by_host = mute ? 1 : 0;
                applyMuteState(agoraManager.slotsDetail, mute, isVideo);

                ChatTxtEntity txtEntity = new ChatTxtEntity();
                txtEntity.type = 7;
                txtEntity.rgb = "#ec5a5d";
                txtEntity.content = getString(mute ? R.string.muted_by_host : R.string.unmuted_by_host);
                onChatMessage(txtEntity);
                // If the local user's own speaker mute (hostMute) is on, unmuting by the owner
                // still leaves the local stream muted.
                if (!mute && liveEntity.hostMute) {
                    agoraManager.muteLocalAudioStream(true);
                }
            }
        }
    }

    /**
     * Without microphone and storage permission the room cannot run, so the screen closes after a
     * toast.
     */
    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        ToastUtils.showShort("Failed to obtain microphone and read and write permissions");
        finishActivity();
    }

    /**
     * Tapping outside closes an open input box, shows the input prompt again and restores the
     * music bar when music is on.
     */
    @OnClick({R.id.rlayout_root})
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            if (isShowMusic) {
                musicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the unread dot that onNewMessageEvent shows.
     */
    @OnClick({R.id.img_im})
    public void onIMShowClick() {
        redRound.setVisibility(View.GONE);
        startActivity(ChatListActivity.class);
    }

    /**
     * The menu returns the chosen entry's id: 2 opens MineManageActivity with liveEntity as
     * "LIVE_INFO", 3 shares the room, anything else is ignored.
     */
    @OnClick({R.id.img_more})
    public void onMoreClick() {
        MineAudioMoreDialog moneDialog = new MineAudioMoreDialog(this, idolTools, position -> {
            switch (position) {
                case 2:
                    Intent intent = new Intent(MatchAudioActivity.this, MineManageActivity.class);
                    intent.putExtra("LIVE_INFO", liveEntity);
                    startActivity(intent);
                    break;
                case 3:
                    onShareClick();
                    break;
                default:
                    break;
            }
        });
        moneDialog.showDialog();
    }

    @OnClick({R.id.btn_edit})
    public void OnclickEdit() {
        onClickInput();
    }

    /**
     * Needs storage permission (request code 104). The panel is rebuilt every time so it starts
     * from the current index, song list and playing state.
     */
    @OnClick({R.id.music_layout})
    public void onClickMusic() {
        if (checkPermissions(PermissionCodes.STORAGE_PERMISSIONS, 104)) {
            if (musicPanelDialog != null) {
                musicPanelDialog.dismiss();
                musicPanelDialog = null;
            }
            musicPanelDialog = new MusicPanelDialog(this);
            musicPanelDialog.setData(currentIndex, songs);
            musicPanelDialog.isPlaying(isPlayMusic);
            musicPanelDialog.setListener(this);
            musicPanelDialog.showDialog();
        }
    }

    /**
     * Toggles the local speaker mute for all remote audio. applySlotsDetail reads hostMute and
     * leaves seats muted while it is set.
     */
    @OnClick({R.id.img_mute})
    public void onMuteClick() {
        if (liveEntity == null) return;
        liveEntity.hostMute = !liveEntity.hostMute;
        agoraManager.muteAllRemoteAudioStream(liveEntity.hostMute);
        updateSpeakerIcon(liveEntity.hostMute);
        if (!liveEntity.hostMute) {
            // speakers muted one by one stay muted
            for (SlotEntity slot : mutedSlots) {
                if (slot.user != null) {
                    agoraManager.muteRemoteAudioStream(true, slot.user.uid);
                }
            }
        }
    }

    /**
     * Emoji picker. "pick_bato" sends a random 1 to 3 and "dice" a random 1 to 6 as the value;
     * other emoji send only their id. The message goes out over RTM and is shown locally with the
     * slot emoji.
     */
    @OnClick(2131297099)
    public void onEmjioClick() {
        new EmojigBottomDialog(this, liveEntity).setListener(new EmojigBottomDialog.ItemListener() {
            @Override
            public void click(EmjioEntity entity) {
                JsonObject chatTxtEntity = null;
                if (entity.id.equals("pick_bato")) {
                    // nextInt(3) is 0 to 2, the modulo leaves it unchanged and adding 1 gives 1 to
                    // 3; a draw of 2 sends "3".
                    int num = new Random().nextInt(3) % 3 + 1;
                    chatTxtEntity = MessageUtils.getSendEmjioMsg(MatchAudioActivity.this, entity.id, 302, String.valueOf(num));
                } else if (entity.id.equals("dice")) {
                    // Same pattern for a die: nextInt(6) is 0 to 5, giving 1 to 6.
                    int num = new Random().nextInt(6) % 6 + 1;
                    chatTxtEntity = MessageUtils.getSendEmjioMsg(MatchAudioActivity.this, entity.id, 302, String.valueOf(num));
                } else {
                    chatTxtEntity = MessageUtils.getSendMsg(MatchAudioActivity.this, entity.id, 302);
                }
                if (chatTxtEntity != null) {
                    agoraManager.sendEmjioText(chatTxtEntity);
                    addLocalChatMessage(chatTxtEntity.toString());
                }
            }
        }).showDialog();
    }

    /**
     * Stops the Agora service and finishes; onDestroy stops it again unless the room moved to the
     * floating window.
     */
    private void exitActivity() {
        MyApp.getInstance().stopAgoraService(this);
        finish();
    }

    /**
     * Leaves the room. An owner with a channel gets a confirm dialog whose accept releases the
     * seat, leaves, clears the saved channel and package and exits. A seated non-owner releases
     * the seat and leaves directly; anyone else clears, leaves and exits. The last loadSlots
     * argument is false for the owner path and true for the others.
     */
    public void closeLiveClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        // Owner status is checked twice; the special live_type 7 branch only runs for an owner
        // whose screen is already finishing, and it does not exit.
        if (isOwnerMode() && !TextUtils.isEmpty(channelId)) {
            if (isOwnerMode() && !isFinishing()) {
                new SelectDialog(this).setContentTitle("Quit Broadcast? ").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        presenter.loadSlots(channelId, getMySlotNumber(), false);
                        presenter.leaveLive(channelId, false);
                        UserPrefs.setLastAudioChannel(MatchAudioActivity.this, "");
                        UserPrefs.savePackageName(MatchAudioActivity.this, "");
                        exitActivity();
                    }
                }).showDialog();
            } else if (isSpecialLiveType()) {
                if (getMySlotNumber() != -1) {
                    presenter.loadSlots(channelId, getMySlotNumber(), true);
                }
                presenter.leaveLive(channelId, false);
            }
        } else if (getMySlotNumber() != -1) {
            presenter.loadSlots(channelId, getMySlotNumber(), true);
            presenter.leaveLive(channelId, false);
            UserPrefs.setLastAudioChannel(this, "");
            UserPrefs.savePackageName(this, "");
            exitActivity();
        } else {
            UserPrefs.setLastAudioChannel(this, "");
            UserPrefs.savePackageName(this, "");
            presenter.leaveLive(channelId, false);
            exitActivity();
        }
    }

    /**
     * Stops a running gift animation, then offers two exits: option 1 moves the room to the
     * floating window if overlay permission is granted, option 2 leaves through closeLiveClick.
     */
    @OnClick(2131297071)
    public void closeImageClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation();
        }
        new CloseMyRoomDialog(this, liveEntity.room_mode, new CloseMyRoomDialog.IListener() {
            @Override
            public void click(int position) {
                if (position == 1) {
                    if (checkOverlayPermission(true)) {
                        smallWindowClick();
                    }
                } else if (position == 2) {
                    closeLiveClick();
                }
            }
        }).showDialog();
    }

    @OnClick({R.id.host_img})
    public void onClickHostImg() {
    }

    /**
     * Shares the room through the branch dialog. The dialog and its callback are built on the
     * first call and reused; each call passes a new payload with this room's channel, title and
     * cover.
     */
    @OnClick({R.id.img_visitor_share})
    public void onShareClick() {
        if (liveEntity == null) return;
        MomentDetailEntity shareContentEntity = new MomentDetailEntity();
        shareContentEntity.feed_id = channelId;
        shareContentEntity.content = liveEntity.title;
        shareContentEntity.type = 1;
        shareContentEntity.cover_image = liveEntity.cover_image;
        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "4", true, (channel, data, from) -> {
                if (branchDialog != null) {
                    branchDialog.dismiss();
                }

                // The Branch object and link properties are built from the data the dialog
                // returns.
                BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(data);
                LinkProperties linkProperties = BranchLinkUtils.matchLink(data);
                switch (channel) {
                    case "facebook": {
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(MatchAudioActivity.this);
                        }
                        // The short link is made asynchronously; on an error nothing is shared.
                        universalObject.generateShortUrl(MatchAudioActivity.this, linkProperties, (url, error) -> {
                            if (null != error) {
                                return;
                            }
                            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(url))
                                    .build();
                            shareDialog.show(linkContent);
                        });
                        break;
                    }
                    case "facebookmessenger": {
                        universalObject.generateShortUrl(MatchAudioActivity.this, linkProperties, (url, error) -> {
                            if (null != error) {
                                return;
                            }
                            // Messenger sharing happens only when the app with that package name
                            // is installed; otherwise the link is dropped.
                            if (ShareUtils.isAppInstalled(MatchAudioActivity.this, "com.facebook.orca")) {
                                ShareUtils.shareToMessenger(MatchAudioActivity.this, url);
                            }
                        });
                        break;
                    }
                    case "facebookstories": {
                        universalObject.generateShortUrl(MatchAudioActivity.this, linkProperties, (url, error) -> {
                            if (null != error) {
                                return;
                            }
                            // Stories need a picture, so the cover image is fetched and decoded
                            // with Fresco before the story is built with the short link as
                            // attribution.
                            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(
                                    Uri.parse(shareContentEntity.cover_image))
                                    .build();
                            // Results are delivered on the UI thread executor, so ShareDialog.show
                            // runs on the main thread; a failed fetch shares nothing.
                            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, MatchAudioActivity.this)
                                    .subscribe(new BaseBitmapDataSubscriber() {
                                        @Override
                                        public void onNewResultImpl(Bitmap bitmap) {
                                            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
                                            if (shareDialog == null) {
                                                shareDialog = new ShareDialog(MatchAudioActivity.this);
                                            }
                                            shareDialog.show(new ShareStoryContent.Builder().setAttributionLink(url).setBackgroundAsset(photo).build());
                                        }

                                        @Override
                                        public void onFailureImpl(DataSource dataSource) {
                                        }
                                    },
                                            UiThreadImmediateExecutorService.getInstance());
                        });
                        break;
                    }
                    // In-app sharing builds a timeline card with live_type 17 from the room's
                    // title, start time, chat id, owner, avatar, cover and channel.
                    case "IM":
                        if (shareTimeLineDialog == null) {
                            shareTimeLineDialog = new ShareTimeLineDialog(MatchAudioActivity.this);
                        }

                        TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                        messageEntity.title = liveEntity.title;
                        messageEntity.type = 1;
                        messageEntity.live_type = 17;
                        if (liveEntity.audience != null) {
                            // At most 4 audience avatars are attached: with 7 viewers the card
                            // shows the first 4; subList is a view of the same list.
                            if (liveEntity.audience.size() > 4) {
                                messageEntity.users = liveEntity.audience.subList(0, 4);
                            } else {
                                messageEntity.users = liveEntity.audience;
                            }
                        }

                        messageEntity.create_time = String.valueOf(liveEntity.live_start_time);
                        messageEntity.chat_id = String.valueOf(liveEntity.chatroom_id);
                        messageEntity.guid = liveEntity.user_id;
                        messageEntity.avatar = liveEntity.user_info.avatar_small;
                        messageEntity.image = liveEntity.cover_image;
                        messageEntity.feed_id = liveEntity.channel_id;
                        shareTimeLineDialog.initData(MatchAudioActivity.this, 0, messageEntity);
                        shareTimeLineDialog.showDialog();
                        break;
                    default:
                        break;
                }
            });
            branchDialog.setHideDownload();
        }
        // The payload's type is 1 and the dialog is shown with 0 and true.
        branchDialog.showDialog(shareContentEntity, 0, true);
    }

    /**
     * The audience dialog is rebuilt each time so it starts from the current slots.
     */
    @OnClick(2131297684)
    public void onOnlineClick() {
        if (liveEntity == null) return;
        if (audienceListDialog != null) {
            audienceListDialog.dismiss();
            audienceListDialog = null;
        }
        audienceListDialog = new AudienceListDialog(this, liveEntity.channel_id, liveEntity.slots);
        audienceListDialog.showDialog();
    }

    /**
     * Copies the shown game code to the clipboard and shows a small confirmation; without a
     * clipboard service nothing happens.
     */
    @OnClick({R.id.layout_code_show})
    public void onClickLayCode() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip = ClipData.newPlainText("GameCode", tvCode.getText().toString());
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(myClip);
            new CopyToast(this).show();
        }
    }

    /**
     * Game phase tabs that also set the microphone: Task and Dead need the mic muted, Lobby and
     * Discussion need it open, and onMicClick is called only when the current selfMute state
     * differs. Example: selfMute false and a tap on Task calls onMicClick, which makes it true.
     */
    @OnClick({R.id.lobby_btn, R.id.task_btn, R.id.discussion_btn, R.id.dead_btn})
    public void onClickMicStatus(View view) {
        if (liveEntity == null) return;
        lobbySelected = false;
        taskSelected = false;
        discussionSelected = false;
        deadSelected = false;
        switch (view.getId()) {
            case R.id.task_btn:
                taskSelected = true;
                if (liveEntity != null) {
                    if (!liveEntity.selfMute) {
                        onMicClick();
                    }
                }
                break;
            case R.id.lobby_btn:
                lobbySelected = true;
                if (liveEntity != null) {
                    if (liveEntity.selfMute) {
                        onMicClick();
                    }
                }
                break;
            case R.id.dead_btn:
                deadSelected = true;
                if (liveEntity != null) {
                    if (!liveEntity.selfMute) {
                        onMicClick();
                    }
                }
                break;
            case R.id.discussion_btn:
                discussionSelected = true;
                if (liveEntity != null) {
                    if (liveEntity.selfMute) {
                        onMicClick();
                    }
                }
                break;
            default:
                break;
        }
        // The tapped tab gets the white background and c_34 text; the other three go back to their
        // own background and c_ff text.
        if (liveEntity != null) updateMicIcon(liveEntity.selfMute);
        lobbyBtn.setBackground(!lobbySelected ? getResources().getDrawable(R.drawable.bg_lobby) : getResources().getDrawable(R.drawable.bg_white_8));
        lobbyBtn.setTextColor(!lobbySelected ? getResources().getColor(R.color.c_ff) : getResources().getColor(R.color.c_34));
        taskBtn.setBackground(!taskSelected ? getResources().getDrawable(R.drawable.bg_task) : getResources().getDrawable(R.drawable.bg_white_8));
        taskBtn.setTextColor(!taskSelected ? getResources().getColor(R.color.c_ff) : getResources().getColor(R.color.c_34));
        discussionBtn.setBackground(!discussionSelected ? getResources().getDrawable(R.drawable.bg_discussion) : getResources().getDrawable(R.drawable.bg_white_8));
        discussionBtn.setTextColor(!discussionSelected ? getResources().getColor(R.color.c_ff) : getResources().getColor(R.color.c_34));
        deadBtn.setBackground(!deadSelected ? getResources().getDrawable(R.drawable.bg_dead) : getResources().getDrawable(R.drawable.bg_white_8));
        deadBtn.setTextColor(!deadSelected ? getResources().getColor(R.color.c_ff) : getResources().getColor(R.color.c_34));
    }

    /**
     * Toggles the local user's own mic. For the slot holding the local guid it flips selfMute,
     * asks the server to set the new state and mutes or unmutes the local stream at once. A user
     * who holds no slot is not affected.
     */
    @OnClick(R.id.img_mic)
    public void onMicClick() {
        if (liveEntity == null) return;
        for (SlotEntity slot : liveEntity.slots) {
            if (slot.user != null && slot.user.guid.equals(userInfo.guid)) {
                liveEntity.selfMute = !liveEntity.selfMute;
                // The flag asks for a mute when the slot is not already self-muted: mute_by_self 1
                // sends false and anything else sends true.
                presenter.fetchSlots(channelId, Integer.valueOf(slot.slot_number), (slot.user.mute_by_self == 1) ? false : true, liveEntity.video);
                agoraManager.muteLocalAudioStream(liveEntity.selfMute);
                updateMicIcon(liveEntity.selfMute);
            }
        }
    }

    /**
     * Opens the gift panel over the current receiver list. The chosen receivers are filtered to
     * users who are seated, so a gift to the local user's own entry only goes out when they are on
     * a slot; the current time in seconds travels with the request.
     */
    @OnClick(2131297112)
    public void onGiftClick() {
        if (liveEntity == null) return;
        updateHostListData();
        giftDialog = new GiftBottomMyRoomDialog(this, liveEntity.is_charge, 2, liveEntity.channel_id, hostList, (gift, num, receivers, sendList) -> {
            // Filtering works on a copy, so removing from it while iterating over receivers is
            // allowed.
            List<String> sendGuidList = new ArrayList<>();
            sendGuidList.clear();
            sendGuidList.addAll(receivers);
            for (String gu : receivers) {
                if (!isUserOnMic(gu)) {
                    sendGuidList.remove(gu);
                }
            }
            long time = DateUtils.getCurrentTimeSeconds();
            presenter.sendGift(MatchAudioActivity.this, liveEntity.channel_id, gift, num, sendGuidList, (List) sendList, time);
        });

        giftDialog.show();
    }

    /**
     * True when any slot holds the contact's guid; needs a bound room with a slots list.
     */
    private boolean isOnMic(ContactEntity contactEntity) {
        for (SlotEntity slot : liveEntity.slots) {
            if (slot.user != null) {
                if (slot.user.guid.equals(contactEntity.guid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Subscribes to online status for the given guids; a null or empty set does nothing. Only a
     * successful call records them in subscribedPeers, so failures are tried again by the next
     * subscribeSlotPeers.
     */
    private void subscribePeers(Set<String> peers) {
        if (peers == null) return;
        if (peers.size() == 0) return;
        agoraManager.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                subscribedPeers.addAll(peers);
                LogUtils.e("Subscribe peer online state success.");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    /**
     * While the keyboard is up the input prompt is hidden and the chat is anchored below the top
     * bar; when it goes down the input box becomes invisible and the chat is anchored below the
     * game tab bar.
     */
    @Override
    public void onKeyboardStateChanged(boolean isShow, int keyboardHeight) {
        inputLayoutShow.setVisibility(isShow ? View.GONE : View.VISIBLE);
        if (!isShow) {
            inputLayout.setVisibility(View.INVISIBLE);
            ((RelativeLayout.LayoutParams) chatLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.btn_tap_cap);
        } else {
            ((RelativeLayout.LayoutParams) chatLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_top);
        }
    }

    /**
     * Entry point for RTM text from the manager; parsing happens in handleRtmText on the UI
     * thread.
     */
    @Override
    public void onRtmMessage(String uid, String message) {
        if (isFinishing()) return;
        handleRtmText(uid, message);
    }

    /**
     * Entry point for RTM image messages; nothing is done once the screen is finishing.
     */
    public void onRtmImageMessage(String from, String to, String imageId, byte[] imageByte) {
        if (!isFinishing()) {
            handleRtmImage(from, to, imageId, imageByte);
        }
    }

    @Override
    public void showGiftSlotIndex(SlotsDetailEntity slots, String channelId, int type) {
    }

    /**
     * The local user owns the room when liveEntity.user_id equals their guid. An empty user_id is
     * treated as broken room data: a toast, the screen closes and false is returned.
     */
    private boolean isOwner() {
        if (liveEntity != null) {
            if (liveEntity.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            return liveEntity.user_id.equals(userInfo.guid);
        }

        return false;
    }

    /**
     * Local user's 1-based slot number from the manager's snapshot, matched on the guid in
     * UserPrefs; -1 when there is no snapshot, no seat or an empty slot_number.
     */
    private int getMySlotNumber() {
        if (agoraManager.slotsDetail != null) {
            List<SlotEntity> slots = agoraManager.slotsDetail.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    if (slotEntity.user != null) {
                        if (slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUser(MatchAudioActivity.this).guid)) {
                            if (!TextUtils.isEmpty(slotEntity.slot_number)) {
                                return Integer.parseInt(slotEntity.slot_number);
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as getMySlotNumber but 0-based: slot_number "3" gives 2, used as a list index on
     * the snapshot. -1 means not seated.
     */
    private int getMySlotIndex() {
        if (agoraManager.slotsDetail != null) {
            List<SlotEntity> slots = agoraManager.slotsDetail.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    if (slotEntity.user != null) {
                        if (slotEntity.user.guid != null && slotEntity.user.guid.equals(UserPrefs.getUser(MatchAudioActivity.this).guid)) {
                            if (!TextUtils.isEmpty(slotEntity.slot_number)) {
                                return Integer.parseInt(slotEntity.slot_number) - 1;
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 0-based slot index for an RTC uid; slots without a user, guid or number are skipped, and -1
     * means the uid is not seated.
     */
    private int findSlotIndexByUid(List<SlotEntity> list, int uid) {
        if (list != null) {
            for (SlotEntity slotEntity : list) {
                SlotUserEntity user = slotEntity.user;
                if (user != null && user.guid != null && user.uid == uid && !TextUtils.isEmpty(slotEntity.slot_number)) {
                    return Integer.parseInt(slotEntity.slot_number) - 1;
                }
            }
        }
        return -1;
    }

    /**
     * Fun centre actions: 1 lets admins pick one photo, 3 sends a lucky number and 5 opens the
     * wheel setup.
     */
    private void onFunCenterItemClick(int type) {
        if (type == 1) {
            int myRole = liveEntity.my_role;
            if (myRole != 1 && myRole != 3) {
                ToastUtils.showShort("Sorry, only Admins can send photos.");
            } else {
                // The pick returns through onActivityResult with request code 11111.
                MediaPicker.create(this).setMaxPickNum(1).setMediaCanCrapture(false).setMediaType(1).forResult(11111);
            }
        } else if (type == 3) {
            // At most one lucky number every 5 seconds: last sent at 100 s, at 104 s the
            // difference 4 is refused and at 106 s it is allowed.
            if (luckyNumberTime != 0L && DateUtils.getCurrentTimeSeconds() - luckyNumberTime <= 5L) {
                ToastUtils.showShort("Lucky Number can not be sent in 5s.");
            } else {
                // nextInt(99) is 0 to 98, so the number is 1 to 99; it is sent as op 1003 and
                // added to the chat.
                JsonObject sendMsg = MessageUtils.getSendMsg(this, String.valueOf(new Random().nextInt(99) % 99 + 1), 1003);
                if (sendMsg != null) {
                    agoraManager.sendText(sendMsg);
                    luckyNumberTime = DateUtils.getCurrentTimeSeconds();
                    addChatMessage(sendMsg.toString());
                }
            }
        } else if (type == 5) {
            showStartWheelDialog();
        }
    }

    /**
     * Fetches the inviting room's info; both outcomes only hide the loading indicator.
     */
    private void acceptInvite(BodyEntity bodyEntity) {
        showLoading("");
        addSubscriber(new RemoteApi().fetchChannelInfo(bodyEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult object) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Asks the server to release the local user's slot with false as the last argument; the number
     * comes from getMySlotNumber.
     */
    private void leaveSlot(String from) {
        int slotNumber = getMySlotNumber();
        if (liveEntity != null) {
            presenter.loadSlots(channelId, slotNumber, false);
        }
    }

    /**
     * The ticket dialog is rebuilt each time for this channel.
     */
    @OnClick(2131297798)
    public void onRaffleClick() {
        if (ticketDialog != null) {
            ticketDialog.dismissDialog();
            ticketDialog = null;
        }
        ticketDialog = new TicketBottomMyRoomDialog(this, liveEntity.channel_id);
        ticketDialog.showDialog();
    }

    /**
     * Slot changes from the presenter are merged through applySlotsDetail.
     */
    @Override
    public void showGiftSlotByIndex(String message, int cause, int replaceSlotIndex, SlotsDetailEntity slots) {
        applySlotsDetail(slots);
    }

    /**
     * Sets the local stream to the requested mute, then forces it muted again if the local slot is
     * self-muted: an unmute by the owner with mute_by_self 1 still leaves the mic off. The first
     * call runs even when the screen is finishing.
     */
    public void applyMuteState(SlotsDetailEntity slots, boolean mute, boolean isVideo) {
        agoraManager.muteLocalAudioStream(mute);
        if (isFinishing()) return;
        int mySlotIndex = getMySlotIndex();
        if (mySlotIndex != -1) {
            if (slots.slots != null && slots.slots.size() > mySlotIndex && slots.slots.get(mySlotIndex).user.mute_by_self == 1) {
                agoraManager.muteLocalAudioStream(true);
            }
        }
        applySlotsDetail(slots);
    }

    @Override
    public void showGiftSlot(String channel, int index, boolean open, SlotsDetailEntity slots) {
        if (isFinishing()) return;
        applySlotsDetail(slots);
    }

    /**
     * Applies the server's confirmed mute state to the stream and the mic icon, then merges the
     * snapshot.
     */
    @Override
    public void showGiftSlotStatus(SlotsDetailEntity slots, boolean mute) {
        agoraManager.muteLocalAudioStream(mute);
        updateMicIcon(mute);
        applySlotsDetail(slots);
    }

    /**
     * Called when the local user loses their seat. Snapshots for another channel or a closing
     * screen are ignored. The audio slot is released, the snapshot merged and the mic icon reset.
     * In live_type 7 the room is left entirely, and needClear leaves through closeLiveClick.
     */
    @Override
    public void showGiftSlotDetail(SlotsDetailEntity slots, String channelId, boolean needClear) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing())
            return;
        agoraManager.leaveAudioSlot();
        applySlotsDetail(slots);
        updateMicIcon(false);

        if (isSpecialLiveType()) {
            exitActivity();
        } else if (needClear) {
            closeLiveClick();
        }
    }

    /**
     * Called when the local user gains a seat. It acts only when the RTC engine is in this
     * channel: unmutes the local stream, joins the audio slot and merges the snapshot.
     */
    @Override
    public void showGiftSlotInfo(SlotsDetailEntity slots, String channelId) {
        if (TextUtils.isEmpty(this.channelId) || !this.channelId.equals(channelId) || isFinishing())
            return;
        if (this.channelId.equals(agoraManager.getRtcChannelId())) {
            agoraManager.muteLocalAudioStream(false);
            agoraManager.joinAudioSlot();
            applySlotsDetail(slots);
            // In live_type 7, listeners start with all remote audio muted (bindLiveData), so
            // taking a seat turns it back on.
            if (isSpecialLiveType()) {
                agoraManager.muteAllRemoteAudioStream(false);
            }
        }
    }

    /**
     * index is a 1-based slot number, so index 2 reads slots.get(1). After the server accepts, the
     * mute is sent over RTM from the owner to that slot's user, a toast names the muted user, and
     * the snapshot is merged.
     */
    @Override
    public void showGiftSlotExtra(String channel, int index, boolean mute, SlotsDetailEntity slots, boolean video) {
        agoraManager.sendMuteSlotAction(liveEntity.user_id, slots.slots.get(index - 1).user.guid, channelId, mute ? 1 : 0, video ? 1 : 0);
        if (mute)
            showToast("You have muted " + slots.slots.get(index - 1).user.username);
        applySlotsDetail(slots);
    }

    /**
     * Result of a moderation action on the local user: kick or block leaves the room, mute sets
     * mute_status 1, which blocks sending in onSendMessageClick, and unmute clears it.
     */
    @Override
    public void showGiftJoin(String status, String message) {
        if (isFinishing()) return;

        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }

        if (AppSettings.KICK.equals(status) || AppSettings.BLOCK.equals(status)) {
            closeLiveClick();
        } else if (AppSettings.MUTE.equals(status)) {
            liveEntity.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (AppSettings.UNMUTE.equals(status)) {
            liveEntity.mute_status = 0;
        }
    }

    /**
     * After the server accepts a moderation action, it is broadcast over RTM. Kick also shows a
     * toast; block and unblock update a stored contact's relation (2 when blocked, 0 otherwise),
     * but only block is broadcast.
     */
    @Override
    public void showGiftModerator(ModeratorEntry entry, String action, String channel, String username) {
        if (AppSettings.KICK.equals(action)) {
            agoraManager.sendKickAction(UserPrefs.getUser(this).username, entry.user_id, entry.op_id, action, channel);
            showToast(username + " has been kicked out");
        } else if (AppSettings.MUTE.equals(action) || AppSettings.UNMUTE.equals(action)) {
            agoraManager.sendMuteAction(entry.user_id, entry.op_id, action, channel);
        } else if (AppSettings.BLOCK.equals(action) || AppSettings.UNBLOCK.equals(action)) {
            if (AppSettings.BLOCK.equals(action)) {
                agoraManager.sendBlockAction(entry.user_id, entry.op_id, action, channel);
            }
            if (ContactDao.getInstance().getContact(this, entry.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, entry.user_id, AppSettings.BLOCK.equals(action) ? 2 : 0);
            }
        }
    }

    /**
     * moderatorType "1" announces the new admin in the chat and sets the card's role icon to 1;
     * any other type sets it to 4. Nothing changes when no user card is open.
     */
    @Override
    public void showGiftResult(String moderatorType, String guid) {
        ToastUtils.showShort("Success");
        if (audioBottomDialog != null) {
            if (moderatorType.equals("1")) {
                sendSystemTip(6, guid);
                audioBottomDialog.updateIdenfityIcon(1);
            } else {
                audioBottomDialog.updateIdenfityIcon(4);
            }
        }
    }

    /**
     * On leaving with isBack and a result, the end screen gets the audience count and the
     * duration; duration is in seconds and is multiplied by 1000 before formatting, so 125 becomes
     * 125000 ms.
     */
    @Override
    public void showGiftLeave(LeaveLiveEntity entity, boolean isBack) {
        if (isBack && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            bundle.putString("duration", DateUtils.formatDuration(entity.duration * 1000L));
            startActivity(LiveEndActivity.class, bundle);
        }
        exitActivity();
    }

    /**
     * Only the first uploaded image is sent, as op 301, and added to the local chat.
     */
    @Override
    public void showGiftImages(List list) {
        JsonObject chatTxtEntity = MessageUtils.getSendImageMsg(this, "image", (ImageEntity) list.get(0), 301);
        if (chatTxtEntity != null) {
            agoraManager.sendText(chatTxtEntity);
            addChatMessage(chatTxtEntity.toString());
        }
    }

    @Override
    public void showGiftError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Code 2 offers a coin purchase that closes the gift panel and opens CoinBuyActivity1 with
     * type 1; any other code shows the message.
     */
    @Override
    public void showGiftStatus(int code, String msg) {
        if (code == 2 && !isFinishing()) {
            new SelectDialog(this).setListener(new DialogClickListener() {
                @Override
                public void leftClick() {
                }

                @Override
                public void rightClick() {
                    if (giftDialog != null) {
                        giftDialog.dismissDialog();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    startActivity(CoinBuyActivity1.class, bundle);
                }
            }).setTitle(msg).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * Shows a gift the local user has just sent, after checking its signature. The sign is
     * computed from the entity and the time; time 0 gives no signature, so the check fails and
     * nothing is shown. It then saves the new gold balance, plays the banner, adds one chat line
     * per receiver and, for full-screen gifts, the SVGA.
     */
    @Override
    public void showGiftDetail(GiftDetailEntity entity, List<String> receivers, long time) {
        String sign = time != 0L ? SignUtils.signGiftDetail(entity, time) : null;
        if (!entity.sign.equals(sign)) {
            return;
        }
        UserPrefs.saveGold(this, entity.gold);
        // giftDialog is expected to be non-null because sends start from the gift panel.
        giftDialog.updateDamion(String.valueOf(entity.gold));
        GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
        giftDetailEntity.repeat = entity.num;
        giftDetailEntity.avatar = userInfo.avatar_small;
        giftDetailEntity.nickname = userInfo.nickname;
        giftDetailEntity.username = userInfo.username;
        giftDetailEntity.gift_type = entity.gift_type;
        giftDetailEntity.full_image = entity.full_image;
        giftDetailEntity.guid = entity.guid;
        giftDetailEntity.image = entity.image;
        giftDetailEntity.json_url = entity.json_url;
        giftDetailEntity.file_type = entity.file_type;
        giftDetailEntity.user_id = userInfo.guid;
        giftDetailEntity.type = entity.type;
        giftDetailEntity.diamond = entity.diamond;
        giftDetailEntity.name = entity.name;
        layoutGift.loadGift(giftDetailEntity);
        // Each line carries the receiver's guid, e.g. "ann sent Rose x2 to bob".
        for (UserEntity receiver : entity.receivers) {
            ChatTxtEntity txtEntity = new ChatTxtEntity();
            txtEntity.type = 1001;
            txtEntity.username = receiver.username;
            txtEntity.content = String.format("%s sent %s x%d to %s", userInfo.username, entity.name, entity.num, txtEntity.username);
            txtEntity.font_color = "#FFFFFF";
            txtEntity.guid = receiver.guid;
            onChatMessage(txtEntity);
        }
        // Same full-screen rules as the broadcast path: type 2 with file_type 2, an empty stored
        // URL resets the check flag and posts GiftPlayEvent(1), and a running animation blocks a
        // new one.
        if (entity.type == 2 && entity.file_type == 2) {
            String giftUrl = AppPrefs2.getGift(this, entity.guid);
            if (giftUrl.isEmpty()) {
                AppPrefs2.setCheckGift(this, 0);
                EventBus.getDefault().post(new GiftPlayEvent(1));
                return;
            }
            try {
                if (svgaImageView.isAnimating()) {
                    return;
                }
                svgaParser.decodeFromURL(new URL(giftUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (videoItem == null) return;
                        if (svgaImageView != null) {
                            svgaImageView.setVideoItem(videoItem);
                            svgaImageView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
                AppPrefs2.setCheckGift(this, 0);
                EventBus.getDefault().post(new GiftPlayEvent(1));
            }
        }
    }

    /**
     * Posted as AvatarChangedEvent type 5, which onLiveFollowEvent treats as a new welcome
     * message.
     */
    @Override
    public void showGiftMessage(String content) {
        EventBus.getDefault().post(new AvatarChangedEvent(5, content));
    }

    /**
     * networkErrorShown keeps later calls from opening the dialog again.
     */
    @Override
    public void showGiftEmpty() {
        if (!networkErrorShown) {
            showNetworkErrorDialog();
            networkErrorShown = true;
        }
    }

    /**
     * When a remote user drops (reason 1, logged as "USER OFFLINE"), the server is asked to remove
     * them from every slot their uid holds; both callbacks are empty.
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (reason == 1 && !isFinishing()) {
            LogUtils.e("USER OFFLINE");
            for (SlotEntity slot : liveEntity.slots) {
                SlotUserEntity user = slot.user;
                if (user != null && user.uid == uid) {
                    addSubscriber(liveModel.removeOfflineSlotUser(user.guid, liveEntity.channel_id, slot.slot_number), new HttpCallback<HttpResult>() {
                        @Override
                        protected void onFail(String msg) {
                        }

                        @Override
                        protected void onSuccess(HttpResult httpResult) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the user card for a contact, rebuilt every time. The callback's position selects the
     * action: 1 admin toggle (owner only), 2 block, 3 remove from seat or invite, 4 kick, 6 report
     * and 7 local mute.
     */
    @Override
    public void showGiftContact(ContactEntity entity) {
        if (isFinishing()) return;
        if (audioBottomDialog != null) {
            audioBottomDialog.dismiss();
            audioBottomDialog = null;
        }
        audioBottomDialog = new AudioBottomDialog(this, liveEntity.live_type, isOnMic(entity), entity.my_role, findSlotByGuid(entity), entity, (position, data) -> {
            // Owners only: query_role 1 asks to remove the admin role ("2"), query_role 4 grants
            // it ("1").
            if (position == 1) {
                if (isOwnerMode()) {
                    if (data.query_role == 1 && !isFinishing()) {
                        new SelectDialog(this).setTitle("Remove " + data.username + " as Admin").setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                presenter.updateSlotStatus(data.guid, channelId, data.username, "2");
                            }
                        }).showDialog();
                    } else if (data.query_role == 4) {
                        presenter.updateSlotStatus(data.guid, channelId, data.username, "1");
                    }
                }
            } else if (position == 2) {
                // A seated target is first taken off their slot, then LiveFollowEvent type 3
                // blocks or unblocks them depending on relation_status.
                for (SlotEntity slotEntity : liveEntity.slots) {
                    if (slotEntity.user != null && slotEntity.user.guid.equals(entity.guid)) {
                        presenter.fetchSlotInfo(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                        break;
                    }
                }
                EventBus.getDefault().post(new LiveFollowEvent(3, data));
            } else if (position == 3) {
                if (isOnMic(entity) && !isFinishing()) {
                    new SelectDialog(this).setContentTitle("Remove " + data.username + " as cohost?")
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    SlotEntity slotEntity = findSlotByGuid(entity);
                                    if (slotEntity != null && slotEntity.user != null) {
                                        presenter.fetchSlotInfo(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                                    }
                                }
                            }).showDialog();
                } else {
                    EventBus.getDefault().post(new LiveFollowEvent(10, data));
                }
            } else if (position == 4) {
                // For position 4 a seated target first loses their slot, then is kicked through
                // assignModerator.
                for (SlotEntity slotEntity : liveEntity.slots) {
                    if (slotEntity.user != null && slotEntity.user.guid.equals(entity.guid)) {
                        presenter.fetchSlotInfo(channelId, Integer.parseInt(slotEntity.slot_number), slotEntity.user.uid);
                        break;
                    }
                }
                presenter.assignModerator(data, channelId, AppSettings.KICK);
            } else if (position == 6) {
                new ReportDialog(this, data.guid, 3).showDialog();
                if (data != null) {
                    AnalyticsEvents.logUserReport(data.guid, data.username);
                }
            } else if (position == 7) {
                // Position 7 mutes or unmutes the target for the local user only.
                for (SlotEntity slotEntity : liveEntity.slots) {
                    if (slotEntity.user != null && slotEntity.user.guid.equals(data.guid)) {
                        agoraManager.muteRemoteAudioStream(!slotEntity.user.mute_status, slotEntity.user.uid);
                        // The assignment flips mute_status and the if tests the new value: true
                        // adds the slot to mutedSlots and false removes it.
                        if (slotEntity.user.mute_status = !slotEntity.user.mute_status) {
                            mutedSlots.add(slotEntity);
                        } else {
                            mutedSlots.remove(slotEntity);
                        }
                    }
                }
                // Redraws the seats so the mute marker follows the new state.
                applySlotsDetail(agoraManager.slotsDetail);
            }
        });
        audioBottomDialog.showDialog();
    }

    /**
     * Receives the room from presenter.joinLive. The channel id is copied into channelId before
     * binding; a room without one closes the screen.
     */
    @Override
    public void showGiftBroadcast(BroadCastJoinEntity entity) {
        if (entity != null) {
            if ((channelId = entity.channel_id) != null) {
                bindLiveData(entity);
            } else {
                ToastUtils.showShort("Data Error!");
                finishActivity();
            }
        }
    }

    /**
     * Shows a line without storing it. Posting to chatRv serialises additions on the UI thread
     * after layout; the list only follows the new line while autoScroll is true.
     */
    public void onChatMessage(ChatTxtEntity entity) {
        if (chatRv != null) {
            chatRv.post(() -> {
                if (chatAdapter != null && chatRv != null) {
                    chatAdapter.add(entity);
                    if (autoScroll) {
                        chatRv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
                    }
                }
            });
        }
    }

    /**
     * Single-button dialog for a failed RTM login or join; its button leaves the room through
     * closeLiveClick.
     */
    protected void showSignalLoginError() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                (loginErrorDialog = new SelectDialog(this).setSignalBtn()
                        .setContentTitle(R.string.signal_login_error).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                closeLiveClick();
                            }
                        }))
                        .showDialog();
            }
        });
    }

    public void onCloseLive() {
        closeLiveClick();
    }

    @Override
    public void showGiftNotice(String message) {
    }

    /**
     * Opens a private chat from a notification. Without user info the portrait is empty and a
     * fixed name is used; system conversations open as type 2, and an overlay permission is
     * needed.
     */
    @Override
    public void onMessageClicked(Message message) {
        UserInfo messageUser = message.getContent().getUserInfo();
        String portrait;
        String name;
        if (messageUser != null) {
            portrait = messageUser.getPortraitUri().toString();
            name = messageUser.getName();
        } else {
            portrait = "";
            name = "Kumquat";
        }
        int type = 0;
        if (message.getConversationType() == Conversation.ConversationType.SYSTEM) {
            type = 2;
        }
        if (checkOverlayPermission(true)) {
            IntentRouter.openChatWithFlag(this, message.getTargetId(), name, portrait, type);
        }
    }

    /**
     * Result of the photo pick (11111): the first picked file's path is sent to the presenter as a
     * picture for this channel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11111 && data != null) {
            List<MediaEntity> list = MediaPicker.obtainMediaResults(data);
            if (list != null && list.size() > 0) {
                String path = list.get(0).getPath();
                List<String> paths = new ArrayList<>();
                paths.clear();
                paths.add(path);
                LogUtils.e("path:" + path);
                if (presenter != null) {
                    if (liveEntity != null) {
                        presenter.sendBarragePicture(this, paths, liveEntity.channel_id);
                    }
                }
            }
        }
    }

    /**
     * State 710 is handled as playing, 713 as the end of a track and 711 as paused, which is how
     * each branch sets isPlayMusic.
     */
    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        super.onAudioMixingStateChanged(state, reason);
        if (state == 710) {
            isPlayMusic = true;
            // The panel only refreshes when songs is non-empty and the panel is open; the progress
            // poll starts either way.
            if (songs.size() > 0 && musicPanelDialog != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        musicPanelDialog.updateDialog(currentSong, songs);
                        musicPanelDialog.isPlaying(true);
                    }
                });
            }
            scheduleMusicProgress();
        } else if (state == 713) {
            isPlayMusic = false;
            if (isShowMusic) {
                // With the music bar on, the next track follows and wraps: 5 songs at index 4 go
                // back to 0.
                if (currentIndex + 1 < songs.size()) {
                    currentIndex++;
                } else {
                    currentIndex = 0;
                }
                if (musicPanelDialog != null) {
                    musicPanelDialog.isPlaying(false);
                }
                currentSong = songs.get(currentIndex);
                agoraManager.getEngine().startAudioMixing(currentSong.path, false, 1, 0);
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
            }
        } else if (state == 711) {
            if (musicPanelDialog != null) {
                musicPanelDialog.isPlaying(false);
            }
            isPlayMusic = false;
        }
    }

    /**
     * The RTM chain starts only after the RTC channel join succeeds.
     */
    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (!isFinishing()) {
            loginRtmIfNeeded();
        }
    }

    /**
     * Permission results with request code 112 re-run room entry.
     */
    @Override
    public void onPermissionResult(int pmsRequestCode) {
        super.onPermissionResult(pmsRequestCode);
        if (pmsRequestCode == 112) {
            checkPermissionAndInit();
        }
    }

    /**
     * Volume reports come from the engine thread. On the UI thread, unseated speakers are muted
     * first, then the speaking waves are updated; both replace uid 0 in the same array.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfo, int totalVolume) {
        if (liveEntity == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateSpeakingSlots(audioVolumeInfo);
                updateWaveStates(audioVolumeInfo);
            }
        });
    }

    /**
     * Completes a login requested by loginRtmIfNeeded; ignored once logged in or before a room is
     * bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event != null && !rtmLoggedIn && liveEntity != null) {
            loginRtmIfNeeded();
        }
    }

    /**
     * second carries the sender and first the message text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent event) {
        handleRtmText(event.second, event.first);
    }

    /**
     * finish is used here instead of exitActivity, so service shutdown is left to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuEndEvent(LiveStopEvent event) {
        if (event != null && !isFinishing()) {
            finish();
        }
    }

    /**
     * Redraws both mic and speaker icons from liveEntity, which must already be bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuStatusEvent(LiveStateChangedEvent event) {
        if (event != null) {
            updateMicIcon(liveEntity.selfMute);
            updateSpeakerIcon(liveEntity.hostMute);
        }
    }

    /**
     * Room edits made on this device: 1 cover, 2 title, 3 description, 4 tags, 5 welcome message,
     * which also rewrites the type 1002 chat lines, and 6 background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(AvatarChangedEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1: {
                    liveEntity.cover_image = event.content;
                    roomImg.setImageUri(liveEntity.cover_image);
                    break;
                }
                case 2: {
                    liveEntity.title = event.content;
                    roomName.setText(liveEntity.title);
                    break;
                }
                case 3: {
                    liveEntity.description = event.content;
                    break;
                }
                case 4: {
                    liveEntity.tags = event.content;
                    break;
                }
                case 5: {
                    liveEntity.welcome_msg = event.content;
                    for (ChatTxtEntity chatTxtEntity : (List<ChatTxtEntity>) chatAdapter.getData()) {
                        if (chatTxtEntity.type == 1002) {
                            chatTxtEntity.content = event.content;
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                }
                case 6: {
                    liveEntity.bg = event.content;
                    bgActivity.setImageUri(liveEntity.bg);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * RTM connection states 7, 9 and 100 only add a connection line to the comments. 9 also sets
     * the local slot's peerOnlineState to 2. 101 logs in again, resets it to 0, refreshes slots
     * from the server with a fresh retry count and adds its line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(RtmStateEvent event) {
        if (!isFinishing() && event != null) {
            LogUtils.e("RtmStateEvent:" + event.state);
            int state = event.state;
            if (state == 7) {
                agoraManager.addComments(buildConnectionMessage(7));
            } else if (state == 9) {
                agoraManager.addComments(buildConnectionMessage(9));
                updatePeerOnlineState(2);
            } else if (state == 100) {
                agoraManager.addComments(buildConnectionMessage(100));
            } else if (state == 101) {
                loginRtmIfNeeded();
                updatePeerOnlineState(0);
                if (!isFinishing()) {
                    slotRefreshRetryCount = 0;
                    refreshSlots();
                }
                agoraManager.addComments(buildConnectionMessage(101));
            }
        }
    }

    /**
     * Chat taps: 5 fetches the contact for the user card, 6 opens an open wheel round or explains
     * that it has ended, and 999 announces a win by the local user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event != null) {
            switch (event.code) {
                case 5: {
                    presenter.fetchContact(event.name, channelId);
                    break;
                }
                case 6: {
                    if (liveEntity != null && liveEntity.wheel_status == 1 && liveEntity.wheel_info != null) {
                        onWheelClick();
                    } else {
                        new SelectDialog(this).setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                    }
                    break;
                }
                // Only the winner announces: the op 305 message carries the prize amount from
                // extra.
                case 999: {
                    if (event.name.equals(UserPrefs.getGuid(this))) {
                        JsonObject chatTxtEntity = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + event.extra + " Stars.", 305, event.extra);
                        if (chatTxtEntity != null) {
                            agoraManager.sendText(chatTxtEntity);
                            addChatMessage(chatTxtEntity.toString());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Shows a raffle win with the prize from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrizeEvent(PrizeEvent event) {
        if (event != null && !isFinishing()) {
            if (event.prize != null) {
                if (isFinishing()) return;
                new HIstoryRaffleWinDialog(this, event.prize).showDialog();
            }
        }
    }

    /**
     * An op 510 moderation message delivered through EventBus: when it targets this channel and
     * the local guid, its content is shown, the room is left and the screen exits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(MatchResultEvent event) {
        if (event != null && !isFinishing() && !TextUtils.isEmpty(event.message) && !isFinishing()) {
            ChatRoomMsgEntity iModel = gson.fromJson(event.message, ChatRoomMsgEntity.class);
            if (iModel != null && !isFinishing() && iModel.op == 510 && !isFinishing()) {
                ModeratorEntity entity = gson.fromJson(event.message, ModeratorEntity.class);
                if (entity.channel_id.equals(channelId) && entity.to.equals(UserPrefs.getGuid(this)) && !isFinishing()) {
                    ToastUtils.showShort(entity.content);
                    presenter.leaveLive(channelId, false);
                    exitActivity();
                }
            }
        }
    }

    /**
     * Seat removal. Admins remove themselves at once and confirm before removing others.
     * Non-admins can only leave their own seat, matched on the numeric uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null || event.slot == null || event.slot.user == null || TextUtils.isEmpty(event.slot.user.username))
            return;
        if (isFinishing()) return;
        if (isAdmin()) {
            if (event.slot.user.guid.equals(userInfo.guid)) {
                presenter.loadSlots(channelId, Integer.parseInt(event.slot.slot_number), false);
            } else {
                new SelectDialog(this).setContentTitle("Remove " + event.slot.user.username + " as cohost?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {
                            }

                            @Override
                            public void rightClick() {
                                presenter.fetchSlotInfo(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                            }
                        }).showDialog();
            }
            return;
        }
        if (event.slot.user.uid == userInfo.id) {
            leaveSlot(null);
        }
    }

    /**
     * Own slot: toggles self mute, requesting a mute when mute_by_self is not 1. Other slots:
     * admins only, toggling the host mute when mute_by_host is not 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {
        if (event.slot == null) return;
        if (event.slot.user.guid.equals((UserPrefs.getGuid(this)))) {
            presenter.fetchSlots(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_self != 1, liveEntity.video);
        } else {
            if (!isAdmin()) return;
            presenter.refreshSlotState(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_host != 1, liveEntity.video, false);
        }
    }

    /**
     * Join effects: types 0 and 1 play a banner, type 2 the full-screen SVGA; empty URLs are
     * skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinAnimEvent event) {
        if (isFinishing() || event.entity == null) return;
        switch (event.type) {
            case 1:
            case 0:
                if (!TextUtils.isEmpty(event.entity.img_url)) {
                    joinRootLayout.loadGift(event.entity);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(event.entity.img_url)) {
                    playJoinAnim(event.entity.img_url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty seat: the owner gets a dialog to take it or lock or unlock it, and others request it
     * directly if they hold no seat. Occupied seat: the user card opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent event) {
        if (event == null) return;
        if (liveEntity == null) return;
        final SlotEntity slotEntity = event.slot;
        if (slotEntity.user == null) {
            if (isOwnerMode()) {
                new AudioMicDialog(MatchAudioActivity.this, liveEntity.live_type, false, slotEntity.locked, new AudioMicDialog.ItemListener() {
                    @Override
                    public void clickTakeMic() {
                        if (getMySlotNumber() == -1) {
                            presenter.applyHost(liveEntity.channel_id, 1, "", liveEntity.my_role, slotEntity.slot_number, liveEntity.slot_model);
                        }
                    }

                    @Override
                    public void clickLock(int position) {
                        // Locked seats (locked 1) are unlocked with false and others locked with
                        // true.
                        if (slotEntity.locked == 1) {
                            presenter.toggleSlotMute(liveEntity.channel_id, Integer.parseInt(slotEntity.slot_number), false);
                        } else {
                            presenter.toggleSlotMute(liveEntity.channel_id, Integer.parseInt(slotEntity.slot_number), true);
                        }
                    }
                }).showDialog();
            } else {
                if (getMySlotNumber() == -1) {
                    presenter.applyHost(liveEntity.channel_id, 1, "", liveEntity.my_role, slotEntity.slot_number, liveEntity.slot_model);
                }
            }
        } else {
            if (slotEntity.user.guid.equals(userInfo.guid)) {
                onChatClickEvent(new ChatClickEvent(5, slotEntity.user.guid));
            } else {
                onChatClickEvent(new ChatClickEvent(5, slotEntity.user.guid));
            }
        }
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
    }

    /**
     * Unread dot for new messages of type 1 while a room is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (!isFinishing() && liveEntity != null && event != null && event.type == 1 && event.message != null) {
            redRound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Slot holding the contact's guid, or null when they are not seated.
     */
    private SlotEntity findSlotByGuid(ContactEntity contactEntity) {
        for (SlotEntity slot : liveEntity.slots) {
            if (slot.user != null && slot.user.guid.equals(contactEntity.guid)) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Starts a track chosen from the song list. currentIndex comes from the new list, and the
     * progress poll restarts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(MusicPlayEvent event) {
        if (event.song == null) return;
        currentSong = event.song;
        songs = event.songs;
        currentIndex = songs.indexOf(currentSong);
        agoraManager.getEngine().startAudioMixing(currentSong.path, false, 1, 0);
        scheduleMusicProgress();
    }

    /**
     * Follow and moderation requests: 1 follow, 3 block or unblock by relation_status (2 means
     * blocked), 5 private chat, 7 kick, 8 mute or unmute by mute_status, and 10 a seat invitation
     * sent over RTM.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event != null) {
            switch (event.type) {
                case 1:
                    presenter.operateFollow(event.guid, event.source, true);
                    break;
                case 3:
                    presenter.assignModerator(event.contact, channelId, event.contact.relation_status == 2 ? AppSettings.UNBLOCK : AppSettings.BLOCK);
                    break;
                case 5:
                    ContactEntity entity = event.contact;
                    IntentRouter.openChat(this, entity.guid, entity.username, entity.avatar);
                    break;
                case 7:
                    presenter.assignModerator(event.contact, channelId, AppSettings.KICK);
                    break;
                case 8:
                    presenter.assignModerator(event.contact, channelId, event.contact.mute_status == 1 ? AppSettings.UNMUTE : AppSettings.MUTE);
                    break;
                case 10:
                    agoraManager.sendInviteGuestAction(event.contact.guid, channelId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Merges an online-status update: a known guid reported 0 goes offline, an unknown guid with a
     * non-zero value comes online. Example: onlinePeers [b] with {a:1, b:0} becomes [a]. Seats are
     * then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (event != null && !isFinishing() && event.states != null) {
            LogUtils.i("Peer Online Event:" + new Gson().toJson(event.states));
            for (Object item : event.states.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (onlinePeers.contains(entry.getKey())) {
                    if (((Integer) entry.getValue()).intValue() == 0) {
                        onlinePeers.remove(entry.getKey());
                    }
                    continue;
                }
                if (((Integer) entry.getValue()).intValue() != 0) {
                    ((List) onlinePeers).add(entry.getKey());
                }
            }
            updatePeerStates(onlinePeers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendRtmImageEvent(ImageMessageSentEvent event) {
        if (event != null && event.image != null) {
            MessageUtils.getSendMsg(this, "", 301);
        }
    }

    /**
     * The iterator lets matching entries be removed while walking the list.
     */
    private void removeMutedSlot(ExitSlotEntity exitSlotEntity) {
        Iterator<SlotEntity> iterator = mutedSlots.iterator();
        while (iterator.hasNext()) {
            SlotEntity slot = iterator.next();
            if (slot.user.guid.equals(exitSlotEntity.user_id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Only guids recorded in subscribedPeers are unsubscribed; the set entry is removed when the
     * call succeeds.
     */
    private void unsubscribeExitedSlot(ExitSlotEntity exitSlot) {
        if (agoraManager.mRtmClient == null || exitSlot == null || !subscribedPeers.contains(exitSlot.user_id)) {
            return;
        }
        Set<String> peers = new HashSet<>();
        peers.add(exitSlot.user_id);
        agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                subscribedPeers.remove(exitSlot.user_id);
                LogUtils.e("unsubscribe peer online state success.");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    /**
     * Owner controls apply for joinType 1 or when the local user owns the room.
     */
    private boolean isOwnerMode() {
        return joinType == 1 || isOwner();
    }

    /**
     * joinType 4 is the resume path, where the RTC channel is already joined.
     */
    private boolean isHostMode() {
        return joinType == 4;
    }

    /**
     * Subscribes online status for slot users not yet subscribed. pendingPeers is cleared first,
     * and nothing is sent before the RTM channel is joined or without an RTM client.
     */
    private void subscribeSlotPeers(List<SlotEntity> list) {
        if (pendingPeers != null) {
            pendingPeers.clear();
        }
        if (agoraManager.mRtmClient == null) return;
        if (!rtmJoined) return;
        if (list == null) return;
        for (SlotEntity slot : list) {
            if (slot.user != null && !subscribedPeers.contains(slot.user.guid)) {
                pendingPeers.add(slot.user.guid);
            }
        }
        subscribePeers(pendingPeers);
    }

    public void applySlotsIfAlive(SlotsDetailEntity newSlots) {
        if (!isFinishing()) {
            applySlotsDetail(newSlots);
        }
    }

    /**
     * Merges a slot snapshot and redraws the seats. A newer version replaces the stored snapshot,
     * but drawing always uses the stored one: stored 12 and incoming 11 redraw version 12.
     * bindLiveData passes version 0, so it only takes effect when nothing is stored.
     */
    private void applySlotsDetail(SlotsDetailEntity newSlots) {
        if (agoraManager.slotsDetail == null || newSlots.version > agoraManager.slotsDetail.version) {
            agoraManager.slotsDetail = newSlots;
        }

        if (liveSlotLayout != null && agoraManager.slotsDetail.slots != null) {
            List<SlotEntity> slots = agoraManager.slotsDetail.slots;
            for (SlotEntity slot : slots) {
                // Local one-by-one mutes survive every new snapshot.
                for (SlotEntity muted : mutedSlots) {
                    if (slot.user != null && muted.user != null && slot.user.guid.equals(muted.user.guid)) {
                        slot.user.mute_status = true;
                    }
                }
                // Online state is recomputed: 2 when the guid is in onlinePeers, otherwise 0.
                if (onlinePeers != null && slot.user != null) {
                    slot.user.peerOnlineState = 0;
                    for (String peer : onlinePeers) {
                        if (peer.equals(slot.user.guid)) {
                            slot.user.peerOnlineState = 2;
                        }
                    }
                }
                // Seated voices are unmuted unless the local user muted them or turned the speaker
                // off; such a uid also leaves speakersNoSlot.
                if (slot.user != null && !slot.user.mute_status && !liveEntity.hostMute) {
                    agoraManager.getEngine().muteRemoteAudioStream(slot.user.uid, false);
                    LogUtils.e("speakerNoSlots:" + new Gson().toJson(speakersNoSlot));
                    String uid = String.valueOf(slot.user.uid);
                    if (speakersNoSlot != null && speakersNoSlot.size() > 0) {
                        if (speakersNoSlot.contains(uid)) {
                            speakersNoSlot.remove(uid);
                        }
                    }
                }
            }
            liveSlotLayout.replaceAllData(agoraManager.slotsDetail.slots, liveEntity.live_type);
        }
        // The mic buttons follow the new seat list.
        updateMicButtons();
        // For non-owners and live_type 7 rooms, isUserCoHost records whether the local user is
        // seated.
        if (!isOwnerMode() || isSpecialLiveType()) {
            int index = getMySlotIndex();
            if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && index >= 0) {
                liveEntity.isUserCoHost = true;
                if (agoraManager.slotsDetail.slots.get(index).user.mute_by_host != 1) {
                    int muteBySelf = agoraManager.slotsDetail.slots.get(index).user.mute_by_self;
                }
            } else {
                liveEntity.isUserCoHost = false;
            }
        }
    }

    /**
     * live_type 7 rooms behave differently throughout: listeners start muted, and losing a seat
     * leaves the room.
     */
    private boolean isSpecialLiveType() {
        return liveEntity != null && liveEntity.live_type == 7;
    }

    /**
     * Moves the room into the floating window. Listeners are detached, room and music state are
     * handed to agoraManager for refreshLiveEntity, and isSmallWindow stops onDestroy from ending
     * the service. Without a bound room the screen just closes.
     */
    public void smallWindowClick() {
        if (checkOverlayPermission(true)) {
            if (liveEntity == null) {
                ToastUtils.showShort("Room Data error");
                finishActivity();
                return;
            }
            agoraManager.setRtmListener(null);
            agoraManager.setLiveListener(null);
            agoraManager.setLiveData(liveEntity);
            agoraManager.setCurrentMusic(isPlayMusic, isShowMusic, currentIndex, currentSong, songs);
            isSmallWindow = true;
            MyApp.getInstance().showSmallLiveWindow(liveEntity.avatar, isOwnerMode(), 4);
            finish();
        }
    }

    /**
     * Teardown: online-status subscriptions are dropped and the keyboard helper released before
     * the base teardown; then the music poll and wheel countdown stop, so neither fires into a
     * destroyed screen, and retained dialogs are dismissed. Unless the room moved to the floating
     * window, the Agora service is stopped through both AgoraManagerService and MyApp.
     */
    @Override
    protected void onDestroy() {
        if (subscribedPeers != null && subscribedPeers.size() > 0) {
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(subscribedPeers, null);
        }
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        super.onDestroy();
        if (musicHandler != null) {
            musicHandler.removeCallbacks(musicProgressRunnable);
        }
        if (wheelTimer != null) {
            wheelTimer.cancel();
            wheelTimer = null;
        }

        if (inviteGuestDialog != null) {
            inviteGuestDialog.dismiss();
        }
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        if (giftDialog != null) {
            giftDialog.dismissDialog();
        }
        if (audioBottomDialog != null) {
            audioBottomDialog.dismiss();
        }
        if (shareTimeLineDialog != null) {
            shareTimeLineDialog.dismiss();
        }

        if (agoraManager != null && !isSmallWindow) {
            AgoraManagerService.getInstance().stopService(this);
        }
        EventBus.getDefault().unregister(this);
        if (agoraManager != null && !isSmallWindow) {
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    /**
     * Binds a room to the screen. In order: stores the entity, sets up lists, merges the initial
     * slots, loads songs, fills the room bar and role controls, joins RTC (except type 4), sets
     * listener mute, starts the service and seat, subscribes peers and saves the channel. A null
     * entity closes the screen.
     */
    public void bindLiveData(BroadCastJoinEntity entity) {
        if (entity != null) {
            MediaPicker.preload(this);
            // Adjust-resize lets the keyboard shrink the layout, which the chat listener in
            // initViews uses to detect it.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            liveEntity = entity;
            agoraManager.setLiveData(entity);
            channelId = liveEntity.channel_id;
            inputLayoutShow.setVisibility(View.VISIBLE);
            // golds may be a decimal string: "1530.0" is shown as 1530, and a value that cannot be
            // parsed leaves the text as it was.
            if (liveEntity.golds != null) {
                try {
                    tvViews.setText(DisplayUtils.formatCompactInt(Double.valueOf(liveEntity.golds).intValue()));
                } catch (NumberFormatException ignored) {
                }
            }
            initAudienceList();
            initChatList();
            // Version 0 means an existing snapshot in agoraManager, such as on resume, is kept.
            SlotsDetailEntity details = new SlotsDetailEntity();
            details.version = 0;
            details.slots = entity.slots;
            applySlotsDetail(details);
            songs = SongLoader.loadLocalSongs(MatchAudioActivity.this);
            updateAudience(entity.audience_count, entity.audience);

            refreshRoomUi();

            updateGuideAndButtons();
            if (joinType != 4) {
                agoraManager.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
            }

            chatAdapter.setModifyAllowed(isAdmin());
            // Listeners who are neither owner nor resumed start with all remote audio muted in
            // live_type 7; showGiftSlotInfo turns it back on when they take a seat.
            if (isSpecialLiveType() && !isOwner() && !isHostMode()) {
                agoraManager.muteAllRemoteAudioStream(true);
            }

            if (musicLayout != null) {
                musicLayout.setVisibility(isShowMusic ? View.VISIBLE : View.INVISIBLE);
            }
            // On a fresh join a user who is still seated gets their audio slot back; on resume
            // only the icons are restored.
            if (!isHostMode()) {
                joinSlotIfOnMic();
                AgoraManagerService.getInstance().startIntentService(this);
            } else if (liveEntity != null) {
                updateMicIcon(liveEntity.selfMute);
                updateSpeakerIcon(liveEntity.hostMute);
            }

            if (!isUserOnMic(userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            } else {
                muteMic.setVisibility(View.VISIBLE);
                inputImg.setVisibility(View.VISIBLE);
                inputTv.setVisibility(View.GONE);
            }
            updateMicButtons();
            refreshWheelView();

            // The saved channel is cleared again by every leave path in closeLiveClick.
            UserPrefs.setLastAudioChannel(this, liveEntity.channel_id);
            if (liveSlotLayout != null && liveEntity.slots != null) {
                if (!isSmallWindow) {
                    subscribeSlotPeers(liveEntity.slots);
                }
            }
            if (gamePackageName != null) {
                UserPrefs.savePackageName(this, gamePackageName);
            }
            // Without overlay permission, a prompt appears 5000 ms later. The Timer fires on its
            // own thread, so the dialog is posted to the UI thread and skipped if the screen is
            // closing.
            boolean isAllow = checkOverlayPermission(false);
            if (!isAllow) {
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                new SelectDialog(MatchAudioActivity.this).setTitle("Allow permission for Mobile Voice Overlay! \nAccess shortcuts such as mute mic and sound while using other apps.").setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        checkOverlayPermission(true);
                                    }
                                }).showDialog();
                            }
                        });
                    }
                };

                Timer timer = new Timer();
                timer.schedule(timerTask, 5000);
            }
        } else {
            ToastUtils.showShort("Data Error !");
            finishActivity();
        }
    }

    /**
     * Music panel actions; 0 or less is ignored. 1 previous (stops at 0), 2 play or resume, 3 next
     * (wraps), 4 pause, 5 stop and hide the bar, 6 open the song list.
     */
    private void handleMusicAction(int position, SongEntity songEntity) {
        if (position <= 0) return;
        currentSong = songEntity;
        switch (position) {
            // Previous does not wrap: index 0 stays 0 and index 3 becomes 2.
            case 1: {
                if (currentIndex > 0) {
                    currentIndex = currentIndex - 1;
                } else {
                    currentIndex = 0;
                }
                currentSong = songs.get(currentIndex);
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                if (agoraManager != null) {
                    agoraManager.getEngine().startAudioMixing(currentSong.path, false, 1, 0);
                }
                scheduleMusicProgress();
                break;
            }
            // A paused track resumes where it stopped; otherwise currentSong is started from the
            // beginning.
            case 2: {
                LogUtils.e("FFFFF:" + new Gson().toJson(currentSong));
                if (agoraManager != null) {
                    if (isMusicPaused) {
                        agoraManager.getEngine().resumeAudioMixing();
                        isMusicPaused = false;
                    } else {
                        if (currentSong != null) {
                            agoraManager.getEngine().startAudioMixing(currentSong.path, false, 1, 0);
                        }
                    }
                    if (musicPanelDialog != null) {
                        musicPanelDialog.updateDialog(currentSong, songs);
                    }
                    scheduleMusicProgress();
                }
                break;
            }
            // Next wraps: 3 songs at index 2 go to 0.
            case 3: {
                if (currentIndex + 1 < songs.size()) {
                    currentIndex = currentIndex + 1;
                } else {
                    currentIndex = 0;
                }
                currentSong = songs.get(currentIndex);
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                if (agoraManager != null) {
                    agoraManager.getEngine().startAudioMixing(currentSong.path, false, 1, 0);
                }
                scheduleMusicProgress();
                break;
            }
            // Pausing also stops the position poll, so the panel time freezes.
            case 4: {
                if (agoraManager != null) {
                    isMusicPaused = true;
                    agoraManager.getEngine().pauseAudioMixing();
                    if (musicHandler != null) musicHandler.removeCallbacks(musicProgressRunnable);
                }
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songs);
                }
                break;
            }
            // Stopping hides the music bar; isShowMusic false also stops the automatic next track
            // on state 713.
            case 5: {
                if (agoraManager != null) {
                    isShowMusic = false;
                    isMusicPaused = false;
                    musicLayout.setVisibility(View.INVISIBLE);
                    agoraManager.getEngine().stopAudioMixing();
                    if (musicHandler != null) musicHandler.removeCallbacks(musicProgressRunnable);
                }
                break;
            }
            // The song list gets the current song as "current"; the chosen track returns through
            // onMusicPlayClick.
            case 6: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("current", currentSong);
                startActivity(SongListActivity.class, bundle);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void click(int position, SongEntity songEntity) {
        handleMusicAction(position, songEntity);
    }

    /**
     * Seek from the panel: a paused track resumes, and with nothing playing the given song starts
     * first, then playback jumps to progress. Nothing happens without the engine manager or an
     * open panel.
     */
    @Override
    public void changeProgress(SongEntity songEntity, int progress) {
        if (agoraManager == null || musicPanelDialog == null) return;
        if (isMusicPaused) {
            agoraManager.getEngine().resumeAudioMixing();
            isMusicPaused = false;
        } else {
            if (!isPlayMusic) {
                if (songEntity != null) {
                    currentIndex = songs.indexOf(songEntity);
                    currentSong = songEntity;
                    agoraManager.getEngine().startAudioMixing(songEntity.path, false, 1, 0);
                    scheduleMusicProgress();
                }
            }
        }
        agoraManager.getEngine().setAudioMixingPosition(progress);
        if (musicPanelDialog != null) {
            musicPanelDialog.updateTime(progress);
        }
    }

    /**
     * Sends the join announcement once. When the room carries user_info, the variant with the
     * user's entry image and type is used instead of the plain tip.
     */
    @Override
    public void onConnected() {
        super.onConnected();
        JsonObject chatTxtEntity = MessageUtils.getSendTipMsg(this, userInfo.username + " joined the room");
        if (liveEntity != null && liveEntity.user_info != null) {
            chatTxtEntity = MessageUtils.getSendJoinMsg(this, userInfo.username + " joined the room", liveEntity.my_enter_img, liveEntity.my_enter_type);
        }
        // the join message is only sent once per room entry
        if (chatTxtEntity != null && joinMsgCount == 0) {
            joinMsgCount++;
            agoraManager.sendJoinText(chatTxtEntity);
            addChatMessage(chatTxtEntity.toString());
        }
    }

    /**
     * Empty body: the back key does nothing, so the room is left only through the close controls.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Fills the room bar from liveEntity. game_match_id "1" shows the game bar: the owner sees
     * either the code and server ("Asia" when none is set) or the code upload button, plus edit;
     * visitors see the code and server only when set.
     */
    private void refreshRoomUi() {
        bgActivity.setImageUri(liveEntity.bg);
        roomName.setText(liveEntity.title);
        roomId.setText(String.format("ID:%s", String.valueOf(liveEntity.chatroom_id)));
        roomImg.setImageUri(liveEntity.cover_image);
        fillImg.setBackgroundResource(liveEntity.game_match_auto == 0 ? R.drawable.icon_fill_match : R.drawable.icon_stop_match);
        if (liveEntity.game_match_id.equals("1")) {
            btnTapLay.setVisibility(View.VISIBLE);
            if (isOwnerMode()) {
                if (!TextUtils.isEmpty(liveEntity.game_room_code)) {
                    imgCode.setVisibility(View.GONE);
                    layCode.setVisibility(View.VISIBLE);
                    tvCode.setText(liveEntity.game_room_code);
                    if (!TextUtils.isEmpty(liveEntity.game_server)) {
                        tvServer.setText(liveEntity.game_server);
                    } else {
                        tvServer.setText("Asia");
                    }
                } else {
                    imgCode.setVisibility(View.VISIBLE);
                    layCode.setVisibility(View.GONE);
                }
                imgEdit.setVisibility(View.VISIBLE);
            } else {
                imgEdit.setVisibility(View.GONE);
                imgCode.setVisibility(View.GONE);
                layCode.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveEntity.game_room_code)) {
                    tvCode.setText(liveEntity.game_room_code);
                    tvCode.setVisibility(View.VISIBLE);
                } else {
                    tvCode.setVisibility(View.GONE);
                    tipVp.setText("Host can set up Game Code");
                }

                if (!TextUtils.isEmpty(liveEntity.game_server)) {
                    tvServer.setText(liveEntity.game_server);
                    tvServer.setVisibility(View.VISIBLE);
                } else {
                    tvServer.setVisibility(View.GONE);
                }
            }
        } else {
            btnTapLay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first-use guide and role controls. Non-owners get a two-page guide (share, start)
     * with the fill button hidden; owners get four pages (intro, share, fill, start). Admins also
     * get the "more" menu with rebuilt entries, and the chat adapter's edit permission follows
     * isAdmin.
     */
    private void updateGuideAndButtons() {
        if (!isOwnerMode()) {
            fillLayout.setVisibility(View.INVISIBLE);
            startGame.setVisibility(View.VISIBLE);
            com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
            builder.setLabel("visitor_guide");
            com.app.hubert.guide.model.GuidePage sharePage = com.app.hubert.guide.model.GuidePage.newInstance();
            sharePage.addHighLight(imgVisitorShare);
            sharePage.setLayoutRes(R.layout.view_host_two);
            builder.addGuidePage(sharePage);
            com.app.hubert.guide.model.GuidePage startPage = com.app.hubert.guide.model.GuidePage.newInstance();
            startPage.addHighLight(startGame);
            startPage.setLayoutRes(R.layout.view_host_five);
            builder.addGuidePage(startPage);
            builder.show();
        } else {
            fillLayout.setVisibility(View.VISIBLE);
            startGame.setVisibility(View.VISIBLE);
            com.app.hubert.guide.core.Builder builder = com.app.hubert.guide.NewbieGuide.with(this);
            builder.setLabel("host_guide");
            com.app.hubert.guide.model.GuidePage introPage = com.app.hubert.guide.model.GuidePage.newInstance();
            introPage.setLayoutRes(R.layout.view_host_one);
            builder.addGuidePage(introPage);
            com.app.hubert.guide.model.GuidePage sharePage = com.app.hubert.guide.model.GuidePage.newInstance();
            sharePage.addHighLight(imgVisitorShare);
            sharePage.setLayoutRes(R.layout.view_host_two);
            builder.addGuidePage(sharePage);
            com.app.hubert.guide.model.GuidePage fillPage = com.app.hubert.guide.model.GuidePage.newInstance();
            fillPage.addHighLight(fillImg);
            fillPage.setLayoutRes(R.layout.view_host_three);
            builder.addGuidePage(fillPage);
            com.app.hubert.guide.model.GuidePage startPage = com.app.hubert.guide.model.GuidePage.newInstance();
            startPage.addHighLight(startGame);
            startPage.setLayoutRes(R.layout.view_host_five);
            builder.addGuidePage(startPage);
            builder.setOnPageChangedListener(page -> LogUtils.e("Pahe Change:" + page));
            builder.show();
        }

        if (isAdmin()) {
            initIdolTools();
            imgMore.setVisibility(View.VISIBLE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        }
        if (chatAdapter != null) {
            chatAdapter.setModifyAllowed(isAdmin());
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the slots whose user is currently speaking.
     */
    public void updateWaveStates(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Uses the slots held by the layout, not agoraManager, and redraws each seated slot's
        // wave.
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty()) return;
        for (int i = 0; i < slots.size(); i++) {
            if (slots.get(i).user != null && speakers != null) {
                boolean isSpeaking = false;
                for (int a = 0; a < speakers.length; a++) {
                    // The engine reports the local user as uid 0, so it is replaced with
                    // userInfo.id before matching.
                    if (speakers[a].uid == 0) {
                        speakers[a].uid = userInfo.id;
                    }
                    if (slots.get(i).user.uid == speakers[a].uid) {
                        // Only a volume above 20 counts as speaking: 35 does, 20 does not. The
                        // last speaking time is stamped for the layout.
                        if (speakers[a].volume > 20) {
                            isSpeaking = true;
                            break;
                        }
                    }
                }
                slots.get(i).isSpeak = isSpeaking;
                if (isSpeaking) {
                    slots.get(i).time = System.currentTimeMillis();
                }
                liveSlotLayout.replaceAllWave(i);
            }
        }
    }

    /**
     * Mutes remote speakers who are not on any slot.
     */
    public void updateSpeakingSlots(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty() || agoraManager == null) return;
        // Each reported uid not found on any slot is recorded, reported to analytics and muted for
        // the local user.
        for (int r = 0; r < speakers.length; r++) {
            if (speakers[r].uid == 0) {
                speakers[r].uid = userInfo.id;
            }
            int indexUid = findSlotIndexByUid(slots, speakers[r].uid);
            if (indexUid == -1) {
                LogUtils.e("indexUid:" + indexUid);
                String uid = String.valueOf(speakers[r].uid);
                if (!speakersNoSlot.contains(uid)) {
                    speakersNoSlot.add(uid);
                }
                AnalyticsUtils2.trackUnmutedSpeaker(uid, liveEntity.channel_id);
                agoraManager.getEngine().muteRemoteAudioStream(speakers[r].uid, true);
            }
        }
    }

    /**
     * Marks each seated user online (2) when their guid is in the given list and 0 otherwise,
     * redrawing only the network marker of each slot.
     */
    public void updatePeerStates(List<String> peers) {
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> slots = liveSlotLayout.getSlots();
        if (slots == null || slots.isEmpty()) return;

        for (int i = 0; i < slots.size(); i++) {
            SlotEntity entity = slots.get(i);
            if (entity == null || entity.user == null)
                continue;
            entity.user.peerOnlineState = 0;
            for (String peer : peers) {
                if (peer.equals(entity.user.guid)) {
                    entity.user.peerOnlineState = 2;
                }
            }
            liveSlotLayout.replaceNetworkState(i);
        }
    }

    /**
     * Sets the local user's own slot online state. It runs only when getMySlotIndex finds a seat
     * in the snapshot; the first matching slot in liveEntity.slots is updated and the seats
     * redrawn.
     */
    private void updatePeerOnlineState(int state) {
        int index = getMySlotIndex();
        if (index != -1) {
            if (liveEntity == null) return;
            if (liveEntity.slots == null) return;
            for (SlotEntity slot : liveEntity.slots) {
                if (slot.user != null && slot.user.guid.equals(UserPrefs.getGuid(this))) {
                    slot.user.peerOnlineState = state;
                    liveSlotLayout.replaceAllData(agoraManager.slotsDetail.slots, liveEntity.live_type);
                    return;
                }
            }
        }
    }

    /**
     * Builds the gift receiver list: the current user first, then the slots.
     */
    private void updateHostListData() {
        if (liveEntity == null) return;
        hostList.clear();
        if (liveEntity.slots != null) {
            hostList.addAll(liveEntity.slots);
        }

        // The local user's entry uses slot number "0" and only a guid; with 3 room slots the list
        // ends up with 4 entries, this one first.
        SlotEntity slot = new SlotEntity();
        slot.slot_number = "0";
        SlotUserEntity slotUser = new SlotUserEntity();
        slotUser.guid = UserPrefs.getGuid(this);
        slot.user = slotUser;
        hostList.add(0, slot);
        if (giftDialog != null) {
            giftDialog.updateHostList(hostList);
        }
    }

    /**
     * Reloads the slot list from the server after an RTM reconnect. Failures retry at most 9 times
     * while the screen is open.
     */
    private void refreshSlots() {
        addSubscriber(liveModel.loadSlots(liveEntity.channel_id, 0), new HttpCallback<HttpResult<SlotsDetailEntity>>() {
            @Override
            protected void onFail(String error) {
                if (!isFinishing() && ++slotRefreshRetryCount < 10) {
                    refreshSlots();
                }
            }

            @Override
            protected void onSuccess(HttpResult<SlotsDetailEntity> entity) {
                slotRefreshRetryCount = 0;
                if (entity.data != null) {
                    // The seat index is read before the snapshot is replaced so a lost seat can be
                    // detected: old index 1 and new -1 release the audio slot, clear
                    // is_apply_cohost and reset the mic icon.
                    int oldIndex = getMySlotIndex();
                    liveEntity.slots = entity.data.slots;
                    agoraManager.slotsDetail = entity.data;
                    applySlotsDetail(entity.data);
                    if (getMySlotIndex() == -1) {
                        if (oldIndex >= 0) {
                            agoraManager.leaveAudioSlot();
                            liveEntity.is_apply_cohost = 0;
                            updateMicIcon(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a system tip over RTM and shows it: 1 and 3 joined the ride, 2 accepted, 5 cut the
     * line, 6 new admin; other types send nothing. The guid argument is inserted into the text as
     * given.
     */
    public void sendSystemTip(int type, String guid) {
        JsonObject messageTip = null;
        switch (type) {
            case 1:
            case 3: {
                messageTip = MessageUtils.getSendTipMsg(this, guid + " joined the ride.");
                break;
            }
            case 2: {
                messageTip = MessageUtils.getSendTipMsg(this, guid + " has been accepted to join the ride and is ready to start the game.");
                break;
            }
            case 5: {
                messageTip = MessageUtils.getSendTipMsg(this, guid + " has cut the line.");
                break;
            }
            case 6: {
                messageTip = MessageUtils.getSendTipMsg(this, "Welcome " + guid + " to become an admin of the room!");
                break;
            }
            default:
                break;
        }
        if (messageTip != null) {
            agoraManager.sendJoinText(messageTip);
            addChatMessage(messageTip.toString());
        }
    }

    /**
     * Only one network error dialog at a time; it cannot be cancelled, Wait just closes it and
     * Quit leaves the room.
     */
    private void showNetworkErrorDialog() {
        if (networkDialog == null) {
            DateUtils.getCurrentTimeSeconds();
            networkDialog = new NetWorkSelectDialog(this)
                    .setContentTitle(getString(R.string.starting_live_error))
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                            networkDialog = null;
                        }

                        @Override
                        public void rightClick() {
                            networkDialog = null;
                            presenter.leaveLive(channelId, false);
                            exitActivity();
                        }
                    }).setRightTitle("Quit").setLeftTitle("Wait");
            networkDialog.setCanceled(false);
            networkDialog.showDialog();
        }
    }

    private void showStartWheelDialog() {
        if (liveEntity != null) {
            new StartWheelDialog(this, 1, liveEntity.channel_id).setListener(new StartWheelDialog.ItemListener() {
                @Override
                public void startWheel(String title, boolean countdown) {
                    startLuckyWheel(title, countdown);
                }
            }).showDialog();
        }
    }

    /**
     * A new parser decodes each join effect; a running effect is stopped first so the new one
     * starts from frame 0.
     */
    private void playJoinAnim(String url) {
        if (!url.isEmpty()) {
            try {
                if (joinSvag != null && joinSvag.isAnimating()) {
                    joinSvag.stopAnimation();
                }
                new SVGAParser(this).decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        if (videoItem == null) return;
                        joinSvag.setVideoItem(videoItem);
                        joinSvag.stepToFrame(0, true);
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
    }

    /**
     * Creates a wheel round with countdown 1 or 0. On success it announces the round as op 304,
     * stores the round and opens the wheel dialog; onOtherFail offers a coin purchase instead.
     */
    private void startLuckyWheel(String title, boolean countdown) {
        showLoading("");
        addSubscriber(liveModel.createWheel(liveEntity.channel_id, title, countdown ? 1 : 0), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WheelEntity> entity) {
                hideLoading();
                JsonObject chatTxtEntity = MessageUtils.getSendMsg(MatchAudioActivity.this, "I started the Lucky Wheel.Join now >", 304);
                if (chatTxtEntity != null) {
                    agoraManager.sendText(chatTxtEntity);
                    addChatMessage(chatTxtEntity.toString());
                }
                liveEntity.wheel_info = entity.data;
                liveEntity.wheel_status = 1;
                onWheelClick();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String msg) {
                hideLoading();
                new SelectDialog(MatchAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                        Intent intent = new Intent(MatchAudioActivity.this, CoinBuyActivity1.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                        .setTitle(msg)
                        .setLeftTitle("Cancel")
                        .setRightTitle("Buy")
                        .showDialog();
            }
        });
    }

    /**
     * Starts the spin on the server; the spin itself arrives as op 5001.
     */
    private void startWheelGame() {
        showLoading("");
        addSubscriber(liveModel.startWheel(liveEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Joins the open round. When the dialog is open it shows the joined state and starts the
     * countdown for a positive end_time.
     */
    private void joinLuckyWheel() {
        showLoading("");
        addSubscriber(liveModel.joinWheel(liveEntity.channel_id), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onSuccess(HttpResult<WheelEntity> entity) {
                hideLoading();
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.updateWheelJoined();
                    if (entity.data.end_time > 0) {
                        startWheelCountdown(entity.data.end_time);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String msg) {
                hideLoading();
                new SelectDialog(MatchAudioActivity.this).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                        Intent intent = new Intent(MatchAudioActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }
                })
                        .setTitle(msg)
                        .setLeftTitle("Cancel")
                        .setRightTitle("Buy")
                        .showDialog();
            }
        });
    }

    /**
     * Ends the round on the server; the local wheel state is cleared only while the wheel dialog
     * is open.
     */
    private void endLuckyWheel() {
        showLoading("");
        addSubscriber(liveModel.closeWheel(liveEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.dismiss();
                    luckyWheelDialog = null;
                    liveEntity.wheel_status = 0;
                    liveEntity.wheel_info = null;
                    refreshWheelView();
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * The wheel button shows only while wheel_status is 1.
     */
    private void refreshWheelView() {
        if (liveEntity != null) {
            wheelLayout.setVisibility(liveEntity.wheel_status == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the wheel dialog once per round. A close by the local user as owner ends the round on
     * the server; other closes and minimising only dismiss it. A positive end_time starts the
     * countdown.
     */
    @OnClick(2131298788)
    public void onWheelClick() {
        if (liveEntity != null && liveEntity.wheel_info != null && luckyWheelDialog == null) {
            luckyWheelDialog = new LuckyWheelDialog(this, liveEntity, 1);
            luckyWheelDialog.setListener(new LuckyWheelDialog.ItemListener() {
                @Override
                public void clickClose(String guid, int type) {
                    if (guid.equals(UserPrefs.getGuid(MatchAudioActivity.this))) {
                        endLuckyWheel();
                    } else if (luckyWheelDialog != null) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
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
                public void joinWheel(int type) {
                    joinLuckyWheel();
                }

                @Override
                public void startLuckYWheel(int type) {
                    startWheelGame();
                }
            });
            if (liveEntity.wheel_info.end_time > 0L) {
                startWheelCountdown(liveEntity.wheel_info.end_time);
            }
            luckyWheelDialog.showDialog();
        }
    }

    /**
     * Requests the opposite of the current auto-match state (0 becomes 1). Success flips the local
     * state, updates the icon and starts the 5 second throttle; onOtherFail opens the code upload
     * dialog instead.
     */
    final void toggleGameMatch() {
        showLoading("");
        addSubscriber(liveModel.postGameRecord(liveEntity.channel_id, liveEntity.game_match_id, liveEntity.game_match_auto == 0 ? 1 : 0, 1),
                new HttpCallback<HttpResult>() {
                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onOtherFail(String msg) {
                        hideLoading();
                        onClickInput();
                    }

                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        hideLoading();
                        matchClickTime = DateUtils.getCurrentTimeSeconds();
                        liveEntity.game_match_auto = liveEntity.game_match_auto == 0 ? 1 : 0;
                        fillImg.setBackgroundResource(liveEntity.game_match_auto == 0
                                ? R.drawable.icon_fill_match
                                : R.drawable.icon_stop_match);
                    }
                });
    }

    /**
     * Auto-match toggle. Within the throttle window it refuses. A game room (match id "1") without
     * a code and with matching off first asks for the code: dialog type 1 toggles without one, and
     * an uploaded code toggles once the server accepts it. Otherwise it toggles directly.
     */
    @OnClick(2131296809)
    public void onFillLayout() {
        if (liveEntity == null) return;
        if (matchClickTime != 0L && DateUtils.getCurrentTimeSeconds() - matchClickTime <= 5L) {
            ToastUtils.showShort("Can not be click in 5s.");
        } else if (!TextUtils.isEmpty(liveEntity.game_match_id) && liveEntity.game_match_id.equals("1")
                && TextUtils.isEmpty(liveEntity.game_room_code) && liveEntity.game_match_auto == 0) {
            new UploadCodeDialog(this).setListener((type, code, server) -> {
                if (type == 1) {
                    toggleGameMatch();
                } else {
                    showLoading("");
                    addSubscriber(liveModel.sendCode(liveEntity.channel_id, code, server), new HttpCallback<HttpResult>() {
                        @Override
                        protected void onSuccess(HttpResult object) {
                            hideLoading();
                            liveEntity.game_room_code = code;
                            tvCode.setText(code);
                            tvServer.setText(server);
                            imgCode.setVisibility(View.GONE);
                            layCode.setVisibility(View.VISIBLE);
                            toggleGameMatch();
                        }

                        @Override
                        protected void onFail(String msg) {
                            hideLoading();
                            ToastUtils.showShort(msg);
                        }
                    });
                }
            }).showDialog();
        } else {
            toggleGameMatch();
        }
    }

    /**
     * Guest accounts (is_guest 1) are sent to login instead of the fun centre.
     */
    @OnClick(2131297108)
    public void onFunCenterClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else if (liveEntity != null) {
            new BottomFunCenterDialog(this, luckyNumberTime, liveEntity).setListener(type -> onFunCenterItemClick(type)).showDialog();
        }
    }

    /**
     * Swaps the prompt for the input box and opens the keyboard; the music bar is hidden while
     * typing.
     */
    @OnClick({R.id.tv_input_show, R.id.img_input})
    public void onInputShowClick() {
        inputLayoutShow.setVisibility(View.INVISIBLE);
        if (isShowMusic) {
            musicLayout.setVisibility(View.INVISIBLE);
        }
        KeyboardUtils2.showKeyboard(this, inputEdt);
        inputLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The input is cleared even when the send is refused. Muted users (mute_status 1) get a note;
     * others send over RTM, see their line at once and get the prompt back.
     */
    @OnClick(2131298591)
    public void onSendMessageClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        String content = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (!content.isEmpty()) {
            if (liveEntity != null && liveEntity.mute_status == 1) {
                showToast(getString(R.string.muted_note));
            } else {
                JsonObject sendMsg = MessageUtils.getSendMsg(this, content);
                if (sendMsg != null) {
                    agoraManager.sendText(sendMsg);
                    addChatMessage(sendMsg.toString());
                    inputLayout.setVisibility(View.GONE);
                    inputLayoutShow.setVisibility(View.VISIBLE);
                    if (isShowMusic) {
                        musicLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Launches the room's game when it is installed. If the owner has auto matching on, the server
     * is told to stop matching (0 with 2) and, on success, the fill icon and local state reset.
     */
    @OnClick(2131298139)
    public void onStartLayout() {
        if (!TextUtils.isEmpty(liveEntity.package_name)) {
            if (ShareUtils.isAppInstalled(this, liveEntity.package_name)) {
                if (isOwnerMode()) {
                    if (liveEntity.game_match_auto == 1) {
                        showLoading("");
                        com.blankj.utilcode.util.AppUtils.launchApp(liveEntity.package_name);
                        addSubscriber(liveModel.postGameRecord(liveEntity.channel_id, liveEntity.game_match_id, 0, 2),
                                new HttpCallback<HttpResult>() {
                                    @Override
                                    protected void onFail(String msg) {
                                        hideLoading();
                                        ToastUtils.showShort(msg);
                                    }

                                    @Override
                                    protected void onSuccess(HttpResult httpResult) {
                                        hideLoading();
                                        liveEntity.game_match_auto = 0;
                                        fillImg.setBackgroundResource(R.drawable.icon_fill_match);
                                    }
                                });
                    } else {
                        com.blankj.utilcode.util.AppUtils.launchApp(liveEntity.package_name);
                    }
                } else {
                    com.blankj.utilcode.util.AppUtils.launchApp(liveEntity.package_name);
                }
            } else {
                ToastUtils.showShort("Please download and install the game first");
            }
        } else {
            ToastUtils.showShort("Game Data Error");
        }
    }

    /**
     * Billboard: the owner edits the description (up to 200 characters), which is saved on the
     * server before the text updates; everyone else sees it read-only, with a default text when it
     * is empty.
     */
    @OnClick({R.id.billbroad_tv})
    public void onClickBillbroad() {
        String billbroadText = "";
        if (TextUtils.isEmpty(liveEntity.description)) {
            billbroadText = "Welcome to my room.";
        } else {
            billbroadText = liveEntity.description;
        }

        if (!liveEntity.user_id.equals(userInfo.guid)) {
            new ShowBillBroadDialog(this).setTitle(billbroadText).setSignalBtn().showDialog();
        } else {
            new EditRoomInfoDialog(this, joinType, (status, content) -> {
                showLoading("");
                addSubscriber(liveModel.updateChannelSetting(liveEntity.channel_id, "description", content), new HttpCallback<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult object) {
                        hideLoading();
                        liveEntity.description = content;
                        billbroadTv.setText(content);
                    }

                    @Override
                    protected void onFail(String msg) {
                        hideLoading();
                        ToastUtils.showShort(msg);
                    }
                });
            })
                    .setTitle("Billboard")
                    .setContentTxt(billbroadText)
                    .setEditContentLength(200)
                    .setContentHint("Add your room billboard here.")
                    .showDialog();
        }
    }
}
