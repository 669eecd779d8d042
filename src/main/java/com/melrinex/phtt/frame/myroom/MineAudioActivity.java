/*
 * Runs a live audio room screen. The room comes from saved state, from the launch intent, from a
 * join request, or, for entry type 4, from the running voice service; bindRoomInfo then binds the
 * room and joins the voice channel, and the RTM message channel is joined after it. RTM messages
 * reach onRtmMessage and are dispatched by op code in handleRtmMessage. Those handlers, the
 * presenter callbacks (the showGift... methods) and the EventBus subscribers all change roomInfo
 * and the versioned seat snapshot held in agoraManager.slotsDetail, which updateSlotsDetail merges
 * into seat mute, online and layout state. gson, roomApi and agoraManager are set in initData
 * before any room is loaded, and once the screen is finishing onPause runs releaseAll to cancel
 * timers, handler loops and dialogs and to unregister from EventBus.
 */
package com.melrinex.phtt.frame.myroom;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import adapter.ChatMessageAdapter;
import app.adapter.AudienceAdapter;
import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.GiftDetailEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SendGiftEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.frame.commlive.LiveBaseActivity;
import com.melrinex.phtt.frame.sud.model.SudGameViewModel;
import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.GameAmountView;
import com.melrinex.phtt.views.PkDragView;
import com.melrinex.phtt.views.RoomLevelView;
import com.melrinex.phtt.views.RoomRightView;
import com.melrinex.phtt.views.SnakesDanMuView;
import com.melrinex.phtt.views.dialog.AudienceListDialog;
import com.melrinex.phtt.views.dialog.AudioBottomDialog;
import com.melrinex.phtt.views.dialog.AudioCloseMicDialog;
import com.melrinex.phtt.views.dialog.AudioMicDialog;
import com.melrinex.phtt.views.dialog.AudioVipBottomDialog;
import com.melrinex.phtt.views.dialog.BottomFunCenterDialog;
import com.melrinex.phtt.views.dialog.BranchBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiBannerBottomDialog;
import com.melrinex.phtt.views.dialog.EmojiMallBannerBottomDialog;
import com.melrinex.phtt.views.dialog.GiftBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.HIstoryRaffleWinDialog;
import com.melrinex.phtt.views.dialog.LiveCastSelectDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelDialog;
import com.melrinex.phtt.views.dialog.LuckyWheelResultDialog;
import com.melrinex.phtt.views.dialog.MusicPanelDialog;
import com.melrinex.phtt.views.dialog.NetWorkSelectDialog;
import com.melrinex.phtt.views.dialog.PkResultDialog;
import com.melrinex.phtt.views.dialog.PwdDialog;
import com.melrinex.phtt.views.dialog.RaisedHandDialog;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.melrinex.phtt.views.dialog.ShareTimeLineDialog;
import com.melrinex.phtt.views.dialog.TicketBottomMyRoomDialog;
import com.melrinex.phtt.views.dialog.TreasureRedBagDialog;
import com.melrinex.phtt.views.dialogkt.GiftBottomListDialog;
import com.melrinex.phtt.views.gift.broad.BroadInfoRootLayout;
import com.melrinex.phtt.views.gift.broad.UpgradeInfoRootLayout;
import com.melrinex.phtt.views.gift.giftanim.MultGiftView;
import com.melrinex.phtt.views.gift.golab.GolabInfoRootLayout;
import com.melrinex.phtt.views.gift.join.JoinRootLayout;
import com.melrinex.phtt.views.gift.join.JoinUpgradeRootLayout;
import com.melrinex.phtt.views.gift.live.GiftRootLayout;
import com.melrinex.phtt.views.gift.redbag.RedBagInfoRootLayout;
import com.melrinex.phtt.views.mic.RoomInputMsgView;
import com.melrinex.phtt.views.slot.LiveSlotView;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;
import org.greenrobot.eventbus.EventBus;
import listener.RoomEventListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import app.ui.base.HttpCallback;
import app.livestream.LiveStreamPresenter;
import app.channel.api.ChannelApi;
import app.channel.api.GiftRoomView;
import com.opensource.svgaplayer.SVGAParser;
import app.model.ChatClickEvent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import android.provider.Settings;
import android.os.Build;
import android.view.WindowManager;
import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.bean.JoinAnimEntity;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.RoomLevelEntity;
import com.melrinex.phtt.bean.SlotUserEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.frame.me.wallet.CoinBuyActivity1;
import com.melrinex.phtt.utils.ShareUtils;
import com.melrinex.phtt.utils.ChatStatUtils;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.melrinex.phtt.views.dialogkt.RoomLevelUpgradeDialog;
import com.melrinex.phtt.views.dialogkt.WebViewKtDialog;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.model.ShareLinkContent;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import listener.DialogClickListener;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.referral.BranchError;
import java.lang.ref.WeakReference;
import app.model.JoinEvent;
import app.model.PrizeEvent;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import kotlin.jvm.functions.Function1;
import permission.PermissionCodes;
import com.opensource.svgaplayer.utils.log.SVGALogger;
import android.app.Activity;
import com.airbnb.lottie.LottieComposition;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.melrinex.phtt.bean.AudienceEntity;
import com.melrinex.phtt.bean.LocationEntity;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.bean.TimeLineMessageEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.frame.egg.SmashEggsActivity;
import com.melrinex.phtt.frame.event.RoomEventActivity;
import com.melrinex.phtt.frame.lucky7.Lucky7MainActivity;
import com.melrinex.phtt.utils.BranchLinkUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.VersionUtils;
import com.melrinex.phtt.views.dialog.TreasureBottomDialog;
import com.melrinex.phtt.views.dialog.VipBroadCastDialog;
import com.melrinex.phtt.views.dialogkt.RoomGameReminderDialog;
import com.luck.picture.lib.entity.LocalMedia;
import listener.MediaSelectCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;
import java.util.Random;
import app.model.EventMessage;
import tech.renlefen.mgp.SudMGPWrapper.state.SudMGPMGState;
import picker.MediaPicker;
import com.blankj.utilcode.util.FileUtils;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.GemReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomEventEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.EmjioEntity;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.FileDownloader;
import com.melrinex.phtt.views.dialog.StartWheelDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAVideoEntity;
import org.json.JSONException;
import org.json.JSONObject;
import app.model.RtmLoginRequestEvent;
import app.model.LiveFollowEvent;
import com.bumptech.glide.RequestBuilder;
import com.melrinex.phtt.bean.ApplyHandsListEntity;
import com.melrinex.phtt.bean.AudienceListEntity;
import com.melrinex.phtt.bean.BodyEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.ExitSlotEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.GiftListInfoEntity;
import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.SalaryGuildEntity;
import com.melrinex.phtt.bean.SendBagEntity;
import com.melrinex.phtt.bean.TotalGiftEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.dialog.CommonSelectDialog;
import com.melrinex.phtt.views.dialogkt.RoomGameWinDialog;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.melrinex.phtt.bean.SudGameStateChange;
import com.melrinex.phtt.frame.sud.model.BaseGameViewModel;
import com.melrinex.phtt.utils.FileDigest;
import java.util.Map;
import app.api.RemoteApi;
import com.melrinex.phtt.bean.IdolToolsEntity;
import com.melrinex.phtt.views.dialog.ReportDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.model.SlotClickEvent;
import android.os.Looper;
import butterknife.OnClick;
import com.melrinex.phtt.utils.SongLoader;
import com.melrinex.phtt.utils.TaskScheduler;
import com.melrinex.phtt.views.dialog.CloseMyRoomDialog;
import io.agora.rtc2.Constants;
import java.net.MalformedURLException;
import java.net.URL;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.blankj.utilcode.util.AppUtils;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.ModeratorEntry;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.frame.union.UnionMainActivity;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AppPrefs2;
import com.melrinex.phtt.views.pwindow.TiptopPopwindow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.model.CommonImEvent;
import app.model.GiftRefreshEvent;
import config.AppSettings;
import android.view.Window;
import com.melrinex.phtt.bean.ModeratorEntity;
import com.melrinex.phtt.utils.StatusBarUtils;
import com.melrinex.phtt.views.dialog.FirstTopUpDialog;
import com.melrinex.phtt.views.dialog.MineAudioMoreDialog;
import app.model.GiftAnimEvent;
import app.model.ImKickEvent;
import app.model.InteractiveGiftEvent;
import app.model.KickSlotEvent;
import app.model.MuteSlotEvent;
import app.model.NewMessageEvent;
import app.model.RtmLoginSuccessEvent;
import app.model.VipShowLevelEvent;
import app.model.MusicPlayEvent;
import app.model.JoinRoomEvent;
import com.melrinex.phtt.bean.LeaveLiveEntity;
import com.melrinex.phtt.frame.commlive.LiveEndActivity;
import com.melrinex.phtt.views.dialog.ContributionDialog;
import com.melrinex.phtt.views.dialog.TrophyRankDialog;
import com.melrinex.phtt.views.dialogkt.RoomLevelDialog;
import io.rong.imlib.RongIMClient;
import app.model.LiveRoomUpdateEvent;
import app.model.LiveStatusEvent;
import app.model.LotteryResultEvent;
import app.model.SmallWindowEvent;
import app.model.OnlineStateEvent;
import com.melrinex.phtt.bean.WalletEntity;
import com.melrinex.phtt.views.dialogkt.JackpotLuckyGiftWinDialog;
import com.melrinex.phtt.views.dialogkt.MarriageInviteDialog;
import com.melrinex.phtt.views.dialogkt.RankRewardDialog;
import java.util.concurrent.TimeUnit;
import app.model.FinishEvent;
import app.model.RtmMessageEvent;

/**
 * Live audio room screen: keeps the room state in roomInfo, the RTM channel and slot state through
 * agoraManager, and the wheel, gift, music and join-animation dialogs built over them.
 * <p>
 * 房间界面，语音房
 * <p>
 * Room screen for the user's own audio room. It reacts to button clicks through ButterKnife and to
 * room events posted on EventBus, and every subscriber runs on the main thread.
 * <p>
 * Room screen for audio channels. It takes RTC callbacks through RoomEventListener, gift results
 * through GiftRoomView and song picks from the music panel, and sends each one on to a
 * LiveBaseActivity handler.
 */
