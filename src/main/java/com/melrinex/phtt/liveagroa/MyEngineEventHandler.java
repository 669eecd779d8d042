/*
 * Forwards RTC engine callbacks to a single registered AGEventHandler listener, logging most of
 * them along the way. Only some callbacks reach the listener, and a few are renamed on the way,
 * such as RTC stats becoming onUserExit. The listener is set with addEventHandler and cleared with
 * removeEventHandler. The EngineConfig passed in is the same object WorkerThread holds, so the uid
 * written on a successful join is the one WorkerThread later uses to rejoin in switchChannel.
 */
package com.melrinex.phtt.liveagroa;

import android.content.Context;
import android.util.Log;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler {
    private static final String TAG = "phtt_agora";
    /**
     * Shared with WorkerThread, which passes its own mEngineConfig here; onJoinChannelSuccess
     * writes into it.
     */
    private final EngineConfig mConfig;
    /**
     * Used as a set: only the keys matter and every value is 0. A concurrent map lets callbacks
     * iterate the keys while another thread adds or removes a handler without a
     * ConcurrentModificationException.
     */
    private final ConcurrentHashMap<AGEventHandler, Integer>mEventHandlerList = new ConcurrentHashMap <>();

    public MyEngineEventHandler(Context ctx, EngineConfig config) {
        mConfig = config;
    }

    /**
     * The map is cleared first, so only one listener is ever registered; adding a second handler
     * silently drops the first one.
     */
    public void addEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.clear();
        this.mEventHandlerList.put(handler, 0);
    }

    /**
     * Removing a handler that is not registered, or was already replaced by a later add, leaves
     * the map unchanged.
     */
    public void removeEventHandler(AGEventHandler handler) {
        this.mEventHandlerList.remove(handler);
    }

    /**
     * Passed to RtcEngine.create by WorkerThread. Callbacks not overridden here keep the base
     * class behaviour and reach no listener.
     */
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
            Log.d(TAG, "onWarning " + warn);
            // Only warning 104 is forwarded, and it is reported to listeners as a join failure;
            // every other warning is only logged.
            if (warn == 104) {
                for (AGEventHandler handler : mEventHandlerList.keySet()) {
                    handler.onJoinChannelFail();
                }
            }
        }

        @Override
        public void onError(int err) {
            // Errors are logged but not passed to any listener.
            super.onError(err);
            Log.d(TAG, "onError " + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.d(TAG, "onJoinChannelSuccess " + channel + " " + uid + " " + elapsed);
            // The uid is stored in the shared config before listeners are notified, so a listener
            // reading the config already sees it, and a later switchChannel rejoins under this
            // uid.
            mConfig.mUid = uid;

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoins are only logged; listeners get no separate notice.
            Log.d(TAG, "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            Log.d(TAG, "onLeaveChannel");

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Only the total duration from the stats is handed on; the other RtcStats fields
                // are not passed.
                handler.onLeaveChannel(stats.totalDuration);
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionChangeState( state, reason);
            }
        }


        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.d(TAG, "onUserOffline  uid " + uid + " reason " + reason);

            // quit, became audience or dropped
            if (reason == 0 || reason == 2 || reason == 1) {

                for (AGEventHandler handler : mEventHandlerList.keySet()) {
                    handler.onUserOffline(uid, reason);
                }
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Log.d(TAG, "onFirstRemoteVideoDecoded " + uid + " " + width + " " + height + " " + elapsed);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            Log.d(TAG, "onUserJoined " + uid);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserMuteVideo(uid, muted);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioEffectFinished(soundId);
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            super.onUserMuteAudio(uid, muted);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onUserMuteAudio(uid, muted);
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onAudioMixingStateChanged(state, errorCode);
            }
        }

        @Override
        public void onRtcStats(RtcStats rtcStats) {
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                // Each periodic stats report reaches listeners through onUserExit, with the full
                // RtcStats object.
                handler.onUserExit(rtcStats);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
            // Local and remote audio stats are only logged and never reach a listener.
            Log.d(TAG, "sentBitrate " + stats.sentBitrate + " Kbps sentSampleRate " + stats.sentSampleRate +" Hz");
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            Log.d(TAG, "receivedBitrate " + stats.receivedBitrate + " Kbps sentSampleRate " + stats.receivedSampleRate +" Hz");
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
            super.onRemoteVideoStats(remoteVideoStats);
            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteVideoStats(remoteVideoStats);
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);

            // Relay state changes are logged under their own tag rather than TAG before being
            // forwarded.
            Log.d("channelMediaRelay", "state:" + state + ", code:" + code);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onChannelMediaRelayStateChanged(state, code);
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            Log.d("remoteFallToAudio", "uid:" + uid + ", isFallbackOrRecover:" + isFallbackOrRecover);

            for (AGEventHandler handler : mEventHandlerList.keySet()) {
                handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            }
        }
    };
}
