package com.melrinex.phtt.liveagroa;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * RTC events of the joined channel, as AgoraManagerService passes them to the room screen set
 * with setLiveListener. LiveBaseActivity implements it; each room screen overrides the events it
 * shows.
 */
public interface AgoraLiveListener {

    void onConnectionLost();

    void onConnectionChangeState(int state, int reason);

    void channelJoinFail();

    void channelJoinSuccess(String channelId);

    void onAudioMixingStateChanged(int state, int errorCode);

    void onAudioEffectFinished(int soundId);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * The engine's network quality report for uid: upload and download quality.
     */
    void onNetworkChange(int uid, int txQuality, int rxQuality);

    void onFirstRemoteVideoDecoded(int uid);

    void onLeaveChannel();

    void onUserLeave(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onUserExit(IRtcEngineEventHandler.RtcStats stats);

    void onUserMuteAudio(int uid, boolean muted);

    void onUserMuteVideo(int uid, boolean muted);

    /** A remote user's video was set up or muted: the video screens place its view. */
    void handlerVideoView(int uid, boolean muted);
}
