/*
 * Extends JzvdStd to play a single non-looping source through JZMediaSystem, plus a helper that
 * copies a bundled asset video to a file. When the player is in full-screen mode, completion goes
 * straight to the auto-complete state. In that mode the fullscreen button toggles the host
 * activity's orientation, and the back button is forwarded to the activity's onBackPressed.
 */
package com.melrinex.phtt.utils.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JzvdStd;

import com.ganhigh.melrinex.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoPlayerFullScreen extends JzvdStd {


    public VideoPlayerFullScreen(Context context) {
        super(context);
    }

    public VideoPlayerFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }


    /**
     * 拷贝资源视频文件到指定位置
     *
     * @param localPath 本地路径
     */
    public void copyAssetVideo(String localPath) {
        // Copies the asset "local_video.mp4" into localPath in 1024-byte chunks, replacing the
        // file's contents. An IOException is only printed and not rethrown, so the caller carries
        // on either way.
        try (OutputStream outputStream = new FileOutputStream(localPath);
             InputStream inputStream = getContext().getAssets().open("local_video.mp4")) {
            byte[] bs = new byte[1024];
            int read = inputStream.read(bs);
            // read returns -1 at end of stream, so any non-positive count ends the loop.
            while (read > 0) {
                outputStream.write(bs, 0, read);
                read = inputStream.read(bs);
            }
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void playVideo(String videoPath, int screenType) {
        JZDataSource jzDataSource = new JZDataSource(videoPath);
        // Looping is off, so playback ends and onCompletion runs.
        jzDataSource.looping = false;
        setUp(jzDataSource, screenType, JZMediaSystem.class);
    }


    @Override
    public void onCompletion() {
        // In full screen, the base completion handling is bypassed in favour of
        // onStateAutoComplete.
        if (screen == SCREEN_FULLSCREEN) {
            onStateAutoComplete();
        } else {
            super.onCompletion();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.fullscreen) {
            // Portrait switches to landscape and any other orientation switches to portrait.
            // Outside full screen, or without an Activity context, the fullscreen click does
            // nothing, because it is not passed on to super.
            if (screen == SCREEN_FULLSCREEN && getContext() instanceof Activity) {
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        } else if (i == R.id.back && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();

        } else {
            // Every other view id keeps JzvdStd's own click behaviour.
            super.onClick(v);
        }
    }

}
