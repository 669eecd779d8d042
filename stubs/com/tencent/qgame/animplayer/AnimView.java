// Stand-in for the Tencent VAP player (com.tencent.qgame.animplayer): a renderer stand-in; it checks the file, draws nothing, and calls back as the player does.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AnimView extends FrameLayout {
    /** Error type the player reports for a file it cannot open. */
    public static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;

    private IAnimListener animListener;
    private IFetchResource fetchResource;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private int loop = 1;
    private boolean mute;
    private boolean running;
    private int playToken;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimListener(IAnimListener listener) { this.animListener = listener; }
    public void setFetchResource(IFetchResource fetchResource) { this.fetchResource = fetchResource; }
    public void setScaleType(ScaleType type) { this.scaleType = type; }
    public void setLoop(int playLoop) { this.loop = playLoop; }
    public void setMute(boolean isMute) { this.mute = isMute; }
    public void enableVersion1(boolean enable) { }
    public void setFps(int fps) { }

    public boolean isRunning() {
        return running;
    }

    public void startPlay(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            fail("file not found: " + file);
            return;
        }
        play();
    }

    public void startPlay(AssetManager assetManager, String assetsPath) {
        try (InputStream in = assetManager.open(assetsPath)) {
            if (in.read() < 0) throw new IOException("empty");
        } catch (IOException e) {
            fail("asset not found: " + assetsPath);
            return;
        }
        play();
    }

    private void fail(String why) {
        IAnimListener l = animListener;
        post(() -> { if (l != null) l.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, why); });
    }

    private void play() {
        running = true;
        int token = ++playToken;
        AnimConfig config = new AnimConfig();
        config.width = getWidth();
        config.height = getHeight();
        post(() -> {
            if (token != playToken) return;
            IAnimListener l = animListener;
            if (l != null && !l.onVideoConfigReady(config)) {
                running = false;
                return;
            }
            if (l != null) l.onVideoStart();
            for (int i = 0; i < Math.max(1, loop); i++) if (l != null) l.onVideoRender(0, config);
            running = false;
            if (l != null) {
                l.onVideoComplete();
                l.onVideoDestroy();
            }
        });
    }

    public void stopPlay() {
        if (!running) return;
        playToken++;
        running = false;
        IAnimListener l = animListener;
        if (l != null) l.onVideoDestroy();
    }
}
