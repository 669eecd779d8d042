/*
 * Runs a multiplayer game room: it joins voice and chat channels through a shared manager, keeps
 * the room's numbered seats in sync with the server, and shows the game itself in a web view.
 * Pushed JSON messages are moved to the UI thread, and processRtmMessage routes them by op code to
 * seat, gift, chat, game and room-setting handling. Seat data lives in agoraManager.slotsDetail,
 * which applySlotsDetail and the seat push replace only with a higher version; roomInfo.slots
 * mirrors it for the mic and gift UI. Entry goes initData, permissions, enterRoom, bindRoomInfo,
 * voice join, then chat login and channel join with bounded retries; teardown is in
 * cleanupAndExit.
 */
package com.melrinex.phtt.frame.snakes;

import android.content.Intent;
import android.net.Uri;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ColorGameEntity;
import com.melrinex.phtt.bean.ColorGameResultEntity;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GameStartEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.bean.ModeratorEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.SendBagEntity;
import com.melrinex.phtt.bean.SendGiftEntity;
import com.melrinex.phtt.bean.GemReceiveEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SnakesRankEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.dbutils.LocalJsonDb;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.frame.myroom.ChatListActivity;
import com.melrinex.phtt.frame.myroom.TreasuryBoxActivity;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.GameEventTracker;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.SignUtils;
import com.melrinex.phtt.utils.StatusBarUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.dialog.AudienceListDialog;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.AudioCloseMicDialog;
import com.melrinex.phtt.views.dialog.AudioVipBottomDialog;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.CloseMyRoomDialog;
import com.melrinex.phtt.views.dialog.ColorGameDialog;
import com.melrinex.phtt.views.dialog.ColorGameResultDialog;
import com.melrinex.phtt.views.dialog.ColorGemResultDialog;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialog.EmojiBannerBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiMallBannerBottomDialog;
import com.melrinex.phtt.views.dialog.FirstTopUpDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.HIstoryRaffleWinDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelResultDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialog.SnakeResultDialog;
import com.melrinex.phtt.views.dialog.TreasureRedBagDialog;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.pwindow.TiptopPopwindow;
import com.melrinex.phtt.views.slot.LiveSlotSnakeLayout;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import config.AppSettings;
import permission.PermissionCodes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.base.HttpCallback;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.bumptech.glide.request.RequestOptions;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import app.api.RemoteApi;

import app.slot.presenter.SlotPresenter;

import app.model.ChatClickEvent;
import app.model.ColorImEvent;
import app.model.CommonImEvent;
import app.model.FinishEvent;
import app.model.GiftRefreshEvent;
import app.model.ImKickEvent;
import app.model.JoinEvent;
import app.model.JoinRoomEvent;
import app.model.KickSlotEvent;
import app.model.LiveFollowEvent;
import app.model.LiveRoomUpdateEvent;
import app.model.LiveStatusEvent;
import app.model.LotteryResultEvent;
import app.model.MuteSlotEvent;
import app.model.NewMessageEvent;
import app.model.OnlineStateEvent;
import app.model.PrizeEvent;
import app.model.RtmLoginRequestEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.RtmMessageEvent;
import app.model.SlotActionEvent;
import app.model.SlotClickEvent;
import app.model.SmallWindowEvent;
import app.model.VipShowLevelEvent;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import listener.DialogClickListener;
import listener.RoomEventListener;
import listener.SoftKeyboardHelper;

/**
 * Takes callbacks from the presenter's room view, the soft keyboard helper, the voice and chat
 * room listener, the music panel and a Firebase value listener; several of these callbacks are
 * left empty here, so only the ones with bodies affect the room.
 */
public class SnakesGameActivity extends LiveBaseActivity<SlotPresenter> implements GiftRoomView, SoftKeyboardHelper.KeyboardListener, RoomEventListener, MusicPanelDialog.ItemListener, ValueEventListener {

    @BindView(R.id.flayout_broadcast)
    BroadInfoRootLayout broadInfoRootLayout;

    @BindView(R.id.llayout_golab_info)
    GolabInfoRootLayout golabInfoRootLayout;

    @BindView(R.id.red_bag)
    RedBagInfoRootLayout redBagInfoRootLayout;

    @BindView(R.id.upgrade_root)
    UpgradeInfoRootLayout upgrade_root;

