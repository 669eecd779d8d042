/*
 * Keeps a single live-room session that ties the Agora RTC voice and video engine, reached through
 * the app's worker thread, to an RTM signalling channel and to the room state held in a
 * BroadCastJoinEntity. A screen calls getInstance, then one of the initLiveEngine variants, which
 * registers an AgoraLiveHandler and configures the engine, and then joinChannel and joinRtm;
 * engine callbacks then go to whichever AgoraLiveListener is set. Every outgoing signal is a JSON
 * envelope with ver, op, client_message_id and body, sent either to the whole RTM channel or to
 * one peer. When no LiveEventListener is set, incoming channel text is parsed by handlerMessage
 * and folded into the live entity, the slot layout and the order lists. onDestroy leaves the RTC
 * and RTM channels and clears the per-room state, but keeps the singleton.
 */
package com.melbetra.phtt.agora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.frame.MyApp;
import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.bean.ChatRoomMsgEntity;
import com.melrinex.phtt.bean.ChatTxtEntity;
import com.melrinex.phtt.bean.CloseLiveEntity;
import com.melrinex.phtt.bean.CutLinenumChangeEnity;
import com.melrinex.phtt.bean.GiftEntity;
import com.melrinex.phtt.bean.JeepListQueueEntity;
import com.melrinex.phtt.bean.LiveOrderListEntry;
import com.melrinex.phtt.bean.MyRoleChangeEntity;
import com.melrinex.phtt.bean.MyRoomChangeEntity;
import com.melrinex.phtt.bean.QueueEntity;
import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.SlotsDetailEntity;
import com.melrinex.phtt.bean.SongEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.WheelEntity;
import app.model.CloseLiveEvent;
import app.model.ImageMessageSentEvent;
import com.melrinex.phtt.floatwindow.FloatWindowManager;
import listener.LiveEventListener;
import com.melrinex.phtt.service.NotificationService;
import com.melrinex.phtt.utils.AnalyticsUtils;
import com.melrinex.phtt.utils.AnalyticsUtils2;
import com.melrinex.phtt.utils.TimeUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melbetra.phtt.weidget.mediapick.utils.SdkUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.RtmRequestId;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Reached through the static agoraService field, which getInstance creates on first use; room
 * fields stay on the object between rooms until onDestroy clears the per-room ones.
 */
public class AgoraService {

    /**
     * Copied from the application's RTM client in joinRtm, so it stays null until joinRtm runs
     * while RTM is logged in; every send method checks it and does nothing while it is null.
     */
    public RtmClient mRtmClient;
    /**
     * Channel for the current room, created in joinRtm and released and set to null in
     * signalLeave; channel-wide sends return quietly while it is null.
     */
    private RtmChannel mRtmChannel;
    /**
     * When set, incoming channel text and image messages go to this listener, and handlerMessage
     * is skipped for text.
     */
    private LiveEventListener rtmChannelListener;
    /**
     * Set to true by signalLeave; no code in this class sets it back to false.
     */
    public static boolean isUserLeave;
    /**
     * Values written into the envelope's op field and matched by the switch in handlerMessage; the
     * small values from 3 to 11 and 3001/3002 also appear as the type field inside EVENT bodies
     * built by the send*Action methods, for example 4 in sendKickAction and 8 in
     * sendKickSlotAction.
     */
    public static final int JOIN = 1001;
    public static final int WELCOME = 1002;
    public static final int LUCKY_NUMBER = 1003;
    public static final int APPROVALE_LIST = 10002;
    public static final int INVITE_SING = 2001;
    public static final int INVITE_RESULT = 2002;
    public static final int INVITE_GUEST = 3001;
    public static final int INVITE_GUEST_OK = 3002;
    public static final int GIFT_INFO = 600;
    public static final int TXT_MSG = 300;
    public static final int IMG_MSG = 301;
    public static final int EMJIO_MSG = 302;
    public static final int LUCKY_WHEEL_JOIN = 304;
    public static final int LUCKY_WHEEL_WIN = 305;
    public static final int ORDER_TIPS = 900;
    public static final int AUDIO_CO_HOST = 800;
    public static final int EVENT = 510;
    public static final int CALL_MATCH = 520;
    public static final int IM_MATCH = 530;
    public static final int START_TITLE = 10;
    public static final int INVITE_GUEST_SLOT = 9;
    public static final int KICK_SLOT = 8;
    public static final int MUTE_SLOT = 7;
    public static final int MODERATOR_ADD = 6;
    public static final int MUTE = 5;
    public static final int KICK = 4;
    public static final int BLOCKED = 3;
    public static final int CALL_CONNECT = 10;
    public static final int RECONNECT = 9;
    public static final int DISCONNECT = 102;
    public static final int AUTH_SUCCESS = 101;
    public static final int AUTH_FAIL = 100;
    public static final int AUTH = 7;
    public static final int KICK_SERVICE = 11;
    public static final int FACEBOOK_SHARE = 14;
    public static final int SHARE_WELCOME = 13;
    public static final int SHOW_TIP = 99;
    public static final int HOST_INFO_CHANGE = 10015;
    public static final int SPIN_WHEEL_CREATE = 5000;
    public static final int SPIN_WHEEL_START = 5001;
    public static final int SPIN_WHEEL_CLOSE = 5002;
    public static final int RED_BAG_INFO = 5100;
    public static final int RED_BAG_END = 5101;
    public static final int RED_BAG_START = 5102;
    public static final int ORDER_GUEST_LIST = 10000;
    public static final int ORDER__GOD_LIST = 10001;
    public static final int JEEPNEY_LIST = 10004;
    public static final int COMPLETE_GAME_LIST = 10005;
    public static final int LIVESTREM_CLOSE = 10006;
    public static final int CUT_IN_LINE_CHANGE = 10007;
    public static final int MY_ROOM_CHANGE = 10008;
    public static final int MY_ROLE_CHANGE = 10009;
    public static final int SLOT_EXIT = 10010;
    public static final int GAME_MATCH = 10011;
    public static final int FILL_MATCH = 10012;
    public static final int AMONG_US_CHANGE = 10013;
    public static final int GAME_ROOM_TYPE_CHANGE = 10014;
    public static final int SEND_GEM_INFO = 10016;
    public static final int SERVICE_DISCONNECTION = 10017;
    public static final int TICKETS_INFO = 10018;
    public static final int CLICK_OFFLINE_CHECK = 10019;

    /**
     * Static, so it is visible without the instance: true once the engine reports a successful
     * join, false again after onDestroy.
     */
    public static boolean isWorking;

