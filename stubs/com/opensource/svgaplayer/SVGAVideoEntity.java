// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a renderer stand-in; it reads the file but draws nothing, and calls back as the player does.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final int byteCount;
    private final int frames;
    private final int fps;

    /** The stand-in keeps no frames of the file: the whole animation is one frame. */
    SVGAVideoEntity(int byteCount) {
        this.byteCount = byteCount;
        this.frames = 1;
        this.fps = 20;
    }

    public int getFrames() {
        return frames;
    }

    public int getFPS() {
        return fps;
    }

    int getByteCount() {
        return byteCount;
    }
}
