/*
 * Wraps a real-time media engine and a real-time messaging channel behind one process-wide
 * instance that a live room screen drives. A screen first calls initLiveEngine or
 * initLiveEngineWithVideo, which loads the user, registers the inner AgoraLiveHandler and
 * configures the engine. joinChannel then enters the media channel and joinRtm the messaging
 * channel. The inner handler forwards engine callbacks to the current AgoraLiveListener. Outgoing
 * messages are JSON envelopes (ver, op, channel, client id, body) sent either to the whole channel
 * or to one peer. Incoming channel messages go to a RoomEventListener if one is set, and otherwise
 * to handlerMessage, which updates the cached room entity and slot state and switches the engine
 * between broadcaster and audience roles; onDestroy tears both channels down.
 */
package com.melrinex.phtt.liveagroa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.BroadReceiveEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.CutLinenumChangeEnity;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.GameStartEntity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.JeepListQueueEntity;
import com.melrinex.phtt.bean.JeepneyQueueEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.WheelEntity;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.service.NotificationService;
import com.melrinex.phtt.utils.AnalyticsEvents;
import com.melrinex.phtt.utils.BillingLogUtils;
import com.melrinex.phtt.utils.DateUtils;
import com.melrinex.phtt.utils.GameEventTracker;
import com.melrinex.phtt.utils.RoomEventTracker;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.utils.VersionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import listener.RoomEventListener;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.model.SlotEvent;

/**
 * Per-room fields stay set on the single instance between rooms until an init method replaces them
 * or onDestroy clears them.
 */
public class AgoraManagerService {


    /**
     * Created lazily by getInstance. getAgoraService returns this field without creating it, so it
     * can be null until getInstance has run once.
     */
    private static AgoraManagerService agoraService;
    /**
     * Maps an RTC uid to the SurfaceView rendering it. The init methods recreate it, onDestroy
     * nulls it, and putViewArray recreates it if a render arrives after that.
     */
    private SparseArray<SurfaceView> viewArray;
    /**
     * Receives the engine events forwarded by AgoraLiveHandler. Every forwarder null-checks it, so
     * after onDestroy clears it, callbacks are silently dropped.
     */
    private AgoraLiveListener liveListener;
    /**
     * The handler instance the init methods register with the engine's event dispatcher; a new one
     * is created on every init call.
     */
    private AgoraLiveHandler liveHandler;


    /**
     * Taken from MyApp by joinRtm, and only when MyApp reports messaging as ready. While it is
     * null, both send paths build their envelope and then send nothing.
     */
    public RtmClient mRtmClient;
    /**
     * The messaging channel joined by joinRtm. Channel broadcasts need it; signalLeave leaves it,
     * releases it and sets it back to null.
     */
    private RtmChannel mRtmChannel;


    /**
     * Passed to configEngine. initLiveEngine always sets it to false; initLiveEngineWithVideo
     * takes the caller's value.
     */
    private boolean mEnableVideo;

    /**
     * Chooses the branch in doConfigEngine: live broadcasting uses the stored preference profile
     * and the role-aware configEngine overload, and any other profile uses a fixed profile.
     */
    private int mChannelProfile;

    /**
     * Stored by both init methods, which then pass the same value to doConfigEngine as cRole.
     */
    private int mRole;


    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    /**
     * Read in onLeaveChannel: when false, the handler unregisters itself after a leave; when true,
     * it stays registered.
     */
    private boolean isVideo;


    /**
     * Loaded from UserPrefs by the init methods. joinChannel and startPreview read its id, and the
     * game and queue cases in handlerMessage compare against its guid, so an init call must come
     * first.
     */
    private UserInfoEntity userEntity;
    /**
     * Chat history kept for the room; addComments caps it, and onDestroy nulls it.
     */
    private List<ChatTxtEntity> comments;

    /**
     * Selects which exit report onLeaveChannel writes: 19, 20 or any other value.
     */
    private int live_type = 0;
    private int num_people = 0;

    private long numberTime = 0;

    public long getNumberTime() {
        return numberTime;
    }

    public void setNumberTime(long numberTime) {
        this.numberTime = numberTime;
    }

    public boolean isFloatWindow() {
        return isFloatWindow;
    }

    private boolean isFloatWindow;


    public Set<String> getSets() {
        return sets;
    }

    public void setSets(Set<String> sets) {
        this.sets = sets;
    }

    private Set<String> sets;


    public List<String> getOfflines() {
        return offlines;
    }

    public void setOfflines(List<String> offlines) {
        this.offlines = offlines;
    }

    private List<String> offlines;


    /**
     * When set, the default listener built by joinRtm hands every raw channel message here, and
     * handlerMessage is skipped entirely.
     */
    private RoomEventListener rtmChannelListener;


    /**
     * Set by joinChannel before the worker is asked to join. It goes into every outgoing
     * envelope's "channel" field, and getRtcChannelId falls back to the engine config's channel
     * when it is null or empty.
     */
    private String rtcChannelId;

    /**
     * Requires an earlier init call, because it reads userEntity.id. It passes the fixed value 3
     * as the final argument, where the three-argument overload passes the caller's uid.
     */
    public void joinChannel(String channelName, String rtcChannelId) {

        this.rtcChannelId = rtcChannelId;
        if (worker() != null)
            worker().joinChannel(channelName, rtcChannelId, userEntity.id, 3);
    }

    public void joinChannel(String channelName, String rtcChannelId, int uid) {

        this.rtcChannelId = rtcChannelId;
        if (worker() != null)
            worker().joinChannel(channelName, rtcChannelId, userEntity.id, uid);
    }

    private boolean isBroadcaster(int cRole) {
        return cRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    /**
     * Set true by the joinAudioSlot variants and false by leaveAudioSlot. Its only effect is that
     * leaveAudioSlot writes its billing entry just when a slot was actually held.
     */
    private boolean hosting;


    /**
     * Numeric codes used either as the envelope "op" or as the body "type". Some values repeat
     * (CALL_CONNECT and START_TITLE are both 10, INVITE_GUEST_SLOT and RECONNECT both 9, MUTE_SLOT
     * and LOGIN_AUTH both 7), so only the place of use tells them apart.
     */
    public static final int AUTH_FAIL = 100;

    public static final int AUTH_SUCCESS = 101;


    public static final int DISCONNECT = 102;

    public static final int IMG_MSG = 301;

    public static final int EMJIO_MSG = 302;


    public static final int LUCKY_WHEEL_JOIN = 304;
    public static final int LUCKY_WHEEL_WIN = 305;

    public static final int LUCKY_GEM_WHEEL_JOIN = 306;
    public static final int LUCKY_GEM_WHEEL_WIN = 307;


    /**
     * Passed with the channel id to the live-cast exit report when live_type is 19.
     */
    private String host_id;

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }


    public static final int JOIN = 1001;

    public static final int WELCOME = 1002;

    public static final int LUCKY_NUMBER = 1003;

    //邀请演唱
    public static final int INVITE_SING = 2001;

    public static final int INVITE_RESULT = 2002;

    //邀请连麦
    public static final int INVITE_GUEST = 3001;

    public static final int INVITE_GUEST_OK = 3002;


    /**
     * Sent as the body "type" by sendCallConnectAction, inside an EVENT envelope.
     */
    public static final int CALL_CONNECT = 10;


    public static final int START_TITLE = 10;

    //玩转盘
    public static final int SPIN_WHEEL_CREATE = 5000;

    public static final int SPIN_WHEEL_START = 5001;

    public static final int SPIN_WHEEL_CLOSE = 5002;


    //玩宝石转盘
    public static final int SPIN_WHEEL_GEM_CREATE = 5003;