    private Gson gson;
    /**
     * Loaded from UserPrefs by the initLiveEngine variants; its id is the local key for views and
     * is passed to worker().joinChannel, and its guid is matched against queue entries. It must be
     * loaded before joinChannel, startPreview or a JEEPNEY_LIST message.
     */
    private UserInfoEntity userEntity;
    /**
     * The three order lists are each replaced whole when their op arrives in handlerMessage, and
     * onDestroy sets them to null.
     */
    public LiveOrderListEntry guestEntry;
    public LiveOrderListEntry godEntry;
    public LiveOrderListEntry approvalEntry;
    /**
     * Current room, set by setLiveData. Several handlerMessage branches write to it without a null
     * check, so it must be set before channel messages reach handlerMessage.
     */
    private BroadCastJoinEntity liveEntity;
    /**
     * Chat history for the room, kept short by addComments and set to null by onDestroy.
     */
    private List<ChatTxtEntity> comments;
    /**
     * Render views keyed by RTC uid; getSurfaceView reads from it, putViewArray and
     * removeSurfaceView change it.
     */
    private SparseArray<SurfaceView> viewArray;
    private AgoraLiveListener liveListener;
    private AgoraLiveHandler liveHandler;
    /**
     * Role, profile and video flag are recorded by the initLiveEngine variants and read later by
     * doConfigEngine, including when it is called again with config4Cohost.
     */
    private int mRole;
    private int mChannelProfile;
    private boolean mEnableVideo;
    private boolean isFloatWindow;
    /**
     * The singleton instance; getAgoraService returns it as is, getInstance creates it.
     */
    private static AgoraService agoraService;
    /**
     * Music state is only stored by setCurrentMusic and returned by the getters below; nothing
     * else in this class reads it.
     */
    private boolean isPlayMusic;
    private boolean isShowMusic;
    private int currentIndex;
    private SongEntity currentSong;
    private List<SongEntity> allSongs;
    /**
     * Room type; 19 selects a different analytics path in the join and leave callbacks.
     */
    private int live_type = 0;
    private String host_id;
    private Set<String> sets;
    private List<String> offlines;
    /**
     * Set by both joinChannel overloads; getRtcChannelId falls back to the engine config's channel
     * while this is empty.
     */
    private String rtcChannelId;
    /**
     * Latest slot layout from AUDIO_CO_HOST; a new layout replaces it only when its version is
     * higher.
     */
    public SlotsDetailEntity slotsDetail;
    /**
     * True between joinAudioSlot and leaveAudioSlot, so trackLeaveSlot fires only for a user who
     * actually took a slot.
     */
    private boolean hosting;
    public int flag;

    /**
     * Engine event sink registered by the initLiveEngine variants; most callbacks only forward to
     * liveListener when it is non-null, and the Activity is kept for UI-thread rendering and
     * analytics calls.
     */
    private class AgoraLiveHandler implements AGEventHandler {
        public Activity activity;

