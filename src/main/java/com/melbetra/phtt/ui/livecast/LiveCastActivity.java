/*
 * Runs the screen for an audio live room: it joins the room through the presenter or takes it back
 * from the shared AgoraService, then joins the voice channel and the RTM chat channel, and keeps a
 * grid of speakers and viewers in step with the room. The member lists are rebuilt from two
 * sources, the Firebase node lives/<channel_id> through onDataChange and the HTTP slot call
 * through onSlotsLoaded, and both write the same hostList, speakerList, slotList, overflowList and
 * selfHostEntity fields. RTM messages arrive through onRtmMessage or the EventBus and are decoded
 * by op code in handleRtmText, which updates room data, roles, badges and dialogs. Mic state,
 * remote muting, music mixing and online-presence subscriptions all go through agoraService, and
 * the small-window path hands the live state to that service so a later launch with type 4 can
 * restore it. initViews must read the intent type before enterLive runs, and setupLive runs at
 * most once per activity.
 */
package com.melbetra.phtt.ui.livecast;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ganhigh.melrinex.R;
import com.melbetra.phtt.adapter.LiveCastHostAdapter;
import com.melbetra.phtt.agora.AgoraService;
import com.melbetra.phtt.app.App;
import com.melbetra.phtt.base.HttpSubscriber;
import com.melbetra.phtt.config.PermissionConstants;
import com.melbetra.phtt.entry.ApplyHandsListEntity;
import com.melbetra.phtt.entry.AudienceEntity;
import com.melbetra.phtt.entry.BodyEntity;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.entry.ChatRoomEventEntity;
import com.melbetra.phtt.entry.ChatRoomMsgEntity;
import com.melbetra.phtt.entry.ChatTxtEntity;
import com.melbetra.phtt.entry.CloseLiveEntity;
import com.melbetra.phtt.entry.DanmuEntity;
import com.melbetra.phtt.entry.EmjioEntity;
import com.melbetra.phtt.entry.GemReceiveEntity;
import com.melbetra.phtt.entry.HttpResult;
import com.melbetra.phtt.entry.IdolProfileEntity;
import com.melbetra.phtt.entry.LiveCastHostEntity;
import com.melbetra.phtt.entry.LiveCastProfileEntity;
import com.melbetra.phtt.entry.LiveSlotsEntity;
import com.melbetra.phtt.entry.ModeratorEntity;
import com.melbetra.phtt.entry.MomentDetailEntity;
import com.melbetra.phtt.entry.MyRoleChangeEntity;
import com.melbetra.phtt.entry.MyRoomChangeEntity;
import com.melbetra.phtt.entry.SongEntity;
import com.melbetra.phtt.entry.TimeLineMessageEntity;
import com.melbetra.phtt.event.CohostCheckEvent;
import com.melbetra.phtt.event.EndRoomEvent;
import com.melbetra.phtt.event.HostActionEvent;
import com.melbetra.phtt.event.LoginEvent;
import com.melbetra.phtt.event.MatchResultEvent;
import com.melbetra.phtt.event.OnlineStateEvent;
import com.melbetra.phtt.event.ReportUserEvent;
import com.melbetra.phtt.event.RtmConnectEvent;
import com.melbetra.phtt.event.RtmLoginEvent;
import com.melbetra.phtt.event.RtmMessageEvent;
import com.melbetra.phtt.event.SongSelectedEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.listener.LiveEventListener;
import com.melbetra.phtt.listener.SoftKeyboardHelper;
import com.melbetra.phtt.ui.WebViewActivity;
import com.melbetra.phtt.ui.live.LiveBaseActivity;
import com.melbetra.phtt.ui.login.view.LoginActivity;
import com.melbetra.phtt.ui.me.CoinBuyActivity1;
import com.melbetra.phtt.ui.me.api.EventRepository;
import com.melbetra.phtt.ui.myroom.SongListActivity;
import com.melbetra.phtt.utils.ActionTracker;
import com.melbetra.phtt.utils.AnalyticsUtils;
import com.melbetra.phtt.utils.AnalyticsUtils2;
import com.melbetra.phtt.utils.AppShareUtils;
import com.melbetra.phtt.utils.BranchLinkUtils;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.InputFilterUtils;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.LocalSongUtils;
import com.melbetra.phtt.utils.TimeUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.DanMuView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.melbetra.phtt.weidget.MyGridLayoutmanager;
import com.melbetra.phtt.weidget.dialog.AgreeDislaimerDialog;
import com.melbetra.phtt.weidget.dialog.BranchBottomDialog;
import com.melbetra.phtt.weidget.dialog.EditRoomInfoDialog;
import com.melbetra.phtt.weidget.dialog.EmojigBottom1Dialog;
import com.melbetra.phtt.weidget.dialog.HostSelectDialog;
import com.melbetra.phtt.weidget.dialog.InviteFollowerBottomDialog;
import com.melbetra.phtt.weidget.dialog.LiveAudienceListDialog;
import com.melbetra.phtt.weidget.dialog.LiveCastBottomListDialog;
import com.melbetra.phtt.weidget.dialog.LiveCastProfileDialog;
import com.melbetra.phtt.weidget.dialog.MusicPanelDialog;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.melbetra.phtt.weidget.dialog.SendGemDialog;
import com.melbetra.phtt.weidget.dialog.ShareTimeLineDialog;
import com.melbetra.phtt.weidget.gift.gem.SendGemRootLayout;
import com.melbetra.phtt.weidget.pwindow.TiptopPopwindow;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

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

/**
 * Acts as the presenter's view, the Firebase listener for the room node, the RTC and RTM event
 * listener, the music panel listener, the grid item listener and the keyboard listener at once, so
 * most public methods below are entry points called by those sources rather than by this class
 * itself.
 */
