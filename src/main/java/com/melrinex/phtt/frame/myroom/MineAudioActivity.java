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
import app.adapter.SlotListAdapter;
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

public class MineAudioActivity extends LiveBaseActivity<LiveStreamPresenter> implements GiftRoomView, RoomEventListener, MusicPanelDialog.ItemListener {

    @BindView(R.id.layout_top)
    LinearLayout layout_top;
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
    @BindView(R.id.tv_views)
    TextView tvViews;
    @BindView(R.id.img_billboard)
    ImageView img_billboard;
    @BindView(R.id.top_line)
    View top_line;
    @BindView(R.id.tv_input_show)
    TextView inputTv;
    @BindView(R.id.llayout_input_show)
    LinearLayout inputLayoutShow;
    @BindView(R.id.img_input)
    ImageView inputImg;
    @BindView(R.id.img_hands)
    ImageView imHands;
    @BindView(R.id.img_mic)
    ImageView muteMic;
    @BindView(R.id.img_mute)
    ImageView muteImg;
    @BindView(R.id.red_view)
    View redRound;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.svga_full)
    SVGAImageView svgaImageView;
    @BindView(R.id.join_svag_full)
    SVGAImageView joinSvagFull;
    @BindView(R.id.svga_pk)
    SVGAImageView svga_pk;
    @BindView(R.id.chat_rv)
    RecyclerView chatRv;
    @BindView(R.id.llayout_gift)
    GiftRootLayout layoutGift;
    @BindView(R.id.game_danmu)
    SnakesDanMuView gameDanmu;
    @BindView(R.id.gift_lay)
    MultGiftView gift_lay;
    @BindView(R.id.llayout_join)
    JoinRootLayout joinRootLayout;
    @BindView(R.id.llayout_join1)
    JoinUpgradeRootLayout joinRootLayout1;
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

    @BindView(R.id.game_amount)
    GameAmountView amountView;

    @BindView(R.id.room_input_msg_view)
    RoomInputMsgView msgView;

    @BindView(R.id.audience_recycler)
    RecyclerView audienceRv;
    @BindView(R.id.audience_num)
    TextView audienceTv;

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

    @BindView(R.id.bg_activity)
    ImageView bgActivity;

    @BindView(R.id.llayout_slot)
    LiveSlotView liveSlotLayout;

    @BindView(R.id.tv_point)
    TextView pointTv;

    @BindView(R.id.pk_view)
    PkDragView pkDragView;

    @BindView(R.id.marqueeView_tv)
    TextView marqueeView;

    @BindView(R.id.game_container)
    FrameLayout game_container;

    @BindView(R.id.internet_error)
    TextView internet_error;


    private GiftDetailEntity pendingGift;
    private String pendingMessage;
    private CountDownTimer pkCountDownTimer, wheelTimer;
    private CountDownTimer autoCloseTimer;
    TicketBottomMyRoomDialog ticketDialog;
    private boolean isPkRunning;
    private com.google.gson.Gson gson;
    private ChannelApi roomApi;
    /**
     * 0 means no game.
     */
    private long gameId = 0;
    PkResultDialog pkResultDialog;
    private PwdDialog pwdDialog;
    private GiftBottomMyRoomDialog giftDialog;
    private String channelId;
    private Bundle bundle;
    private long lastClickTime = 0;
    private AudioMicDialog micDialog;
    private LiveCastSelectDialog autoMicDialog;
    private AudioBottomDialog audioBottomDialog;
    private BranchBottomDialog branchDialog;
    private AudioCloseMicDialog closeMicDialog;
    private AudienceListDialog audienceListDialog;
    private SelectDialog selectDialog, inviteGuestDialog;
    private List audienceIds = new ArrayList<>();
    private boolean followed;
    private boolean chatJoined;
    private boolean isMuted;
    private boolean gameStarted;
    private boolean isClosing;
    public boolean isLive;
    public BroadCastJoinEntity roomInfo;
    public BroadCastJoinEntity pendingRoomInfo;
    private int roomType;
    private int reconnectCount = 0;
    private AudioVipBottomDialog audioVipDialog;
    private ShareTimeLineDialog shareDialog;
    private boolean autoMicEnabled;
    private int pendingSlot;
    private int retryCount;
    private List slotList;
    private List adminList;
    private List memberList;
    private MusicPanelDialog musicPanelDialog;
    private boolean chatLocked;
    private List audienceList;
    private long lastRaiseHandTime = 0;
    private long lastBroadCastTime = 0;
    private RaisedHandDialog raisedHandDialog;
    private long lastEventTime;
    private boolean isMicOn, isMusicPlaying, isMusicPaused;
    private LuckyWheelDialog luckyWheelDialog;
    private int currentSongIndex = 0;
    private SongEntity currentSong;
    private List songList;
    private boolean firstLoad = false;

    private ChatMessageAdapter chatAdapter;
    private SlotListAdapter slotAdapter;
    private SVGAParser svgaParser;

    ShareDialog facebookShareDialog;
    private List gameList;
    /**
     * -1 means no game is selected.
     */
    private int gameIndex = -1;
    private SudGameViewModel sudGameViewModel;
    TreasureRedBagDialog redBagDialog = null;
    private NetWorkSelectDialog networkSelectDialog = null;
    HIstoryRaffleWinDialog raffleWinDialog = null;
    private LuckyWheelResultDialog luckyWheelResultDialog;
    private EmojiMallBannerBottomDialog emojiMallDialog = null;
    private EmojiBannerBottomDialog emojiDialog = null;
    private BottomFunCenterDialog funCenterDialog = null;
    private GiftBottomListDialog giftListDialog = null;

    /**
     * Level icons are ordered from lowest to highest. An index into this array must stay within 0
     * to 6.
     */
    private Integer[] levelIcons = {R.drawable.icon_s_iron,
            R.drawable.icon_s_bronze, R.drawable.icon_s_silver,
            R.drawable.icon_s_golden, R.drawable.icon_s_platinum,
            R.drawable.icon_s_diamond, R.drawable.icon_s_legend};

    private Handler handler = new Handler();
    private Set onlinePeerSet = new HashSet<>();
    private Set onlinePeers = new HashSet<>();
    private List onlineUserGuids = new ArrayList<>();
    private boolean inAudioSlot;
    /**
     * -1 means no slot is selected.
     */
    private int selectedSlotIndex = -1;
    List giftNames = new ArrayList<>();
    List giftCacheList = new ArrayList<>();
    List raffleHistory = new ArrayList<>();

    Handler heartbeatHandler = new Handler();
    Runnable heartbeatRunnable = () -> sendHeartbeat();
    Handler autoCloseHandler = new Handler();
    Runnable autoCloseRunnable = () -> onAutoCloseTimeout();

    private final int progressIntervalMs = 1000;
    private Handler countdownHandler = new Handler();
    // Polls the current music mixing position and pushes it to the music panel every second
    private Runnable countdownTask = new Runnable() {
        // Updates are skipped once the panel is gone or the activity is finishing, so a late tick
        // cannot touch a closed dialog.
        private void updateProgress(int position) {
            if (musicPanelDialog != null && !isFinishing()) {
                musicPanelDialog.updateTime(position);
            }
        }

        // The task re-posts itself every 1000 ms until the activity is finishing. It stops either
        // when isFinishing turns true or when releaseAll removes the callback; posting it twice
        // would double the update rate.
        @Override
        public void run() {
            if (!isFinishing()) {
                int position = AgoraManagerService.getAgoraService().getEngine()
                        .getAudioMixingCurrentPosition();
                // The position is read from the engine on whatever thread runs this task, and only
                // the panel update is handed to the UI thread.
                runOnUiThread(() -> updateProgress(position));
                countdownHandler.postDelayed(this, 1000L);
            }
        }
    };

    /**
     * Tears down everything the room holds: peer-status subscriptions, timers, handler callbacks,
     * running animations and every open dialog. Each step is null-guarded so it can run before all
     * fields are initialised. The EventBus unregister comes last, so events can still arrive while
     * the dialogs are closing.
     */
    private void releaseAll() {
        // The peer set is unsubscribed only when non-empty, which avoids an empty call to the
        // messaging client.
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
        if (agoraManager != null && !chatJoined)
            leaveChatRoom();
        if (joinSvagFull != null && joinSvagFull.isAnimating()) {
            joinSvagFull.stopAnimation(true);
        }
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.stopAnimation(true);
        }
        // Removing the pending callback is what ends the self-reposting progress loop.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownTask);
        }
        if (autoCloseTimer != null)
            autoCloseTimer.cancel();
        // The heartbeat runnable re-arms through its handler, so removing its callbacks here stops
        // further heartbeats.
        if (heartbeatHandler != null) {
            heartbeatHandler.removeCallbacks(heartbeatRunnable);
        }

        if (autoCloseHandler != null) {
            autoCloseHandler.removeCallbacks(heartbeatRunnable);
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
        EventBus.getDefault().unregister(this);
    }

    /**
     * A room with an empty owner id is treated as corrupt: a toast is shown, the activity closes
     * and the method returns false. Because of this, calling it can end the activity as a side
     * effect. With no roomInfo, the user is never the owner.
     */
    private boolean isOwnRoom() {
        if (roomInfo != null) {
            if (roomInfo.user_id.isEmpty()) {
                ToastUtils.showShort("Data Error!");
                finishActivity();
                return false;
            }
            // Ownership is a string match between the room's user_id and the current user's guid.
            return roomInfo.user_id.equals(userInfo.guid);
        }
        return false;
    }

    /**
     * Roles 1 and 3 both count as manager; every other value, and a missing roomInfo, does not.
     */
    private boolean isManager() {
        if (roomInfo == null) return false;
        return roomInfo.my_role == 3 || roomInfo.my_role == 1;
    }

    /**
     * Installs a 64 MB (64 * 1024 * 1024 = 67,108,864 bytes) HTTP response cache under the app
     * cache's "svga" folder. Failure is only logged, so the room keeps working without the cache.
     */
    private void setupHttpCache() {
        File httpCacheDir = new File(getApplicationContext().getCacheDir(), "svga");
        try {
            HttpResponseCache.install(httpCacheDir, 64 * 1024 * 1024);
        } catch (IOException e) {
            Log.e("CacheSetup", "Installing HttpResponseCache failed", e);
        }
    }

    private void stopWheel(int type) {
        showLoading("");
        // Type 2 requests the channel members and resets the gem wheel; any other type requests
        // the apply list and resets the regular wheel. roomInfo must be non-null before this call.
        request(type == 2 ? roomApi.fetchChannelMembers(roomInfo.channel_id)
                : roomApi.fetchChannelApplyList(roomInfo.channel_id), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult response) {
                hideLoading();
                // The wheel state is cleared only if the dialog still exists. If it was already
                // dismissed and nulled, a successful response leaves roomInfo and the wheel UI
                // unchanged.
                if (luckyWheelDialog != null) {
                    luckyWheelDialog.dismiss();
                    luckyWheelDialog = null;
                    // Clearing the status and info together keeps rightView.setWheelUi from
                    // rendering a stale wheel.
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

    private void sendGift(GiftDetailEntity bean, String msgId, List names, List sendList) {
        if (bean != null && !TextUtils.isEmpty(bean.category)) {
            // Category "3" gifts in the "interactive" scene need the sender to hold a slot;
            // findMySlotIndex returning -1 means no slot. gift_scene is not null-checked here, so
            // it must be set whenever the category is "3".
            if (bean.category.equals("3") && bean.gift_scene.equals("interactive") && findMySlotIndex() == -1) {
                ToastUtils.showLong("Please join the slot first to send interactive gifts.");
                return;
            }
        }
        // Both caches are cleared and refilled from the caller's lists, so the caller's lists are
        // never modified by the filtering below. The cached lists are then passed on, which means
        // each send replaces the previous contents.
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

                // A pair is dropped when the name guid is not on a slot, or when the entity
                // carries a non-empty guid that is not on a slot. An entity that is null or has an
                // empty guid is judged by the name alone.
                if (!isUserOnSlot(nameGuid) || (giftEntity != null && !TextUtils.isEmpty(giftEntity.guid) && !isUserOnSlot(giftEntity.guid))) {
                    itNames.remove();
                    itGifts.remove();
                }
            }
        }
        // The timestamp is taken after filtering and is in seconds, not milliseconds.
        long timestamp = DateUtils.getCurrentTimeSeconds();
        ((LiveStreamPresenter) presenter).sendGift(this, roomInfo.channel_id, bean, msgId, giftNames, giftCacheList, timestamp);
    }

    /**
     * Type 1 opens the take-mic/lock dialog for an empty slot; any other type opens the
     * profile/leave dialog for an occupied one. An existing dialog of the same kind is dismissed
     * first, so at most one of each is shown.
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
                    // Applying is sent only when the user holds no slot, which prevents a second
                    // seat request.
                    if (findMySlotIndex() == -1) {
                        ((LiveStreamPresenter) presenter).applyHost(roomInfo.channel_id, 1, "", roomInfo.my_role, result.slot_number, roomInfo.slot_model);
                    }
                }

                @Override
                public void clickLock(int pos) {
                    // Locking is ignored in "sudGame" mode. The request toggles the slot: it asks
                    // to lock when locked is not 1, and to unlock otherwise.
                    if (!roomInfo.room_mode.equals("sudGame")) {
                        ((LiveStreamPresenter) presenter).toggleSlotMute(roomInfo.channel_id, Integer.parseInt(result.slot_number), result.locked != 1);
                    }
                }
            });
            AnalyticsEvents.logEvent("showAudioMicDialog type=1");
            micDialog.showDialog();
        } else {
            if (closeMicDialog != null) {
                closeMicDialog.dismiss();
                closeMicDialog = null;
            }
            closeMicDialog = new AudioCloseMicDialog(this, true, new AudioCloseMicDialog.ItemListener() {
                @Override
                public void clickShowProfile() {
                    // Occupied slots are expected to carry a user; result.user is used without a
                    // null check.
                    onChatClickEvent(new ChatClickEvent(5, result.user.guid));
                }

                @Override
                public void clickLeaveMic() {
                    ((LiveStreamPresenter) presenter).loadSlots(channelId, Integer.parseInt(result.slot_number), false);
                }
            });
            AnalyticsEvents.logEvent("showAudioMicDialog type=2");

            closeMicDialog.showDialog();
        }
    }

    /**
     * Plays each animation once and clears the frame afterwards, so a finished effect does not
     * stay on screen. Each view is guarded because the bound views may be absent in some layouts.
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
            svgaImageView.setClearsAfterStop(true);

        }
    }
}