    public static final int SPIN_WHEEL_GEM_START = 5004;


    public static final int SPIN_WHEEL_GEM_CLOSE = 5005;


    //创建抽奖
    public static final int CREAT_FAN_LOTTERy = 5006;

    public static final int FAN_LOTTERy_WONER = 5007;

    public static final int FAN_LOTTERy_END = 5008;

    public static final int FAN_LOTTERy_JOIN = 5009;


    private FansLotteryEntity fan_lottery;


    public static final int RED_BAG_INFO = 5100;

    public static final int RED_BAG_END = 5101;

    public static final int RED_BAG_START = 5102;


    //开始pk
    public static final int START_PK = 5201;

    //结束pk
    public static final int END_PK = 5202;


    public static final int GIFT_INFO = 600;


    public static final int SUD_GAME_INFO = 602;


    public static final int MUTE_SLOT = 7;


    public static final int MATCH_SUD_GAME = 10028;


    /**
     * The music fields are only stored by setCurrentMusic and read back through the getters;
     * nothing in this class acts on them.
     */
    private List<SongEntity> allSongs;
    private SongEntity currentSong;

    private int currentIndex; //播放索引id


    private boolean isPlayMusic;
    private boolean isShowMusic;


    /**
     * Cached room state that handlerMessage updates in place. Cases such as GIFT_INFO,
     * CHANGE_SLOT, END_PK and END_GAME dereference it without a null check, so setLiveData must
     * run before channel messages arrive.
     */
    private BroadCastJoinEntity liveEntity;


    public void setLiveData(BroadCastJoinEntity liveEntity) {
        this.liveEntity = liveEntity;
    }

    public BroadCastJoinEntity getLiveEntity() {
        return liveEntity;
    }

    /**
     * Adapter from the worker's AGEventHandler interface. Almost every callback is forwarded to
     * liveListener behind a null check; a few also update local state or write usage logs.
     */
    private class AgoraLiveHandler implements AGEventHandler {

        /**
         * Needed by doRenderRemoteUi, which must post view creation onto this activity's UI
         * thread.
         */
        public Activity activity;

        private AgoraLiveHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onConnectionLost() {

            if (liveListener != null)
                liveListener.onConnectionLost();
        }

        @Override
        public void onConnectionChangeState(int state, int reason) {
            if (liveListener != null)
                liveListener.onConnectionChangeState(state, reason);
        }


        @Override
        public void onJoinChannelFail() {

            if (liveListener != null)
                liveListener.channelJoinFail();

        }


        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            if (liveListener != null)
                liveListener.onAudioMixingStateChanged(state, errorCode);
        }