    @BindView(R.id.host_id)
    TextView roomId;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.img_avtar)
    ImageView img_avtar;

    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;

    @BindView(R.id.edt_input)
    EditText inputEdt;

    @BindView(R.id.img_input)
    ImageView inputImg;

    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;

    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    @BindView(R.id.rlayout_root)
    View rootLayout;
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.img_dm)
    ImageView img_dm;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;

    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    @BindView(R.id.img_billboard)
    ImageView img_billboard;
    @BindView(R.id.slot_lay)
    LiveSlotSnakeLayout snakeLayout;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.danmu_view)
    SnakesDanMuView muView;
    @BindView(R.id.webview)
    WebView webView;

    private Gson gson;
    /**
     * Client message ids of op 510 events already handled; processRtmMessage skips a repeated
     * delivery of the same id. The list is never trimmed, so it grows for the life of the screen.
     */
    private List handledMessageIds;
    /**
     * Read from the "type" extra: 0 loads the room normally, 4 restores a room kept by the
     * floating small window, 1 also counts as room manager in isRoomManager, and enterRoom closes
     * the screen for any other value.
     */
    private int enterMode;
    /**
     * Set once in initData; handleChatRoomEvent ignores seat events addressed to this user that
     * arrive within 3000 ms of this time.
     */
    private long createTime;
    /**
     * Room state set by bindRoomInfo or restoreFromSmallWindow. Many handlers dereference it
     * without a null check, so they depend on room data being bound before their events arrive.
     */
    public BroadCastJoinEntity roomInfo;
    private String channelId;
    /**
     * Taken from the "match_type" extra; the value "tournament" makes closing or auto-dismissing
     * the result dialog leave the room.
     */
    private String matchType = "";

    private Bundle extras;


    private GiftBottomMyRoomDialog giftDialog;


    /**
     * Receiver list handed to the gift dialog; refreshHostList rebuilds it from roomInfo.slots and
     * always puts a synthetic entry at position 0.
     */
    private List<SlotEntity> hostSlotList;
    ShareDialog facebookShareDialog;

    private long lastTick = 0L;

    private boolean colorGameVisible;
    private ColorGameResultDialog colorGameResultDialog;
    private DatabaseReference roomListener;
    private ColorGameResultEntity colorGameResult;
    private CountDownTimer wheelTimer;
    private ColorGameResultEntity colorGemResult;
    private ColorGemResultDialog colorGemResultDialog;
    private LuckyWheelDialog luckyWheelDialog;
    private ChannelApi roomApi;
    /**
     * Seats whose audio this device muted through the profile menu (menu type 7). applySlotsDetail
     * re-marks them muted after every seat refresh, and onMuteClick re-mutes them when the
     * speaker-wide mute is lifted.
     */
    private List mutedSlots;
    private LuckyWheelResultDialog luckyWheelResultDialog;
    private SelectDialog inviteGuestDialog;

    private SoftKeyboardHelper rootKeyboardHelper;

    /**
     * String uids of speakers muted by handleAudioVolume because they were heard without holding a
     * seat; an entry is dropped when that uid holds an unmuted seat in applySlotsDetail, leaves
     * the channel, or is named by a room update with code 1001.
     */
    private List mutedUids = new ArrayList<>();
    /**
     * At most one game countdown runs: startGameCountdown returns early while this is set, and
     * onFinish clears it.
     */
    private CountDownTimer gameCountdownTimer;
    private CountDownTimer roundTimer;

    private int roundCount = 0;
    private long lastAudioSlotTime = 0L;
    private long lastSlotUpdateTime = 0L;
    private SelectDialog adminDialog;
    private ColorGameDialog colorGameDialog;
    private List pendingSlots;
    private boolean networkDialogShown;
    /**
     * Guids whose chat online status is currently subscribed; updateSubscribedPeers skips them and
     * cleanupAndExit unsubscribes the whole set.
     */
    private Set rtmOnlinePeers = new HashSet<>();
    private ValueEventListener rtmEventListener;
    private DatabaseReference peerListener;
    private AudienceListDialog audienceListDialog;
    /**
     * Set by smallWindowClick before cleanupAndExit; while true, cleanupAndExit leaves the IM chat
     * room joined and keeps the voice service running for the floating window.
     */
    private boolean inSmallWindow;

    /**
     * True after showGiftSlotInfo finds this user on a seat and starts publishing audio;
     * showGiftSlotDetail resets it when the seat is released.
     */
    private boolean audioSlotJoined;
    /**
     * Set on a successful chat channel join; retryRtmJoin stops once it is true and
     * updateSubscribedPeers does nothing until it is.
     */
    private boolean rtmJoined;
    /**
     * App-wide chat login state sampled at the last tryLoginChat; onUserLeft only claims seats of
     * departed users while it is true.
     */
    private boolean rtmLoggedIn;
    /**
     * Chat login and join retries are each capped so that the tenth failure shows the login error
     * dialog instead of retrying again.
     */
    private int loginRetryCount;
    private int joinRetryCount;
    private boolean webLinkOpened;
    /**
     * Guids reported online by OnlineStateEvent; applySlotsDetail sets peerOnlineState to 2 for
     * seat users in this list and 0 for the rest.
     */
    private List onlineUserIds = new ArrayList<>();
    private ShareTimeLineDialog timeLineShareDialog;
    private EmojiMallBannerBottomDialog emojiMallDialog = null;
    private EmojiBannerBottomDialog emojiBannerDialog = null;
    private BottomFunCenterDialog funCenterDialog = null;
    /**
     * Gate for the scrolling danmaku: while false, showChatMessage drops new chat lines; lines
     * already on screen are not affected.
     */
    private boolean dmEnabled = true;

    private BranchBottomDialog shareDialog;
    private AudioBottomDialog audioBottomDialog;

    private AudioVipBottomDialog audioVipDialog;

    private SnakeResultDialog snakeResultDialog;
    private PwdDialog pwdDialog;
    private NetWorkSelectDialog networkDialog = null;

    /**
     * Seconds timestamp taken when this user's game page is loaded; the game result handler
     * reports the elapsed seconds since then.
     */
    private long gameStartTime = 0L;
    private long lastGiftClickTime = 0L;
    /**
     * Seconds timestamp of the last accepted refresh click, used for the 10-second throttle in
     * onFunCenterClick.
     */
    private long lastRefreshClickTime = 0L;


    private RaisedHandDialog handDialog;
    private SVGAParser svgaDownloader;
    TreasureRedBagDialog bagDialog = null;

    /**
     * Scratch receiver lists reused by sendGift: both are cleared and refilled on each send, so a
     * value read after a later send reflects only that send.
     */
    List<String> selectedGiftGuids = new ArrayList<>();
    List<SendGiftEntity> selectedGifts = new ArrayList<>();

    @OnClick(R.id.img_dm)
    public void onDmClick() {
        dmEnabled = !dmEnabled;
        img_dm.setImageResource(dmEnabled ? R.drawable.icon_show_dm : R.drawable.icon_hidden_dm);
    }

    @Override
    public void addChatMessage(ChatTxtEntity chatTxtEntity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_snakes;
    }

    @Override
    public void onRtmMessage(String channelName, String message) {
        if (!isFinishing()) {
            dispatchRtmMessage(channelName, message);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveRoomUpdateEvent event) {
        if (event == null) {
            return;
        }
        switch (event.intValue) {
            case 1:
                roomInfo.cover_image = event.stringValue;
                roomImg.setImageUri(roomInfo.cover_image);
                break;
            case 2:
                roomInfo.title = event.stringValue;
                roomName.setText(roomInfo.title);
                break;
            case 3:
                roomInfo.description = event.stringValue;
                break;
            case 4:
                roomInfo.tags = event.stringValue;
                break;
            case 9:
                roomInfo.short_desc = event.stringValue;
                break;
            case 12:
                roomInfo.onmic_user = event.listValue;
                break;
            case 1001:
                // Only drops the uid from the local list; the engine unmute for that uid happens
                // later in applySlotsDetail if the uid holds an unmuted seat.
                if (mutedUids.contains(event.stringValue)) {
                    mutedUids.remove(event.stringValue);
                }
                break;
            case 1003:
                roomInfo.is_charge = false;
                break;
            case 99:
                // The password text is kept only in rooms of live_type 16 and only when this
                // user's role is not 4.
                if (roomInfo.live_type == 16 && roomInfo.my_role != 4) {
                    roomInfo.pwd_text = event.stringValue;
                }
                break;
            case 1002:
                roomInfo.free_join = Double.valueOf(event.stringValue).intValue();
                break;
            case 1004:
                roomInfo.chatbox_name = event.stringValue;
                break;
            case 1005:
                roomInfo.enter_msg_name = event.stringValue;
                break;
            case 1006:
                roomInfo.entrance_switch_all = Double.valueOf(event.stringValue).intValue();
                break;
            case 100:
                roomInfo.slot_model = event.secondIntValue;
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }
        switch (event.code) {
            case 5: {
                GameEventTracker.reportGameProfileClick(event.name);
                presenter.loadContact(event.name, this.channelId);
                break;
            }
            case 7:
                // Opens the history page only for a bag id that is not positive or differs from
                // the room's current bag; for example id 12 with current bag 30 opens it, while id
                // 30 does nothing.
                if (event.id <= 0 || event.id != roomInfo.treasury_bag_id) {
                    if (this.roomInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("bag_id", event.id);
                        bundle.putString("source", "history");
                        startActivityWithBundle(TreasuryBoxActivity.class, bundle);
                    }
                }
                break;
            case 6:
                // Shows the "round ended" dialog only when the coin wheel is not active (status
                // not 1 or no wheel info); while a round is active this code does nothing.
                if (this.roomInfo == null || this.roomInfo.wheel_status != 1 || this.roomInfo.wheel_info == null) {
                    SelectDialog dialog = new SelectDialog(this);
                    dialog.setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                }
                break;
            case 10:
                if (this.roomInfo == null || this.roomInfo.gem_wheel_status != 1 || this.roomInfo.gem_wheel_info == null) {
                    SelectDialog dialog = new SelectDialog(this);
                    dialog.setSignalBtn().setContentTitle("This round has ended. Please join or start a new round.").showDialog();
                }
                break;
            case 999:
                // Only the winner announces; message type 307 is used when event.type is 2 and 305
                // otherwise, with event.extra as the won value.
                if (event.name.equals(UserPrefs.getGuid(this)) && this.roomInfo != null) {
                    JsonObject emojMsg = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + event.extra,
                            event.type == 2 ? 307 : 305, event.extra, 0);
                    if (emojMsg != null) {
                        // The same JSON is sent to the channel and fed to the local danmaku right
                        // away, so the sender sees their own announcement.
                        agoraManager.sendText(emojMsg);
                        parseAndShowChat(emojMsg.toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorIMEvent(ColorImEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (colorGameDialog == null || !colorGameVisible) {
            return;
        }
        colorGameDialog.startResultTimer(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommondIMEvent(CommonImEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(event.msgType) || TextUtils.isEmpty(event.content)) {
            return;
        }
        // The content is always parsed as a broadcast entity first; a null result drops the event
        // before any msgType is checked.
        BroadReceiveEntity taskEntity = gson.fromJson(event.content, BroadReceiveEntity.class);
        if (taskEntity == null) {
            return;
        }
        if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
            return;
        }

        if (broadInfoRootLayout != null && (event.msgType.equals("VipBroadcastMsg") || event.msgType.equals("VipRaffleMsg"))) {
            if (event.msgType.equals("VipBroadcastMsg")) {
                taskEntity.broad_type = 1;
            } else if (event.msgType.equals("VipRaffleMsg")) {
                taskEntity.broad_type = 2;
            }
            broadInfoRootLayout.loadGift(taskEntity);
        } else if (upgrade_root != null && event.msgType.equals("VipUpgradeMsg")) {
            upgrade_root.loadGift(taskEntity);
        } else if (golabInfoRootLayout != null && event.msgType.equals("GiftCmdMsg")) {
            golabInfoRootLayout.loadGift(gson.fromJson(event.content, GemReceiveEntity.class));
        } else if (redBagInfoRootLayout != null && event.msgType.equals("TreasureMsg")) {
            if (taskEntity.type == 5103) {
                redBagInfoRootLayout.loadGift(taskEntity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(FinishEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideVipChangeEvent(VipShowLevelEvent event) {
        if (!isFinishing() && event != null) {
            if (roomInfo != null) {
                roomInfo.vip_show_level = event.value;
            }
        }
    }

    /**
     * Closes the gem wheel on the server when mode is 2 and the coin wheel otherwise. On success
     * the dialog is closed and the matching status and info are cleared, which makes the chat
     * codes 6 and 10 report the round as ended; the state is cleared only if the dialog was still
     * open.
     */
    private void resetLuckyWheel(int mode) {
        showLoading("");
        request(mode == 2 ? roomApi.closeGemWheel(roomInfo.channel_id) : roomApi.closeWheel(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.dismiss();
                    luckyWheelDialog = null;
                    if (mode == 2) {
                        roomInfo.gem_wheel_status = 0;
                        roomInfo.gem_wheel_info = null;
                    } else {
                        roomInfo.wheel_status = 0;
                        roomInfo.wheel_info = null;
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent msg) {
        dispatchRtmMessage(msg.second, msg.first);
    }

    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (!isFinishing() && reason == 3 && !isFinishing()) {
            ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
            cleanupAndExit();
        }
    }

    @Override
    protected void postLoginError() {
        runOnUiThread(this::showLoginErrorDialog);
    }

    @Override
    public void onCancelled(DatabaseError errorInfo) {
        LogUtils.e("e");
    }


    @Override
    public void onRequestResult(int requestCode) {
        if (requestCode == 112) {
            enterRoom();
        }
    }


    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (reason == 1 && !isFinishing() && rtmLoggedIn) {
            if (roomInfo != null && roomInfo.slots != null) {
                for (SlotEntity slotEntity : roomInfo.slots) {
                    if (slotEntity.user != null) {
                        if (slotEntity.user.uid == uid && agoraManager != null) {
                            Set set = new HashSet<>();
                            set.add(slotEntity.user.guid);
                            checkPeerOnlineAndInvite(slotEntity, set);
                        }
                    }
                }
            }
        }


        if (isFinishing()) {
            return;
        }
        if (mutedUids != null && mutedUids.contains(String.valueOf(uid))) {
            mutedUids.remove(String.valueOf(uid));
        }
    }

    /**
     * The field keeps at most one dialog open; it cannot be cancelled by outside taps. "Quit"
     * leaves the room and tears down, "Wait" only clears the field so a later call can show it
     * again.
     */
    private void showNetworkSelectDialog() {
        if (networkDialog == null && !isFinishing()) {
            networkDialog = new NetWorkSelectDialog(this).setContentTitle(getString(R.string.starting_live_error)).setListener(new DialogClickListener() {
                @Override
                public void rightClick() {
                    networkDialog = null;
                    leaveLive();
                    cleanupAndExit();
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
     * Plays an entrance animation on the full-screen join view; no gift entity is passed, so the
     * couple-avatar branch of playGiftAnimation is never taken here.
     */
    private void showGiftSvga(String url) {
        if (isFinishing()) {
            return;
        }
        if (url.isEmpty()) {
            return;
        }
        playGiftAnimation(null, url, joinSvagFull);
    }


    @Override
    public void showGiftJoin(String action, String message) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (AppSettings.KICK.equals(action) || AppSettings.BLOCK.equals(action)) {
            BillingLogUtils.logKickEvent(action, userInfo.guid, channelId);
            closeLiveClick();
        } else if (AppSettings.MUTE.equals(action)) {
            this.roomInfo.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (AppSettings.UNMUTE.equals(action)) {
            this.roomInfo.mute_status = 0;
        }
    }

    /**
     * Stops online-status updates for a user leaving a seat, but only if that user's guid is in
     * the subscribed set; the guid is removed from the set in the success callback.
     */
    private void unsubscribeSlotPeer(ExitSlotEntity exit) {
        if (this.agoraManager.mRtmClient == null) {
            return;
        }
        if (exit == null) {
            return;
        }
        if (!this.rtmOnlinePeers.contains(exit.user_id)) {
            return;
        }
        Set<String> peerIds = new HashSet<>();
        peerIds.add(exit.user_id);
        this.agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peerIds, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                rtmOnlinePeers.remove(exit.user_id);
                LogUtils.e("unsubscribe peer online state success.");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    /**
     * Asks the chat service whether the given guids are online and, for a seat user reported
     * offline, asks the server to claim that seat; nothing happens when chat is not ready or the
     * screen is finishing.
     */
    private void checkPeerOnlineAndInvite(SlotEntity slotEntity, Set peerId) {
        if (MyApp.getInstance().isRtmReady() && !isFinishing()) {
            MyApp.getInstance().getRtmClient().queryPeersOnlineStatus(peerId, new ResultCallback<Map<String, Boolean>>() {
                @Override
                public void onSuccess(Map<String, Boolean> map) {
                    // only a slot user who is reported offline gets claimed
                    if (map.containsKey(String.valueOf(slotEntity.user.guid)) && !isFinishing()
                            && !map.get(String.valueOf(slotEntity.user.guid))) {
                        // The claim uses the seat's own number and the current room; neither the
                        // success nor the failure of this request is acted on.
                        request(roomApi.submitSlotClaim(slotEntity.user.guid, roomInfo.channel_id, slotEntity.slot_number), new HttpCallback<HttpResult>() {
                            @Override
                            protected void onSuccess(HttpResult httpResult) {

                            }

                            @Override
                            protected void onFail(String msg) {

                            }
                        });
                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.loadUrl("javascript:appEnterForeground()");
        }
        super.onResume();
    }

    /**
     * Exposed to the page as the "android" object by setupWebView. Methods called from page
     * JavaScript run on a WebView-owned background thread, not the UI thread.
     */
    public class WebJsInterface {

        @JavascriptInterface
        public void clickUser(String guid) {
            // A profile tap in the game page takes the same path as chat code 5: it is reported
            // and the contact is loaded for this room.
            if (isFinishing()) {
                return;
            }
            GameEventTracker.reportGameProfileClick(guid);
            presenter.loadContact(guid, channelId);
        }
    }

    /**
     * Copies the chosen receivers into the scratch lists, removes anyone no longer holding a seat,
     * and sends with the current time in seconds. For example guids [a, b] where only a is seated
     * sends [a]; gift entries with an empty guid are kept.
     */
    private void sendGift(final GiftDetailEntity giftEntity, String sign, List<String> guids, List<SendGiftEntity> gifts) {
        if (selectedGiftGuids != null) {
            selectedGiftGuids.clear();
        }
        if (selectedGifts != null) {
            selectedGifts.clear();
        }
        selectedGiftGuids.addAll(guids);
        selectedGifts.addAll(gifts);
        // drop receivers who are no longer on a slot
        for (String guid : guids) {
            if (!isOnSlot(guid)) {
                selectedGiftGuids.remove(guid);
            }
        }
        for (SendGiftEntity entity : gifts) {
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.guid)) {
                    if (!isOnSlot(entity.guid)) {
                        selectedGifts.remove(entity);
                    }
                }
            }
        }
        // The send time in seconds goes with the request alongside the signature passed in from
        // the gift dialog.
        long time = DateUtils.getCurrentTimeSeconds();
        presenter.sendGift(this, this.roomInfo.channel_id, giftEntity, sign, selectedGiftGuids, (List) selectedGifts, time);
    }

    /**
     * Guests are sent to login; others get the placeholder row hidden, the keyboard opened on the
     * input field, and the input row shown.
     */
    @OnClick({2131364701, R.id.img_input})
    public void onInputShowClick() {

        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            inputLayoutShow.setVisibility(View.INVISIBLE);
            KeyboardUtils2.showKeyboard(this, inputEdt);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.rlayout_root)
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboardForActivity(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_billboard)
    public void onClickImgBillboard() {
        if (this.roomInfo == null) {
            return;
        }
        String userManual = TextUtils.isEmpty(this.roomInfo.description) ? "Welcome to my room." : this.roomInfo.description;
        TiptopPopwindow popw = new TiptopPopwindow(this, userManual);
        popw.show(this.img_billboard);
    }

    @OnClick(2131362924)
    public void onIMShowClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            redRound.setVisibility(View.GONE);
            openActivity(ChatListActivity.class);
        }
    }

    @OnClick(2131364829)
    public void onSendMessageClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
            return;
        }
        KeyboardUtils2.hideKeyboardForActivity(this);
        String content = inputEdt.getText().toString().trim();
        inputEdt.setText("");
        if (content.isEmpty()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.mute_status == 1) {
            showToast(getString(R.string.muted_note));
        } else {
            // The message carries VIP details read from roomInfo; when the builder returns null
            // nothing is sent and the input row stays open.
            JsonObject msg = MessageUtils.getSendMsgWithVip(this, content,
                    roomInfo);
            if (msg != null) {
                agoraManager.sendText(msg);
                parseAndShowChat(msg.toString());
                inputLayout.setVisibility(View.GONE);
                inputLayoutShow.setVisibility(View.VISIBLE);
                GameEventTracker.reportEvent("game_text");
                if (webView != null) {
                    // Tells the game page the keyboard has closed so it can restore its layout.
                    webView.loadUrl("javascript:keyBoardHide()");
                }
            }
        }
    }

    @OnClick(2131363036)
    public void onShareClick() {
        if (roomInfo == null) {
            return;
        }
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = roomInfo.title;
        entity.type = 1;
        entity.cover_image = roomInfo.cover_image;
        if (shareDialog == null) {
            shareDialog = new BranchBottomDialog(this, "16", true, (platform, circleDetail, position) -> onCircleShare(entity, platform, circleDetail, position));
            shareDialog.setHideDownload();
        }
        shareDialog.showDialog(entity, 0, true);
    }


    @OnClick(R.id.img_mic)
    public void onMicClick() {
        for (SlotEntity slotEntity : roomInfo.slots) {
            if (slotEntity.user != null && slotEntity.user.guid.equals(userInfo.guid)) {
                roomInfo.selfMute = !roomInfo.selfMute;
                presenter.refreshSlot(channelId, Integer.valueOf(slotEntity.slot_number),
                        slotEntity.user.mute_by_self == 1 ? false : true, roomInfo.video);
                agoraManager.muteLocalAudioStream(roomInfo.selfMute);
                updateMicIcon(roomInfo.selfMute);
            }
        }
    }

    @Override
    public void showGiftSlotByIndex(String slotNumber, int type, int resultType, SlotsDetailEntity slots) {
        applySlotsDetail(slots);
    }

    @Override
    public void showGiftEmpty() {
        cleanupAndExit();

    }

    @Override
    public void showGiftError(String message) {
        ToastUtils.showShort(message);


    }

    @Override
    public void click(int type, SongEntity songEntity) {

    }

    @Override
    public void changeProgress(SongEntity songEntity, int devId) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {

    }

    @Override
    public void onKeyboardStateChanged(boolean isShow, int height) {
        inputLayoutShow.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.img_mute)
    public void onMuteClick() {
        if (roomInfo != null) {
            roomInfo.hostMute = !roomInfo.hostMute;
            agoraManager.muteAllRemoteAudioStream(roomInfo.hostMute);
            updateSpeakerIcon(roomInfo.hostMute);
            if (!roomInfo.hostMute) {
                // users muted one by one stay muted
                for (SlotEntity entity : (List<SlotEntity>) mutedSlots) {
                    if (entity.user != null) {
                        agoraManager.muteRemoteAudioStream(true, entity.user.uid);
                    }
                }
            }
        }
    }

    @OnClick(R.id.img_close)
    public void closeImageClick() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (svgaImageView != null) {
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation();
            }
        }

        new CloseMyRoomDialog(this, "", new CloseMyRoomDialog.IListener() {
            @Override
            public void click(int touchType) {

                if (touchType == 1) {
                    if (checkOverlayPermission(true)) {
                        smallWindowClick();
                    }
                } else if (touchType == 2) {
                    closeLiveClick();
                }
            }
        }).showDialog();
    }

    /**
     * Room managers (enter mode 1 or owner) with a channel must confirm; on confirm a held seat is
     * released with flag false before leaving. Others release a held seat with flag true, for
     * example seat 3 gives loadSlots(channel, 3, true), then leave.
     */
    public void closeLiveClick() {
        if (isFinishing()) {
            return;
        }
        KeyboardUtils2.hideKeyboardForActivity(this);
        if (isRoomManager() && !TextUtils.isEmpty(channelId)) {
            if (isRoomManager()) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setContentTitle("Quit Broadcast?").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {
                    }

                    @Override
                    public void rightClick() {
                        if (findMySlotNumber() != -1) {
                            presenter.loadSlots(channelId, findMySlotNumber(), false);
                        }
                        leaveLive();
                    }
                }).showDialog();
            }
        } else {
            if (findMySlotNumber() != -1) {
                presenter.loadSlots(channelId, findMySlotNumber(), true);
                leaveLive();
            } else {
                leaveLive();
            }
        }
    }

    /**
     * Hands the room to the floating window: this screen's listeners are detached from the
     * manager, roomInfo is stored there, inSmallWindow is set before cleanupAndExit so the voice
     * service and chat room stay alive, and a SmallWindowEvent carries the avatar, type and
     * manager flag.
     */
    public void smallWindowClick() {
        if (!checkOverlayPermission(true)) {
            return;
        }

        if (roomInfo == null) {
            // Without room data there is nothing to keep in the floating window, so the screen
            // closes instead.
            ToastUtils.showShort("Room Data error");
            finishActivity();
            return;
        }
        agoraManager.setRtmListener(null);
        agoraManager.setLiveListener(null);
        agoraManager.setLiveData(roomInfo);
        inSmallWindow = true;
        EventBus.getDefault().post(new SmallWindowEvent(roomInfo.avatar, roomInfo.live_type, isRoomManager()));
        cleanupAndExit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null) {
            return;
        }
        if (event.slot == null || event.slot.user == null || TextUtils.isEmpty(event.slot.user.username)) {
            return;
        }

        if (isCoHostOrOwner()) {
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
                                presenter.loadSlot(channelId, Integer.parseInt(event.slot.slot_number), event.slot.user.uid);
                            }
                        }).showDialog();
            }
        } else {
            //普通观众
            if (event.slot.user.uid == userInfo.id) {
                leaveMicSlot(null);
            }
        }
    }

    /**
     * Releases this user's seat by the number found in the manager's seat data; the from argument
     * is not read.
     */
    private void leaveMicSlot(String from) {
        int slotNumber = findMySlotNumber();
        if (roomInfo != null) {
            presenter.loadSlots(channelId, slotNumber, false);
        }
    }

    /**
     * Roles 1 and 3 count as co-host or owner; any other role, or no room data, does not.
     */
    private boolean isCoHostOrOwner() {
        if (roomInfo == null) {
            return false;
        }
        int role = roomInfo.my_role;
        if (role == 3) {
            return true;
        } else if (role == 1) {
            return true;
        }
        return false;
    }

    /**
     * Maps the tapped wheel view to a dialog mode: the gem wheel opens mode 2 and the coin wheel
     * mode 1; other views do nothing.
     */
    public void onWheelClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.gem_wheel_layout) {
            startLuckyWheelDialog(2);
        } else if (viewId == R.id.wheel_layout) {
            startLuckyWheelDialog(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelResultEvent(LotteryResultEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (luckyWheelResultDialog == null) {
            luckyWheelResultDialog = new LuckyWheelResultDialog(this, event.wheelType, event.type, event.user, event.gold);
            luckyWheelResultDialog.showDialog();
        }
        scheduleWheelResult(event.delay);
    }

    /**
     * Closes the result dialog and resets the wheel dialog's result view; if no result dialog is
     * open nothing changes.
     */
    private void closeLuckyWheelResult() {
        if (luckyWheelResultDialog != null) {
            luckyWheelResultDialog.dismiss();
            luckyWheelResultDialog = null;
            if (luckyWheelDialog != null) {
                luckyWheelDialog.closeResult();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(ImKickEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (TextUtils.isEmpty(event.json)) return;
        if (isFinishing()) return;
        ChatRoomMsgEntity entity = gson.fromJson(event.json, ChatRoomMsgEntity.class);
        if (entity == null) return;
        if (isFinishing()) return;
        if (entity.op == 510) {

            if (isFinishing()) return;
            ModeratorEntity master = gson.fromJson(event.json, ModeratorEntity.class);
            if (master.channel_id.equals(channelId)) {
                if (master.to.equals(UserPrefs.getGuid(this))) {
                    if (isFinishing()) return;
                    ToastUtils.showShort(master.content);
                    //移出观众
                    leaveLive();
                    cleanupAndExit();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JoinRoomEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.channelId.equals(channelId)) {
            return;
        }
        if (event.action == 1) {
            if (UserPrefs.getGuid(this).equals(roomInfo.user_info.guid)) {
                new SelectDialog(this).setTopTitle("Are you Sure!").setContentTitle("You are the anchor, leaving will close the live broadcast room.").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        leaveLive();
                        EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.liveType, 2));
                    }
                }).showDialog();
            } else {
                leaveLive();
                EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.liveType, 2));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing()) {
            return;
        }
        if (roomInfo == null) return;
        if (event == null) return;
        if (event.type == 1) {//私聊
            if (event.message != null) {
                if (redRound != null) {
                    redRound.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrizeEvent(PrizeEvent event) {
        if (event != null && !isFinishing() && event.prize != null && !isFinishing()) {
            new Handler().postDelayed(() -> showPrizeWin(event), 500L);
        }
    }

    /**
     * Shows the prize dialog and, for a prize level above 0, announces the win in the room with
     * message type 7.
     */
    private void showPrizeWin(PrizeEvent event) {
        if (isFinishing()) {
            return;
        }
        try {
            new HIstoryRaffleWinDialog(this, event.prize).showDialog();
        } catch (WindowManager.BadTokenException e) {
        }
        if (getPrizeLevel(event.prize) > 0) {
            JsonObject sendMsg;
            if (roomInfo != null && roomInfo.user_info != null) {
                sendMsg = MessageUtils.getSendMsg(this,
                        String.format(getString(R.string.won_lucky_raffle), UserPrefs.getUserInfo(this).username, event.prize.title), 7);
            } else {
                sendMsg = null;
            }
            if (sendMsg != null) {
                agoraManager.sendText(sendMsg);
                parseAndShowChat(sendMsg.toString());
            }
        }
    }

    // -1 means the prize is not announced in the room
    private int getPrizeLevel(PrizeEntity entity) {
        // Level by sort_type: type 0 counts only sorts 7 and 8 (level 1), type 1 counts sorts 4 to
        // 8 (level 2), type 2 always gives level 3. For example sort_type 1 with sort 5 gives 2,
        // with sort 3 gives -1.
        if (entity == null) {
            return -1;
        }
        if (entity.sort_type == 0) {
            return entity.sort == 7 || entity.sort == 8 ? 1 : -1;
        }
        if (entity.sort_type == 1) {
            return entity.sort >= 4 && entity.sort <= 8 ? 2 : -1;
        }
        if (entity.sort_type == 2) {
            return 3;
        }
        return -1;
    }

    @Override
    public void onBackPressed() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitGamevent(SlotActionEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        if (roomInfo == null) {
            return;
        }

        if (event.action == 2) {
            closeLiveClick();
        } else if (event.action == 1) {
            presenter.loadSlotDetail(roomInfo.channel_id, 4, "", roomInfo.my_role, -1, roomInfo.slot_model);
        }
    }

    /**
     * startTime is in epoch seconds; for example a start 30 s away creates a 30 s timer whose
     * ticks push the remaining whole seconds (about 30, 29, ...) to the seat layout. Past or
     * negative start times, or an already running timer, start nothing.
     */
    private void startGameCountdown(long startTime) {
        if (startTime < 0) return;
        long diffTime = startTime - DateUtils.getCurrentTimeSeconds();
        if (diffTime <= 0) return;
        if (gameCountdownTimer != null) return;
        gameCountdownTimer = new CountDownTimer(diffTime * 1000L, 1000L) {
            @Override
            public void onTick(long millis) {
                if (isFinishing()) {
                    return;
                }
                if (snakeLayout != null) {
                    snakeLayout.updateTimes(millis / 1000L);
                    snakeLayout.showTimesVisible(millis / 1000L);
                }
            }

            @Override
            public void onFinish() {
                gameCountdownTimer = null;
            }
        };
        gameCountdownTimer.start();
    }

    @Override
    public void showGiftStatus(int code, String toast) {
        if (code == 2) {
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
                    startActivityWithBundle(CoinBuyActivity1.class, bundle);
                }
            }).setTitle(toast).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
        } else {
            ToastUtils.showShort(toast);
        }
    }


    /**
     * Must run after initData creates hostSlotList; without room data the list is left as it was.
     */
    private void refreshHostList() {
        if (roomInfo == null) return;

        hostSlotList.clear();
        if (roomInfo.slots != null) {
            hostSlotList.addAll(roomInfo.slots);
        }

        // position 0 is the gift dialog's "All" entry (slot "0"), which is never sent as a receiver
        SlotEntity item = new SlotEntity();
        // The synthetic entry carries this user's guid so the dialog has a user object for it.
        item.slot_number = "0";
        SlotUserEntity userEntity = new SlotUserEntity();
        userEntity.guid = UserPrefs.getGuid(this);
        item.user = userEntity;
        hostSlotList.add(0, item);
        if (giftDialog != null) {
            giftDialog.updateHostList(hostSlotList);
        }
    }

    /**
     * Any open result dialog is replaced. Its right button leaves the room only in a tournament
     * match.
     */
    private void showSnakeResult(SnakesRankEntity entity) {
        if (snakeResultDialog != null) {
            snakeResultDialog.dismiss();
            snakeResultDialog = null;
        }

        snakeResultDialog = new SnakeResultDialog(this, matchType, entity.list);
        snakeResultDialog.setListener(new SnakeResultDialog.SnakeResultListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(matchType) && matchType.equals("tournament")) {
                    leaveLive();
                }
            }
        });
        snakeResultDialog.showDialog();
    }

    /**
     * Dismisses the result automatically after 5000 ms; the entity argument is not read.
     */
    private void scheduleResultDismiss(SnakesRankEntity entity) {
        if (isFinishing()) {
            return;
        }
        new Handler().postDelayed(() -> dismissSnakeResult(), 5000L);
    }

    /**
     * In a tournament match the automatic dismissal also leaves the room.
     */
    private void dismissSnakeResult() {
        if (isFinishing()) {
            return;
        }
        if (snakeResultDialog != null) {
            snakeResultDialog.dismiss();
            snakeResultDialog = null;
            if (!TextUtils.isEmpty(matchType) && matchType.equals("tournament")) {
                leaveLive();
            }
        }
    }

    /**
     * Prepares the voice engine with this activity as context and listener; nothing happens when
     * the screen is finishing or the manager is missing.
     */
    private void initLiveEngine() {
        if (isFinishing()) return;
        if (agoraManager == null) return;
        agoraManager.initLiveEngine(this, this, 2, 1, true);
    }

    @Override
    public void channelJoinSuccess(String channel) {
        super.channelJoinSuccess(channel);
        if (isFinishing()) {
            return;
        }
        tryLoginChat();
    }

    @Override
    public void onJoinFailed() {
        if (networkDialogShown)
            return;
        if (isFinishing()) {
            return;
        }
        showNetworkSelectDialog();
        networkDialogShown = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry used by the seat push when the user's mic state does not change; it renders the given
     * seats unless the screen is finishing.
     */
    public void onSlotsUpdated(SlotsDetailEntity entity) {
        if (isFinishing()) {
            return;
        }
        applySlotsDetail(entity);
    }


    @Override
    public void showGiftSlot(String channel, int index, boolean open, SlotsDetailEntity slots) {
        if (isFinishing()) {
            return;
        }
        applySlotsDetail(slots);
    }

    @Override
    public void showGiftSlotIndex(SlotsDetailEntity slots, String message, int type) {
        if (roomInfo == null) {
            return;
        }
        if (type == 1) {

            if (roomInfo.my_role == 4) {
                ToastUtils.showShort(message);
                roomInfo.is_apply_cohost = 1;
            }
        } else if (type == 2 || type == 3) {

            if (!isCoHostOrOwner()) {
                roomInfo.is_apply_cohost = 0;
            }
        }
        if (type == 4) {
            if (!isCoHostOrOwner()) {
                roomInfo.is_apply_cohost = 0;
            }
        }

        // For charging users the prompt appears once: it needs the first-open flag to be false and
        // today's check to pass, then sets the flag to true, which stops this path from showing it
        // again.
        if (roomInfo != null && roomInfo.is_charge) {
            if (!UserPrefs.isFirstOpenTopUp(this)) {
                if (UserPrefs.checkFirstTopUpToday(this)) {
                    FirstTopUpDialog dialog = new FirstTopUpDialog(this);
                    dialog.showDialog();
                    UserPrefs.setFirstOpenTopUp(this, true);
                }
            }
        }
    }

    @Override
    public void showGiftModerator(ModeratorEntry entry, String type, String channel, String username) {
        if (AppSettings.KICK.equals(type)) {
            //移出房间
            agoraManager.sendKickAction(UserPrefs.getUserInfo(this).username, entry.user_id, entry.op_id, type, channel);
            showToast(username + " has been kicked out");
        } else if (AppSettings.MUTE.equals(type) || AppSettings.UNMUTE.equals(type)) {
            agoraManager.sendMuteAction(entry.user_id, entry.op_id, type, channel);
        } else if (AppSettings.BLOCK.equals(type) || AppSettings.UNBLOCK.equals(type)) {
            if (AppSettings.BLOCK.equals(type)) {
                agoraManager.sendBlockAction(UserPrefs.getUserInfo(this).username, entry.user_id, entry.op_id, type, channel);
            }

            if (ContactDao.getInstance().getContact(this, entry.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, entry.user_id, AppSettings.BLOCK.equals(type) ? 2 : 0);
            }
        }
    }

    @Override
    public void showGiftContact(ContactEntity entity) {
        if (isFinishing()) {
            return;
        }
        entity.my_role = 4;

        if (!(entity.vip_show_level > 0 || entity.vip_show_level == -1)) {
            if (audioBottomDialog != null) {
                audioBottomDialog.dismiss();
                audioBottomDialog = null;
            }
            audioBottomDialog = new AudioBottomDialog(this, roomInfo.live_type, isOnMic(entity), entity.my_role, findSlotOfContact(entity), entity, (slotType, slot) -> {
                onAudienceMenuResult(entity, slotType, slot);
            });
            audioBottomDialog.showDialog();
        } else {
            if (audioVipDialog != null) {
                audioVipDialog.dismiss();
                audioVipDialog = null;
            }
            audioVipDialog = new AudioVipBottomDialog(this, roomInfo.live_type, isOnMic(entity), entity.my_role, findSlotOfContact(entity), entity, (slotType, slot) -> {
                onVipAudienceMenuResult(entity, slotType, slot);
            });
            audioVipDialog.showDialog();
        }
    }

    private void onAudienceMenuResult(ContactEntity entity, int type, ContactEntity slot) {
        addCohostOrAdminAction(entity, type, slot);
    }

    private void onVipAudienceMenuResult(ContactEntity entity, int type, ContactEntity slot) {
        addCohostOrAdminAction(entity, type, slot);
    }


    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        ToastUtils.showShort("Failed to obtain Microphone and Read and Write permissions.");
        finishActivity();
    }

    /**
     * Room data arrived: any password dialog is closed, and the room is bound when it has a
     * channel id; a null channel id closes the screen, while a null entity is ignored.
     */
    @Override
    public void showGiftBroadcast(BroadCastJoinEntity broadCast) {
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        if (broadCast != null) {
            channelId = broadCast.channel_id;
            if (channelId != null) {
                bindRoomInfo(broadCast);
            } else {
                ToastUtils.showShort("Data Error!");
                finishActivity();
            }
        }
    }

    @Override
    public void showGiftDetail(final GiftDetailEntity giftDetail, List<String> guids, long sign) {
        String lSign = null;
        if (sign != 0L) {
            lSign = SignUtils.signGiftDetail(giftDetail, sign);
        }

        if (giftDetail.sign.equals(lSign)) {
            // The returned balance is stored and shown in the open gift dialog; the gift dialog
            // must exist at this point.
            UserPrefs.setGold(this, giftDetail.gold);
            giftDialog.updateDamion(String.valueOf(giftDetail.gold));
            // A display copy is built from this user's profile and the gift so the banner shows
            // the sender as this user.
            final GiftDetailEntity shownGift = new GiftDetailEntity();
            shownGift.repeat = giftDetail.num;
            shownGift.avatar = UserPrefs.getUserInfo(this).avatar_small;
            shownGift.nickname = userInfo.nickname;
            shownGift.username = userInfo.username;
            shownGift.gift_type = giftDetail.gift_type;
            shownGift.gift_scene = giftDetail.gift_scene;
            shownGift.full_image = giftDetail.full_image;
            shownGift.guid = giftDetail.guid;
            shownGift.image = giftDetail.image;
            shownGift.json_url = giftDetail.json_url;
            shownGift.file_type = giftDetail.file_type;
            shownGift.user_id = userInfo.guid;
            shownGift.type = giftDetail.type;
            shownGift.diamond = giftDetail.diamond;
            shownGift.name = giftDetail.name;
            shownGift.receivers = giftDetail.receivers;

            String receiverJson = new Gson()
                    .toJson(shownGift.receivers);
            GameEventTracker.reportGameGiftSent(receiverJson);

            layoutGift.loadGift(shownGift);

            // One chat line per receiver, such as "amy sent Rose x3 to bob" for num 3; these go to
            // addChatMessage.
            for (UserEntity entity : giftDetail.receivers) {
                ChatTxtEntity chatEntity = new ChatTxtEntity();
                chatEntity.type = 1001;
                chatEntity.username = entity.username;
                chatEntity.content = String.format("%s sent %s x%d to %s", userInfo.username, giftDetail.name, giftDetail.num, chatEntity.username);
                chatEntity.font_color = "#FFFFFF";
                chatEntity.guid = entity.guid;
                addChatMessage(chatEntity);
            }

            // Only gifts of type 2 with file type 2 play a full-screen animation.
            if (giftDetail.type == 2 && giftDetail.file_type == 2) {
                String localPath = AppPrefs2.getGift(this, giftDetail.guid);
                // A gift with no cached file resets the check flag and posts a refresh so gifts
                // get downloaded; this send shows no animation.
                if (localPath.isEmpty()) {
                    // 礼物没有下载过，异步加载图片
                    AppPrefs2.setCheckGift(this, 0);
                    EventBus.getDefault().post(new GiftRefreshEvent(1));
                } else {
                    playGiftAnimation(shownGift, localPath, svgaImageView);
                }
            }
        }
    }

    @Override
    public void showGiftImages(List photos) {
        if (isFinishing() || roomInfo == null) {
            return;
        }
        JsonObject entity = MessageUtils.getSendImageMsg(this, "image", (ImageEntity) photos.get(0),
                301, roomInfo.vip_show_level, roomInfo.guild_name, roomInfo.chatbox_name);
        if (entity != null) {
            agoraManager.sendText(entity);
            parseAndShowChat(entity.toString());
        }
    }

    /**
     * Builds a tip line from the type: 1 and 3 give "joined the ride", 2 the accepted text, 5
     * cutting the line, 6 the admin welcome; other types send nothing. The tip is sent as a join
     * text and shown locally.
     */
    public void sendTipMessage(int type, String name) {
        JsonObject tipMsg;
        if (type == 1 || type == 3) {
            tipMsg = MessageUtils.getSendTipMsg(this, name + " joined the ride.");
        } else if (type == 2) {
            tipMsg = MessageUtils.getSendTipMsg(this,
                    name + " has been accepted to join the ride and is ready to start the game.");
        } else if (type == 5) {
            tipMsg = MessageUtils.getSendTipMsg(this, name + " has cut the line.");
        } else if (type == 6) {
            tipMsg = MessageUtils.getSendTipMsg(this, "Welcome " + name + " to become an admin of the room!");
        } else {
            tipMsg = null;
        }
        if (tipMsg != null) {
            agoraManager.sendJoinText(tipMsg);
            parseAndShowChat(tipMsg.toString());
        }
    }

    @Override
    public void showGiftResult(String role, String username) {
        ToastUtils.showShort("Success");
        int vipShowLevel = roomInfo.vip_show_level;
        if (vipShowLevel <= 0 && vipShowLevel != -1) {
            if (audioBottomDialog != null) {
                if (role.equals("1")) {
                    sendTipMessage(6, username);
                    audioBottomDialog.updateIdenfityIcon(1);
                } else {
                    audioBottomDialog.updateIdenfityIcon(4);
                }
            }
        } else if (audioVipDialog != null) {
            if (role.equals("1")) {
                sendTipMessage(6, username);
                audioVipDialog.updateIdenfityIcon(1);
            } else {
                audioVipDialog.updateIdenfityIcon(4);
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] infos, int totalVolume) {
        if (roomInfo != null) {
            runOnUiThread(() -> handleAudioVolume(infos));
        }
    }

    @Override
    public void showGiftMessage(String content) {
        EventBus.getDefault().post(new LiveRoomUpdateEvent(5, content));
    }

    @Override
    public void showGiftLeave(LeaveLiveEntity liveEntity, boolean finish) {
        if (isFinishing()) {
            return;
        }

        if (finish && liveEntity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(liveEntity.audience_count));
            bundle.putString("duration", DateUtils.formatElapsedGmt(liveEntity.duration * 1000L));
            startActivityWithBundle(LiveEndActivity.class, bundle);
        }
        cleanupAndExit();
    }

    /**
     * Sends the room's game link to the server; success shows the leave result without the end
     * screen and failure still tears down, so both outcomes end in cleanupAndExit.
     */
    public void leaveLive() {
        if (isFinishing() || roomInfo == null) {
            return;
        }
        request(new ChannelApi().updateGameUrl(channelId, roomInfo.game_link), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                showGiftLeave((LeaveLiveEntity) httpResult.data, false);
            }

            @Override
            protected void onFail(String msg) {
                cleanupAndExit();
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        AgoraManagerService.isWorking = true;
        agoraManager = MyApp.getInstance().getAgoraService();
        roomApi = new ChannelApi();
        EventBus.getDefault().register(this);

        rootKeyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        rootKeyboardHelper.setListener(this);

        handledMessageIds = new ArrayList<>();
        hostSlotList = new ArrayList<>();
        pendingSlots = new ArrayList<>();
        mutedSlots = new ArrayList<>();

        createTime = System.currentTimeMillis();

        gson = new Gson();

        Bundle extras = this.getIntent().getExtras();
        this.extras = extras;
        // No extras means enterMode stays 0 and matchType stays empty.
        if (extras != null) {
            this.enterMode = extras.getInt("type");
            matchType = extras.getString("match_type", "");
            if (!TextUtils.isEmpty(matchType) && matchType.equals("tournament")) {
                snakeLayout.updateTopTips("Waiting for other players to join");
            }

        }

        File httpCacheDir = new File(this.getApplicationContext().getCacheDir(), "http");
        try {
            // Installs a 128 MiB (1024 * 1024 * 128 = 134,217,728 bytes) HTTP response cache in
            // the app cache folder "http"; an install failure is only printed.
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }

        svgaDownloader = new SVGAParser(this);
        // Both animation views play once and clear their last frame when stopped.
        if (svgaImageView != null) {
            svgaImageView.setLoops(1);
            svgaImageView.setClearsAfterStop(true);
        }

        if (joinSvagFull != null) {
            joinSvagFull.setLoops(1);
            joinSvagFull.setClearsAfterStop(true);
        }

        setupWebView();
        checkPermissionsAndOpenInput();
    }

    @Override
    public void initStatusBar() {
        StatusBarUtils.setTranslucent(this);
    }

    /**
     * API 33 and above use request code 120, older versions 112. When permissions are already
     * granted the room is entered at once; otherwise the placeholder row is hidden and entry waits
     * for onRequestResult.
     */
    private void checkPermissionsAndOpenInput() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkAndRequestPermissions(PermissionCodes.PERMISSIONS_API_33, 120)) {
                enterRoom();
            } else {
                inputLayoutShow.setVisibility(View.GONE);
            }
        } else {
            if (checkAndRequestPermissions(PermissionCodes.PERMISSIONS_LEGACY, 112)) {
                enterRoom();
            } else {
                inputLayoutShow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mode 0 prepares the engine, takes the channel from the "channel" extra and uses a passed
     * "item" directly; without it guests join through joinBroadcast and signed-in users through
     * loadBroadcastJoin. Mode 4 restores from the floating window; any other mode closes.
     */
    public void enterRoom() {
        inputLayoutShow.setVisibility(View.GONE);
        if (enterMode == 0) {
            initLiveEngine();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity item = extras != null ? (BroadCastJoinEntity) extras.getSerializable("item") : null;
            if (item != null) {
                showGiftBroadcast(item);
            } else if (userInfo.is_guest == 1) {
                presenter.joinBroadcast(channelId);
            } else {
                presenter.loadBroadcastJoin(channelId);
            }
        } else if (enterMode == 4) {
            if (agoraManager != null) {
                restoreFromSmallWindow();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Takes the room kept by the manager, re-attaches this screen as chat and live listener and
     * binds it; bindRoomInfo skips the voice join in mode 4 because the channel is still joined.
     */
    private void restoreFromSmallWindow() {
        if (agoraManager != null && (roomInfo = agoraManager.getLiveEntity()) != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            bindRoomInfo(roomInfo);
        }
    }

    @Override
    public void showGiftNotice(String type) {
        if (type.equals("1")) {
            if (pwdDialog != null) {
                pwdDialog.dismiss();
                pwdDialog = null;
            }
            showPwdDialog(channelId);
        } else if (type.equals("2")) {
            if (pwdDialog != null) {
                pwdDialog.showErrorTip();
            }
        }
    }

    /**
     * Confirming retries the join with the entered password; cancelling closes the screen.
     */
    private void showPwdDialog(String channeId) {
        pwdDialog = new PwdDialog(this, channeId, 1);
        pwdDialog.setListener(new PwdDialog.SelectDialogListener() {

            @Override
            public void setPwd(String pwd) {
            }

            @Override
            public void rightClick(String pwd) {
                presenter.joinBroadcastWithPassword(channeId, pwd);
            }

            @Override
            public void leftClick() {
                pwdDialog = null;
                finishActivity();
            }
        });
        pwdDialog.showDialog();
    }


    /**
     * Applies a mute or unmute by the room owner to this user's seat. The index comes from the
     * seat number minus one and is used as a list position, so seat "3" is read at position 2.
     */
    public void applyHostMute(boolean mute, boolean inhererit) {
        int index = findMySlotIndex();
        if (agoraManager.slotsDetail == null || index < 0) return;
        if (agoraManager.slotsDetail.slots == null || agoraManager.slotsDetail.slots.size() <= index) {
            return;
        }
        agoraManager.slotsDetail.slots.get(index).user.mute_by_host = mute ? 1 : 0;
        applySelfMute(agoraManager.slotsDetail, mute, inhererit);

        ChatTxtEntity chatEntity = new ChatTxtEntity();
        chatEntity.type = 7;
        chatEntity.rgb = "#ec5a5d";
        chatEntity.content = getString(mute ? R.string.muted_by_host : R.string.unmuted_by_host);
        addChatMessage(chatEntity);

        // After an unmute, the speaker-wide mute flag keeps the local stream muted.
        if (!mute && roomInfo.hostMute) {
            agoraManager.muteLocalAudioStream(true);
        }
    }

    /**
     * Sets the local stream to the given mute, then mutes it again if this user's seat has
     * mute_by_self 1, so a self-mute wins: a host unmute leaves a self-muted user muted.
     */
    public void applySelfMute(SlotsDetailEntity entity, boolean mute, boolean inhererit) {
        agoraManager.muteLocalAudioStream(mute);
        if (isFinishing()) return;
        int slotIndex = findMySlotIndex();
        if (slotIndex != -1) {
            if (entity.slots != null && entity.slots.size() > slotIndex) {
                if (entity.slots.get(slotIndex).user.mute_by_self == 1) {
                    agoraManager.muteLocalAudioStream(true);
                }
            }
        }
        applySlotsDetail(entity);
    }


    /**
     * Uses the base class's dialog field and click listener; nothing is shown once the screen is
     * finishing.
     */
    private void showLoginErrorDialog() {
        if (isFinishing()) {
            return;
        }
        loginErrorDialog = new SelectDialog(this).setSignalBtn().setContentTitle(R.string.signal_login_error)
                .setListener(new LiveClickListener(this));
        if (!isFinishing())
            loginErrorDialog.showDialog();
    }

    @Override
    public void showGiftSlotInfo(SlotsDetailEntity slotsDetail, String channelId) {
        if (TextUtils.isEmpty(this.channelId)) return;
        if (!this.roomInfo.channel_id.equals(channelId)) return;
        if (isFinishing()) return;
        if (!this.channelId.equals(agoraManager.getRtcChannelId())) {
            return;
        }
        if (slotsDetail == null) return;
        if (slotsDetail.slots == null) return;
        for (SlotEntity slot : slotsDetail.slots) {
            if (slot.user != null) {
                if (slot.user.guid.equals(UserPrefs.getGuid(this))) {
                    audioSlotJoined = true;
                    agoraManager.muteLocalAudioStream(false);
                    agoraManager.joinAudioSlot(this);
                    applySlotsDetail(slotsDetail);
                    agoraManager.startIntentService(this);
                    return;
                }
            }
        }
    }

    @Override
    public void showGiftSlotDetail(SlotsDetailEntity slotsDetail, String channel, boolean closeAfter) {
        if (!TextUtils.isEmpty(channelId) && channelId.equals(channel) && !isFinishing()) {
            agoraManager.leaveAudioSlot();
            roomInfo.is_apply_cohost = 0;
            updateMicIcon(false);
            audioSlotJoined = false;
            roomInfo.slots = slotsDetail.slots;
            applySlotsDetail(slotsDetail);
            lastAudioSlotTime = DateUtils.getCurrentTimeMillis();
            if (closeAfter) {
                closeLiveClick();
            }
        }
    }

    @Override
    public void showGiftSlotExtra(String channel, int slotNumber, boolean mute, SlotsDetailEntity slotsDetail, boolean video) {
        int index = slotNumber - 1;
        agoraManager.sendMuteSlotAction(roomInfo.user_id, slotsDetail.slots.get(index).user.guid, channelId, mute ? 1 : 0, video ? 1 : 0);
        if (mute) {
            showToast("You have muted " + slotsDetail.slots.get(index).user.username);
        }
        applySlotsDetail(slotsDetail);
    }


    @Override
    public void showGiftSlotStatus(SlotsDetailEntity slots, boolean mute_by_self) {
        agoraManager.muteLocalAudioStream(mute_by_self);
        updateMicIcon(mute_by_self);
        applySlotsDetail(slots);
    }

    /**
     * 开关麦克风
     *
     * @param mute
     */
    private void updateMicIcon(boolean mute) {
        // false shows the active mic icon and true the muted one.
        muteMic.setImageResource(!mute ? R.drawable.icon_mic_room : R.drawable.icon_unmic_room);
    }


    private void updateSpeakerIcon(boolean hostMuteAll) {
        muteImg.setImageResource(hostMuteAll ? R.drawable.icon_unloudspeaker
                : R.drawable.icon_loudspeaker);
    }

    @OnClick(R.id.img_gift)
    public void onGiftClick() {
        refreshGolds();

        GameEventTracker.reportGameGift();

        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else if (roomInfo != null) {
            refreshHostList();
            giftDialog = new GiftBottomMyRoomDialog(this, roomInfo.is_charge, 2, roomInfo.channel_id, hostSlotList, (entity, sign, guids, gifts) -> sendGift(entity, sign, guids, gifts));
            giftDialog.show();
            // For charging users the first top-up prompt shows here only when the first-open flag
            // is true and today's check passes, the opposite flag condition from
            // showGiftSlotIndex.
            if (roomInfo != null && roomInfo.is_charge) {
                if (UserPrefs.isFirstOpenTopUp(this)) {
                    if (UserPrefs.checkFirstTopUpToday(this)) {
                        FirstTopUpDialog dialog = new FirstTopUpDialog(this);
                        dialog.showDialog();
                    }
                }
            }
        }
    }

    /**
     * Merges five fields from the join data into the current room; a failed request leaves them as
     * they were.
     */
    private void loadRoomExtraInfo(BroadCastJoinEntity roomInfo) {
        request(roomApi.getJoinData(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                if (httpResult.data != null) {
                    BroadCastJoinEntity data = (BroadCastJoinEntity) httpResult.data;
                    SnakesGameActivity.this.roomInfo.is_charge = data.is_charge;
                    SnakesGameActivity.this.roomInfo.guild_guid = data.guild_guid;
                    SnakesGameActivity.this.roomInfo.guild_role = data.guild_role;
                    SnakesGameActivity.this.roomInfo.in_salary = data.in_salary;
                    SnakesGameActivity.this.roomInfo.is_guild_room = data.is_guild_room;
                }
            }

            @Override
            protected void onFail(String msg) {

            }
        });
    }

    /**
     * Central setup once room data is known: tracking, resize input mode, labels, the voice join
     * (except in mode 4), extra room info, seats, avatar, mic controls, danmaku, and a delayed
     * seat request when a seat is free. A null entity closes the screen.
     */
    public void bindRoomInfo(BroadCastJoinEntity broadCast) {
        if (broadCast != null) {

            GameEventTracker.reportGameEnter(this, broadCast.channel_id);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.roomInfo = broadCast;
            roomName.setText(broadCast.title);
            roomId.setText(String.format("ID:%s", String.valueOf(broadCast.channel_id)));
            roomImg.setImageUri(broadCast.cover_image);
            channelId = roomInfo.channel_id;
            if (enterMode != 4) {
                agoraManager.joinChannel(roomInfo.channel_key, channelId);
            }
            inputLayoutShow.setVisibility(View.VISIBLE);
            loadRoomExtraInfo(broadCast);

            SlotsDetailEntity slotsDetail = new SlotsDetailEntity();
            // Version 0 lets the first pushed seat detail with a higher version replace this seed.
            slotsDetail.version = 0;
            slotsDetail.slots = broadCast.slots;
            agoraManager.slotsDetail = slotsDetail;
            applySlotsDetail(slotsDetail);
            refreshRoomAvatar();
            if (!isOnSlot(userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            }
            if (muView != null) {
                muView.startPlay(false);
            }

            if (!isSmallWindowMode() && presenter != null) {
                if (hasEmptySlot()) {
                    // Outside small-window mode a free seat triggers a seat detail request after
                    // 1200 ms.
                    new Handler().postDelayed(() -> joinSlotAfterDelay(), 1200L);
                }
            }

            // In small-window mode the game page is reloaded from the stored game link.
            if (isSmallWindowMode() && !TextUtils.isEmpty(roomInfo.game_link)) {
                webView.loadUrl(roomInfo.game_link);
                webView.setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils.showShort("Data Error !");
            finishActivity();
        }
    }

    /**
     * Seat detail request of type 4 with slot -1, the same request sent for op 761 and for
     * SlotActionEvent action 1.
     */
    private void joinSlotAfterDelay() {
        presenter.loadSlotDetail(this.roomInfo.channel_id, 4, "", this.roomInfo.my_role, -1, this.roomInfo.slot_model);
    }

    /**
     * True when any seat in the manager's data has a number but no user.
     */
    private boolean hasEmptySlot() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slot : slotsDetail.slots) {
                if (slot != null && slot.user == null && !TextUtils.isEmpty(slot.slot_number)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isSmallWindowMode() {
        return enterMode == 4;
    }

    /**
     * Enter mode 1 counts as manager on its own; otherwise ownership decides.
     */
    private boolean isRoomManager() {
        return enterMode == 1 || isHost();
    }

    /**
     * Besides answering, this closes the screen when the room's user_id is empty, so calling it
     * can end the activity.
     */
    private boolean isHost() {
        if (roomInfo != null) {
            if (roomInfo.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            return roomInfo.user_id.equals(userInfo.guid);
        } else {
            return false;
        }
    }

    /**
     * Enables JavaScript, exposes the "android" bridge and makes the page background transparent
     * so the room views show through it.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        webView.setBackgroundResource(android.R.color.transparent);
        webView.addJavascriptInterface(new WebJsInterface(), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                ToastUtils.showShort(error.getDescription());
                // Every load error toasts its description; only -8 (WebViewClient.ERROR_TIMEOUT)
                // also offers a Reload dialog.
                if (error.getErrorCode() == -8) {
                    SelectDialog dialog = new SelectDialog(SnakesGameActivity.this);
                    dialog.setContentTitle("Oops, something went wrong. Please try again!").setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            if (webView != null) {
                                webView.reload();
                            }
                        }
                    }).setLeftTitle("Cancel").setRightTitle("Reload").showDialog();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links starting with "http" load inside this view and set webLinkOpened; any
                // other scheme is swallowed because true is always returned.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                    webLinkOpened = true;
                }
                return true;
            }
        });
    }

    /**
     * Yes reloads the game page; Cancel does nothing.
     */
    private void showRefreshDialog() {

        CommonSelectDialog selectDialog = new CommonSelectDialog(this);
        selectDialog.setContentTitle("Are you sure to refresh the page?")
                .setLeftTitle("Cancel").setRightTitle("Yes").setListener(new CommonSelectDialog.SelectListener() {
                    @Override
                    public void rightClick() {
                        if (webView != null) {
                            webView.reload();
                        }
                    }

                    @Override
                    public void leftClick() {
                    }
                }).showDialog();
    }

    @OnClick(R.id.img_more)
    public void onFunCenterClick() {
        if ((DateUtils.getCurrentTimeSeconds() - lastRefreshClickTime) > 10L) {
            lastRefreshClickTime = DateUtils.getCurrentTimeSeconds();
            showRefreshDialog();
        } else {
            ToastUtils.showShort("Refresh can not be used in 10s.");
        }

    }


    /**
     * Decodes an animation from a URL and plays it on the given view; a new request is dropped
     * while the view is animating, and an empty path does nothing.
     */
    public void playGiftAnimation(final GiftDetailEntity entity, String path, SVGAImageView imageView) {
        if (isFinishing()) {
            return;
        }

        if (!path.isEmpty()) {
            if (imageView.isAnimating()) {
                return;
            }

            try {
                // The path must parse as a java.net.URL; a bare file path without a scheme throws
                // MalformedURLException, which is printed, and nothing plays.
                URL url = new URL(path);
                svgaDownloader.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity mVideoItem) {
                        if (isFinishing()) {
                            return;
                        }
                        // Couple gifts with scene "cp_avatar" fill the "left" and "right" image
                        // slots with avatars.
                        if (entity != null && !TextUtils.isEmpty(entity.gift_scene) && entity.gift_scene.equals("cp_avatar")) {
                            // couple gift: sender avatar on the left, receiver avatar on the right
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            if (!TextUtils.isEmpty(entity.avatar)) {
                                dynamicEntity.setDynamicImage(entity.avatar, "left");
                            }
                            if (entity.receivers != null) {

                                // A single receiver shows their small avatar; more receivers share
                                // one fixed image.
                                if (entity.receivers.size() == 1) {
                                    dynamicEntity.setDynamicImage(entity.receivers.get(0).avatar_small, "right");
                                } else {
                                    dynamicEntity.setDynamicImage("http://cdn.example/default/cp-multi.png", "right");
                                }
                            }
                            SVGADrawable drawable = new SVGADrawable(mVideoItem, dynamicEntity);
                            imageView.setImageDrawable(drawable);
                            imageView.startAnimation();
                        } else {
                            // Other animations play from the first frame through stepToFrame(0,
                            // true).
                            imageView.setVideoItem(mVideoItem);
                            imageView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                }, null);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Stores the emoji content and optional value from an op 302 message on the seat user with the
     * sender's guid; the seat view shows it at the next applySlotsDetail.
     */
    private void updateSlotEmoji(ChatTxtEntity chatEntity) {
        if (agoraManager != null && agoraManager.slotsDetail != null) {
            if (agoraManager.slotsDetail.slots != null)
                for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                    if (slot.user != null && slot.user.guid.equals(chatEntity.guid)) {
                        slot.user.emjioId = chatEntity.content;
                        if (chatEntity.value != null) {
                            slot.user.value = chatEntity.value;
                        }
                    }
                }
        }
    }

    /**
     * Runs the profile menu choice: 1 toggles admin for managers, 2 releases the user's seat then
     * requests a block toggle, 3 removes a seated co-host after confirmation or invites the user,
     * 4 releases the seat then kicks, 5 opens a gift dialog for this user, 6 reports, 7 toggles
     * local mute.
     */
    private void addCohostOrAdminAction(ContactEntity entity, int type, ContactEntity slot) {

        if (type == 1) {
            if (isRoomManager()) {
                // query_role 1 is removed as admin with action "2" after confirmation; query_role
                // 4 is made admin with action "1" directly.
                if (slot.query_role == 1) {
                    SelectDialog dialog = new SelectDialog(this);
                    dialog.setTitle("Remove " + slot.username + " as Admin")
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    presenter.sendSlotAction(slot.guid, channelId, slot.username, "2");
                                }
                            }).showDialog();
                } else if (slot.query_role == 4) {
                    presenter.sendSlotAction(slot.guid, channelId, slot.username, "1");
                }
            }
        } else if (type == 2) {
            for (SlotEntity item : roomInfo.slots) {
                if (item.user != null && item.user.guid.equals(entity.guid)) {
                    presenter.loadSlot(channelId, Integer.parseInt(item.slot_number), item.user.uid);
                    break;
                }
            }
            // Type 1 on LiveFollowEvent chooses block or unblock from the contact's relation.
            EventBus.getDefault().post(new LiveFollowEvent(3, slot));
        } else if (type == 3) {
            if (isOnMic(entity)) {
                SelectDialog dialog = new SelectDialog(this);
                dialog.setContentTitle("Remove " + slot.username + " as cohost?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                for (SlotEntity item : roomInfo.slots) {
                                    if (item.user != null && item.user.guid.equals(entity.guid)) {
                                        presenter.loadSlot(channelId, Integer.parseInt(item.slot_number), item.user.uid);
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).showDialog();
            } else {
                // An unseated user gets an invite through LiveFollowEvent type 10.
                EventBus.getDefault().post(new LiveFollowEvent(10, slot));
            }
        } else if (type == 4) {
            for (SlotEntity item : roomInfo.slots) {
                if (item.user != null && item.user.guid.equals(entity.guid)) {
                    presenter.loadSlot(channelId, Integer.parseInt(item.slot_number), item.user.uid);
                    break;
                }
            }
            // The kick is requested after the seat release request has been sent.
            presenter.loadModerator(slot, channelId, AppSettings.KICK);
        } else if (type == 5) {

            refreshHostList();
            // The gift dialog is opened in scene 1 with this user preset as receiver.
            giftDialog = new GiftBottomMyRoomDialog(this, roomInfo.is_charge, 1, roomInfo.channel_id, hostSlotList, (gift, sign, guids, gifts) -> sendGiftToContact(entity, gift, sign, guids, gifts));
            giftDialog.setReceiver(entity.guid, findSlotOfContact(entity));
            giftDialog.show();
        } else if (type == 6) {//report
            new ReportDialog(this, slot.guid, 3).showDialog();
            AnalyticsEvents.logUserReport(slot.guid, slot.username);
        } else if (type == 7) {
            for (SlotEntity item : roomInfo.slots) {
                if (item.user != null && item.user.guid.equals(slot.guid)) {
                    // The mute flag is flipped on the seat itself and only changes playback on
                    // this device.
                    item.user.mute_status = !item.user.mute_status;
                    agoraManager.muteRemoteAudioStream(item.user.mute_status, item.user.uid);
                    if (item.user.mute_status) {
                        // mutedSlots holds one entry per guid: it is added when muting only if
                        // absent and removed when unmuting only if present.
                        if (findMutedSlot(slot.guid) == null) {
                            mutedSlots.add(item);
                        }
                    } else {
                        if (findMutedSlot(slot.guid) != null) {
                            mutedSlots.remove(findMutedSlot(slot.guid));
                        }
                    }
                    break;
                }
            }

            if (isFinishing()) return;
            if (agoraManager == null) return;
            if (agoraManager.slotsDetail != null) {
                // The changed seats are written back into the manager's detail so the redraw shows
                // the toggled flag.
                agoraManager.slotsDetail.slots = roomInfo.slots;
                applySlotsDetail(agoraManager.slotsDetail);
            }
        }
    }

    /**
     * Always sends to the one contact from the menu; the guids and gift list from the dialog are
     * not used and no gift list is sent.
     */
    private void sendGiftToContact(ContactEntity entity, GiftDetailEntity gift, String sign, List<String> guids, List<SendGiftEntity> gifts) {
        List<String> giftGuids = new ArrayList<>();
        giftGuids.add(entity.guid);
        long time = DateUtils.getCurrentTimeSeconds();
        presenter.sendGift(this, roomInfo.channel_id, gift, sign, giftGuids, null, time);
    }

    /**
     * Linear search of locally muted seats by guid; null when not found.
     */
    private SlotEntity findMutedSlot(String guid) {
        if (mutedSlots != null) {
            for (SlotEntity slot : (List<SlotEntity>) mutedSlots) {
                if (slot.user != null && slot.user.guid.equals(guid)) {
                    return slot;

                }
            }
        }
        return null;
    }

    /**
     * Returns the seat held by the contact, or null when the contact is not seated.
     */
    private SlotEntity findSlotOfContact(ContactEntity entity) {
        for (SlotEntity item : roomInfo.slots) {
            if (item.user != null && item.user.guid.equals(entity.guid)) {
                return item;
            }
        }
        return null;
    }

    private boolean isOnMic(ContactEntity entity) {
        for (SlotEntity item : roomInfo.slots) {
            if (item.user != null && item.user.guid.equals(entity.guid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks roomInfo.slots rather than the manager's seat data; the two can differ for a moment
     * after a push with an older version.
     */
    private boolean isOnSlot(String guid) {
        for (SlotEntity item : roomInfo.slots) {
            if (item.user != null && item.user.guid.equals(guid)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Runs for each volume report; a speaker whose uid holds no seat is muted at the engine,
     * logged and added to mutedUids.
     */
    private void handleAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        if (roomInfo == null) return;
        if (isFinishing()) return;
        List<SlotEntity> slots = roomInfo.slots;
        if (slots == null || slots.isEmpty() || agoraManager == null) {
            return;
        }
        for (int i = 0; i < infos.length; i++) {
            // 自己的uid为0
            if (infos[i].uid == 0) {
                // The report array is changed in place so uid 0 is read as this user's id.
                infos[i].uid = userInfo.id;
            }
            int index = findSlotIndexByUid(slots, infos[i].uid);
            if (index == -1) {
                // a speaker without a slot gets muted locally
                if (!mutedUids.contains(String.valueOf(infos[i].uid))) {
                    // For example a report for uid 5521 with no seat adds "5521" once, even if
                    // reported again.
                    mutedUids.add(String.valueOf(infos[i].uid));
                }

                BillingLogUtils.logAudienceVolume(String.valueOf(infos[i].uid), this.roomInfo.channel_id);

                agoraManager.getEngine().muteRemoteAudioStream(infos[i].uid, true);
            }
        }
    }

    /**
     * Returns the seat number minus one, not the list position: seat "4" gives 3; seats without a
     * guid or number are skipped.
     */
    private int findSlotIndexByUid(List slots, int uid) {
        if (slots != null) {
            for (SlotEntity slot : (List<SlotEntity>) slots) {
                if (slot.user != null && slot.user.guid != null && slot.user.uid == uid) {
                    if (!TextUtils.isEmpty(slot.slot_number)) {
                        return Integer.parseInt(slot.slot_number) - 1;
                    }
                }
            }
        }

        return -1;
    }

    /**
     * Sets the online state of this user's own seat in roomInfo.slots; it does nothing when the
     * manager's data shows no seat for this user.
     */
    private void setPeerOnlineState(int state) {
        int index = findMySlotIndex();
        if (index == -1) {
            return;
        }
        if (roomInfo == null) return;
        if (roomInfo.slots == null) return;
        for (SlotEntity slot : roomInfo.slots) {
            if (slot.user != null && slot.user.guid.equals(UserPrefs.getGuid(this))) {
                slot.user.peerOnlineState = state;
                break;
            }
        }
    }

    /**
     * Own seat number minus one from the manager's seat data, or -1 when not seated; seat "1"
     * gives 0. A non-numeric seat number throws NumberFormatException.
     */
    private int findMySlotIndex() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slot : slotsDetail.slots) {
                if (slot.user != null) {
                    if (slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) {
                        if (!TextUtils.isEmpty(slot.slot_number)) {
                            return Integer.parseInt(slot.slot_number) - 1;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Same lookup as findMySlotIndex but returns the 1-based seat number, which the seat release
     * requests expect.
     */
    private int findMySlotNumber() {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slot : slotsDetail.slots) {
                if (slot.user != null) {
                    if (slot.user.guid != null && slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) {
                        if (!TextUtils.isEmpty(slot.slot_number)) {
                            return Integer.parseInt(slot.slot_number);
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Stored seat data is replaced only when none exists or the incoming version is strictly
     * higher; everything below renders the stored data, not the argument. For example stored 7 and
     * incoming 7 keeps and renders version 7.
     */
    private void applySlotsDetail(SlotsDetailEntity slotsDetail) {
        if (agoraManager.slotsDetail == null || slotsDetail.version > agoraManager.slotsDetail.version) {
            agoraManager.slotsDetail = slotsDetail;
        }
        if (snakeLayout != null) {
            if (agoraManager.slotsDetail.slots != null) {
                for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                    // Locally muted seats are marked muted again on every refresh, since fresh
                    // server data carries no local mute.
                    for (SlotEntity item : (List<SlotEntity>) mutedSlots) {
                        if (slot.user != null && item.user != null) {
                            if (slot.user.guid.equals(item.user.guid)) {
                                slot.user.mute_status = true;
                            }
                        }
                    }
                    if (onlineUserIds != null) {
                        if (slot.user != null) {
                            slot.user.peerOnlineState = 0;
                            for (String userId : (List<String>) onlineUserIds) {
                                if (userId.equals(slot.user.guid)) {
                                    slot.user.peerOnlineState = 2;
                                }
                            }
                        }
                    }
                    // A seat user not muted locally, with the speaker-wide mute off, is unmuted at
                    // the engine and removed from mutedUids.
                    if (slot.user != null && !slot.user.mute_status && !roomInfo.hostMute) {
                        agoraManager.getEngine().muteRemoteAudioStream(slot.user.uid, false);
                        String uid = String.valueOf(slot.user.uid);
                        if (mutedUids != null && mutedUids.size() > 0 && mutedUids.contains(uid)) {
                            mutedUids.remove(uid);
                        }
                    }
                }
                snakeLayout.replaceAllData(agoraManager.slotsDetail.slots, roomInfo.live_type);
            }
        }
        // The mic controls are refreshed after the seats, using roomInfo.slots.
        refreshMicUi();
        int slotIndex = findMySlotIndex();
        // isUserCoHost follows whether this user holds any seat in the stored data.
        if (agoraManager.slotsDetail == null || agoraManager.slotsDetail.slots.isEmpty() || slotIndex < 0) {
            roomInfo.isUserCoHost = false;
        } else {
            roomInfo.isUserCoHost = true;
        }
    }

    /**
     * A seated user sees the mic and input buttons; an unseated user sees the text placeholder. An
     * open audience list gets the current seats.
     */
    private void refreshMicUi() {
        if (isOnSlot(userInfo.guid)) {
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
            audienceListDialog.updateMicUser(roomInfo.slots);
        }
    }


    /**
     * endTime is epoch milliseconds; for example an end 60,000 ms away gives a 60 s timer. Only
     * one timer runs; ticks send the remaining time with mode 1 and the finish sends 0 with mode
     * 2. A non-positive duration makes CountDownTimer call onFinish at once.
     */
    public void startWheelTimer(long endTime) {
        if (wheelTimer == null) {
            long current = DateUtils.getCurrentTimeMillis();
            wheelTimer = new CountDownTimer(endTime - current, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(() -> updateTick(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    wheelTimer = null;
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.updateFiveTime(0L, 2);
                    }
                }

                private void updateTick(long millisUntilFinished) {
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.updateFiveTime(millisUntilFinished, 1);
                    }
                }
            };
            wheelTimer.start();
        }

    }

    /**
     * Type 1 joins the coin wheel, any other type the gem wheel. On success an open dialog is
     * marked joined and the timer starts from a positive end time; onOtherFail offers a Buy dialog
     * that closes the wheel and opens the coin purchase screen.
     */
    private void joinLuckyWheel(int type) {
        showLoading("");
        request(type == 1 ? roomApi.joinWheel(roomInfo.channel_id) : roomApi.joinGemWheel(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.updateWheelJoined();
                    WheelEntity wheel = (WheelEntity) httpResult.data;
                    if (wheel.end_time > 0L) {
                        startWheelTimer(wheel.end_time);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onOtherFail(String message) {
                hideLoading();
                SelectDialog dialog = new SelectDialog(SnakesGameActivity.this);
                dialog.setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                        GameEventTracker.reportEvent("game_topup_click");
                        Intent intent = new Intent(SnakesGameActivity.this, CoinBuyActivity1.class);
                        startActivity(intent);
                    }
                }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }
        });
    }

    /**
     * Opens a wheel dialog only when none is open, starting the timer from the room's stored end
     * time for that wheel. Closing by the user whose guid is passed as this user resets the wheel
     * on the server; anyone else only closes the dialog.
     */
    private void startLuckyWheelDialog(int mode) {
        if (roomInfo == null) {
            return;
        }
        if (luckyWheelDialog == null) {
            luckyWheelDialog = new LuckyWheelDialog(this, roomInfo, mode);
            luckyWheelDialog.setListener(new LuckyWheelDialog.ItemListener() {
                @Override
                public void startLuckYWheel(int mode) {
                    SnakesGameActivity.this.startLuckYWheel(mode);
                }

                @Override
                public void clickSmall() {
                    if (luckyWheelDialog != null) {
                        luckyWheelDialog.dismiss();
                        luckyWheelDialog = null;
                    }
                }

                @Override
                public void clickClose(String guid, int mode) {
                    if (guid.equals(UserPrefs.getGuid(SnakesGameActivity.this))) {
                        resetLuckyWheel(mode);
                    } else {
                        if (luckyWheelDialog != null) {
                            luckyWheelDialog.dismiss();
                            luckyWheelDialog = null;
                        }
                    }
                }

                @Override
                public void joinWheel(int type) {
                    joinLuckyWheel(type);
                }
            });
            if (mode == 2) {
                if (roomInfo.gem_wheel_info != null && roomInfo.gem_wheel_info.end_time > 0L) {
                    startWheelTimer(roomInfo.gem_wheel_info.end_time);
                }
            } else {
                if (roomInfo.wheel_info != null && roomInfo.wheel_info.end_time > 0L) {
                    startWheelTimer(roomInfo.wheel_info.end_time);
                }
            }
            luckyWheelDialog.showDialog();
        }
    }

    /**
     * Reads this user's entry, keyed by their guid, and truncates round and bonus from their
     * decimal form, so "3.0" gives 3 and "2.7" gives 2. The entry must exist; onDataChange checks
     * it first.
     */
    private ColorGameResultEntity parseColorGameResult(Map results) {
        ColorGameResultEntity entity = new ColorGameResultEntity();

        Map map = (Map) results.get(UserPrefs.getGuid(this));

        Set keySet = map.keySet();
        Iterator iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.equals("round")) {
                entity.round = Double.valueOf(String.valueOf(map.get(key))).intValue();
            }

            if (key.equals("bonus")) {
                entity.bonus = Double.valueOf(String.valueOf(map.get(key))).intValue();
            }
        }

        return entity;
    }

    /**
     * Copies known keys from a Firebase map: the three times are parsed as longs, round is
     * truncated from a decimal, and the rest are kept as strings; unknown keys are ignored.
     */
    private ColorGameEntity parseColorGameEntity(Map values) {
        ColorGameEntity entity = new ColorGameEntity();
        Set keySet = values.keySet();
        Iterator iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.equals("c_t")) {
                entity.c_t = Long.parseLong(String.valueOf(values.get(key)));
            }
            if (key.equals("s_t")) {
                entity.s_t = Long.parseLong(String.valueOf(values.get(key)));
            }

            if (key.equals("end_t")) {
                entity.end_t = Long.parseLong(String.valueOf(values.get(key)));
            }

            if (key.equals("l_res")) {
                entity.l_res = String.valueOf(values.get(key));
            }

            if (key.equals("receive")) {
                entity.receive = String.valueOf(values.get(key));
            }

            if (key.equals("g_r")) {
                entity.g_r = String.valueOf(values.get(key));
            }

            if (key.equals("res")) {
                entity.res = String.valueOf(values.get(key));
            }
            if (key.equals("round")) {
                entity.round = Double.valueOf(String.valueOf(values.get(key))).intValue();
            }

            if (key.equals("rank")) {
                entity.rank = String.valueOf(values.get(key));
            }

            if (key.equals("gem_rank")) {
                entity.gem_rank = String.valueOf(values.get(key));
            }
        }

        return entity;
    }

    /**
     * The loop stops right after removing, because removing from the list while the for-each goes
     * on would throw ConcurrentModificationException.
     */
    private void removeMutedSlot(ExitSlotEntity exit) {
        for (SlotEntity slot : (List<SlotEntity>) mutedSlots) {
            if (slot.user.guid.equals(exit.user_id)) {
                mutedSlots.remove(slot);
                break;
            }
        }
    }

    /**
     * The snapshot value is read as a map. A "round" child updates the dice pot; the user's entry
     * under "result" and "gem-result" sets result state 1 with its values, and a missing entry
     * sets state 2 and clears the stored result.
     */
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        if (isFinishing()) return;
        Map values = (Map) dataSnapshot.getValue();
        if (dataSnapshot.child("round").exists()) {
            Map map = (Map) values.get("round");
            if (map != null) {
                ColorGameEntity entity = parseColorGameEntity(map);
                if (colorGameDialog != null) {
                    colorGameDialog.updateDicePot(entity);
                }
            }
        }

        if (dataSnapshot.child("result").child(UserPrefs.getGuid(this)).exists()) {
            Map map = (Map) values.get("result");
            if (map != null) {
                colorGameResult = parseColorGameResult(map);
                if (colorGameResultDialog != null && colorGameVisible) {
                    colorGameResultDialog.updateGameResult(1, colorGameResult);
                }
            }
        } else {
            colorGameResult = null;
            if (colorGameResultDialog != null && colorGameVisible) {
                colorGameResultDialog.updateGameResult(2, null);
            }
        }

        if (dataSnapshot.child("gem-result").child(UserPrefs.getGuid(this)).exists()) {
            Map map = (Map) values.get("gem-result");
            if (map != null) {
                colorGemResult = parseColorGameResult(map);
                if (colorGemResultDialog != null && colorGameVisible) {
                    colorGemResultDialog.updateGameResult(1, colorGemResult);
                }
            }
        } else {
            colorGemResult = null;
            if (colorGemResultDialog != null && colorGameVisible) {
                colorGemResultDialog.updateGameResult(2, null);
            }
        }
    }

    /**
     * An empty seat lets a signed-in, unseated user request that seat number with type 1; guests
     * go to login. Tapping one's own seat offers leaving or viewing the profile; another user's
     * seat opens that profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent event) {
        if (event == null) {
            return;
        }
        SlotEntity slot = event.slot;

        if (slot.user == null) {
            if (UserPrefs.getUserInfo(this).is_guest == 1) {
                IntentRouter.openLogin(this);
            } else {
                if (findMySlotNumber() == -1) {
                    if (roomInfo.my_role == 1) {
                        presenter.loadSlotDetail(roomInfo.channel_id, 1, "", roomInfo.my_role, event.slot.slot_number, roomInfo.slot_model);
                    } else {
                        if (!isOnSlot(UserPrefs.getGuid(this))) {
                            presenter.loadSlotDetail(roomInfo.channel_id, 1, "", roomInfo.my_role, event.slot.slot_number, roomInfo.slot_model);
                        }
                    }
                }
            }
        } else {
            if (slot.user.guid.equals(userInfo.guid)) {
                new AudioCloseMicDialog(this, slot.user.guid.equals(userInfo.guid), new AudioCloseMicDialog.ItemListener() {
                    @Override
                    public void clickLeaveMic() {
                        presenter.loadSlots(channelId, Integer.parseInt(slot.slot_number), false);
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
    }

    /**
     * Joins the chat channel for the bound room. Success resets join retries, marks the join, adds
     * local network messages 10 and 13 and the room welcome text (or a default one when empty).
     */
    private void joinRtmChannelNow() {
        if (!joinRoomReady()) return;
        agoraManager.setRtmListener(this);
        agoraManager.joinRtm(roomInfo.channel_id, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                joinRetryCount = 0;
                rtmJoined = true;
                agoraManager.addComments(buildNetworkMessage(SnakesGameActivity.this, 10));
                agoraManager.addComments(buildNetworkMessage(SnakesGameActivity.this, 13));
                if (roomInfo != null) {
                    agoraManager.addComments(buildMessage(1002, TextUtils.isEmpty(roomInfo.welcome_msg) ? "Welcome everyone!Let's chat and have fun together." : roomInfo.welcome_msg));
                }
                onConnected();

            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (isFinishing()) {
                    return;
                }
                ChatStatUtils.logRtmError(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                // Error 102 restarts from login; any other failure retries the join; both retry
                // immediately, with no delay.
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmLogin();
                } else {
                    retryRtmJoin();
                }
            }
        });
    }

    private boolean joinRoomReady() {
        return !isFinishing() && agoraManager != null && roomInfo != null;
    }

    /**
     * The count is raised before the check, so the first attempt plus nine retries are made and
     * the tenth failure shows the login error; no retry happens once joined.
     */
    private void retryRtmJoin() {
        if (isFinishing() || rtmJoined) {
            return;
        }
        joinRetryCount++;
        if (joinRetryCount < 10) {
            joinRtmChannelNow();
        } else {
            postLoginError();
        }
    }

    /**
     * Same limit as join retries; this count is not reset on success here.
     */
    private void retryRtmLogin() {
        if (isFinishing()) {
            return;
        }
        loginRetryCount++;
        if (loginRetryCount < 10) {
            tryLoginChat();
        } else {
            postLoginError();
        }
    }

    /**
     * Joins at once when chat is already logged in app-wide; otherwise asks for a login unless one
     * is running and waits for RtmLoginSuccessEvent.
     */
    private void tryLoginChat() {
        if (!joinRoomReady()) {
            return;
        }
        rtmLoggedIn = MyApp.getInstance().isRtmReady();
        if (rtmLoggedIn) {
            joinRtmChannelNow();
        } else if (!MyApp.getInstance().isRtmLoggingIn()) {
            EventBus.getDefault().post(new RtmLoginRequestEvent());
            showToast("Connecting chat server...");
        }
    }

    /**
     * Subscribes online status only for seated guids not already subscribed; it needs a chat
     * client and a joined channel.
     */
    private void updateSubscribedPeers(List slots) {
        if (agoraManager.mRtmClient == null) {
            return;
        }
        if (!rtmJoined) {
            return;
        }
        if (slots == null) {
            return;
        }
        Set<String> pendingPeers = new HashSet<>();
        for (SlotEntity slot : (List<SlotEntity>) slots) {
            if (slot.user != null) {
                if (rtmOnlinePeers.contains(slot.user.guid)) {
                    continue;
                }
                pendingPeers.add(slot.user.guid);
            }
        }
        subscribeSlotPeers(pendingPeers);
    }

    /**
     * Guids enter rtmOnlinePeers only after the subscription succeeds, on the UI thread; a failure
     * is only logged.
     */
    private void subscribeSlotPeers(Set peerIds) {
        if (peerIds == null || peerIds.size() == 0) {
            return;
        }
        agoraManager.mRtmClient.subscribePeersOnlineStatus(peerIds, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                runOnUiThread(() -> rtmOnlinePeers.addAll(peerIds));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    /**
     * Ignored once chat login is known or before room data is bound; otherwise the join chain
     * continues.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent event) {
        if (event == null) return;
        if (rtmLoggedIn) {
            return;
        }
        if (roomInfo == null) return;
        tryLoginChat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        Map states = event.states;
        if (states == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) states.entrySet()) {
            if (onlineUserIds.contains(entry.getKey())) {
                if ((Integer) entry.getValue() == 0) {
                    onlineUserIds.remove(entry.getKey());
                }
                continue;
            }
            if ((Integer) entry.getValue() != 0) {
                onlineUserIds.add((String) entry.getKey());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveStatusEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        switch (event.value) {
            case 7: {
                agoraManager.addComments(buildConnectionMessage(7));
                break;
            }
            case 9: {
                BillingLogUtils.logAudioSlotLeave(UserPrefs.getGuid(this), roomInfo.channel_id);
                agoraManager.addComments(buildConnectionMessage(9));
                setPeerOnlineState(2);
                break;
            }
            case 100: {
                agoraManager.addComments(buildConnectionMessage(100));
                break;
            }
            case 101: {
                tryLoginChat();
                setPeerOnlineState(0);
                agoraManager.addComments(buildConnectionMessage(101));

                if (!isFinishing()) {
                    refreshSlots();
                }


                if (networkDialog != null) {
                    networkDialog.dismiss();
                    networkDialog = null;
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event == null) {
            return;
        }
        switch (event.type) {
            case 1:
                presenter.operateFollow(event.guid, event.source, true);
                BillingLogUtils.logFollowEvent(this, event.guid, roomInfo.user_id);
                GameEventTracker.reportGameFollow(event.guid, this);
                break;
            case 3:
                presenter.loadModerator(event.contact, channelId, (event.contact.relation_status == 2) ? AppSettings.UNBLOCK : AppSettings.BLOCK);
                break;
            case 5:
                ContactEntity contactEntity = event.contact;
                IntentRouter.openChat(this, contactEntity.guid, contactEntity.username, contactEntity.avatar);
                break;
            case 7:
                presenter.loadModerator(event.contact, channelId, AppSettings.KICK);
                break;
            case 8:
                presenter.loadModerator(event.contact, channelId, (event.contact.mute_status == 1) ? AppSettings.UNMUTE : AppSettings.MUTE);
                break;
            case 10:
                agoraManager.sendInviteGuestAction(event.contact.guid, channelId);
                break;
            default:
                break;
        }
    }

    /**
     * Releases everything this screen holds and finishes: online subscriptions, keyboard helper,
     * timers, chat room, web view, animations, Firebase listeners, dialogs and services. In
     * small-window mode the chat room and services are kept.
     */
    private void cleanupAndExit() {
        // The set is filled only after successful subscriptions, which need a chat client, so the
        // client is expected to exist here; no result callback is used.
        if (rtmOnlinePeers != null && rtmOnlinePeers.size() > 0) {
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(rtmOnlinePeers, null);
        }
        if (rootKeyboardHelper != null) {
            rootKeyboardHelper.release();
        }
        if (mutedUids != null) mutedUids.clear();
        if (wheelTimer != null) {
            wheelTimer.cancel();
            wheelTimer = null;
        }

        if (roundTimer != null) {
            roundTimer.cancel();
            roundTimer = null;
        }

        if (agoraManager != null && !inSmallWindow) {
            quitChatRoom();
        }

        if (webView != null) {
            // After destroy the web view must not be used again.
            webView.destroy();
        }

        if (joinSvagFull != null) {
            joinSvagFull.clear();
        }

        if (svgaImageView != null) {
            svgaImageView.clear();
        }

        if (roomListener != null) {
            roomListener.removeEventListener(this);
            roomListener = null;
        }

        if (peerListener != null) {
            peerListener.removeEventListener(rtmEventListener);
        }

        if (colorGameResultDialog != null) {
            colorGameResultDialog.dismiss();
        }

        if (colorGemResultDialog != null) {
            colorGemResultDialog.dismiss();
        }

        if (colorGameDialog != null) {
            colorGameDialog.dismissDialog();
            colorGameDialog = null;
        }

        if (luckyWheelResultDialog != null) {
            luckyWheelResultDialog.dismiss();
        }

        if (adminDialog != null) {
            adminDialog.dismiss();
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

        if (funCenterDialog != null) {
            funCenterDialog.dismiss();
        }

        if (emojiMallDialog != null) {
            emojiMallDialog.dismissDialog();
        }

        if (emojiBannerDialog != null) {
            emojiBannerDialog.dismissDialog();
        }

        if (audioVipDialog != null) {
            audioVipDialog.dismiss();
        }

        if (timeLineShareDialog != null) {
            timeLineShareDialog.dismiss();
        }

        if (handDialog != null) {
            handDialog.dismiss();
        }

        if (networkDialog != null) {
            networkDialog.dismiss();
        }

        if (luckyWheelDialog != null) {
            luckyWheelDialog.dismiss();
        }

        if (agoraManager != null && !inSmallWindow) {
            AgoraManagerService.getInstance().stopService(this);
        }

        // Unregistering before finish stops further events from reaching the closing screen.
        EventBus.getDefault().unregister(this);

        if (agoraManager != null && !inSmallWindow) {
            MyApp.getInstance().stopAgoraService(this);
        }

        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event == null) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        if (event.joinAnim == null) {
            return;
        }

        if (roomInfo.entrance_switch_all == 0 && roomInfo.room_mode.equals("event")) {
            if (event.joinAnim.vip_level > 5) {
                handleJoinAnim(event);
            }
        } else {
            handleJoinAnim(event);
        }
    }

    private void handleJoinAnim(JoinEvent event) {
        // Skipped when the room's entrance switch is not 1, the entrant is someone else and their
        // VIP level is below 5; for example level 4 from another user with switch 0 is skipped,
        // level 5 passes.
        if (roomInfo.entrance_switch != 1 && !event.joinAnim.guid.equals(UserPrefs.getGuid(this)) && event.joinAnim.vip_level < 5) {
            return;
        }

        // Index 0 or 1 shows the entrance banner, index 2 plays the full-screen animation; both
        // need an image URL.
        if (event.index == 1 || event.index == 0) {
            if (!TextUtils.isEmpty(event.getJoinAnim().img_url)) {

                joinRootLayout.loadGift(event.getJoinAnim());
            }
        } else if (event.index == 2) {
            if (!TextUtils.isEmpty(event.getJoinAnim().img_url)) {
                showGiftSvga(event.getJoinAnim().img_url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent event) {

        SlotEntity slot = event.slot;
        if (slot == null) {
            return;
        }

        if (slot.user.guid.equals(UserPrefs.getGuid(this))) {
            presenter.refreshSlot(channelId, Integer.valueOf(event.slot.slot_number),
                    event.slot.user.mute_by_self == 1 ? false : true, roomInfo.video);
        } else {
            if (isCoHostOrOwner()) {
                presenter.updateSlot(channelId, Integer.valueOf(event.slot.slot_number), event.slot.user.mute_by_host != 1, roomInfo.video, false);
            }

        }
    }

    /**
     * Reloads seats after a reconnect. The seat held before the reload is remembered so losing it
     * can be handled after the new data is applied.
     */
    private void refreshSlots() {
        request(roomApi.getVideoSlots(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                if (httpResult.data != null) {
                    SlotsDetailEntity data = (SlotsDetailEntity) httpResult.data;
                    int index = findMySlotIndex();
                    roomInfo.slots = data.slots;
                    agoraManager.slotsDetail = data;
                    applySlotsDetail(data);
                    // this user lost the slot while reconnecting
                    if (findMySlotIndex() == -1) {
                        if (index >= 0) {
                            agoraManager.leaveAudioSlot();
                            roomInfo.is_apply_cohost = 0;
                            updateMicIcon(false);
                        }
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                // Sent again only while the network is up; otherwise the reconnect event reloads.
                if (!isFinishing() && NetworkUtils.isConnected()) {
                    refreshSlots();
                }
            }
        });
    }

    /**
     * Mode 1 starts the coin wheel, any other mode the gem wheel; only the loading state and
     * errors are handled here.
     */
    private void startLuckYWheel(int mode) {
        showLoading("");
        request(mode == 1 ? roomApi.startWheel(roomInfo.channel_id) : roomApi.startGemWheel(roomInfo.channel_id), new HttpCallback<HttpResult>() {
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
     * Loads the owner's small avatar with a circle crop, after refreshing the mic controls.
     */
    private void refreshRoomAvatar() {
        refreshMicUi();
        if (img_avtar != null) {
            com.bumptech.glide.Glide.with(this).load(roomInfo.user_info.avatar_small).apply(new RequestOptions()).transform(new CircleCrop()).into(img_avtar);
        }
    }

    /**
     * delay is in milliseconds; zero or less leaves the result dialog open until closed another
     * way.
     */
    private void scheduleWheelResult(int delay) {
        if (delay <= 0) return;
        new Handler().postDelayed(() -> closeLuckyWheelResult(), delay);
    }

    /**
     * Every chat message is handled on the UI thread.
     */
    private void dispatchRtmMessage(String channelName, String message) {
        runOnUiThread(() -> handleRtmMessageSafely(channelName, message));
    }

    /**
     * Any exception while processing one message is printed and swallowed so later messages are
     * still handled.
     */
    private void handleRtmMessageSafely(String channelName, String message) {
        try {
            if (!isFinishing()) {
                processRtmMessage(channelName, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the IM chat room with the fixed id given here; no result callback is passed.
     */
    private void quitChatRoom() {
        RongIMClient.getInstance().quitChatRoom("10086", null);
    }

    /**
     * Each message is an envelope with an op code and a body; the body is serialized again with
     * Gson and parsed into the type that the op expects.
     */
    private void processRtmMessage(String channelName, String message) {
        Log.i("phtt_rtm", "===text=" + message);
        ChatRoomMsgEntity entity = gson.fromJson(message, ChatRoomMsgEntity.class);
        if (entity == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        String body = gson.toJson(entity.body);
        switch (entity.op) {
            // Ops 300 and 1001 are plain chat lines for the danmaku.
            case 300:
            case 1001:
                parseAndShowChat(body);
                break;
            case 510:
                // A message id already handled is skipped; a null id is not checked but is still
                // added to the list.
                if (entity.client_message_id != null && handledMessageIds.contains(entity.client_message_id)) {
                    return;
                }
                handledMessageIds.add(entity.client_message_id);
                handleChatRoomEvent(channelName, body);
                break;
            case 302: {
                ChatTxtEntity chatEntity = new Gson().fromJson(body, ChatTxtEntity.class);
                if (chatEntity != null) {
                    updateSlotEmoji(chatEntity);
                    // Content "bottle" only updates the seat and is not shown as a chat line.
                    if (!chatEntity.content.equals("bottle")) {
                        parseAndShowChat(body);
                    }
                }
                break;
            }
            case 761:
                presenter.loadSlotDetail(roomInfo.channel_id, 4, "", roomInfo.my_role, -1, roomInfo.slot_model);
                break;
            // Seat push: the stored data follows the version rule, but roomInfo.slots always takes
            // the pushed seats. Being seated with the mic hidden counts as newly seated; not
            // seated with the mic visible counts as having left; other cases only re-render. The
            // game countdown then starts from game_start_time.
            case 800: {
                SlotsDetailEntity slotsDetail = gson.fromJson(body, SlotsDetailEntity.class);
                if (isFinishing()) {
                    return;
                }
                if (agoraManager != null) {
                    if (agoraManager.slotsDetail.version < slotsDetail.version) {
                        agoraManager.slotsDetail = slotsDetail;
                    }
                }
                roomInfo.slots = slotsDetail.slots;
                updateSubscribedPeers(roomInfo.slots);
                refreshHostList();
                int slotIndex = findMySlotIndex();
                if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && slotIndex >= 0) {
                    if (muteMic.getVisibility() != View.VISIBLE) {
                        showGiftSlotInfo(agoraManager.slotsDetail, channelId);
                    } else {
                        onSlotsUpdated(slotsDetail);
                    }
                } else if (muteMic.getVisibility() == View.VISIBLE) {
                    if (slotIndex == -1) {
                        showGiftSlotDetail(agoraManager.slotsDetail, channelId, false);
                    }
                } else {
                    onSlotsUpdated(slotsDetail);
                }

                startGameCountdown(slotsDetail.game_start_time);
                break;
            }
            case 600: {
                // Gift broadcast for this room only; non-"2" gift types sent by this user are
                // ignored, because showGiftDetail already showed them.
                GiftEntity data = gson.fromJson(body, GiftEntity.class);
                if (data.list == null) return;
                if (TextUtils.isEmpty(data.channel_id)) return;
                if (roomInfo != null && roomInfo.channel_id.equals(data.channel_id)) {
                    final GiftListInfoEntity giftInfo = data.list;
                    if (!giftInfo.gift_type.equals("2")) {
                        // 接收到自己的礼物回调，不处理
                        if (giftInfo.guid.equals(userInfo.guid)) return;
                    }
                    for (UserEntity userEntity : giftInfo.receivers) {
                        ChatTxtEntity chatEntity = new ChatTxtEntity();
                        chatEntity.type = 1001;
                        chatEntity.username = userEntity.username;
                        chatEntity.content = String.format("%s sent %s x%d to %s", giftInfo.username, giftInfo.gift_name, giftInfo.num, chatEntity.username);
                        chatEntity.font_color = "#FFFFFF";
                        chatEntity.guid = giftInfo.guid;
                        addChatMessage(chatEntity);
                        if (userEntity.guid.equals(userInfo.guid)) {
                            BillingLogUtils.logGiftStats(data.statistics.golds, this.userInfo.guid);
                        }
                    }
                    // The local gift catalog supplies the animation details; the first gift with
                    // the matching guid is filled with sender data and shown, and the loop stops.
                    List<GiftDetailEntity> gifts = LocalJsonDb.getGifts(this);
                    for (final GiftDetailEntity gift : gifts) {
                        if (gift.guid.equals(giftInfo.gift_guid)) {
                            gift.username = giftInfo.username;
                            gift.avatar = giftInfo.avatar_small;
                            gift.repeat = gift.num = giftInfo.num;
                            gift.gift_scene = giftInfo.gift_scene;
                            gift.receivers = giftInfo.receivers;
                            layoutGift.loadGift(gift);

                            if (gift.type == 2) {
                                // Together with the first test this means only file type 2 plays
                                // an animation.
                                if (gift.file_type != 1 && gift.file_type == 2) {
                                    String localPath = AppPrefs2.getGift(this, giftInfo.gift_guid);
                                    if (localPath.isEmpty()) {
                                        // 礼物没有下载过，异步加载图片
                                        AppPrefs2.setCheckGift(this, 0);
                                        EventBus.getDefault().post(new GiftRefreshEvent(1));
                                    } else {
                                        playGiftAnimation(gift, localPath, svgaImageView);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
            case 4001: {
                if (isFinishing()) return;
                BroadReceiveEntity taskEntity = gson.fromJson(body, BroadReceiveEntity.class);
                if (roomInfo == null) return;
                if (taskEntity == null) return;
                // VIP level update for this user's display, read by later chat and menu code.
                roomInfo.vip_show_level = taskEntity.vip_level;
                break;
            }
            case 10017:
                // Shown only while the floating window and its service hold a room and the message
                // targets this user; one dialog at a time, which cannot be cancelled outside its
                // button.
                if (AgoraManagerService.isWorking) {
                    if (FloatWindowManager.getFloatView() != null) {
                        if (AgoraManagerService.getInstance().getLiveEntity() != null) {
                            BodyEntity bodyEntity = gson.fromJson(body, BodyEntity.class);
                            if (bodyEntity != null) {
                                if (bodyEntity.user_id.equals(UserPrefs.getGuid(this))) {
                                    if (adminDialog == null) {
                                        adminDialog = new SelectDialog(this).setContentTitle(bodyEntity.msg)
                                                .setListener(new DialogClickListener() {
                                                    @Override
                                                    public void leftClick() {
                                                        adminDialog = null;
                                                    }

                                                    @Override
                                                    public void rightClick() {
                                                        adminDialog = null;
                                                        handleInviteResponse(bodyEntity);
                                                    }
                                                }).setSignalBtn().setCanceled(false);
                                        adminDialog.showDialog();
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 10006: {
                // The room was closed: the message is shown when need_msg is set and the screen
                // tears down.
                CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);
                if (closeLiveEntity != null && closeLiveEntity.need_msg) {
                    ToastUtils.showShort(closeLiveEntity.content);
                }
                cleanupAndExit();
                break;
            }
            case 10009: {
                // A role change resets the co-host application and refreshes the mic controls and
                // avatar.
                final MyRoleChangeEntity myRole = gson.fromJson(body, MyRoleChangeEntity.class);
                if (myRole != null) {
                    roomInfo.my_role = myRole.my_role;
                    roomInfo.is_apply_cohost = 0;

                    refreshRoomAvatar();
                }
                break;
            }
            case 10008: {
                // Room setting changes by type name; free_join and entrance_switch_all are parsed
                // from decimal strings and truncated, and unknown types are ignored.
                MyRoomChangeEntity roomChange = gson.fromJson(body, MyRoomChangeEntity.class);
                if (roomChange != null) {
                    switch (roomChange.type) {
                        case "description":
                            roomInfo.description = roomChange.content;
                            break;
                        case "free_join":
                            roomInfo.free_join = Double.valueOf(roomChange.content).intValue();
                            break;
                        case "tags":
                            roomInfo.tags = roomChange.content;
                            break;
                        case "title":
                            roomInfo.title = roomChange.content;
                            roomName.setText(roomInfo.title);
                            break;
                        case "cover_image":
                            roomInfo.cover_image = roomChange.content;
                            roomImg.setImageUri(roomInfo.cover_image);
                            break;
                        case "entrance_switch_all":
                            roomInfo.entrance_switch_all = Double.valueOf(roomChange.content).intValue();
                            break;
                        case "password":
                            if (roomInfo.live_type == 16 && roomInfo.my_role != 4) {
                                roomInfo.pwd_text = roomChange.content;
                            }
                            break;
                        case "is_have_family":
                            roomInfo.is_have_family = roomChange.content;
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 10010: {
                // A user left a seat: their audio is restored if this device had muted them, they
                // leave mutedSlots, and their online subscription is dropped.
                ExitSlotEntity exit = gson.fromJson(body, ExitSlotEntity.class);
                if (exit != null) {
                    for (SlotEntity slotEntity : (List<SlotEntity>) mutedSlots) {
                        if (slotEntity.user.guid.equals(exit.user_id)) {
                            slotEntity.user.mute_status = false;
                            agoraManager.muteRemoteAudioStream(false, slotEntity.user.uid);
                        }
                    }
                    removeMutedSlot(exit);
                    unsubscribeSlotPeer(exit);
                }
                break;
            }
            case 10022: {
                if (isFinishing()) return;
                SnakesRankEntity rankEntity = new Gson().fromJson(body, SnakesRankEntity.class);
                // The result is shown only for the desk stored at game start; the game page is
                // blanked, the link and desk cleared, and the dialog closes itself after 5 s.
                if (rankEntity != null && roomInfo != null && rankEntity.deskId == roomInfo.deskId) {
                    if (rankEntity.list != null) {
                        showSnakeResult(rankEntity);
                    }
                    GameEventTracker.reportGameResult((int) (DateUtils.getCurrentTimeSeconds() - gameStartTime), this);
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                        webView.loadUrl("about:blank");
                    }
                    roomInfo.game_link = "";
                    roomInfo.deskId = 0;
                    scheduleResultDismiss(rankEntity);
                }
                break;
            }
            case 10021: {
                if (isFinishing()) return;
                // Game start lists every player with their own page URL; only this user's URL is
                // loaded and timed. The desk id is stored even when this user is not in the list.
                GameStartEntity start = new Gson().fromJson(body, GameStartEntity.class);
                if (roomInfo == null) return;
                if (start == null) return;
                for (GameStartEntity player : start.list) {
                    if (player.guid.equals(UserPrefs.getGuid(this))) {
                        if (webView != null) {
                            webView.loadUrl(player.url);
                            webView.setVisibility(View.VISIBLE);
                        }
                        roomInfo.game_link = player.url;
                        gameStartTime = DateUtils.getCurrentTimeSeconds();
                    }
                }
                roomInfo.deskId = start.deskId;
                break;
            }
            case 10018: {
                // Backpack gift: adds a chat line and a banner built as gift type 2 with file type
                // 2; no full-screen animation is played here.
                SendBagEntity sendBagEntity = gson.fromJson(body, SendBagEntity.class);
                if (sendBagEntity != null) {
                    ChatTxtEntity bagMessage = new ChatTxtEntity();
                    bagMessage.type = 1001;
                    bagMessage.username = sendBagEntity.receive_username;
                    bagMessage.content = String.format("%s sent %s x%d to %s", sendBagEntity.send_username, sendBagEntity.title, sendBagEntity.num, sendBagEntity.receive_username);
                    bagMessage.font_color = "#FFFFFF";
                    bagMessage.guid = sendBagEntity.send_guid;
                    addChatMessage(bagMessage);

                    GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                    giftDetailEntity.num = giftDetailEntity.repeat = sendBagEntity.num;
                    giftDetailEntity.avatar = sendBagEntity.send_avatar;
                    giftDetailEntity.username = giftDetailEntity.nickname = sendBagEntity.send_username;
                    giftDetailEntity.guid = sendBagEntity.id;
                    giftDetailEntity.image = sendBagEntity.pre_img;
                    giftDetailEntity.json_url = sendBagEntity.img_url;
                    giftDetailEntity.file_type = 2;
                    giftDetailEntity.user_id = sendBagEntity.send_guid;
                    giftDetailEntity.type = 2;
                    giftDetailEntity.name = sendBagEntity.title;
                    layoutGift.loadGift(giftDetailEntity);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Room events by type: 3, 4 and 5 are seat invitations for this user in this channel, 9 is a
     * guest invite, 8 removes this user from the seat, 7 applies the owner's mute, 11 closes the
     * room, 99 shows a message.
     */
    private void handleChatRoomEvent(String channelName, String message) {
        ChatRoomEventEntity entity = gson.fromJson(message, ChatRoomEventEntity.class);
        if (entity == null) {
            return;
        }
        switch (entity.type) {
            case 3:
            case 4:
            case 5:
                BillingLogUtils.logRoomEvent(message, channelId);
                if (isFinishing()) {
                    return;
                }
                if (!TextUtils.isEmpty(entity.channel_id) && entity.channel_id.equals(channelId)) {
                    if (userInfo.guid.equals(entity.to)) {
                        // ignore events replayed right after entering the room
                        if (System.currentTimeMillis() - createTime > 3000L) {
                            presenter.joinSlot(entity.op_id, channelId, entity.moderators_op, entity.content);
                        }
                    }
                }
                break;
            case 9:
                if (isFinishing()) return;
                // The user already in the first seat position is not shown the guest invite.
                if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty()) {
                    if (agoraManager.slotsDetail.slots.get(0).user != null) {
                        if (userInfo.guid.equals(agoraManager.slotsDetail.slots.get(0).user.guid)) {
                            return;
                        }
                    }
                }

                // The invite dialog is built once and shown again on later invites; accepting asks
                // for a signed seat with 0.
                if (inviteGuestDialog == null) {
                    inviteGuestDialog = new SelectDialog(this).setContentTitle(getString(R.string.invite_guest))
                            .setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {

                                }

                                @Override
                                public void rightClick() {
                                    presenter.loadSignedSlot(channelId, 0);
                                }
                            });
                }
                inviteGuestDialog.showDialog();
                break;
            case 8:
                if (isFinishing()) return;
                try {
                    // from and to are read with org.json; a missing field throws JSONException,
                    // caught below, and the event is dropped. Only the room owner's events
                    // addressed to this user act.
                    JSONObject object = new JSONObject(message);
                    String from = object.getString("from");
                    String to = object.getString("to");
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)
                            && from.equals(roomInfo.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                        leaveMicSlot(from);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 7:
                if (isFinishing()) return;
                try {
                    JSONObject object = new JSONObject(message);
                    String from = object.getString("from");
                    String to = object.getString("to");
                    int muteStatus = object.getInt("mute");
                    // video is optional and counts only when present and equal to 1.
                    boolean video = object.has("video") && object.getInt("video") == 1;
                    if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)
                            && from.equals(roomInfo.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                        applyHostMute(muteStatus == 1, video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                closeLiveClick();
                break;
            case 99:
                ToastUtils.showShort(entity.content);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the channel named in the invite; the answer only ends the loading state.
     */
    private void handleInviteResponse(BodyEntity bodyEntity) {
        showLoading("");
        request(new RemoteApi().fetchChannelInfo(bodyEntity.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * Parses a chat JSON string and shows it, but only when the voice manager exists.
     */
    private void parseAndShowChat(String message) {
        ChatTxtEntity chatEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (agoraManager != null) {
            showChatMessage(chatEntity);
        }
    }

    private void showChatMessage(ChatTxtEntity entity) {
        if (dmEnabled) {
            muView.add(entity);
        }
    }

    @Override
    protected SlotPresenter createPresenter() {
        return new SlotPresenter();
    }

    /**
     * Refreshes the coin balance: it is stored and pushed to an open gift dialog; a failure toasts
     * the message.
     */
    public void refreshGolds() {
        request(roomApi.fetchFormattedReport("golds", 0), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideLoading();
                if (httpResult.data != null) {
                    UserPrefs.setGold(SnakesGameActivity.this, ((WalletEntity) httpResult.data).value);
                    if (giftDialog != null) {
                        giftDialog.updateDamion(((WalletEntity) httpResult.data).value);
                    }
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Platform "IM" sends an in-app timeline card (guests go to login), "facebook" shares a
     * generated short link in the share dialog, "facebookmessenger" shares it only when ShareUtils
     * reports the checked app installed, and "facebookstories" shares the cover image; other
     * platforms do nothing.
     */
    private void onCircleShare(MomentDetailEntity shareDetail, String platform, MomentDetailEntity circleDetail, int position) {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

        final BranchUniversalObject buo = BranchLinkUtils.momentUniversalObject(circleDetail);
        final LinkProperties lp = BranchLinkUtils.gameEventLink(circleDetail);
        switch (platform) {
            case "IM":
                if ((userInfo.is_guest == 1)) {
                    IntentRouter.openLogin(this);
                    break;
                }

                if (timeLineShareDialog == null) {
                    timeLineShareDialog = new ShareTimeLineDialog(this);
                }

                TimeLineMessageEntity message = new TimeLineMessageEntity();
                message.title = roomInfo.title;
                message.type = 1;
                message.live_type = 20;
                if (roomInfo.audience != null) {
                    // At most four audience users go on the card: seven users give the first four.
                    if (roomInfo.audience.size() > 4) {
                        message.users = roomInfo.audience.subList(0, 4);
                    } else {
                        message.users = roomInfo.audience;
                    }
                }
                message.create_time = String.valueOf(roomInfo.live_start_time);
                message.chat_id = String.valueOf(roomInfo.chatroom_id);
                message.guid = roomInfo.user_id;
                message.avatar = roomInfo.user_info.avatar_small;
                message.image = roomInfo.cover_image;
                message.feed_id = roomInfo.channel_id;
                timeLineShareDialog.initData(this, 0, message);
                timeLineShareDialog.showDialog();
                break;
            case "facebook":
                if (facebookShareDialog == null) {
                    facebookShareDialog = new ShareDialog(this);
                }

                // A link generation error skips sharing silently.
                buo.generateShortUrl(this, lp, (url, error) -> {
                    if (error == null) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .build();
                        facebookShareDialog.show(content);
                    }
                });
                break;
            case "facebookmessenger": {
                buo.generateShortUrl(this, lp, (url, error) -> {
                    if (error == null && ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
                        ShareUtils.shareToApp(this, url);
                    }
                });
                break;
            }
            case "facebookstories":
                buo.generateShortUrl(this, lp, (url, error) -> {
                    shareCoverImage(shareDetail, url, error);
                });
                break;
            default:
                break;
        }
    }

    /**
     * On a link error nothing is shared; otherwise the cover image is decoded by Fresco and passed
     * with the link to the story subscriber on the UI thread.
     */
    private void shareCoverImage(MomentDetailEntity shareDetail, String url, BranchError error) {
        if (error == null) {
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(shareDetail.cover_image))
                    .build();
            Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this)
                    .subscribe(new ShareStorySubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
        }
    }

}