public class LiveCastActivity extends LiveBaseActivity<LiveCastPresenter> implements LiveCastView, ValueEventListener, LiveEventListener, MusicPanelDialog.ItemListener, LiveCastHostAdapter.OnItemListener, SoftKeyboardHelper.OnKeyboardVisibilityListener {
    /**
     * The current user's own entry; the parse methods keep it out of the lists they return, and
     * the callers append it back to the speaker part or the viewer part by its type. It is reset
     * to null before each full rebuild, so a null value after a rebuild means the user was found
     * in neither part.
     */
    private LiveCastHostEntity selfHostEntity;
    private LiveCastBottomListDialog applyListDialog;
    private SelectDialog inviteGuestDialog;
    /**
     * Created on the first Facebook share and then reused; each share registers a new result
     * callback on it before showing content.
     */
    ShareDialog facebookShareDialog;
    private LiveCastProfileDialog profileDialog;
    private SendGemDialog sendGemDialog;
    /**
     * Non-null while the op 10017 notice dialog is open, which stops a second notice from stacking
     * on top; cleared when its right button is pressed.
     */
    private SelectDialog signalDialog2;
    private BranchBottomDialog shareDialog;
    private ShareTimeLineDialog timeLineDialog;
    /**
     * Description popup anchored on the billboard icon; it is opened automatically once after the
     * first slot load and on demand by non-hosts.
     */
    private TiptopPopwindow tipPopup;
    private MusicPanelDialog musicPanelDialog;
    /**
     * currentSong is what the panel shows and what play, next, previous and auto-advance feed to
     * the mixer; it is read back from the service after a small-window restore.
     */
    private SongEntity currentSong;
    /**
     * Local songs read from storage once the storage permission (request code 104) is granted, or
     * the list picked in the song list screen; next, previous and auto-advance index into it.
     */
    private List<SongEntity> songList;
    /**
     * Mirrors the mixing engine: set true on mixing state 710 and false on 711 and 713, and used
     * to decide whether a seek must also start playback.
     */
    private boolean musicPlaying;
    /**
     * True once the music panel has been opened and cleared by the stop action; only while it is
     * true does a finished song advance to the next one.
     */
    private boolean musicVisible;
    /**
     * Receives Facebook share results, fed from onActivityResult.
     */
    private CallbackManager callbackManager;
    private SoftKeyboardHelper softKeyboardHelper;
    /**
     * Listener on Firebase's connection-state path and its reference, both kept so onDestroy can
     * detach the listener.
     */
    ValueEventListener connectionListener;
    DatabaseReference connectedRef;
    //netstate
    @BindView(R.id.internet_error)
    TextView internet_error;
    //rtm error
    @BindView(R.id.rtm_lost_error)
    TextView rtm_lost_error;
    @BindView(R.id.img_apply)
    ImageView imgApply;
    @BindView(R.id.img_apply_list)
    ImageView imgApplyList;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.img_mic)
    ImageView imgMic;
    @BindView(R.id.img_emjio)
    ImageView imgEomji;
    @BindView(R.id.edt_input)
    EditText inputEdt;
    @BindView(R.id.invite_facebook)
    ImageView inviteFacebook;
    @BindView(R.id.invite_follow)
    ImageView inviteFollow;
    @BindView(R.id.img_set)
    ImageView imgSet;
    @BindView(R.id.img_input)
    ImageView imggInput;
    @BindView(R.id.llayout_send)
    SendGemRootLayout rootLayout;
    @BindView(R.id.img_right_two)
    ImageView billbroad;
    @BindView(R.id.detail_tv)
    TextView detaliTv;
    @BindView(R.id.img_leave_mic)
    ImageView imgleaveMic;
    @BindView(R.id.apply_mic)
    RelativeLayout applyMic;
    @BindView(R.id.comment_tv)
    TextView commentTv;
    @BindView(R.id.music_img)
    ImageView imgMusic;
    @BindView(R.id.group_tv)
    TextView groupTv;
    @BindView(R.id.recycler)
    RecyclerView hostRv;
    @BindView(R.id.view_top)
    RelativeLayout viewTop;
    @BindView(R.id.llayout_input)
    LinearLayout inputLayout;
    @BindView(R.id.live_cast_bottom)
    RelativeLayout inputLayoutShow;
    @BindView(R.id.danmu_view)
    DanMuView muView;
    @BindView(R.id.tv_tag)
    TextView roomType;
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.title_tv)
    TextView roomTitle;
    /**
     * Seconds of the last mic toggle; a new toggle is accepted only when more than 2 seconds have
     * passed.
     */
    private long lastMicTime;
    /**
     * Seconds of the last Facebook invite; a new one needs at least 2 seconds since this value.
     */
    private long lastInviteTime;
    /**
     * Current timer in the stay-time chain started by setupLive; onDestroy cancels it.
     */
    private CountDownTimer finishTimer;
    /**
     * 30 second timer that offers Wait or Quit if no member data arrives; the first onSlotsLoaded
     * or onDataChange cancels it and sets it to null.
     */
    private CountDownTimer networkWaitTimer;
    /**
     * rtmJoined is true once the RTM channel is joined or restored from the service; musicPaused
     * makes the play action resume instead of restarting; rtmLoggedIn copies the app's RTM login
     * state; inSmallWindow keeps onDestroy from stopping the service and destroying the live room.
     */
    private boolean rtmJoined, musicPaused, rtmLoggedIn, inSmallWindow;
    /**
     * Room id taken from the intent extra "channel" on a fresh join and from the room data in
     * setupLive; used for leave, rejoin and timeout logging.
     */
    private String channelId;
    private LiveCastHostAdapter hostAdapter;
    /**
     * Created on the thread that builds the activity, which for an activity is the main thread, so
     * the progress ticks it posts run on the UI thread.
     */
    private Handler handler = new Handler();
    //进入直播间直播类型
    private int liveType = 0;
    /**
     * Last remote uid reported by onUserJoined; it only appears in the log line in
     * muteUnknownSpeakers.
     */
    private int joinedUid;
    /**
     * Lets the first connection-state change with reason 1 pass silently, so only later ones send
     * the rejoin notice.
     */
    private boolean firstConnectionDone;
    // Pushes the current mixing position to the music panel every second
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The tick stops rescheduling itself once the activity is finishing, so the loop ends
            // without an explicit remove.
            if (!isFinishing()) {
                // Read from the shared engine instance rather than agoraService, so this works as
                // long as the service singleton has an engine.
                int position = AgoraService.getInstance().getEngine().getAudioMixingCurrentPosition();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (musicPanelDialog != null) {
                            musicPanelDialog.updateTime(position);
                        }
                    }
                });
                // Reposts itself every 1000 ms; callers remove pending ticks before scheduling
                // again, because each extra post would start a second parallel chain of ticks.
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Created in initViews; the RTM and EventBus handlers decode with it, so none of them may run
     * before initViews.
     */
    private Gson gson;
    /**
     * Room data from the join call, the intent extras or the service; handlers read channel_id,
     * my_role and st from it and several write role, mic state, title, description and owner info
     * back into it.
     */
    private BroadCastJoinEntity liveEntity;
    /**
     * Grid data in display order: sorted speakers, then sorted viewers capped at 300 plus one
     * count marker; it is the list handed to the host adapter.
     */
    private List<LiveCastHostEntity> hostList = new ArrayList<>();
    /**
     * Speakers only, including the user when seated; muteUnknownSpeakers mutes any audio uid not
     * found here with st 0, and onCloseLeave uses its size to tell whether the owner is the last
     * speaker.
     */
    private List<LiveCastHostEntity> speakerList = new ArrayList<>();
    /**
     * Speakers plus every viewer without the 300 cap, fed to the apply-list dialog.
     */
    private List<LiveCastHostEntity> slotList = new ArrayList<>();
    /**
     * Viewers beyond those shown in the grid, shown in the audience list dialog.
     */
    private List<LiveCastHostEntity> overflowList = new ArrayList<>();
    /**
     * Reference to lives/<channel_id>, whose value changes drive onDataChange; removed in
     * onDestroy.
     */
    private DatabaseReference liveRef;
    /**
     * True until applySlotState first finds the user's own owner entry and sets the local mic from
     * it; the small-window path clears it so a restored room does not reset the mic.
     */
    private boolean slotJoinPending = true;
    /**
     * Lets the automatic description popup open only on the first slot load.
     */
    private boolean tipPending = true;
    /**
     * Makes setupLive run once; later join successes or restores are ignored.
     */
    private boolean liveStarted;
    /**
     * Number of local audio state reports sent to the server; reports stop once it passes 10, so
     * at most 11 are sent.
     */
    private int muteCount = 0;
    /**
     * Intent extras read in initViews; enterLive looks for a serialized room under "item" in them.
     */
    private Bundle intentExtras;
    private int currentIndex = 0;
    /**
     * Number of Firebase connection-state events seen; a disconnect refetches slots only from the
     * third event on.
     */
    private int connectionEventCount;
    /**
     * Seconds of the last sent emoji, for the 5 second gap.
     */
    private long lastEmojiTime = 0;
    /**
     * Latest Firebase connection state; when false, op 800 messages trigger an HTTP slot refresh,
     * and the "muted" user action is only sent while it is true.
     */
    private boolean networkConnected;
    /**
     * Guids whose RTM online status is subscribed; updateOnlinePeers replaces the whole set on
     * each rebuild, and the small-window path hands it to the service.
     */
    private Set<String> subscribedPeers = new HashSet<>();
    /**
     * Guids reported offline by presence events; the parse methods mark matching entries with ps 2
     * and reportOfflineUsers sends them to the server.
     */
    private List<String> offlineUsers = new ArrayList<>();
    /**
     * Seconds when the last op 10017 notice was shown; another is shown only after more than 600
     * seconds.
     */
    private long lastReceiveTime;
    /**
     * Retries after RTM join error 102; never reset, so after 10 such failures in one activity
     * every later one shows the login error.
     */
    private int rtmRetryCount;
    /**
     * Retries after other RTM join errors; reset to 0 on a successful join.
     */
    private int rtmJoinRetries;

    /**
     * Joins the RTM channel when the app's RTM client is logged in; otherwise asks for a login
     * over the EventBus unless one is already in progress, and the join happens later when an
     * RtmConnectEvent of type 101 calls this again.
     */
    private void joinRtmIfReady() {
        if (!canJoinRtm()) return;
        rtmLoggedIn = App.getInstance().isRtmLogin();
        if (rtmLoggedIn) {
            joinRtm();
        } else if (!App.getInstance().isRtmLoginLoading()) {
            EventBus.getDefault().post(new RtmLoginEvent());
            showToast("Connecting chat server...");
        }
    }

    /**
     * Confirms an op 10017 notice for its channel; the loading indicator is hidden on both
     * outcomes and no other state changes.
     */
    private void confirmBodyRequest(final BodyEntity body) {
        showBaseLoading("");
        addSubscriber(new EventRepository().confirmNotice(body.channel_id), new HttpSubscriber<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult result) {
                hideBaseLoading();
            }

            @Override
            protected void onFail(String message) {
                hideBaseLoading();
            }
        });
    }

    /**
     * Takes back the live state that smallWindowClick stored in the service: listeners, room data,
     * music state, offline users and subscribed peers. It returns early, leaving the screen empty,
     * if the service holds no room data.
     */
    private void restoreFromService() {
        if (agoraService == null) return;
        liveEntity = agoraService.getLiveEntity();
        if (liveEntity == null) return;
        agoraService.setRtmListener(this);
        agoraService.setLiveListener(this);
        musicVisible = agoraService.isShowMusic();
        musicPlaying = agoraService.isPlayMusic();
        currentIndex = agoraService.getCurrentIndex();
        currentSong = agoraService.getCurrentSong();
        songList = agoraService.getAllSongs();
        offlineUsers = agoraService.getOfflines();
        subscribedPeers = agoraService.getSets();
        // The service kept the RTM channel joined while the small window was shown, so this is set
        // directly instead of joining again, which lets subscribePeers work on the first rebuild.
        rtmJoined = true;
        // With liveType 4, setupLive skips joining the voice channel, since the service is still
        // in it.
        setupLive(liveEntity);
    }

    /**
     * RTM callbacks may arrive off the main thread, so parsing and view updates are posted to the
     * UI thread; any exception from a malformed message is printed and dropped so one bad message
     * cannot crash the screen.
     */
    private void handleRtmMessage(final String str, final String str2) {
        runOnUiThread(() -> {
            try {
                if (isFinishing()) {
                    return;
                }
                handleRtmText(str, str2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        });
    }

    /**
     * Per the Agora mixing call, the file plays once (cycle 1), is mixed with the microphone
     * rather than replacing it, and is sent to remote users because loopback is false.
     */
    private void playSong(SongEntity song) {
        agoraService.getEngine().startAudioMixing(song.path, false, false, 1);
    }

    /**
     * Tells the server the user is back in the channel after a voice reconnection; both results
     * are ignored.
     */
    private void notifyLiveEntered() {
        addSubscriber(new LiveCastModel().rejoinChannel(liveEntity.channel_id, UserUtils.getGuid(this)), new HttpSubscriber<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult httpResult) {
            }

            @Override
            protected void onFail(String str) {
            }
        });
    }

    /**
     * Retries the RTM join after a failure other than error 102. Trace: the first failure makes
     * the count 1 and retries, and the tenth failure makes it 10 and shows the login error, so
     * there are at most 9 retries in a row.
     */
    private void retryJoinRtm() {
        if (isFinishing() || rtmJoined) {
            return;
        }
        rtmJoinRetries++;
        if (rtmJoinRetries < 10) {
            joinRtm();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Handles RTM join error 102 by going through joinRtmIfReady again, which may trigger a new
     * RTM login first; the tenth such failure shows the login error.
     */
    private void retryRtmOnConflict() {
        if (isFinishing()) {
            return;
        }
        rtmRetryCount++;
        if (rtmRetryCount < 10) {
            joinRtmIfReady();
        } else {
            showSignalLoginError();
        }
    }

    /**
     * Queues one floating comment with the sender's avatar and name on the danmu view.
     */
    final void addDanmu(String message, String avatar, String username) {
        DanmuEntity entity = new DanmuEntity();
        entity.avatar = avatar;
        entity.username = username;
        entity.content = message;
        muView.add(entity);
    }

    /**
     * Sends an emoji to the room at most once per 5 seconds, logs analytics for two groups of
     * emoji ids, and shows the emoji on the user's own cell right away through addLocalChat.
     */
    private void sendEmoji(EmjioEntity emjioEntity) {
        // Example: an emoji sent at second 100 blocks sends until second 106, since 105 - 100 = 5
        // is not greater than 5.
        if (TimeUtils.currentSeconds() - lastEmojiTime > 5) {
            if (emjioEntity.id.equals("bizui") || emjioEntity.id.equals("xunbil")) {
                AnalyticsUtils.logQuietEmoji(this, liveEntity.channel_id, liveEntity.user_info.guid);
            }

            if (emjioEntity.id.equals("guzhang") || emjioEntity.id.equals("zhenbang") || emjioEntity.id.equals("zuoyi")) {
                AnalyticsUtils.logPraiseEmoji(this, liveEntity.channel_id, liveEntity.user_info.guid);
            }

            JsonObject message;
            if (emjioEntity.id.equals("pick_bato")) {
                // nextInt(3) is 0 to 2, so the sent value is 1 to 3; the % 3 leaves it unchanged.
                int num = new Random().nextInt(3) % 3 + 1;
                message = MessageUtils.getSendEmjioMsg(this, emjioEntity.id, 302, String.valueOf(num));
            } else if (emjioEntity.id.equals("dice")) {
                // Same pattern for the dice: nextInt(6) is 0 to 5, so the sent value is 1 to 6.
                int num = new Random().nextInt(6) % 6 + 1;
                message = MessageUtils.getSendEmjioMsg(this, emjioEntity.id, 302, String.valueOf(num));
            } else {
                message = MessageUtils.getSendMsg(this, emjioEntity.id, 302);
            }
            // The timestamp is only updated when a message was built, so a null message does not
            // start the 5 second wait.
            if (message != null) {
                lastEmojiTime = TimeUtils.currentSeconds();
                agoraService.sendEmjioText(message);
                addLocalChat(message.toString());
            }
        } else {
            ToastUtils.showShort("Emoji can not be sent in 5s.");
        }
    }

    /**
     * Stops online-status updates for the given guids; only failures are logged, and nothing
     * happens without an RTM client or set.
     */
    private void unsubscribePeers(Set<String> set) {
        if (agoraService.mRtmClient != null && set != null) {
            agoraService.mRtmClient.unsubscribePeersOnlineStatus(set, new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void unused) {
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("error info:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * Applies a music panel action: 1 previous, 2 play or resume, 3 next, 4 pause, 5 stop, 6 open
     * the song list; 0 or less does nothing. currentSong is first set from the panel's song, and
     * actions 1 and 3 then replace it with the song at the new index.
     */
    private void onMusicAction(int i2, SongEntity song) {
        if (i2 > 0) {
            currentSong = song;
            switch (i2) {
                case 1:
                    //上一首
                    if (handler != null) {
                        handler.removeCallbacks(progressRunnable);
                    }
                    // Previous does not wrap: at index 0 it stays at 0 and the first song
                    // restarts.
                    if (currentIndex > 0) {
                        currentIndex -= 1;
                    } else {
                        currentIndex = 0;
                    }
                    currentSong = songList.get(currentIndex);
                    if (musicPanelDialog != null) {
                        musicPanelDialog.updateDialog(currentSong, songList);
                    }
                    if (agoraService != null) {
                        playSong(currentSong);
                    }
                    scheduleProgress();
                    break;
                case 2:
                    //播放
                    if (agoraService != null) {
                        // A paused mix resumes from where it stopped; otherwise the given song
                        // starts from the beginning, and with neither the call only refreshes the
                        // panel.
                        if (musicPaused) {
                            agoraService.getEngine().resumeAudioMixing();
                            musicPaused = false;
                        } else if (song != null) {
                            playSong(song);
                        }
                        if (musicPanelDialog != null) {
                            musicPanelDialog.updateDialog(currentSong, songList);
                        }
                        scheduleProgress();
                    }
                    break;
                case 3:
                    //下一首
                    if (handler != null) {
                        handler.removeCallbacks(progressRunnable);
                    }
                    // Next wraps to the start: with 3 songs and index 2, 2 + 1 = 3 is not less
                    // than 3, so the index becomes 0.
                    if (currentIndex + 1 < songList.size()) {
                        currentIndex += 1;
                    } else {
                        currentIndex = 0;
                    }
                    currentSong = songList.get(currentIndex);
                    if (musicPanelDialog != null) {
                        musicPanelDialog.updateDialog(currentSong, songList);
                    }
                    if (agoraService != null) {
                        playSong(currentSong);
                    }
                    scheduleProgress();
                    break;
                case 4:
                    //暂停
                    if (agoraService != null) {
                        // musicPaused is set before pausing, so the next play action resumes
                        // instead of restarting.
                        musicPaused = true;
                        agoraService.getEngine().pauseAudioMixing();
                        if (handler != null) {
                            handler.removeCallbacks(progressRunnable);
                        }
                    }
                    if (musicPanelDialog != null) {
                        musicPanelDialog.updateDialog(currentSong, songList);
                    }
                    break;
                case 5:
                    //停止
                    if (agoraService != null) {
                        // Clearing musicVisible stops the auto-advance in
                        // onAudioMixingStateChanged when the stop event arrives.
                        musicVisible = false;
                        musicPaused = false;
                        agoraService.getEngine().stopAudioMixing();
                        if (handler != null) {
                            handler.removeCallbacks(progressRunnable);
                        }
                    }
                    break;
                case 6:
                    //更多音乐
                    Bundle bundle = new Bundle();
                    // The current song goes to the song list screen, whose choice comes back
                    // through onMusicPlayClick.
                    bundle.putSerializable("current", currentSong);
                    startActivity(SongListActivity.class, bundle);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * enterLive runs now when the microphone is granted; otherwise the request uses code 112 and
     * enterLive runs later from permissionsResult.
     */
    private void checkAudioPermission() {
        if (hasPermission(PermissionConstants.MICROPHONE, 112)) {
            enterLive();
        }
    }

    /**
     * Schedules the first progress tick one second from now; callers that may already have a tick
     * pending remove it first.
     */
    private void scheduleProgress() throws IllegalStateException {
        if (handler != null) {
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * Sends the current offline guids to the server with a loading indicator; with none recorded
     * it does nothing.
     */
    private void reportOfflineUsers(){
        if(offlineUsers == null || offlineUsers.size() == 0){
            return;
        }
        showBaseLoading("");
        addSubscriber(new LiveCastModel().reportOffline(liveEntity.channel_id, offlineUsers), new HttpSubscriber<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideBaseLoading();
                ToastUtils.showShort("Success");
            }

            @Override
            protected void onFail(String str) {
                hideBaseLoading();
                ToastUtils.showShort(str);
            }
        });
    }

    /**
     * Runs one timer of the stay-time chain; only its finish matters, since onTick is empty. A
     * 30,000 ms timer logs the 30 second event and starts a 300,000 ms timer, and each 300,000 ms
     * timer logs the 5 minute event and starts another, so the 5 minute event repeats every 5
     * minutes while the room is open; a 3,000,000 ms timer logs the 50 minute event and starts
     * nothing.
     */
    private void startCountdown(final int i2) {
        if (!isFinishing()) {
            finishTimer = new CountDownTimer(i2, 1000) {

                @Override
                public void onTick(long j2) {
                }

                @Override
                public void onFinish() {
                    if (finishTimer != null) {
                        finishTimer.cancel();
                        if (i2 == 30000) {
                            AnalyticsUtils.logStay30s(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                            startCountdown(300000);
                        } else if (i2 == 300000) {
                            AnalyticsUtils.logStay5min(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                            startCountdown(300000);
                        } else if (i2 == 3000000) {
                            AnalyticsUtils.logStay50min(LiveCastActivity.this, liveEntity.channel_id, liveEntity.user_info.guid);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Starts the 30 second wait for member data; when it expires, the timeout is logged and the
     * user chooses to keep waiting (dialog only closes) or to leave the room and exit.
     */
    private void startNetworkWaitTimer(final int i2) {
        if (!isFinishing()) {
            networkWaitTimer = new CountDownTimer(i2, 1000) {

                @Override
                public void onTick(long j2) {
                }

                @Override
                public void onFinish() {
                    if (networkWaitTimer != null) {
                        networkWaitTimer.cancel();
                    }
                    if (!isFinishing()) {
                        AnalyticsUtils.logNetworkTimeout(UserUtils.getGuid(LiveCastActivity.this), channelId);
                        new SelectDialog(LiveCastActivity.this).setContentTitle("Network is not good, continue to wait or quit.")
                                .setListener(new DialogClickListener() {
                                    @Override
                                    public void leftClick() {
                                    }

                                    @Override
                                    public void rightClick() {
                                        if (!isFinishing()) {
                                            presenter.leaveRoom(channelId);
                                            exitLive();
                                        }
                                    }
                                }).setLeftTitle("Wait")
                                .setRightTitle("Quit").showDialog();
                    }
                }
            }.start();
        }
    }

    /**
     * Ends the live room on the server after the op 10019 prompt is accepted; only errors are
     * shown, and leaving the screen is left to later events.
     */
    private void endLiveRequest() {
        showBaseLoading("");
        addSubscriber(new LiveCastModel().closeLive(liveEntity.channel_id), new HttpSubscriber<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult httpResult) {
                hideBaseLoading();
            }

            @Override
            protected void onFail(String str) {
                hideBaseLoading();
                ToastUtils.showShort(str);
            }
        });
    }

    /**
     * Subscribes to online status for the given guids, only when an RTM client exists and the
     * channel is joined; results are only logged, and the presence changes come back through
     * onlineStateChange.
     */
    private void subscribePeers(Set<String> set) {
        if (agoraService.mRtmClient != null && rtmJoined) {
            if (hostList == null) {
                return;
            }
            agoraService.mRtmClient.subscribePeersOnlineStatus(set, new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void unused) {
                    LogUtils.e("subscribe peer online state success.");
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    LogUtils.e("error info:" + errorInfo.toString());
                }
            });
        }
    }

    /**
     * Only action 1 from the top banner opens the share sheet; other values are ignored.
     */
    private void onShareAction(int i2, View view) {
        if (i2 == 1) {
            onShareClick();
        }
    }

    /**
     * Follows an owner change: any role 10 entry whose guid differs from the stored owner replaces
     * the stored owner's guid and both avatar fields. Every entry is checked, so the last
     * differing role 10 entry wins.
     */
    private void syncOwnerInfo() {
        if (hostList != null) {
            for (LiveCastHostEntity liveCastHostEntity : hostList) {
                if (liveCastHostEntity.guid != null && liveCastHostEntity.role == 10 && !liveCastHostEntity.guid.equals(liveEntity.user_info.guid)) {
                    liveEntity.user_info.guid = liveCastHostEntity.guid;
                    liveEntity.user_info.avatar_small = liveEntity.user_info.avatar = liveCastHostEntity.avatar;
                }
            }
        }
    }

    /**
     * State 0 shows the open mic icon and any other value shows the muted icon.
     */
    private void updateMicIcon(int state) {
        @DrawableRes int i = state == 0 ? R.drawable.icon_live_cast_mic : R.drawable.icon_live_cast_muted;
        imgMic.setBackgroundResource(i);
    }

    /**
     * Unmutes the remote audio of every seated entry with a guid, and on the first pass only, sets
     * the local mic from the user's own owner entry: open mic and seated means joining the audio
     * slot, unmuting and starting the service, anything else means leaving the slot, muting and
     * stopping it. It returns early without a service, once finishing, or on a null list.
     */
    private void applySlotState(List<LiveCastHostEntity> slots) {
        if (slots == null || agoraService == null || isFinishing()) return;

        for (LiveCastHostEntity liveCastHostEntity : slots) {
            if (TextUtils.isEmpty(liveCastHostEntity.guid)) {
                continue;
            }
            if (liveCastHostEntity.type == 1) {
                LogUtils.i("不禁音:" + liveCastHostEntity.uid);
                agoraService.muteRemoteAudioStream(false, liveCastHostEntity.uid);
            }

            // The mic icon and liveEntity.st both take the entry's st in one step, so the stored
            // state and the icon start out the same.
            if (slotJoinPending && liveCastHostEntity.role == 10 && liveCastHostEntity.guid.equals(UserUtils.getGuid(this))) {
                updateMicIcon(liveEntity.st = liveCastHostEntity.st);
                if (liveCastHostEntity.st == 0 && liveCastHostEntity.type == 1) {
                    agoraService.joinAudioSlot(this);
                    agoraService.muteLocalAudioStream(false);
                    agoraService.startIntentService(this);
                } else {
                    agoraService.leaveAudioSlot();
                    agoraService.muteLocalAudioStream(true);
                    agoraService.stopService(this);
                }
                slotJoinPending = false;
            }
        }
    }

    /**
     * Tears down the live room through the app before closing, so the service does not keep the
     * channel after the screen is gone.
     */
    private void exitLive() {
        App.getInstance().destroyLive(this);
        finish();
    }

    /**
     * Watches Firebase's connection-state path, shows or hides the network banner, and after the
     * first two events asks the server for slots over HTTP whenever the database disconnects, so
     * the grid still updates while Firebase is down.
     */
    private void listenConnection() {
        connectedRef = FirebaseDatabase.getInstance().getReference(".info/connected");
        connectionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot aVar) {
                // The value is unboxed directly, so this expects the path to always hold a
                // Boolean.
                networkConnected = aVar.getValue(Boolean.class).booleanValue();
                if (networkConnected) {
                    if (internet_error != null) {
                        internet_error.setVisibility(View.GONE);
                    }
                    Log.d("Realtime Database:", "connected");
                } else {
                    Log.d("Realtime Database:", "not connected");
                    if (internet_error != null) {
                        internet_error.setVisibility(View.VISIBLE);
                    }
                    // Checked before the count is incremented: with events false, true, false,
                    // only the third (count 2) triggers the HTTP refresh and the disconnect log.
                    if (connectionEventCount > 1) {
                        presenter.getSlots(liveEntity.channel_id);
                        AnalyticsUtils.logDatabaseDisconnected(UserUtils.getGuid(LiveCastActivity.this), liveEntity.channel_id);
                    }
                }
                connectionEventCount++;
            }

            @Override
            public void onCancelled(DatabaseError bVar) {
                Log.w("TAG", "Listener was cancelled");
            }
        };
        connectedRef.addValueEventListener(connectionListener);
    }

    /**
     * Returns 1 if the list holds an entry with a guid, the given uid and st 0 (mic open),
     * otherwise -1; null entries and entries without a guid are skipped.
     */
    private int findActiveSlot(List<LiveCastHostEntity> list, int i2) {
        if (list != null) {
            for (LiveCastHostEntity entity : list) {
                if (entity == null || entity.guid == null) {
                    continue;
                }
                if (entity.uid == i2 && entity.st == 0) {
                    return 1;
                }
            }
        }
        return -1;
    }

    /**
     * Moves presence tracking to the new member list: the old subscriptions and the offline list
     * are dropped, then every guid in the list is subscribed in one call. Without a joined RTM
     * channel the old set is still cleared but nothing new is subscribed.
     */
    private void updateOnlinePeers(List<LiveCastHostEntity> entity) {
        if (entity == null) {
            return;
        }
        if (subscribedPeers != null && subscribedPeers.size() > 0) {
            unsubscribePeers(subscribedPeers);
            subscribedPeers.clear();
            offlineUsers.clear();
        }
        if (agoraService.mRtmClient != null && rtmJoined) {
            for (LiveCastHostEntity entity1 : entity) {
                if (!subscribedPeers.contains(entity1.guid)) {
                    subscribedPeers.add(entity1.guid);
                }
            }
            subscribePeers(subscribedPeers);
        }
    }

    /**
     * Builds entries from the raw Firebase map of one section, one per child key, tags each with
     * the given type (1 seat, 2 viewer), marks known offline users with ps 2, and leaves out
     * entries without a guid. The user's own entry is stored in selfHostEntity instead of the
     * list; each call creates new objects, so calling it three times gives three lists that do not
     * share entries.
     */
    private List<LiveCastHostEntity> parseSlotMap(Map<String, Object> map, int i2) {
        List<LiveCastHostEntity> list = new ArrayList<>();
        for (String str : map.keySet()) {
            LiveCastHostEntity liveCastHostEntity = new LiveCastHostEntity();
            Map map2 = (Map) map.get(str);
            if (map2 != null) {
                for (Object key : map2.keySet()) {
                    String str2 = (String) key;
                    if (str2.equals("role")) {
                        // Numbers go through String.valueOf and then parse, so a Long from
                        // Firebase such as 10 becomes "10" and then 10; a missing or non-numeric
                        // value makes the parse throw and aborts the whole rebuild.
                        liveCastHostEntity.role = Integer.parseInt(String.valueOf(map2.get(str2)));
                    }

                    if (str2.equals("uname")) {
                        liveCastHostEntity.uname = String.valueOf(map2.get(str2));
                    }
                    if (str2.equals("sk")) {
                        liveCastHostEntity.sk = Long.parseLong(String.valueOf(map2.get(str2)));
                    }
                    if (str2.equals("guid")) {
                        liveCastHostEntity.guid = String.valueOf(map2.get(str2));
                    }
                    if (str2.equals("avatar")) {
                        liveCastHostEntity.avatar = String.valueOf(map2.get(str2));
                    }
                    if (str2.equals("st")) {
                        liveCastHostEntity.st = Integer.parseInt(String.valueOf(map2.get(str2)));
                    }
                    if (str2.equals("uid")) {
                        liveCastHostEntity.uid = Integer.parseInt(String.valueOf(map2.get(str2)));
                    }
                    if (str2.equals("idol")) {
                        liveCastHostEntity.idol = Integer.parseInt(String.valueOf(map2.get(str2)));
                    }
                    if (str2.equals("n_u")) {
                        liveCastHostEntity.n_u = Integer.parseInt(String.valueOf(map2.get(str2)));
                    }
                }
                // The type is set after all fields are read, so a "type" key in the data, if any,
                // has no effect.
                liveCastHostEntity.type = i2;
                if (!TextUtils.isEmpty(liveCastHostEntity.guid)) {
                    Iterator<String> it = offlineUsers.iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        if (!TextUtils.isEmpty(next) && liveCastHostEntity.guid.equals(next)) {
                            liveCastHostEntity.ps = 2;
                            break;
                        }
                    }
                }
                // A null or empty guid drops the entry entirely, so placeholders in the data never
                // reach the grid.
                if (!TextUtils.isEmpty(liveCastHostEntity.guid)) {
                    if (liveCastHostEntity.guid.equals(UserUtils.getGuid(this))) {
                        //本人，不添加到列表中
                        selfHostEntity = liveCastHostEntity;
                    } else {
                        list.add(liveCastHostEntity);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Shows the raised-hands count: the icon switches when there is at least one request, counts
     * above 99 show as "99+" (150 shows "99+", 42 shows "42"), and the number is visible only to
     * the owner and co-hosts.
     */
    private void updateApplyBadge(int num) {
        imgApplyList.setBackgroundResource(num > 0 ? R.drawable.icon_live_cast_apply_list : R.drawable.icon_live_cast_apply);
        String numStr = num > 99 ? "99+" : String.valueOf(num);
        tvPoint.setText(numStr);
        tvPoint.setVisibility(num > 0 && isHostOrCoHost() ? View.VISIBLE : View.GONE);
    }

    /**
     * Same result as parseSlotMap for the typed HTTP response, but it reuses the map's entity
     * objects, so calling it several times on one map gives lists that share the same entries, and
     * selfHostEntity is that shared entry.
     */
    private List<LiveCastHostEntity> parseHostMap(Map<String, LiveCastHostEntity> map, int i2) {
        List<LiveCastHostEntity> list = new ArrayList<>();
        for (String str : map.keySet()) {
            LiveCastHostEntity liveCastHostEntity = map.get(str);
            liveCastHostEntity.type = i2;
            for (String str2 : offlineUsers) {
                if (liveCastHostEntity.guid.equals(str2)) {
                    liveCastHostEntity.ps = 2;
                    break;
                }
            }
            if (!TextUtils.isEmpty(liveCastHostEntity.guid)) {
                if (liveCastHostEntity.guid.equals(UserUtils.getGuid(this))) {
                    selfHostEntity = liveCastHostEntity;
                } else {
                    list.add(liveCastHostEntity);
                }
            }
        }
        return list;
    }

    /**
     * Only type 1 refreshes anything. The first call creates a four-column grid with the adapter
     * bound to hostList; later calls replace the adapter's data with the current hostList, since
     * hostList may be a new list object after a rebuild. The header gets the list size each time.
     */
    private void refreshHostList(int i2) {
        if (i2 == 1) {
            if (hostAdapter == null) {
                MyGridLayoutmanager gridLayoutManager = new MyGridLayoutmanager(this, 4);
                hostRv.setLayoutManager(gridLayoutManager);
                hostAdapter = new LiveCastHostAdapter(this, hostList);
                hostAdapter.setOnItemListener(this);
                hostRv.setAdapter(hostAdapter);
                hostAdapter.updateHeader(hostList.size(), "");
            } else {
                hostAdapter.clearData();
                hostAdapter.setData(hostList);
                hostAdapter.updateHeader(hostList.size(), "");
            }
            hideBaseLoading();
        }
    }

    /**
     * Puts a received or sent emoji on the matching member cell with the current time and optional
     * value, then redraws only that cell with the "emoji" payload. The search stops at the first
     * guid match.
     */
    private void updateHostEmoji(ChatTxtEntity entity) {
        if (hostList != null) {
            for (int i = 0; i < hostList.size(); i++) {
                LiveCastHostEntity liveCastHostEntity = hostList.get(i);
                if (TextUtils.isEmpty(liveCastHostEntity.guid)) {
                    continue;
                }
                if (liveCastHostEntity.guid.equals(entity.guid)) {
                    liveCastHostEntity.emjioId = entity.content;
                    liveCastHostEntity.emojiTime = TimeUtils.currentSeconds();
                    if (entity.value != null) {
                        liveCastHostEntity.value = entity.value;
                    }
                    if (hostAdapter != null) {
                        // Viewer cells (type 2) sit one position further in the adapter than in
                        // hostList, so their index is shifted by one; other types are updated in
                        // the list but not redrawn.
                        if (liveCastHostEntity.type == 1) {
                            hostAdapter.notifyItemChanged(i, "emoji");
                            return;
                        } else if (liveCastHostEntity.type == 2) {
                            hostAdapter.notifyItemChanged(i + 1, "emoji");
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Acts on op 510 room events by type: 3 and 4 drop presence subscriptions, show the text and,
     * when aimed at this user in this room, leave and exit after 1200 ms; 5 mutes the local mic; 9
     * offers to join as a guest; 11 drops subscriptions, leaves and exits; 99 only shows the text;
     * any other type is ignored.
     */
    private void handleRoomEvent(String str, String str2) {
        ChatRoomEventEntity chatRoomEventEntity = gson.fromJson(str2, ChatRoomEventEntity.class);
        if (chatRoomEventEntity != null) {
            int i2 = chatRoomEventEntity.type;
            if (i2 != 3 && i2 != 4) {
                if (i2 != 5) {
                    if (i2 != 9) {
                        if (i2 != 11) {
                            if (i2 != 99) {
                                return;
                            }
                            ToastUtils.showShort(chatRoomEventEntity.content);
                            return;
                        }
                        // Type 11 leaves the room without checking the target, so any type 11
                        // event that reaches this screen closes it.
                        if (subscribedPeers != null && subscribedPeers.size() > 0) {
                            unsubscribePeers(subscribedPeers);
                            subscribedPeers.clear();
                        }
                        ToastUtils.showShort("You have been kicked out by server. Unable to reenter for 5 mins.");
                        presenter.leaveRoom(channelId);
                        exitLive();
                    } else if (!isFinishing() && liveEntity != null) {
                        if (inviteGuestDialog != null) {
                            inviteGuestDialog.dismiss();
                            inviteGuestDialog = null;
                        }
                        inviteGuestDialog = new SelectDialog(this).setContentTitle(getString(R.string.invite_guest))
                                .setListener(new DialogClickListener() {

                                    @Override
                                    public void rightClick() {
                                        if (liveEntity.user_info != null && !TextUtils.isEmpty(liveEntity.user_info.guid)) {
                                            AnalyticsUtils.logJoinAsGuest(LiveCastActivity.this, liveEntity.user_info.guid);
                                        }
                                        presenter.joinSlot(LiveCastActivity.this, liveEntity.channel_id, UserUtils.getGuid(LiveCastActivity.this));
                                    }

                                    @Override
                                    public void leftClick() {
                                    }
                                });
                        inviteGuestDialog.showDialog();
                    }
                } else {
                    // Type 5: the local state is set to muted first, then the audio slot is left,
                    // the stream muted and the service stopped, and the icon is redrawn from that
                    // state.
                    AnalyticsUtils.logMutedByHost(chatRoomEventEntity.send_from, chatRoomEventEntity.channel_id, chatRoomEventEntity.to);
                    liveEntity.st = 1;
                    agoraService.leaveAudioSlot();
                    agoraService.muteLocalAudioStream(true);
                    agoraService.stopService(this);
                    updateMicIcon(liveEntity.st);
                    ToastUtils.showShort(chatRoomEventEntity.content);
                }
            } else {
                if (subscribedPeers != null && subscribedPeers.size() > 0) {
                    unsubscribePeers(subscribedPeers);
                    subscribedPeers.clear();
                }
                ToastUtils.showShort(
                        chatRoomEventEntity.content);
                // The text is shown for every type 3 or 4 event, but only an event for this room
                // and this user makes the user leave.
                if (chatRoomEventEntity.channel_id.equals(liveEntity.channel_id) && chatRoomEventEntity.to.equals(UserUtils.getGuid(this))) {
                    presenter.leaveRoom(liveEntity.channel_id);
                    LiveCastActivity pHoistActivity = LiveCastActivity.this;
                    // The 1200 ms delay leaves the toast on screen briefly before the activity
                    // closes.
                    new Handler().postDelayed(() -> pHoistActivity.exitLive(), 1200);
                }
            }
        }
    }

    /**
     * Sets each grid entry's speaking flag from one volume report and redraws its cell with the
     * "wave" payload. An entry speaks when a report with its uid has volume above 20; a speaking
     * entry also gets the current time in milliseconds.
     */
    private void updateVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoArr) {
        if (hostRv == null || isFinishing()) {
            return;
        }
        if (hostList != null && hostList != null && !hostList.isEmpty()) {
            for (int i2 = 0; i2 < hostList.size(); i2++) {
                if (hostList.get(i2) != null && audioVolumeInfoArr != null) {
                    boolean z = false;
                    for (int i22 = 0; i22 < audioVolumeInfoArr.length; i22++) {
                        // The engine reports the local user as uid 0, so that uid is replaced with
                        // the user's own id in place. muteUnknownSpeakers runs on the same array
                        // before this method and skips uid 0, so swapping the two calls would let
                        // the local user be checked against the speaker list.
                        if (audioVolumeInfoArr[i22].uid == 0) {
                            audioVolumeInfoArr[i22].uid = UserUtils.getUserInfo(this).id;
                        }
                        // Example: volumes 15 and 35 for the same uid; 15 does not count, 35 is
                        // above 20 and marks the entry as speaking.
                        if (hostList.get(i2).uid == audioVolumeInfoArr[i22].uid && audioVolumeInfoArr[i22].volume > 20) {
                            z = true;
                            break;
                        }
                    }
                    hostList.get(i2).isSpeak = z;
                    if (z) {
                        hostList.get(i2).time = System.currentTimeMillis();
                    }
                    if (hostAdapter != null) {
                        hostAdapter.notifyItemChanged(i2, "wave");
                    }
                }
            }
        }
    }

    /**
     * Decodes one RTM message and acts on its op code; the body is turned back into JSON and
     * parsed again as the type each op needs. Unknown op codes are ignored, as are messages that
     * do not parse or arrive while finishing.
     */
    private void handleRtmText(final String str, String str2) {
        Log.i("phtt_rtm", "===text=" + str2);
        ChatRoomMsgEntity chatRoomMsgEntity = gson.fromJson(str2, ChatRoomMsgEntity.class);
        if (chatRoomMsgEntity != null && !isFinishing()) {
            // The body is parsed as a generic object first, so it is re-serialized here to be
            // decoded into the specific type.
            String body = gson.toJson(chatRoomMsgEntity.body);
            switch (chatRoomMsgEntity.op) {
                // Op 300 is a chat or share message from someone else, shown as floating text only
                // while the app is in the foreground; type 14 is shown as the Facebook share line.
                case 300:
                    ChatTxtEntity chatTxtEntity = new Gson().fromJson(body, ChatTxtEntity.class);
                    // Own messages are skipped here because onSendMessageClick already shows them
                    // through addCommentLocal.
                    if (chatTxtEntity != null && !chatTxtEntity.guid.equals(UserUtils.getGuid(this))) {//我自己已经处理过了
                        if (chatTxtEntity.type == 14 && com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                            runOnUiThread(() -> addDanmu(String.format("%s: just shared the\nlive cast to Facebook.", chatTxtEntity.username), chatTxtEntity.avatar, chatTxtEntity.username));
                        } else if (com.blankj.utilcode.util.AppUtils.isAppForeground() && !chatTxtEntity.guid.equals(UserUtils.getGuid(this))) {
                            addDanmu(chatTxtEntity.username + ":" + chatTxtEntity.content, chatTxtEntity.avatar, chatTxtEntity.username);
                        }
                    }
                    break;
                // Op 302 is an emoji; it is placed on the sender's cell only while the app is in
                // the foreground.
                case 302:
                    if (com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                        updateHostEmoji(new Gson().fromJson(body, ChatTxtEntity.class));
                    }
                    break;
                case 510:
                    handleRoomEvent(str, body);
                    break;
                // Op 800 refreshes the seats over HTTP only while the Firebase connection is down;
                // with Firebase connected, onDataChange already keeps the grid current.
                case 800:
                    if (!networkConnected) {
                        presenter.getSlots(liveEntity.channel_id);
                    }
                    break;
                // Op 10006 closes the room for this user, with an optional notice, after dropping
                // presence subscriptions.
                case 10006:
                    CloseLiveEntity closeLiveEntity2 = gson.fromJson(body, CloseLiveEntity.class);
                    if (closeLiveEntity2 != null && closeLiveEntity2.need_msg) {
                        ToastUtils.showShort(closeLiveEntity2.content);
                    }
                    if (subscribedPeers != null && subscribedPeers.size() > 0) {
                        unsubscribePeers(subscribedPeers);
                        subscribedPeers.clear();
                    }
                    exitLive();
                    break;
                // Op 10019 asks for confirmation with the message text; the right button ends the
                // live room on the server.
                case 10019:
                    if (isFinishing()) {
                        break;
                    }
                    CloseLiveEntity closeLiveEntity = new Gson().fromJson(body, CloseLiveEntity.class);
                    if (closeLiveEntity != null) {
                        new SelectDialog(this).setContentTitle(closeLiveEntity.content).setListener(new DialogClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                endLiveRequest();
                            }
                        }).showDialog();
                    }
                    break;
                // Op 760 is a raised-hands update: type 1 sets the pending count for the owner and
                // co-hosts, type 3 shows the text and resets the user's own request and icon, type
                // 2 only shows the text.
                case 760:
                    ApplyHandsListEntity applyHandsListEntity = gson.fromJson(body, ApplyHandsListEntity.class);
                    if (applyHandsListEntity != null) {
                        int type = applyHandsListEntity.type;
                        if (type == 1) {
                            if (isHostOrCoHost()) {
                                liveEntity.is_apply_cohost = applyHandsListEntity.apply_num;
                                updateApplyBadge(liveEntity.is_apply_cohost);
                            }
                        } else if (type == 3) {
                            ToastUtils.showShort(applyHandsListEntity.msg);
                            liveEntity.is_apply_cohost = 0;
                            imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands);
                        } else if (type == 2) {
                            ToastUtils.showShort(applyHandsListEntity.msg);
                        }
                    }
                    break;
                // Op 761 means the user's request was accepted: the icon is reset and the user is
                // seated; the empty guid is passed on to the presenter as is.
                case 761:
                    imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands);
                    presenter.joinSlot(this, liveEntity.channel_id, "");
                    if (liveEntity.user_info != null && !TextUtils.isEmpty(liveEntity.user_info.guid)) {
                        AnalyticsUtils.logJoinAsGuest(this, liveEntity.user_info.guid);
                    }
                    break;
                // Op 10008 changes room info in place; only a title change redraws anything, and
                // cohost_any expects an integer string.
                case 10008:
                    MyRoomChangeEntity myRoomChangeEntity = gson.fromJson(body, MyRoomChangeEntity.class);
                    if (myRoomChangeEntity != null) {
                        switch (myRoomChangeEntity.type) {
                            case "description":
                                liveEntity.description = myRoomChangeEntity.content;
                                break;
                            case "title":
                                liveEntity.title = myRoomChangeEntity.content;
                                roomTitle.setText(liveEntity.title);
                                break;
                            case "cohost_any":
                                liveEntity.cohost_any = Integer.parseInt(myRoomChangeEntity.content);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                // Op 10009 changes the user's role and mic state. Owner (10) and co-host (20) get
                // the request count and the music button when the room allows singing; any other
                // role loses the badge and the raised-hands state.
                case 10009:
                    MyRoleChangeEntity roleData = gson.fromJson(body, MyRoleChangeEntity.class);
                    if (roleData != null) {
                        liveEntity.my_role = roleData.my_role;
                        liveEntity.st = roleData.st;
                        if (roleData.my_role == 10 || roleData.my_role == 20) {
                            liveEntity.is_apply_cohost = roleData.apply_num;
                            if (liveEntity.is_singer == 1 && isHostOrCoHost()) {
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
                // Op 10015 replaces the stored owner info.
                case 10015:
                    BroadCastJoinEntity entity = gson.fromJson(body, BroadCastJoinEntity.class);
                    if (entity != null) {
                        liveEntity.user_info = entity.user_info;
                    }
                    break;
                // Op 10016 starts the gift animation for a received gem.
                case 10016:
                    GemReceiveEntity gemEntity = gson.fromJson(body, GemReceiveEntity.class);
                    if (gemEntity != null) {
                        rootLayout.loadGift(gemEntity);
                    }
                    break;
                case 10017:
                    // Op 10017 shows a notice addressed to this user at most once per 600 seconds
                    // and only when no such dialog is open; the dialog cannot be cancelled, and
                    // its right button confirms the notice on the server.
                    BodyEntity entity2 = gson.fromJson(body, BodyEntity.class);
                    if (entity2 != null && TimeUtils.currentSeconds() - lastReceiveTime > 600 && entity2.user_id.equals(UserUtils.getGuid(this))) {
                        lastReceiveTime = TimeUtils.currentSeconds();
                        if (signalDialog2 == null) {
                            signalDialog2 = new SelectDialog(this).setContentTitle(entity2.msg).setListener(new DialogClickListener() {
                                @Override
                                public void leftClick() {
                                }

                                @Override
                                public void rightClick() {
                                    signalDialog2 = null;
                                    confirmBodyRequest(entity2);
                                }
                            }).setSignalBtn().setCanceled(false);
                            signalDialog2.showDialog();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the top bar from the room data: privacy label, title, and the group chip, which is
     * hidden without a group id and keeps its layout text when the group has no name.
     */
    private void refreshRoomInfo() {
        roomType.setText(postStatusLabel(liveEntity.post_status));
        roomTitle.setText(liveEntity.title);
        if (TextUtils.isEmpty(liveEntity.group_id)) {
            groupTv.setVisibility(View.GONE);
        } else {
            groupTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(liveEntity.group_name)) {
                groupTv.setText(liveEntity.group_name);
            }
        }
    }

    /**
     * Applies the user's own emoji to their cell right after sending, without waiting for a
     * message from the channel.
     */
    private void addLocalChat(String s) {
        ChatTxtEntity entity = new Gson().fromJson(s, ChatTxtEntity.class);
        if (entity != null) {
            updateHostEmoji(entity);
        }
    }

    /**
     * Records the user's own comment in the service and shows it as floating text; nothing happens
     * without the service, which is why op 300 can skip the user's own messages.
     */
    private void addCommentLocal(String s) {
        ChatTxtEntity entity = new Gson().fromJson(s, ChatTxtEntity.class);
        if (agoraService != null) {
            agoraService.addComments(entity);
            addDanmu(entity.username + ":" + entity.content, entity.avatar, entity.username);
        }
    }

    /**
     * Shows the bottom controls for the current role: owner and co-hosts (10, 20) get mic, request
     * list, request entry, emoji and settings; role 30 gets leave, mic and emoji; everyone else
     * gets raise hand and emoji. The music button follows the singer flag, and only for owner and
     * co-hosts.
     */
    private void updateHostControls() {
        imgMic.setVisibility(View.GONE);
        imgApply.setVisibility(View.GONE);
        applyMic.setVisibility(View.GONE);
        imgEomji.setVisibility(View.GONE);
        imgleaveMic.setVisibility(View.GONE);
        imgApplyList.setVisibility(View.GONE);
        if (isHostOrCoHost()) {
            imgMic.setVisibility(View.VISIBLE);
            imgApplyList.setVisibility(View.VISIBLE);
            applyMic.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.VISIBLE);
        } else if (liveEntity.my_role == 30) {
            imgleaveMic.setVisibility(View.VISIBLE);
            imgMic.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.GONE);
        } else {
            imgApply.setVisibility(View.VISIBLE);
            //open emji
            imgEomji.setVisibility(View.VISIBLE);
            imgSet.setVisibility(View.GONE);
        }
        if (liveEntity != null && liveEntity.is_singer == 1 && isHostOrCoHost()) {
            imgMusic.setVisibility(View.VISIBLE);
        } else {
            imgMusic.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the user's role and mic state from their entry in the rebuilt list, then sets the same
     * role-based controls as updateHostControls, except that the request entry and the music
     * button are left as they are. Without an own entry the stored role is kept.
     */
    private void updateViewerControls(List<LiveCastHostEntity> list) {
        for (LiveCastHostEntity liveCastHostEntity : list) {
            if (liveCastHostEntity == null) {
                continue;
            }
            if (liveCastHostEntity.guid != null && liveCastHostEntity.guid.equals(UserUtils.getGuid(this))) {
                liveEntity.my_role = liveCastHostEntity.role;
                liveEntity.st = liveCastHostEntity.st;
                break;
            }
        }

        imgMic.setVisibility(View.GONE);
        imgApply.setVisibility(View.GONE);
        imgEomji.setVisibility(View.GONE);
        imgleaveMic.setVisibility(View.GONE);
        imgApplyList.setVisibility(View.GONE);
        if (isHostOrCoHost()) {
            imgMic.setVisibility(View.VISIBLE);
            imgApplyList.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.VISIBLE);
        } else if (liveEntity.my_role == 30) {
            imgleaveMic.setVisibility(View.VISIBLE);
            imgMic.setVisibility(View.VISIBLE);
            imgEomji.setVisibility(View.VISIBLE);
            updateMicIcon(liveEntity.st);
            imgSet.setVisibility(View.GONE);
        } else {
            imgApply.setVisibility(View.VISIBLE);
            //open emji
            imgEomji.setVisibility(View.VISIBLE);
            imgSet.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the disclaimer only when the stored flag asks for it and clears the flag before
     * showing it, so it appears at most once even if the app closes meanwhile; agreeing shows the
     * top share banner.
     */
    private void showDisclaimer() {
        if (UserUtils.needShowDisclaimer(this)) {
            UserUtils.setShowDisclaimer(this, false);
            new AgreeDislaimerDialog(this).setListener(new DialogClickListener() {

                @Override
                public void rightClick() {
                    showTopBanner(1);
                }

                @Override
                public void leftClick() {

                }
            }).setCanceled(false).showDialog();
        }
    }

    /**
     * Sets up the service's live engine with this activity as context and listener, only while the
     * activity is alive and the service exists.
     */
    private void initEngine() {
        if (!isFinishing()) {
            if (agoraService != null) {
                agoraService.initLiveEngine(this, this, 2, 1, true);
            }
        }
    }

    /**
     * Picks how to enter the room by the intent type: 0 is a fresh join, which reuses a room
     * passed under "item" or else asks the server to join; 4 restores from the service after the
     * small window; any other value closes the screen.
     */
    private void enterLive() {
        int i2 = liveType;
        if (i2 != 0) {
            if (i2 != 4) {
                finishActivity();
            } else if (agoraService != null) {
                restoreFromService();
            }
        } else {
            initEngine();
            channelId = getIntent().getStringExtra("channel");
            BroadCastJoinEntity liveEntity1 = null;
            Bundle bundle = intentExtras;
            if (bundle != null) {
                liveEntity1 = (BroadCastJoinEntity) bundle.getSerializable("item");
            }
            if (liveEntity1 != null) {
                onJoinSuccess(liveEntity1);
            } else {
                presenter.joinLive(channelId);
            }
        }
    }

    /**
     * Owner means role 10 in the stored room data; false before room data exists.
     */
    private boolean isOwner() {
        return liveEntity != null && liveEntity.my_role == 10;
    }

    /**
     * True for role 10 or 20; false before room data exists.
     */
    private boolean isHostOrCoHost() {
        return liveEntity != null && (liveEntity.my_role == 10 || liveEntity.my_role == 20);
    }

    /**
     * Common precondition for joining RTM: the screen is alive and both the service and room data
     * exist.
     */
    private boolean canJoinRtm() {
        return !isFinishing() && agoraService != null && liveEntity != null;
    }

    /**
     * Joins the room's RTM channel with this activity as the message listener; success resets the
     * general retry count and marks the channel joined, and failure is tracked and retried by
     * error code.
     */
    private void joinRtm() {
        if (!canJoinRtm()) return;
        agoraService.setRtmListener(this);
        agoraService.joinRtm(liveEntity.channel_id, new ResultCallback<Void>() {

            @Override
            public void onSuccess(Void unused) {
                rtmJoinRetries = 0;
                rtmJoined = true;
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                ActionTracker.trackRtmJoinFailure(errorInfo.getErrorCode(), errorInfo.getErrorDescription());
                Log.e("phtt_", "========joinRTM==onFailure=" + errorInfo.getErrorCode() + " " + errorInfo.getErrorDescription());
                if (errorInfo.getErrorCode() == 102) {
                    retryRtmOnConflict();
                } else {
                    retryJoinRtm();
                }
            }
        });
    }

    /**
     * Mutes every remote uid in a volume report that is not an open-mic speaker in speakerList, so
     * audio from someone not seated, or seated with a closed mic, is not heard. Uid 0 is skipped
     * because it is the local user; this runs before updateVolumes rewrites uid 0.
     */
    private void muteUnknownSpeakers(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoArr) {
        if (speakerList == null || isFinishing()) return;
        for (int i = 0; i < audioVolumeInfoArr.length; i++) {
            if (audioVolumeInfoArr[i].uid == 0) continue;
            boolean match = false;
            if (findActiveSlot(speakerList, audioVolumeInfoArr[i].uid) != -1) {
                match = true;
            }
            if (!match) {
                LogUtils.e("禁音:" + joinedUid);
                AnalyticsUtils2.logMuteUnknown(String.valueOf(audioVolumeInfoArr[i].uid), liveEntity.channel_id);
                agoraService.getEngine().muteRemoteAudioStream(audioVolumeInfoArr[i].uid, true);
            }
        }
    }

    /**
     * Starts the live room once: stores the room, points the service at the owner, listens to the
     * room's Firebase node and the connection state, fills the top bar and controls, joins the
     * voice channel unless restoring, starts the stay and network timers, requests the seats over
     * HTTP, and starts progress ticks and floating comments.
     */
    private void setupLive(BroadCastJoinEntity entity) {
        if (entity == null || liveStarted) return;
        liveStarted = true;
        showBaseLoading("");

        // When storage is not yet granted, the songs are loaded later from permissionsResult with
        // code 104.
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            songList = LocalSongUtils.getSongs(this);
        }

        channelId = entity.channel_id;
        liveEntity = entity;
        agoraService.setHost_id(entity.user_info.guid);
        agoraService.setLive_type(19);

        // Every change under lives/<channel_id> calls onDataChange on this activity, which
        // rebuilds the grid; the listener is removed in onDestroy.
        liveRef = FirebaseDatabase.getInstance().getReference("lives").child(liveEntity.channel_id);
        liveRef.addValueEventListener(this);

        listenConnection();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        refreshRoomInfo();
        updateHostControls();
        // A restored room (type 4) is still in the voice channel through the service, so joining
        // again is skipped.
        if (liveType != 4) {
            agoraService.joinChannel(liveEntity.channel_key, liveEntity.channel_id);
        }
        showDisclaimer();
        // Both timers are created on the UI thread; the stay timer starts the 30 s, 5 min chain
        // and the network timer waits 30 s for member data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startCountdown(30 * 1000);
            }
        });
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                startNetworkWaitTimer(30 * 1000);
            }
        });
        // An HTTP fetch of the seats fills the grid even before the first Firebase event arrives.
        presenter.getSlots(liveEntity.channel_id);

        // Music still playing after a small-window restore gets its progress ticks back here.
        if (musicPlaying) {
            if (handler != null && progressRunnable != null) {
                handler.postDelayed(progressRunnable, 1000);
            }
        }
        if (AgoraService.getInstance() != null && !inSmallWindow && AgoraService.getInstance().getEngine() != null) {
            // Sets the mixing volume to 50 for a full-screen entry; a restore from the small
            // window keeps the earlier volume.
            AgoraService.getInstance().getEngine().adjustAudioMixingVolume(50);
        }
        if (muView != null) {
            muView.startPlay(false);
        }
    }

    /**
     * Stores a description saved through the edit dialog.
     */
    @Override
    public void onDescriptionUpdated(String str) {
        liveEntity.description = str;
    }

    /**
     * Lists the viewers beyond the grid's cap.
     */
    @Override
    public void showAudienceList() {
        if (!isFinishing() && liveEntity != null) {
            new LiveAudienceListDialog(this, liveEntity.channel_id, overflowList).showDialog();
        }
    }

    /**
     * Rebuilds the grid from the HTTP seat response the same way onDataChange does from Firebase,
     * then opens the description popup once for non-restored entries and closes it after 3000 ms.
     */
    @Override
    public void onSlotsLoaded(LiveSlotsEntity liveSlotsEntity) {
        hideBaseLoading();
        if (liveSlotsEntity != null) {
            if (networkWaitTimer != null) {
                networkWaitTimer.cancel();
                networkWaitTimer = null;
            }
            // The old lists are cleared in place only once the adapter exists, and then replaced
            // by new lists when seats are present; without seats, the viewers are appended to the
            // cleared lists.
            if (hostAdapter != null && hostList != null) {
                selfHostEntity = null;
                hostList.clear();
                speakerList.clear();
                slotList.clear();
            }
            if (overflowList != null) {
                overflowList.clear();
            }
            if (liveSlotsEntity.slots != null) {
                // Each list is parsed from the same map, so with this response type they share
                // entry objects; the user's seated entry is then added to all three.
                hostList = parseHostMap(liveSlotsEntity.slots, 1);
                speakerList = parseHostMap(liveSlotsEntity.slots, 1);
                slotList = parseHostMap(liveSlotsEntity.slots, 1);
                if (selfHostEntity != null && selfHostEntity.type == 1) {
                    hostList.add(selfHostEntity);
                    speakerList.add(selfHostEntity);
                    slotList.add(selfHostEntity);
                }
                Collections.sort(hostList);
                applySlotState(hostList);
                refreshHostList(1);
                syncOwnerInfo();
                updateApplyBadge(liveEntity.is_apply_cohost);
                LogUtils.i("slots api:" + new Gson().toJson(parseHostMap(liveSlotsEntity.slots, 1)));
            }

            if (liveSlotsEntity.viewers != null) {
                List<LiveCastHostEntity> list = parseHostMap(liveSlotsEntity.viewers, 2);
                List<LiveCastHostEntity> list2 = parseHostMap(liveSlotsEntity.viewers, 2);
                if (selfHostEntity != null && selfHostEntity.type == 2) {
                    list2.add(selfHostEntity);
                }
                // Caps the grid at 300 viewers. Example with 350 viewers and the user among them:
                // 51 go to the overflow, 299 stay and the user is added for 300, plus a marker
                // with rank_num 50. With the user not among them, 50 go to the overflow and 300
                // stay, plus the marker.
                if (list.size() > 300) {
                    LiveCastHostEntity rankNum = new LiveCastHostEntity();
                    rankNum.guid = "rank_num";
                    rankNum.type = 2;
                    rankNum.rank_num = list.size() - 300;
                    // The marker's sort key is "40" followed by the current seconds, for example
                    // 1000 seconds gives 401000.
                    rankNum.sk = Long.parseLong(40 + "" + TimeUtils.currentSeconds());
                    if (selfHostEntity != null && selfHostEntity.type == 2) {
                        overflowList.addAll(list.subList(299, list.size()));
                        list = list.subList(0, 299);
                        list.add(selfHostEntity);
                    } else {
                        overflowList.addAll(list.subList(300, list.size()));
                        list = list.subList(0, 300);
                    }
                    list.add(rankNum);
                } else {
                    if (selfHostEntity != null && selfHostEntity.type == 2) {
                        list.add(selfHostEntity);
                    }
                }
                Collections.sort(list);
                applySlotState(list);
                LogUtils.i("audience api:" + new Gson().toJson(list));
                if (hostList != null) {
                    hostList.addAll(list);
                }
                if (slotList != null) {
                    slotList.addAll(list2);
                }
                if (hostAdapter != null) {
                    hostAdapter.notifyDataSetChanged();
                }
            }
            updateViewerControls(hostList);
            updateOnlinePeers(hostList);
            // A user missing from both seats and viewers is joined again through the presenter.
            if (selfHostEntity == null && !TextUtils.isEmpty(channelId)) {
                presenter.joinLive(channelId);
            }
            if (applyListDialog != null) {
                if (slotList != null) {
                    applyListDialog.updateSlots(slotList);
                }
            }
            if (profileDialog != null) {
                if (hostList != null) {
                    profileDialog.updateBottomUI(hostList);
                }
            }
            // A restored room skips the popup; otherwise it opens only on the first successful
            // load.
            if (liveType != 4) {
                if (!tipPending) {
                    return;
                }
                tipPending = false;
                if (tipPopup == null) {
                    tipPopup = new TiptopPopwindow(this, liveEntity.description);
                    tipPopup.show(billbroad);
                    backView.setVisibility(View.VISIBLE);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tipPopup != null && !isFinishing()) {
                            if (backView != null) {
                                backView.setVisibility(View.GONE);
                            }
                            tipPopup.dismiss();
                        }
                        tipPopup = null;
                    }
                }, 3000);
            }
        }
    }

    /**
     * Stores the diamond balance from a refreshed profile.
     */
    @Override
    public void onDiamondUpdated(IdolProfileEntity idolProfileEntity) {
        if (idolProfileEntity != null) {
            UserUtils.saveDiamond(this, idolProfileEntity.diamond);
        }
    }

    /**
     * Rebuilds all member lists from a snapshot of lives/<channel_id>: seats from "slots", viewers
     * from "viewers" with the 300 cap and an overflow marker, then refreshes controls, presence
     * subscriptions and open dialogs. Each call cancels the network wait timer, since member data
     * has arrived.
     */
    @Override
    public void onDataChange(DataSnapshot aVar) {
        if (isFinishing()) return;
        if (networkWaitTimer != null) {
            networkWaitTimer.cancel();
            networkWaitTimer = null;
        }
        if (hostAdapter != null && hostList != null) {
            hostList.clear();
            speakerList.clear();
            slotList.clear();
            selfHostEntity = null;
        }
        if (overflowList != null) {
            overflowList.clear();
        }
        // The snapshot is read as a map of sections; each section holds one child map per member.
        Map<String, Object> map = (Map<String, Object>) aVar.getValue();
        // Without a "slots" section the seat lists keep whatever the clearing above left, and the
        // viewers are appended to that.
        if ((aVar.child("slots").exists())) {
            Map<String, Object> map2 = (Map<String, Object>) map.get("slots");
            hostList = parseSlotMap(map2, 1);
            speakerList = parseSlotMap(map2, 1);
            slotList = parseSlotMap(map2, 1);
            if (selfHostEntity != null && selfHostEntity.type == 1) {
                hostList.add(selfHostEntity);
                speakerList.add(selfHostEntity);
                slotList.add(selfHostEntity);
            }
            Collections.sort(hostList);
            applySlotState(hostList);
            refreshHostList(1);
            syncOwnerInfo();
            updateApplyBadge(liveEntity.is_apply_cohost);
            LogUtils.i("slots:" + new Gson().toJson(hostList));
        }

        if ((aVar.child("viewers").exists())) {
            Map<String, Object> map2 = (Map<String, Object>) map.get("viewers");
            List<LiveCastHostEntity> list = parseSlotMap(map2, 2);
            List<LiveCastHostEntity> list2 = parseSlotMap(map2, 2);
            if (selfHostEntity != null && selfHostEntity.type == 2) {
                list2.add(selfHostEntity);
            }
            if (list.size() > 300) {
                LiveCastHostEntity rankNum = new LiveCastHostEntity();
                rankNum.guid = "rank_num";
                rankNum.type = 2;
                rankNum.rank_num = list.size() - 300;
                rankNum.sk = Long.parseLong(40 + "" + TimeUtils.currentSeconds());
                if (selfHostEntity != null && selfHostEntity.type == 2) {
                    overflowList.addAll(list.subList(299, list.size()));
                    list = list.subList(0, 299);
                    list.add(selfHostEntity);
                } else {
                    overflowList.addAll(list.subList(300, list.size()));
                    list = list.subList(0, 300);
                }
                list.add(rankNum);
            } else {
                if (selfHostEntity != null && selfHostEntity.type == 2) {
                    list.add(selfHostEntity);
                }
            }
            Collections.sort(list);
            applySlotState(list);
            LogUtils.i("audience:" + new Gson().toJson(list));
            if (hostList != null) {
                hostList.addAll(list);
            }
            if (slotList != null) {
                slotList.addAll(list2);
            }
            if (hostAdapter != null) {
                hostAdapter.notifyDataSetChanged();
            }
        }

        updateViewerControls(hostList);
        updateOnlinePeers(hostList);
        if (applyListDialog != null) {
            if (slotList != null) {
                applyListDialog.updateSlots(slotList);
            }
        }
        if (profileDialog != null) {
            if (hostList != null) {
                profileDialog.updateBottomUI(hostList);
            }
        }
        // If the user is in neither section after the rebuild, the room is joined again so the
        // server puts the user back.
        if (selfHostEntity == null && !TextUtils.isEmpty(channelId)) {
            presenter.joinLive(channelId);
        }
    }

    /**
     * Handles the top bar. It does nothing until the room data is loaded.
     */
    @OnClick({R.id.img_small, R.id.img_set, R.id.img_right_two, R.id.group_tv, R.id.img_disclaimer})
    public void OnTopClick(View view) {
        if (liveEntity == null) return;
        switch (view.getId()) {
            case R.id.group_tv:
                if (liveEntity != null && !TextUtils.isEmpty(liveEntity.group_id)) {
                    Intent intent = new Intent(this, LiveCastGroupActivity1.class);
                    intent.putExtra("GROUP_ID", liveEntity.group_id);
                    startActivity(intent);
                }
                return;
            // Opens the community policy page in the in-app web view.
            case R.id.img_disclaimer:
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://help.example/hc/en-us/articles/1500005593902");
                bundle.putString("title", "Community Policy");
                startActivity(WebViewActivity.class, bundle);
                return;
            case R.id.img_right_two:
                // Viewers see the description in a popup with a dimmed background that clears on
                // dismiss; owner and co-hosts get an editor limited to 150 characters that saves
                // the new description through the presenter.
                if (!isHostOrCoHost()) {
                    if (tipPopup != null) {
                        tipPopup.dismiss();
                        tipPopup = null;
                    }
                    tipPopup = new TiptopPopwindow(this, liveEntity.description);
                    tipPopup.setOnListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            backView.setVisibility(View.GONE);
                        }
                    });
                    tipPopup.show(billbroad);
                    backView.setVisibility(View.VISIBLE);
                    return;
                }
                new EditRoomInfoDialog(this, liveType, (type, content) -> {
                    showBaseLoading("");
                    presenter.updateRoomInfo(liveEntity.channel_id, "description", content);
                }).setTitle("Description").setContentTxt(liveEntity.description).setEditContentLength(150).setContentHint("Add your room description here.").showDialog();
                return;
            case R.id.img_small:
                smallWindowClick();
                return;
            case R.id.img_set:
                Intent intentM = new Intent(this, LiveCastManagerActivity.class);
                intentM.putExtra("item", liveEntity);
                startActivity(intentM);
        }
    }

    /**
     * Slides a share banner in from 120 dp above over 800 ms, keeps it up, slides it out and
     * removes it when the animation ends; tapping its share text runs the action for the given
     * code and removes it at once.
     */
    public void showTopBanner(int i) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_top_cast, null);

        //从下到上动画
        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator aObjectAnimatorHide = ObjectAnimator.ofFloat(inflate, "translationY", 0f, -dp2px(120)).setDuration(800);
        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator aObjectAnimatorShow = ObjectAnimator.ofFloat(inflate, "translationY", -dp2px(120), 0f).setDuration(800);
        AnimatorSet animatorSet = new AnimatorSet();
        // The hide animation waits for both the show animation and a 10,000 ms delay, so the
        // banner stays up until about 10 seconds and then slides away over 800 ms.
        animatorSet.play(aObjectAnimatorHide).after(aObjectAnimatorShow).after(10000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                App.getInstance().hideView(inflate);
            }
        });

        inflate.findViewById(R.id.share_tv).setOnClickListener(view -> {
            onShareAction(i, inflate);
            App.getInstance().hideView(inflate);
        });
        App.getInstance().showView(inflate);
        animatorSet.start();
    }

    /**
     * Supplies the presenter the base class binds to this view.
     */
    @Override
    protected LiveCastPresenter createPresenter() {
        return new LiveCastPresenter();
    }

    /**
     * Opens the gem dialog for the given profile with the current speakers as recipients, closing
     * any open gem or profile dialog first; a send logs analytics, asks the presenter to send the
     * gem and closes the dialog.
     */
    @Override
    public void showSendGemDialog(IdolProfileEntity idolProfileEntity) {
        if (sendGemDialog != null) {
            sendGemDialog.dismiss();
            sendGemDialog = null;
        }
        if (profileDialog != null) {
            profileDialog.dismiss();
            profileDialog = null;
        }
        sendGemDialog = new SendGemDialog(this, idolProfileEntity, speakerList);
        sendGemDialog.setListener((giftListEntity, str, str2) -> {
            AnalyticsUtils.logSendGem(LiveCastActivity.this, liveEntity.channel_id, str, String.valueOf(giftListEntity.num));
            presenter.sendGem(LiveCastActivity.this, str, liveEntity.channel_id, String.valueOf(giftListEntity.id), str2);
            sendGemDialog.dismiss();
            sendGemDialog = null;
        }).showDialog();
    }

    /**
     * Redraws presence on grid cells: each entry's ps becomes 2 when its guid is in the offline
     * list and 0 otherwise, and only cells whose value changed are redrawn, with viewer cells
     * shifted by one position.
     */
    public void markOfflinePeers(List<String> offlines) {
        if(hostAdapter == null || isFinishing()) return;

        List<LiveCastHostEntity> list = hostAdapter.getData();
        LogUtils.e("live:" + new Gson().toJson(list));
        if(list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            LiveCastHostEntity liveCastHostEntity = list.get(i);
            if(liveCastHostEntity == null) continue;
            int oldPs = liveCastHostEntity.ps;
            liveCastHostEntity.ps = 0;
            for (String offline : offlines) {
                if (offline.equals(liveCastHostEntity.guid)) {
                    liveCastHostEntity.ps = 2;
                }
            }
            if (liveCastHostEntity.ps != oldPs) {
                int position = liveCastHostEntity.type == 2 ? i + 1 : i;
                hostAdapter.notifyItemChanged(position, "network111");
            }
        }
    }

    /**
     * Only logs a remote user going offline with reason 1; the grid is driven by Firebase and
     * presence events instead.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        super.onUserOffline(uid, reason);
        if (reason == 1 && !isFinishing()) {
            LogUtils.e("USER OFFLINE:" + uid);
        }
    }

    /**
     * Shows any request error, and closes the screen only when the message is exactly "Livestream
     * has ended.".
     */
    @Override
    public void onRequestError(String message) {
        ToastUtils.showShort(message);
        if (message.equals("Livestream has ended.")) {
            finishActivity();
        }
    }

    /**
     * Handles the bottom buttons: raise hand (not for owner or co-hosts), the request list (only
     * for them), the emoji picker, and leaving the seat after confirmation.
     */
    @OnClick({R.id.img_emjio, R.id.img_apply, R.id.img_leave_mic, R.id.img_apply_list})
    public void bottopmBtnClick(View view) {
        switch (view.getId()) {
            case R.id.img_apply:
                if (!isHostOrCoHost()) {
                    if (liveEntity != null) {
                        presenter.applyHands(liveEntity.channel_id, 1, "");
                        AnalyticsUtils.logApplyMic(this, liveEntity.channel_id, liveEntity.user_info.guid);
                    }
                }
                break;
            case R.id.img_apply_list:
                if (isHostOrCoHost()) {
                    if (applyListDialog != null) {
                        applyListDialog.dismiss();
                        applyListDialog = null;
                    }
                    // The dialog is built on slotList, the uncapped speakers plus viewers, and is
                    // updated from later rebuilds while open.
                    applyListDialog = new LiveCastBottomListDialog(this, liveEntity.channel_id, slotList);
                    applyListDialog.showDialog();
                }
                break;
            case R.id.img_emjio:
                new EmojigBottom1Dialog(this).setListener(emjioEntity -> {
                    if (liveEntity != null) {
                        sendEmoji(emjioEntity);
                    }
                }).showDialog();
                break;
            case R.id.img_leave_mic:
                // Leaving the seat goes through the presenter; without room data the screen is
                // simply closed.
                new SelectDialog(this).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
                    @Override
                    public void rightClick() {
                        if (liveEntity != null) {
                            presenter.leaveSlot(liveEntity.channel_id);
                        } else {
                            exitLive();
                        }
                    }

                    @Override
                    public void leftClick() {
                    }
                }).showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the raise-hand icon as pending after the request succeeds.
     */
    @Override
    public void onApplySuccess() {
        imgApply.setBackgroundResource(R.drawable.icon_normal_raised_hands_selector);
    }

    /**
     * After leaving, presence subscriptions are dropped and a LoginEvent is posted before the live
     * room is torn down.
     */
    @Override
    public void onLeaveSuccess() {
        if (subscribedPeers != null && subscribedPeers.size() > 0) {
            unsubscribePeers(subscribedPeers);
            subscribedPeers.clear();
        }
        EventBus.getDefault().post(new LoginEvent());
        exitLive();
    }

    /**
     * Seeks within a song from the music panel: a paused mix is resumed, a stopped one starts the
     * given song and its ticks, then the position is applied and shown.
     */
    @Override
    public void changeProgress(SongEntity song, int position) {
        if (agoraService != null && musicPanelDialog != null) {
            if (musicPaused) {
                agoraService.getEngine().resumeAudioMixing();
                musicPaused = false;
            } else if (!musicPlaying && song != null) {
                currentIndex = songList.indexOf(song);
                currentSong = song;
                playSong(song);
                scheduleProgress();
            }
            agoraService.getEngine().setAudioMixingPosition(position);
            if (musicPanelDialog != null) {
                musicPanelDialog.updateTime(position);
            }
        }
    }

    /**
     * Joins the RTM channel only after the voice channel is joined.
     */
    @Override
    public void channelJoinSuccess(String s) {
        super.channelJoinSuccess(s);
        if (!isFinishing()) {
            joinRtmIfReady();
        }
    }

    /**
     * Passes music panel actions to onMusicAction.
     */
    @Override
    public void click(int action, SongEntity song) {
        onMusicAction(action, song);
    }

    /**
     * Starts the room from the join response and logs the join; setupLive ignores a second call.
     */
    @Override
    public void onJoinSuccess(BroadCastJoinEntity liveEntity) {
        if (liveEntity != null) {
            setupLive(liveEntity);
            AnalyticsUtils.logJoinLive(this, liveEntity.channel_id, liveEntity.user_info.guid);
        }
    }

    /**
     * Shows the error when the Firebase room listener is cancelled.
     */
    @Override
    public void onCancelled(DatabaseError bVar) {
        ToastUtils.showShort(bVar.getMessage());
    }

    /**
     * Replaces any open profile dialog with a new one built on the current grid list, which later
     * rebuilds keep updating.
     */
    @Override
    public void showProfile(LiveCastProfileEntity liveCastProfileEntity) {
        if (profileDialog != null) {
            profileDialog.dismiss();
            profileDialog = null;
        }
        profileDialog = new LiveCastProfileDialog(this, liveCastProfileEntity, liveEntity, hostList);
        profileDialog.showDialog();
    }

    /**
     * Offers to buy coins after a failed gem send; Buy closes the gem dialog and opens the
     * purchase screen with type 0.
     */
    @Override
    public void showBuyCoinDialog(String str) {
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
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }).setTitle(str).setLeftTitle("Cancel").setRightTitle("Buy").showDialog();
    }

    /**
     * Sets up the screen: registers for EventBus events, marks the service as working, reads the
     * intent type, prepares the decoder, Facebook callbacks and keyboard listener, limits chat
     * input to 100 characters, and finally checks the microphone, which leads into enterLive.
     */
    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        AgoraService.isWorking = true;
        agoraService = App.getInstance().getLiveService();
        intentExtras = getIntent().getExtras();
        if (this.intentExtras != null) {
            liveType = intentExtras.getInt("type");
        }

        gson = new Gson();
        callbackManager = CallbackManager.Factory.create();
        softKeyboardHelper = new SoftKeyboardHelper(this, rootLayout);
        softKeyboardHelper.addListener(this);
        if (inputEdt != null) {
            // The extra filter from InputFilterUtils runs after the 100 character limit on every
            // edit.
            inputEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), InputFilterUtils.Factory.create()});
            inputEdt.setOnEditorActionListener((textView, i, keyEvent) -> {
                // Enter or Done sends the message once the service and room data exist; the key is
                // always consumed, so the editor never handles it itself.
                if ((i == EditorInfo.IME_NULL || i == EditorInfo.IME_ACTION_DONE) && agoraService != null && liveEntity != null) {
                    onSendMessageClick();
                }
                return true;
            });
        }

        checkAudioPermission();
    }

    /**
     * Opens login in bind mode with type "1".
     */
    @Override
    public void showBindLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("extra_type_bind", true);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    /**
     * Layout inflated by the base class.
     */
    @Override
    protected int createLayout() {
        return R.layout.activity_live_cast;
    }

    /**
     * Facebook's share dialog returns its result here, so the callback manager must get every
     * activity result.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (callbackManager != null) {
            callbackManager.onActivityResult(i, i2, intent);
        }
    }

    /**
     * Tracks the mixing engine: state 710 marks playing, refreshes the panel and schedules ticks;
     * 711 marks not playing; 713 marks not playing and, while the panel has been opened, plays the
     * next song, wrapping from the last to the first.
     */
    @Override
    public void onAudioMixingStateChanged(int i, int i2) {
        super.onAudioMixingStateChanged(i, i2);
        if (i == 710) {
            musicPlaying = true;
            if (songList.size() > 0 && musicPanelDialog != null) {
                runOnUiThread(() -> {
                    musicPanelDialog.updateDialog(currentSong, songList);
                    musicPanelDialog.isPlaying(true);
                });
            }
            scheduleProgress();
        } else if (i == 713) {
            musicPlaying = false;
            //播放完一首后，根据个人当前歌曲列表的点歌次序，自动播放下一首
            if (musicVisible) {
                if (currentIndex + 1 < songList.size()) {
                    currentIndex += 1;
                } else {
                    currentIndex = 0;
                }
                if (musicPanelDialog != null) {
                    musicPanelDialog.isPlaying(false);
                }
                currentSong = songList.get(currentIndex);
                if (agoraService != null) {
                    playSong(currentSong);
                }
                if (musicPanelDialog != null) {
                    musicPanelDialog.updateDialog(currentSong, songList);
                }
            }
        } else if (i == 711) {
            if (musicPanelDialog != null) {
                musicPanelDialog.isPlaying(false);
            }
            musicPlaying = false;
        }
    }

    /**
     * Volume reports come from the engine thread, so muting and wave drawing are posted to the UI
     * thread, in that order.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfoArr, int i) {
        if (liveEntity != null) {
            runOnUiThread(() -> {
                muteUnknownSpeakers(audioVolumeInfoArr);
                updateVolumes(audioVolumeInfoArr);
            });
        }
    }

    /**
     * Handles the invite buttons. Facebook sharing is limited to once per 2 seconds and builds a
     * short link for the room before showing the share dialog; a successful share posts a type 14
     * message and shows the share line locally.
     */
    @OnClick({R.id.invite_follow, R.id.invite_facebook})
    public void onClickInvite(View view) {
        switch (view.getId()) {
            case R.id.invite_facebook:
                if (TimeUtils.currentSeconds() - lastInviteTime >= 2) {
                    if (liveEntity == null) return;
                    AnalyticsUtils.logShare(liveEntity.channel_id, liveEntity.user_info.guid);
                    MomentDetailEntity momentDetailEntity = new MomentDetailEntity();
                    momentDetailEntity.feed_id = liveEntity.channel_id;
                    momentDetailEntity.content = liveEntity.title;
                    momentDetailEntity.type = 1;
                    momentDetailEntity.cover_image = liveEntity.user_info.avatar;

                    BranchUniversalObject branchUniverObj = BranchLinkUtils.createUniversalObject(momentDetailEntity);
                    LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(momentDetailEntity);
                    lastInviteTime = TimeUtils.currentSeconds();
                    if (facebookShareDialog == null) {
                        facebookShareDialog = new ShareDialog(this);
                    }
                    // A new callback is registered for every share, on the dialog that is reused
                    // between shares.
                    facebookShareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            if (agoraService != null) {
                                JsonObject message = MessageUtils.getSendMsg(LiveCastActivity.this, "", 14);
                                if (message != null) {
                                    agoraService.sendText(message);
                                    addDanmu(String.format("%s: just shared the\nlive cast to Facebook.", UserUtils.getUserInfo(LiveCastActivity.this).username), UserUtils.getUserInfo(LiveCastActivity.this).avatar_small, UserUtils.getUserInfo(LiveCastActivity.this).username);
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
                    // The dialog opens only after the short link is generated; on error nothing is
                    // shown.
                    branchUniverObj.generateShortUrl(LiveCastActivity.this, linkProperties, (url1, error) -> {
                        if (error == null) {
                            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url1)).build();
                            facebookShareDialog.show(content);
                        }
                    });
                }
                return;
            case R.id.invite_follow:
                new InviteFollowerBottomDialog(this, liveEntity).showDialog();
                return;
            default:
        }
    }

    /**
     * Toggles the user's mic at most once per 2 seconds: open mic joins the audio slot, unmutes
     * and starts the service, muted does the reverse, and the new state goes to the server.
     */
    @OnClick(R.id.img_mic)
    public void onClickMic() {
        if (TimeUtils.currentSeconds() - lastMicTime > 2) {
            if (liveEntity != null) {
                // State 1 becomes 0 and any other value becomes 1.
                liveEntity.st = liveEntity.st == 1 ? 0 : 1;
                if (liveEntity.st == 0) {
                    agoraService.joinAudioSlot(this);
                    agoraService.muteLocalAudioStream(false);
                    agoraService.startIntentService(this);
                } else {
                    agoraService.leaveAudioSlot();
                    agoraService.muteLocalAudioStream(true);
                    agoraService.stopService(this);
                }
                updateMicIcon(liveEntity.st);
                presenter.updateMicState(liveEntity.channel_id, UserUtils.getGuid(this), liveEntity.st);
                lastMicTime = TimeUtils.currentSeconds();
            }
        }
    }

    /**
     * Opens the music panel once storage is granted, replacing an open one, and marks the panel
     * visible so finished songs auto-advance.
     */
    @OnClick(R.id.music_img)
    public void onClickMusic() {
        if (hasPermission(PermissionConstants.STORAGE, 104)) {
            Dialog dialog = musicPanelDialog;
            if (dialog != null) {
                dialog.dismiss();
                musicPanelDialog = null;
            }
            musicVisible = true;
            musicPanelDialog = new MusicPanelDialog(LiveCastActivity.this);
            musicPanelDialog.setData(currentIndex, songList);
            musicPanelDialog.isPlaying(musicPlaying);
            musicPanelDialog.setListener(this);
            musicPanelDialog.showDialog();
        }
    }

    /**
     * Handles the close button. Without room data the screen just closes; a non-owner leaves the
     * room; the owner, when the last speaker, can only end the room, and otherwise can leave
     * quietly, which the left button does only with more than one speaker, or end it with the
     * right button.
     */
    @OnClick(2131298349)
    public void onCloseLeave() {
        KeyboardUtils2.hideKeyboard(this);
        if (liveEntity != null) {
            if (isOwner()) {
                DialogClickListener listener = new DialogClickListener() {
                    @Override
                    public void leftClick() {
                        if (speakerList != null && speakerList.size() > 1) {
                            presenter.leaveRoom(liveEntity.channel_id);
                        }
                    }

                    @Override
                    public void rightClick() {
                        presenter.endRoom(liveEntity.channel_id);
                    }
                };

                // With exactly one speaker the owner is alone, so a plain end-room confirmation is
                // shown.
                if (speakerList != null && speakerList.size() == 1) {
                    new SelectDialog(this).setContentTitle("Are you sure you want to end the room?")
                            .setListener(listener)
                            .setRightTitle("End the room").showDialog();
                } else {
                    new HostSelectDialog(this).setTopTitle("Are you leaving?")
                            .setContentTitle("You can leave quietly and a new host will be chosen from the " +
                                    "current moderator/speakers.").setListener(listener).setCanceled(speakerList).showDialog();
                }
            } else {
                presenter.leaveRoom(channelId);
            }
        } else {
            exitLive();
        }
    }

    /**
     * Handles voice connection changes: reason 3 drops presence subscriptions, leaves the room and
     * exits; reason 1 sends the rejoin notice on every occurrence after the first.
     */
    @Override
    public void onConnectionChangeState(int state, int reason) {
        if (!isFinishing()) {
            LogUtils.i("RTC Connection state:" + state);
            LogUtils.i("RTC Connection reason:" + reason);
            if (reason == 3 && !isFinishing()) {
                if (subscribedPeers != null && subscribedPeers.size() > 0) {
                    unsubscribePeers(subscribedPeers);
                    subscribedPeers.clear();
                }
                presenter.leaveRoom(liveEntity.channel_id);
                exitLive();
            } else if (reason == 1 && !isFinishing()) {
                if (firstConnectionDone) {
                    notifyLiveEntered();
                } else {
                    firstConnectionDone = true;
                }
            }
        }
    }

    /**
     * A co-host check event reports the current offline users to the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectionEvent(CohostCheckEvent cohostCheckEvent) {
        if (cohostCheckEvent != null && !isFinishing()) {
            reportOfflineUsers();
        }
    }

    /**
     * Releases the screen: cancels timers and ticks, removes the Firebase listeners, closes
     * dialogs and unregisters from EventBus. The service and live room are only torn down when the
     * room is not continuing in the small window.
     */
    @Override
    protected void onDestroy() {
        if (finishTimer != null) {
            finishTimer.cancel();
            finishTimer = null;
        }
        if (networkWaitTimer != null) {
            networkWaitTimer.cancel();
            networkWaitTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
        // The base class is destroyed after the timers and ticks are stopped, so none of them
        // fires into a half-destroyed activity.
        super.onDestroy();
        if (liveRef != null) {
            liveRef.removeEventListener(this);
            liveRef = null;
        }
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
        if (signalDialog2 != null) {
            signalDialog2.dismiss();
        }
        if (connectedRef != null) {
            connectedRef.removeEventListener(connectionListener);
        }
        if (inviteGuestDialog != null) {
            inviteGuestDialog.dismiss();
        }
        if (musicPanelDialog != null) {
            musicPanelDialog.dismiss();
        }
        if (applyListDialog != null) {
            applyListDialog.dismiss();
        }
        // inSmallWindow is set by smallWindowClick right before finish, so moving to the small
        // window keeps audio and the room running.
        if (agoraService != null && !inSmallWindow) {
            AgoraService.getInstance().stopService(this);
        }
        EventBus.getDefault().unregister(this);
        if (agoraService != null && !inSmallWindow) {
            AgoraService.isWorking = false;
            App.getInstance().destroyLive(this);
        }
    }

    /**
     * Handles op 510 moderator messages from the EventBus: when one targets this user in this
     * room, its text is shown and the user leaves the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImKickEvent(MatchResultEvent matchResultEvent) {
        if (matchResultEvent != null && !isFinishing()) {
            if (TextUtils.isEmpty(matchResultEvent.message)) {
                return;
            }
            if (isFinishing()) {
                return;
            }
            ChatRoomMsgEntity moderatorEntity = gson.fromJson(matchResultEvent.message, ChatRoomMsgEntity.class);
            if (moderatorEntity != null && !isFinishing() && moderatorEntity.op == 510) {
                if (isFinishing()){
                    return;
                }
                ModeratorEntity moderatorEntity1 = gson.fromJson(matchResultEvent.message, ModeratorEntity.class);
                if (moderatorEntity1.channel_id.equals(liveEntity.channel_id) && moderatorEntity1.to.equals(UserUtils.getGuid(this))) {
                    if (isFinishing()) return;
                    ToastUtils.showShort(moderatorEntity1.content);
                    presenter.leaveRoom(liveEntity.channel_id);
                }
            }
        }
    }

    /**
     * Guests are sent to login; others get the input row and the keyboard while the bottom bar and
     * invite buttons are hidden.
     */
    @OnClick(R.id.img_input)
    public void onInputShowClick() {
        if(UserUtils.getUserInfo(this).is_guest == 1){
            ChatNavigator.toLogin(this);
        } else {
            inputLayoutShow.setVisibility(View.INVISIBLE);
            inviteFacebook.setVisibility(View.GONE);
            inviteFollow.setVisibility(View.GONE);
            KeyboardUtils2.showKeyboard(this, inputEdt);
            inputLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles grid actions on a member: 1 loads their profile, 2 mutes them, 10 invites them as a
     * guest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCastRequestEvent(HostActionEvent hostActionEvent) {
        if (hostActionEvent != null && !isFinishing()) {
            int i = hostActionEvent.action;
            if(i == 1) {
                presenter.getUserProfile(hostActionEvent.user.guid, liveEntity.channel_id);
            } else if(i == 2){
                presenter.operateUser(hostActionEvent.user.guid, liveEntity.channel_id, "mute");
            } else if (i == 10){
                agoraService.sendInviteGuestAction(hostActionEvent.user.guid, liveEntity.channel_id);
            }
        }
    }

    /**
     * Handles profile dialog actions by name; "move" on the user's own entry leaves the seat
     * instead of moving to the audience, "muted" is only sent while Firebase is connected, and
     * "kick" and "report" also close the profile dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveCastUserEvent(ReportUserEvent reportUserEvent) {
        if (reportUserEvent != null && !isFinishing()) {
            switch (reportUserEvent.action) {
                case "invite":
                    agoraService.sendInviteGuestAction(reportUserEvent.user.guid, liveEntity.channel_id);
                    ToastUtils.showShort("Success");
                    break;
                case "move":
                    if (reportUserEvent.user.guid.equals(UserUtils.getGuid(this))) {
                        presenter.leaveSlot(liveEntity.channel_id);
                        break;
                    }
                    presenter.moveToAudience(liveEntity.channel_id, reportUserEvent.user.guid);
                    break;
                case "send":
                    presenter.getIdolProfile(reportUserEvent.user.guid, liveEntity.channel_id);
                    break;
                case "bind-manager":
                    presenter.bindManager(liveEntity.channel_id, reportUserEvent.user.guid);
                    break;
                case "tran_host":
                    presenter.transferHost(liveEntity.channel_id, reportUserEvent.user.guid);
                    break;
                case "muted":
                    if (networkConnected) {
                        presenter.operateUser(reportUserEvent.user.guid, liveEntity.channel_id, "mute");
                    }
                    break;
                case "kick":
                    presenter.operateUser(reportUserEvent.user.guid, liveEntity.channel_id, "kick");
                    if (profileDialog != null) {
                        profileDialog.dismiss();
                        profileDialog = null;
                    }
                    break;
                case "report":
                    presenter.reportUser(reportUserEvent.user.guid, liveEntity.channel_id, "kick", "report");
                    if (profileDialog != null) {
                        profileDialog.dismiss();
                        profileDialog = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An end-room event ends the live room on the server; only errors are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveClosed(EndRoomEvent endRoomEvent) {
        if (endRoomEvent != null && !isFinishing()) {
            showBaseLoading("");
            addSubscriber(new LiveCastModel().endLive(liveEntity.channel_id), new HttpSubscriber<HttpResult>() {

                @Override
                protected void onSuccess(HttpResult httpResult) {
                    hideBaseLoading();
                }

                @Override
                protected void onFail(String str){
                    hideBaseLoading();
                    ToastUtils.showShort(str);
                }
            });
        }
    }

    /**
     * Handles RTM connection events: 9 logs the loss, shows the lost banner and marks the user's
     * cell offline; 101 joins the channel when ready, hides the banner and marks the cell online;
     * 7, 9, 100 and 101 each add a connection-state comment through the service; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveFollowEvent(RtmConnectEvent rtmConnectEvent) {
        if (!isFinishing() && rtmConnectEvent != null) {
            int i = rtmConnectEvent.type;
            if (i != 7) {
                if (i == 9) {
                    AnalyticsUtils2.logRtmLost(UserUtils.getGuid(this), liveEntity.channel_id);
                    if (!isFinishing()) {
                        rtm_lost_error.setVisibility(View.VISIBLE);
                        // These update the user's own cell for a lost or restored messaging
                        // connection, when selfHostEntity and hostAdapter are already set.
                        if (selfHostEntity != null) {
                            selfHostEntity.ps = 2;
                        }
                        if (hostAdapter != null) {
                            hostAdapter.notifyDataSetChanged();
                        }
                    }
                    agoraService.addComments(buildConnectionStateMessage(9));
                } else if (i == 100) {
                    agoraService.addComments(buildConnectionStateMessage(100));
                } else if (i == 101) {
                    joinRtmIfReady();
                    if (!isFinishing()) {
                        rtm_lost_error.setVisibility(View.GONE);
                        if (selfHostEntity != null) {
                            selfHostEntity.ps = 0;
                        }
                        if (hostAdapter != null) {
                            hostAdapter.notifyDataSetChanged();
                        }
                    }
                    agoraService.addComments(buildConnectionStateMessage(101));
                }
            } else {
                agoraService.addComments(buildConnectionStateMessage(7));
            }
        }
    }

    /**
     * Plays a song chosen in the song list screen: the chosen list replaces songList, the index is
     * found in it, and ticks restart after playback begins.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicPlayClick(SongSelectedEvent songSelectedEvent) {
        if (!isFinishing() && songSelectedEvent.song != null) {
            if (handler != null) {
                handler.removeCallbacks(progressRunnable);
            }
            currentSong = songSelectedEvent.song;
            songList = songSelectedEvent.songs;
            currentIndex = songList.indexOf(currentSong);
            if (musicPanelDialog != null) {
                musicPanelDialog.updateDialog(currentSong, songList);
            }
            if (agoraService != null) {
                playSong(currentSong);
            }
            scheduleProgress();
        }
    }

    /**
     * Tapping either bound view while the input row is open closes the keyboard and brings back
     * the bottom bar and invite buttons.
     */
    @OnClick({2131297946, 2131296591})
    public void onRootLayoutClick() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            KeyboardUtils2.hideKeyboard(this);
            inputLayout.setVisibility(View.GONE);
            inputLayoutShow.setVisibility(View.VISIBLE);
            inviteFacebook.setVisibility(View.VISIBLE);
            inviteFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RTM messages posted on the EventBus go through the same handling as direct listener calls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtmMessageRec(RtmMessageEvent rtmMessageEvent) {
        handleRtmMessage(rtmMessageEvent.peerId, rtmMessageEvent.text);
    }

    /**
     * Loads the gem profile with an empty guid for the gift flow.
     */
    @OnClick(2131297111)
    public void onSendGemClick() {
        if (!isFinishing()) {
            if (liveEntity != null) {
                presenter.getIdolProfile("", liveEntity.channel_id);
            }
        }
    }

    /**
     * Sends a chat message: guests go to login, the field is always cleared, empty text is
     * dropped, a muted user only gets the muted note, and a sent message is shown locally because
     * op 300 skips the user's own messages.
     */
    @OnClick(2131298591)
    public void onSendMessageClick() {
        if(UserUtils.getUserInfo(this).is_guest == 1){
            ChatNavigator.toLogin(this);
        } else {
            KeyboardUtils2.hideKeyboard(LiveCastActivity.this);
            String str = inputEdt.getText().toString().trim();
            inputEdt.setText("");
            if (!str.isEmpty()) {
                if (liveEntity != null && liveEntity.mute_status == 1) {
                    showToast(getString(R.string.muted_note));
                    return;
                }
                JsonObject message = MessageUtils.getSendMsgDanMu(this, str);
                if (message != null) {
                    agoraService.sendText(message);
                    addCommentLocal(message.toString());
                    inputLayout.setVisibility(View.GONE);
                    inputLayoutShow.setVisibility(View.VISIBLE);
                    inviteFacebook.setVisibility(View.VISIBLE);
                    inviteFollow.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Opens the share sheet for the room. The sheet and its callback are built on the first call
     * and reused, so the callback keeps the first call's share data, which the stories branch
     * reads for its cover image.
     */
    public void onShareClick() {
        if (liveEntity == null) return;
        MomentDetailEntity momentDetailEntity = new MomentDetailEntity();
        momentDetailEntity.feed_id = liveEntity.channel_id;
        momentDetailEntity.content = liveEntity.title;
        momentDetailEntity.type = 1;
        momentDetailEntity.cover_image = liveEntity.user_info.avatar;
        if (shareDialog == null) {
            // Each platform branch builds a short link first; IM sends an in-app timeline message
            // instead, and guests are sent to login.
            shareDialog = new BranchBottomDialog(this, "5", true, (sPlatforms1, playShareEntity, i) -> {
                if (shareDialog != null) shareDialog.dismiss();
                BranchUniversalObject branchUniverObj = BranchLinkUtils.createUniversalObject(playShareEntity);
                io.branch.referral.util.LinkProperties linkProperties = BranchLinkUtils.createLinkProperties(playShareEntity);

                switch (sPlatforms1) {
                    case "IM":
                        if (UserUtils.getUserInfo(LiveCastActivity.this).is_guest == 1) {
                            ChatNavigator.toLogin(this);
                        } else {
                            if (timeLineDialog == null) {
                                timeLineDialog = new ShareTimeLineDialog(this);
                            }
                            TimeLineMessageEntity aMessageEntity = new TimeLineMessageEntity();
                            aMessageEntity.title = liveEntity.title;
                            aMessageEntity.type = 1;
                            aMessageEntity.live_type = 19;
                            if (liveEntity.audience != null) {
                                // The IM card shows at most 4 audience members, or only the owner
                                // when there is no audience list.
                                if (liveEntity.audience.size() > 4) {
                                    aMessageEntity.users = liveEntity.audience.subList(0, 4);
                                } else {
                                    aMessageEntity.users = liveEntity.audience;
                                }
                            } else {
                                List<AudienceEntity> audienceEntitys = new ArrayList<>();
                                AudienceEntity audienceEntity = new AudienceEntity();
                                audienceEntity.avatar_small = liveEntity.user_info.avatar_small;
                                audienceEntity.username = liveEntity.user_info.username;
                                audienceEntity.guid = liveEntity.user_info.guid;
                                audienceEntitys.add(audienceEntity);
                                aMessageEntity.users = audienceEntitys;
                            }

                            aMessageEntity.create_time = String.valueOf(liveEntity.live_start_time);
                            aMessageEntity.chat_id = String.valueOf(liveEntity.chatroom_id);
                            aMessageEntity.guid = liveEntity.user_id;
                            aMessageEntity.avatar = liveEntity.user_info.avatar_small;
                            aMessageEntity.image = liveEntity.cover_image;
                            aMessageEntity.feed_id = liveEntity.channel_id;

                            timeLineDialog.initData(LiveCastActivity.this, 0, aMessageEntity);
                            timeLineDialog.showDialog();
                        }
                        break;
                    case "facebookstories":
                        AnalyticsUtils.logShare(liveEntity.channel_id, liveEntity.user_info.guid);
                        branchUniverObj.generateShortUrl(LiveCastActivity.this, linkProperties, (url1, error) -> {
                            if (error == null) {
                                ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(momentDetailEntity.cover_image)).build();
                                Fresco.getImagePipeline().fetchDecodedImage(imageRequest, LiveCastActivity.this).subscribe(new ShareImageSubscriber(LiveCastActivity.this, url1), UiThreadImmediateExecutorService.getInstance());
                            }
                        });
                        break;
                    case "facebookmessenger":
                        AnalyticsUtils.logShare(liveEntity.channel_id, liveEntity.user_info.guid);
                        branchUniverObj.generateShortUrl(LiveCastActivity.this, linkProperties, (url121, error) -> {
                            // Messenger sharing happens only when the link was generated and the
                            // package check passes; otherwise nothing is shown.
                            if (error == null && AppShareUtils.isInstalled(this, "com.facebook.orca")) {
                                AppShareUtils.shareToMessenger(this, url121);
                            }
                        });
                        break;
                    case "facebook":
                        AnalyticsUtils.logShare(liveEntity.channel_id, liveEntity.user_info.guid);
                        if (facebookShareDialog == null) {
                            facebookShareDialog = new ShareDialog(LiveCastActivity.this);
                        }
                        facebookShareDialog.registerCallback(callbackManager, new FacebookShareCallback(LiveCastActivity.this));
                        branchUniverObj.generateShortUrl(LiveCastActivity.this, linkProperties, (url1221, error) -> {
                            if (error == null) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url1221)).build();
                                facebookShareDialog.show(linkContent);
                            }
                        });
                        break;
                }
            }).setHideDownload();
        }
        shareDialog.showDialog(momentDetailEntity, 0, true);
    }

    /**
     * Keeps the uid of the last remote user that joined.
     */
    @Override
    public void onUserJoined(int i, int i2) {
        joinedUid = i;
    }

    /**
     * Applies presence changes: a value of 0 removes a guid from the offline list and any other
     * value adds it, then cells are redrawn. Example: with "a" offline, the map {a: 0, b: 2}
     * leaves only "b" offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlineStateChange(OnlineStateEvent onlineStateEvent) {
        if (onlineStateEvent != null && !isFinishing()) {
            Map<String, Integer> map = onlineStateEvent.states;
            if (map != null) {
                for (Map.Entry<String, Integer> entry : map.entrySet()) {
                    if (offlineUsers.contains(entry.getKey())) {
                        if (entry.getValue().intValue() == 0) {
                            offlineUsers.remove(entry.getKey());
                        }
                    } else if (entry.getValue().intValue() != 0) {
                        offlineUsers.add(entry.getKey());
                    }
                }
                LogUtils.e("offlines:" + new Gson().toJson(offlineUsers));
                markOfflinePeers(offlineUsers);
            }
        }
    }

    /**
     * Without microphone or storage permission the room cannot be used, so the screen closes after
     * a notice.
     */
    @Override
    public void permissionsFail() {
        super.permissionsFail();
        ToastUtils.showShort("Failed to obtain Microphone Or Read and Write permissions.");
        finishActivity();
    }

    /**
     * Code 112 (microphone) continues into the room; code 104 (storage) loads the local songs.
     */
    @Override
    public void permissionsResult(int i) {
        super.permissionsResult(i);
        if (i == 112) {
            enterLive();
        } else if (i == 104) {
            songList = LocalSongUtils.getSongs(this);
        }
    }

    /**
     * Moves the room to the small window once overlay permission is granted: listeners are
     * detached and the room, music, offline and peer state go to the service for
     * restoreFromService to read back, inSmallWindow keeps onDestroy from ending the room, and the
     * small window is shown with the owner flag and live type 19.
     */
    public void smallWindowClick() {
        if (checkDrawOverlaysPermission(true)) {
            if (liveEntity != null) {
                agoraService.setRtmListener(null);
                agoraService.setLiveListener(null);
                agoraService.setLiveData(liveEntity);
                agoraService.setCurrentMusic(musicPlaying, musicVisible, currentIndex, currentSong, songList);
                agoraService.setOfflines(offlineUsers);
                agoraService.setSets(subscribedPeers);
                inSmallWindow = true;
                tipPending = false;
                slotJoinPending = false;
                App.getInstance().startSmallLive(liveEntity.user_info.avatar, isOwner(), 19);
                EventBus.getDefault().post(new LoginEvent());
                finish();
            } else {
                ToastUtils.showShort("Room Data error");
                finishActivity();
            }
        }
    }

    /**
     * Reports a local audio state that differs from the stored mic state, up to 11 times per
     * screen; the stored state itself is not changed here.
     */
    @Override
    public void onLocalAudioStateChanged(int i) {
        if (muteCount > 10 || isFinishing() || liveEntity == null || liveEntity.st == i) return;
        presenter.updateMicState(liveEntity.channel_id, UserUtils.getGuid(this), i);
        muteCount++;
    }

    /**
     * Direct RTM messages from the service, ignored once finishing.
     */
    @Override
    public void onRtmMessage(String s, String content) {
        if (!isFinishing()) {
            handleRtmMessage(s, content);
        }
    }

    /**
     * Keeps the bottom bar and invite buttons hidden while the keyboard is up; closing the
     * keyboard also closes the input row.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean visible, int height) {
        inputLayoutShow.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            inputLayout.setVisibility(View.GONE);
            inviteFacebook.setVisibility(View.VISIBLE);
            inviteFollow.setVisibility(View.VISIBLE);
        } else {
            inviteFacebook.setVisibility(View.GONE);
            inviteFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Room privacy code to label: 0 Private, 1 Social, 2 Public, 3 Group; any other value gives an
     * empty label.
     */
    private String postStatusLabel(int value) {
        switch (value) {
            case 0:
                return "Private";
            case 1:
                return "Social";
            case 2:
                return "Public";
            case 3:
                return "Group";
        }
        return "";
    }

    /**
     * Grid item clicks need no handling here.
     */
    @Override
    public void onItemClick(int i) {

    }

    @Override
    public void onRefreshRequested(){

    }

    @Override
    public void onStateReset(){

    }

    @Override
    public void onRawMessage(String creatorGuid, String locationGuid, String action1, byte[] action2){

    }

    @Override
    public void onTip(String message) {

    }

    /**
     * The back press does not call the base method, so the system back press does not close this
     * screen; leaving goes through the close button or the small window.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDismissRequested() {

    }
}