        @Override
        public void onAudioEffectFinished(int soundId) {
            if (liveListener != null)
                liveListener.onAudioEffectFinished(soundId);
        }


        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            if (liveListener != null)
                liveListener.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
        }


        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (liveListener != null)
                liveListener.onAudioVolumeIndication(speakers, totalVolume);
        }


        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // The engine's network quality callback is forwarded under the listener's name
            // onNetworkChange, with the same three arguments.
            if (liveListener != null)
                liveListener.onNetworkChange(uid, txQuality, rxQuality);

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {

            LogUtils.e("onFirstRemoteVideoDecoded:" + uid);


            if (liveListener != null)
                liveListener.onFirstRemoteVideoDecoded(uid);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {


            // The static flag is set only after the engine confirms the join, not when joinChannel
            // is called; onDestroy resets it.
            isWorking = true;
            if (liveListener != null)
                liveListener.channelJoinSuccess(channel);
        }


        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {

        }


        @Override
        public void onLeaveChannel(long time) {

            // Exactly one report is written per leave. For example, live_type 19 writes the
            // live-cast exit with channel and host id, 20 writes a game quit, and 0 or anything
            // else goes to the billing log.
            if (live_type == 19) {
                RoomEventTracker.reportLiveCastExit(getRtcChannelId(), getHost_id(), time);
            } else if (live_type == 20) {

                GameEventTracker.reportGameQuit(time);
            } else {
                BillingLogUtils.logChannelLeave(getRtcChannelId(), time);
            }


            // The analytics event is tied to a listener being attached, so a leave that completes
            // after onDestroy is not counted.
            if (liveListener != null) {
                AnalyticsEvents.logLeaveChannel();
                liveListener.onLeaveChannel();
            }

            // Audio-only sessions unregister this handler as soon as the leave completes, so a
            // later room must register a new one through an init method.
            if (!isVideo) {
                removeAllHandler(this);
            }
        }


        @Override
        public void onUserOffline(int uid, int reason) {

            if (liveListener != null)
                liveListener.onUserLeave(uid, reason);

            // Every reason is forwarded to the listener, but only reason code 1 is also written to
            // the billing log.
            if (reason == 1) {

                BillingLogUtils.logUserOffline(uid, reason, getRtcChannelId());
            }

        }


        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (liveListener != null)
                liveListener.onUserJoined(uid, elapsed);
            // Every joining uid gets a new render view, bound with muted set to false, whether or
            // not it sends video.
            doRenderRemoteUi(activity, uid, false);
        }


        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        }


        @Override
        public void onUserExit(IRtcEngineEventHandler.RtcStats stats) {
            if (liveListener != null)
                liveListener.onUserExit(stats);

        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (liveListener != null)
                liveListener.onUserMuteAudio(uid, muted);
        }


        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (liveListener != null)
                liveListener.onUserMuteVideo(uid, muted);


            // When the uid whose video changed is the host's short id, the cached room entity
            // records the host's video mute state.
            if (liveEntity != null)
                if (uid == liveEntity.short_id) {
                    liveEntity.hostMute = muted;
                }


        }

    }


    /**
     * Looked up from MyApp on every call rather than cached, so it reflects whichever worker
     * thread the application currently holds.
     */
    public WorkerThread worker() {
        return MyApp.getInstance().getWorkerThread();
    }


    /**
     * startWorkerThread runs on every call, not only the first, and runs under the class lock
     * before the instance is created or returned.
     */
    public static AgoraManagerService getInstance() {
        synchronized (AgoraManagerService.class) {
            MyApp.getInstance().startWorkerThread();
            if (agoraService == null)
                agoraService = new AgoraManagerService();
        }


        return agoraService;
    }


    public List<ChatTxtEntity> getComments() {
        return comments;
    }

    /**
     * Entries with empty content are dropped. The cap clears the whole list rather than trimming
     * it: with 500 entries, adding one more gives 501, which is over 500, so the list becomes
     * empty.
     */
    public void addComments(ChatTxtEntity entity) {
        if (comments == null)
            comments = new ArrayList<>();

        if (!TextUtils.isEmpty(entity.content))
            comments.add(entity);

        if (comments.size() > 500)
            comments.clear();
    }

    public void setLiveListener(AgoraLiveListener liveListener) {
        this.liveListener = liveListener;
    }


    public static boolean isUserLeave;


    public void setRtmListener(RoomEventListener listener) {
        this.rtmChannelListener = listener;
    }


    public void setLive_type(int live_type) {
        this.live_type = live_type;

    }

    public int getLive_type() {
        return live_type;
    }

    public static boolean isWorking;

    public EngineConfig getEngineConfig() {
        return MyApp.getInstance().getWorkerThread().getEngineConfig();
    }


    public int flag;


    /**
     * Order matters: role and profile are stored first, because doConfigEngine reads
     * mChannelProfile at the end. The view map and chat list are replaced, the user is loaded, and
     * a new handler is registered before the engine is configured with video off.
     */
    public void initLiveEngine(Activity activity, AgoraLiveListener liveListener, int mRole, int mChannelProfile, boolean child) {
        if (gson == null) {
            gson = new Gson();
        }

        this.mRole = mRole;
        this.mChannelProfile = mChannelProfile;

        mEnableVideo = false;


        viewArray = new SparseArray<>();
        comments = new ArrayList<>();

        userEntity = UserPrefs.getUserInfo(activity);


        this.liveListener = liveListener;
        liveHandler = new AgoraLiveHandler(activity);


        // The worker thread is checked first because event() dereferences it directly and would
        // throw if it were missing.
        if (MyApp.getInstance().getWorkerThread() != null && event() != null) {
            event().addEventHandler(liveHandler);

        }


        doConfigEngine(activity, mRole, false);


    }


    /**
     * Runs the same steps as initLiveEngine, except that the video flag passed to configEngine
     * comes from the caller.
     */
    public void initLiveEngineWithVideo(Activity activity, AgoraLiveListener liveListener, int mRole, int mChannelProfile, boolean enableVideo) {
        if (gson == null) {
            gson = new Gson();
        }

        this.mRole = mRole;
        this.mChannelProfile = mChannelProfile;

        this.mEnableVideo = enableVideo;


        viewArray = new SparseArray<>();
        comments = new ArrayList<>();

        userEntity = UserPrefs.getUserInfo(activity);

        this.liveListener = liveListener;
        liveHandler = new AgoraLiveHandler(activity);

        if (MyApp.getInstance().getWorkerThread() != null && event() != null) {
            event().addEventHandler(liveHandler);

        }
        doConfigEngine(activity, mRole, false);


    }


    /**
     * In the live broadcasting branch, a preference index chooses the encoder profile unless
     * isOverfourseat asks for the smaller co-host profile. Every other profile uses the fixed
     * entry at index 1 and the configEngine overload that takes no role.
     */
    public void doConfigEngine(Activity activity, int cRole, boolean isOverfourseat) {

        if (worker() != null) {

            VideoEncoderConfiguration mVideoConfig;
            if (mChannelProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {

                int vProfile = PreferenceManager.getDefaultSharedPreferences(activity).getInt("pref_profile_index", 1);

                // A stored index past the end is reset to 1. For example, a table of length 4 with
                // a stored value of 6 gives 6 > 3, so entry 1 is used.
                if (vProfile > LiveAppConstant.VIDEO_PROFILES.length - 1) {
                    vProfile = 1;
                }

                mVideoConfig = getVideoConfig(LiveAppConstant.VIDEO_PROFILES1[vProfile]);

                if (isOverfourseat) {

                    mVideoConfig = getFourCoHostVideoConfig();
                }

                worker().configEngine(cRole, mVideoConfig, mEnableVideo, mChannelProfile, null);
            } else {

                String vProfile = LiveAppConstant.VIDEO_PROFILES[1];

                mVideoConfig = getVideoConfig(vProfile);

                worker().configEngine(mVideoConfig, mEnableVideo, mChannelProfile, null);
            }

        }
    }


    /**
     * The media channel is left first, while the engine config can still tell whether a preview
     * must stop. If onLeaveChannel arrives after liveListener is cleared, it skips the listener
     * and the analytics event. Messaging and all cached room state are released after that. The
     * context argument is not used.
     */
    public void onDestroy(Context activity) {

        doLeaveChannel();
        comments = null;
        viewArray = null;
        liveHandler = null;
        liveListener = null;

        isWorking = false;
        hosting = false;


        signalLeave();

        slotsDetail = null;

        guestEntry = null;
        godEntry = null;
        approvalEntry = null;
        liveEntity = null;

    }

    /**
     * Runs the same steps as the Context overload. handlerMessage calls it when a close message
     * for the current channel arrives.
     */
    public void onDestroy() {

        doLeaveChannel();
        comments = null;
        viewArray = null;
        liveHandler = null;
        liveListener = null;

        isWorking = false;
        hosting = false;

        signalLeave();

        slotsDetail = null;

        guestEntry = null;
        godEntry = null;
        approvalEntry = null;
        liveEntity = null;

    }


    /**
     * View creation and binding run on the activity's UI thread. The new view replaces any earlier
     * one stored for the uid. It is bound as the local canvas when the uid equals the engine
     * config's own uid and as a remote canvas otherwise, in hidden (crop-to-fill) mode. The
     * listener is then told which uid has a view.
     */
    private void doRenderRemoteUi(final Activity activity, final int uid, boolean muted) {
        activity.runOnUiThread(() -> {
            if (MyApp.getInstance().getWorkerThread() != null) {

                SurfaceView surface = RtcEngine.CreateRendererView(MyApp.getInstance());

                putViewArray(uid, surface);

                if (getEngineConfig().mUid == uid) {
                    getEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    getEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }


                if (liveListener != null)
                    liveListener.handlerVideoView(uid, muted);

            }
        });
    }


    /**
     * Stores the list reference the caller passes, so later changes to that list are seen through
     * getAllSongs.
     */
    public void setCurrentMusic(boolean isPlayMusic, boolean isShowMusic, int currentIndex, SongEntity currentSong, List<SongEntity> allSongs) {
        this.isPlayMusic = isPlayMusic;
        this.isShowMusic = isShowMusic;

        this.currentIndex = currentIndex;
        this.currentSong = currentSong;
        this.allSongs = allSongs;

    }

    public List<SongEntity> getAllSongs() {
        return allSongs;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public boolean isShowMusic() {
        return isShowMusic;
    }

    public SongEntity getCurrentSong() {
        return currentSong;
    }


    /**
     * Maps the request to hasMute's codes (1 muted, 2 unmuted) and returns early when the state
     * matches. For example, the first call with true moves 0 to 1 and mutes; a second call with
     * true does nothing.
     */
    public void muteLocalAudioStream(boolean muted) {
        int muteState = muted ? 1 : 2;

        if (muteState == this.hasMute) {
            return;
        }
        if (getEngine() != null) {

            getEngine().muteLocalAudioStream(muted);
            // Mutes both the published stream and the captured recording signal, so both steps are
            // reversed together on unmute.
            getEngine().muteRecordingSignal(muted);

        }

        this.hasMute = muted ? 1 : 2;

    }


    // 0 = not set yet, 1 = muted, 2 = unmuted
    private int hasMute = 0;

    /**
     * Unlike the local mute, this keeps no state and does no deduplication; every call goes to the
     * engine.
     */
    public void muteRemoteAudioStream(boolean muted, int rtcUid) {

        if (getEngine() != null) {
            getEngine().muteRemoteAudioStream(rtcUid, muted);
        }

    }


    public void muteAllRemoteAudioStream(boolean muted) {

        if (getEngine() != null) {
            getEngine().muteAllRemoteAudioStreams(muted);
        }

    }


    /**
     * Returns null when no worker thread exists, which is why every engine caller here checks it
     * first.
     */
    public RtcEngine getEngine() {
        return worker() != null ? worker().getRtcEngine() : null;
    }


    /**
     * Peer-to-peer send to the RTM user guid. The envelope carries version 200, the op, the
     * current rtcChannelId, a string client id from newClientMsgId and the body when one is given.
     * Nothing is sent without a client, and failures are only logged.
     */
    private void sendInstantMessage(String guid, JsonObject jsonObject, int op) {

        JsonObject messageParam = new JsonObject();


        messageParam.addProperty("ver", 200);


        messageParam.addProperty("op", op);


        messageParam.addProperty("channel", this.rtcChannelId);


        // A random suffix is added to the time-based id, so two peer messages sent in the same
        // millisecond still get different ids.
        String id = newClientMsgId();
        messageParam.addProperty("client_message_id", id);


        if (jsonObject != null)
            messageParam.add("body", jsonObject);

        if (mRtmClient != null) {
            RtmMessage messageObj = mRtmClient.createMessage();
            messageObj.setText(messageParam.toString());
            mRtmClient.sendMessageToPeer(guid, messageObj, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {

                    Log.e("rtm_msg", "sendMessageToPeer " + errorInfo.getErrorCode());

                }
            });

        }

    }


    private Gson gson;


    /**
     * Channel-wide broadcast with the same envelope as sendInstantMessage, except that
     * client_message_id is the raw millisecond count as a number, so two broadcasts in one
     * millisecond share an id. Both the client and the joined channel are required.
     */
    private void sendMessage(JsonElement jsonObject, int code) {
        JsonObject jsonObj = new JsonObject();

        jsonObj.addProperty("ver", 200);


        jsonObj.addProperty("op", code);


        jsonObj.addProperty("channel", this.rtcChannelId);


        jsonObj.addProperty("client_message_id", System.currentTimeMillis());


        if (jsonObject != null)
            jsonObj.add("body", jsonObject);


        if (mRtmClient != null) {
            RtmMessage messageObj = mRtmClient.createMessage();
            if (messageObj != null && mRtmChannel != null) {
                messageObj.setText(jsonObj.toString());
                mRtmChannel.sendMessage(messageObj, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                        Log.e("rtm_msg", "sendMessage " + errorInfo.getErrorCode());

                    }
                });

            }
        }


    }


    /**
     * sendText and sendTextNumber send identical envelopes with op TXT_MSG.
     */
    public void sendText(JsonObject jsonObj) {
        sendMessage(jsonObj, TXT_MSG);
    }


    public void sendTextNumber(JsonObject jsonObj) {
        sendMessage(jsonObj, TXT_MSG);
    }


    public void sendImageText(JsonObject jsonObj, String filePath) {


    }


    public void sendEmjioText(JsonObject jsonObj) {
        sendMessage(jsonObj, EMJIO_MSG);

    }


    public void sendJoinText(JsonObject jsonObject) {
        sendMessage(jsonObject, JOIN);
    }

    /**
     * The userEntity parameter shadows the field of the same name, so the invitation describes the
     * given user. The title repeats the guid, and the message goes only to the host peer under op
     * INVITE_SING.
     */
    public void sendInviteSingMsg(UserInfoEntity userEntity, String host, String channelId) {
        JsonObject jsonObject = new JsonObject();


        jsonObject.addProperty("from", userEntity.guid);

        jsonObject.addProperty("avatar", userEntity.avatar_small);

        jsonObject.addProperty("username", userEntity.username);


        jsonObject.addProperty("gender", userEntity.gender);


        jsonObject.addProperty("info", userEntity.intro);


        jsonObject.addProperty("title", userEntity.guid);

        jsonObject.addProperty("to", host);

        jsonObject.addProperty("channel_id", channelId);


        sendInstantMessage(host, jsonObject, AgoraManagerService.INVITE_SING);

    }

    public static final int KICK_SERVICE = 11;


    /**
     * From Oreo on, the foreground start call is used. The intent is kept so that stopService can
     * stop exactly this service later.
     */
    public void startIntentService(Context context) {
        intentService = new Intent(context, NotificationService.class);
        if (VersionUtils.isOreoOrLater()) {
            context.startForegroundService(intentService);
        } else {
            context.startService(intentService);
        }

    }


    /**
     * Stops only a service started through startIntentService on this instance, and clears the
     * intent so that repeated calls do nothing.
     */
    public void stopService(Context context) {
        if (intentService != null) {
            context.stopService(intentService);
            intentService = null;
        }

    }

    private Intent intentService;

    /**
     * The result text is always the fixed refusal sentence built around the given username; no
     * acceptance variant is built here.
     */
    public void sendInviteSingResult(UserInfoEntity userEntity, String host) {
        JsonObject jsonObject = new JsonObject();


        jsonObject.addProperty("from", userEntity.guid);

        jsonObject.addProperty("avatar", userEntity.avatar_small);

        jsonObject.addProperty("username", userEntity.username);

        jsonObject.addProperty("gender", userEntity.gender);


        jsonObject.addProperty("info", userEntity.intro);


        jsonObject.addProperty("result", userEntity.username + " refused your request!");


        jsonObject.addProperty("title", userEntity.guid);
        jsonObject.addProperty("to", host);

        sendInstantMessage(host, jsonObject, AgoraManagerService.INVITE_RESULT);


    }


    public static final int INVITE_GUEST_SLOT = 9;

    public static final int KICK_SLOT = 8;

    public static final int MUTE = 5;


    public static final int SHOW_TIP = 99;


    public static final int BLOCKED = 3;


    public static final int KICK = 4;


    public static final int FACEBOOK_SHARE = 14;


    public static final int MODERATOR_ADD = 6;
    public static final int SHARE_WELCOME = 13;

    public static final int LOGIN_AUTH = 7;


    /**
     * Moderation actions travel peer-to-peer to the target under op EVENT, with the actual action
     * in the body "type". op_id names the affected user and moderators_op the acting moderator.
     */
    public void sendMuteAction(String host, int op_id, String moderatorOp, String channelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", "You have been muted by the moderator.");
        jsonObject.addProperty("channel_id", channelId);

        //op_id是指被操作人的id
        jsonObject.addProperty("op_id", op_id);

        //是指操作者的id
        jsonObject.addProperty("moderators_op", moderatorOp);

        jsonObject.addProperty("type", MUTE);

        sendInstantMessage(host, jsonObject, EVENT);

    }

    public void sendKickAction(String host, int op_id, String moderatorOp, String channelId) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", "You have been kicked out from the stream. Unable to reenter for 5 mins.");
        jsonObject.addProperty("channel_id", channelId);


        //op_id是指被操作人的id
        jsonObject.addProperty("op_id", op_id);

        //是指操作者的id
        jsonObject.addProperty("moderators_op", moderatorOp);

        jsonObject.addProperty("type", KICK);

        sendInstantMessage(host, jsonObject, EVENT);


    }


    /**
     * Same as the four-argument kick, but puts the sender's name into the notice text.
     */
    public void sendKickAction(String senderName, String host, int op_id, String moderatorOp, String channelId) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", "You have been kicked out by " + senderName + ". Unable to reenter for 5 mins.");
        jsonObject.addProperty("channel_id", channelId);


        //op_id是指被操作人的id
        jsonObject.addProperty("op_id", op_id);

        //是指操作者的id
        jsonObject.addProperty("moderators_op", moderatorOp);

        jsonObject.addProperty("type", KICK);

        sendInstantMessage(host, jsonObject, EVENT);


    }

    /**
     * Block notices use body type BLOCKED; the five-argument overload below only adds the sender's
     * name to the content.
     */
    public void sendBlockAction(String host, int op_id, String moderatorOp, String channelId) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", "You have been removed from livestream");
        jsonObject.addProperty("channel_id", channelId);

