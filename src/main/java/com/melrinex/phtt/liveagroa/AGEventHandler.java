package com.melrinex.phtt.liveagroa;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Engine callbacks as MyEngineEventHandler hands them on to its registered listener.
 */
public interface AGEventHandler {

    void onConnectionLost();

    void onConnectionChangeState(int state, int reason);

    void onJoinChannelFail();

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioEffectFinished(int soundId);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onChannelMediaRelayStateChanged(int state, int code);

    /**
     * time is the call's total duration from the engine's leave stats.
     */
    void onLeaveChannel(long time);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    /**
     * Receives the engine's periodic call statistics.
     */
    void onUserExit(IRtcEngineEventHandler.RtcStats stats);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);
}
