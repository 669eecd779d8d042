package com.melrinex.phtt.liveagroa;

import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * The engine settings WorkerThread keeps for the channel it is in. MyEngineEventHandler writes the
 * uid the engine assigns on join into the same object.
 */
public class EngineConfig {

    public int mClientRole;

    public VideoEncoderConfiguration configuration;

    public boolean mVideo;

    public int mChannelProfile;

    public String logFile;

    public int mUid;

    public String mChannel;

    /**
     * Called when the channel is left: only the channel name is cleared. The uid, role and encoder
     * settings stay for the next join.
     */
    public void reset() {
        mChannel = null;
    }
}