//        op_id是指被操作人的id

        jsonObject.addProperty("op_id", op_id);

//        是指操作者的id

        jsonObject.addProperty("moderators_op", moderatorOp);

        jsonObject.addProperty("type", BLOCKED);

        sendInstantMessage(host, jsonObject, EVENT);


    }

    public void sendBlockAction(String senderName, String host, int op_id, String moderatorOp, String channelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", "You have been removed from livestream by " + senderName);
        jsonObject.addProperty("channel_id", channelId);


//        op_id是指被操作人的id

        jsonObject.addProperty("op_id", op_id);


//        是指操作者的id

        jsonObject.addProperty("moderators_op", moderatorOp);

        jsonObject.addProperty("type", BLOCKED);

        sendInstantMessage(host, jsonObject, EVENT);


    }


    public void sendModeratorRemove(String host, String id, String moderatorOp) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("channel_id", id);


        jsonObject.addProperty("type", MODERATOR_ADD);


        jsonObject.addProperty("moderators_op", moderatorOp);

        sendInstantMessage(host, jsonObject, EVENT);

    }

    /**
     * Sent peer-to-peer to the target under op EVENT, with body type MODERATOR_ADD and the acting
     * moderator in moderators_op.
     */
    public void sendModeratorAdd(String host, String channelId, String moderatorOp) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("channel_id", channelId);


        jsonObject.addProperty("type", MODERATOR_ADD);


        jsonObject.addProperty("moderators_op", moderatorOp);

        sendInstantMessage(host, jsonObject, EVENT);

    }


    /**
     * Asks the host peer for a call connection with body type CALL_CONNECT, carrying the
     * requester's id and username.
     */
    public void sendCallConnectAction(String from, String userName, String host, String channelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("username", userName);
        jsonObject.addProperty("to", host);
        jsonObject.addProperty("channel_id", channelId);

        jsonObject.addProperty("type", CALL_CONNECT);

        sendInstantMessage(host, jsonObject, EVENT);

    }


    /**
     * When MyApp reports messaging as not ready, the method returns without creating a channel,
     * and the callback is never invoked. Both the client and the channel fields are replaced only
     * on the ready path.
     */
    public void joinRtm(String channelId, RtmChannelListener listener, ResultCallback callback) {
        if (MyApp.getInstance().isRtmReady()) {
            RtmClient client = MyApp.getInstance().getRtmClient();
            mRtmClient = client;
            if (client != null) {
                mRtmChannel = client.createChannel(channelId, listener);
                mRtmChannel.join(callback);
            }
        }
    }

    /**
     * Same as the listener overload, but installs a listener that only handles message delivery;
     * attribute, member count and membership callbacks are ignored.
     */
    public void joinRtm(String channelId, ResultCallback callback) {
        if (MyApp.getInstance().isRtmReady()) {
            RtmClient client = MyApp.getInstance().getRtmClient();
            mRtmClient = client;
            if (client != null) {
                mRtmChannel = client.createChannel(channelId, new RtmChannelListener() {

                    @Override
                    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {

                        // When a RoomEventListener is set, it takes over message handling
                        // completely, and the cached room state is then not updated here.
                        if (rtmChannelListener != null)
                            rtmChannelListener.onRoomMessage(fromMember.getUserId(), message.getText());
                        else

                            handlerMessage(fromMember.getUserId(), message.getText());


                    }

                    @Override
                    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
                    }

                    @Override
                    public void onMemberCountUpdated(int count) {
                    }

                    @Override
                    public void onMemberJoined(RtmChannelMember member) {
                    }

                    @Override
                    public void onMemberLeft(RtmChannelMember member) {
                    }
                });
                mRtmChannel.join(callback);
            }
        }
    }


    /**
     * Decodes the envelope, re-serialises its body and decodes that again into the class for the
     * op. Ops without a case are ignored. The shared gson is created only by the init methods, so
     * one of them must run first.
     */
    private void handlerMessage(String userId, String text) {
        //接受消息渠道

        Log.i("phtt_", "==222222=text=" + text);


        ChatRoomMsgEntity roomMsgEntity = gson.fromJson(text, ChatRoomMsgEntity.class);

        if (roomMsgEntity == null)
            return;

        // Re-serialising lets each case parse the body into its own type. A missing body becomes
        // the JSON text "null", which Gson decodes back to null.
        String body = gson.toJson(roomMsgEntity.body);
        switch (roomMsgEntity.op) {

            case GIFT_INFO: {
                //送礼物

                GiftEntity giftStatus = gson.fromJson(body, GiftEntity.class);

                // Room totals are updated only when statistics carry a golds string. PK scores are
                // copied only when the gift's PK belongs to the same PK channel as the cached one.
                if (giftStatus.list != null) {

                    if (giftStatus.statistics != null) {
                        String golds = giftStatus.statistics.golds;
                        if (golds != null) {
                            liveEntity.golds = golds;
                            liveEntity.room_level_data = giftStatus.statistics.room_level;
                        }


                    }


                    if (giftStatus.list.pk_info != null && liveEntity.pk_info != null && giftStatus.list.pk_info.channel_id.equals(liveEntity.pk_info.channel_id)) {
                        liveEntity.pk_info.right_side = giftStatus.list.pk_info.right_side;
                        liveEntity.pk_info.left_side = giftStatus.list.pk_info.left_side;
                        liveEntity.pk_info.slot_user_receive = giftStatus.list.pk_info.slot_user_receive;
                    }

                }


            }
            break;

            // A layout is applied only when it is strictly newer: with a stored version of 5, an
            // incoming 5 is ignored and 6 is applied; with none stored, any version is applied.
            // The result decides whether this user takes or gives up a seat.
            case CHANGE_SLOT: {
                SlotsDetailEntity slotsDetailEntity = gson.fromJson(body, SlotsDetailEntity.class);

                // only newer slot versions are applied
                if (slotsDetail == null || slotsDetailEntity.version > slotsDetail.version) {
                    slotsDetail = slotsDetailEntity;
                    liveEntity.slots = slotsDetailEntity.slots;

                    int slotIndex = findSlotIndex();
                    // When the user is in a seat and not already marked as co-host, the flag is
                    // set, the mic is unmuted and the engine switches to broadcaster. The return
                    // also ends handlerMessage, which is safe because no code follows the switch.
                    if (slotsDetail != null && slotsDetail.slots != null && !slotsDetail.slots.isEmpty() && slotIndex >= 0) {
                        if (!liveEntity.isUserCoHost) {
                            liveEntity.isUserCoHost = true;
                            muteLocalAudioStream(false);
                            joinAudioSlot();
                        }
                        return;
                    }

                    // When the user has left the seats, the co-host flag is cleared. For live_type
                    // 7 an event-bus SlotEvent is posted and the role switch is left to whoever
                    // handles it; otherwise the engine returns to audience here.
                    if (liveEntity.isUserCoHost) {
                        liveEntity.isUserCoHost = false;
                        if (liveEntity.live_type == 7) {
                            EventBus.getDefault().post(new SlotEvent());
                        } else {
                            leaveAudioSlot();
                        }
                    }
                }
            }
            break;


            case VIP_UPGRADE: {
                //处理VIP消息
                BroadReceiveEntity receiveEntity = new Gson().fromJson(body, BroadReceiveEntity.class);

                if (liveEntity != null && receiveEntity != null)
                    liveEntity.vip_show_level = receiveEntity.vip_level;


            }
            break;


            case START_PK: {
                //开始pk
                PkInfoEntity pkInfo = new Gson().fromJson(body, PkInfoEntity.class);
                // A PK start is accepted only when its channel_id is non-empty and equals the
                // current room's channel.
                if (liveEntity != null && pkInfo != null && !TextUtils.isEmpty(pkInfo.channel_id)
                        && pkInfo.channel_id.equals(liveEntity.channel_id)) {
                    liveEntity.pk_info = pkInfo;
                }

            }
            break;


            case END_PK: {
                //关闭pk
                liveEntity.pk_info = null;

            }
            break;


            case START_GAME: {

                GameStartEntity gameStartEntity = new Gson().fromJson(body, GameStartEntity.class);

                if (liveEntity != null && gameStartEntity != null) {
                    // When several entries match this user's guid, the last one's url is kept.
                    for (GameStartEntity entity : gameStartEntity.list) {
                        if (entity.guid.equals(userEntity.guid)) {
                            liveEntity.game_link = entity.url;


                        }


                    }


                }
            }
            break;


            case END_GAME:

                // The link is cleared to an empty string rather than to null.
                liveEntity.game_link = "";

                break;


            case SPIN_WHEEL_CREATE: {
                //开始玩转盘

                WheelEntity wheelEntity = gson.fromJson(body, WheelEntity.class);
                if (wheelEntity != null && liveEntity != null) {
                    // Create marks the wheel as active (status 1), start sets status 0 but keeps
                    // the new wheel data, and close sets status 0 and clears the data.
                    liveEntity.wheel_status = 1;
                    liveEntity.wheel_info = wheelEntity;


                }

            }
            break;

            case SPIN_WHEEL_START: {

                WheelEntity wheelEntity = gson.fromJson(body, WheelEntity.class);
                if (wheelEntity != null && liveEntity != null) {
                    liveEntity.wheel_status = 0;
                    liveEntity.wheel_info = wheelEntity;
                }

            }
            break;

            case SPIN_WHEEL_CLOSE: {

                WheelEntity wheelEntity = gson.fromJson(body, WheelEntity.class);

                if (wheelEntity != null && liveEntity != null) {
                    liveEntity.wheel_status = 0;
                    liveEntity.wheel_info = null;
                }
            }
            break;


            case CREAT_FAN_LOTTERy:
                FansLotteryEntity fansLottery = gson.fromJson(body, FansLotteryEntity.class);
                if (fansLottery != null && liveEntity != null) {
                    liveEntity.fan_lottery = fansLottery;


                }

                break;


            // A lottery winner and a lottery end both clear the cached lottery.
            case FAN_LOTTERy_WONER:
            case FAN_LOTTERy_END:

                liveEntity.fan_lottery = null;
                break;


            case ORDER_GUEST_LIST:

                // Each order list is replaced as a whole, and becomes null if the body was null.
                guestEntry = gson.fromJson(body, LiveOrderListEntry.class);

                break;


            case ORDER__GOD_LIST:

                godEntry = gson.fromJson(body, LiveOrderListEntry.class);

                break;


            case APPROVALE_LIST:

                approvalEntry = gson.fromJson(body, LiveOrderListEntry.class);

                break;


            case JEEPNEY_LIST: {
                //处理Jeepney
                JeepListQueueEntity queueEntity = gson.fromJson(body, JeepListQueueEntity.class);

                JeepneyQueueEntity jeepneyQueueEntity = queueEntity.list;


                // The current list is checked after the waiting list, so it overrides: a user
                // waiting with num 3 gets rank 3, a user in current gets -1, and a user in neither
                // keeps the old rank. The count is the length of the waiting list.
                if (jeepneyQueueEntity != null) {
                    for (QueueEntity entity : jeepneyQueueEntity.waiting) {
                        if (entity.guid.equals(userEntity.guid)) {
                            liveEntity.waiting_rank = entity.num;
                        }


                    }


                    for (QueueEntity entity : queueEntity.list.current) {
                        if (entity.guid.equals(userEntity.guid)) {

                            liveEntity.waiting_rank = -1;
                        }

                    }


                    liveEntity.waiting_count = queueEntity.list.waiting.size();
                }


            }
            break;


            case COMPLETE_GAME_LIST:

                // Finishing a game resets this user's queue rank to 0.
                liveEntity.waiting_rank = 0;

                break;


            case LIVESTREM_CLOSE:
                CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);

                // Only a close aimed at the current channel acts; it optionally shows the message,
                // dismisses any floating window, and then fully tears down this service through
                // onDestroy.
                if (closeLiveEntity != null && closeLiveEntity.channel_id.equals(liveEntity.channel_id)) {

                    if (closeLiveEntity.need_msg)
                        ToastUtils.showShort(closeLiveEntity.content);


                    if (FloatWindowManager.get() != null)
                        FloatWindowManager.dismiss();

                    onDestroy();


                }
                break;


            case CUT_IN_LINE_CHANGE:
                CutLinenumChangeEnity cutLinenumChangeEnity = gson.fromJson(body, CutLinenumChangeEnity.class);
                if (cutLinenumChangeEnity != null) {
                    liveEntity.cutin_line_need_num = cutLinenumChangeEnity.cutin_line_need_num;
                }

                break;


            case MY_ROOM_CHANGE:

                //修改了房间的设置

                MyRoomChangeEntity myRoomChangeEntity = gson.fromJson(body, MyRoomChangeEntity.class);
                // The change type picks the single field to update, and unknown types are ignored.
                // Numeric settings are parsed as doubles and truncated, so "1.0" becomes 1.
                if (myRoomChangeEntity != null)
                    switch (myRoomChangeEntity.type) {
                        case "title":
                            liveEntity.title = myRoomChangeEntity.content;
                            break;
                        case "welcome_msg":
                            liveEntity.welcome_msg = myRoomChangeEntity.content;
                            break;
                        case "description":
                            liveEntity.description = myRoomChangeEntity.content;
                            break;
                        case "tags":
                            liveEntity.tags = myRoomChangeEntity.content;
                            break;
                        case "is_apply_cohost":
                            liveEntity.is_apply_cohost = (int) Double.parseDouble(myRoomChangeEntity.content);
                            break;
                        case "is_have_family":

                            liveEntity.is_have_family = myRoomChangeEntity.content;
                            break;
                        // Bumping the local version by one raises the bar for the next
                        // CHANGE_SLOT: with version 5 it becomes 6, so an incoming 6 is ignored
                        // and 7 is applied. A user found in the new seats is then moved off the
                        // seat.
                        case "room_mode":
                            if (slotsDetail != null) {
                                slotsDetail.slots = myRoomChangeEntity.slots;
                                slotsDetail.version++;
                            }

                            liveEntity.slots = myRoomChangeEntity.slots;
                            liveEntity.room_mode = myRoomChangeEntity.content;

                            if (findSlotIndex() != -1) {
                                leaveAudioSlot();
                            }
                            break;
                        case "golds":
                            liveEntity.golds = myRoomChangeEntity.content;

                            break;


                        case "slot_model":
                            liveEntity.slot_model = (int) Double.parseDouble(myRoomChangeEntity.content);


                            break;

                        case "theme_id":

                            liveEntity.bg = myRoomChangeEntity.content;


                            break;
                        case "cover_image":
                            liveEntity.cover_image = myRoomChangeEntity.content;

                            break;
                    }
                break;


            case MY_ROLE_CHANGE: {
                //修改个人role
                MyRoleChangeEntity myRoleChangeEntity = gson.fromJson(body, MyRoleChangeEntity.class);

                if (myRoleChangeEntity != null) {
                    liveEntity.my_role = myRoleChangeEntity.my_role;
                    // Only live_type 19 also copies st and the co-host application count; roles 10
                    // and 20 take apply_num, and every other role gets 0.
                    if (liveEntity.live_type == 19)
                    {
                        liveEntity.st = myRoleChangeEntity.st;

                        if (myRoleChangeEntity.my_role == 10 || myRoleChangeEntity.my_role == 20)
                            liveEntity.is_apply_cohost = myRoleChangeEntity.apply_num;
                        else {
                            liveEntity.is_apply_cohost = 0;
                        }
                    }
                }


            }
            break;


            case AMONG_US_CHANGE:

                BroadCastJoinEntity among_usChngeEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                if (among_usChngeEntity != null && liveEntity != null) {
                    liveEntity.game_room_code = among_usChngeEntity.game_room_code;
                    liveEntity.game_server = among_usChngeEntity.game_server;
                }


                break;


            case GAME_ROOM_TYPE_CHANGE: {
                //改变游戏数据

                BroadCastJoinEntity gameChangeEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                // The game fields are copied together from one message, so values missing from it
                // become whatever Gson left in those fields.
                if (gameChangeEntity != null)
                    if (liveEntity != null) {

                        liveEntity.bg = gameChangeEntity.bg;

                        liveEntity.game_match_id = gameChangeEntity.game_match_id;
                        liveEntity.game_match_auto = gameChangeEntity.game_match_auto;
                        liveEntity.cover_image = gameChangeEntity.cover_image;
                        liveEntity.game_room_code = gameChangeEntity.game_room_code;
                        liveEntity.game_server = gameChangeEntity.game_server;
                        liveEntity.package_name = gameChangeEntity.package_name;
                    }


            }
            break;


            case HOST_INFO_CHANGE:


                BroadCastJoinEntity hostChangeEntity = gson.fromJson(body, BroadCastJoinEntity.class);

                if (hostChangeEntity != null) {
                    liveEntity.user_info = hostChangeEntity.user_info;
                }


                break;

        }


    }

    public String getRtcChannelId() {
        // Example: when joinChannel never ran or stored an empty id, the id comes from the
        // worker's engine config channel.
        return rtcChannelId != null && !TextUtils.isEmpty(rtcChannelId) ? rtcChannelId : this.getEngineConfig().mChannel;


    }

    /**
     * Marks the static leave flag even when no channel is held. Leaving with a null callback
     * ignores the outcome, and nulling the field makes repeated calls harmless.
     */
    public void signalLeave() {
        isUserLeave = true;
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }

    }


    public void preview(boolean enable, SurfaceView withSurfceView, int uid) {

        if (worker() != null)
            worker().preview(enable, withSurfceView, uid);

    }

    /**
     * Recreates the map when it is null, because onDestroy nulls it and a UI-thread render can
     * still arrive afterwards.
     */
    public void putViewArray(int uid, SurfaceView surface) {
        if (this.viewArray == null) {

            this.viewArray = new SparseArray<>();
        }

        this.viewArray.put(uid, surface);

    }

    public SurfaceView getSurfaceView(int uid) {

        // uid 0 is treated as no user here and in removeSurfaceView, so it is never looked up or
        // removed.
        if (uid == 0)
            return null;


        if (this.viewArray != null) {
            return this.viewArray.get(uid);

        }


        return null;


    }


    public void removeSurfaceView(int uid) {

        if (uid == 0)
            return;


        if (this.viewArray != null) {
            this.viewArray.remove(uid);

        }


    }


    /**
     * Not null-safe: it throws when the worker thread is missing, so callers check the worker
     * first.
     */
    public MyEngineEventHandler event() {
        return MyApp.getInstance().getWorkerThread().eventHandler();
    }


    /**
     * The invitation sets both "to" and "content" to the host's id, and is sent peer-to-peer with
     * body type INVITE_GUEST.
     */
    public void sendInviteAction(String host, String channelId) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", host);
        jsonObject.addProperty("channel_id", channelId);

        //类型
        jsonObject.addProperty("type", INVITE_GUEST);

        sendInstantMessage(host, jsonObject, EVENT);


    }

    public void sendAcceteInviteAction(String host, String user, String channelId) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", user);
        jsonObject.addProperty("channel_id", channelId);

        //类型
        jsonObject.addProperty("type", INVITE_GUEST_OK);

        sendInstantMessage(host, jsonObject, EVENT);


    }

    /**
     * Unlike the other action senders, this one broadcasts to the whole messaging channel; the
     * "to" field is informational only, since delivery is not limited to that user.
     */
    public void sendGiftInfoAction(String host, String content, String channelId) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("channel_id", channelId);

        //类型
        jsonObject.addProperty("type", INVITE_GUEST_OK);

        sendMessage(jsonObject, EVENT);


    }


    public void sendInviteGuestAction(String host, String channelId) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("to", host);
        jsonObject.addProperty("channel_id", channelId);

        //类型
        jsonObject.addProperty("type", INVITE_GUEST_SLOT);

        sendInstantMessage(host, jsonObject, EVENT);


    }


    /**
     * Asks the seated user's peer to change their audio (mute) and video (video) state, with body
     * type MUTE_SLOT; both flags are passed through as given.
     */
    public void sendMuteSlotAction(String sender, String opUserId, String channelIdId, int mute, int video) {

        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("from", sender);


        jsonObject.addProperty("to", opUserId);

        jsonObject.addProperty("channel_id", channelIdId);

        //类型 是否闭嘴
        jsonObject.addProperty("mute", mute);

        jsonObject.addProperty("type", MUTE_SLOT);

        //类型 是否关闭视频
        jsonObject.addProperty("video", video);


        sendInstantMessage(opUserId, jsonObject, EVENT);


    }


    public void sendKickSlotAction(String sender, String opUserId, String channelId) {
        JsonObject jsonObject = new JsonObject();

        //发送者
        jsonObject.addProperty("from", sender);


        jsonObject.addProperty("to", opUserId);
        jsonObject.addProperty("channel_id", channelId);


        jsonObject.addProperty("type", KICK_SLOT);


        sendInstantMessage(opUserId, jsonObject, EVENT);


    }


    /**
     * The local canvas is bound with uid 0, but the view is stored under the user's own id, so
     * getSurfaceView(userEntity.id) can find it. This needs an earlier init call for userEntity.
     */
    public void startPreview() {


        if (getEngine() != null) {


            SurfaceView surface = RtcEngine.CreateRendererView(MyApp.getInstance());

            getEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));

            preview(true, surface, 0);

            putViewArray(userEntity.id, surface);


        }


    }


    /**
     * Turns off local video capture before becoming a broadcaster, so the seat is audio-only.
     * Engine return codes are ignored here, unlike the Context overload, which logs a failed role
     * change.
     */
    public void joinAudioSlot() {

        if (getEngine() != null) {
            hosting = true;
            getEngine().enableLocalVideo(false);
            getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);


            BillingLogUtils.logJoinAudioSlot(getRtcChannelId());

        }


    }


    public void joinAudioSlot(Context context) {

        if (getEngine() != null) {

            hosting = true;
            int videoResult = getEngine().enableLocalVideo(false);
            int roleResult = getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            BillingLogUtils.logJoinAudioSlotWithContext(getRtcChannelId(), context);
            if (roleResult != 0) {
                BillingLogUtils.logJoinAudioSlotFailure(String.valueOf(roleResult), String.valueOf(videoResult), rtcChannelId);
            }
        }


    }


    /**
     * Unlike the audio-only variant, this one enables and unmutes local video and unmutes all
     * remote video before switching role, and writes no billing log.
     */
    public void joinAudioSlotVideo() {

        if (getEngine() != null) {
            hosting = true;
            getEngine().enableLocalVideo(true);
            getEngine().muteLocalVideoStream(false);
            getEngine().muteAllRemoteVideoStreams(false);
            getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

        }
    }

    /**
     * The billing entry is written only if a seat was held. Failures get one extra try each: a
     * failed video disable is repeated once, and a failed role change is logged and retried, with
     * one more attempt whose result is ignored, so there are at most three setClientRole calls.
     */
    public void leaveAudioSlot() {

        if (getEngine() != null) {

            if (hosting) {
                BillingLogUtils.logLeaveAudioSlot(getRtcChannelId());

            }
            hosting = false;

            int videoResult = getEngine().enableLocalVideo(false);
            int roleResult = getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

            if (videoResult != 0) {
                getEngine().enableLocalVideo(false);

            }
            if (roleResult != 0) {
                BillingLogUtils.logSlotRoleFailure(String.valueOf(roleResult), String.valueOf(videoResult), getRtcChannelId());
                int retryResult = getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

                if (retryResult != 0) {
                    getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

                }

            }
        }
    }


    public void setEnableSpeaker(boolean status) {


        if (getEngine() != null)
            getEngine().setEnableSpeakerphone(status);
    }


    public void changeAudio(boolean isAnchor) {
        if (getEngine() != null) {
            // Passing true mutes the local microphone, and false unmutes it through the
            // deduplicated path.
            muteLocalAudioStream(isAnchor);
        }


    }


    /**
     * Needs at least three colon-separated parts. Part 1 becomes the width and part 0 the height,
     * and the third part is ignored. For example, "320:240:15" gives 240x320, while a two-part
     * string falls back to 640x360; frame rate is always 15. Non-numeric parts throw
     * NumberFormatException.
     */
    private VideoEncoderConfiguration getVideoConfig(String vProfile) {
        LogUtils.i("vProfile:" + vProfile);
        String[] split = vProfile.split(":");
        if (split.length > 2) {
            VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(Integer.valueOf(split[1]), Integer.valueOf(split[0]));
            return new VideoEncoderConfiguration(videoDimensions, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, VideoEncoderConfiguration.STANDARD_BITRATE, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        } else {
            VideoEncoderConfiguration.VideoDimensions videoDimensions = new VideoEncoderConfiguration.VideoDimensions(640, 360);
            return new VideoEncoderConfiguration(videoDimensions, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, VideoEncoderConfiguration.STANDARD_BITRATE, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE);
        }
    }

    public VideoEncoderConfiguration getFourCoHostVideoConfig() {

        // Through getVideoConfig this yields width 240 and height 320; the frame rate assignment
        // repeats the 15 fps already set there.
        VideoEncoderConfiguration videoConfig = getVideoConfig("320:240:15");
        videoConfig.frameRate = 15;
        return videoConfig;
    }


    private boolean isBroadcaster() {
        // Returns false whenever the worker thread or its engine config is missing, instead of
        // throwing.
        return MyApp.getInstance().getWorkerThread() != null && this.getEngineConfig() != null ? isBroadcaster(this.getEngineConfig().mClientRole) : false;
    }


    public static final int INVITE_GUEST_MSG_PLACEHOLDER_UNUSED = 0;


    public static final int MEMBER_LIST = 700;


    /**
     * The op that handlerMessage treats as a seat layout update, subject to the strictly-newer
     * version check.
     */
    public static final int CHANGE_SLOT = 800;


    public static final int ORDER_TIPS = 900;


    public static final int ORDER_GUEST_LIST = 10000;


    public static final int ORDER__GOD_LIST = 10001;


    public static final int ORDER_SALARY = 6001;


    public static final int APPROVALE_LIST = 10002;


    public static final int JEEPNEY_LIST = 10004;


    public static final int COMPLETE_GAME_LIST = 10005;


    public static final int SLOT_EXIT = 10010;


    public static final int LIVESTREM_CLOSE = 10006;


    public static final int CUT_IN_LINE_CHANGE = 10007;


    public static final int CALL_MATCH = 520;


    public static final int RECONNECT = 9;


    public static final int TXT_MSG = 300;  // 文本消息


    public static final int EVENT = 510;


    public static final int VIP_UPGRADE = 4001; //显示VIP


    public static final int GAME_MATCH = 10011;


    public static final int FILL_MATCH = 10012;


    public static final int END_GAME = 10022;
    public static final int IM_MATCH = 530;


    public static final int HOST_INFO_CHANGE = 10015;


    public static final int MY_ROOM_CHANGE = 10008; // 个人房间信息发生改变



    public static final int AMONG_US_CHANGE = 10013; // among us change


    public static final int GAME_ROOM_TYPE_CHANGE = 10014; // 游戏类型发生改变


    public static final int TOURNAMENT_RESULT = 10023; // 游戏结果


    public static final int SEND_GEM_INFO = 10016;


    public static final int SERVICE_DISCONNECTION = 10017;



    public static final int TICKETS_INFO = 10018;


    public static final int CLICK_OFFLINE_CHECK = 10019;

    public static final int SLOT_WILL_CHANGE = 10020;

    public static final int START_GAME = 10021; //开始游戏

    public static final int MY_ROLE_CHANGE = 10009; //个人权限改变

    public static final int ROOM_LEVEL_UPGRADE = 10024; //等级升级

    public static final int MARRIAGE_TIP = 10025;


    public static String newClientMsgId() {

        // The id is the current milliseconds followed by a zero-padded random value from 0 to
        // 9999; for example, milliseconds 1000 and random 42 give "10000042".
        return DateUtils.getCurrentTimeMillis() + String.format("%04d", new Random().nextInt(10000));

    }


    public static AgoraManagerService getAgoraService() {
        return agoraService;
    }


    /**
     * Despite its name, it removes only the given handler. Each missing prerequisite is logged and
     * ends the call, and any exception from the removal is caught and logged, so leaving never
     * fails because of this step.
     */
    private void removeAllHandler(AGEventHandler handler) {
        MyApp app = MyApp.getInstance();
        if (app == null) {
            Log.w("AgoraManagerService", "MyApp instance is null, cannot remove handler.");
            return;
        }

        if (app.getWorkerThread() == null) {
            Log.w("AgoraManagerService", "WorkerThread is null, cannot remove handler.");
            return;
        }

        if (event() == null) {
            Log.w("AgoraManagerService", "Event is null, cannot remove handler.");
            return;
        }

        if (handler == null) {
            Log.w("AgoraManagerService", "AgoraLiveHandler is null, cannot remove handler.");
            return;
        }

        try {
            event().removeEventHandler(handler);
            Log.d("AgoraManagerService", "Handler removed successfully.");
        } catch (Exception e) {
            Log.e("AgoraManagerService", "Failed to remove handler", e);
        }
    }


    /**
     * The last seat layout applied, with its version. onDestroy nulls it, so the first CHANGE_SLOT
     * after that is accepted whatever its version.
     */
    public SlotsDetailEntity slotsDetail;


    /**
     * Returns the 0-based seat of the current user, taken from the first seat whose user guid
     * matches the guid stored in UserPrefs, so slot_number "3" gives 2. It returns -1 when there
     * is no layout or no match; a non-numeric slot_number throws.
     */
    private int findSlotIndex() {


        if (slotsDetail != null && slotsDetail.slots != null)

            for (SlotEntity entity : slotsDetail.slots) {

                if (entity.user != null && entity.user.guid != null && entity.user.guid.equals(UserPrefs.getUserInfo(MyApp.instance).guid)
                        && !TextUtils.isEmpty(entity.slot_number)) {
                    return Integer.parseInt(entity.slot_number) - 1;
                }

            }
        return -1;
    }


    /**
     * Order lists replaced by handlerMessage and cleared by onDestroy.
     */
    public LiveOrderListEntry guestEntry, godEntry, approvalEntry;


    /**
     * Leaves the channel named in the engine config rather than rtcChannelId, then stops the local
     * preview only when the configured role is broadcaster.
     */
    private void doLeaveChannel() {

        if (worker() != null)
            if (getEngineConfig() != null)
                worker().leaveChannel(getEngineConfig().mChannel);

        if (isBroadcaster())
            preview(false, null, 0);


    }

    public static final int APPLY_SLOT_LIST = 760;

    public static final int ACCPET_INVITE = 761;

}