public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {

    /**
     * Top bar container; initData pads it by the status bar height through
     * StatusBarUtils.fitStatusBar so the room header sits below the system bar.
     */
    @BindView(R.id.layout_top)
    LinearLayout layout_top;
    /**
     * Side panel with the wheel, treasure box, prize pool, jackpot, music and game entries. It
     * does not watch roomInfo, so each state change calls setWheelUi, setBox_layout, setPrizePool
     * or setJackpotGame to redraw it.
     */
    @BindView(R.id.right_button)
    RoomRightView rightView;
    @BindView(R.id.host_img)
    FrescoImageView roomImg;
    @BindView(R.id.host_name)
    TextView roomName;
    @BindView(R.id.host_id)
    TextView roomId;
    @BindView(R.id.img_level_family)
    ImageView lvImg;
    /**
     * Shows the room's golds total in compact form. bindRoomInfo, the golds room change, the
     * TICKETS_INFO message and the GIFT_INFO statistics all write it.
     */
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.img_billboard)
    ImageView img_billboard;
    @BindView(R.id.top_line)
    View top_line;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;   // 输入法Layout
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.img_hands)
    ImageView imHands;
    /**
     * Mic toggle, visible only while this user holds a seat (refreshSlotUi). The CHANGE_SLOT
     * handler reads its visibility as the last known seated state, comparing it with the new
     * snapshot to decide whether to join or leave the seat's audio.
     */
    @BindView(R.id.img_mic)
    ImageView muteMic;
    /**
     * Speaker toggle; setSpeakerIcon swaps its image when onMuteClick mutes or unmutes all remote
     * audio.
     */
    @BindView(R.id.img_mute)
    ImageView muteImg;
    /**
     * Unread dot for private messages; a NewMessageEvent of type 1 shows it and opening the chat
     * list hides it.
     */
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.img_more)
    ImageView imgMore;
    /**
     * Full-screen gift SVGA player. The SVGA and the mp4 gift paths both refuse to start while it
     * or vapAnim is playing, so at most one full-screen gift plays at a time and later ones are
     * dropped, not queued.
     */
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    /**
     * Join-effect SVGA player; playJoinSvga skips a new effect while it animates, and
     * playVapAnimation also waits for it to finish.
     */
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    /**
     * Plays the bundled vs.svga asset when a PK starts live and hides itself when the animation
     * finishes.
     */
    @BindView(R.id.svga_pk)
    SVGAImageView svga_pk;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    /**
     * Gift banner queue; loadGift is called for gifts received by RTM (GIFT_INFO, TICKETS_INFO)
     * and for this user's own sends in showGiftDetail.
     */
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.game_danmu)
    SnakesDanMuView gameDanmu;
    /**
     * Overlay that draws gift flights between seats and the selection line from a seat to the gift
     * sheet. updateLocations gives it the seat centres through setLocationEntity, and the line
     * code reads seat bottoms from bottomLocations.
     */
    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.llayout_join1)
    JoinUpgradeRootLayout joinRootLayout1;
    /**
     * Room level badge; hidden when room_level_is_hide is 1, otherwise fed level data from
     * loadRoomDetail and from GIFT_INFO statistics.
     */
    @BindView(R.id.room_level_lay)
    RoomLevelView room_level_lay;
    @BindView(R.id.red_bag)
    RedBagInfoRootLayout redBagInfoRootLayout;
    @BindView(R.id.upgrade_root)
    UpgradeInfoRootLayout upgrade_root;
    @BindView(R.id.llayout_golab_info)
    GolabInfoRootLayout golabInfoRootLayout;
    @BindView(R.id.llayout_chat)
    LinearLayout chatLayout;

    @BindView(R.id.img_visitor_share)
    ImageView imgVisitorShare;

    @BindView(R.id.my_room_info)
    LinearLayout my_room_info;

    /**
     * Game prize pool and join controls, shown only in game mode for room types other than 101.
     */
    @BindView(R.id.game_amount)
    GameAmountView amountView;

    /**
     * Text input panel; initMsgView brings it to the front, feeds it the keyboard height and
     * routes its send action to sendInputMessage.
     */
    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;

    /**
     * Horizontal audience avatars, filled by updateAudience and refreshRoomUi.
     */
    @BindView(R.id.audience_recycler)
    RecyclerView audienceRv;
    @BindView(R.id.audience_num)
    TextView audienceTv;

    /**
     * mp4 (VAP) gift player. Its image fetcher fills the imgLeft and imgRight slots from
     * pendingGift, so pendingGift must be set before a play starts.
     */
    @BindView(R.id.playerView)
    AnimView vapAnim;

    //flayout_broadcast
    @BindView(R.id.flayout_broadcast)
    BroadInfoRootLayout broadInfoRootLayout;
    @BindView(R.id.rlayout_root)
    View rootLayout;

    //vap
    @BindView(R.id.join_vap)
    AnimView joinVap;

    /**
     * Room background, loaded with Glide from roomInfo.bg; a theme_id change loads it downscaled
     * with override(400).
     */
    @BindView(R.id.bg_activity)
    ImageView bgActivity;

    /**
     * Seat grid. setCurrentMode redraws every seat for the room mode, while updateEmoji,
     * updateInteractive, updateNetStatus and updateAllWave redraw one seat by its 0-based index.
     */
    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;

    /**
     * Badge with the number of raised hands; only managers see it.
     */
    @BindView(R.id.tv_point)
    TextView pointTv;

    /**
     * PK progress bar and clock, visible from startPk until endPk.
     */
    @BindView(R.id.pk_view)
    PkDragView pkDragView;

    @BindView(R.id.marqueeView_tv)
    TextView marqueeView;        // 小时排行榜滚动文字

    /**
     * Holds the game view supplied by the game view model; setGameView fills it or empties it.
     */
    @BindView(R.id.game_container)
    FrameLayout game_container;

    /**
     * Banner shown while this user's own send or receive quality is 5 or 6, as set by
     * updateNetworkError.
     */
    @BindView(R.id.internet_error)
    TextView internet_error;


    /**
     * Gift whose mp4 is about to play, set just before the mp4 playGiftAnimation so vapAnim's
     * fetchImage can read the sender avatar and the first receiver's avatar. A later gift
     * overwrites it, so the images come from whichever gift was set last.
     */
    private GiftDetailEntity pendingGift;
    private String pendingMessage;
    // wheelTimer: 5次到奖倒计时
    private CountDownTimer pkCountDownTimer, wheelTimer;
    /**
     * Five-minute timer started by startLiveTimer once this user joins a seat's audio. When it
     * finishes it asks for the seat task reward, whose answer restarts it; leaving the seat in
     * showGiftSlotDetail cancels and clears it.
     */
    private CountDownTimer autoCloseTimer;
    /**
     * Raffle ticket sheet; the raffle event replaces it on each open and releaseAll dismisses it.
     */
    TicketBottomMyRoomDialog ticketDialog;
    //是否正在pk中
    private boolean isPkRunning;
    /**
     * Created in initData. Every RTM and IM handler parses with it, so no message may be handled
     * before initData has run.
     */
    private com.google.gson.Gson gson;
    /**
     * Channel API created in initData and used for wheel, red bag, game, seat and join-data
     * requests.
     */
    private ChannelApi roomApi;
    /**
     * Id of the running game, parsed from roomInfo.game_id in initSudGame and reset to 0 when the
     * room leaves game mode. While non-zero, exitRoom leaves the game before finishing and
     * onPause/onResume are forwarded to the game view model.
     */
    private long gameId = 0;
    PkResultDialog pkResultDialog;
    private PwdDialog pwdDialog;
    private GiftBottomMyRoomDialog giftDialog;
    /**
     * Room channel id, first taken from the intent in loadRoomInfo and then overwritten from
     * roomInfo in bindRoomInfo. Emoji, text and join RTM messages with ver 200 must name it to be
     * handled.
     */
    private String channelId;
    private Bundle bundle;
    /**
     * Value kept across the floating window through agoraManager.getNumberTime and setNumberTime,
     * and handed to BottomFunCenterDialog on each open.
     */
    private long lastClickTime = 0;
    private AudioMicDialog micDialog;
    private LiveCastSelectDialog autoMicDialog;
    private AudioBottomDialog audioBottomDialog;
    private BranchBottomDialog branchDialog;
    private AudioCloseMicDialog closeMicDialog;
    private AudienceListDialog audienceListDialog;
    private SelectDialog selectDialog, inviteGuestDialog;
    /**
     * RTC uids, as strings, of users heard speaking without a seat. onAudioVolume adds them and
     * mutes them when mute_remote_audio is 1; updateSlotsDetail unmutes and removes them once they
     * sit, and a USER_OFFLINE_QUIT or LiveRoomUpdateEvent 1001 removes them.
     */
    private List audienceIds = new ArrayList<>();
    /**
     * Set once the RTM channel join succeeds; after that retryEnterRoom stops retrying and
     * updateOnlinePeers may subscribe to online status.
     */
    private boolean followed;
    /**
     * Only releaseAll reads it: while it is false, releaseAll quits the shared IM chat room.
     */
    private boolean chatJoined;
    private boolean isMuted;
    private boolean gameStarted;
    /**
     * Set by onPause when it has already stopped the voice service, so onDestroy does not stop it
     * a second time.
     */
    private boolean isClosing;
    public boolean isLive;
    public BroadCastJoinEntity roomInfo;                            // 房间信息（基本信息+配置） //房间详情
    /**
     * Room saved by onSaveInstanceState and restored in onCreate; loadRoomInfo prefers it over the
     * intent's item.
     */
    public BroadCastJoinEntity pendingRoomInfo;
    //直播模式
    private int roomType;                                           // 房间类型 101=游戏房
    private int reconnectCount = 0;
    private AudioVipBottomDialog audioVipDialog;
    private ShareTimeLineDialog shareDialog;
    /**
     * Snapshot of whether RTM was ready at the last checkPublishPermission. While false,
     * onRtmLoginSuccessEvent retries the channel join; while true, onUserLeft checks the online
     * state of dropped seat users.
     */
    private boolean autoMicEnabled;
    /**
     * Counts retryLoadRoomData attempts; the tenth shows postLoginError instead of trying again.
     */
    private int pendingSlot;
    /**
     * Counts retryEnterRoom attempts. A successful RTM join resets it to 0; when it reaches 10
     * postLoginError is shown.
     */
    private int retryCount;
    /**
     * Seats whose user this user muted locally (toggleRemoteMute). updateSlotsDetail re-marks
     * those users muted on every new snapshot, onMuteClick re-mutes them after unmuting all, and
     * SLOT_EXIT unmutes and drops a leaving user.
     */
    private List<SlotEntity> slotList;
    private List adminList;
    private List memberList;
    /**
     * Music panel, rebuilt by showMusicPanel. The progress task and the music state callbacks
     * update it only while it is non-null.
     */
    private MusicPanelDialog musicPanelDialog;
    /**
     * True after the first initSudGame built the game view model and its observers, so later game
     * switches reuse the model through switchGame. Leaving game mode clears it only when the
     * running model is destroyed.
     */
    private boolean chatLocked;
    /**
     * Holds the client_message_id of every EVENT message handled in handleRtmMessage, so a
     * repeated delivery is skipped; it grows for the life of the screen.
     */
    private List audienceList;                                     // 观众列表数据
    /**
     * Time in ms of the last seat leave (showGiftSlotDetail); in free-join rooms onHandsClick
     * refuses a new application within 3000 ms of it.
     */
    private long lastRaiseHandTime = 0;
    /**
     * Time in ms of the last VIP broadcast dialog; a new one needs more than 2000 ms since then.
     */
    private long lastBroadCastTime = 0;
    private RaisedHandDialog raisedHandDialog;
    private long lastEventTime;
    // isMicOn: 用户当前的麦克风开关状态; isMusicPlaying: 是否正在播放音乐 (音乐播放状态：true 表示正在播放，false 表示未播放); isMusicPaused: 音乐是否暂停
    private boolean isMicOn, isMusicPlaying, isMusicPaused;
    /**
     * Open wheel dialog or null. showLuckyWheel builds one only when none exists, and every close,
     * minimise, result and stop path nulls it so the next open builds a fresh one.
     */
    private LuckyWheelDialog luckyWheelDialog;
    private int currentSongIndex = 0;  // 当前播放的歌曲索引
    private SongEntity currentSong;                                 // 当前正在播放的歌曲
    private List<SongEntity> songList;                                         // 歌曲列表
    /**
     * Becomes true after the first updateLocations; from then on onResume refreshes seat positions
     * again.
     */
    private boolean firstLoad = false;

    private ChatMessageAdapter chatAdapter;
    private AudienceAdapter slotAdapter;
    private SVGAParser svgaParser;

    ShareDialog facebookShareDialog;
    /**
     * MineAudioMoreDialog lists these entries; initToolList fills it for managers.
     */
    private List gameList;                                         // 工具列表
    /**
     * Seat index chosen for the game, -1 for none. loadRoomDetail sets it from seat_index, the
     * game amount view and updateGameIndex change it, and joinGameIfNeeded rejoins with it after a
     * round.
     */
    private int gameIndex = -1;
    /**
     * Game view model, created by initSudGame and destroyed when the room leaves game mode or the
     * screen exits during a game.
     */
    private SudGameViewModel sudGameViewModel;
    TreasureRedBagDialog redBagDialog = null;
    /**
     * Connection error prompt; connection state 101 dismisses and clears it.
     */
    private NetWorkSelectDialog networkSelectDialog = null;
    HIstoryRaffleWinDialog raffleWinDialog = null;
    /**
     * Wheel result dialog; dismissLuckyWheelResult closes it after the delay carried by
     * LotteryResultEvent.
     */
    private LuckyWheelResultDialog luckyWheelResultDialog;
    private EmojiMallBannerBottomDialog emojiMallDialog = null; //表情包弹窗
    private EmojiBannerBottomDialog emojiDialog = null; //表情包弹窗
    /**
     * 更多功能
     */
    private BottomFunCenterDialog funCenterDialog = null;
    /**
     * Gift sheet used in normal room mode. While it is open, seat taps select a receiver seat
     * instead of opening profiles or the seat dialog.
     */
    private GiftBottomListDialog giftListDialog = null;

    /**
     * Guild level badges indexed by week_show_level - 1, so levels 1 to 7 map to the seven
     * entries, e.g. level 3 shows the silver badge.
     */
    private Integer[] levelIcons = {R.drawable.icon_s_iron,
            R.drawable.icon_s_bronze, R.drawable.icon_s_silver,
            R.drawable.icon_s_golden, R.drawable.icon_s_platinum,
            R.drawable.icon_s_diamond, R.drawable.icon_s_legend};

    /**
     * Posts the delayed retryEnterRoom of scheduleRoomRefresh; releaseAll removes everything
     * queued on it.
     */
    private Handler handler = new Handler();
    /**
     * Guids whose RTM online status subscription succeeded; releaseAll unsubscribes them all in
     * one call. The Collections.synchronizedSet wrapper serializes single adds, removes and
     * lookups made from the subscribe callbacks and the handlers.
     */
    private Set onlinePeerSet = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guids to subscribe in one updateOnlinePeers pass; a new set is made on every call.
     */
    private Set onlinePeers = new HashSet<>();
    /**
     * Guids currently reported online by OnlineStateEvent. updateSlotsDetail and
     * updateOnlineStates turn membership into peerOnlineState 2 and absence into 0.
     */
    private List<String> onlineUserGuids = new ArrayList<>();
    /**
     * True between joinAudioSlot in showGiftSlotInfo and leaveAudioSlot in showGiftSlotDetail, so
     * a repeated seat notice does not join the seat audio twice and a leave notice only leaves
     * audio that was joined.
     */
    private boolean inAudioSlot;
    private int selectedSlotIndex = -1; // 当前选择的slot的索引
    /**
     * Working copies of the receiver names and send entities for sendGift; both are cleared and
     * refilled on each send, then filtered pairwise.
     */
    List giftNames = new ArrayList<>();
    List giftCacheList = new ArrayList<>();
    /**
     * Reused by showGiftAnimations as the list of receiver guid and seat number pairs handed to
     * the gift overlay.
     */
    List raffleHistory = new ArrayList<>();

    /**
     * Guild heartbeat: loadRoomDetail posts it 10 minutes after entry in guild rooms, and each
     * successful startGuildRoomTimer request posts it again, so one failed request ends the loop.
     */
    Handler heartbeatHandler = new Handler();
    Runnable heartbeatRunnable = () -> startGuildRoomTimer();
    /**
     * Room heartbeat: bindRoomInfo posts it 10 minutes after entry, and each successful
     * startRoomTimer request posts it again, so one failed request ends the loop.
     */
    Handler autoCloseHandler = new Handler();
    Runnable autoCloseRunnable = () -> startRoomTimer();

    private final int progressIntervalMs = 1000;
    /**
     * Runs countdownTask, the once-a-second music progress poll; pause, stop and song changes
     * remove the task from it.
     */
    private Handler countdownHandler = new Handler();
    // Polls the current music mixing position and pushes it to the music panel every second
    private Runnable countdownTask = new Runnable() {
        private void updateProgress(int position) {
            if (musicPanelDialog != null && !isFinishing()) {
                musicPanelDialog.updateTime(position);
            }
        }

        @Override
        public void run() {
            if (!isFinishing()) {
                // The mixing position is read from the engine each second and the panel update is
                // posted with runOnUiThread.
                int position = AgoraManagerService.getAgoraService().getEngine()
                        .getAudioMixingCurrentPosition();
                runOnUiThread(() -> updateProgress(position));
                // The task reposts itself every 1000 ms until the screen is finishing.
                // scheduleNextTick posts one more copy, which is why controlMusic removes the task
                // before switching to the previous or next song.
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Tears down what this screen started; onPause calls it once the screen is finishing. Dialogs
     * are dismissed so none outlives the window, timers and handler loops are stopped so their
     * callbacks do not reach a finished screen, and the EventBus registration made in initData is
     * removed last.
     */
    private void releaseAll() {
        // Unsubscribes, in one call, every guid whose online status subscription succeeded.
        if (onlinePeerSet != null && onlinePeerSet.size() > 0)
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(onlinePeerSet, null);
        if (audienceIds != null)
            audienceIds.clear();
        if (wheelTimer != null)
            wheelTimer.cancel();
        if (pkCountDownTimer != null)
            pkCountDownTimer.cancel();
        if (micDialog != null)
            micDialog.dismiss();
        if (closeMicDialog != null)
            closeMicDialog.dismiss();
        if (raffleWinDialog != null)
            raffleWinDialog.dismiss();
        // Leaves the shared IM chat room joined by joinDefaultChatRoom.
        if (agoraManager != null && !chatJoined)
            quitSharedChatRoom();
        if (joinSvagFull != null && joinSvagFull.isAnimating()) {
            joinSvagFull.stopAnimation(true);
        }
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation(true);
        }
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
        if (autoCloseTimer != null)
            autoCloseTimer.cancel();
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }
        // A pending room refresh (scheduleRoomRefresh) would retry entering the left room.
        handler.removeCallbacksAndMessages(null);

        if (autoCloseHandler != null) {
            autoCloseHandler.removeCallbacks(autoCloseRunnable);
        }
        if (autoMicDialog != null) {
            autoMicDialog.dismiss();
        }
        if (pkResultDialog != null) {
            pkResultDialog.dismiss();
        }
        if (ticketDialog != null) {
            ticketDialog.dismissDialog();
        }
        if (luckyWheelResultDialog != null) {
            luckyWheelResultDialog.dismiss();
        }
        if (selectDialog != null) {
            selectDialog.dismiss();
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
        if (funCenterDialog != null) {
            funCenterDialog.dismiss();
        }
        if (emojiMallDialog != null) {
            emojiMallDialog.dismissDialog();
        }
        if (emojiDialog != null) {
            emojiDialog.dismissDialog();
        }
        if (audioVipDialog != null) {
            audioVipDialog.dismiss();
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (raisedHandDialog != null) {
            raisedHandDialog.dismiss();
        }
        if (networkSelectDialog != null) {
            networkSelectDialog.dismiss();
        }
        if (luckyWheelDialog != null) {
            luckyWheelDialog.dismiss();
        }
        // After this no @Subscribe method of this screen receives events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * True when the room owner's user_id equals this user's guid; a null roomInfo gives false. An
     * empty owner id is treated as broken data: a toast is shown and the screen finishes, so any
     * caller, including canInteract, can close the room.
     */
    private boolean isOwnRoom() {
        if (roomInfo != null) {
            if (roomInfo.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            return roomInfo.user_id.equals(userInfo.guid);
        }
        return false;
    }

    /**
     * Roles 1 and 3 count as managers here: they may send photos, keep music on a role change, see
     * raised hands and manage seats.
     */
    private boolean isManager() {
        if (roomInfo == null) return false;
        return roomInfo.my_role == 3 || roomInfo.my_role == 1;
    }

    /**
     * Installs the process-wide HttpResponseCache under cache/svga with a 64 * 1024 * 1024 =
     * 67,108,864 byte limit, so repeated HttpURLConnection downloads can come from disk. A failure
     * is only logged and loads then always go to the network.
     */
    private void setupHttpCache() {
        File httpCacheDir = new File(getApplicationContext().getCacheDir(), "svga");
        try {
            HttpResponseCache.install(httpCacheDir, 64 * 1024 * 1024);
        } catch (IOException e) {
            Log.e("CacheSetup", "Installing HttpResponseCache failed", e);
        }
    }

    /**
     * Closes the current wheel round on the server; type 2 is the gem wheel. On success the room
     * state is reset only when a wheel dialog is open; otherwise roomInfo keeps its wheel status
     * until RTM reports the close through handleWheelResult.
     */
    private void stopWheel(int type) {
        showLoading("");
        // Type 2 closes the gem wheel; any other type closes the regular wheel. roomInfo must be
        // non-null before this call.
        request(type == 2 ? roomApi.closeGemWheel(roomInfo.channel_id)
                : roomApi.closeWheel(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideLoading();
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.dismiss();
                    luckyWheelDialog = null;
                    if (type == 2) {
                        roomInfo.gem_wheel_status = 0;
                        roomInfo.gem_wheel_info = null;
                    } else {
                        roomInfo.wheel_status = 0;
                        roomInfo.wheel_info = null;
                    }
                    rightView.setWheelUi(roomInfo);
                }
            }
        });
    }

    /**
     * Sends a gift chosen in the bottom gift dialog. names and sendList are parallel lists, walked
     * together; each pair whose name guid or send entity guid no longer holds a seat is removed
     * from both. For example names [A, B] with B gone from its seat sends only to A. The walk
     * stops at the shorter list, so any extra entries are sent unchecked.
     */
    private void sendGift(GiftDetailEntity bean, String msgId, List names, List sendList) {
        if (bean != null && !TextUtils.isEmpty(bean.category)) {
            // Interactive gifts of category 3 are refused until this user holds a seat; the same
            // rule is repeated in the gift sheet's clickSend and in sendGiftToUser.
            if (bean.category.equals("3") && bean.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
                ToastUtils.showLong("Please join the slot first to send interactive gifts.");
                return;
            }
        }
        if (giftNames != null && giftCacheList != null) {
            giftNames.clear();
            giftCacheList.clear();
            giftNames.addAll(names);
            giftCacheList.addAll(sendList);
            Iterator itNames = giftNames.iterator();
            Iterator itGifts = giftCacheList.iterator();

            // Drop receivers that are no longer on a slot
            while (itNames.hasNext() && itGifts.hasNext()) {
                String nameGuid = (String) itNames.next();
                SendGiftEntity giftEntity = (SendGiftEntity) itGifts.next();

                if (!isUserOnSlot(nameGuid) || (giftEntity != null && !TextUtils.isEmpty(giftEntity.guid) && !isUserOnSlot(giftEntity.guid))) {
                    itNames.remove();
                    itGifts.remove();
                }
            }
        }
        // The presenter receives the send time in whole seconds.
        long timestamp = DateUtils.getCurrentTimeSeconds();
        ((LiveStreamPresenter) presenter).sendGift(this, roomInfo.channel_id, bean, msgId, giftNames, giftCacheList, timestamp);
    }

    /**
     * type 1 opens the empty-seat dialog (take the seat or lock it); any other type opens the
     * own-seat dialog (profile or leave). The previous dialog of the same kind is dismissed first
     * so only one is shown.
     */
    private void showMicDialog(SlotEntity result, int type) {
        if (type == 1) {
            if (micDialog != null) {
                micDialog.dismiss();
                micDialog = null;
            }
            micDialog = new AudioMicDialog(this, roomInfo.live_type, false, result.locked, new AudioMicDialog.ItemListener() {
                @Override
                public void clickTakeMic() {
                    // A seat is requested only while this user holds none, with the tapped seat's
                    // number as the target.
                    if (findMySlotIndex() == -1) {
                        ((LiveStreamPresenter) presenter).applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, result.slot_number, roomInfo.slot_model);
                    }
                }

                @Override
                public void clickLock(int pos) {
                    // Locking is ignored in game mode. result.locked != 1 is passed as the new
                    // flag, so a locked seat is unlocked and an unlocked one locked.
                    if (!roomInfo.room_mode.equals("sudGame")) {
                        ((LiveStreamPresenter) presenter).toggleSlotMute(roomInfo.channel_id, Integer.parseInt(result.slot_number), result.locked != 1);
                    }
                }
            });
            AnalyticsEvents.logEventByName("showAudioMicDialog type=1");
            micDialog.showDialog();
        } else {
            if (closeMicDialog != null) {
                closeMicDialog.dismiss();
                closeMicDialog = null;
            }
            closeMicDialog = new AudioCloseMicDialog(this, true, new AudioCloseMicDialog.ItemListener() {
                @Override
                public void clickShowProfile() {
                    onChatClickEvent(new ChatClickEvent(5, result.user.guid));
                }

                // loadSlots with the seat number and false is the request this screen uses to
                // leave a seat; closeLiveClick, leaveSlot and onHandsClick use it the same way.
                @Override
                public void clickLeaveMic() {
                    ((LiveStreamPresenter) presenter).loadSlots(channelId, Integer.parseInt(result.slot_number), false);
                }
            });
            AnalyticsEvents.logEventByName("showAudioMicDialog type=2");

            closeMicDialog.showDialog();
        }
    }

    /**
     * All three SVGA views play once. The gift and PK views clear their drawable when stopped, and
     * the gift and join views use FillMode.Clear so no last frame stays on screen.
     */
    private void setupSvgaViews() {
        if (svgaImageView != null) {
            svgaImageView.setLoops(1);
            svgaImageView.setFillMode(SVGAImageView.FillMode.Clear);
            svgaImageView.setClearsAfterStop(true);
        }

        if (joinSvagFull != null) {
            joinSvagFull.setLoops(1);
            joinSvagFull.setFillMode(SVGAImageView.FillMode.Clear);
        }

        if (svga_pk != null) {
            svga_pk.setLoops(1);
            svga_pk.setClearsAfterStop(true);

        }
    }
    /**
     * Avatar for joinVap's imgLeft slot, written by handleImageFile just before a join mp4 plays.
     */
    private String avatarUrl;
    /**
     * Created on first use by shareMoment for the link share.
     */
    ShareDialog fbShareDialog;
    /**
     * SVGA parser created in initRtm; the join, gift and PK players all decode through it, so none
     * may run before initData.
     */
    SVGAParser animator;
    /**
     * refreshHostList rebuilds it as a placeholder seat for this user followed by the room's
     * seats.
     */
    private List giftList;                                         // 礼物列表
    /**
     * True when the screen was recreated from saved state. It then skips the first-join
     * onConnected call and the delayed re-entry of scheduleRoomRefresh, and bindRoomInfo rejoins
     * the seat audio through showGiftSlotInfo.
     */
    public boolean hostPresent;
    private boolean initialized;

    /**
     * Shows the room level upgrade dialog with the new level; showNow attaches it at once.
     */
    private void showRoomLevelUpgrade(RoomLevelEntity body) {
        if (isFinishing() || body == null) return;
        RoomLevelUpgradeDialog dialog = new RoomLevelUpgradeDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("level", body.level);
        dialog.setArguments(bundle);
        dialog.showNow(getSupportFragmentManager(), "room_level_upgrade");
    }

    /**
     * Only prepares SVGA playback: creates the shared parser, enables SVGA logging in debug builds
     * and configures the three SVGA views.
     */
    private void initRtm() {
        animator = new SVGAParser(this);
        // Debug logging is only enabled when AppUtils.isAppDebug() is true.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            SVGALogger.INSTANCE.setLogEnabled(true);
        }
        setupSvgaViews();
    }

    /**
     * Asks the server for a web game table of the given type in this room and opens the returned
     * game_url in a WebViewKtDialog; an empty game_url opens nothing. Footer codes 7, 9 and 14 and
     * any unknown right-panel entry lead here.
     */
    private void openWebGame(final String type) {
        if (isFinishing() || roomInfo == null) {
            return;
        }
        showLoading("");
        addSubscription(this.roomApi.createWebGameDesk(type, this.roomInfo.channel_id), new HttpCallback<HttpResult<PrizeEntity>>() {
            @Override
            protected void onFail(String message) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(message);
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

    /**
     * Handles a wheel created by any client; i is 1 for the lucky wheel and 2 for the gem wheel,
     * and other values only refresh the panel. The join countdown starts only when end_time is
     * positive and no countdown is running yet.
     */
    private void onWheelUpdate(final String string, final int i) {
        WheelEntity wheel = gson.fromJson(string, WheelEntity.class);
        if (wheel == null) return;

        final BroadCastJoinEntity roomInfo = this.roomInfo;
        if (roomInfo == null) return;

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

        if (wheel.end_time > 0L) {
            startWheelCountdown(wheel.end_time);
        }
    }

    /**
     * Joins the room's RTM channel once room data is ready. On success it resets retryCount, sets
     * followed, stores two local status lines (codes 10 and 13) and the welcome line (type 1002,
     * with a default text when welcome_msg is empty) in agoraManager's comments, and calls
     * onConnected unless the screen was restored. On failure the error is reported; code 102 goes
     * through retryLoadRoomData, which checks RTM readiness again, and every other code through
     * retryEnterRoom, both giving up after 10 attempts.
     */
    private void joinRtmChannel() {
        if (isRoomDataReady()) {
            agoraManager.setRtmListener(this);
            agoraManager.joinRtm(roomInfo.channel_id, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void obj) {
                    MineAudioActivity.this.retryCount = 0;
                    MineAudioActivity.this.followed = true;
                    agoraManager.addComments(buildNetworkMessage(MineAudioActivity.this, 10));
                    agoraManager.addComments(buildNetworkMessage(MineAudioActivity.this, 13));
                    if (MineAudioActivity.this.roomInfo != null) {
                        agoraManager.addComments(buildMessage(1002, TextUtils.isEmpty(roomInfo.welcome_msg) ? "Welcome everyone!Let's chat and have fun together." : roomInfo.welcome_msg));
                    }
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
                    if (errorInfo.getErrorCode() == 102) {
                        MineAudioActivity.this.retryLoadRoomData();
                    } else {
                        MineAudioActivity.this.retryEnterRoom();
                    }
                }

            });
        }
    }

    /**
     * Scrolls to the last chat line; callers post it, so it runs after the adapter changes already
     * queued.
     */
    private void scrollChatToBottom() {
        if (isFinishing()) {
            return;
        }
        if (chatRv.getAdapter() != null) {
            chatRv.scrollToPosition(chatRv.getAdapter().getItemCount() - 1);
        }
    }

    /**
     * Used outside normal room mode. refreshHostList runs first so the dialog gets the current
     * seats with this user at index 0, and the tapped contact is preselected together with its
     * seat.
     */
    private void showGiftDialog(final ContactEntity contactEntity, ContactEntity currentContact) {
        if (this.giftDialog != null) {
            this.giftDialog.dismissDialog();
            this.giftDialog = null;
        }
        refreshHostList();
        GiftBottomMyRoomDialog giftBottomDialog = new GiftBottomMyRoomDialog(this, this.roomInfo.is_charge, 1, this.roomInfo.channel_id, this.giftList, (giftDetailEntity, editEntity, imagePickList, videoPickList) ->
                this.sendGiftToUser(contactEntity, giftDetailEntity, editEntity, imagePickList, videoPickList));
        giftBottomDialog.setReceiver(contactEntity.guid, findSlotByGuid(contactEntity));

        this.giftDialog = giftBottomDialog;
        giftBottomDialog.show();
    }

    /**
     * Joins the current wheel round; wheelType 1 calls fetchChannelUsers and any other value
     * fetchChannelMeta. onOtherFail offers a Buy path that closes the wheel and opens the coin
     * shop. On success the open dialog is marked joined and the countdown starts when the response
     * has a positive end_time.
     */
    private void requestJoinWheel(int wheelType) {
        showLoading("");
        addSubscription(wheelType == 1 ? this.roomApi.fetchChannelUsers(this.roomInfo.channel_id) : this.roomApi.fetchChannelMeta(this.roomInfo.channel_id), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String message) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onOtherFail(String message) {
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
                }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> httpResult) {
                MineAudioActivity.this.hideLoading();
                if (MineAudioActivity.this.luckyWheelDialog != null) {
                    MineAudioActivity.this.luckyWheelDialog.updateWheelJoined();
                    if (httpResult.data.end_time > 0L) {
                        MineAudioActivity.this.startWheelCountdown(httpResult.data.end_time);
                    }
                }
            }
        });
    }

    /**
     * Handles a more-menu choice; the ids come from initToolList. 1 opens music: isMicOn marks the
     * music entry as shown, and on Android 13 and later the panel waits for the audio permission
     * (request 117). 2 stops running join and gift effects and opens the manage screen with the
     * room and the uids of unseated speakers. 0 and other values do nothing.
     */
    private void onMenuItemClick(int i) {
        if (i == 0) return;
        if (i != 1) {
            if (i == 2) {
                if (this.svgaImageView != null && this.svgaImageView.isAnimating()) {
                    this.svgaImageView.stopAnimation();
                }
                if (this.joinSvagFull != null && this.joinSvagFull.isAnimating()) {
                    this.joinSvagFull.stopAnimation();
                }
                Intent intent = new Intent(this, MineManageActivity.class);
                intent.putExtra("LIVE_INFO", this.roomInfo);
                intent.putStringArrayListExtra("LIST_UIDS", (ArrayList) audienceIds);
                startActivity(intent);
            }
        } else {
            isMicOn = true;
            rightView.setMusic_layout(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (checkPermissions(PermissionCodes.AUDIO_PERMISSIONS, 117)) {
                    showMusicPanel();
                }
            } else {
                showMusicPanel();
            }
        }
    }

    /**
     * Creates a wheel with the chosen price; isJoin becomes 1 or 0, and wheelType 2 picks the gem
     * wheel. On success this client announces it in chat (type 306 for gem, 304 otherwise), marks
     * the wheel open in roomInfo and opens the dialog; onOtherFail offers the coin shop with type
     * 1.
     */
    private void startWheel(int wheelType, String price, boolean isJoin) {
        showLoading("");
        addSubscription(wheelType == 2 ? this.roomApi.createGemWheel(this.roomInfo.channel_id, price, isJoin ? 1 : 0) : this.roomApi.createWheel(this.roomInfo.channel_id, price, isJoin ? 1 : 0), new HttpCallback<HttpResult<WheelEntity>>() {
            @Override
            protected void onFail(String message) {
                MineAudioActivity.this.hideLoading();
                ToastUtils.showShort(message);
            }

            @Override
            public void onOtherFail(String message) {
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
                        bundle.putInt("type", 1);
                        intent.putExtras(bundle);
                        MineAudioActivity.this.startActivity(intent);
                    }
                }).setTitle(message).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
            }

            @Override
            protected void onSuccess(HttpResult<WheelEntity> httpResult) {
                MineAudioActivity.this.hideLoading();
                JsonObject sendMsg = MessageUtils.getSendMsg(MineAudioActivity.this, wheelType == 2 ? "I started the Gem Wheel.Join now >" : "I started the Lucky Wheel.Join now >", wheelType == 2 ? 306 : 304);
                if (sendMsg != null) {
                    agoraManager.sendText(sendMsg);
                    MineAudioActivity.this.handleChatJson(sendMsg.toString());
                }
                if (wheelType == 2) {
                    BroadCastJoinEntity room = MineAudioActivity.this.roomInfo;
                    room.gem_wheel_info = httpResult.data;
                    room.gem_wheel_status = 1;
                } else {
                    BroadCastJoinEntity room = MineAudioActivity.this.roomInfo;
                    room.wheel_info = httpResult.data;
                    room.wheel_status = 1;
                }
                MineAudioActivity.this.showLuckyWheel(wheelType);
            }
        });
    }

    /**
     * Handles speakers that hold no seat, checked against roomInfo.slots. The local user is
     * reported with uid 0, so the entry is rewritten in place to this user's id, which
     * updateSpeakingState sees afterwards. Each unseated speaker's uid is remembered in
     * audienceIds and, when the room has mute_remote_audio set to 1, their stream is muted
     * locally.
     */
    private void onAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] infoArr) {
        if (liveSlotLayout == null || isFinishing()) return;

        List<SlotEntity> slots = roomInfo.slots;
        if (slots == null || slots.isEmpty() || agoraManager == null) return;

        for (int i = 0; i < infoArr.length; i++) {
            IRtcEngineEventHandler.AudioVolumeInfo info = infoArr[i];
            if (info.uid == 0) info.uid = userInfo.id;

            int slotIndex = findSlotIndexByUid(slots, info.uid);
            // Seated speakers are skipped; findSlotIndexByUid returns -1 only when no seat has
            // that uid.
            if (slotIndex != -1) continue;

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

    /**
     * Only this user's own uid matters. A quality of 5 or 6 in either direction shows the banner
     * and anything else hides it; for example tx 2 with rx 6 shows it, tx 2 with rx 3 hides it.
     */
    private void updateNetworkError(int uid, int txQuality, int rxQuality) {
        if (isFinishing()) return;
        if (uid != UserPrefs.getUserInfo(this).id) return;

        if (txQuality == 5 || rxQuality == 5 || txQuality == 6 || rxQuality == 6) {
            internet_error.setVisibility(View.VISIBLE);
        } else {
            internet_error.setVisibility(View.GONE);
        }
    }

    private void exitRoom() {
        // While a game is active, exitGame is sent first, then releaseGameAndFinish runs 500 ms later instead
        // of finishing at once. The early return stops finishActivity from also running right
        // away.
        if (gameId != 0L && sudGameViewModel != null) {
            sudGameViewModel.exitGame(UserPrefs.getGuid(this));
            ThreadUtils.runOnUiThreadDelayed(() -> releaseGameAndFinish(), 500L);
            return;
        }
        finishActivity();
    }

    /**
     * onMusicEvent calls this only after checking that musicPanelDialog is non-null.
     */
    private void refreshMusicPanel() {
        musicPanelDialog.updateDialog(currentSong, songList);
        musicPanelDialog.isPlaying(true);
    }

    /**
     * Shows a raffle prize and, when getPrizeType rates it above 0, announces the win in chat as
     * type 7. The previous prize dialog is replaced, and a BadTokenException from showing is
     * swallowed because the window can be gone after onPrizeEvent's 500 ms delay.
     */
    private void onRaffleWin(PrizeEvent prizeEvent) {
        if (isFinishing()) return;

        if (raffleWinDialog != null) {
            raffleWinDialog.dismiss();
            raffleWinDialog = null;
        }
        raffleWinDialog = new HIstoryRaffleWinDialog(this, prizeEvent.prize);
        if (isFinishing()) return;

        try {
            raffleWinDialog.showDialog();
        } catch (WindowManager.BadTokenException ex) {
            // ignored
        }

        // For example sort_type 0 with sort 7 rates 1 and is announced; sort_type 0 with sort 3
        // rates -1 and is not.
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
                handleChatJson(sendMsg.toString());
            }
        }
    }

    /**
     * Filters and routes an entrance animation. Unless the room's entrance_switch is 1, only this
     * user's own join and joins with vip_level 5 or more pass; another user at vip 4 in a room
     * with switch 2 is dropped. index 0 and 1 go to the banner layout, or to Lottie for file_type
     * 4, while the window is visible; index 2 plays a full-screen SVGA (file_type 2) or VAP mp4
     * (file_type 3).
     */
    private void onJoinEvent(JoinEvent joinEvent) {
        if (roomInfo.entrance_switch != 1
                && !joinEvent.joinAnim.guid.equals(UserPrefs.getGuid(this))
                && joinEvent.joinAnim.vip_level < 5) {
            return;
        }
        switch (joinEvent.index) {
            case 1:
            case 0:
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
                if (joinEvent.joinAnim.file_type == 2) {
                    showMessageIfAlive(joinEvent.getJoinAnim().img_url, joinEvent.getJoinAnim().avatar);
                } else if (joinEvent.joinAnim.file_type == 3) {
                    // The join mp4 is stored under its md5 as file name, so the same effect is
                    // downloaded only once.
                    handleImageFile(joinEvent.getJoinAnim().img_url, joinEvent.getJoinAnim().file_type_md5, joinEvent.getJoinAnim().avatar);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads a Lottie composition from img_url, which also serves as its cache key. The loaded
     * callback goes through forwardJoinAnimLoaded, where onJoinAnimLoaded checks that the weakly
     * held activity is not finishing and that this entry has not played yet.
     */
    private void playLottieAnim(JoinAnimEntity joinAnimEntity) {
        if (isFinishing() || TextUtils.isEmpty(joinAnimEntity.img_url)) return;

        WeakReference weakReference = new WeakReference(this);
        com.airbnb.lottie.LottieTask animTask = com.airbnb.lottie.LottieCompositionFactory.fromUrl(this, joinAnimEntity.img_url, joinAnimEntity.img_url);
        animTask.addListener(composition -> MineAudioActivity.forwardJoinAnimLoaded(this, weakReference, joinAnimEntity, (com.airbnb.lottie.LottieComposition) composition));

        // The failure listener is only attached when AppUtils.isAppDebug() is true, so in other
        // builds load errors produce no callback.
        if (com.blankj.utilcode.util.AppUtils.isAppDebug()) {
            animTask.addFailureListener(error -> MineAudioActivity.reportJoinJsonError((Throwable) error));
        }
    }

    private void joinSafely(String channel, String text) {
        try {
            if (!isFinishing()) {
                handleRtmMessage(channel, text);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Downloads url as a file through Glide and decodes it into a Bitmap for a VAP image slot.
     * Each path calls callback exactly once, with null when loading or decoding fails, so the
     * player is never left waiting; both listener methods return false so Glide's own handling
     * continues.
     */
    private void loadBitmap(String tag, Object resource, Target target, final Function1 callback, String url) {
        Glide.with(this).asFile().load(url).listener(new RequestListener<File>() {
            @Override
            public boolean onResourceReady(File file, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                try {
                    Bitmap bitmapDecodeFile = BitmapFactory.decodeFile(file.getAbsolutePath());
                    callback.invoke(bitmapDecodeFile);
                } catch (Exception unused) {
                    callback.invoke(null);
                }
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException loadException, Object model, Target target, boolean isFirstResource) {
                callback.invoke(null);
                return false;
            }
        }).submit();
    }

    private void showAutoMicDialog() {
        if (isFinishing() || findMySlotIndex() != -1 || !hasEmptySlot() || userInfo == null || userInfo.is_guest != 0) {
            return;
        }
        if (roomInfo.my_role == 3 || roomInfo.slot_model == 5) {
            return;
        }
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

    private void shareLink(String url, BranchError error) {
        // This, shareToMessenger and loadCoverImage only act when the BranchError argument is null.
        if (error != null) return;
        ShareLinkContent shareLinkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build();
        fbShareDialog.show(shareLinkContent);
    }

    /**
     * Stores the avatar for the join mp4's imgLeft slot before checking the url, then plays the
     * mp4 with md5 as its cache file name.
     */
    private void handleImageFile(String url, String md5, String avatar) {
        avatarUrl = avatar;
        if (isFinishing() || url.isEmpty()) {
            return;
        }
        playVapAnimation(url, md5);
    }

    /**
     * Looks only through slotList, the seats this user muted locally, and returns the first seat
     * whose user has the guid, or null.
     */
    private SlotEntity findSlotByGuid(String guid) {
        if (slotList == null) return null;

        for (SlotEntity entity : slotList) {
            SlotUserEntity uInfo = entity.user;

            if (uInfo != null && uInfo.guid.equals(guid)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Sends the short link through ShareUtils.sendToMessenger only when the messaging app checked
     * by ShareUtils.isAppInstalled is present; otherwise nothing happens.
     */
    private void shareToMessenger(String url, BranchError error) {
        if (error != null) return;
        if (ShareUtils.isAppInstalled(this, "com.facebook.orca")) {
            ShareUtils.sendToMessenger(this, url);
        }
    }

    /**
     * True when the current snapshot has at least one seat with no user and a non-empty seat
     * number; no snapshot or no seat list gives false.
     */
    private boolean hasEmptySlot() {
        SlotsDetailEntity detail = agoraManager.slotsDetail;
        if (detail == null) return false;

        List<SlotEntity> slots = detail.slots;
        if (slots == null) return false;

        for (SlotEntity slot : slots) {
            if (slot == null) continue;
            if (slot.user == null && !TextUtils.isEmpty(slot.slot_number)) {
                return true;
            }
        }
        return false;
    }

    private void loadCoverImage(MomentDetailEntity momentDetailEntity, String url, BranchError error) {
        if (error != null) return;
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(momentDetailEntity.cover_image)).build();
        // The decoded image is delivered on the main thread, where the dialog is shown.
        Fresco.getImagePipeline().fetchDecodedImage(request, this)
                .subscribe(new ShareStorySubscriber(this, url), UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Returns this user's 0-based seat index from agoraManager's snapshot: slot_number is 1-based,
     * so seat "3" gives 2. -1 means not seated or no snapshot; seats lacking a user, guid or
     * number are skipped.
     */
    private int findMySlotIndex() {
        SlotsDetailEntity detail = agoraManager.slotsDetail;
        if (detail == null) return -1;

        List<SlotEntity> slots = detail.slots;
        if (slots == null) return -1;

        for (SlotEntity slot : slots) {
            if (slot.user == null || slot.user.guid == null) continue;
            if (!slot.user.guid.equals(UserPrefs.getUserInfo(this).guid)) continue;
            if (TextUtils.isEmpty(slot.slot_number)) continue;

            return Integer.parseInt(slot.slot_number) - 1;
        }
        return -1;
    }

    private void initOnce() {
        if (initialized || isFinishing()) return;
        showNetworkErrorDialog();
        initialized = true;
    }
    private boolean isBusy;
    private long lastLuckyNumberTime = 0L;
    /**
     * Seat bottom positions from liveSlotLayout, indexed by 0-based seat index. It stays null
     * until the first updateLocations, and the gift line code indexes it directly.
     */
    private List bottomLocations;


    /**
     * Rebuilds the music panel from the current index, song list and playing state, with this
     * screen as its ItemListener for click and changeProgress.
     */
    private void showMusicPanel() {
        if (musicPanelDialog != null) {
            musicPanelDialog.dismiss();
            musicPanelDialog = null;
        }
        musicPanelDialog = new MusicPanelDialog(this);
        musicPanelDialog.setData(currentSongIndex, songList);
        musicPanelDialog.isPlaying(isMusicPlaying);
        musicPanelDialog.setListener(this);
        musicPanelDialog.showDialog();
    }

    /**
     * Normal-mode gift sheet, given the seat bottom positions so it can aim at seats. Tapping a
     * seat in the sheet clears the old line; position 0 stops there, and position p selects seat
     * index p - 1, so 3 selects bottomLocations[2] and draws the line to it.
     */
    private void showGiftList() {
        giftListDialog = new GiftBottomListDialog(this, bottomLocations, roomInfo.slots, roomInfo.channel_id);
        giftListDialog.setDialogListener(new GiftBottomListDialog.DialogClickListener() {
            @Override
            public void closeDialog() {
                if (giftListDialog != null) {
                    giftListDialog.dismissAllowingStateLoss();
                    giftListDialog = null;
                }
                gift_lay.clearLine();
            }

            @Override
            public void clickSlot(int position, List slots) {
                gift_lay.clearLine();
                if (giftListDialog == null || position == 0) {
                    return;
                }
                selectedSlotIndex = position - 1;
                runOnUiThread(this::showSlotLine);
            }

            @Override
            public void clickSend(String poster_url, GiftDetailEntity giftEntity, List guids, List mIcons) {
                // Same interactive-gift seat rule as sendGift; the selected guids and icons are
                // sent with the time in seconds.
                if (giftEntity != null && !TextUtils.isEmpty(giftEntity.category) && giftEntity.category.equals("3") &&
                        giftEntity.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
                    ToastUtils.showLong("Please join the slot first to send interactive gifts.");
                    return;
                }
                ((LiveStreamPresenter) presenter).sendGift(MineAudioActivity.this, roomInfo.channel_id, giftEntity, poster_url,
                        guids, mIcons, DateUtils.getCurrentTimeSeconds());
            }

            private void showSlotLine() {
                gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x, ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y,
                        giftListDialog.getLocX(), giftListDialog.getLocY());
                giftListDialog.setAngle(selectedSlotIndex);
            }
        });
        giftListDialog.showNow(getSupportFragmentManager(), "gift_list");
    }


    /**
     * 显示连接错误提示
     */
    private void showNetworkErrorDialog() {
        if (networkSelectDialog != null || isFinishing()) {
            return;
        }
        // One prompt at a time: Wait only forgets it, Quit leaves the live on the server and then
        // exits the room.
        networkSelectDialog = new NetWorkSelectDialog(this).setContentTitle(getString(R.string.starting_live_error)).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                networkSelectDialog = null;
            }

            @Override
            public void rightClick() {
                networkSelectDialog = null;
                ((LiveStreamPresenter) presenter).leaveLive(channelId, false);
                exitRoom();
            }
        }).setRightTitle("Quit").setLeftTitle("Wait");
        networkSelectDialog.setCanceled(false);
        if (!isFinishing()) {
            networkSelectDialog.showDialog();
        }
    }

    /**
     * Points the sheet at selectedSlotIndex and selects the tapped seat by its 1-based number.
     */
    private void selectGiftSlot(SlotEntity slotEntity) {
        giftListDialog.setAngle(selectedSlotIndex);
        giftListDialog.setSelectSlot(Integer.parseInt(slotEntity.slot_number));
    }

    /**
     * Same as selectGiftSlot but from the stored index, so selectedSlotIndex 2 selects seat 3.
     */
    private void refreshGiftListSelection() {
        giftListDialog.setAngle(selectedSlotIndex);
        giftListDialog.setSelectSlot(selectedSlotIndex + 1);
    }

    /**
     * 选中观众
     *
     * @param audienceEntity 观众信息
     */
    private void selectUserSlot(ContactEntity audienceEntity) {
        if (giftListDialog != null) {
            gift_lay.clearLine();
            // Returns -1 when the guid is not seated, and then no line is drawn.
            selectedSlotIndex = findSlotIndexByGuid(audienceEntity.guid);
            if (selectedSlotIndex == -1) {
                return;
            }
            gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x,
                    ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y,
                    giftListDialog.getLocX(), giftListDialog.getLocY());
            // The sheet's own selection runs after the line has been drawn.
            runOnUiThread(this::refreshGiftListSelection);
        }
    }

    /**
     * Password prompt for a locked room. Cancel closes the screen; confirm retries joinLiveByCode
     * with the typed password. showGiftNotice("2") then shows the error tip on this dialog, and
     * showGiftBroadcast dismisses it once the join succeeds.
     */
    private void showPwdDialog(String channelId) {
        pwdDialog = new PwdDialog(this, channelId, 1);
        pwdDialog.setListener(new PwdDialog.SelectDialogListener() {
            @Override
            public void leftClick() {
                pwdDialog = null;
                finishActivity();
            }

            @Override
            public void rightClick(String pwd) {
                ((LiveStreamPresenter) presenter).joinLiveByCode(channelId, pwd);
            }


            @Override
            public void setPwd(String pwd) {
            }
        });
        pwdDialog.showDialog();
    }

    /**
     * Plays the entrance banner and marks the entry played, so a second load callback does not
     * replay it.
     */
    private void playJoinAnim(JoinAnimEntity item) {
        joinRootLayout1.loadGift(item);
        item.is_play = true;
    }

    /**
     * Pushes the new gold balance into whichever gift dialogs are open.
     */
    private void updateGold(GiftDetailEntity giftDetailEntity) {
        if (giftDialog != null)
            giftDialog.updateDamion(giftDetailEntity.gold);
        if (giftListDialog != null) {
            giftListDialog.updateDamion(giftDetailEntity.gold);
        }
    }

    /**
     * Searches all seats in roomInfo.slots for the contact's guid; null when not seated.
     */
    private SlotEntity findSlotByGuid(ContactEntity selectedAudience) {
        for (SlotEntity slot : roomInfo.slots) {
            if (slot.user != null && slot.user.guid.equals(selectedAudience.guid)) {
                return slot;
            }
        }
        return null;
    }

    private void onJoinAnimLoaded(WeakReference activityWeakReference, JoinAnimEntity giftInfo, LottieComposition composition) {
        Activity activity = (Activity) activityWeakReference.get();
        if (activity != null && !activity.isFinishing()) {
            if (!giftInfo.is_play) {
                activity.runOnUiThread(() -> playJoinAnim(giftInfo));
            }
        }
    }

    private static void onJoinJsonError(Throwable throwable) {
        LogUtils.e("downloadJoinJson", "Error downloading JSON: ", throwable);
    }


    /**
     * Sends from the profile gift dialog to exactly one receiver, the tapped contact, after the
     * same interactive-gift seat rule; no icon list is passed.
     */
    private void sendGiftToUser(ContactEntity selectedAudience, GiftDetailEntity giftEntity, String giftImg,
                                List guids, List mIcons) {
        if (giftEntity != null && !TextUtils.isEmpty(giftEntity.category) && giftEntity.category.equals("3") &&
                !TextUtils.isEmpty(giftEntity.gift_scene) && giftEntity.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
            ToastUtils.showLong("Please join the slot first to send interactive gifts.");
            return;
        }
        List guids_all = new ArrayList<>();
        guids_all.add(selectedAudience.guid);
        long gift_time = DateUtils.getCurrentTimeSeconds();
        ((LiveStreamPresenter) presenter).sendGift(MineAudioActivity.this, roomInfo.channel_id, giftEntity, giftImg,
                guids_all, null, gift_time);
    }

    /**
     * 播放礼物动画
     *
     * @param guidSum 礼物数量
     * @param icons   收礼用户
     */
    private void showGiftAnimations(int guidSum, List icons, String gift_type_sd) {
        if (roomInfo != null && roomInfo.room_mode.equals("normal")) {
            raffleHistory.clear();
            for (UserEntity userEntity : (List<UserEntity>) icons) {
                String guid = userEntity.guid;
                raffleHistory.add(new SendGiftEntity(guid,
                        String.valueOf(findSlotIndexByGuid(guid) + 1)));
            }
            if (gift_lay != null) {
                gift_lay.showGiftAnim(guidSum, raffleHistory, gift_type_sd);
            }
        }
    }

    /**
     * In normal mode, reads the seat centres and bottoms again 200 ms later through the seat
     * layout's own queue, updating gift_lay and bottomLocations.
     */
    private void scheduleSlotRefresh() {
        if (liveSlotLayout != null && roomInfo != null) {
            if (roomInfo.room_mode.equals("normal") && gift_lay != null) {
                liveSlotLayout.postDelayed(this::updateLocations, 200L);
            }
        }
    }

    /**
     * 显示游戏约束浮层
     **/
    private void showGameReminder(int reminderType, String contentTitle) {
        // Types above 8 are ignored. -100 is the leave-game prompt from clearSeatStatus with a
        // Quit button; other types fill game_reminder_one with contentTitle. The choice goes to
        // onGameSelected with the same type.
        if (reminderType > 8) {
            return;
        }
        RoomGameReminderDialog gameDialog = new RoomGameReminderDialog(roomInfo.channel_id, roomInfo.game_id, reminderType,
                sudGameViewModel.game_code);
        gameDialog.showNow(getSupportFragmentManager(), "reminder");
        // The texts are set after showNow, which has already attached the dialog.
        gameDialog.setTopTitle("Reminder");

        if (reminderType == -100) {
            gameDialog.setCenterContent(getString(R.string.leave_room_game));
            gameDialog.setRightBtn("Quit");
        } else {
            gameDialog.setCenterContent(String.format(getString(R.string.game_reminder_one), contentTitle));
        }
        gameDialog.setListener(selected -> onGameSelected(reminderType, selected));
    }

    /**
     * 显示PK最终结果
     *
     * @param pkResult 最终结果
     */
    private void showPkResult(PkInfoEntity pkResult) {
        // Replaces any open result dialog with one for this PK.
        if (isFinishing()) {
            return;
        }
        if (pkResult != null) {
            if (pkResultDialog != null) {
                pkResultDialog.dismiss();
                pkResultDialog = null;
            }
            pkResultDialog = new PkResultDialog(this, pkResult);
            if (!isFinishing()) {
                pkResultDialog.showDialog();
            }
        }
    }

    private void startPk(PkInfoEntity pkEntity, int entry_type) {
        // The seconds left are end_at minus now; 0 or less means the PK has ended and nothing is
        // shown, so 90 s ahead starts a 90-second countdown. entry_type 1, a live START_PK, also
        // plays the vs animation; 2, a PK restored from room data, does not.
        if (!isFinishing() && pkEntity != null) {
            long end = pkEntity.end_at - DateUtils.getCurrentTimeSeconds();
            if (end <= 0) {
                return;
            }
            isPkRunning = true;
            if (pkDragView != null) {
                if (entry_type == 1) {
                    playPkSvga();
                }
                pkDragView.setVisibility(View.VISIBLE);
                pkDragView.initUi();
                pkDragView.updateProgress(pkEntity.left_side, pkEntity.right_side);
                startPkCountDown(pkEntity);
            }
            if (liveSlotLayout != null) {
                liveSlotLayout.showPkBg(true);
                liveSlotLayout.updateFireTag(null, true, true);
            }
        }
    }

    /**
     * Shares the room: facebookstories fetches the cover and shares it as a story, facebook shares
     * the short link in a dialog, facebookmessenger sends the link, and IM builds a timeline card;
     * guests are sent to login instead of the IM share.
     */
    private void shareMoment(MomentDetailEntity momentEntity, String type, MomentDetailEntity share_moment, int live_id) {
        if (branchDialog != null) {
            branchDialog.dismiss();
        }
        BranchUniversalObject universalObject = BranchLinkUtils.momentUniversalObject(share_moment);
        LinkProperties linkProperties = BranchLinkUtils.audioLiveLink(share_moment);

        switch (type) {
            case "facebookstories":
                universalObject.generateShortUrl(this, linkProperties, (url, error) -> loadCoverImage(momentEntity, url, error));
                break;
            case "facebook":
                //分享直播间
                if (fbShareDialog == null) {
                    fbShareDialog = new ShareDialog(MineAudioActivity.this);
                }
                universalObject.generateShortUrl(this, linkProperties, (url, error) -> shareLink(url, error));
                break;
            case "IM":
                if (userInfo.is_guest == 1) {
                    IntentRouter.openLogin(this);
                    return;
                }
                if (shareDialog == null) {
                    shareDialog = new ShareTimeLineDialog(MineAudioActivity.this);
                }
                TimeLineMessageEntity messageEntity = new TimeLineMessageEntity();
                messageEntity.title = roomInfo.title;
                messageEntity.type = 1;
                messageEntity.live_type = 16;
                List<AudienceEntity> audienceEntities = roomInfo.audience;
                if (audienceEntities != null) {
                    // The card carries at most four audience members: six present give the first
                    // four, three give all three. subList is a view of the audience list, not a
                    // copy.
                    if (audienceEntities.size() > 4) {
                        messageEntity.users = roomInfo.audience.subList(0, 4);
                    } else {
                        messageEntity.users = roomInfo.audience;
                    }
                }
                messageEntity.create_time = String.valueOf(roomInfo.live_start_time);
                messageEntity.chat_id = String.valueOf(roomInfo.chatroom_id);
                messageEntity.guid = roomInfo.user_id;
                messageEntity.avatar = roomInfo.user_info.avatar_small;
                messageEntity.image = roomInfo.cover_image;
                messageEntity.feed_id = roomInfo.channel_id;

                shareDialog.initData(MineAudioActivity.this, 0, messageEntity);
                shareDialog.showDialog();
                break;
            case "facebookmessenger":
                universalObject.generateShortUrl(MineAudioActivity.this, linkProperties, (url, error) -> shareToMessenger(url, error));
                break;
        }
    }

    /**
     * Returns the 0-based seat index of the seat whose user has the RTC uid, or -1; seats without
     * a user guid or seat number are skipped.
     */
    private int findSlotIndexByUid(List slots, int uid) {
        if (slots == null) {
            return -1;
        }
        for (SlotEntity slotEntity : (List<SlotEntity>) slots) {
            if (slotEntity == null) {
                continue;
            }
            SlotUserEntity slotUserEntity = slotEntity.user;
            if (slotUserEntity != null && slotUserEntity.guid != null) {
                if (slotUserEntity.uid != uid || TextUtils.isEmpty(slotEntity.slot_number)) {
                    continue;
                }
                return Integer.parseInt(slotEntity.slot_number) - 1;
            }
        }
        return -1;
    }

    /**
     * 按guid查找当前麦位序号，找不到返回-1
     */
    private int findSlotIndexByGuid(String guid) {
        SlotsDetailEntity slotsDetail = agoraManager.slotsDetail;
        if (slotsDetail != null) {
            List<SlotEntity> slots = slotsDetail.slots;
            if (slots != null) {
                for (SlotEntity slotEntity : slots) {
                    SlotUserEntity slotUserEntity = slotEntity.user;
                    if (slotUserEntity != null && slotUserEntity.guid != null && slotUserEntity.guid.equals(guid)
                            && !TextUtils.isEmpty(slotEntity.slot_number)) {
                        // slot_number is 1-based, so seat "1" gives index 0.
                        return Integer.parseInt(slotEntity.slot_number) - 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 1 moves the room to the floating window, which needs overlay permission and the running
     * voice service; 2 closes the room.
     */
    private void handleLiveAction(int selected) {
        if (selected == 1) {
            if (checkOverlayPermission(true)) {
                if (AgoraManagerService.isWorking) {
                    smallWindowClick();
                } else {
                    ToastUtils.showShort("Loading service, please wait...");
                }
            }
        } else if (selected == 2) {
            closeLiveClick();
        }
    }

    /**
     * 底部功能菜单点击
     *
     * @param type 菜单类型
     */
    private void onMsgFooterClick(int type) {
        // Dispatches a fun-center item code. 30 opens the raffle through an EventMessage, 19 and
        // 20 open game screens, and the switch handles the rest; unknown codes do nothing.
        BroadCastJoinEntity room = roomInfo;
        if (room == null) {
            return;
        }
        if (type == 1) {
            int my_role = room.my_role;
            // Photos are allowed for roles 1 and 3 or vip_level 6 and above; the rule is checked
            // again after picking, since the role can change while the picker is open.
            if (my_role != 1 && my_role != 3 && room.vip_level < 6) {
                ToastUtils.showShort("Sorry, only Admins can send photos.");
            } else {
                MediaPicker.INSTANCE.pickImages(this, 1, new MediaSelectCallback() {
                    @Override
                    public void onResult(ArrayList list) {
                        if (list != null && CollectionUtils.isNotEmpty(list)) {
                            List paths = new ArrayList<>();
                            boolean isAndroidQ = VersionUtils.isAndroidQ();
                            LocalMedia media = (LocalMedia) list.get(0);
                            // On Android Q and later the sandbox copy path is sent, before that
                            // the real path.
                            paths.add(isAndroidQ ? media.getSandboxPath() : media.getRealPath());
                            if (roomInfo != null && (isManager() || roomInfo.vip_level >= 6)) {
                                ((LiveStreamPresenter) presenter).sendBarragePicture(MineAudioActivity.this, paths, roomInfo.channel_id);
                            } else {
                                ToastUtils.showShort("Sorry, only Admins can send photos.");
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } else if (type == 30) {
            EventBus.getDefault().post(new EventMessage("raffle"));
        } else if (type == 19) {
            openActivity(Lucky7MainActivity.class);
        } else if (type == 20) {
            openActivity(SmashEggsActivity.class);
        } else {
            switch (type) {
                case 3: {
                    if (room == null) {
                        return;
                    }
                    // At most one lucky number per 5 seconds, compared in whole seconds, so
                    // exactly 5 s later is still refused.
                    if (lastLuckyNumberTime != 0L && DateUtils.getCurrentTimeSeconds() - lastLuckyNumberTime <= 5L) {
                        ToastUtils.showShort("Lucky Number can not be sent in 5s.");
                        break;
                    }
                    // nextInt(99) gives 0 to 98, % 99 leaves that unchanged and + 1 gives 1 to 99,
                    // so 41 becomes "42". It is sent as type 1003 with this user's labels and
                    // shown locally.
                    String luckyNumber = String.valueOf(new Random().nextInt(99) % 99 + 1);
                    JsonObject sendMsg = MessageUtils.getSendMsg(this, luckyNumber, 1003, roomInfo.vip_show_level,
                            roomInfo.guild_name, roomInfo.chatbox_name);
                    if (sendMsg != null) {
                        agoraManager.sendText(sendMsg);
                        handleChatJson(sendMsg.toString());
                    }
                    lastLuckyNumberTime = DateUtils.getCurrentTimeSeconds();
                    break;
                }
                case 4:
                    onEmjioClick();
                    break;
                case 5:
                    showStartWheelDialog(1);
                    break;
                case 6:
                    if (room != null && !isFinishing()) {
                        new TreasureBottomDialog(this, roomInfo.channel_id).showDialog();
                    }
                    break;
                case 7:
                case 9:
                    openWebGame("color");
                    break;
                case 8:
                    if (emojiMallDialog != null) {
                        emojiMallDialog.dismissDialog();
                        emojiMallDialog = null;
                    }
                    if (emojiDialog != null) {
                        emojiDialog.dismissDialog();
                        emojiDialog = null;
                    }
                    emojiMallDialog = new EmojiMallBannerBottomDialog(this, roomInfo);
                    // A mall emoji choice is sent by sendEmojiMessage(EmjioEntity) as type 302.
                    emojiMallDialog.setListener(this::sendEmojiMessage);
                    emojiMallDialog.showDialog();
                    break;
                case 10:
                    showStartWheelDialog(2);
                    break;
                case 11:
                    // The VIP broadcast dialog opens at most once every 2000 ms; a faster tap only
                    // shows a toast.
                    if (DateUtils.getCurrentTimeMillis() - lastBroadCastTime > 2000L) {
                        lastBroadCastTime = DateUtils.getCurrentTimeMillis();
                        new VipBroadCastDialog(this, roomInfo).showDialog();
                        break;
                    }
                    ToastUtils.showShort("Send BroadCast can not be sent in 2s.");
                    break;
                case 12:
                    // Asks before flipping the room's entrance switch through
                    // toggleEntranceSwitch.
                    new LiveCastSelectDialog(this).setContentTitle("Are you sure?")
                            .setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    toggleEntranceSwitch();
                                }
                            }).show();
                    break;
                case 13:
                    loadGameList();
                    break;
                case 14:
                    openWebGame("fruits");
                    break;
                case 15:
                    openActivity(RoomEventActivity.class);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Closes the wheel result dialog and the result view inside the wheel dialog; runs after the
     * delay from LotteryResultEvent.
     */
    private void dismissLuckyWheelResult() {
        if (luckyWheelResultDialog != null) {
            luckyWheelResultDialog.dismiss();
            luckyWheelResultDialog = null;
            if (luckyWheelDialog != null) {
                luckyWheelDialog.closeResult();
            }
        }
    }


    /**
     * Three seconds after taking a game seat, applies the game's own microphone state to the local
     * stream and icon; nothing happens unless the game manages turns and a round is in progress.
     */
    private void syncMicrophoneState() {
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) ||
                !sudGameViewModel.is_gaming) {
            return;
        }
        agoraManager.muteLocalAudioStream(!((SudMGPMGState.MGCommonSelfMicrophone) sudGameViewModel.selfIsOpenMic.getValue()).isOn);
        setMicIcon(!((SudMGPMGState.MGCommonSelfMicrophone) sudGameViewModel.selfIsOpenMic.getValue()).isOn);

    }

    /**
     * Destroys the game view model before finishing; exitRoom schedules it 500 ms after exitGame
     * so the exit is sent first.
     */
    private void releaseGameAndFinish() {
        if (sudGameViewModel != null) {
            sudGameViewModel.onDestroy();
        }
        finishActivity();
    }

    private List userInfos;
    private List slotInfos;

    private AudienceAdapter audienceAdapter;
    private long lastMessageTimestamp = 0L;
    private boolean joinedTheChannel;
    private int lastMsgNum;
    /**
     * Set from the last scroll direction in initChatList: true after a scroll with dy of 0 or
     * more, false after an upward one. New messages auto-scroll only while it is true, and it
     * starts false.
     */
    private boolean audioPlaying;
    private List receiveList;
    private CountDownTimer roomCountDownTimer;

    private Handler tickHandler;
    private Runnable tickRunnable;

    /**
     * 发送表情消息
     */
    private void sendEmojiMessage(EmjioEntity emoji) {
        // Sends an emoji as message type 302 with this user's VIP level, guild and chatbox labels,
        // then shows it locally through handleChatJson.
        JsonObject sendMsg = MessageUtils.getSendMsg(this, emoji.id, 302, roomInfo.vip_show_level, roomInfo.guild_name, roomInfo.chatbox_name);
        if (null != sendMsg) {
            // 发送消息
            agoraManager.sendEmjioText(sendMsg);
            // 本地显示表情消息
            handleChatJson(sendMsg.toString());
        }
    }

    /**
     * 添加聊天消息到适配器，并按需滚动到底部
     */
    private void appendChatMessage(ChatTxtEntity chatTxt) {
        // Messages whose content is "bottle" are never listed.
        if (null == chatAdapter || null == chatRv || isFinishing()
                || chatTxt.content.equals("bottle")) {
            return;
        }

        chatAdapter.add(chatTxt);
        // Auto-scrolls only when the last scroll was not upward, so a user reading older lines is
        // not pulled to the bottom.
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
            // onCommondIMEvent only passes the six names above, so this exception is not reached
            // from there.
            default: throw new IllegalArgumentException("Invalid event type: " + type);
        }
    }

    /**
     * Rates a raffle prize: sort_type 0 with sort 7 or 8 gives 1, sort_type 1 with sort 4 to 8
     * gives 2, sort_type 2 gives 3, and everything else, including a null prize, gives -1.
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
        // -100 exits the game and clears the chosen seat and is_buy; any other value joins the
        // game with that value as seat.
        if (null == sudGameViewModel || isFinishing()) {
            return;
        }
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
        // Any previous bag dialog is dismissed first. The right button grabs the bag when is_grab
        // is 0, otherwise opens the bag's history.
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

    /**
     * Requests the bag. onSuccess leaves the loading indicator up; the RED_BAG_START RTM branch
     * hides it and opens the bag screen.
     */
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
        // Skips the gift while another full-screen gift is playing. The mp4 is stored as
        // giftDir/<gift_id>.mp4, checked against file_type_md5 and played; a missing file is
        // downloaded first, and a failed download is only logged.
        if (null == giftDetail || isFinishing() || vapAnim.isRunning() || svgaImageView.isAnimating()) {
            return;
        }
        if (FileUtils.isFileExists(BitmapFileUtils.getGiftDir() + "/" + giftDetail.gift_id + ".mp4")) {
            File vapFile = FileUtils.getFileByPath(BitmapFileUtils.getGiftDir() + "/" + giftDetail.gift_id + ".mp4");
            verifyAndPlayAnim(vapFile, giftDetail.file_type_md5, vapAnim);
        } else {
            FileDownloader.getInstance().setUrl(giftDetail.json_url, null)
                    .setDirectory(BitmapFileUtils.getGiftDir())
                    .setFileName(giftDetail.gift_id + ".mp4")
                    .setCallback(new FileDownloader.DownloadCallback() {
                @Override
                public void success(File file) {
                    if (!isFinishing() && null != file && null != vapAnim) {
                        verifyAndPlayAnim(file, giftDetail.file_type_md5, vapAnim);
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
        // Works only in the foreground. It finds the sender's seat, stores the emoji content (and
        // value when given) on that seat's user and redraws just that seat.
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
                    if (slotEntity.user.guid.equals(chatTxt.guid)) {
                        //更新麦位上的表情
                        slotEntity.user.emjioId = chatTxt.content;
                        if (null != chatTxt.value) {
                            slotEntity.user.value = chatTxt.value;
                        }
                        liveSlotLayout.updateEmoji(roomInfo.room_mode, i, slotEntity);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Feeds seat centres to the gift overlay and stores seat bottoms; marks firstLoad so onResume
     * refreshes them later.
     */
    private void updateLocations() {
        gift_lay.setLocationEntity(liveSlotLayout.getCenterLocation());
        bottomLocations = liveSlotLayout.getBottomLocation();
        firstLoad = true;
    }

    // 转盘弹窗：2 为宝石转盘，其余为普通转盘
    private void showLuckyWheel(int isLuckyWheel) {
        // Opens the wheel dialog, the gem wheel for type 2 and the lucky wheel for any other
        // value, only when none is open. A close carrying this user's guid stops the round through
        // stopWheel; any other close, or minimise, only hides the dialog. Joining and spinning go
        // to requestJoinWheel and startWheelSpin.
        if (null == roomInfo) {
            return;
        }
        if (null == luckyWheelDialog) {
            luckyWheelDialog = new LuckyWheelDialog(this, roomInfo, isLuckyWheel);
            luckyWheelDialog.setListener(new LuckyWheelDialog.ItemListener() {

                @Override
                public void clickClose(String otherGuid, int isLuckyWheel) {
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
                    requestJoinWheel(isLuckyWheel);
                }

                @Override
                public void startLuckYWheel(int isLuckyWheel) {
                    startWheelSpin(isLuckyWheel);
                }
            });
            // 设置倒计时结束时间
            if (isLuckyWheel == 2) {
                if (roomInfo.gem_wheel_info != null && roomInfo.gem_wheel_info.end_time > 0) {
                    startWheelCountdown(roomInfo.gem_wheel_info.end_time);
                }
            } else if (roomInfo.wheel_info != null && roomInfo.wheel_info.end_time > 0) {
                startWheelCountdown(roomInfo.wheel_info.end_time);
            }
            luckyWheelDialog.showDialog();
        }
    }

    /**
     * Removes the contact from its seat when seated, then posts LiveFollowEvent 3, which blocks or
     * unblocks the contact through assignModerator. fetchSlotInfo with seat number and uid is the
     * call used here to take another user off a seat.
     */
    private void kickGuest(ContactEntity contactEntity) {
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(contactEntity.guid)) {
                ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                break;
            }
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(3, contactEntity));
    }

    /**
     * 更新 PK 进度条
     */
    private void updatePkProgress(PkInfoEntity pkInfoEntity) {
        // The bar updates only while visible; in normal mode the seat fire tags follow
        // slot_user_receive.
        if (!isFinishing() && null != pkDragView && pkDragView.getVisibility() == View.VISIBLE) {
            pkDragView.updateProgress(pkInfoEntity.left_side, pkInfoEntity.right_side);
        }

        if (!isFinishing() && null != liveSlotLayout && roomInfo.room_mode.equals("normal")) {
            List<String> isOnFire = pkInfoEntity.slot_user_receive;
            liveSlotLayout.updateFireTag(isOnFire, true, false);
        }
    }

    // 弹出开启转盘对话框
    private void showStartWheelDialog(int wheelType) {
        // Asks for the price and whether the creator joins, then startWheel with the same type.
        if (null == roomInfo || isFinishing()) {
            return;
        }
        new StartWheelDialog(this, wheelType, roomInfo.channel_id)
                .setListener((price, isJoin) -> onStartWheelChosen(wheelType, price, isJoin))
                .showDialog();
    }

    // 先把第一个用户从麦位上移下，再处理第二个用户
    private void kickAndInvite(ContactEntity kickedEntity, ContactEntity invitedEntity) {
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(kickedEntity.guid)) {
                ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                break;
            }
        }
        // The second contact is then invited to a seat by an RTM action.
        agoraManager.sendInviteGuestAction(invitedEntity.guid, channelId);
    }

    /**
     * 开始 PK 倒计时
     */
    private void startPkCountDown(PkInfoEntity pkInfoEntity) {
        // Counts down to end_at: with end_at 90 s ahead the timer runs 90 * 1000 ms and ticks each
        // second, writing the formatted time into the bar. A running timer is kept; END_PK cancels
        // and clears it so the next PK gets a new one.
        long endAt = pkInfoEntity.end_at;
        int disTime = (int) (endAt - DateUtils.getCurrentTimeSeconds());
        if (null == pkCountDownTimer) {
            pkCountDownTimer = new CountDownTimer(disTime * 1000, 1000) {
                @Override public void onTick(long millisUntilFinished) {
                    if (isFinishing() || null == pkDragView) {
                        return;
                    }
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
    private void toggleRemoteMute(ContactEntity contactEntity, ContactEntity currentContact) {
        // Flips this user's local mute of a seated contact and logs it. A muted user's seat joins
        // slotList, unless already there, and an unmuted one leaves it, so the mute survives later
        // snapshots. The snapshot's seats are then pointed at roomInfo.slots and updateSlotsDetail
        // reapplies mute and layout.
        for (SlotEntity slot : roomInfo.slots) {
            if (null != slot.user && slot.user.guid.equals(currentContact.guid)) {
                slot.user.mute_status = !slot.user.mute_status;
                agoraManager.muteRemoteAudioStream(slot.user.mute_status, slot.user.uid);
                BillingLogUtils.logMuteAction(this, "muteRemoteAudioStream", String.valueOf(slot.user.uid), slot.user.mute_status, channelId, "self-to-remote");

                if (slot.user.mute_status) {
                    if (null == findSlotByGuid(currentContact.guid)) {
                        slotList.add(slot);
                    }
                } else {
                    SlotEntity entity = findSlotByGuid(currentContact.guid);
                    if (entity != null) {
                        slotList.remove(entity);
                    }
                }
                break;
            }
        }

        if (!isFinishing() && null != agoraManager && null != agoraManager.slotsDetail) {
            SlotsDetailEntity agoraSlotsDetail = agoraManager.slotsDetail;
            agoraSlotsDetail.slots = roomInfo.slots;

            if (null != liveSlotLayout) {
                updateSlotsDetail(agoraSlotsDetail);
            }
        }
    }

    // 结束 PK
    private void endPk(PkInfoEntity pkInfoEntity) {
        // Hides the PK bar and seat fire tags, then shows the final result.
        if (null != pkDragView && !isFinishing()) {
            pkDragView.setVisibility(View.GONE);
            pkDragView.updateTime(("00:00"));
        }
        if (null != liveSlotLayout && !isFinishing()) {
            liveSlotLayout.showPkBg(false);
            liveSlotLayout.hideFireTag(false);
        }
        //显示 PK 结果
        showPkResult(pkInfoEntity);
    }

    /**
     * Decodes the bundled vs.svga and shows it from frame 0; the view hides itself when playback
     * finishes.
     */
    private void playPkSvga() {
        svga_pk.setVisibility(View.VISIBLE);
        animator.decodeFromAssets("vs.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (null != videoItem && null != svga_pk) {
                    svga_pk.setVideoItem(videoItem);
                    svga_pk.stepToFrame(0, true);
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
            public void onStep(final int i, final double v) {
            }

            @Override
            public void onFinished() {
                svga_pk.setVisibility(View.GONE);
            }

            @Override
            public void onRepeat() {
            }
        });
    }

    /**
     * A wheel spin started. The join countdown is cancelled, the wheel is marked closed for
     * joining (status 0) and its info stored. An open dialog spins at once; otherwise, when this
     * user is among the players, the dialog is opened and spun 500 ms later so it is on screen
     * first.
     */
    private void handleWheelUpdate(String wheelInfoJson, int wheelType) {
        if (null != wheelTimer && !isFinishing()) {
            wheelTimer.cancel();
            wheelTimer = null;
        }
        final WheelEntity wheelInfo = gson.fromJson(wheelInfoJson, WheelEntity.class);
        if (null == wheelInfo || isFinishing()) {
            return;
        }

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
        // Only the owner or room type 1 may change roles. query_role 1 asks before sending status
        // "2"; query_role 4 sends "1" at once; other roles do nothing.
        if (!canInteract()) return;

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

    /**
     * With RTM logged in the channel is joined now. Otherwise the app is asked to log in unless a
     * login is under way, and the RtmLoginSuccessEvent that follows calls this again.
     */
    private void checkPublishPermission() {
        if (!isRoomDataReady()) {
            return;
        }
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

    /**
     * Handles EVENT bodies. BLOCKED, KICK and MUTE are logged and, when addressed to this user in
     * this channel, forwarded to the presenter. Types 7 and 8 act only when sent by the owner to
     * this user: 7 applies a host mute, 8 moves this user off the seat. INVITE_GUEST_SLOT prompts
     * to take a seat, KICK_SERVICE closes the room and SHOW_TIP shows its text.
     */
    private void handleRoomEvent(String topic, String message) {
        //处理房间所有事件
        ChatRoomEventEntity event = gson.fromJson(message, ChatRoomEventEntity.class);
        if (null == event) {
            return;
        }
        switch (event.type) {
            case AgoraManagerService.BLOCKED:
            case AgoraManagerService.KICK:
            case AgoraManagerService.MUTE:
                BillingLogUtils.logRoomEvent(message, channelId); // 上报日志
                if (!isFinishing() && !TextUtils.isEmpty(event.channel_id) && event.channel_id.equals(channelId)) {
                    if (userInfo.guid.equals(event.to)) {
                        long currentTime = System.currentTimeMillis();
                        // lastEventTime is set once in initData, so orders that arrive in the
                        // first 3000 ms after the room opens are dropped; repeats of one order are
                        // dropped by client_message_id in handleRtmMessage.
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
                    // getString throws when a key is missing; the JSONException is caught and the
                    // event dropped.
                    JSONObject json = new JSONObject(message);
                    String from = json.getString("from");
                    String to = json.getString("to");
                    int mute = json.getInt("mute");
                    // 没有 video 字段时视为 false
                    boolean video = json.has("video") && json.getInt("video") == 1;

                    if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                        break;
                    }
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
                    if (from.equals(roomInfo.user_id) && to.equals(UserPrefs.getUserInfo(this).guid)) {
                        leaveSlot(from);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case AgoraManagerService.INVITE_GUEST_SLOT: // 麦位管理员邀请
                if (isFinishing()) return;
                // No invite prompt for whoever holds seat index 0.
                if (agoraManager.slotsDetail != null
                        && !agoraManager.slotsDetail.slots.isEmpty()
                        && agoraManager.slotsDetail.slots.get(0).user != null
                        && userInfo.guid.equals(agoraManager.slotsDetail.slots.get(0).user.guid)) {
                    return;
                }

                // The invite dialog is built once and shown again for later invites; accepting
                // requests seat 0.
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
            case AgoraManagerService.KICK_SERVICE:
                closeLiveClick();
                break;
            case AgoraManagerService.SHOW_TIP:
                ToastUtils.showShort(event.content);
                break;
        }
    }

    private void onAudienceClick(int position) {
        // Opens the tapped audience member's profile by the same path as a chat name tap (code 5).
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
        // Each tick posts the next one a second later, so the loop runs until countdownHandler is
        // null or the runnable is removed.
        if (null != countdownHandler) {
            countdownHandler.postDelayed(countdownTask, 1000L);
        }
    }
    /**
     * Count of join messages sent; onConnected sends only while it is 0.
     */
    private int joinMsgSentCount = 0;
    private boolean roomReady;

    // Dispatches an RTM room message by its op code
    private void handleRtmMessage(String channel, String text){
        // The body is re-serialized with gson so each branch parses it into its own entity type.
        // For emoji, text and join ops, messages with ver 200 are dropped unless they name this
        // channel; older versions are taken without that check.
        Log.i("phtt_rtm", "===text=" + text);
        ChatRoomMsgEntity msgEntity = gson.fromJson(text, ChatRoomMsgEntity.class);
        if (msgEntity != null) {
            if (!isFinishing()){
                String bodyJson = gson.toJson(msgEntity.body);
                switch (msgEntity.op) {
                    case AgoraManagerService.EVENT:
                        String client_message_id = msgEntity.client_message_id;
                        // Repeats of the same client_message_id are skipped; a null id is not
                        // checked but is still stored.
                        if (client_message_id != null && audienceList.contains(msgEntity.client_message_id)) {
                            break;
                        }
                        audienceList.add(msgEntity.client_message_id);
                        handleRoomEvent(channel, bodyJson);
                        break;
                    case AgoraManagerService.EMJIO_MSG:
                    {
                        if (msgEntity.ver == 200) {
                            if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                                break;
                        }
                        ChatTxtEntity slotEntity = new Gson().fromJson(bodyJson, ChatTxtEntity.class);
                        if (slotEntity != null && !isFinishing()){
                            // Emoji updates the sender's seat; no chat line is added for "bottle".
                            updateSlotEmoji(slotEntity);
                            if (!slotEntity.content.equals("bottle"))
                                handleChatJson(bodyJson);
                        }
                        break;
                    }
                    case AgoraManagerService.TXT_MSG:
                    case AgoraManagerService.JOIN:
                        if (!isFinishing() && msgEntity.ver == 200) {
                            if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                                break;
                        }
                        handleChatJson(bodyJson);
                        break;
                    case AgoraManagerService.SPIN_WHEEL_CREATE:
                    case AgoraManagerService.SPIN_WHEEL_GEM_CREATE:
                        // The create, start and close ops each map to type 1 for the lucky wheel
                        // and 2 for the gem wheel.
                        onWheelUpdate(bodyJson, msgEntity.op == AgoraManagerService.SPIN_WHEEL_CREATE ? 1 : 2);
                        break;
                    case AgoraManagerService.SPIN_WHEEL_START:
                    case AgoraManagerService.SPIN_WHEEL_GEM_START:
                        handleWheelUpdate(bodyJson, msgEntity.op == AgoraManagerService.SPIN_WHEEL_START ? 1 : 2);
                        break;
                    case AgoraManagerService.SPIN_WHEEL_CLOSE:
                    case AgoraManagerService.SPIN_WHEEL_GEM_CLOSE:
                        handleWheelResult(bodyJson, msgEntity.op == AgoraManagerService.SPIN_WHEEL_CLOSE ? 1 : 2);
                        break;
                    case AgoraManagerService.MY_ROOM_CHANGE:
                        // Room setting changes for this channel only; entity.type names the field
                        // and content holds its new value.
                        if (!TextUtils.isEmpty(msgEntity.channel) && channelId.equals(msgEntity.channel)) {
                            MyRoomChangeEntity entity = gson.fromJson(bodyJson, MyRoomChangeEntity.class);
                            if (entity != null) {
                                int temInt;
                                String temStr;
                                switch (entity.type) {
                                    case "room_mode":
                                        if (roomInfo != null) {
                                            // A mode change closes the gift sheet, hides the old
                                            // mode's seats and, when given, loads the new
                                            // background.
                                            if (giftListDialog != null) {
                                                gift_lay.clearLine();
                                                giftListDialog.dismissAllowingStateLoss();
                                                giftListDialog = null;
                                            }
                                            if (!roomInfo.room_mode.equals(entity.content)){
                                                if (liveSlotLayout != null)
                                                    liveSlotLayout.hiddenSlotMode(roomInfo.room_mode);
                                                roomInfo.room_mode = entity.content;
                                                if (entity.bg != null){
                                                    roomInfo.bg = entity.bg;
                                                    Glide.with(MineAudioActivity.this).load(roomInfo.bg).into(bgActivity);
                                                }
                                            }

                                            // The seat index is read before the seats are
                                            // replaced, so it reflects the old layout. The new
                                            // snapshot's version is one above the stored one; a
                                            // seated user goes through showGiftSlotDetail, which
                                            // leaves the seat audio, and others only redraw.
                                            int slotIndex = findMySlotIndex();
                                            SlotsDetailEntity slotsDetailEntity = new SlotsDetailEntity();
                                            slotsDetailEntity.version = agoraManager.slotsDetail.version + 1;
                                            roomInfo.slots = entity.slots;
                                            slotsDetailEntity.slots = roomInfo.slots;
                                            agoraManager.slotsDetail = slotsDetailEntity;
                                            if (slotIndex != -1) {
                                                showGiftSlotDetail(slotsDetailEntity, roomInfo.channel_id, false);
                                            } else {
                                                updateSlotsDetail(slotsDetailEntity);
                                            }
                                            // Leaving game mode restores chat and side panel, sets
                                            // gameId 0, destroys a running game model and
                                            // refreshes seat positions; the break ends the type
                                            // switch.
                                            if (!roomInfo.room_mode.equals("sudGame")){
                                                amountView.setVisibility(View.GONE);
                                                chatRv.setVisibility(View.VISIBLE);

                                                gameDanmu.setVisibility(View.GONE);
                                                rightView.setVisibility(View.VISIBLE);
                                                gameId = 0;
                                                if (chatLocked){
                                                    if (sudGameViewModel != null && sudGameViewModel.isRunning()){
                                                        sudGameViewModel.onDestroy();
                                                        sudGameViewModel = null;
                                                        chatLocked = false;
                                                    }
                                                }

                                                if (chatRv != null && !isFinishing()){
                                                    chatRv.post(()-> scrollChatToBottom());
                                                }
                                                liveSlotLayout.post(this::scheduleSlotRefresh);
                                                break;
                                            }
                                            // Entering game mode resets is_buy and the chosen
                                            // seat, then builds or switches the game.
                                            roomInfo.game_id = entity.game_id;
                                            roomInfo.is_buy = 0;
                                            gameIndex = -1;
                                            initSudGame();
                                        }
                                        break;
                                    case "room_level":
                                        if (marqueeView != null)
                                            marqueeView.setText(entity.content);
                                        break;
                                    case "is_have_family":
                                        roomInfo.is_have_family = entity.content;
                                        break;
                                    case "title":
                                        temStr = roomInfo.title = entity.content;
                                        roomName.setText(temStr);
                                        break;
                                    case "description":
                                        roomInfo.description = entity.content;
                                        break;
                                    case "golds":
                                        temStr = roomInfo.golds = entity.content;
                                        // golds arrives as a number string; "12500" is parsed to
                                        // 12500.0 before compact formatting.
                                        tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(temStr).floatValue()));
                                        break;
                                    case "theme_id":
                                        roomInfo.bg = entity.content;
                                        ((RequestBuilder) Glide.with(this).load(roomInfo.bg).override(400)).into(bgActivity);
                                        break;
                                    case "cover_image":
                                        temStr = roomInfo.cover_image = entity.content;
                                        roomImg.setImageUri(temStr);
                                        break;
                                    case "welcome_msg":
                                        roomInfo.welcome_msg = entity.content;
                                        if (chatAdapter != null) {
                                            List datas = chatAdapter.getData();
                                            // Rewrites the welcome line (type 1002) in place and
                                            // redraws it.
                                            Iterator iterator = datas.iterator();
                                            while (iterator.hasNext()) {
                                                ChatTxtEntity chatEntity = (ChatTxtEntity)iterator.next();
                                                if (chatEntity.type == 1002) {
                                                    chatEntity.content = entity.content;
                                                    temInt = datas.indexOf(chatEntity);
                                                    if (temInt != -1)
                                                        chatAdapter.notifyItemChanged(temInt);
                                                }
                                            }
                                        }
                                        break;
                                    case "tags":
                                        roomInfo.tags = entity.content;
                                        break;
                                    case "entrance_switch_all":
                                        // Numeric settings go through Double, so "2" and "2.0"
                                        // both become 2.
                                        roomInfo.entrance_switch_all = Double.valueOf(entity.content).intValue();
                                        break;
                                    case "free_join":
                                        roomInfo.free_join = Double.valueOf(entity.content).intValue();
                                        break;
                                    case "slot_model":
                                        roomInfo.slot_model = Double.valueOf(entity.content).intValue();
                                        // A seat model change clears this user's pending
                                        // application.
                                        if (raisedHandDialog != null && isManager()) {
                                            raisedHandDialog.updateMode(roomInfo.slot_model);
                                        }
                                        roomInfo.is_apply_cohost = 0;
                                        updateHandIcon();
                                        break;
                                    case "password":
                                        // The password text is kept only in live_type 16 rooms for
                                        // roles other than 4.
                                        if (roomInfo.live_type == 16 && roomInfo.my_role != 4)
                                            roomInfo.pwd_text = entity.content;
                                        break;
                                    default:
                                        // Any type value not listed here is logged and ignored.
                                        LogUtils.e("Unexpected value: " + entity.type);
                                        break;
                                }
                            }
                        }
                        break;
                    case AgoraManagerService.MY_ROLE_CHANGE:
                        // A role change also clears the application state. A user who is no longer
                        // a manager (1 or 3) loses music: playback stops, the progress poll is
                        // removed and the music panel closed.
                        MyRoleChangeEntity roleChangeEntity = gson.fromJson(bodyJson, MyRoleChangeEntity.class);
                        if (roleChangeEntity != null) {
                            roomInfo.my_role = roleChangeEntity.my_role;
                            roomInfo.is_apply_cohost = 0;
                            updateHandIcon();
                            final int myRole = roomInfo.my_role;
                            if (myRole != 1 && myRole != 3) {
                                if (isMusicPlaying) {
                                    isMicOn = false;
                                    rightView.setVisibility(View.GONE);
                                    agoraManager.getEngine().stopAudioMixing();
                                    if (countdownHandler != null)
                                        countdownHandler.removeCallbacks(countdownTask);
                                }
                                if (musicPanelDialog != null) {
                                    musicPanelDialog.dismiss();
                                    musicPanelDialog = null;
                                }
                            }
                            refreshRoomUi();
                        }
                        break;
                    case AgoraManagerService.SLOT_EXIT:
                        // A user leaving a seat is unmuted locally, removed from slotList and
                        // unsubscribed from online status.
                        ExitSlotEntity exitSlotEntity = gson.fromJson(bodyJson, ExitSlotEntity.class);
                        if (exitSlotEntity != null) {
                            Iterator iterator = slotList.iterator();
                            while (iterator.hasNext()) {
                                SlotEntity slotEntity = (SlotEntity)iterator.next();
                                if (slotEntity != null && slotEntity.user != null && slotEntity.user.guid.equals(exitSlotEntity.user_id)) {
                                    slotEntity.user.mute_status = false;
                                    SlotUserEntity slotUserEntity = slotEntity.user;
                                    agoraManager.muteRemoteAudioStream(false, slotUserEntity.uid);
                                    BillingLogUtils.logAudioAction( MineAudioActivity.this, "muteRemoteAudioStream",
                                            String.valueOf(slotEntity.user.uid),
                                            false, channelId, "exit-slot");
                                }
                            }
                            removeExitedSlotUser(exitSlotEntity);
                            unsubscribePeerStatus(exitSlotEntity);
                        }
                        break;
                    case AgoraManagerService.LIVESTREM_CLOSE:
                        CloseLiveEntity closeLiveEntity = gson.fromJson(bodyJson, CloseLiveEntity.class);
                        // The room was closed: the text is shown when need_msg is set, then the
                        // screen exits.
                        if (closeLiveEntity != null && closeLiveEntity.need_msg) {
                            ToastUtils.showShort(closeLiveEntity.content);
                        }
                        exitRoom();
                        break;
                    case AgoraManagerService.SERVICE_DISCONNECTION:
                        // Acts only when the voice service, the floating window and its room all
                        // exist; the prompt targets this user and only one is shown at a time.
                        if (!AgoraManagerService.isWorking)
                            break;
                        if (FloatWindowManager.getFloatWindow() == null)
                            break;
                        if (AgoraManagerService.getAgoraService().getLiveEntity() == null)
                            break;
                        BodyEntity bodyEntity = gson.fromJson(bodyJson, BodyEntity.class);
                        if (bodyEntity != null && bodyEntity.user_id.equals(UserPrefs.getGuid( MineAudioActivity.this )) && selectDialog == null) {
                            selectDialog = new SelectDialog( MineAudioActivity.this ).setContentTitle(bodyEntity.msg).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                    selectDialog = null;
                                }

                                @Override
                                public void rightClick() {
                                    selectDialog = null;
                                    refreshChannelInfo(bodyEntity);
                                }
                            }).setSignalBtn().setCanceled(false);
                            selectDialog.showDialog();
                        }
                        break;
                    case AgoraManagerService.TICKETS_INFO:
                        if (isFinishing())
                            break;
                        // A ticket gift: the golds total comes from statistics, a chat line like
                        // "u1 sent Rose x3 to u2" is added, and a banner plays unless the app is
                        // in the background and the window hidden at once.
                        SendBagEntity sendBagEntity = gson.fromJson(bodyJson, SendBagEntity.class);
                        if (sendBagEntity != null) {
                            if (sendBagEntity.statistics != null && sendBagEntity.statistics.diamonds != null && sendBagEntity.statistics.golds != null){
                                // roomInfo.diamonds is written from the golds string, not the
                                // diamonds one; golds is parsed as a double and truncated.
                                roomInfo.diamonds = Double.valueOf(sendBagEntity.statistics.golds).intValue();
                                tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(sendBagEntity.statistics.golds).floatValue()));
                            }
                            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                            chatTxtEntity.type = 1001;
                            chatTxtEntity.username = sendBagEntity.receive_username;
                            chatTxtEntity.content = String.format("%s sent %s x%d to %s", sendBagEntity.send_username, sendBagEntity.title, sendBagEntity.num, sendBagEntity.receive_username);
                            chatTxtEntity.font_color = "#FFFFFF";
                            chatTxtEntity.guid = sendBagEntity.send_guid;
                            addChatMessage(chatTxtEntity);
                            if (!com.blankj.utilcode.util.AppUtils.isAppForeground() && getWindow().getDecorView().getVisibility() != View.VISIBLE)
                                break;
                            GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                            giftDetailEntity.num = giftDetailEntity.repeat = sendBagEntity.num;
                            giftDetailEntity.username = giftDetailEntity.nickname = sendBagEntity.send_username;
                            giftDetailEntity.avatar = sendBagEntity.send_avatar;
                            giftDetailEntity.image = sendBagEntity.pre_img;
                            giftDetailEntity.json_url = sendBagEntity.img_url;
                            giftDetailEntity.file_type = 2;
                            giftDetailEntity.user_id = sendBagEntity.send_guid;
                            giftDetailEntity.gift_id = sendBagEntity.id;
                            giftDetailEntity.category = "3";
                            giftDetailEntity.type = 2;
                            giftDetailEntity.guid = sendBagEntity.send_guid;
                            giftDetailEntity.name = sendBagEntity.title;
                            layoutGift.loadGift(giftDetailEntity);
                        }
                        break;
                    case AgoraManagerService.SLOT_WILL_CHANGE:
                        if (TextUtils.isEmpty(msgEntity.channel) || !channelId.equals(msgEntity.channel))
                            break;
                        if (isFinishing())
                            break;
                        // Only managers are told the mode will reset; Extend opens the room mode
                        // screen for this channel.
                        if (this.isManager())
                            (new CommonSelectDialog( MineAudioActivity.this )).setTopTitle("Room Mode").setContentTitle("Your Room will be reset as normal room. You can use room card to extend the mode.").setLeftTitle("Got it").setRightTitle("Extend").setForceShow().setListener(new CommonSelectDialog.SelectListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    if (roomInfo != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("CHANNEL_ID", roomInfo.channel_id);
                                        bundle.putString("MODE", roomInfo.room_mode);
                                        openActivity(RoomModeActivity.class, bundle);
                                    }
                                }
                            }).showDialog();
                        break;
                    case AgoraManagerService.MARRIAGE_TIP:
                        if (isFinishing())
                            break;
                        MarriageEntity marriageEntity  = gson.fromJson(bodyJson, MarriageEntity.class);
                        if (marriageEntity != null){
                            showMarriageInvite(marriageEntity );
                        }
                        break;
                    case AgoraManagerService.ROOM_LEVEL_UPGRADE:
                        if (isFinishing())
                            break;
                        RoomLevelEntity levelEntity = gson.fromJson(bodyJson, RoomLevelEntity.class);
                        if (levelEntity != null && canInteract()) {
                            showRoomLevelUpgrade(levelEntity);
                        }
                        break;
                    case AgoraManagerService.VIP_UPGRADE:
                        // VIP level updates apply only while hide-vip is 0.
                        if (!isFinishing() && UserPrefs.getSwitchHideVip(this) == 0) {
                            BroadReceiveEntity receiveEntity = (new Gson()).fromJson(bodyJson, BroadReceiveEntity.class);
                            if (roomInfo != null && receiveEntity != null) {
                                roomInfo.vip_show_level = receiveEntity.vip_level;
                            }
                        }
                        break;
                    case AgoraManagerService.START_PK:
                        PkInfoEntity pkInfoEntity = gson.fromJson(bodyJson, PkInfoEntity.class);
                        // isPkRunning is set for any START_PK, but the bar only starts for this
                        // channel.
                        isPkRunning = true;
                        if (!isFinishing() && pkInfoEntity != null) {
                            if (!TextUtils.isEmpty(pkInfoEntity.channel_id) && pkInfoEntity.channel_id.equals(channelId)) {
                                startPk(pkInfoEntity, 1);
                            }
                        }
                        break;
                    case AgoraManagerService.END_PK:
                        PkInfoEntity pkEndEntity = gson.fromJson(bodyJson, PkInfoEntity.class);
                        isPkRunning = false;
                        if (!isFinishing() && pkEndEntity != null) {
                            if (!TextUtils.isEmpty(pkEndEntity.channel_id) && pkEndEntity.channel_id.equals(channelId)) {
                                // The countdown is stopped and cleared so the next PK starts its
                                // own.
                                CountDownTimer timer = pkCountDownTimer;
                                if (timer != null) {
                                    timer.cancel();
                                    pkCountDownTimer = null;
                                }
                                runOnUiThread(() -> endPk(pkEndEntity));
                            }
                        }
                        break;
                    case AgoraManagerService.APPLY_SLOT_LIST:
                        ApplyHandsListEntity applyHandsListEntity = gson.fromJson(bodyJson, ApplyHandsListEntity.class);
                        if (applyHandsListEntity != null){
                            handleRaisedHands(applyHandsListEntity);
                        }
                        break;
                    case AgoraManagerService.ACCPET_INVITE:
                    {
                        LiveStreamPresenter p = ((LiveStreamPresenter)presenter);
                        // Accepting an invite applies for a seat with operation 4 and no chosen
                        // seat (-1).
                        p.applyHost(roomInfo.channel_id,
                                4, "", roomInfo.my_role,
                                -1, roomInfo.slot_model);
                        break;
                    }
                    case AgoraManagerService.RED_BAG_INFO:
                        BroadReceiveEntity receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        // Only type 5103 bags are shown; the bag's sender also announces it in
                        // chat as type 5100.
                        if (!isFinishing() && receiveEntity != null && receiveEntity.type == 5103) {
                            roomInfo.treasury_bag_id = receiveEntity.bag_id;
                            showTreasureRedBag(receiveEntity);
                            if (receiveEntity.sender_guid.equals(UserPrefs.getGuid( MineAudioActivity.this))) {
                                JsonObject redMsg = MessageUtils.getSendMsgRed(this,
                                        receiveEntity.sender_name + getString(R.string.start_red_bag),
                                        5100,
                                        receiveEntity.bag_id,
                                        receiveEntity.bag_img);
                                if (redMsg != null) {
                                    agoraManager.sendText(redMsg);
                                    handleChatJson(redMsg.toString());
                                }
                            }
                            rightView.setBox_layout(receiveEntity.bag_id, receiveEntity.bag_img);
                        }
                        break;
                    case AgoraManagerService.RED_BAG_START:
                        // Ends the loading started by grabRedBag; when a bag is current, this
                        // user's prize is announced and the bag screen opened.
                        hideLoading();
                        receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        if (receiveEntity != null && roomInfo != null && roomInfo.treasury_bag_id > 0) {
                            JsonObject tipMsg = MessageUtils.getSendTipMsg(this,
                                    String.format(getString(R.string.get_treasure_bag),
                                            UserPrefs.getUserInfo(this).username,
                                            receiveEntity.prize_title, receiveEntity.sender_name));
                            if (tipMsg != null) {
                                agoraManager.sendText(tipMsg);
                                handleChatJson(tipMsg.toString());
                            }
                            Bundle bundle = new Bundle();
                            bundle.putInt("bag_id", roomInfo.treasury_bag_id);
                            bundle.putString("source", "grab");
                            openActivity(TreasuryBoxActivity.class, bundle);
                        }
                        break;
                    case AgoraManagerService.RED_BAG_END:
                        receiveEntity = gson.fromJson(bodyJson, BroadReceiveEntity.class);
                        // The bag id is set to 0 before the check below, so the end line is added
                        // whenever the body parsed.
                        roomInfo.treasury_bag_id = 0;
                        rightView.setBox_layout(0, "");
                        if (redBagDialog != null) {
                            redBagDialog.dismiss();
                            redBagDialog = null;
                        }
                        if (receiveEntity != null && roomInfo != null && roomInfo.treasury_bag_id == 0) {
                            ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                            chatTxtEntity.type = 5101;
                            chatTxtEntity.content = receiveEntity.msg;
                            chatTxtEntity.bag_id = receiveEntity.bag_id;
                            chatTxtEntity.image = receiveEntity.bag_img;
                            agoraManager.addComments(chatTxtEntity);
                            addChatMessage(chatTxtEntity);
                        }
                        break;
                    case AgoraManagerService.ORDER_SALARY:
                        if (!isFinishing()) {
                            AnalyticsEvents.logHourlyCheckinReceive();
                            SalaryGuildEntity rewardEntity = gson.fromJson(bodyJson, SalaryGuildEntity.class);
                            // The hourly reward prompt appears only when in_salary is 1 in a guild
                            // room.
                            if (rewardEntity != null && roomInfo.in_salary == 1 && roomInfo.is_guild_room == 1) {
                                AnalyticsEvents.logHourlyCheckinShowed();
                                (new  LiveCastSelectDialog(this))
                                        .setContentTitle("Congratulations! You are eligible for Hourly Admin Reward.")
                                        .setListener(new LiveCastSelectDialog.LiveCastSelectListener() {
                                            @Override
                                            public void leftClick() {

                                            }

                                            @Override
                                            public void rightClick() {
                                                requestHourlyChest(rewardEntity.task_id);
                                            }
                                        }).setRightTitle("Claim the reward").setSignalBtn().showDialog();
                            }
                        }
                        break;
                    case AgoraManagerService.CHANGE_SLOT:
                        if (!TextUtils.isEmpty(msgEntity.channel) && channelId.equals(msgEntity.channel)) {
                            // Seat changes for this channel. The snapshot is stored only when its
                            // version is higher, but roomInfo.slots takes the incoming seats
                            // regardless. Seated with the mic hidden means this user just sat, so
                            // showGiftSlotInfo joins the seat audio; unseated with the mic visible
                            // means they just left, so showGiftSlotDetail leaves it; otherwise the
                            // snapshot is only merged.
                            SlotsDetailEntity detail = gson.fromJson(bodyJson, SlotsDetailEntity.class);
                            if (!isFinishing()) {
                                if (agoraManager != null && agoraManager.slotsDetail.version < detail.version) {
                                    agoraManager.slotsDetail = detail;
                                }
                                roomInfo.slots = detail.slots;
                                bindSlots(roomInfo.slots);
                                refreshSlotUi();
                                int mySlotIndex = findMySlotIndex();
                                if (agoraManager.slotsDetail != null && !agoraManager.slotsDetail.slots.isEmpty() && mySlotIndex >= 0) {
                                    if (muteMic.getVisibility() != View.VISIBLE) {
                                        showGiftSlotInfo(agoraManager.slotsDetail, channelId);
                                    } else {
                                        onSlotsDetailReceived(detail);
                                    }
                                } else if (muteMic.getVisibility() == View.VISIBLE) {
                                    if (mySlotIndex == -1) {
                                        showGiftSlotDetail(agoraManager.slotsDetail, channelId, false);
                                    }
                                } else {
                                    onSlotsDetailReceived(detail);
                                }
                            }
                        }
                        break;
                    case AgoraManagerService.MEMBER_LIST:
                        AudienceListEntity audienceListEntity = gson.fromJson(bodyJson, AudienceListEntity.class);
                        // Updates the audience count and avatars.
                        updateAudience(audienceListEntity.audience_count, audienceListEntity.audience_list);
                        break;
                    case AgoraManagerService.SUD_GAME_INFO:
                        GiftEntity sudGiftEntity = gson.fromJson(bodyJson, GiftEntity.class);
                        if (roomInfo != null && sudGiftEntity != null) {
                            // Pool coins update only while a game runs in this channel; a win
                            // dialog shows when this user is among sud_win_user.
                            if (sudGiftEntity.channel_id.equals(roomInfo.channel_id) && gameId != 0 && sudGameViewModel != null) {
                                roomInfo.sud_pool_coin = sudGiftEntity.list.sud_pool_coin;
                                amountView.setAmount(roomInfo.sud_pool_coin);
                            }
                            List<UserEntity> sudWinUser = sudGiftEntity.list.sud_win_user;
                            if (sudWinUser != null) {
                                Iterator<UserEntity>  iterator = sudWinUser.iterator();
                                boolean flag = false;
                                while (iterator.hasNext()) {
                                    if (((UserEntity)iterator.next()).user_id.equals(userInfo.guid)) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    (new RoomGameWinDialog(sudGiftEntity.list.win_coin)).show(getSupportFragmentManager(), "game_won");
                                }
                            }
                        }
                        break;
                    case AgoraManagerService.GIFT_INFO:
                        GiftEntity giftEntity = gson.fromJson(bodyJson, GiftEntity.class);
                        // Gift results in this channel. Statistics update golds, room level, prize
                        // pool and jackpot; PK progress updates for this channel; a lucky win adds
                        // a line such as "u1 has won 50 stars by sending Rose".
                        if (!isFinishing() && giftEntity.list != null && !TextUtils.isEmpty(giftEntity.channel_id) && roomInfo != null && roomInfo.channel_id.equals(giftEntity.channel_id)) {
                            GiftListInfoEntity listInfoEntity = giftEntity.list;
                            PkInfoEntity giftPkInfo = null;
                            TotalGiftEntity statistics = giftEntity.statistics;
                            if (statistics != null) {
                                Double golds = statistics.golds != null ? Double.valueOf(statistics.golds) : null;
                                if (golds != null) {
                                    roomInfo.diamonds = golds.intValue();
                                    tvViews.setText(DisplayUtils.formatCompactFloat(golds.floatValue()));
                                }
                                RoomLevelEntity room_level = giftEntity.statistics.room_level;
                                if (room_level != null && room_level_lay != null && roomInfo.room_level_is_hide != 1) {
                                    roomInfo.room_level_data = room_level;
                                    room_level_lay.setDataSource(room_level);
                                }
                                rightView.setPrizePool(giftEntity.statistics.luck_pool_coin);
                                rightView.setJackpotGame(giftEntity.statistics.jackpot_pool_percent, roomInfo.switch_jackpot_game);
                            }

                            if (listInfoEntity != null)
                                giftPkInfo = listInfoEntity.pk_info;
                            if (giftPkInfo != null && giftPkInfo.channel_id.equals(channelId)) {
                                PkInfoEntity pkInfo = giftPkInfo;
                                runOnUiThread(() -> updatePkProgress(pkInfo));
                            }
                            if (listInfoEntity != null && listInfoEntity.gift_scene.equals("lucky") && listInfoEntity.win_coin > 0) {
                                ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                                chatTxtEntity.type = 1001;
                                chatTxtEntity.username = listInfoEntity.username;
                                chatTxtEntity.content = String.format("%s has won %d stars by sending %s", chatTxtEntity.username, listInfoEntity.win_coin, listInfoEntity.gift_name);
                                chatTxtEntity.font_color = "#FFFFFF";
                                chatTxtEntity.guid = listInfoEntity.guid;
                                addChatMessage(chatTxtEntity);
                            }
                            // This user's own gifts that are not type "2", interactive or lucky
                            // stop here, since showGiftDetail already added their banner and chat
                            // lines locally.
                            if (!listInfoEntity.gift_type.equals("2") && !listInfoEntity.gift_scene.equals("interactive") && !listInfoEntity.gift_scene.equals("lucky") && listInfoEntity.guid.equals(userInfo.guid))
                                break;
                            for (UserEntity userEntity : listInfoEntity.receivers) {
                                ChatTxtEntity chatTxtEntity = new ChatTxtEntity();
                                chatTxtEntity.type = 1001;
                                chatTxtEntity.username = userEntity.username;
                                chatTxtEntity.content = String.format("%s sent %s x%d to %s", listInfoEntity.username, listInfoEntity.gift_name, listInfoEntity.num, chatTxtEntity.username);
                                chatTxtEntity.font_color = "#FFFFFF";
                                chatTxtEntity.guid = listInfoEntity.guid;
                                addChatMessage(chatTxtEntity);
                                if (userEntity.guid.equals(userInfo.guid))
                                    BillingLogUtils.logGoldsChange(giftEntity.statistics.golds, userInfo.guid);
                            }
                            // Animations need the app in the foreground with the window visible.
                            if (!com.blankj.utilcode.util.AppUtils.isAppForeground() || getWindow().getDecorView().getVisibility() != View.VISIBLE)
                                break;
                            GiftDetailEntity giftDetailEntity = new GiftDetailEntity();
                            giftDetailEntity.username = listInfoEntity.username;
                            giftDetailEntity.avatar = listInfoEntity.avatar_small;
                            giftDetailEntity.repeat = giftDetailEntity.num = listInfoEntity.num;
                            giftDetailEntity.type = Double.valueOf(listInfoEntity.type).intValue();
                            giftDetailEntity.file_type = listInfoEntity.file_type;
                            giftDetailEntity.gift_scene = listInfoEntity.gift_scene;
                            giftDetailEntity.receivers = listInfoEntity.receivers;
                            giftDetailEntity.image = listInfoEntity.image;
                            giftDetailEntity.json_url = listInfoEntity.json_url;
                            giftDetailEntity.win_coin = listInfoEntity.win_coin;
                            giftDetailEntity.multiple = listInfoEntity.multiple;
                            giftDetailEntity.category = "1";
                            giftDetailEntity.guid = listInfoEntity.guid;
                            giftDetailEntity.gift_id = listInfoEntity.gift_guid;
                            giftDetailEntity.file_type_md5 = listInfoEntity.file_type_md5;
                            giftDetailEntity.name = listInfoEntity.gift_name;
                            giftDetailEntity.receiver_json_url = listInfoEntity.receiver_json_url;
                            giftDetailEntity.interactive_type = listInfoEntity.gift_aspect_ratio;
                            layoutGift.loadGift(giftDetailEntity);
                            // In game mode only the banner plays. Non-interactive type 2 gifts
                            // play full screen: file_type 3 as mp4 through pendingGift, file_type
                            // 2 as SVGA from json_url, other file types not at all.
                            if (roomInfo.room_mode.equals("sudGame"))
                                break;
                            if (TextUtils.isEmpty(giftDetailEntity.gift_scene) || giftDetailEntity.gift_scene.equals("interactive") || giftDetailEntity.type != 2)
                                break;
                            int i = giftDetailEntity.file_type;
                            if (i != 2) {
                                if (i != 3)
                                    break;
                                pendingGift = giftDetailEntity;
                                playGiftAnimation(giftDetailEntity);
                                break;
                            }
                            playGiftAnimation(giftDetailEntity, giftDetailEntity.json_url);
                        }
                        break;
                }
            }
        }
    }
    private AudienceListDialog audienceDialog;
    private boolean roomStateFlag;
    private int slotCount;
    private SongEntity currersong;
    private int micIndex;

    Runnable autoCloseTask;

    /**
     * -1, -1 is MATCH_PARENT for width and height; a null view removes the game view.
     */
    private void setGameView(View view) {
        if (view == null) {
            game_container.removeAllViews();
        } else {
            game_container.addView(view, -1, -1);
        }
    }

    /**
     * 是否接受入驻房间消息
     */
    private void toggleEntranceSwitch() {
        // Flips the entrance switch between 1 and 2 on the server, so 1 sends 2; the local value
        // flips only after success and fun-center item 12 is redrawn.
        if (roomInfo == null) return;
        showLoading("");
        RemoteApi roomApi = new RemoteApi();
        request(roomApi.updateField("entrance_switch",
                roomInfo.entrance_switch == 1 ? 2 : 1), new HttpCallback<HttpResult>() {

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (isFinishing() || roomInfo == null) return;
                roomInfo.entrance_switch = roomInfo.entrance_switch == 1 ? 2 : 1;
                if (funCenterDialog != null) {
                    funCenterDialog.updateListIcon(12, roomInfo);
                }
            }
        });
    }

    private void setChannelState(int state) {
        showLoading("");
        request(state == 1 ? roomApi.setChannelPrivate(roomInfo.channel_id) : roomApi
                .setChannelPublic(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
            }
        });
    }

    //处理聊天消息
    private void handleChatJson(String message) {
        // Common path for chat JSON, own or received. The sender's seat emoji is updated first;
        // then the message is stored in agoraManager's comments, which loadLiveState restores
        // after the floating window, and listed. Null content and "bottle" are neither stored nor
        // listed.
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (chatTxtEntity != null) {
            updateSlotEmoji(chatTxtEntity);
        }

        if (agoraManager == null || chatTxtEntity == null || chatTxtEntity.content == null || chatTxtEntity.content.equals("bottle")) return;
        agoraManager.addComments(chatTxtEntity);
        addChatMessage(chatTxtEntity);
    }

    /**
     * Subscribes to RTM online status for the given guids and records them after success; an empty
     * set does nothing.
     */
    private void subscribeOnlinePeers(Set peers) {
        if (peers == null || peers.size() == 0) return;

        agoraManager.mRtmClient.subscribePeersOnlineStatus(peers, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onlinePeerSet.addAll(peers);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtils.e("ErrorInfo:" + errorInfo.toString());
            }
        });
    }

    private void handleSudGameChat(String message) {
        ChatTxtEntity chatTxtEntity = new Gson().fromJson(message, ChatTxtEntity.class);
        if (agoraManager == null) return;
        agoraManager.addComments(chatTxtEntity);
        if (!roomInfo.room_mode.equals("sudGame")) {
            addChatMessage(chatTxtEntity);
        } else {
            if (gameDanmu == null || chatTxtEntity.content.equals("bottle")) return;
            if (chatTxtEntity.type == 300 || chatTxtEntity.type == 1001) {
                gameDanmu.add(chatTxtEntity);
            }
        }
    }

    /**
     * After a seat user dropped from the voice channel, asks RTM whether they are online; when
     * reported offline, asks the server to remove them from the seat. Unknown guids and failures
     * do nothing.
     */
    private void checkPeerOffline(final SlotEntity slot, final Set peerSet) {
        if (!MyApp.getInstance().isRtmReady() || isFinishing()) return;
        MyApp.getInstance()
                .getRtmClient()
                .queryPeersOnlineStatus(peerSet, new ResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onSuccess(Map<String, Boolean> map) {
                        if (!map.containsKey(String.valueOf(slot.user.guid)))
                            return;
                        if (isFinishing()) return;
                        boolean online = (boolean) map.get(String.valueOf(slot.user.guid));
                        if (!online) {
                            request(roomApi
                                            .removeOfflineSlotUser(slot.user.guid, roomInfo.channel_id, slot.slot_number),
                                    new HttpCallback<HttpResult>() {
                                        @Override
                                        protected void onSuccess(HttpResult result) {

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

    /**
     * If the admin holds no seat, posts LiveFollowEvent 10, which invites the anchor to a seat;
     * otherwise asks before taking the admin off their seat.
     */
    private void confirmRemoveCohost(final ContactEntity admin, final ContactEntity anchor) {
        if (!isContactOnSlot(admin)) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LiveFollowEvent(10, anchor));
        } else {
            new SelectDialog(this)
                    .setContentTitle("Remove " + anchor.username + " as cohost?")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            for (SlotEntity slot : roomInfo.slots) {
                                if (slot.user != null && slot.user.guid.equals(admin.guid)) {
                                    ((LiveStreamPresenter) presenter).fetchSlotInfo(channelId, Integer.parseInt(slot.slot_number), slot.user.uid);
                                    break;
                                }
                            }
                        }
                    })
                    .showDialog();
        }
    }

    /**
     * After a game round: room type 101 always rejoins with gameIndex; other rooms rejoin only
     * when is_buy is 1 or a seat was chosen, and then clear is_buy.
     */
    private void joinGameIfNeeded() {
        if (roomType == 101) {
            sudGameViewModel.joinGame(userInfo.guid, gameIndex);
        } else {
            if (roomInfo.is_buy == 1 || gameIndex != -1) {
                sudGameViewModel.joinGame(userInfo.guid, gameIndex);
                roomInfo.is_buy = 0;
            }
        }
    }

    /**
     * Refreshes channel info for the service disconnection prompt; only the loading indicator
     * changes here.
     */
    private void refreshChannelInfo(BodyEntity bodyEntity) {
        showLoading("");
        request(new RemoteApi()
                .fetchChannelInfo(bodyEntity.channel_id), new HttpCallback<HttpResult>() {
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

    /**
     * Vertical chat list; tapping a line calls sendWelcomeMessage.
     */
    private void initChatList() {
        chatAdapter = new ChatMessageAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        chatRv.setLayoutManager(manager);
        chatRv.setAdapter(chatAdapter);
        chatRv.setVisibility(View.VISIBLE);
        chatRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy > -1 means 0 or more, so any downward or zero scroll re-enables auto-scroll.
                if (dy > -1) {
                    audioPlaying = true;
                } else {
                    audioPlaying = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });
        chatAdapter.setClickListener(this::sendWelcomeMessage);
    }

    /**
     * Game state 0 spreads the seats, restores the own mute where the game manages the mic, clears
     * is_gaming and tries to rejoin 500 ms later. State 1 marks gaming and mutes the local stream
     * where the game manages the mic. State 2 shrinks the seats and marks gaming.
     */
    private void onGameStateChanged(Integer gameState) {
        BillingLogUtils.i(MineAudioActivity.this, gameState.toString());
        switch (gameState) {
            case 0:
                liveSlotLayout.spreadMicView();
                if (sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
                    agoraManager.muteLocalAudioStream(roomInfo.selfMute);
                    setMicIcon(roomInfo.selfMute);
                }
                //游戏结束后如果再未加入游戏，则加入游戏
                ThreadUtils.runOnUiThreadDelayed(MineAudioActivity.this::joinGameIfNeeded, 500);
                sudGameViewModel.is_gaming = false;
                break;
            case 1:
                sudGameViewModel.is_gaming = true;
                if (sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
                    agoraManager.muteLocalAudioStream(true);
                    setMicIcon(true);
                }
                break;
            case 2:
                liveSlotLayout.shirnkMicView();
                sudGameViewModel.is_gaming = true;
                break;
            default:
                break;
        }
    }

    private void requestSlotsReload(String reason) {
        int index = findMySlotIndex();
        if (roomInfo != null) {
            ((LiveStreamPresenter) presenter)
                    .loadSlots(channelId, index + 1, false);
        }
    }

    /**
     * Managers see the host icon, with a count badge when is_apply_cohost is non-zero; others see
     * the guest icon, raised or not.
     */
    private void updateHandIcon() {
        if (isManager()) {
            if (roomInfo.is_apply_cohost == 0) {
                pointTv.setText("");
                pointTv.setVisibility(View.GONE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host);
            } else {
                pointTv.setText(String.valueOf(roomInfo.is_apply_cohost));
                pointTv.setVisibility(View.VISIBLE);
                imHands.setBackgroundResource(R.drawable.icon_host_raised_host_ing);
            }
        } else {
            if (roomInfo.is_apply_cohost == 0) {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            } else {
                imHands.setBackgroundResource(R.drawable.icon_guest_raised_hands_ing);
            }
        }
    }

    private void initAudienceList() {
        audienceAdapter = new AudienceAdapter(this);
        audienceAdapter.setItemClickListener(this::onAudienceClick);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        audienceRv.setLayoutManager(manager);
        audienceRv.setAdapter(audienceAdapter);
    }

    private void leaveSudGame() {
        BaseGameViewModel gameViewModel = sudGameViewModel;
        if (gameViewModel != null) {
            if (roomType != 101) {
                gameViewModel.exitGame(userInfo.guid);
                gameIndex = -1;
            }
        }
    }

    /**
     * Restores a room kept in the voice service (entry type 4): takes room, listeners, music state
     * and stored chat from agoraManager and binds the room. Welcome lines are rewritten with the
     * current welcome text; in game mode chat is not restored.
     */
    private void loadLiveState() {
        if (agoraManager != null && (roomInfo = agoraManager.getLiveEntity()) != null) {
            agoraManager.setRtmListener(this);
            agoraManager.setLiveListener(this);
            isMicOn = agoraManager.isShowMusic();
            isMusicPlaying = agoraManager.isPlayMusic();
            currentSongIndex = agoraManager.getCurrentIndex();
            currersong = agoraManager.getCurrentSong();
            songList = agoraManager.getAllSongs();
            lastClickTime = agoraManager.getNumberTime();
            bindRoomInfo(roomInfo);
            //遍历恢复聊天消息
            if (agoraManager.getComments() != null) {
                if (!roomInfo.room_mode.equals("sudGame")) {
                    List chatList = agoraManager.getComments();
                    for (Object o : chatList) {
                        ChatTxtEntity chat = (ChatTxtEntity) o;
                        if (chat.type == 1002) {
                            if (TextUtils.isEmpty(roomInfo.welcome_msg)) {
                                chat.content = this.getString(R.string.welcom_tv);
                            } else {
                                chat.content = roomInfo.welcome_msg;
                            }
                        }
                    }
                    chatAdapter.replaceAll(chatList);
                    if (chatRv != null) {
                        chatRv.post(this::scrollChatToBottom);
                    }
                }
            }
        }
    }

    /**
     * num 0 or less leaves the count text. The list replaces roomInfo.audience and viewers even
     * when null, as from onSeatUpdate, but only a non-null list reaches the adapter.
     */
    private void updateAudience(int num, List audienceList) {
        if (isFinishing()) return;
        if (num > 0) {
            audienceTv.setText(DisplayUtils.formatCompactInt(num));
        }
        roomInfo.audience = audienceList;
        roomInfo.viewers = audienceList;
        if (audienceList != null && audienceAdapter != null) {
            audienceAdapter.replaceAll(audienceList);
        }
    }

    /**
     * Starts game mode. A second call (chatLocked) only switches the game id. The first builds the
     * model, binds its live data to handlers through the static forwarders, hides chat and side
     * panel, and shows the prize pool for room types other than 101.
     */
    private void initSudGame() {
        if (isFinishing()) return;
        if (chatLocked) {
            gameId = DisplayUtils.parseLong(roomInfo.game_id);
            sudGameViewModel.switchGame(this, roomInfo.channel_id, gameId);
            updateStatusBar();
            return;
        }
        sudGameViewModel = new SudGameViewModel();
        gameId = DisplayUtils.parseLong(roomInfo.game_id);
        sudGameViewModel.initGameEnty(this, roomInfo.channel_id, gameId);
        updateStatusBar();
        sudGameViewModel.gameViewLiveData.observe(this,
                given -> setGameView((View) given));
        sudGameViewModel.clickIConUSerId.observe(this,
                given -> forwardChatMessage(this, (String) given));
        sudGameViewModel.playerInLiveData.observe(this,
                given -> forwardGameStateChange(this, (SudGameStateChange) given));
        sudGameViewModel.gameStateLiveData.observe(this,
                given -> onGameStateChanged((Integer) given));
        sudGameViewModel.gameSettleLiveData.observe(this,
                given -> forwardGameSettle(this, (SudMGPMGState.MGCommonGameSettle) given));
        sudGameViewModel.selfTurnStatusLiveData.observe(this,
                given -> forwardTurnStatusChange(this, (SudMGPMGState.MGCommonSelfTurnStatus) given));
        sudGameViewModel.selfIsOpenMic.observe(this,
                given -> forwardMicrophoneChange(this, (SudMGPMGState.MGCommonSelfMicrophone) given));
        sudGameViewModel.selfClickJoinBtnLiveData.observe(this,
                given -> forwardJoinButtonClick(this, (SudMGPMGState.MGCommonSelfClickJoinBtn) given));

        sudGameViewModel.selfClickCancelJoinBtnLiveData.observe(this,
                given -> forwardCancelJoinClick(this, (SudMGPMGState.MGCommonSelfClickCancelJoinBtn) given));
        // Seat taps are wired after the seat layout's next pass.
        liveSlotLayout.post(this::bindMicPositionListener);
        chatRv.setVisibility(View.GONE);
        rightView.setVisibility(View.GONE);
        if (roomType != 101) {
            amountView.setVisibility(View.VISIBLE);
            amountView.getJoinSuccessLiveData().observe(this,
                    given -> updateSeatIndexOn(this, (Integer) given));
            amountView.setSettingImgVisible(canInteract());
            amountView.setSettingOnListener(getSupportFragmentManager(), roomInfo.channel_id, roomInfo.game_id, roomInfo.current_price);
        }
        gameDanmu.setVisibility(View.VISIBLE);
        gameDanmu.startPlay(false);
        chatLocked = true;
    }

    /**
     * Where the game manages turns and a round is in progress, a turn status for another user
     * unmutes the local stream.
     */
    private void onSelfTurnStatus(SudMGPMGState.MGCommonSelfTurnStatus turnStatus) {
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) return;
        if (!sudGameViewModel.is_gaming) return;
        if (turnStatus.uid.equals(UserPrefs.getGuid(this))) return;
        agoraManager.muteLocalAudioStream(false);
        setMicIcon(false);
    }

    /**
     * Seated users get the mic controls with their own mute state; others get the text input. The
     * audience dialog is told who is seated.
     */
    private void refreshSlotUi() {
        if (findMySlotIndex() != -1) {
            inputTv.setVisibility(View.GONE);
            muteMic.setVisibility(View.VISIBLE);
            inputImg.setVisibility(View.VISIBLE);
            setMicIcon(roomInfo.selfMute);
        } else {
            muteMic.setVisibility(View.GONE);
            inputImg.setVisibility(View.GONE);
            inputTv.setVisibility(View.VISIBLE);
        }
        if (audienceDialog != null) {
            audienceDialog.updateMicUser(roomInfo.slots);
        }
    }

    /**
     * Rebuilds giftList as a placeholder seat "0" with this user's guid followed by the room
     * seats, so [s1, s2] becomes [self, s1, s2]. The normal-mode sheet receives the seats and the
     * bottom dialog the whole list.
     */
    private void refreshHostList() {
        if (roomInfo == null) return;
        giftList.clear();
        if (roomInfo.slots != null) {
            giftList.addAll(roomInfo.slots);
            if (giftListDialog != null) {
                giftListDialog.setNewSlots(roomInfo.slots);
            }
        }
        //添加自己
        SlotEntity slotEntity = new SlotEntity();
        //数据默认值
        slotEntity.slot_number = "0";
        SlotUserEntity userEntity = new SlotUserEntity();
        userEntity.guid = UserPrefs.getGuid(this);
        slotEntity.user = userEntity;
        giftList.add(0, slotEntity);
        //刷新入驻用户列表
        if (giftDialog != null) {
            giftDialog.updateHostList(giftList);
        }
    }

    /**
     * Where the game manages the mic, the local stream follows the game's on/off state.
     */
    private void onSelfMicrophone(SudMGPMGState.MGCommonSelfMicrophone sm) {
        if (!sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) return;
        agoraManager.muteLocalAudioStream(!sm.isOn);
        setMicIcon(!sm.isOn);
    }

    /**
     * 更新整体在线状态
     */
    private void updateOnlinePeers(List list) {
        onlinePeers = new HashSet<>();
        if (agoraManager.mRtmClient == null || !followed) return;
        if (list != null) {
            for (Object o : list) {
                SlotEntity item = (SlotEntity) o;
                if (item.user == null) continue;
                if (onlinePeerSet.contains(item.user.guid)) continue;
                onlinePeers.add(item.user.guid);
            }
            subscribeOnlinePeers(onlinePeers);
        }
    }

    /**
     * Removes the first slotList seat of the leaving user; the break ends iteration right after
     * the removal.
     */
    private void removeExitedSlotUser(ExitSlotEntity slotEntity) {
        for (Object o : slotList) {
            SlotEntity item = (SlotEntity) o;
            if (item.user.guid.equals(slotEntity.user_id)) {
                slotList.remove(item);
                break;
            }
        }
    }

    /**
     * Keyboard height changes go to onSoftInputChanged and the send action to onInputText.
     */
    private void initMsgView() {
        if (msgView == null) return;
        msgView.bringToFront();
        KeyboardUtils.registerSoftInputChangedListener(this, this::onSoftInputChanged);
        msgView.setSendMsgListener(this::onInputText);
    }

    /**
     * Room type 101 joins the tapped game seat directly; others open the paid join dialog through
     * amountView.
     */
    private void onSelfJoinClick(SudMGPMGState.MGCommonSelfClickJoinBtn clickJoinBtn) {
        if (roomType == 101) {
            sudGameViewModel.joinGame(userInfo.guid,
                    clickJoinBtn.seatIndex);
        } else {
            if (amountView != null) amountView.showJoinSudGameDialog(
                    getSupportFragmentManager(), roomInfo.channel_id,
                    String.valueOf(gameId), clickJoinBtn.seatIndex,
                    sudGameViewModel.game_code);
        }
    }

    /**
     * Game player changes for this user only, and only while a seat is free. Joining the game
     * applies for a seat and applies the game's mic state 3 s later; leaving the game while
     * seated, where the game manages turns, leaves the seat.
     */
    private void onPlayerStateChange(SudGameStateChange change) {
        //游戏要接管麦位，需要判断游戏位置是否自己？
        if (!hasEmptySlot()) return;
        if (isFinishing()) return;
        if (change == null || change.model == null) return;
        if (TextUtils.isEmpty(change.userId)) return;
        if (!change.userId.equals(UserPrefs.getGuid(this)))
            return;
        if (change.model.isIn == true && findMySlotIndex() == -1) {
            ((LiveStreamPresenter) presenter)
                    .applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1,
                            roomInfo.slot_model);
            ThreadUtils.runOnUiThreadDelayed(this::syncMicrophoneState, 3000);
        } else if (change.model.isIn == false && findMySlotIndex() != -1 && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id)) {
            ((LiveStreamPresenter) presenter)
                    .loadSlots(roomInfo.channel_id, findMySlotIndex() + 1,
                            false);
        }
    }

    /**
     * 初始化信令
     */
    private void startLiveEngine() {
        // Initialises the voice engine with this screen as both callback targets.
        if (isFinishing()) return;
        //处理直播逻辑的管理类
        if (agoraManager != null) {
            agoraManager.initLiveEngine(this, this, 2,
                    1, false);
        }
    }

    private void verifyAndPlayAnim(File file, String md5,
                                   AnimView animView) {
        String fileMd5 = FileDigest.INSTANCE.computeFileDigest(file);
        // The animation plays only when the file's digest equals the expected md5. On a mismatch
        // it is logged and not played, and the file is deleted so the next play downloads it
        // again. Playback is posted to the UI thread because the digest may be computed elsewhere.
        if (fileMd5.equals(md5)) {
            runOnUiThread(() -> playAnimFile(animView, file));
        } else {
            Log.e("OptimizedCodeExample", "md5 is not match, error md5=" + fileMd5);
            FileUtils.delete(file);
        }
    }


    /**
     * Managers get the application count and list data. For type 2 or 3, a non-manager's hand icon
     * is reset and the message added to chat.
     */
    private void handleRaisedHands(ApplyHandsListEntity applyList) {
        if (isManager()) {
            updateHandRaiseCount(applyList.apply_num);
            if (raisedHandDialog != null) {
                raisedHandDialog.updateData(applyList);
            }
        }
        if ((applyList.type == 2 || applyList.type == 3) && !isManager()) {
            imHands.setBackgroundResource(R.drawable.icon_guest_raised_host);
            ChatTxtEntity txtEntity = new ChatTxtEntity();
            txtEntity.type = 7;
            txtEntity.content = applyList.msg;
            addChatMessage(txtEntity);
        }
    }


    /**
     * Fills the more menu with Music (id 1) and Settings (id 2); onMenuItemClick acts on these
     * ids.
     */
    private void initToolList() {
        if (gameList != null) {
            gameList.clear();
        }
        gameList.add(new IdolToolsEntity(1, "Music", R.drawable.icon_music));
        gameList.add(new IdolToolsEntity(2, "Settings", R.drawable.icon_settings));
        new IdolToolsEntity(3, "Share", R.drawable.icon_share_audio);
        new IdolToolsEntity(4, "Sound Effect", R.drawable.icon_sound_audio);

    }

    /**
     * Shows the leave-game prompt (type -100).
     */
    private void clearSeatStatus() {
        showGameReminder(-100, "");
    }

    /**
     * Plays model.path once from position 0 with loopback false, mixed into the channel audio.
     */
    private void startAudioMixing(SongEntity model) {
        if (agoraManager != null) {
            agoraManager.getEngine().startAudioMixing(model.path, false, 1, 0);
        }
    }

    /**
     * Merges a seat snapshot. The stored one is replaced only by a strictly higher version, or
     * when none is stored: stored 5 and incoming 5 keeps the stored one, incoming 6 replaces it.
     * On the stored seats, locally muted users are marked muted, online state comes from
     * onlineUserGuids, and users muted as unseated speakers are unmuted. The layout is redrawn
     * from the argument's seats, positions refresh, and isUserCoHost follows findMySlotIndex.
     */
    private void updateSlotsDetail(SlotsDetailEntity slotsDetail) {
        if (agoraManager.slotsDetail != null) {
            if (slotsDetail.version > agoraManager.slotsDetail.version) {
                agoraManager.slotsDetail = slotsDetail;
            }
        } else {
            agoraManager.slotsDetail = slotsDetail;
        }
        if (this.liveSlotLayout != null) {
            if (agoraManager.slotsDetail.slots != null) {
                for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                    for (SlotEntity mine : (List<SlotEntity>) slotList) {
                        if (slot.user != null && mine.user != null && slot.user.guid.equals(mine.user.guid)) {
                            slot.user.mute_status = true;
                        }
                    }
                    if (onlineUserGuids != null && slot.user != null) {
                        slot.user.peerOnlineState = onlineUserGuids.contains(slot.user.guid) ? 2 : 0;
                    }
                    // Unmuting is skipped while the user is muted locally or all remote audio is
                    // muted.
                    if (slot.user != null && !slot.user.mute_status && !roomInfo.hostMute) {
                        if (audienceIds != null && audienceIds.contains(String.valueOf(slot.user.uid)) && roomInfo.mute_remote_audio == 1) {
                            agoraManager.getEngine().muteRemoteAudioStream(slot.user.uid, false);
                            BillingLogUtils.logAudioAction(this, "muteRemoteAudioStream",
                                    String.valueOf(slot.user.uid),
                                    false,
                                    channelId,
                                    "speaker no slot");
                            audienceIds.remove(String.valueOf(slot.user.uid));
                        }
                    }
                }
                runOnUiThread(() -> applySlotsMode(slotsDetail));
            }
        }
        scheduleSlotRefresh();
        int index = findMySlotIndex();
        if (agoraManager.slotsDetail != null && !(agoraManager.slotsDetail.slots.isEmpty()) && index >= 0) {
            roomInfo.isUserCoHost = true;
        } else {
            roomInfo.isUserCoHost = false;
        }
    }

    /**
     * Room type 101 leaves the game seat and closes the room 500 ms later; others see the
     * leave-game prompt.
     */
    private void onGameCancelJoinClick(SudMGPMGState.MGCommonSelfClickCancelJoinBtn event) {
        if (roomType == 101) {
            sudGameViewModel.quitGameSeat(this, roomInfo.channel_id, String.valueOf(gameId));
            ThreadUtils.runOnUiThreadDelayed(() -> onCloseRequested(), 500L);
        } else {
            runOnUiThread(() -> clearSeatStatus());
        }
    }

    /**
     * Profile sheet actions: 1 role change, 2 remove and block, 3 remove one user and invite
     * another, 4 remove cohost, 5 gift, 6 report, 7 local mute.
     */
    private void handleContactAction(ContactEntity contact, int action, ContactEntity currentContact) {
        switch (action) {
            case 1:
                toggleAdminRole(currentContact);
                break;
            case 2:
                kickGuest(contact);
                break;
            case 3:
                kickAndInvite(contact, currentContact);
                break;
            case 4:
                confirmRemoveCohost(contact, currentContact);
                break;
            case 5: {
                // Normal mode opens the seat gift sheet and selects the contact's seat 500 ms
                // later, once the sheet exists; other modes open the bottom gift dialog.
                if (roomInfo.room_mode.equals("normal")) {
                    showGiftList();
                    ThreadUtils.runOnUiThreadDelayed(() -> selectUserSlot(contact), 500L);
                } else {
                    showGiftDialog(contact, currentContact);
                }
                break;
            }
            case 6:
                new ReportDialog(this, currentContact.guid, 3).showDialog();
                AnalyticsEvents.logUserReport(currentContact.guid, currentContact.username);
                break;
            case 7:
                toggleRemoteMute(contact, currentContact);
                break;
        }
    }

    /**
     * Taps outside roomInfo.slots are ignored; the seat is forwarded as a SlotClickEvent.
     */
    private void onSlotItemClick(View view, int position) {
        if (roomInfo == null || view == null || position < 0 || position >= roomInfo.slots.size()) {
            return;
        }
        onSlotClickEvent(new SlotClickEvent(roomInfo.slots.get(position)));
    }

    /**
     * Configures both VAP players for version 1 files, centred. Their image fetchers load
     * per-effect images through loadBitmap, and released bitmaps are recycled.
     */
    private void initVapAnimViews() {
        BitmapFileUtils.createDir(BitmapFileUtils.getCacheDirPath());
        joinVap.setScaleType(com.tencent.qgame.animplayer.util.ScaleType.FIT_CENTER);
        joinVap.enableVersion1(true);
        joinVap.setFetchResource(new com.tencent.qgame.animplayer.inter.IFetchResource() {
            // 释放动画用到的位图
            @Override
            public void releaseResource(List list) {
                for (com.tencent.qgame.animplayer.mix.Resource resource : (List<com.tencent.qgame.animplayer.mix.Resource>) list) {
                    if (resource.getBitmap() != null) {
                        resource.getBitmap().recycle();
                    }
                }
            }

            // 按标签加载动画中的图片
            @Override
            public void fetchImage(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                String tag = resource.getTag();
                if (TextUtils.isEmpty(tag)) {
                    callback.invoke(null);
                    return;
                }
                String url = "";
                // imgLeft gets the joining user's avatar; any other tag gets a fixed default
                // image.
                if (tag.equals("imgLeft")) {
                    url = avatarUrl;
                }else {
                    url = "http://cdn.host.example/default/cp-multi.png";
                }
                loadBitmap(tag, resource, null, callback, url);
            }

            @Override
            public void fetchText(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                callback.invoke(null);
            }
        });
        vapAnim.setScaleType(com.tencent.qgame.animplayer.util.ScaleType.FIT_CENTER);
        vapAnim.enableVersion1(true);
        vapAnim.setFetchResource(new com.tencent.qgame.animplayer.inter.IFetchResource() {
            @Override
            public void releaseResource(List list) {
                for (com.tencent.qgame.animplayer.mix.Resource resource : (List<com.tencent.qgame.animplayer.mix.Resource>) list) {
                    if (resource.getBitmap() != null) {
                        resource.getBitmap().recycle();
                    }
                }
            }

            @Override
            public void fetchImage(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                String tag = resource.getTag();
                // With no pending gift no images are fetched. imgLeft takes the sender's avatar,
                // imgRight the first receiver's when there is one, and anything else the default
                // image.
                if (TextUtils.isEmpty(tag) || pendingGift == null) {
                    callback.invoke(null);
                    return;
                }
                String url = "";
                if (tag.equals("imgLeft")) {
                    url = pendingGift.avatar;
                } else if (tag.equals("imgRight") && pendingGift.receivers != null && !pendingGift.receivers.isEmpty()) {
                    url = pendingGift.receivers.get(0).avatar_small;
                }else {
                    url = "http://cdn.host.example/default/cp-multi.png";
                }
                LogUtils.e("fetchImage:" + tag + "\n" + url);
                loadBitmap(tag, resource, null, callback, url);
            }

            @Override
            public void fetchText(com.tencent.qgame.animplayer.mix.Resource resource, kotlin.jvm.functions.Function1 callback) {
                callback.invoke(null);
            }
        });
    }

    /**
     * Retries the RTM join until it succeeds; when retryCount reaches 10 postLoginError is shown
     * instead.
     */
    private void retryEnterRoom() {
        if (!isFinishing()) {
            if (followed) return;
            retryCount++;
            if (retryCount < 10) {
                joinRtmChannel();
            } else {
                postLoginError();
            }
        }
    }

    /**
     * While a game runs (gameId above 0) the navigation bar is hidden; otherwise both bars show.
     * The status bar stays transparent.
     */
    private void updateStatusBar() {
        if (gameId > 0) {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_transparent)
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(R.color.color_transparent)
                    .hideBar(BarHide.FLAG_SHOW_BAR)
                    .init();
        }
    }

    /**
     * Music mixing states: 710 marks playing, refreshes the panel when songs exist and restarts
     * the progress poll; 713 marks stopped and moves to the next song unless extra is 724; 711
     * shows the panel stopped; 701 reports a file that failed to open.
     */
    private void onMusicEvent(int musicEvent, int extra) {
        if (isFinishing()) {
            return;
        }
        if (musicEvent == 710) {
            isMusicPlaying = true;

            if (songList.size() > 0 && musicPanelDialog != null) {
                runOnUiThread(() -> refreshMusicPanel());
            }
            scheduleNextTick();
        } else if (musicEvent == 713) {
            isMusicPlaying = false;
            if (extra == 724) {
                return;
            }
            controlMusic(3, currentSong);
        } else if (musicEvent == 711) {
            if (musicPanelDialog != null) {
                runOnUiThread(() -> stopMusicPlaying());
            }
            isMusicPlaying = false;
        } else if (musicEvent == 701) {
            ToastUtils.showShort("Failed to open music file");
        }
    }

    /**
     * Creates the list fields and clears speaker uids; initData runs it before any handler.
     */
    private void initLists() {
        // 初始化观众列表
        audienceList = new ArrayList<>();
        // 初始化礼物列表
        giftList = new ArrayList<>();
        // 初始化工具列表
        gameList = new ArrayList<>();
        // 初始化座位列表
        slotList = new ArrayList<>();
        if (audienceIds != null) {
            audienceIds.clear();
        }
    }

    /**
     * Like retryEnterRoom but counted in pendingSlot and going through checkPublishPermission; the
     * tenth attempt shows postLoginError.
     */
    private void retryLoadRoomData() {
        if (!isFinishing()) {
            pendingSlot++;
            if (pendingSlot < 10) {
                checkPublishPermission();
            } else {
                postLoginError();
            }
        }
    }

    /**
     * Refreshes audience count and avatars, manager-only controls (the more button stays hidden
     * for room type 101), chat edit permission and seat positions.
     */
    private void refreshRoomUi() {
        if (roomInfo != null) {
            if (roomInfo.audience_count > 0) {
                if (audienceTv != null) {
                    audienceTv.setText(DisplayUtils.formatCompactInt(roomInfo.audience_count));
                    if (roomInfo.viewers != null && audienceAdapter != null) {
                        audienceAdapter.replaceAll(roomInfo.viewers);
                    }
                }
            }
        }
        if (isManager()) {
            initToolList();
            imgMore.setVisibility(roomType == 101 ? View.GONE : View.VISIBLE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        } else {
            imgMore.setVisibility(View.GONE);
            imgVisitorShare.setVisibility(View.VISIBLE);
        }
        if (chatAdapter != null) {
            chatAdapter.setModifyAllowed(isManager());
            chatAdapter.notifyDataSetChanged();
        }
        scheduleSlotRefresh();
    }

    /**
     * 3 s after a fresh entry (not a restored screen), outside live mode and once room data is
     * ready, enters the room's channel again if it has not been entered yet; each call posts one
     * retry, which does nothing once the room is entered.
     */
    private void scheduleRoomRefresh() {
        if (!isLiveMode()) {
            if (isRoomDataReady() && roomInfo != null) {
                if (!hostPresent) {
                    handler.postDelayed(() -> retryEnterRoom(), 3 * 1000);
                }
            }
        }
    }

    /**
     * Takes the voice service from the application and marks it working; smallWindowClick and
     * SERVICE_DISCONNECTION check that flag.
     */
    private void initAgoraManager() {
        agoraManager = MyApp.getInstance().getAgoraService();
        AgoraManagerService.isWorking = true;
    }

    /**
     * Forwards the keyboard height; 0 means closed, so the status bar is restored.
     */
    private void onSoftInputChanged(int height) {
        if (msgView != null) {
            msgView.onSoftInputChanged(height);
        }
        if (height == 0) {
            // 输入框关闭时再恢复原始状态栏
            updateStatusBar();
        }
    }

    /**
     * On a fresh entry, matches this user's RTC id against the seats and, when seated, takes the
     * seat again.
     */
    private void checkSelfOnSlot() {
        if (agoraManager.slotsDetail != null && agoraManager.slotsDetail.slots != null && !agoraManager.slotsDetail.slots.isEmpty() && userInfo != null) {
            for (SlotEntity slot : agoraManager.slotsDetail.slots) {
                if (slot.user != null && userInfo.id == slot.user.uid) {
                    markSelfOnSlot(userInfo.guid);
                    break;
                }
            }
        }
    }

    /**
     * Drops the online status subscription of a user leaving a seat; the guid leaves onlinePeerSet
     * only after success.
     */
    private void unsubscribePeerStatus(ExitSlotEntity slot) {
        if (agoraManager.mRtmClient == null) {
            return;
        }
        if (slot != null && onlinePeerSet.contains(slot.user_id)) {
            Set<String> peerSet = new HashSet<>();
            peerSet.add(slot.user_id);
            agoraManager.mRtmClient.unsubscribePeersOnlineStatus(peerSet, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    onlinePeerSet.remove(slot.user_id);
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("ErrorInfo:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * Shows the first hourly rank entry in the marquee.
     */
    private void updateMarqueeText() {
        if (roomInfo == null) {
            return;
        }
        if (roomInfo.hourly_rank != null) {
            marqueeView.setText(roomInfo.hourly_rank.get(0));
        }
    }

    /**
     * Claims the hourly guild reward with the task id; analytics is logged on success.
     */
    private void requestHourlyChest(String code) {
        showLoading("");
        reportHourlyChest(code);
    }

    private void reportHourlyChest(String code) {
        executeRequest(new ChannelApi().reportGuildTask(roomInfo.guild_guid, roomInfo.channel_id, "hourly-chest", code), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                AnalyticsEvents.logHourlyCheckin();
                hideLoading();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
            }
        });
    }

    /**
     * True when any seat in roomInfo.slots holds the contact's guid.
     */
    private boolean isContactOnSlot(ContactEntity contact) {
        boolean isMine = false;
        for (SlotEntity slot : roomInfo.slots) {
            if (slot.user != null && slot.user.guid.equals(contact.guid)) {
                isMine = true;
                break;
            }
        }
        return isMine;
    }

    /**
     * When the chat list's bottom grows by more than 200 px, e.g. from 1200 to 1900, the music
     * entry is shown again if music is on. A first layout, where oldBottom is 0, is ignored.
     */
    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0) {
            int diff = bottom - oldBottom;
            if (diff > 200) { // 正常键盘高度（通常>200px）
                if (isMicOn) {
                    rightView.setMusic_layout(View.VISIBLE);

                }
            }
        }
    }

    /**
     * Claims the seat reward (task "6") while seated. Success restarts the 5-minute timer, and so
     * does any failure except "Task reach limit", so a seated user claims every five minutes until
     * the limit.
     */
    private void requestTaskReward() {
        int index = findMySlotIndex();
        if (index == -1) {
            return;
        }
        executeRequest(new ChannelApi().submitTaskReward("6", roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult httpResult) {
                if (!isFinishing()) {
                    startLiveTimer();
                }
            }

            @Override
            protected void onFail(String msg) {
                if (!msg.equals("Task reach limit") && !isFinishing()) {
                    startLiveTimer();
                }
            }
        });
    }

    private void checkRecordPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermissions(PermissionCodes.MEDIA_PERMISSIONS_API33, 120)) {
                loadRoomInfo();
            } else {
                inputLayoutShow.setVisibility(View.GONE);
            }
        } else if (checkPermissions(PermissionCodes.MEDIA_PERMISSIONS, 112)) {
            loadRoomInfo();
        } else {
            inputLayoutShow.setVisibility(View.GONE);
        }
    }

    /**
     * Music commands: 1 previous, 2 play or resume, 3 next, 4 pause, 5 stop, 6 open the song list;
     * currentSong is first set to model for any positive action. Previous wraps from 0 to the last
     * song and next from the last to 0: with 5 songs, next at index 4 gives 0. The progress poll
     * is removed before a song change so only one runs.
     */
    private void controlMusic(int musicAction, SongEntity model) {
        if (musicAction > 0) {
            currentSong = model;
            switch (musicAction) {
                case 1: { // 上一首
                    if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    if (currentSongIndex > 0) {
                        currentSongIndex--;
                    } else {
                        currentSongIndex = songList.size() - 1;
                    }
                    currentSong = (SongEntity) songList.get(currentSongIndex);
                    if (musicPanelDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicPanelDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    startAudioMixing(currentSong);
                    scheduleNextTick();
                    break;
                }
                case 2: { // 播放或暂停控制
                    if (agoraManager != null) {
                        if (isMusicPaused) {
                            // 恢复播放
                            agoraManager.getEngine().resumeAudioMixing();
                            isMusicPaused = false;
                        } else {
                            // 开始播放
                            if (model != null) {
                                // A non-paused play starts the given song from the beginning.
                                startAudioMixing(model);
                            }
                        }
                        // 更新 UI
                        if (musicPanelDialog != null) {
                            runOnUiThread(new Runnable() { // 使用 runOnUiThread 确保在主线程执行
                                @Override
                                public void run() {
                                    musicPanelDialog.updateDialog(currentSong, songList);
                                }
                            });
                        }
                        scheduleNextTick();
                    }
                    break;
                }
                case 3: { // 下一首
                    if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    if (currentSongIndex + 1 < songList.size()) {
                        currentSongIndex++;
                    } else {
                        currentSongIndex = 0;
                    }
                    currentSong = (SongEntity) songList.get(currentSongIndex);
                    if (musicPanelDialog != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                musicPanelDialog.updateDialog(currentSong, songList);
                            }
                        });
                    }
                    startAudioMixing(currentSong);
                    scheduleNextTick();
                    break;
                }
                case 4: { // 暂停播放
                    if (agoraManager != null) {
                        isMusicPaused = true;
                        agoraManager.getEngine().pauseAudioMixing();
                        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    }
                    if (musicPanelDialog != null) {
                        runOnUiThread(() -> refreshMusicDialog());
                    }
                    break;
                }
                case 5: { // 停止播放
                    if (agoraManager != null) {
                        // Stopping hides the music entry and clears the paused state.
                        isMicOn = false;
                        isMusicPaused = false;
                        rightView.setMusic_layout(View.GONE);

                        agoraManager.getEngine().stopAudioMixing();
                        if (countdownHandler != null) countdownHandler.removeCallbacks(countdownTask);
                    }
                    break;
                }
                case 6: {
                    Bundle args = new Bundle();
                    args.putSerializable("current", currentSong);
                    openActivity(SongListActivity.class, args);
                    break;
                }
            }
        }
    }
    private boolean slotsBound;
    public BroadCastJoinEntity roomDetail;
    private boolean loaded = false;

    /**
     * A round ended: the dialog and countdown are closed and the wheel marked closed. Players
     * other than the round's owner see a dialog with the result text; the owner does not.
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
                if (this.roomInfo.gem_wheel_info != null)
                for (UserEntity player : this.roomInfo.gem_wheel_info.player) {
                    if (player.guid.equals(UserPrefs.getGuid(this)) && !wheel.owner.equals(UserPrefs.getGuid(this))) {
                        new SelectDialog(this).setContentTitle(wheel.content).setSignalBtn().showDialog();
                    }
                }
            } else {
                this.roomInfo.wheel_status = 0;
                if (this.roomInfo.wheel_info != null)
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
     * True when any seat in roomInfo.slots holds the guid; null seats and empty guids are skipped.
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

    /**
     * onAudioVolume runs first and rewrites uid 0 to this user's id, which updateSpeakingState
     * then relies on.
     */
    private void handleAudioVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] infos) {
        if (!this.isFinishing()) {
            onAudioVolume(infos);
            updateSpeakingState(infos);
        }
    }

    /**
     * Sends an emoji JSON built by the emoji sheet and shows it locally.
     */
    private void sendEmojiMessage(final JsonObject msg) {
        if (msg != null) {
            this.agoraManager.sendEmjioText(msg);
            this.handleChatJson(msg.toString());
        }
    }

    /**
     * Sets this user's seat online state (2 after RTM loss, 0 after reconnect) and redraws all
     * seats; only while seated.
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

    /**
     * Result of a role change from a profile sheet: status "1" announces the new admin in chat
     * (tip 6) and sets icon 1, anything else sets icon 4. The VIP sheet is updated when the room's
     * vip_show_level is positive or -1.
     */
    @Override
    public void showGiftResult(final String status, final String message) {
        ToastUtils.showShort("Success");

        if (this.roomInfo.vip_show_level > 0 || this.roomInfo.vip_show_level == -1) {
            if (this.audioVipDialog != null) {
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
     * Binds a loaded room; the argument must already be in this.roomInfo, since several steps read
     * the field. It joins the voice channel (not for entry type 4), fills header and lists, loads
     * room detail, restarts music progress, binds seats, joins the IM room, starts the room
     * heartbeat, enters game or normal mode, stores a version 0 snapshot, retakes a seat on a
     * fresh entry, and starts audience polling and the game list.
     */
    public void bindRoomInfo(BroadCastJoinEntity roomInfo) {
        if (roomInfo != null) {
            this.channelId = roomInfo.channel_id;
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (this.roomType != 4) {
                this.agoraManager.joinChannel(this.roomInfo.channel_key, this.roomInfo.channel_id);
            }

            roomName.setText(roomInfo.title);
            roomId.setText(String.format("ID:%s", roomInfo.channel_id));
            roomImg.setImageUri(roomInfo.cover_image);
            inputLayoutShow.setVisibility(View.VISIBLE);
            String golds = this.roomInfo.golds;
            if (golds != null) {
                try {
                    tvViews.setText(DisplayUtils.formatCompactFloat(Double.valueOf(golds).floatValue()));
                } catch (NumberFormatException ignored) {
                }
            }
            loadRoomDetail(roomInfo);
            updateMarqueeText();
            initAudienceList();
            initChatList();
            initMsgView();
            songList = SongLoader.loadLocalSongs(this);
            if (!TextUtils.isEmpty(this.roomInfo.bg)) {
                Glide.with(this)
                        .load(this.roomInfo.bg)
                        .into(bgActivity);
            }

            refreshRoomUi();
            refreshSlotUi();
            chatAdapter.setModifyAllowed(isManager());
            // The result is not used; the call can still finish the screen when the owner id is
            // empty.
            canInteract();
            rightView.setMusic_layout(isMicOn ? View.VISIBLE : View.GONE);
            if (isMusicPlaying && this.countdownHandler != null) {
                this.countdownHandler.postDelayed(this.countdownTask, 1000L);
            }

            if (!isUserOnSlot(userInfo.guid)) {
                muteMic.setVisibility(View.GONE);
                inputImg.setVisibility(View.GONE);
                inputTv.setVisibility(View.VISIBLE);
            }

            if (this.liveSlotLayout != null && this.roomInfo.slots != null && !slotsBound) {
                bindSlots(this.roomInfo.slots);
            }

            if (this.roomType != 4) {
                joinDefaultChatRoom();
            }

            BillingLogUtils.logRoomEnter(this, channelId);

            // 10 * 60 * 1000 = 600,000 ms until the first room heartbeat.
            autoCloseHandler.postDelayed(autoCloseRunnable, 10 * 60 * 1000);

            this.runOnUiThread(this::scheduleSlotRefresh);
            if (this.roomInfo.room_mode.equals("sudGame")) {
                initSudGame();
                BillingLogUtils.logGameEnter(this, channelId, this.roomInfo.game_id);
            } else {
                this.scheduleRoomRefresh();
                this.agoraManager.muteAllRemoteAudioStream(false);
            }

            // The version 0 snapshot is stored directly before merging, so updateSlotsDetail
            // compares it with itself and keeps it.
            SlotsDetailEntity status = new SlotsDetailEntity();
            status.version = 0;
            status.slots = roomInfo.slots;
            this.agoraManager.slotsDetail = status;
            updateSlotsDetail(status);
            if (!isLiveMode() && !hostPresent) {
                checkSelfOnSlot();
            }

            // After a restore this user was seated before, so the seat audio is joined again.
            if (this.hostPresent) {
                this.showGiftSlotInfo(status, this.channelId);
            }

            (new Handler(Looper.getMainLooper())).post(this::startPeriodicTask);
            // TaskScheduler publishes the audience count here while this screen is active.
            TaskScheduler.broadcastCount.observe(this, count -> onSeatUpdate((Integer) count));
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

    /**
     * Code 2 offers the coin shop with the message as title; any other code only shows the
     * message.
     */
    @Override
    public void showGiftStatus(final int code, final String message) {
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

    /**
     * Plays a join SVGA from url with the avatar injected under the key "avatar"; ignored while
     * one is playing. An invalid URL is only printed and decode errors are ignored.
     */
    public void playJoinSvga(String url, final String avatar) {
        if (!this.isFinishing() && !url.isEmpty()) {
            if (this.joinSvagFull.isAnimating()) {
                return;
            }
            try {
                this.animator.decodeFromURL(new URL(url),
                        new SVGAParser.ParseCompletion() {
                            public void onComplete(SVGAVideoEntity svgaVideoItem) {
                                if (!isFinishing()) {
                                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                    dynamicEntity.setDynamicImage(avatar, "avatar");
                                    SVGADrawable drawable = new SVGADrawable(svgaVideoItem, dynamicEntity);
                                    ImageView imageView = joinSvagFull;
                                    if (imageView != null) {
                                        imageView.setImageDrawable(drawable);
                                        joinSvagFull.startAnimation();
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

    /**
     * Plays a join mp4 stored as downloadDir/<name>.mp4, downloading it first when missing.
     * Nothing starts while a join mp4 or join SVGA is playing.
     */
    public void playVapAnimation(String url, final String name) {
        if (!this.isFinishing() && !url.isEmpty()) {
            if (!this.joinVap.isRunning() && !this.joinSvagFull.isAnimating()) {
                if (FileUtils.isFileExists(BitmapFileUtils.getDownloadDir() + "/" + name + ".mp4")) {
                    this.playVapFile(FileUtils.getFileByPath(BitmapFileUtils.getDownloadDir() + "/" +
                            name + ".mp4"), name, this.joinVap);
                } else {
                    FileDownloader.getInstance().setUrl(url, null)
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

    /**
     * A user who dropped from the voice channel while RTM was ready: each seat with that uid gets
     * an online check and may be removed. A user who quit is dropped from the unseated speakers.
     */
    @Override
    public void onUserLeft(int uid, int reason) {
        super.onUserLeft(uid, reason);
        if (reason == Constants.USER_OFFLINE_DROPPED && !this.isFinishing()) {
            if (autoMicEnabled && roomInfo != null && roomInfo.slots != null) {
                for (SlotEntity slot : roomInfo.slots) {
                    if (slot.user != null && slot.user.uid == uid && this.agoraManager != null) {
                        Set<String> disconnectedUser = new HashSet<>();
                        disconnectedUser.add(slot.user.guid);
                        checkPeerOffline(slot, disconnectedUser);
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
            // Guild name "G" and username "u1" give "G.u1 joined the room"; an empty guild name
            // drops the prefix.
            String prefix = !TextUtils.isEmpty(this.roomInfo.guild_name) ?
                    this.roomInfo.guild_name +
                            "." : "";
            String joinText = prefix + this.userInfo.username + " joined the room";
            final JsonObject joinMsg = MessageUtils.getSendJoinMsg(this, joinText, this.roomInfo.my_enter_img, this.roomInfo.my_enter_type);

            // joinMsgSentCount allows the join message to go out only once, even if the connection is
            // made again.
            if (joinMsg != null && this.joinMsgSentCount == 0) {
                ++this.joinMsgSentCount;
                this.agoraManager.sendJoinText(joinMsg);
                this.handleChatJson(joinMsg.toString());
            }
        }
    }

    /**
     * Posts to the chat list's queue, so it may be called from any thread.
     */
    @Override
    public void addChatMessage(final ChatTxtEntity chatTxtEntity) {
        if (this.chatRv != null) {
            this.chatRv.post(new Runnable() {
                public void run() {
                    appendChatMessage(chatTxtEntity);
                }
            });
        }
    }

    /**
     * Shown when RTM retries run out; its button closes the room.
     */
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
            if (!this.isFinishing()) {
                this.loginErrorDialog.showDialog();
            }
        }

    }

    /**
     * Public entry for a seat snapshot; ignored once the screen is finishing.
     */
    public void onSlotsDetailReceived(SlotsDetailEntity slotsDetail) {
        if (!this.isFinishing()) {
            this.updateSlotsDetail(slotsDetail);
        }

    }

    /**
     * Plays a full-screen SVGA gift from url unless another full-screen gift is playing. cp_avatar
     * gifts get the sender avatar as "left" and, for one receiver, that receiver's avatar as
     * "right", for several a fixed default image; other gifts play the file as it is.
     */
    public void playGiftAnimation(final GiftDetailEntity gift, String url) {
        if (!this.isFinishing() && !url.isEmpty()) {
            if (!this.vapAnim.isRunning() && !this.svgaImageView.isAnimating()) {
                try {
                    this.animator.decodeFromURL(new URL(url),
                            new SVGAParser.ParseCompletion() {
                                public void onComplete(
                                        SVGAVideoEntity svgaVideoItem) {
                                    if (!isFinishing()) {
                                        if (gift != null && !TextUtils.isEmpty(gift.gift_scene) && gift.gift_scene.equals("cp_avatar")) {
                                            final SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                            if (!TextUtils.isEmpty(gift.avatar)) {
                                                dynamicEntity.setDynamicImage(gift.avatar, "left");
                                            }

                                            if (gift.receivers != null) {
                                                if (gift.receivers
                                                        .size() == 1) {
                                                    dynamicEntity.setDynamicImage(gift
                                                            .receivers.get(0).avatar_small, "right");
                                                } else {
                                                    dynamicEntity.setDynamicImage("http://cdn.example/default/cp-multi.png", "right");
                                                }
                                            }
                                            final SVGADrawable drawable = new SVGADrawable(svgaVideoItem, dynamicEntity);
                                            if (svgaImageView != null) {
                                                svgaImageView.setImageDrawable(drawable);
                                                svgaImageView.startAnimation();
                                            }
                                        } else if (svgaImageView != null) {
                                            svgaImageView.setVideoItem(svgaVideoItem);
                                            svgaImageView.stepToFrame(0, true);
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

    /**
     * Seeking from the panel: resumes when paused, or starts the chosen song when nothing plays,
     * then moves to position and shows it.
     */
    @Override
    public void changeProgress(SongEntity song, int position) {
        if (this.agoraManager != null && this.musicPanelDialog != null) {
            if (this.isMusicPaused) {
                this.agoraManager.getEngine().resumeAudioMixing();
                this.isMusicPaused = false;
            } else if (!this.isMusicPlaying && song != null) {
                this.currentSongIndex = this.songList.indexOf(song);
                this.currentSong = song;
                startAudioMixing(song);
                scheduleNextTick();
            }
            this.agoraManager.getEngine().setAudioMixingPosition(position);
            if (this.musicPanelDialog != null) {
                this.runOnUiThread(() -> updateMusicTime(position));
            }
        }
    }

    /**
     * Once the voice channel is joined, the RTM join is attempted on the UI thread.
     */
    @Override
    public void channelJoinSuccess(String data) {
        super.channelJoinSuccess(data);
        if (!this.isFinishing()) {
            this.runOnUiThread(this::reloadRoom);
        }
    }

    /**
     * img_mic is routed here too, but only img_close acts: it stops a playing gift and offers the
     * floating window or closing.
     */
    @OnClick({R.id.img_close, R.id.img_mic})
    public void closeImageClick(View v) {
        if (v.getId() == R.id.img_close) {
            if (this.svgaImageView != null && this.svgaImageView.isAnimating()) {
                this.svgaImageView.stopAnimation();
            }

            if (this.roomInfo == null) {
                return;
            }
            final String liveType = this.roomInfo.room_mode;
            (new CloseMyRoomDialog(this, liveType, new CloseMyRoomDialog
                    .IListener() {
                    @Override
                    public void click(int position) {
                        handleLiveAction(position);
                    }
            })).showDialog();
        }
    }

    /**
     * Leaving the room. The owner, or room type 1, confirms first, then leaves the seat when
     * seated and leaves the live. Others leave the seat when seated, otherwise leave the live, and
     * exit at once.
     */
    public void closeLiveClick() {
        if (this.canInteract() && !TextUtils.isEmpty(channelId)) {
            if (this.canInteract()) {
                (new SelectDialog(this)).setContentTitle("Quit Broadcast?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                if (findMySlotIndex() != -1) {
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

    /**
     * Opens the profile sheet for a fetched contact, the VIP sheet when their vip_show_level is
     * positive or -1, replacing any open one; actions go to handleContactAction.
     */
    @Override
    public void showGiftContact(final ContactEntity contactEntity) {
        if (!this.isFinishing()) {
            if (contactEntity.vip_show_level > 0 || contactEntity.vip_show_level == -1) {
                if (this.audioVipDialog != null) {
                    this.audioVipDialog.dismiss();
                    this.audioVipDialog = null;
                }
                this.audioVipDialog = (new AudioVipBottomDialog(this,
                        this.roomInfo.live_type, isContactOnSlot(contactEntity),
                        contactEntity.my_role, this.findSlotByGuid(contactEntity),
                        contactEntity, new AudioVipBottomDialog.ItemListener() {
                    public void click(int action, ContactEntity currentContact) {
                        onContactSelected(contactEntity, action, currentContact);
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
                        contactEntity, new AudioBottomDialog.ItemListener() {
                    public void click(int action, ContactEntity currentContact) {
                        onContactClickedWrapper(contactEntity, action, currentContact);
                    }
                }));
                this.audioBottomDialog.showDialog();
            }
        }
    }

    /**
     * Applies a host mute or unmute to this user's seat, adds a chat note and merges the snapshot.
     */
    public void setMuteByHost(boolean muteByHost, boolean force) {
        int mySlotIndex = this.findMySlotIndex();
        SlotsDetailEntity slotsDetail = this.agoraManager.slotsDetail;
        if (slotsDetail != null && mySlotIndex >= 0 && slotsDetail.slots != null && slotsDetail.slots.size() > mySlotIndex) {
            this.agoraManager.slotsDetail.slots.get(mySlotIndex).user.mute_by_host = muteByHost ? 1 : 0;
            this.applySlotMuteState(this.agoraManager.slotsDetail, muteByHost, force);
            ChatTxtEntity chatEntity = new ChatTxtEntity();
            chatEntity.type = 7;
            chatEntity.rgb = "#ec5a5d";
            chatEntity.content = this.getString(muteByHost ? R.string.muted_by_host : R.string.unmuted_by_host);
            this.addChatMessage(chatEntity);
            // Being unmuted by the host still keeps the local stream muted while the user's own
            // mic mute is on.
            if (!muteByHost) {
                if (this.roomInfo.selfMute) {
                    this.agoraManager.muteLocalAudioStream(true);
                    BillingLogUtils.logEvent(this, "muteLocalAudioStream", "all", false, this.channelId, "by-host");
                }
            }
        }

    }

    private boolean exiting;

    /**
     * A recreated screen restores its room from saved state and is marked hostPresent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pendingRoomInfo = (BroadCastJoinEntity) savedInstanceState.getSerializable("save_entity");
            hostPresent = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Agora services are stopped here only when neither isClosing nor exiting is set, the
        // small window was not opened, and agoraManager exists. Otherwise the service is left
        // running by this method.
        if (!isClosing && !exiting && !smallWindowShown && agoraManager != null) {
            AgoraManagerService.getInstance().stopService(this);
            MyApp.getInstance().stopAgoraService(this);
        }
    }

    /**
     * Stores an interactive gift animation on the seat at slotIndex if that seat still belongs to
     * guid, then redraws the seat on the UI thread.
     */
    public void updateSlotUserGift(int slotIndex, String file_path, GiftDetailEntity gift, String guid) {
        SlotEntity entity = agoraManager.slotsDetail.slots.get(slotIndex);
        if (isFinishing() || entity == null) {
            return;
        }
        if (entity.user == null || TextUtils.isEmpty(entity.user.guid)) {
            return;
        }
        if (!entity.user.guid.equals(guid)) {
            return;
        }
        entity.user.interactive_type = gift.interactive_type;
        entity.user.inter_anim = file_path;
        entity.user.file_type = gift.file_type;
        entity.user.gift_id = gift.gift_id;
        entity.user.file_type_md5 = gift.file_type_md5;
        if (liveSlotLayout != null && !isFinishing()) {
            runOnUiThread(() -> updateSlot(slotIndex, entity));
        }

    }

    /**
     * RTM delivers messages here; handling moves to the UI thread.
     */
    @Override
    public void onRtmMessage(String type, String message) {
        MineAudioActivity.this.runOnUiThread(() -> {
            if (!isFinishing()) {
                handleRtmMessage(type, message);
            }
        });
    }

    /**
     * Counts down to endTime, taken as epoch milliseconds; a running countdown is kept. With
     * endTime 30,000 ms ahead the dialog updates about once a second for 30 s, then is told the
     * time is over (state 2).
     */
    public void startWheelCountdown(long endTime) {
        if (wheelTimer == null) {
            long now = DateUtils.getCurrentTimeMillis();
            wheelTimer = new CountDownTimer(endTime - now, 1000L) {
                private void updateCountdown(long millisUntilFinished) {
                    if (luckyWheelDialog != null && !isFinishing()) {
                        luckyWheelDialog.updateFiveTime(millisUntilFinished, 1);
                    }
                }

                @Override
                public void onFinish() {
                    if (luckyWheelDialog != null) {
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

    /**
     * The host's mute state goes to the local stream, but a seat with mute_by_self 1 stays muted
     * whatever the host decides; the snapshot is then merged.
     */
    public void applySlotMuteState(final SlotsDetailEntity detail, boolean muteAll, boolean isMine) {
        agoraManager.muteLocalAudioStream(muteAll);
        AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "all", false, channelId, "by-host");
        if (!isFinishing()) {
            int roomSlotPosition = findMySlotIndex();
            if (roomSlotPosition != -1 && detail.slots != null && detail.slots.size() > roomSlotPosition) {
                if (detail.slots.get(roomSlotPosition).user.mute_by_self == 1) {
                    agoraManager.muteLocalAudioStream(true);
                    AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "all", false, channelId, "by-host");
                }
            }
            updateSlotsDetail(detail);
        }
    }

    /**
     * Posts a join-style tip: 6 new admin, 1 and 3 joined, 2 accepted, 5 cut the line; any other
     * role sends nothing.
     */
    public void sendRoleTipMsg(final int role, final String nickName) {
        JsonObject msg = null;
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
            agoraManager.sendJoinText(msg);
            handleChatJson(msg.toString());
        }
    }


    /**
     * Join result: a stale password prompt is closed, the room stored and bound; a missing channel
     * id finishes the screen.
     */
    @Override
    public void showGiftBroadcast(BroadCastJoinEntity entity) {
        if (pwdDialog != null) {
            pwdDialog.dismiss();
            pwdDialog = null;
        }
        if (entity != null) {
            roomInfo = entity;
            channelId = entity.channel_id;
            if (channelId == null) {
                ToastUtils.showShort("Data Error!");
                this.finishActivity();
                return;
            }
            bindRoomInfo(entity);
        }
    }


    /**
     * This user left a seat. If seat audio was joined, the local stream is muted and the seat
     * audio left. The snapshot is merged, application and mute state cleared, the application
     * throttle restarted and the reward timer cancelled; isClose also closes the room.
     */
    @Override
    public void showGiftSlotDetail(final SlotsDetailEntity detail, String slot, boolean isClose) {
        if (isFinishing()) {
            return;
        }
        if (inAudioSlot) {
            agoraManager.getEngine().muteLocalAudioStream(true);
            AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "self", true, channelId, "leave-slot");
            agoraManager.leaveAudioSlot();
            inAudioSlot = false;
        }
        updateSlotsDetail(detail);
        roomInfo.is_apply_cohost = 0;
        updateHandIcon();
        setMicIcon(false);
        roomInfo.selfMute = false;
        roomInfo.slots = detail.slots;
        lastRaiseHandTime = DateUtils.getCurrentTimeMillis();
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
            autoCloseTimer = null;
        }
        if (isClose) {
            closeLiveClick();
        }
    }

    public void openTreasureBox() {
        // A bag id of 0 means no bag, so the box entry is cleared; otherwise the bag is claimed
        // and the result shown.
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
                    showTreasureRedBag((BroadReceiveEntity) response.data);
                }
            }
        });
    }


    /**
     * Sends typed text unless this user is muted in the room. When the game asks for it
     * (isNeedWorldHit) the text is also passed to it through notifyAppCommonHitState.
     */
    public void sendInputMessage(String msg) {
        if (!msg.isEmpty() && roomInfo != null) {
            if (roomInfo.mute_status == 1) {
                showToast(getString(R.string.muted_note));
            } else {
                JsonObject msga = MessageUtils.getSendMsgWithVip(this, msg, roomInfo);
                if (msga != null) {
                    agoraManager.sendText(msga);
                    handleChatJson(msga.toString());
                    msgView.hide();
                    msgView.clearInput();
                }
                if (sudGameViewModel != null && sudGameViewModel.isNeedWorldHit(roomInfo.game_id)) {
                    sudGameViewModel.notifyAppCommonHitState(msg);
                }
            }
        }
    }


    /**
     * Moderation results: kick and block first tell the game to remove the user in game mode and
     * are sent by RTM, kicks with a toast; mute and unmute are sent by RTM; block and unblock also
     * update the stored contact relation (2 blocked, 0 not).
     */
    @Override
    public void showGiftModerator(final ModeratorEntry entity, String operation, String channelId, String nickname) {
        if (AppSettings.OP_KICK.equals(operation)) {
            if (roomInfo.room_mode.equals("sudGame") && sudGameViewModel != null) {
                sudGameViewModel.notifyAppCommonKickUser(entity.user_id);
            }
            agoraManager.sendKickAction(UserPrefs.getUserInfo(this).username, entity.user_id, entity.op_id, operation, channelId);
            showToast(nickname + " has been kicked out");
            return;
        }
        if (AppSettings.OP_MUTE.equals(operation) || AppSettings.OP_UNMUTE.equals(operation)) {
            agoraManager.sendMuteAction(entity.user_id, entity.op_id, operation, channelId);
            return;
        }
        if (AppSettings.OP_BLOCK.equals(operation) || AppSettings.OP_UNBLOCK.equals(operation)) {
            if (AppSettings.OP_BLOCK.equals(operation)) {
                if (roomInfo.room_mode.equals("sudGame") && sudGameViewModel != null) {
                    sudGameViewModel.notifyAppCommonKickUser(entity.user_id);
                }
                agoraManager.sendBlockAction(UserPrefs.getUserInfo(this).username, entity.user_id, entity.op_id, operation, channelId);
            }
            if (ContactDao.getInstance().getContact(this, entity.user_id) != null) {
                ContactDao.getInstance().updateRelation(this, entity.user_id, AppSettings.OP_BLOCK.equals(operation) ? 2 : 0);
            }
        }
    }


    /**
     * This user's gift went through. The balance is stored and shown; interactive gifts stop here,
     * as they animate through InteractiveGiftEvent. Non-lucky gifts add a banner, a chat line per
     * receiver and, outside game mode, a full-screen effect for type 2: file_type 2 from the
     * stored SVGA path, 3 as mp4. The bottom gift dialog is told last.
     */
    @Override
    public void showGiftDetail(GiftDetailEntity entity, List giftRanks, long rewardCoin) {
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
        if (!entity.gift_scene.equals("lucky")) {
            layoutGift.loadGift(gift);
            for (UserEntity userEntity : entity.receivers) {
                ChatTxtEntity txtEntity = new ChatTxtEntity();
                txtEntity.type = 1001;
                txtEntity.username = userEntity.username;
                txtEntity.content = userInfo.username + " sent " + entity.name + " x" + entity.num + " to " + txtEntity.username;
                txtEntity.font_color = "#FFFFFF";
                txtEntity.guid = userEntity.guid;
                addChatMessage(txtEntity);
            }
            if (roomInfo.room_mode.equals("sudGame")) {
                return;
            }
            if (gift.type == 2) {
                switch (gift.file_type) {
                    case 2: {
                        String localPath = AppPrefs2.getGift(this, entity.guid);
                        // Without a stored path the gift files are marked unchecked and a refresh
                        // requested, and the method returns before telling the gift dialog.
                        if (localPath.isEmpty()) {
                            AppPrefs2.setCheckGift(this, 0);
                            EventBus.getDefault().post(new GiftRefreshEvent(1));
                            return;
                        }
                        playGiftAnimation(gift, localPath);
                        break;
                    }
                    case 3: {
                        pendingGift = gift;
                        playGiftAnimation(gift);
                        break;
                    }
                }
            }
        }
        if (giftDialog != null) {
            giftDialog.handleSuccessPresent(gift);
        }
    }


    /**
     * Sends the first uploaded image as message type 301.
     */
    @Override
    public void showGiftImages(List imgUrls) {
        if (isFinishing()) {
            return;
        }
        if (roomInfo == null) {
            return;
        }
        JsonObject msg = MessageUtils.getSendImageMsg(this, "image", (ImageEntity) imgUrls.get(0), 301, roomInfo.vip_show_level, roomInfo.guild_name, roomInfo.chatbox_name);
        if (msg != null) {
            agoraManager.sendText(msg);
            handleChatJson(msg.toString());
        }
    }

    /**
     * Volume reports are handled on the UI thread once the room is known.
     */
    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        if (roomInfo != null) {
            runOnUiThread(() -> handleAudioVolumes(speakers));
        }
    }

    /**
     * Chat taps: 5 opens a profile by guid, 6 and 10 open the lucky or gem wheel while a round is
     * open, 7 opens the current treasure bag or a past one, and 999 announces this user's jackpot
     * win (307 when type is 2, else 305).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatClickEvent(ChatClickEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        switch (event.code) {
            case 5:
                ((LiveStreamPresenter) presenter).fetchContact(event.name, channelId);
                break;

            case 6:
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
                if (event.id > 0 && event.id == roomInfo.treasury_bag_id) {
                    openTreasureBox();
                } else if (roomInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bag_id", event.id);
                    bundle.putString("source", "history");
                    launchActivity(TreasuryBoxActivity.class, bundle);
                }
                break;
            case 999:
                if (event.name.equals(UserPrefs.getGuid(this)) && roomInfo != null) {
                    JsonObject jackMsg = MessageUtils.getSendEmjioMsg(this, " is the lucky winner! Won " + event.extra, event.type == 2 ? 307 : 305, event.extra, 0);
                    if (jackMsg != null) {
                        agoraManager.sendText(jackMsg);
                        handleChatJson(jackMsg.toString());
                    }
                }
                break;
        }
    }

    /**
     * Shows the room description, or a default greeting when it is empty.
     */
    @OnClick(R.id.img_billboard)
    public void onClickImgBillboard() {
        String tipMsg;
        if (roomInfo != null) {
            tipMsg = TextUtils.isEmpty(roomInfo.description) ? "Welcome to my room." : roomInfo.description;
            new TiptopPopwindow(this, tipMsg).show(img_billboard);
        }
    }

    /**
     * Opens the room's guild page when it has one.
     */
    @OnClick(R.id.img_family)
    public void onClickMusic(View view) {
        if (view.getId() == R.id.img_family) {
            if (roomInfo != null && !TextUtils.isEmpty(roomInfo.guild_guid)) {
                Bundle bundle = new Bundle();
                bundle.putInt("TYPE", 1);
                bundle.putString("GUID", roomInfo.guild_guid);
                launchActivity(UnionMainActivity.class, bundle);
            }
        }
    }

    /**
     * Global IM broadcasts, shown only in the foreground with the content view visible. A super
     * jackpot (type 5) shows the win dialog and resets the jackpot bar, a jackpot switch (type 6
     * with percent -1) updates the switch and gift lists, and the other broadcasts play a banner.
     */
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
        BroadReceiveEntity gift = gson.fromJson(event.content, BroadReceiveEntity.class);
        AppUtils.isAppDebug();
        if (isFinishing()) {
            return;
        }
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
                    if (type == 5 && gift.is_super > 0) {
                        showLuckyGiftWin(gift);
                        rightView.setJackpotGame(0, roomInfo.switch_jackpot_game);
                        return;
                    }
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
                        golabInfoRootLayout.loadGift(gson.fromJson(event.content, GemReceiveEntity.class));
                    }
                    break;
                case "VipUpgradeMsg":
                    if (upgrade_root != null) {
                        upgrade_root.loadGift(gift);
                    }
                    break;
                case "TreasureMsg":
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

    /**
     * A server ban shows a notice and leaves; other connection changes are ignored here.
     */
    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (isFinishing()) {
            return;
        }
        if (reason == io.agora.rtc2.Constants.CONNECTION_CHANGED_BANNED_BY_SERVER) {
            if (isFinishing()) {
                return;
            }
            ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
            exitRoom();
        }
    }
    /**
     * Read by onPause and onSaveInstanceState; while true neither stops the service nor saves the
     * room.
     */
    private boolean isSwitching;
    private List userList = new ArrayList<>();
    private Set processedIds = new HashSet<>(); //表情包弹窗
    /**
     * Opens the text input panel.
     */
    @OnClick({R.id.tv_input_msg, R.id.iv_im_msg})
    public void onInputShowClick() {
        Window window = this.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        int flags = attrs.softInputMode;
        window.setSoftInputMode(flags);

        msgView.show();
    }

    /**
     * Guests are sent to login. The emoji sheet gets this user's 1-based seat number, 0 when not
     * seated.
     */
    public void onEmjioClick(){
        if (roomInfo == null) {
            return;
        }

        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            if (emojiDialog != null) {
                emojiDialog.dismissDialog();
                emojiDialog = null;
            }

            if (emojiMallDialog != null) {
                emojiMallDialog.dismissDialog();
                emojiMallDialog = null;
            }
            emojiDialog = new EmojiBannerBottomDialog(this, roomInfo, findMySlotIndex() + 1);
            emojiDialog.setListener(sendEmoji -> {
                sendEmojiMessage(sendEmoji);
            });
            emojiDialog.showDialog();
        }
    }
    /**
     * Guests are sent to login; the fun center's item codes go to onMsgFooterClick.
     */
    @OnClick(R.id.rl_fun_center)
    public void onFunCenterClick() {
        if (userInfo != null && userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            if (roomInfo == null || isFinishing()) return;
            if (funCenterDialog != null) {
                funCenterDialog.dismiss();
                funCenterDialog = null;
            }
            funCenterDialog = new BottomFunCenterDialog(this, lastClickTime, roomInfo);
            funCenterDialog.setListener(this::setHandRaisePoints);
            funCenterDialog.showDialog();
        }
    }

    /**
     * Plays seat-to-seat gift flights outside game mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftAnimEvent(GiftAnimEvent bean) {
        if (bean == null || isFinishing() || bean.giftDetail == null) return;
        if (roomInfo.room_mode.equals("sudGame")) return;
        showGiftAnimations(bean.giftDetail.num, bean.giftDetail.receivers, bean.giftDetail.image);
    }

    /**
     * Refreshes the balance first. Normal mode opens the seat gift sheet; others open the bottom
     * gift dialog, plus the first top-up offer for charged rooms.
     */
    @OnClick(R.id.ll_gift)
    public void onGiftClick() {
        if (giftDialog != null) {
            giftDialog.dismissDialog();
            giftDialog = null;
        }
        loadGoldBalance();
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            if (roomInfo.room_mode.equals("normal")) {
                showGiftList();
            } else {
                refreshHostList();
                giftDialog = new GiftBottomMyRoomDialog(this, roomInfo.is_charge, 2, roomInfo.channel_id, giftList, (entity, msgId, names, sendList) -> {
                    sendGift(entity, msgId, names, sendList);
                });
                giftDialog.show();

                if (null != roomInfo && roomInfo.is_charge && UserPrefs.isFirstTopUpEnabled(this) && UserPrefs.shouldShowFirstTopUp(this)) {
                    new FirstTopUpDialog(this).showDialog();
                }
            }
        }
    }

    /**
     * In free-join rooms (free_join 1) a seated user leaves the seat and an unseated one applies,
     * at most once per 3000 ms after leaving. Otherwise managers open the application list, where
     * accept is operation 2 and remove 3, and others apply with operation 1 unless already seated.
     */
    @OnClick(R.id.iv_hands)
    public void onHandsClick() {
        if (roomInfo == null || userInfo == null) return;
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else if (roomInfo != null) {
            if (roomInfo.free_join == 1) {
                if (findMySlotIndex() == -1) {
                    if (DateUtils.getCurrentTimeMillis() - lastRaiseHandTime > 3000) {
                        presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1, roomInfo.slot_model);
                    } else {
                        ToastUtils.showShort("Please wait for 3s to raise hand again.");
                    }
                } else presenter.loadSlots(roomInfo.channel_id, findMySlotIndex() + 1, false);
            } else {
                if (isManager() && !isFinishing()) {
                    if (raisedHandDialog != null) {
                        raisedHandDialog.dismiss();
                        raisedHandDialog = null;
                    }

                    raisedHandDialog = new RaisedHandDialog(this, Double.valueOf(roomInfo.is_have_family).intValue(), roomInfo.channel_id, roomInfo.slot_model,
                            new RaisedHandDialog.LiveRequestListListener() {
                                @Override
                                public void acceptApply(String username) {
                                    presenter.applyHost(roomInfo.channel_id, 2, username, roomInfo.my_role, -1, roomInfo.slot_model);
                                }

                                @Override
                                public void removeApply(String username) {
                                    presenter.applyHost(roomInfo.channel_id, 3, username, roomInfo.my_role, -1, roomInfo.slot_model);
                                }
                            }
                    );

                    raisedHandDialog.showDialog();
                } else if (isUserOnSlot(userInfo.guid)) {
                    ToastUtils.showShort("You are already on the mic");
                } else {
                    presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, -1, roomInfo.slot_model);
                }
            }
        }
    }

    /**
     * Keeps the shown VIP level in step with the user's setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideVipChangeEvent(VipShowLevelEvent event) {
        if (isFinishing() || event == null || roomInfo == null) return;
        roomInfo.vip_show_level = event.value;
    }

    /**
     * Guests go to login; others open the chat list and clear the unread dot.
     */
    @OnClick(R.id.iv_im_show)
    public void onIMShowClick() {
        if (userInfo.is_guest == 1) {
            IntentRouter.openLogin(this);
        } else {
            redRound.setVisibility(View.GONE);
            openActivity(ChatListActivity.class);
        }
    }

    /**
     * An IM moderator event addressed to this user in this channel shows its text, leaves the live
     * and exits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(ImKickEvent bean) {

        if (bean == null || isFinishing()) {
            return;
        }

        if (!TextUtils.isEmpty(bean.json)) {
            ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(bean.json, ChatRoomMsgEntity.class);
            if (chatRoomMsgEntity == null || isFinishing()) return;

            if (chatRoomMsgEntity.op == AgoraManagerService.EVENT) {
                ModeratorEntity moderatorEntity = gson.fromJson(bean.json, ModeratorEntity.class);

                if (moderatorEntity.channel_id.equals(channelId) && moderatorEntity.to.equals(UserPrefs.getGuid(this))) {
                    if (isFinishing()) return;
                    ToastUtils.showShort(moderatorEntity.content);
                    presenter.leaveLive(channelId, false);
                    exitRoom();
                }
            }
        }
    }

    /**
     * An interactive gift plays on the sender's seat (json_url) and on each receiver's seat
     * (receiver_json_url).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterActiveEvent(InteractiveGiftEvent event) {
        if (isFinishing() || event == null || roomInfo == null || !(event.gift instanceof GiftDetailEntity)) return;
        if (agoraManager == null || agoraManager.slotsDetail.slots == null || liveSlotLayout == null || isFinishing()) return;
        GiftDetailEntity gift = (GiftDetailEntity) event.gift;
        if (TextUtils.isEmpty(gift.gift_scene) || !gift.gift_scene.equals("interactive")) return;
        runOnUiThread(() -> playGiftAnimation(gift, event));
        List<UserEntity> receivers = gift.receivers;
        if (receivers != null) {
            for (UserEntity receiver : receivers) {
                if (receiver != null && !TextUtils.isEmpty(receiver.guid)) {
                    runOnUiThread(() -> showGiftEffect(receiver, gift, event));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinAnimClick(JoinEvent event) {
        if (isFinishing() || event == null || roomInfo == null || event.joinAnim == null || isPkRunning) return;
        // the entrance animation is off in event rooms unless enabled for all
        if (roomInfo.entrance_switch_all == 0 && roomInfo.room_mode.equals("event")) return;
        onJoinEvent(event);
    }

    /**
     * Jumping to another room (action 1): the owner confirms first, since leaving closes the room;
     * then this live is left and the event reposted with action 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpEvent(JoinRoomEvent event) {
        if (event == null || isFinishing() || event.channelId.equals(channelId) || event.action != 1) return;
        if (UserPrefs.getGuid(this).equals(roomInfo.user_info.guid)) {
            new SelectDialog(this).setTopTitle("Are you Sure!")
                    .setContentTitle("You are the anchor, leaving will close the live broadcast room.")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            presenter.leaveLive(channelId, false);
                            EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.liveType, 2));
                        }

                        @Override
                        public void leftClick() {
                        }
                    })
                    .showDialog();
        } else {
            presenter.leaveLive(channelId, false);
            EventBus.getDefault().post(new JoinRoomEvent(event.channelId, event.liveType, 2));
        }
    }

    /**
     * Managers leave their own seat or, after confirming, take another user off; a non-manager
     * leaves only when the seat is theirs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickSlot(KickSlotEvent event) {
        if (event == null || event.slot == null) return;
        SlotUserEntity user = event.slot.user;
        if (user == null || TextUtils.isEmpty(user.username)) return;
        if (isManager()) {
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
                        })
                        .showDialog();
            }
        } else if (event.slot.user.uid == userInfo.id) {
            leaveSlot(null);
        }
    }

    /**
     * Profile actions: 1 follow, 3 block or unblock by relation_status, 5 open chat, 7 kick, 8
     * mute or unmute by mute_status, 10 invite to a seat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveFollowEvent event) {
        if (event == null) return;
        ContactEntity contact = event.contact;
        switch (event.type) {
            case 1:
                presenter.operateFollow(event.guid, event.source, true);
                AnalyticsUtils.logRoomFollow(this, event.guid, roomInfo.user_id);
                break;
            case 3:
                presenter.assignModerator(contact, channelId, contact.relation_status == 2 ? AppSettings.UNBLOCK : AppSettings.BLOCK);
                break;
            case 5:
                IntentRouter.openChat(this, contact.guid, contact.username, contact.avatar);
                break;
            case 10:
                agoraManager.sendInviteGuestAction(contact.guid, channelId);
                break;
            case 7:
                presenter.assignModerator(contact, channelId, AppSettings.KICK);
                break;
            case 8:
                presenter.assignModerator(contact, channelId, contact.mute_status == 1 ? AppSettings.UNMUTE : AppSettings.MUTE);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles this user's own mic, except during a turn-based game round. The server gets the
     * opposite of the seat's current mute_by_self and the local stream follows selfMute.
     */
    @OnClick(R.id.rl_mic)
    public void onMicClick() {
        if (sudGameViewModel != null && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) && sudGameViewModel.is_gaming) {
            ToastUtils.showShort("Can't use microphone in who is the spy.");
            return;
        }

        for (SlotEntity slotUser : roomInfo.slots) {
            if (slotUser.user != null && slotUser.user.guid.equals(userInfo.guid)) {
                roomInfo.selfMute = !roomInfo.selfMute;
                presenter.fetchSlots(channelId, Integer.valueOf(slotUser.slot_number), !(slotUser.user.mute_by_self == 1), roomInfo.video);
                agoraManager.muteLocalAudioStream(roomInfo.selfMute);
                AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "all", roomInfo.selfMute, channelId, "img-mic");
                setMicIcon(roomInfo.selfMute);
            }
        }
    }

    /**
     * The more menu lists gameList; a choice goes to onMenuItemClick.
     */
    @OnClick(R.id.ll_more)
    public void onMoreClick() {
        new MineAudioMoreDialog(this, gameList, this::onMenuItemClick).showDialog();
    }

    /**
     * A song picked in the song list screen replaces the list and plays at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(MusicPlayEvent bean) {
        SongEntity song = bean.song;
        if (song == null){
            return;
        }
        currentSong = song;
        songList = bean.songs;
        currentSongIndex = songList.indexOf(currentSong);
        startAudioMixing(currentSong);

        scheduleNextTick();
    }

    /**
     * Toggles all remote audio; on unmuting, users in slotList are muted again so per-user mutes
     * survive.
     */
    @OnClick(R.id.rl_mute)
    public void onMuteClick() {
        if (roomInfo != null) {
            roomInfo.hostMute =!roomInfo.hostMute;
            agoraManager.muteAllRemoteAudioStream(roomInfo.hostMute);
            AnalyticsUtils.logMuteEvent(this, "muteAllRemoteAudioStream", "all", roomInfo.hostMute, channelId, "img_mute");
            setSpeakerIcon(roomInfo.hostMute);
            if (!roomInfo.hostMute) {
                for (SlotEntity slot : (List<SlotEntity>) slotList) {
                    if (slot.user != null) {
                        agoraManager.muteRemoteAudioStream(true, slot.user.uid);
                        AnalyticsUtils.logMuteEvent(this, "muteRemoteAudioStream", String.valueOf(slot.user.uid), true, channelId, "mute list");
                    }
                }
            }
        }
    }

    /**
     * Own seat toggles the self mute on the server; another seat, for managers, toggles the host
     * mute.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMuteSlotClick(MuteSlotEvent bean) {

        if (bean.slot == null) return;
        if (bean.slot.user.guid.equals(UserPrefs.getGuid(this))) {
            presenter.fetchSlots(channelId, Integer.valueOf(bean.slot.slot_number), !(bean.slot.user.mute_by_self == 1), roomInfo.video);
        } else if (isManager()) {
            presenter.refreshSlotState(channelId, Integer.valueOf(bean.slot.slot_number), !(bean.slot.user.mute_by_host == 1), roomInfo.video, false);
        }
    }

    /**
     * A private message of type 1 shows the unread dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageEvent(NewMessageEvent event) {
        if (isFinishing() || roomInfo == null) return;
        if (event != null && event.type == 1 && event.message != null) {
            if (redRound != null) redRound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != sudGameViewModel && gameId != 0) {
            sudGameViewModel.onPause();
        }

        if (vapAnim != null) {
            vapAnim.stopPlay();
        }

        // Teardown runs only when the screen is really finishing, not on an ordinary pause. The
        // voice service is stopped unless the screen is switching rooms or moving to the small
        // window, because both keep the connection.
        if (isFinishing()) {
            if (agoraManager != null && !isSwitching && !smallWindowShown) {
                isClosing = true;
                AgoraManagerService.getInstance().stopService(this);
                MyApp.getInstance().stopAgoraService(this);
                TaskScheduler.shutdown();
            }
            releaseAll();
        }
    }

    /**
     * Raffle wins show 500 ms later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrizeEvent(PrizeEvent bean) {
        if (bean == null || isFinishing() || bean.prize == null)
            return;
        new Handler().postDelayed(() -> {
            onRaffleWin(bean);
        }, 500);
    }

    /**
     * Seat positions are refreshed again once they were measured the first time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != sudGameViewModel && gameId != 0) {
            sudGameViewModel.onResume();
        }

        updateStatusBar();

        if (firstLoad) {
            if (liveSlotLayout != null) {
                liveSlotLayout.post(() -> {
                    scheduleSlotRefresh();
                });
            }
        }
    }

    /**
     * Right-panel entries by name; an unknown name is treated as a web game type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRightButtonClick(EventMessage eventMessage) {
        if (isFinishing() || eventMessage == null) return;
        switch (eventMessage.text) {
            case "lucky_gift":
                onGiftClick();
                break;
            case "wheel":
                showLuckyWheel(1);
                break;
            case "treasury_bag":
                openTreasureBox();
                break;
            case "raffle":
                if (roomInfo == null) return;
                if (ticketDialog != null) {
                    ticketDialog.dismissDialog();
                    ticketDialog = null;
                }
                ticketDialog = new TicketBottomMyRoomDialog(this, roomInfo.channel_id);
                ticketDialog.showDialog();
                break;
            case "jackpot":
                startActivity(JackPostLuckyGiftActivity.Companion.createIntent(this));
                break;
            case "gem_wheel":
                showLuckyWheel(2);
                break;
            case "rank_reward":
                showRankReward();
                break;
            case "music":
                showMusicPanel();
                break;
            default:
                openWebGame(eventMessage.text);
                break;
        }
    }

    /**
     * A late RTM login retries the join when it was not ready before.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmLoginSuccessEvent(RtmLoginSuccessEvent e) {
        if (e == null || autoMicEnabled || roomInfo == null) return;
        checkPublishPermission();
    }

    /**
     * Saves the room for recreation unless switching rooms.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != roomInfo && !isSwitching && agoraManager != null) {
            outState.putSerializable("save_entity", roomInfo);
        }
    }

    /**
     * Shares the room as a moment card; the share sheet is built once and reused.
     */
    @OnClick(R.id.btn_share)
    public void onShareClick() {

        if (roomInfo == null) {
            return;
        }
        MomentDetailEntity entity = new MomentDetailEntity();
        entity.feed_id = channelId;
        entity.content = roomInfo.title;
        entity.type = 1;
        entity.cover_image = roomInfo.cover_image;

        if (branchDialog == null) {
            branchDialog = new BranchBottomDialog(this, "3", true, (type, moment, index) -> shareMoment(entity, type, moment, index));
            branchDialog.setHideDownload();
        }
        branchDialog.showDialog(entity, 0, true);
    }
    private Bundle bundleArgs;
    /**
     * Set by smallWindowClick; onPause and onDestroy then leave the voice service running for the
     * floating window.
     */
    private boolean smallWindowShown;
    private long lastUpdateTime = 0L;
    private List messageList;

    /**
     * Only codes 120 (Android 13 and later) and 112 reload the room.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (requestCode == 120) {
                loadRoomInfo();
            }
        } else {
            if (requestCode == 112) {
                loadRoomInfo();
            }
        }
    }

    /**
     * Order matters: the voice service is taken, EventBus registered, lists and gson built before
     * any message arrives, SVGA and VAP set up, and only then the room loaded. lastEventTime is
     * the entry time for the 3000 ms moderation window.
     */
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
        chatRv.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

        TaskScheduler.init();

        requestAudioPermission(); // 进入获取录音权限
        //获取传递的参数
        bundleArgs = getIntent().getExtras();
        if (bundleArgs != null) {
            roomType = bundleArgs.getInt("type");
        }
        loadRoomInfo();
    }

    /**
     * Types 0 and 101 are a fresh entry: the engine starts and the room comes from saved state,
     * the intent item, or a join request (guests directly, others with an empty password). Type 4
     * restores from the voice service; any other type closes the screen.
     */
    public void loadRoomInfo() {
        // 初始化相关信息
        inputLayoutShow.setVisibility(View.GONE);
        if (roomType == 0 || roomType == 101) {
            startLiveEngine();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity item = bundleArgs != null ? (BroadCastJoinEntity) bundleArgs.getSerializable("item") : null;
            if (pendingRoomInfo != null) item = pendingRoomInfo;
            if (item != null) {
                showGiftBroadcast(item);
            } else {
                if (userInfo != null && userInfo.is_guest == 1) {
                    presenter.joinLive(channelId);
                } else {
                    presenter.joinLiveByCode(channelId, "");
                }
            }
        } else if (roomType == 4) {
            if (agoraManager != null) {
                loadLiveState();
            }
        } else {
            finishActivity();
        }
    }

    /**
     * Seat tap. An empty seat with no gift sheet open: the owner gets the seat dialog and others
     * apply for it, except during a turn-based game round. An occupied seat opens the profile, or
     * the leave dialog for this user's own seat. With the sheet open, the tap selects that seat as
     * receiver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSlotClickEvent(SlotClickEvent event) {
        //展示点击事件
        if (event == null || isFinishing()) return;
        SlotEntity entity = event.slot;
        AnalyticsEvents.logSimpleEvent("onSlotClickEvent");
        if (entity.user == null && giftListDialog == null) {
            if (sudGameViewModel != null && sudGameViewModel.isNeedTurnSelf(roomInfo.game_id) && sudGameViewModel.isRunning()) {
                return;
            }
            AnalyticsEvents.logSimpleEvent("entity.user == null");
            if (canInteract()) {
                showMicDialog(entity, 1);
            } else {
                if (findMySlotIndex() ==-1) {
                    AnalyticsEvents.logSimpleEvent("applyHost 1");
                    // 用户上坑
                    presenter.applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, event.slot.slot_number, roomInfo.slot_model);
                }
            }
        } else {
            AnalyticsEvents.logSimpleEvent("entity.user != null");
            if (giftListDialog == null) {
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
                    selectedSlotIndex = Integer.parseInt(event.slot.slot_number) - 1;
                    gift_lay.showLinePoints(((LocationEntity) bottomLocations.get(selectedSlotIndex)).x, ((LocationEntity) bottomLocations.get(selectedSlotIndex)).y, giftListDialog.getLocX(), giftListDialog.getLocY());
                    MineAudioActivity activity = this;
                    runOnUiThread(() -> activity.selectGiftSlot(event.slot));
                }
            }
        }
    }

    /**
     * Header taps: contribution list (guests go to login), room level, audience list and hourly
     * ranking.
     */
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

    /**
     * One result dialog at a time; it closes after event.delay ms when that is positive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWheelResultEvent(LotteryResultEvent event) {
        if (event == null || isFinishing()) return;
        if (luckyWheelResultDialog == null) {
            luckyWheelResultDialog = new LuckyWheelResultDialog(this, event.wheelType, event.type, event.user, event.gold);
            luckyWheelResultDialog.showDialog();
        }
        scheduleRoomRefresh(event.delay);
    }

    /**
     * Merges online changes into onlineUserGuids: value 0 removes a listed guid and anything else
     * adds an unlisted one, so {a:1, b:0} with [b] gives [a].
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent event) {
        if (event == null || isFinishing()) return;
        Map onlineUserGuidMap = event.states;
        if (onlineUserGuidMap != null) {
            // 遍历 Map
            for (Map.Entry entry : (Set<Map.Entry>) onlineUserGuidMap.entrySet()) {
                if (onlineUserGuids.contains(entry.getKey())) {
                    if ((Integer) entry.getValue() == 0) {
                        onlineUserGuids.remove(entry.getKey());
                    }
                } else {
                    if ((Integer) entry.getValue() != 0) {
                        onlineUserGuids.add((String) entry.getKey());
                    }
                }

            }
            updateOnlineStates(onlineUserGuids);
        }
    }

    /**
     * Applies this user's own mute result to the stream and icon.
     */
    @Override
    public void showGiftSlotStatus(SlotsDetailEntity entity, boolean isMuted) {
        agoraManager.muteLocalAudioStream(isMuted);
        AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "all", isMuted, channelId, "self");
        setMicIcon(isMuted);
    }

    /**
     * Five minutes (300,000 ms) after joining seat audio, asks for the seat reward; only one timer
     * runs.
     */
    public void startLiveTimer() {
        if (autoCloseTimer == null) {
            // 使用 5 分钟作为毫秒数
            long durationInMillis = 300000L;
            autoCloseTimer = new CountDownTimer(durationInMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    // 这里不需要处理，因为我们只关心完成的事件
                }

                public void onFinish() {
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
        // Marks each seated user online (2) when listed and offline (0) otherwise, redrawing each
        // seat.
        if (liveSlotLayout == null || isFinishing()) return;
        List<SlotEntity> datas = liveSlotLayout.getSlots();
        if (datas != null && !datas.isEmpty()) {
            for (SlotEntity slotEntity : datas) {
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


    /**
     * Marks a seat speaking when its user's volume is above 20 and records the time; volumes {me:
     * 35, other: 12} wave only my seat. uid 0 is mapped to this user first.
     */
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
                            if (slotEntity.user.uid == info.uid && info.volume > 20) {
                                isSpeaking = true;
                                break;
                            }
                        }
                        // 更新 isSpeak 属性
                        slotEntity.isSpeak = isSpeaking;
                        if (isSpeaking) slotEntity.time = System.currentTimeMillis();
                        liveSlotLayout.updateAllWave(roomInfo.room_mode, i);
                    }
                }
            }
        }
    }

    /**
     * This user got a seat. Ignored for another channel or when the voice channel changed. The
     * first time, the local stream is unmuted, seat audio joined, the service started, the
     * snapshot merged and the reward timer started; later calls only reset the icon.
     */
    @Override
    public void showGiftSlotInfo(SlotsDetailEntity entity, String channelId) {
        if (TextUtils.isEmpty(this.channelId) || roomInfo == null || !roomInfo.channel_id.equals(channelId) || isFinishing()) return;
        if (!this.channelId.equals(agoraManager.getRtcChannelId())) { // 已经不在当前的音频通道了
            return;
        }
        if (entity == null || entity.slots == null) {
            return;
        }
        if (!inAudioSlot) {
            agoraManager.muteLocalAudioStream(false);
            AnalyticsUtils.logMuteEvent(this, "muteLocalAudioStream", "self", false, this.channelId, "join-slot");
            agoraManager.joinAudioSlot(this);
            inAudioSlot = true;
            agoraManager.startIntentService(this);
            updateSlotsDetail(entity);
            startLiveTimer();
        }

        setMicIcon(false);

    }

    /**
     * "1" means the room needs a password and shows the prompt; "2" means the password was wrong.
     */
    @Override
    public void showGiftNotice(String exists) {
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

    /**
     * Hands room, music state and listeners to the voice service, marks smallWindowShown so the
     * service survives, announces the floating window and finishes.
     */
    public void smallWindowClick() {
        if (checkOverlayPermission(true)) {
            if (roomInfo != null) {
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

    /**
     * Seat application results: an applying role 4 user is shown as raised; accept, reject and
     * invite (2, 3, 4) clear it for non-managers. Charged rooms show the first top-up offer when
     * allowed today, then record it as shown.
     */
    @Override
    public void showGiftSlotIndex(SlotsDetailEntity entity, String channelId,int operation) {
        if (roomInfo == null) return;
        if (operation == 1) {//申请
            //判断用户身份组，主持人申请则头像变成已申请
            if (roomInfo.my_role == 4) { //主持人
                roomInfo.is_apply_cohost = 1;
                updateHandIcon();
            }
        } else if (operation == 2 || operation == 3) {//同意或拒绝
            if (!isManager()) {
                roomInfo.is_apply_cohost = 0;
                updateHandIcon();
            }
        }
        if (operation == 4 && !isManager()) {
            roomInfo.is_apply_cohost = 0;
            updateHandIcon();
        }
        if (roomInfo != null && roomInfo.is_charge && !UserPrefs.isFirstOpenTopUp(this)&&UserPrefs.checkFirstTopUpToday(this)) {
            FirstTopUpDialog topUpDialog = new FirstTopUpDialog(this);
            topUpDialog.showDialog();
            UserPrefs.setFirstOpenTopUp(this, true);
        }
    }

    /**
     * Join notices: a closed room or a kick closes the room; mute and unmute set mute_status.
     */
    @Override
    public void showGiftJoin(String action, String message) {
        if (isFinishing()) return;
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
        if (AppSettings.ACTION_ROOM_CLOSED.equals(action) || AppSettings.ACTION_KICKED_OUT.equals(action)) {//接收到删除房间或者踢出房间，退出
            AnalyticsUtils.logLeaveRoomByApi(action, userInfo.guid, channelId);
            closeLiveClick();
        } else if (AppSettings.ACTION_MUTED.equals(action)) {//禁麦
            roomInfo.mute_status = 1;
            showToast(getString(R.string.muted_note));
        } else if (AppSettings.ACTION_UNMUTED.equals(action)) {//取消禁麦
            roomInfo.mute_status = 0;
        }

    }

    /**
     * Leaving the live: with a summary the end screen shows audience count and duration, then the
     * screen exits.
     */
    @Override
    public void showGiftLeave(LeaveLiveEntity entity, boolean isBoolean) {
        if (isFinishing()) return;
        if (isBoolean && entity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("audience_count", String.valueOf(entity.audience_count));
            bundle.putString("duration", DateUtils.formatElapsedGmt(entity.duration * 1000L));
            openActivity(LiveEndActivity.class, bundle);
        }
        exitRoom();
    }

    /**
     * Without the permission the room closes.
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

    // 更新举手数
    // 主持人才能接受到这个通知
    public void updateHandRaiseCount(int count) {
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


    /**
     * slotNumber is 1-based, so seat 2 is slots[1]; the mute change is sent by RTM and the
     * snapshot merged.
     */
    @Override
    public void showGiftSlotExtra(String channelId, int slotNumber, boolean muted, SlotsDetailEntity entity, boolean isManual) {
        agoraManager.sendMuteSlotAction(roomInfo.user_id, entity.slots.get(slotNumber - 1).user.guid, this.channelId, muted ? 1 : 0, isManual ? 1 : 0);
        if (muted) {
            showToast("You have muted " + entity.slots.get(slotNumber - 1).user.username);
        }
        updateSlotsDetail(entity);
    }

    /**
     * Local room edits by code: 1 cover, 2 title, 3 description, 4 tags, 5 welcome line, 6
     * background, 9 short description, 12 seated users, 1001 forget a speaker, 1002 free_join,
     * 1003 free room, 1004 chatbox, 1005 entrance text, 1006 entrance for all, 99 password, 100
     * seat model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(LiveRoomUpdateEvent event) {
        if (event != null) {
            switch (event.intValue) {
                case 1:
                    roomImg.setImageUri(roomInfo.cover_image = event.stringValue);
                    break;
                case 2:
                    roomName.setText(roomInfo.title = event.stringValue);
                    break;
                case 3:
                    roomInfo.description = event.stringValue;
                    break;
                case 4:
                    roomInfo.tags = event.stringValue;
                    break;
                case 5:// 更新欢迎语
                    roomInfo.welcome_msg = event.stringValue;
                    List<Object> itemsTx = chatAdapter.getData();
                    for (int i = 0; i < itemsTx.size(); i++) {
                        ChatTxtEntity item = (ChatTxtEntity) itemsTx.get(i);
                        if (item.type == 1002) {
                            item.content = event.stringValue;
                            chatAdapter.notifyItemChanged(i, "msg");
                        }
                    }
                    break;
                case 6:
                    Glide.with(this).load(roomInfo.bg = event.stringValue).into(bgActivity);
                    break;
                case 9:
                    roomInfo.short_desc = event.stringValue;
                    break;
                case 12:
                    roomInfo.onmic_user = event.listValue;
                    break;
                case 1001:
                    if (audienceIds.contains(event.stringValue)) {
                        audienceIds.remove(event.stringValue);
                    }
                    break;
                case 1002: // 门票价格
                    roomInfo.free_join = Double.valueOf(event.stringValue).intValue();
                    break;
                case 1003: // 切换免费
                    roomInfo.is_charge = false;
                    break;
                case 1004: // 公聊频道
                    roomInfo.chatbox_name = event.stringValue;
                    break;
                case 1005: // 进出场提示
                    roomInfo.enter_msg_name = event.stringValue;
                    break;
                case 1006:
                    roomInfo.entrance_switch_all = Double.valueOf(event.stringValue).intValue();
                    break;
                case 99:
                    if (roomInfo.live_type == 16 && roomInfo.my_role != 4) { // 更新密码
                        roomInfo.pwd_text =event.stringValue;
                    }
                    break;
                case 100:
                    roomInfo.slot_model = event.secondIntValue;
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
        // 9 marks this user's seat offline; 101 rejoins RTM, marks it online, reloads the seats
        // and closes the error prompt.
        switch (liveEvent.value) {
            case 7:
                agoraManager.addComments(buildConnectionMessage(7));
                break;

            case 9:
                AnalyticsUtils.reportRtmLost(UserPrefs.getGuid(this), roomInfo.channel_id);
                agoraManager.addComments(buildConnectionMessage(9));
                updatePeerOnlineState(2);
                break;

            case 100:
            case 102:
                agoraManager.addComments(buildConnectionMessage(100));
                break;

            case 101:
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

    /**
     * Forwards a fun-center item code.
     */
    private void setHandRaisePoints(int points) {
        onMsgFooterClick(points);
    }

    /**
     * Room data is ready when the screen is not finishing and both the voice service and roomInfo
     * exist.
     */
    private boolean isRoomDataReady() {
        return !isFinishing() && agoraManager!= null && roomInfo!= null;
    }

    /**
     * The sender's seat gets the gift's json_url.
     */
    private void playGiftAnimation(GiftDetailEntity giftEntity, InteractiveGiftEvent event) {
        updateSlotUserGift(findSlotIndexByGuid(giftEntity.guid), giftEntity.json_url, (GiftDetailEntity) event.gift, giftEntity.guid);
    }

    public static void updateSeatIndexOn(MineAudioActivity activity, Integer newSeatIndex) {
        activity.updateGameIndex(newSeatIndex);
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

  /**
   * Owner-level rights: room type 1 or this user's own room; calls isOwnRoom, which may finish the
   * screen on bad data.
   */
  private boolean canInteract() {
        return roomType == 1 || isOwnRoom();
    }


    /**
     * Fetches the gold balance, stores it and updates the bottom gift dialog.
     */
    public void loadGoldBalance() {
        request(roomApi.fetchFormattedReport("golds", 0), new HttpCallback<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult result) {
                hideLoading();
                if (result.data != null) {
                    UserPrefs.setGold(MineAudioActivity.this, ((WalletEntity) result.data).value);
                    if (giftDialog != null)
                        giftDialog.updateDamion(((WalletEntity) result.data).value);

                }
            }
            @Override
            protected void onFail(String error) {
                hideLoading();
                showToast(error);
            }
        });
    }

    /**
     * A receiver's seat gets the receiver animation.
     */
    private void showGiftEffect(UserEntity user, GiftDetailEntity gift, InteractiveGiftEvent event) {
        updateSlotUserGift(findSlotIndexByGuid(user.guid), gift.receiver_json_url, (GiftDetailEntity) event.gift, user.guid);
    }
    private void showLuckyGiftWin(BroadReceiveEntity data) {
        new JackpotLuckyGiftWinDialog(this, data,false).show();
    }
    private void showMessageIfAlive(String msg, String avatar) {
        if (isFinishing() || msg.isEmpty()) return;
        playJoinSvga(msg, avatar);
    }
    private void stopMusicPlaying() {
        musicPanelDialog.isPlaying(false);
    }
    private void updateMusicTime(int pos) {
        musicPanelDialog.updateTime(pos);
    }

    private void reloadRoom() {
        checkPublishPermission();
    }

    /**
     * Shows a marriage invite dialog with the received data.
     */
    private void showMarriageInvite(MarriageEntity data) {
        if (data != null) {
            MarriageInviteDialog dialog = new MarriageInviteDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("marriage", data);
            dialog.setArguments(bundle);
            dialog.show(getSupportFragmentManager(), "marriage");
        }
    }


    /**
     * Status bar updates run on the UI thread.
     */
    @Override
    public void initImmersionBar() {
        MineAudioActivity.this.runOnUiThread(() -> updateStatusBar());
    }

    @Override
    public void onNetworkChanged(int uid, int txQuality, int rxQuality) {
        MineAudioActivity.this.runOnUiThread(() -> updateNetworkError(uid,txQuality,rxQuality));
    }

    @Override
    public void onAudioMixingStateChanged(int state, int reason) {
        MineAudioActivity.this.runOnUiThread(() -> onMixingStateChanged(state,reason));
    }

    @Override
    public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {

    }

    @Override
    protected LiveStreamPresenter createPresenter() {
        return new LiveStreamPresenter();
    }

    @Override
    protected int getLayoutId() {
        return com.ganhigh.melrinex.R.layout.activity_mine_audio;
    }

    /**
     * A failed channel join leaves the room.
     */
    @Override
    public void onJoinFailed() {
        exitRoom();
    }

    private void startPeriodicTask() {
        // Runs TaskScheduler.audienceNumKey for this channel after a 5 second initial delay and
        // every 5 seconds after that.
        TaskScheduler.schedule(this, TaskScheduler.audienceNumKey, channelId,"",
                5L, 5L, TimeUnit.SECONDS);

    }

    /**
     * Starts an mp4 on the given player; callers post it to the UI thread.
     */
    private static void playAnimFile(AnimView anim, File file) {
        anim.startPlay(file);
    }

    /**
     * Merges the full join data into roomInfo. Guild rooms start the 10-minute guild heartbeat; a
     * guild name shows the level badge; a running PK is restored without the vs animation; the
     * level badge and game pool follow.
     */
    private void loadRoomDetail(BroadCastJoinEntity room) {
        request(roomApi.getJoinData(room.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.data != null) {
                    roomInfo.is_charge =  (( BroadCastJoinEntity) result.data).is_charge;
                    roomInfo.guild_guid =  (( BroadCastJoinEntity) result.data).guild_guid;
                    roomInfo.guild_role =  (( BroadCastJoinEntity) result.data).guild_role;
                    roomInfo.in_salary =  (( BroadCastJoinEntity) result.data).in_salary;
                    roomInfo.is_guild_room =   (( BroadCastJoinEntity) result.data).is_guild_room;
                    roomInfo.show_game =  (( BroadCastJoinEntity) result.data).show_game;
                    roomInfo.chatbox_color =  (( BroadCastJoinEntity) result.data).chatbox_color;
                    roomInfo.switch_smash_egg =  (( BroadCastJoinEntity) result.data).switch_smash_egg;
                    roomInfo.show_skin_raffle =  (( BroadCastJoinEntity) result.data).show_skin_raffle;
                    roomInfo.switch_lucky7 =  (( BroadCastJoinEntity) result.data).switch_lucky7;
                    roomInfo.switch_slots_game =  (( BroadCastJoinEntity) result.data).switch_slots_game;
                    roomInfo.switch_roulette_game =  (( BroadCastJoinEntity) result.data).switch_roulette_game;
                    roomInfo.room_level_data =  (( BroadCastJoinEntity) result.data).room_level_data;
                    roomInfo.pk_info =  (( BroadCastJoinEntity) result.data).pk_info;
                    roomInfo.luck_pool_coin =  (( BroadCastJoinEntity) result.data).luck_pool_coin;
                    roomInfo.sud_pool_coin =  (( BroadCastJoinEntity) result.data).sud_pool_coin;
                    roomInfo.is_buy =  (( BroadCastJoinEntity) result.data).is_buy;
                    roomInfo.current_price =  (( BroadCastJoinEntity) result.data).current_price;
                    roomInfo.room_level_is_hide =  (( BroadCastJoinEntity) result.data).room_level_is_hide;
                    roomInfo.switch_jackpot_game =  (( BroadCastJoinEntity) result.data).switch_jackpot_game;
                    roomInfo.jackpot_pool_percent =  (( BroadCastJoinEntity) result.data).jackpot_pool_percent;
                    roomInfo.switch_fishing_game =  (( BroadCastJoinEntity) result.data).switch_fishing_game;
                    roomInfo.switch_racing_game =  (( BroadCastJoinEntity) result.data).switch_racing_game;
                    gameIndex =((BroadCastJoinEntity) result.data).seat_index;
                    rightView.initShowJoin(roomInfo);
                if( heartbeatHandler!=null && heartbeatRunnable!=null&&roomInfo.is_guild_room==1)
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10  * 60 * 1000); //every 10 min

                    if (TextUtils.isEmpty(((BroadCastJoinEntity) result.data).guild_name)){
                        lvImg.setVisibility(View.GONE);
                        top_line.setVisibility(View.INVISIBLE);
                        roomInfo.guild_name = "";
                    }else {
                        // week_show_level is used as a 1-based index into levelIcons, so level 1
                        // maps to index 0. A level of 0 or one above the array length throws
                        // ArrayIndexOutOfBoundsException.
                        lvImg.setBackgroundResource(levelIcons[((BroadCastJoinEntity) result.data).week_show_level - 1]);
                        lvImg.setVisibility(View.VISIBLE);
                        top_line.setVisibility(View.VISIBLE);
                       roomInfo.guild_name = ((BroadCastJoinEntity) result.data).guild_self_name;
                   }

                    startPk(roomInfo.pk_info,2);
                    room_level_lay.setVisibility(roomInfo.room_level_is_hide==1?View.GONE:View.VISIBLE);

                    if (roomInfo.room_level_is_hide!=1){
                        room_level_lay.setDataSource(roomInfo.room_level_data);
                    }

                   if (amountView!=null){
                       amountView.setAmount(roomInfo.sud_pool_coin);
                   }
                }

            }

            @Override
            protected void onFail(String error) {}
        });
    }

    @Override
    public void showGiftError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Audience count published by TaskScheduler; the null list leaves the avatars as they are.
     */
    private void onSeatUpdate(Integer currentIndex) {
        updateAudience(currentIndex, null);

    }

    /**
     * Loads the web game entries into the side panel; a failure leaves it unchanged.
     */
    private void loadGameList() {
        request(roomApi.getWebGamesList(), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                rightView.setGame((List) result.data);
            }

            @Override
            protected void onFail(String error) {
            }
        });
    }

    /**
     * Static entry used by the Lottie failure listener.
     */
    public static void reportJoinJsonError(Throwable e) {
        onJoinJsonError(e);
    }

    /**
     * The presenter's message becomes a welcome line update (LiveRoomUpdateEvent 5).
     */
    @Override
    public void showGiftMessage(String msg) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new LiveRoomUpdateEvent(5, msg));
    }


    private void loadSlotsDetail() {
        request(roomApi.getVideoSlots(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.data != null) {
                    int  oldIndex =   findMySlotIndex();
                    roomInfo.slots = (( SlotsDetailEntity) result.data).slots;
                    agoraManager.slotsDetail = ((SlotsDetailEntity) result.data);

                   updateSlotsDetail(((SlotsDetailEntity) result.data));
                   // The co-host state is cleared only when the user held a slot before this
                   // refresh (oldIndex >= 0) and findMySlotIndex() no longer finds one after it.
                   // Both checks use the same lookup, run before and after roomInfo.slots is
                   // replaced.
                   if ( findMySlotIndex() ==-1&&oldIndex>=0) {
                       agoraManager.leaveAudioSlot();
                       roomInfo.is_apply_cohost=0;
                       updateHandIcon();
                       roomInfo.selfMute =false;
                       setMicIcon(false);
                   }
                }
            }
            @Override
            protected void onFail(String error) {
                // On failure the request is issued again at once while the network is up.
                // Otherwise the reconnect event (state 101) reloads the slots.
                if (!isFinishing() && NetworkUtils.isConnected()) {
                    loadSlotsDetail();
                }
            }
        });
    }
    /**
     * Snapshot from a seat operation, merged like any other.
     */
    @Override
    public void showGiftSlotByIndex(String guid,int index ,int at, SlotsDetailEntity slots) {
       updateSlotsDetail(slots);
    }

    private void showRankReward() {
        new RankRewardDialog(this).showNow(this.getSupportFragmentManager(), "rankRewardDialog");
    }
    /**
     * The presenter reports nothing to show, so the room is closed.
     */
    @Override
    public void showGiftEmpty() {
    closeLiveClick();
    }

    private void refreshMusicDialog() {
        musicPanelDialog.updateDialog(currentSong, songList);
    }

    /**
     * Music panel commands go to controlMusic.
     */
    @Override
    public void click(int position, SongEntity songEntity) {
        controlMusic(position,songEntity);
    }
    /**
     * RTM messages posted on EventBus take the same path: second is the type and first the JSON
     * text.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent message) {
        onRtmMessage(message.second,message.first);
    }
    /**
     * Finishes the screen on any FinishEvent.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void mainFinish(FinishEvent event) {
        if(event!=null){
            finish();
        }
    }

    private void onContactSelected(ContactEntity item, int action, ContactEntity currentContact) {
        handleContactAction(item, action, currentContact);
    }
    private void onContactClickedWrapper(ContactEntity item, int action, ContactEntity currentContact) {
        handleContactAction(item, action, currentContact);
    }

    private void onStartWheelChosen(int wheelType, String price, boolean isJoin) {
        startWheel(wheelType,price,isJoin);
    }
    private void startLuckyWheel(WheelEntity wheel) {
        if (luckyWheelDialog != null)
            luckyWheelDialog.startWheel(wheel);
    }


    private void updateSlot(int position, SlotEntity update) {
        liveSlotLayout.updateInteractive(roomInfo.room_mode, position, update);
    }

    private void applySlotsMode(SlotsDetailEntity slots) {
        liveSlotLayout.setCurrentMode(roomInfo.room_mode, slots.slots, roomInfo.live_type);
    }


    private void sendWelcomeMessage(int guid,String receiver) {
        presenter.removeSlotUser(roomInfo.channel_id,"welcome_msg",receiver);
    }

/**
 * Static forwarders let the game live data and Lottie callbacks reach the private handlers.
 */
public static void forwardChatMessage(MineAudioActivity activity, String message) {
    activity.sendChatMessage(message);
}
private void sendChatMessage(String message) {
    if (!TextUtils.isEmpty(message)) {
       onChatClickEvent(new ChatClickEvent(5, message));
    }
}

public static void forwardMicrophoneChange(MineAudioActivity activity, SudMGPMGState.MGCommonSelfMicrophone event) {
    activity.onSelfMicrophone(event);
}

public static void forwardJoinButtonClick(MineAudioActivity activity, SudMGPMGState.MGCommonSelfClickJoinBtn event) {
    activity.onSelfJoinClick(event);
}

public static void forwardGameStateChange(MineAudioActivity activity, SudGameStateChange sudGameEntity) {
    activity.onGameStateChange(sudGameEntity);
}

private void onGameStateChange(SudGameStateChange sudGameEntity) {
    if (sudGameEntity != null) {
        onPlayerStateChange(sudGameEntity);
    }
}

public static void forwardCancelJoinClick(MineAudioActivity activity, SudMGPMGState.MGCommonSelfClickCancelJoinBtn event) {
    activity.onGameCancelJoinClick(event);
}

public static void forwardGameSettle(MineAudioActivity activity, SudMGPMGState.MGCommonGameSettle event) {
    activity.onGameSettle(event);
}

private void onGameSettle(SudMGPMGState.MGCommonGameSettle event) {
    ThreadUtils.runOnUiThreadDelayed(() -> loadGoldBalance(), 500L);
}

public static void forwardJoinAnimLoaded(MineAudioActivity activity, WeakReference target, JoinAnimEntity animEntity, com.airbnb.lottie.LottieComposition composition) {
    activity.onJoinAnimLoaded(target, animEntity, composition);
}

public static void forwardSeatClick(MineAudioActivity activity, View v) {
    activity.onSeatClick(v);
}

public static void forwardTurnStatusChange(MineAudioActivity activity, SudMGPMGState.MGCommonSelfTurnStatus event) {
    activity.onSelfTurnStatus(event);
}

public static void forwardSeatIndexChange(MineAudioActivity activity, Integer gameIndex) {
    activity.updateGameIndex(gameIndex);
}

public static void forwardSeatUpdate(MineAudioActivity activity, Integer currentIndex) {
    activity.onSeatUpdate(currentIndex);
}

// Leaves the shared chat room
private void quitSharedChatRoom() {
    RongIMClient.getInstance().quitChatRoom("10086", null);
}

private void bindMicPositionListener() {
    liveSlotLayout.setOnMicPositionListener((view, position) -> onSlotItemClick(view, position));
}

/**
 * The seat index is only kept while the game model exists.
 */
private void updateGameIndex(Integer index) {
    if (sudGameViewModel != null && !isFinishing()) {
        gameIndex = index;
    }
}

/**
 * Room heartbeat request; only success schedules the next one 600,000 ms later.
 */
private void startRoomTimer() {
   request( new ChannelApi().fetchChannelInfo(roomInfo.channel_id), new HttpCallback<HttpResult>() {
       @Override
       protected void onSuccess(HttpResult result) {
        if (  isFinishing())  return;
           if( autoCloseHandler!=null && autoCloseRunnable!=null)
               autoCloseHandler.postDelayed(autoCloseRunnable, 10  * 60 * 1000); //every 10 min
       }
       @Override
       protected void onFail(String error) {
       }
   });}

    private void startGuildRoomTimer() {
        request( new ChannelApi().fetchGuildChannel(roomInfo.guild_guid,roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                if (  isFinishing())  return;
                if( heartbeatHandler!=null && heartbeatRunnable!=null)
                    heartbeatHandler.postDelayed(heartbeatRunnable, 10  * 60 * 1000); //every 10 min
            }
            @Override
            protected void onFail(String error) {
            }
        });}

    /**
     * Closes the wheel result after msg ms; 0 or less leaves it open.
     */
    private void scheduleRoomRefresh(int msg) {
        if (msg<=0 ) return;
        new Handler().postDelayed(() -> dismissLuckyWheelResult(), msg);
    }

  private void onCloseRequested() {
        closeLiveClick();
    }


    /**
     * true shows the muted mic icon.
     */
    private void setMicIcon(boolean mute) {
muteMic.setImageResource(mute?com.ganhigh.melrinex.R.drawable.icon_unmic_room:com.ganhigh.melrinex.R.drawable.icon_mic_room);
    }
    private void setSpeakerIcon(boolean mute) {
        muteImg.setImageResource(mute?com.ganhigh.melrinex.R.drawable.icon_unloudspeaker:com.ganhigh.melrinex.R.drawable.icon_loudspeaker);
    }

    /**
     * Entry type 4 is the restore-from-service path.
     */
    private boolean isLiveMode() {
        return roomType == 4;
    }

    private void onMixingStateChanged(int state, int reason) {
        this.onMusicEvent(state,reason);
    }

    private void onInputText(CharSequence text) {
    sendInputMessage(text.toString());
    }

    /**
     * The back key does nothing; leaving goes through the close button.
     */
    @Override
    public void onBackPressed() {}

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Leaves the seat this user holds: the owner moved them off it, or they tapped their own seat.
     */
    private void leaveSlot(String from) {
        SlotEntity mine = findSlotByGuid(UserPrefs.getGuid(this));
        if (roomInfo != null && mine != null && !TextUtils.isEmpty(mine.slot_number)) {
            ((LiveStreamPresenter) presenter).loadSlots(channelId, Integer.parseInt(mine.slot_number), false);
        }
    }

    /**
     * Puts the room's seats into the seat layout; slotsBound records that it was done.
     */
    private void bindSlots(List<SlotEntity> slots) {
        if (liveSlotLayout == null || roomInfo == null || slots == null) return;
        liveSlotLayout.setCurrentMode(roomInfo.room_mode, slots, roomInfo.live_type);
        slotsBound = true;
    }

    /**
     * On entry this user is already on a seat (for example after the app was restarted): the seat
     * is taken again, and the answer (showGiftSlotInfo) joins the audio.
     */
    private void markSelfOnSlot(String guid) {
        SlotEntity mine = findSlotByGuid(guid);
        if (mine != null && !TextUtils.isEmpty(mine.slot_number)) {
            ((LiveStreamPresenter) presenter).fetchSlotDetail(channelId, Integer.parseInt(mine.slot_number));
        }
    }

    /**
     * Plays a downloaded join effect; download callbacks may come off the UI thread.
     */
    private void playVapFile(File file, String name, AnimView animView) {
        if (file == null || animView == null || isFinishing()) return;
        runOnUiThread(() -> playAnimFile(animView, file));
    }

    /**
     * Asks on entry for the microphone (with storage before Android 13). The room is entered
     * whatever the answer; a refusal closes it (onPermissionDenied).
     */
    private void requestAudioPermission() {
        checkPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PermissionCodes.MEDIA_PERMISSIONS_API33 : PermissionCodes.MEDIA_PERMISSIONS, 118);
    }

    /**
     * A tap on a seat view: the seat's position is the view's place among its siblings.
     */
    private void onSeatClick(View v) {
        if (v == null || !(v.getParent() instanceof ViewGroup)) return;
        onSlotItemClick(v, ((ViewGroup) v.getParent()).indexOfChild(v));
    }

    /**
     * The owner starts the wheel spinning: type 1 the lucky wheel, 2 the gem wheel. The result
     * arrives by RTM (op 5002/5005).
     */
    private void startWheelSpin(int type) {
        if (roomInfo == null) return;
        showLoading("");
        request(type == 1 ? roomApi.startWheel(roomInfo.channel_id) : roomApi.startGemWheel(roomInfo.channel_id), new HttpCallback<HttpResult>() {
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
}