        private AgoraLiveHandler(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            LogUtils.e("onFirstRemoteVideoDecoded:" + uid);
            if (liveListener != null) {
                liveListener.onFirstRemoteVideoDecoded(uid);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Marks the session as working before notifying the listener, so isWorking is already
            // true when channelJoinSuccess runs.
            LogUtils.i("onJoinChannelSuccess:" + uid);
            isWorking = true;
            if (liveListener != null) {
                liveListener.channelJoinSuccess(channel);
            }
            // Rooms of live_type 19 skip the join analytics here; the leave analytics for them go
            // through AnalyticsUtils with the host id instead.
            if (live_type != 19) {
                AnalyticsUtils2.trackJoinChannel(activity, channel);
            }
        }

        @Override
        public void onLeaveChannel(long elapsed) {
            if (live_type == 19) {
                AnalyticsUtils.trackLeaveChannel(getRtcChannelId(), getHost_id(), elapsed);
            } else {
                AnalyticsUtils2.trackLeaveChannel(getRtcChannelId(), elapsed);
            }
            if (liveListener != null) {
                liveListener.onLeaveChannel();
            }
            // For audio-only sessions the handler unregisters itself after leaving, so later
            // engine events no longer reach this room; with isVideo true it stays registered.
            if (!isVideo) {
                removeAllHandler(this);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (liveListener != null) {
                liveListener.onUserJoined(uid, elapsed);
            }
            // A render view is made for every joined user, audio-only ones too, and the listener
            // is told with hasVideo false.
            doRenderRemoteUi(activity, uid, false);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // With no screen listener attached, the host's uid going offline ends the whole
            // session instead of being forwarded.
            if (liveListener != null) {
                liveListener.onUserLeave(uid, reason);
            } else {
                //主播离线，关闭悬浮窗
                if (liveEntity != null && liveEntity.short_id == uid) {
                    MyApp.getInstance().stopFloatWindow(rtcChannelId);
                    // onDestroy already calls signalLeave, so the call after it only sets
                    // isUserLeave again, because mRtmChannel is null by then.
                    onDestroy(activity);
                    signalLeave();
                }
            }
            // Only reason 1 is sent to offline analytics; every other reason is only forwarded
            // above.
            if (reason == 1) {
                AnalyticsUtils2.trackUserOffline(uid, reason, getRtcChannelId());
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (liveListener != null) {
                liveListener.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {

        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            if (liveListener != null) {
                liveListener.onUserMuteVideo(uid, muted);
            }
            // Mute state is stored on the room only for the host's uid, matched through short_id.
            if (liveEntity != null && uid == liveEntity.short_id) {
                liveEntity.hostMute = muted;
            }
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            if (liveListener != null) {
                liveListener.onAudioEffectFinished(soundId);
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (liveListener != null) {
                liveListener.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onConnectionChangeState(int state, int reason) {
            if (liveListener != null) {
                liveListener.onConnectionChangeState(state, reason);
            }

        }

        @Override
        public void onAudioMixingStateChanged(int state, int error) {
            if (liveListener != null) {
                liveListener.onAudioMixingStateChanged(state, error);
            }
        }

        @Override
        public void onConnectionLost() {
            if (liveListener != null) {
                liveListener.onConnectionLost();
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            if (liveListener != null) {
                liveListener.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            }
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

        }

        @Override
        public void onNetworkQuality(int quality, int txQuality, int rxQuality) {
            if (liveListener != null) {
                // Only the receive-side quality goes to the listener; the overall and transmit
                // values are dropped.
                liveListener.onNetworkChange(rxQuality);
            }
        }

        @Override
        public void onJoinChannelFail() {
            if (liveListener != null) {
                liveListener.channelJoinFail();
            }
        }
    }

    /**
     * Checks the application and worker thread before event(), because event() reaches through the
     * worker thread without a check.
     */
    private void removeAllHandler(AGEventHandler handler) {
        if (MyApp.getInstance() == null || MyApp.getInstance().getWorkerThread() == null) {
            return;
        }
        if (event() != null && handler != null) {
            event().removeEventHandler(handler);
        }
    }

    /**
     * Returns null when there is no worker thread; each engine wrapper below checks for this and
     * does nothing then.
     */
    public RtcEngine getEngine() {
        if (worker() != null) {
            return worker().getRtcEngine();
        }
        return null;
    }

    /**
     * Can return null until the application has created its worker thread; getInstance asks for it
     * on every call.
     */
    public WorkerThread worker() {
        return MyApp.getInstance().getWorkerThread();
    }

    /**
     * Peer message with op EVENT and body type 3002, the same value as INVITE_GUEST_OK, sent
     * directly to the user in to.
     */
    public void sendAcceteInviteAction(String to, String message, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("content", message);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 3002);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 8, the KICK_SLOT value, sent peer-to-peer to the user being removed from a slot.
     */
    public void sendKickSlotAction(String from, String to, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 8);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 7, the MUTE_SLOT value; mute and video travel as ints so the receiver can tell
     * audio mute from video mute.
     */
    public void sendMuteSlotAction(String from, String to, String channel_id, int mute, int isvideo) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", from);
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("mute", mute);
        jsonObject.addProperty("type", 7);
        jsonObject.addProperty("video", isvideo);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 6, the MODERATOR_ADD value, with the acting user in moderators_op.
     */
    public void sendModeratorAdd(String to, String channel_id, String by) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 6);
        jsonObject.addProperty("moderators_op", by);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Builds the same body as sendModeratorAdd, type 6 with moderators_op set to by, and sends it
     * to the peer.
     */
    public void sendModeratorRemove(String to, String channel_id, String by) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 6);
        jsonObject.addProperty("moderators_op", by);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 5, the MUTE value; the fixed English content is the text the receiver shows.
     */
    public void sendMuteAction(String to, int op_id, String by, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("content", "You have been muted by the moderator.");
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("op_id", op_id);
        jsonObject.addProperty("moderators_op", by);
        jsonObject.addProperty("type", 5);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 4, the KICK value, with a fixed notice about the five-minute re-entry block.
     */
    public void sendKickAction(String to, int op_id, String by, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("content", "You have been kicked out from the stream. Unable to reenter for 5 mins.");
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("op_id", op_id);
        jsonObject.addProperty("moderators_op", by);
        jsonObject.addProperty("type", 4);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * Body type 3, the BLOCKED value; an overload further down adds the moderator's name to the
     * content.
     */
    public void sendBlockAction(String to, int op_id, String by, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", to);
        jsonObject.addProperty("content", "You have been removed from livestream");
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("op_id", op_id);
        jsonObject.addProperty("moderators_op", by);
        jsonObject.addProperty("type", 3);
        sendInstantMessage(to, jsonObject, EVENT);
    }

    /**
     * More op codes; they are only declared here and are not used by the other code in this class.
     */
    public static final int ACCPET_HOST = 761;
    public static final int APPLY_HOST_LIST = 760;
    public static final int AUDIENCE_LIST = 700;


    /**
     * Returns the instance without creating it, so it is null until getInstance has run once.
     */
    public static AgoraService getAgoraService() {
        return agoraService;
    }

    /**
     * Asks the application to start its worker thread on every call, inside the class lock, then
     * creates the instance only the first time.
     */
    public static AgoraService getInstance() {
        synchronized (AgoraService.class) {
            MyApp.getInstance().initWorkerThread();
            if (agoraService == null) {
                agoraService = new AgoraService();
            }
        }
        return agoraService;
    }

    /**
     * Unlike initLiveEngine, keeps the caller's enableVideo. It resets views and comments, loads
     * the current user, wraps the activity in a new AgoraLiveHandler and configures the engine
     * with the given role.
     */
    public void initLiveEngine1(Activity activity, AgoraLiveListener liveListener, int role, int channelProfile, boolean enableVideo) {
        if (gson == null) {
            gson = new Gson();
        }
        this.mRole = role;
        this.mChannelProfile = channelProfile;
        this.mEnableVideo = enableVideo;
        viewArray = new SparseArray<>();
        comments = new ArrayList<>();
        userEntity = UserPrefs.getUserInfo(activity);
        this.liveListener = liveListener;
        liveHandler = new AgoraLiveHandler(activity);
        // event() would fail without a worker thread, so the handler is registered only when one
        // exists; the engine is still configured afterwards, and doConfigEngine returns early if
        // there is no worker.
        if (MyApp.getInstance().getWorkerThread() != null && event() != null) {
            event().addEventHandler(liveHandler);
        }
        doConfigEngine(activity, role, false);
    }

    /**
     * Setting this diverts incoming channel messages away from handlerMessage, for channels
     * created by the first joinRtm overload.
     */
    public void setRtmListener(LiveEventListener listener) {
        this.rtmChannelListener = listener;
    }

    /**
     * Audio-only setup: mEnableVideo is forced to false whatever enableVideo says, and the rest
     * matches initLiveEngine1.
     */
    public void initLiveEngine(Activity activity, AgoraLiveListener liveListener, int role, int channelProfile, boolean enableVideo) {
        if (gson == null) {
            gson = new Gson();
        }
        this.mRole = role;
        this.mChannelProfile = channelProfile;
        this.mEnableVideo = false;
        viewArray = new SparseArray<>();
        comments = new ArrayList<>();
        userEntity = UserPrefs.getUserInfo(activity);
        this.liveListener = liveListener;
        liveHandler = new AgoraLiveHandler(activity);
        if (MyApp.getInstance().getWorkerThread() != null && event() != null) {
            event().addEventHandler(liveHandler);
        }
        doConfigEngine(activity, role, false);
    }


    /**
     * Dereferences the worker thread directly, so callers guard with a null check on
     * getWorkerThread first.
     */
    public MyEngineEventHandler event() {
        return MyApp.getInstance().getWorkerThread().eventHandler();
    }

    public EngineConfig getEngineConfig() {
        return MyApp.getInstance().getWorkerThread().getEngineConfig();
    }

    /**
     * Profile 1 reads the saved profile index, default 1, turns it into a video config and
     * configures the engine with the stored role; with config4Cohost the small four-co-host config
     * replaces it. Any other profile always uses entry 1 of VIDEO_PROFILES and the configEngine
     * overload without a role.
     */
    public void doConfigEngine(Activity activity, int role, boolean config4Cohost) {
        if (worker() == null) {
            return;
        }
        if (mChannelProfile == 1) {
            int vProfile = PreferenceManager.getDefaultSharedPreferences(activity).getInt(
                    "pref_profile_index", 1);

            // A saved index past the end of the table falls back to 1 instead of throwing.
            if (vProfile > ConstantApp.VIDEO_PROFILES.length - 1) {
                vProfile = 1;
            }
            VideoEncoderConfiguration videoConfig = getVideoConfig(ConstantApp.VIDEO_PROFILES1[vProfile]);
            if (config4Cohost) {
                videoConfig = getFourCoHostVideoConfig();
            }
            worker().configEngine(role, videoConfig, mEnableVideo, mChannelProfile, null);
        } else {
            String vProfile = ConstantApp.VIDEO_PROFILES[1];
            worker().configEngine(getVideoConfig(vProfile), mEnableVideo, mChannelProfile, null);
        }
    }

    /**
     * "320:240:15" goes through getVideoConfig and comes out as 240 wide by 320 high at 15 fps;
     * frameRate is set to 15 again here.
     */
    public VideoEncoderConfiguration getFourCoHostVideoConfig() {
        VideoEncoderConfiguration videoConfig = getVideoConfig("320:240:15");
        videoConfig.frameRate = 15;
        return videoConfig;
    }

    /**
     * Leaves the channel named in the engine config, then stops the local preview only if the
     * engine role is broadcaster.
     */
    private void doLeaveChannel() {
        if (worker() != null && getEngineConfig() != null) {
            worker().leaveChannel(getEngineConfig().mChannel);
        }
        if (isBroadcaster()) {
            preview(false, null, 0);
        }
    }

    /**
     * Converts the 1-based slot_number string of the current user's slot to a 0-based index, so
     * "3" gives 2; it returns -1 when the user has no seat or the layout is missing. A slot_number
     * that is not numeric throws NumberFormatException.
     */
    private int findSlotIndex() {
        if (slotsDetail != null && slotsDetail.slots != null) {
            for (SlotEntity slot : slotsDetail.slots) {
                if (slot.user != null && slot.user.guid != null) {
                    // Reads the user info from UserPrefs again for every slot with a user, rather
                    // than using userEntity.
                    if (slot.user.guid.equals(UserPrefs.getUserInfo(MyApp.instance).guid)) {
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
     * Parses the envelope into ChatRoomMsgEntity and switches on op; ops with no case are ignored.
     * Each branch parses the body into its own bean and updates the room state.
     */
    private void handlerMessage(String peerId, String msg) {
        Log.i("phtt_", "==222222=text=" + msg);
        ChatRoomMsgEntity chatRoomMessageEntity = gson.fromJson(msg, ChatRoomMsgEntity.class);
        if (chatRoomMessageEntity != null) {
            // The body is serialized back to JSON so each case below can parse it into a different
            // bean type.
            String body = gson.toJson(chatRoomMessageEntity.body);
            switch (chatRoomMessageEntity.op) {
                case HOST_INFO_CHANGE:
                    // Only user_info is copied from the host-info body; the other fields of the
                    // room are left as they were.
                    BroadCastJoinEntity entityhi = gson.fromJson(body, BroadCastJoinEntity.class);
                    if (entityhi != null) {
                        liveEntity.user_info = entityhi.user_info;
                    }
                    break;
                case GIFT_INFO:
                    GiftEntity giftEntity = gson.fromJson(body, GiftEntity.class);
                    // golds is copied only when the body has a gift list and statistics with
                    // golds, so partial gift messages leave the total unchanged.
                    if (giftEntity.list != null && giftEntity.statistics != null && giftEntity.statistics.golds != null) {
                        liveEntity.golds = giftEntity.statistics.golds;
                    }
                    break;
                case SPIN_WHEEL_CREATE:
                    WheelEntity wheelEntity = gson.fromJson(body, WheelEntity.class);
                    if (wheelEntity != null && liveEntity != null) {
                        // wheel_status goes to 1 on create and back to 0 on start and on close;
                        // close also drops wheel_info.
                        liveEntity.wheel_status = 1;
                        liveEntity.wheel_info = wheelEntity;
                    }
                    break;
                case GAME_ROOM_TYPE_CHANGE:
                    // Copies seven game-room fields from the body into the current room; the other
                    // fields of the room are left as they were.
                    BroadCastJoinEntity joinEntity = gson.fromJson(body, BroadCastJoinEntity.class);
                    if (joinEntity != null && liveEntity != null) {
                        liveEntity.bg = joinEntity.bg;
                        liveEntity.game_match_id = joinEntity.game_match_id;
                        liveEntity.game_match_auto = joinEntity.game_match_auto;
                        liveEntity.cover_image = joinEntity.cover_image;
                        liveEntity.game_room_code = joinEntity.game_room_code;
                        liveEntity.game_server = joinEntity.game_server;
                        liveEntity.package_name = joinEntity.package_name;
                    }
                    break;
                case AMONG_US_CHANGE:
                    BroadCastJoinEntity joinEntity1 = gson.fromJson(body, BroadCastJoinEntity.class);
                    if (joinEntity1 != null && liveEntity != null) {
                        liveEntity.game_room_code = joinEntity1.game_room_code;
                        liveEntity.game_server = joinEntity1.game_server;
                    }
                    break;
                case MY_ROLE_CHANGE:
                    MyRoleChangeEntity myRoleChangeEntity = gson.fromJson(body, MyRoleChangeEntity.class);
                    if (myRoleChangeEntity != null) {
                        liveEntity.my_role = myRoleChangeEntity.my_role;
                        // For live_type 19 the apply count is kept only for roles 10 and 20, and
                        // every other role resets is_apply_cohost to 0.
                        if (liveEntity.live_type == 19) {
                            liveEntity.st = myRoleChangeEntity.st;
                            if (myRoleChangeEntity.my_role == 10 || myRoleChangeEntity.my_role == 20) {
                                liveEntity.is_apply_cohost = myRoleChangeEntity.apply_num;
                            } else {
                                liveEntity.is_apply_cohost = 0;
                            }
                        }
                    }
                    break;
                case APPROVALE_LIST:
                    approvalEntry = gson.fromJson(body, LiveOrderListEntry.class);
                    break;
                case ORDER__GOD_LIST:
                    godEntry = gson.fromJson(body, LiveOrderListEntry.class);
                    break;
                case JEEPNEY_LIST:
                    // The waiting list sets waiting_rank to the user's num, and a later match in
                    // the current list overrides it with -1. If the user appears in neither list
                    // the rank keeps its old value; both lists must be non-null.
                    JeepListQueueEntity listQueueEntity = gson.fromJson(body, JeepListQueueEntity.class);
                    if (listQueueEntity.list != null) {
                        for (QueueEntity entity : listQueueEntity.list.waiting) {
                            if (entity.guid.equals(userEntity.guid)) {
                                liveEntity.waiting_rank = entity.num;
                            }
                        }
                        // Example: the user is waiting with num 3 and is not in current, so the
                        // rank becomes 3; if the user is also in current, the rank becomes -1.
                        // waiting_count is the waiting list's size in both cases.
                        for (QueueEntity entity : listQueueEntity.list.current) {
                            if (entity.guid.equals(userEntity.guid)) {
                                liveEntity.waiting_rank = -1;
                            }
                        }
                        liveEntity.waiting_count = listQueueEntity.list.waiting.size();
                    }
                    break;
                case SPIN_WHEEL_START:
                    WheelEntity wheelEntity1 = gson.fromJson(body, WheelEntity.class);
                    if (wheelEntity1 != null && liveEntity != null) {
                        liveEntity.wheel_status = 0;
                        liveEntity.wheel_info = wheelEntity1;
                    }
                    break;
                case SPIN_WHEEL_CLOSE:
                    WheelEntity wheelEntity2 = gson.fromJson(body, WheelEntity.class);
                    if (wheelEntity2 != null && liveEntity != null) {
                        liveEntity.wheel_status = 0;
                        liveEntity.wheel_info = null;
                    }
                    break;
                case COMPLETE_GAME_LIST:
                    // A finished game list sets waiting_rank to 0 without parsing the body.
                    liveEntity.waiting_rank = 0;
                    break;
                case ORDER_GUEST_LIST:
                    guestEntry = gson.fromJson(body, LiveOrderListEntry.class);
                    break;
                case LIVESTREM_CLOSE:
                    CloseLiveEntity closeLiveEntity = gson.fromJson(body, CloseLiveEntity.class);
                    // Acts only when the close notice is for the room now held; it may show a
                    // toast, dismisses any floating window and then tears the session down, which
                    // sets liveEntity to null.
                    if (closeLiveEntity != null && closeLiveEntity.channel_id.equals(liveEntity.channel_id)) {
                        if (closeLiveEntity.need_msg) {
                            ToastUtils.showShort(closeLiveEntity.content);
                        }
                        if (FloatWindowManager.getFloatWindow() != null) {
                            FloatWindowManager.dismiss();
                        }
                        onDestroy();
                    }
                    break;
                case CUT_IN_LINE_CHANGE:
                    CutLinenumChangeEnity enityn = gson.fromJson(body, CutLinenumChangeEnity.class);
                    if (enityn != null) {
                        liveEntity.cutin_line_need_num = enityn.cutin_line_need_num;
                    }
                    break;
                case MY_ROOM_CHANGE:
                    MyRoomChangeEntity roomChangeEntity = gson.fromJson(body, MyRoomChangeEntity.class);
                    if (roomChangeEntity != null) {
                        String type = roomChangeEntity.type;
                        // Copies content into the field named by type; types not listed here are
                        // ignored.
                        switch (type) {
                            case "title":
                                liveEntity.title = roomChangeEntity.content;
                                break;
                            case "description":
                                liveEntity.description = roomChangeEntity.content;
                                break;
                            case "welcome_msg":
                                liveEntity.welcome_msg = roomChangeEntity.content;
                                break;
                            case "tags":
                                liveEntity.tags = roomChangeEntity.content;
                                break;
                            case "theme_id":
                                liveEntity.bg = roomChangeEntity.content;
                                break;
                            case "is_have_family":
                                liveEntity.is_have_family = roomChangeEntity.content;
                                break;
                            case "cover_image":
                                liveEntity.cover_image = roomChangeEntity.content;
                                break;
                            case "is_apply_cohost":
                                // Numeric fields go through Double so that both "1" and "1.0"
                                // become 1; content that is not numeric throws
                                // NumberFormatException.
                                liveEntity.is_apply_cohost = Double.valueOf(roomChangeEntity.content).intValue();
                                break;
                            case "slot_model":
                                liveEntity.slot_model = Double.valueOf(roomChangeEntity.content).intValue();
                                break;
                            case "golds":
                                liveEntity.golds = roomChangeEntity.content;
                                break;
                        }
                    }
                    break;
                case AUDIO_CO_HOST:
                    SlotsDetailEntity liveInviteEntity1 = gson.fromJson(body, SlotsDetailEntity.class);
                    // Version gating: with stored version 5, an incoming 5 is ignored and a 6 is
                    // applied; the first layout is always taken.
                    if (slotsDetail == null || liveInviteEntity1.version > slotsDetail.version) {
                        slotsDetail = liveInviteEntity1;
                        liveEntity.slots = liveInviteEntity1.slots;
                        int slot = findSlotIndex();
                        // A seat found for a user who is not yet co-host unmutes the microphone
                        // and switches to broadcaster; losing the seat reverses this once.
                        if (slotsDetail != null && slotsDetail.slots != null && !slotsDetail.slots.isEmpty() && slot >= 0) {
                            if (!liveEntity.isUserCoHost) {
                                liveEntity.isUserCoHost = true;
                                muteLocalAudioStream(false);
                                joinAudioSlot();
                            }
                        } else {
                            if (liveEntity.isUserCoHost) {
                                liveEntity.isUserCoHost = false;
                                // In live_type 7 rooms losing the seat posts CloseLiveEvent
                                // instead of changing the engine role here.
                                if (liveEntity.live_type == 7) {
                                    EventBus.getDefault().post(new CloseLiveEvent());
                                } else {
                                    leaveAudioSlot();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Peer message with op INVITE_SING carrying the sender's profile; title repeats the sender's
     * guid.
     */
    public void sendInviteSingMsg(UserInfoEntity entity, String uid, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", entity.guid);
        jsonObject.addProperty("avatar", entity.avatar_small);
        jsonObject.addProperty("username", entity.username);
        jsonObject.addProperty("gender", entity.gender);
        jsonObject.addProperty("info", entity.intro);
        jsonObject.addProperty("title", entity.guid);
        jsonObject.addProperty("to", uid);
        jsonObject.addProperty("channel_id", channel_id);
        sendInstantMessage(uid, jsonObject, INVITE_SING);
    }

    /**
     * Peer message with op INVITE_RESULT; the result text is built from the sender's username and
     * always reads as a refusal.
     */
    public void sendInviteSingResult(UserInfoEntity entity, String uid) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", entity.guid);
        jsonObject.addProperty("avatar", entity.avatar_small);
        jsonObject.addProperty("username", entity.username);
        jsonObject.addProperty("gender", entity.gender);
        jsonObject.addProperty("info", entity.intro);
        jsonObject.addProperty("result", entity.username + " refused your request!");
        jsonObject.addProperty("title", entity.guid);
        jsonObject.addProperty("to", uid);
        sendInstantMessage(uid, jsonObject, INVITE_RESULT);
    }

    /**
     * Uploads the file at path through RTM first; after upload it puts the envelope in the image
     * message's text and sends it to the channel. ImageMessageSentEvent is posted only after the
     * channel send succeeds.
     */
    private void sendImgMessage(JsonElement object, int op, String path) {
        final JsonObject message = new JsonObject();
        message.addProperty("ver", 100);
        message.addProperty("op", op);
        // Image and channel text messages use the current millisecond time as the id, while peer
        // messages use newClientMsgId.
        message.addProperty("client_message_id", System.currentTimeMillis());
        if (object != null) {
            message.add("body", object);
        }
        if (mRtmClient != null) {
            RtmRequestId rtmRequestId = new RtmRequestId();
            mRtmClient.createImageMessageByUploading(path, rtmRequestId, new ResultCallback<RtmImageMessage>() {//uploading image file

                @Override
                public void onSuccess(RtmImageMessage resp) {
                    if (resp != null) {
                        if (mRtmChannel != null) {
                            resp.setText(message.toString());
                            mRtmChannel.sendMessage(resp, new ResultCallback<Void>() {

                                @Override
                                public void onSuccess(Void responseInfo) {
                                    LogUtils.e("sdasdasd:" + new Gson().toJson(resp));
                                    EventBus.getDefault().post(new ImageMessageSentEvent(resp));
                                }

                                @Override
                                public void onFailure(ErrorInfo errorInfo) {
                                    Log.e("rtm_msg", "sendMessage " + errorInfo.getErrorCode());

                                }
                            });
                        }

                    }
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // A failed upload shows the SDK error text in a toast, and nothing is sent.
                    ToastUtils.showShort(errorInfo.toString());
                }
            });

        }
    }

    /**
     * Broadcasts the envelope to the current RTM channel; it returns quietly when the client or
     * channel is missing, and send failures are only logged.
     */
    private void sendMessage(JsonElement object, int op) {
        final JsonObject message = new JsonObject();
        message.addProperty("ver", 100);
        message.addProperty("op", op);
        message.addProperty("client_message_id", System.currentTimeMillis());
        if (object != null) {
            message.add("body", object);
        }
        if (mRtmClient != null && mRtmClient != null) {
            RtmMessage rtmMessage = mRtmClient.createMessage();
            if (rtmMessage != null) {
                if (mRtmChannel == null) {
                    return;
                }
                rtmMessage.setText(message.toString());
                mRtmChannel.sendMessage(rtmMessage, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void responseInfo) {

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
     * Sends the envelope to a single user by id; this needs only the RTM client, not a joined
     * channel, and failures are only logged.
     */
    private void sendInstantMessage(String peerId, JsonObject object, int op) {
        final JsonObject message = new JsonObject();
        message.addProperty("ver", 100);
        message.addProperty("op", op);
        message.addProperty("client_message_id", AgoraService.newClientMsgId());
        if (object != null) {
            message.add("body", object);
        }

        if (mRtmClient != null) {
            RtmMessage rtmMessage = mRtmClient.createMessage();
            rtmMessage.setText(message.toString());
            mRtmClient.sendMessageToPeer(peerId, rtmMessage, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {

                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    Log.e("rtm_msg", "sendMessageToPeer " + errorInfo.getErrorCode());
                }
            });
        }
    }

    /**
     * The wrappers below only choose the op: JOIN, TXT_MSG or EMJIO_MSG for channel text, and
     * IMG_MSG for an uploaded image.
     */
    public void sendJoinText(JsonObject object) {
        sendMessage(object, JOIN);
    }

    public void sendText(JsonObject object) {
        sendMessage(object, TXT_MSG);
    }

    /**
     * Uses the same op as sendText, so receivers cannot tell the two apart.
     */
    public void sendTextNumber(JsonObject object) {
        sendMessage(object, TXT_MSG);
    }

    public void sendImageText(JsonObject object, String uri) {
        sendImgMessage(object, IMG_MSG, uri);
    }

    public void sendEmjioText(JsonObject object) {
        sendMessage(object, EMJIO_MSG);
    }


    /**
     * Body type 3001, the INVITE_GUEST value; content carries the invited uid.
     */
    public void sendInviteAction(String uid, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", uid);
        jsonObject.addProperty("content", uid);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 3001);
        sendInstantMessage(uid, jsonObject, EVENT);
    }

    /**
     * Unlike the other actions this goes to the whole channel through sendMessage, although the
     * body still names a to user.
     */
    public void sendGiftInfoAction(String uid, String content, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", uid);
        jsonObject.addProperty("content", content);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 3002);
        sendMessage(jsonObject, EVENT);
    }

    /**
     * Body type 10, the CALL_CONNECT value, sent to by with the caller's uid and username.
     */
    public void sendCallConnectAction(String uid, String username, String by, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("from", uid);
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("to", by);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 10);
        sendInstantMessage(by, jsonObject, EVENT);
    }

    /**
     * Binds a new view to the local camera with canvas uid 0, then stores it under the user's own
     * id, so getSurfaceView(userEntity.id) finds it.
     */
    public void startPreview() {
        if (getEngine() == null) return;

        SurfaceView surface = RtcEngine.CreateRendererView(MyApp.getInstance());
        getEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        preview(true, surface, 0);
        putViewArray(userEntity.id, surface);
    }

    public void setSets(Set<String> sets) {
        this.sets = sets;
    }

    public Set<String> getSets() {
        return sets;
    }

    /**
     * Read in onLeaveChannel to decide whether the engine handler unregisters itself.
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public boolean isVideo() {
        return isVideo;
    }

    private boolean isVideo;

    public SurfaceView getSurfaceView(int uid) {
        // uid 0 always gives null, even if a view were stored under 0.
        if (uid == 0 || viewArray == null) return null;
        return viewArray.get(uid);
    }

    public BroadCastJoinEntity getLiveEntity() {
        return liveEntity;
    }

    /**
     * Keeps the intent so stopService can stop the same service; when SdkUtils.hasO() is true it
     * uses startForegroundService.
     */
    public void startIntentService(Context context) {
        intentService = new Intent(context, NotificationService.class);
        if (SdkUtils.hasO()) {
            context.startForegroundService(intentService);
        } else {
            context.startService(intentService);
        }
    }

    /**
     * Does nothing unless startIntentService ran on this instance, and clears the intent so a
     * second call is a no-op.
     */
    public void stopService(Context context) {
        if (intentService != null) {
            context.stopService(intentService);
            intentService = null;
        }
    }

    private Intent intentService;

    public void preview(boolean start, SurfaceView view, int uid) {
        if (worker() != null) {
            worker().preview(start, view, uid);
        }
    }

    /**
     * Without a worker thread or engine config the role counts as audience, so this returns false.
     */
    private boolean isBroadcaster() {
        int cRole = (MyApp.getInstance().getWorkerThread() == null || getEngineConfig() == null)
                ? Constants.CLIENT_ROLE_AUDIENCE : getEngineConfig().mClientRole;
        return MyApp.getInstance().getWorkerThread() != null && getEngineConfig() != null && isBroadcaster(cRole);
    }

    /**
     * True when the room's owner user_id equals the current user's guid.
     */
    private boolean isHostLive() {
        return (liveEntity != null && liveEntity.user_id.equals(userEntity.guid));
    }

    private boolean isBroadcaster(int cRole) {
        return cRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    /**
     * Leaves RTC first, while the engine config still names the channel, then drops listeners,
     * leaves RTM and clears room state. userEntity, live_type, host_id, rtcChannelId and the music
     * fields keep their values.
     */
    public void onDestroy(Context context) {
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
     * Same teardown as onDestroy(Context), used where no context is at hand, such as the
     * LIVESTREM_CLOSE message.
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
     * Views must be made on the UI thread, so the work is posted to the activity. The own uid is
     * bound as local video and every other uid as remote, all in hidden render mode, before the
     * listener is told.
     */
    private void doRenderRemoteUi(Activity activity, final int uid, boolean hasVideo) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MyApp.getInstance().getWorkerThread() == null) {
                    return;
                }
                SurfaceView surface = RtcEngine.CreateRendererView(MyApp.getInstance());
                putViewArray(uid, surface);
                // Assumes an engine config exists once the worker thread does; only the worker
                // thread itself is checked above.
                if (getEngineConfig().mUid == uid) {
                    getEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                } else {
                    getEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                }
                if (liveListener != null) {
                    liveListener.handlerVideoView2(uid, hasVideo);
                }

            }
        });
    }

    /**
     * uid 0 is ignored, as in getSurfaceView.
     */
    public void removeSurfaceView(int uid) {
        if (uid != 0) {
            if (viewArray != null) {
                viewArray.remove(uid);
            }
        }
    }

    public void setLiveListener(AgoraLiveListener liveListener) {
        this.liveListener = liveListener;
    }

    /**
     * Recreates the map when onDestroy has set it to null, and a second view for the same uid
     * replaces the first.
     */
    public void putViewArray(int uid, SurfaceView surfaceView) {
        if (viewArray == null) {
            viewArray = new SparseArray<>();
        }
        viewArray.put(uid, surfaceView);
    }

    public List<ChatTxtEntity> getComments() {
        return comments;
    }

    /**
     * Comments with empty content are skipped. The 501st stored comment empties the list instead
     * of trimming it, so the count goes 500, then 501, then 0. chatTxtEntity must be non-null.
     */
    public void addComments(ChatTxtEntity chatTxtEntity) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(chatTxtEntity.content)) {
            comments.add(chatTxtEntity);
        }
        if (comments.size() > 500) {
            comments.clear();
        }
    }

    /**
     * Each engine wrapper below does nothing when there is no engine, so calls made before setup
     * or after the worker thread is gone have no effect.
     */
    public void muteAllRemoteAudioStream(boolean mute) {
        if (getEngine() != null) {
            getEngine().muteAllRemoteAudioStreams(mute);
        }
    }

    public void muteRemoteAudioStream(boolean mute, int uid) {
        if (getEngine() != null) {
            getEngine().muteRemoteAudioStream(uid, mute);
        }
    }

    public void muteLocalAudioStream(boolean mute) {
        if (getEngine() != null) {
            getEngine().muteLocalAudioStream(mute);
        }
    }

    /**
     * true routes audio to the speakerphone, despite the parameter name.
     */
    public void setEnableSpeaker(boolean mute) {
        if (getEngine() != null) {
            getEngine().setEnableSpeakerphone(mute);
        }
    }

    /**
     * Passes isPublishing straight to muteLocalAudioStream, so true mutes the local microphone
     * stream.
     */
    public void changeAudio(boolean isPublishing) {
        if (getEngine() != null) {
            muteLocalAudioStream(isPublishing);
        }
    }

    public boolean isFloatWindow() {
        return isFloatWindow;
    }

    /**
     * Stores a snapshot of the music player for the getters below; the list is stored as given.
     */
    public void setCurrentMusic(boolean isPlayMusic, boolean isShowMusic, int currentIndex, SongEntity currentSong, List<SongEntity> allSongs) {
        this.isPlayMusic = isPlayMusic;
        this.isShowMusic = isShowMusic;
        this.currentIndex = currentIndex;
        this.currentSong = currentSong;
        this.allSongs = allSongs;
    }

    public boolean isPlayMusic() {
        return isPlayMusic;
    }

    public boolean isShowMusic() {
        return isShowMusic;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public SongEntity getCurrentSong() {
        return currentSong;
    }

    public List<SongEntity> getAllSongs() {
        return allSongs;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public String getHost_id() {
        return host_id;
    }

    /**
     * Becomes an audio-only broadcaster: local video is turned off before the role change, and
     * hosting is set so that a later leave is tracked.
     */
    public void joinAudioSlot() {
        if (getEngine() != null) {
            hosting = true;
            getEngine().enableLocalVideo(false);
            getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

            AnalyticsUtils2.trackJoinSlot(getRtcChannelId());
        }
    }

    /**
     * Same as joinAudioSlot but keeps the return codes; a nonzero setClientRole result is reported
     * together with the enableLocalVideo result.
     */
    public void joinAudioSlot(Context context) {
        if (getEngine() != null) {
            hosting = true;
            int r2 = getEngine().enableLocalVideo(false);
            int r = getEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

            AnalyticsUtils2.trackJoinSlotInContext(getRtcChannelId(), context);
            if (r != 0) {
                AnalyticsUtils2.trackJoinSlotError(String.valueOf(r), String.valueOf(r2), rtcChannelId);
            }
        }
    }

    /**
     * Tracks the leave only when hosting was true, then clears hosting and returns to audience
     * with local video off.
     */
    public void leaveAudioSlot() {
        if (getEngine() != null) {
            if (hosting) {
                AnalyticsUtils2.trackLeaveSlot(getRtcChannelId());
            }
            hosting = false;
            int r2 = getEngine().enableLocalVideo(false);
            int r = getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

            // retry once when the engine rejected the call
            if (r2 != 0) {
                getEngine().enableLocalVideo(false);
            }
            // A rejected role change is reported with both return codes and then tried once more.
            if (r != 0) {
                AnalyticsUtils2.trackLeaveSlotError(String.valueOf(r), String.valueOf(r2), getRtcChannelId());
                getEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            }
        }
    }

    /**
     * Turns local video on and unmutes local and all remote video before becoming broadcaster, the
     * video counterpart of joinAudioSlot.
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
     * Must be called before channel messages reach handlerMessage, because many branches write to
     * this entity directly.
     */
    public void setLiveData(BroadCastJoinEntity broadCastJoinEntity) {
        this.liveEntity = broadCastJoinEntity;
    }

    /**
     * Appends a zero-padded random number from 0 to 9999 to the current time string; a draw of 42
     * adds "0042", so the suffix is always four digits.
     */
    public static String newClientMsgId() {
        Random rm = new Random();
        return TimeUtils.getCurrentTime() + String.format("%04d", rm.nextInt(10000));
    }

    public void setOfflines(List<String> offlines) {
        this.offlines = offlines;
    }

    public List<String> getOfflines() {
        return offlines;
    }

    /**
     * Does nothing unless the application's RTM login is active, and in that case the callback is
     * never called. Otherwise it creates the room channel with a listener that sends messages to
     * rtmChannelListener or handlerMessage, and joins it.
     */
    public void joinRtm(String rtcChannelId, ResultCallback callback) {
        if (MyApp.getInstance().isRtmLogin()) {
            mRtmClient = MyApp.getInstance().getRtmClient();
            if (mRtmClient != null) {
                mRtmChannel = mRtmClient.createChannel(rtcChannelId, new RtmChannelListener() {

                    @Override
                    public void onMemberCountUpdated(int i) {

                    }

                    @Override
                    public void onAttributesUpdated(List<RtmChannelAttribute> list) {

                    }

                    @Override
                    public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember fromMember) {
                        // A registered LiveEventListener takes the text instead of handlerMessage,
                        // so room state is not updated here while one is set.
                        if (rtmChannelListener != null) {
                            rtmChannelListener.onMessage(fromMember.getUserId(), rtmMessage.getText());
                        } else {
                            handlerMessage(fromMember.getUserId(), rtmMessage.getText());
                        }
                    }

                    @Override
                    public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember fromMember) {
                        // The image message is forwarded to the listener, and a download into
                        // memory is always started; both download callbacks are empty.
                        if (rtmChannelListener != null) {
                            rtmChannelListener.onImageMessage(fromMember.getUserId(), rtmImageMessage.getText(), rtmImageMessage.getMediaId(), rtmImageMessage.getThumbnail());
                        }
                        RtmRequestId rtmRequestId = new RtmRequestId();
                        mRtmClient.downloadMediaToMemory(rtmImageMessage.getMediaId(), rtmRequestId, new ResultCallback<byte[]>() {//download image file to memory

                            @Override
                            public void onSuccess(byte[] resp) {

                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {

                            }
                        });
                    }

                    @Override
                    public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember fromMember) {

                    }


                    @Override
                    public void onMemberJoined(RtmChannelMember rtmChannelMember) {

                    }

                    @Override
                    public void onMemberLeft(RtmChannelMember rtmChannelMember) {

                    }

                });
                mRtmChannel.join(callback);
            }
        }
    }

    /**
     * The caller supplies the channel listener, so handlerMessage and rtmChannelListener are not
     * used for this channel.
     */
    public void joinRtm(String rtcChannelId, RtmChannelListener listener, ResultCallback callback) {
        if (MyApp.getInstance().isRtmLogin()) {
            mRtmClient = MyApp.getInstance().getRtmClient();
            if (mRtmClient != null) {
                mRtmChannel = mRtmClient.createChannel(rtcChannelId, listener);
                mRtmChannel.join(callback);
            }
        }
    }

    /**
     * Leaves without waiting for a result, releases the channel and sets it to null, so later
     * channel sends return quietly; a repeated call only sets the flag again.
     */
    public void signalLeave() {
        isUserLeave = true;
        if (mRtmChannel != null) {
            mRtmChannel.leave(null);
            mRtmChannel.release();
            mRtmChannel = null;
        }
    }

    /**
     * Records the channel id before the worker check, so getRtcChannelId returns it even when the
     * join itself could not be started.
     */
    public void joinChannel(String key, String rtcChannelId, int uid) {
        this.rtcChannelId = rtcChannelId;
        if (worker() == null) {
            return;
        }
        worker().joinChannel(key, rtcChannelId, userEntity.id, uid);
    }

    /**
     * Same as the three-argument overload but always passes 3 as the last argument to
     * worker().joinChannel.
     */
    public void joinChannel(String key, String rtcChannelId) {
        this.rtcChannelId = rtcChannelId;
        if (worker() == null) {
            return;
        }
        worker().joinChannel(key, rtcChannelId, userEntity.id, 3);
    }

    /**
     * Falls back to the engine config's channel while no id has been recorded, and getEngineConfig
     * needs a worker thread then.
     */
    public String getRtcChannelId() {
        if (rtcChannelId == null || TextUtils.isEmpty(rtcChannelId)) {
            return getEngineConfig().mChannel;
        }
        return rtcChannelId;
    }

    /**
     * Body type 9, the INVITE_GUEST_SLOT value, sent peer-to-peer to the invited user.
     */
    public void sendInviteGuestAction(String uid, String channel_id) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", uid);
        jsonObject.addProperty("channel_id", channel_id);
        jsonObject.addProperty("type", 9);
        sendInstantMessage(uid, jsonObject, EVENT);
    }

    /**
     * Overload of the block action: the content names by, moderators_op carries byNick, and the
     * message goes to toNick.
     */
    public void sendBlockAction(String by, String toNick, int opId, String byNick, String chanelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", toNick);
        jsonObject.addProperty("content", "You have been removed from livestream by " + by);
        jsonObject.addProperty("channel_id", chanelId);
        jsonObject.addProperty("op_id", opId);
        jsonObject.addProperty("moderators_op", byNick);
        jsonObject.addProperty("type", 3);
        sendInstantMessage(toNick, jsonObject, EVENT);
    }


    /**
     * Overload of the kick action with the moderator's name in the content; type 4 as in the
     * four-argument version.
     */
    public void sendKickAction(String by, String toNick, int opId, String byNick, String chanelId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("to", toNick);
        jsonObject.addProperty("content", "You have been kicked out by " + by + ". Unable to reenter for 5 mins.");
        jsonObject.addProperty("channel_id", chanelId);
        jsonObject.addProperty("op_id", opId);
        jsonObject.addProperty("moderators_op", byNick);
        jsonObject.addProperty("type", 4);
        sendInstantMessage(toNick, jsonObject, EVENT);
    }

    /**
     * Reads a "a:b:c" profile as height:width, so "320:240:15" builds 240 wide by 320 high; fewer
     * than three parts gives 640 by 360. Every result uses 15 fps, bitrate argument 0 and adaptive
     * orientation, and a non-numeric part throws NumberFormatException.
     */
    private VideoEncoderConfiguration getVideoConfig(String vProfile) {
        LogUtils.i("vProfile:" + vProfile);
        String[] values = vProfile.split(":");
        if (values.length > 2) {
            VideoEncoderConfiguration.VideoDimensions d = new VideoEncoderConfiguration.VideoDimensions(Integer.valueOf(values[1]), Integer.valueOf(values[0]));
            return new VideoEncoderConfiguration(d, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            );
        } else {
            VideoEncoderConfiguration.VideoDimensions d = new VideoEncoderConfiguration.VideoDimensions(640, 360);
            return new VideoEncoderConfiguration(d, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
            );
        }
    }

    /**
     * Applies the four-co-host encoder settings to a running engine; getEngine is not null-checked
     * here, so the engine must already exist.
     */
    public void setFourCoHostVideoConfig() {
        VideoEncoderConfiguration config = getFourCoHostVideoConfig();
        getEngine().setVideoEncoderConfiguration(config);
    }
}
