// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a renderer stand-in; it reads the file but draws nothing, and calls back as the player does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward, Clear }

    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean animating;
    private int playToken;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() { return loops; }
    public void setLoops(int loops) { this.loops = loops; }
    public boolean getClearsAfterStop() { return clearsAfterStop; }
    public void setClearsAfterStop(boolean clear) { this.clearsAfterStop = clear; }
    public boolean getClearsAfterDetached() { return clearsAfterDetached; }
    public void setClearsAfterDetached(boolean clear) { this.clearsAfterDetached = clear; }
    public FillMode getFillMode() { return fillMode; }
    public void setFillMode(FillMode fillMode) { this.fillMode = fillMode; }
    public SVGACallback getCallback() { return callback; }
    public void setCallback(SVGACallback callback) { this.callback = callback; }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        setImageDrawable(new SVGADrawable(videoItem, dynamicItem == null ? new SVGADynamicEntity() : dynamicItem));
    }

    private SVGADrawable svgaDrawable() {
        Drawable d = getDrawable();
        return d instanceof SVGADrawable ? (SVGADrawable) d : null;
    }

    /** Plays the loaded item: every frame is stepped once per loop (0 loops means once here), then onFinished. */
    public void startAnimation() {
        SVGADrawable d = svgaDrawable();
        if (d == null) return;
        animating = true;
        int token = ++playToken;
        int frames = Math.max(1, d.getVideoItem().getFrames());
        int rounds = Math.max(1, loops);
        long frameMs = 1000L / Math.max(1, d.getVideoItem().getFPS());
        long at = 0;
        for (int r = 0; r < rounds; r++) {
            for (int f = 0; f < frames; f++) {
                int frame = f;
                boolean last = f == frames - 1;
                int round = r;
                postDelayed(() -> {
                    if (token != playToken) return;
                    d.setCurrentFrame(frame);
                    if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
                    if (last && round < rounds - 1 && callback != null) callback.onRepeat();
                }, at);
                at += frameMs;
            }
        }
        postDelayed(() -> {
            if (token != playToken) return;
            animating = false;
            if (clearsAfterStop || fillMode == FillMode.Clear) clear();
            if (callback != null) callback.onFinished();
        }, at);
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        playToken++;
        animating = false;
        if (clear) clear();
    }

    public void stepToFrame(int frame, boolean andPlay) {
        SVGADrawable d = svgaDrawable();
        if (d == null) return;
        d.setCurrentFrame(Math.min(Math.max(0, frame), d.getVideoItem().getFrames() - 1));
        if (andPlay) startAnimation();
    }

    /** Steps to the frame at this fraction (0..1) of the item, as stepToFrame does. */
    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable d = svgaDrawable();
        if (d == null) return;
        int frames = d.getVideoItem().getFrames();
        stepToFrame((int) (frames * percentage), andPlay);
    }

    public void clear() {
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
