/*
 * A JzvdStd player variant that copies a bundled asset video to a file path and sets up a
 * non-looping source on the system media engine. It treats screen value 1 specially. In that
 * screen, completion goes straight to the completed state, and the fullscreen button rotates the
 * host activity between portrait and landscape. The back button forwards to the hosting activity's
 * onBackPressed; any other click, or back without an Activity context, goes to the base class.
 */
package com.melbetra.phtt.utils.media;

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

    /**
     * Copies the asset "local_video.mp4" to path in 1024-byte chunks. An IOException is only
     * printed, and the streams are closed in either case.
     */
    public void copyAssetVideoTo(String path) {
        try (OutputStream ojs = new FileOutputStream(path);
             InputStream ijs = getContext().getAssets().open("local_video.mp4")) {

            byte[] buf = new byte[1024];
            // read returns -1 at end of stream, and the loop stops on any result not above 0. For
            // example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
            int len = ijs.read(buf);
            while (len > 0) {
                ojs.write(buf, 0, len);
                len = ijs.read(buf);
            }
            ojs.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startWithUrl(String url, int screen) {
        JZDataSource jzDataSource = new JZDataSource(url);
        // Looping is turned off so the source plays once per start.
        jzDataSource.looping = false;
        setUp(jzDataSource, screen, JZMediaSystem.class);
    }

    @Override
    public void init(Context context) {
        super.init(context);
    }

    @Override
    public void onAutoCompletion() {
        // In screen 1, completion calls onStateAutoComplete directly and bypasses the base
        // onAutoCompletion handling used for other screens.
        if (screen == 1) {
            onStateAutoComplete();
        } else {
            super.onAutoCompletion();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fullscreen tap only acts in screen 1 with an Activity context. It flips the
        // requested orientation from the current one: portrait asks for landscape, anything else
        // asks for portrait. In other screens the tap does nothing.
        if (id == R.id.fullscreen) {
            if (screen == 1) {
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        } else if (id == R.id.back && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        } else {
            super.onClick(v);
        }
    }
}
