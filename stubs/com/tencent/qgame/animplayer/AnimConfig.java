// Stand-in for the Tencent VAP player (com.tencent.qgame.animplayer): a renderer stand-in; it checks the file, draws nothing, and calls back as the player does.
package com.tencent.qgame.animplayer;

public class AnimConfig {
    public int version = 2;
    public int totalFrames = 1;
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public int fps = 20;
    public boolean isMix;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getFps() { return fps; }
    public int getTotalFrames() { return totalFrames; }
}
