// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mClearFrameWhenStop;
    public int mMaxBufferDuration = 50000;
    public int mStartBufferDuration = 500;
    public int mNetworkTimeout = 15000;
}
