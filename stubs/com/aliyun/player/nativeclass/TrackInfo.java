// Stand-in for the Aliyun video player (com.aliyun.player), a native player: it accepts local files, decodes nothing, and reports other sources as unplayable.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private String vodDefinition = "";
    private int videoWidth;
    private int videoHeight;

    public String getVodDefinition() { return vodDefinition; }
    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
}
