// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a renderer stand-in; it reads the file but draws nothing, and calls back as the player does.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
