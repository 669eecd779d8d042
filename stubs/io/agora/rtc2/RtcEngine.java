// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc2): reports joins and leaves in this process, produces no audio or video;
// its volume reports name as speaking the broadcasters of the channel who have not muted their microphone.
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class RtcEngine {
    /** Engines of this process that are in a channel, by channel name. */
    private static final Map<String, List<Engine>> CHANNELS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** One engine per client of this process: the app's (its application context) and a test's other clients. */
    private static final Map<Context, Engine> ENGINES = new HashMap<>();

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId is empty");
        Engine instance = ENGINES.computeIfAbsent(context, c -> new Engine(handler));
        instance.handler = handler;
        return instance;
    }

    /** Destroys the engines of this process, each leaving its channel. */
    public static synchronized void destroy() {
        for (Engine instance : ENGINES.values()) instance.leaveChannel();
        ENGINES.clear();
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int setClientRole(int role);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteLocalVideoStream(boolean muted);

    public abstract int muteRemoteAudioStream(int uid, boolean muted);

    public abstract int muteAllRemoteAudioStreams(boolean muted);

    public abstract int muteAllRemoteVideoStreams(boolean muted);

    public abstract int muteRecordingSignal(boolean muted);

    public abstract int enableLocalVideo(boolean enabled);

    public abstract int enableVideo();

    public abstract int disableVideo();

    public abstract int startPreview();

    public abstract int stopPreview();

    public abstract int setupLocalVideo(VideoCanvas local);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration config);

    public abstract int setChannelProfile(int profile);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setEnableSpeakerphone(boolean enabled);

    public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    public abstract int enableDualStreamMode(boolean enabled);

    public abstract int setParameters(String parameters);

    public abstract int setLogFile(String filePath);

    public abstract int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos);

    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int adjustAudioMixingVolume(int volume);

    public abstract int getAudioMixingPlayoutVolume();

    public abstract int getAudioMixingCurrentPosition();

    public abstract int setAudioMixingPosition(int pos);

    private static final class Engine extends RtcEngine {
        IRtcEngineEventHandler handler;
        private String channel;
        private int uid;
        private long joinedAt;
        private int role = Constants.CLIENT_ROLE_AUDIENCE;
        private boolean mixing;
        private int mixingVolume = 100;
        private int mixingPosition;
        private boolean muted;
        /** The volume reports asked for (enableAudioVolumeIndication), every so many ms; 0 for none. */
        private int volumeInterval;
        private final Runnable volumeReport = this::reportVolumes;

        Engine(IRtcEngineEventHandler handler) {
            this.handler = handler;
        }

        private void tell(Engine e, java.util.function.Consumer<IRtcEngineEventHandler> call) {
            MAIN.post(() -> { if (e.handler != null) call.accept(e.handler); });
        }

        private List<Engine> peers() {
            List<Engine> out = new ArrayList<>();
            synchronized (CHANNELS) {
                List<Engine> all = CHANNELS.get(channel);
                if (all != null) for (Engine e : all) if (e != this) out.add(e);
            }
            return out;
        }

        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            if (channelName == null || channelName.isEmpty()) return -2;
            if (channel != null) leaveChannel();
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
            joinedAt = System.currentTimeMillis();
            List<Engine> others = peers();
            synchronized (CHANNELS) {
                CHANNELS.computeIfAbsent(channelName, k -> new ArrayList<>()).add(this);
            }
            int me = uid;
            tell(this, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
            tell(this, h -> h.onJoinChannelSuccess(channelName, me, 0));
            if (volumeInterval > 0) MAIN.postDelayed(volumeReport, volumeInterval);
            for (Engine o : others) {
                int them = o.uid;
                tell(this, h -> h.onUserJoined(them, 0));
                tell(o, h -> h.onUserJoined(me, 0));
            }
            return 0;
        }

        @Override
        public int leaveChannel() {
            if (channel == null) return 0;
            List<Engine> others = peers();
            synchronized (CHANNELS) {
                List<Engine> all = CHANNELS.get(channel);
                if (all != null) all.remove(this);
            }
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            stats.users = others.size();
            int me = uid;
            for (Engine o : others) tell(o, h -> h.onUserOffline(me, Constants.USER_OFFLINE_QUIT));
            tell(this, h -> h.onLeaveChannel(stats));
            MAIN.removeCallbacks(volumeReport);
            channel = null;
            mixing = false;
            return 0;
        }

        @Override
        public int setClientRole(int role) {
            int old = this.role;
            this.role = role;
            if (channel != null && old != role) tell(this, h -> h.onClientRoleChanged(old, role));
            return 0;
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            this.muted = muted;
            int me = uid;
            for (Engine o : peers()) tell(o, h -> h.onUserMuteAudio(me, muted));
            return 0;
        }

        @Override
        public int muteLocalVideoStream(boolean muted) {
            int me = uid;
            for (Engine o : peers()) tell(o, h -> h.onUserMuteVideo(me, muted));
            return 0;
        }

        @Override public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
        @Override public int muteAllRemoteAudioStreams(boolean muted) { return 0; }
        @Override public int muteAllRemoteVideoStreams(boolean muted) { return 0; }
        @Override public int muteRecordingSignal(boolean muted) { return 0; }
        @Override public int enableLocalVideo(boolean enabled) { return 0; }
        @Override public int enableVideo() { return 0; }
        @Override public int disableVideo() { return 0; }
        @Override public int startPreview() { return 0; }
        @Override public int stopPreview() { return 0; }
        @Override public int setupLocalVideo(VideoCanvas local) { return 0; }
        @Override public int setupRemoteVideo(VideoCanvas remote) { return 0; }
        @Override public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { return 0; }
        @Override public int setChannelProfile(int profile) { return 0; }
        @Override public int setAudioProfile(int profile, int scenario) { return 0; }
        @Override public int setEnableSpeakerphone(boolean enabled) { return 0; }
        @Override public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) { return 0; }
        @Override
        public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
            volumeInterval = interval > 0 ? Math.max(interval, 100) : 0;
            MAIN.removeCallbacks(volumeReport);
            if (channel != null && volumeInterval > 0) MAIN.postDelayed(volumeReport, volumeInterval);
            return 0;
        }

        private boolean speaking() {
            return role == Constants.CLIENT_ROLE_BROADCASTER && !muted;
        }

        /** As the SDK does: the local speaker (uid 0) and the remote ones in separate reports, while in the channel. */
        private void reportVolumes() {
            if (channel == null || volumeInterval == 0 || handler == null) return;
            List<IRtcEngineEventHandler.AudioVolumeInfo> remote = new ArrayList<>();
            for (Engine o : peers()) if (o.speaking()) remote.add(volume(o.uid));
            if (speaking()) handler.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[] {volume(0)}, 100);
            if (!remote.isEmpty()) {
                handler.onAudioVolumeIndication(remote.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]), 100);
            }
            MAIN.postDelayed(volumeReport, volumeInterval);
        }

        private IRtcEngineEventHandler.AudioVolumeInfo volume(int uid) {
            IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
            info.uid = uid;
            info.volume = 100;
            info.vad = 1;
            info.channelId = channel;
            return info;
        }

        @Override public int enableDualStreamMode(boolean enabled) { return 0; }
        @Override public int setParameters(String parameters) { return 0; }
        @Override public int setLogFile(String filePath) { return 0; }

        @Override
        public int startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
            if (filePath == null || !new java.io.File(filePath).exists()) return -2;
            mixing = true;
            mixingPosition = Math.max(0, startPos);
            return 0;
        }

        @Override public int stopAudioMixing() { mixing = false; mixingPosition = 0; return 0; }
        @Override public int pauseAudioMixing() { return mixing ? 0 : -3; }
        @Override public int resumeAudioMixing() { return mixing ? 0 : -3; }
        @Override public int adjustAudioMixingVolume(int volume) { mixingVolume = volume; return 0; }
        @Override public int getAudioMixingPlayoutVolume() { return mixingVolume; }
        @Override public int getAudioMixingCurrentPosition() { return mixing ? mixingPosition : 0; }
        @Override public int setAudioMixingPosition(int pos) { mixingPosition = pos; return mixing ? 0 : -3; }
    }
}
