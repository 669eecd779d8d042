/*
 * Plays one video full screen, with the source taken from the launching intent. onCreate runs
 * handleIntent to read the source into the fields, then initPlayer picks the first source that is
 * set, in the order local path, url, then shared stream uri. If none is set, initPlayer starts
 * playback and creates the sensor manager and auto-fullscreen listener. onResume registers that
 * listener on the accelerometer and onPause unregisters it, while every Jzvd player is released
 * before setup and again in onDestroy.
 */
package com.melrinex.phtt.utils.media;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class VideoActivity extends BaseActivity {
    private VideoPlayerFullScreen player;
    private String url;
    private Uri videoUri;
    private String localPath;
    private SensorManager sensorManager;
    private Jzvd.JZAutoFullscreenListener fullscreenListener;


    /**
     * ACTION_VIEW replaces any "url" extra with the intent's data string. ACTION_SEND only fills
     * videoUri, so a "url" extra, when present, still wins over the shared stream in initPlayer.
     */
    private void handleIntent(Intent intent) {
        localPath = intent.getStringExtra("localPath");
        url = intent.getStringExtra("url");
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_VIEW)) {
                url = intent.getDataString();
            } else if (action.equals(Intent.ACTION_SEND)) {
                videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        }
    }


    private void initPlayer() {
        player = findViewById(R.id.vp_video);
        // Releases any other Jzvd playback before this view is set up.
        Jzvd.releaseAllVideos();
        // A local path is first filled with the bundled asset video and then played from that
        // path.
        if (localPath != null) {
            player.copyAssetVideo(localPath);
            player.playVideo(localPath, VideoPlayerFullScreen.SCREEN_FULLSCREEN);
        } else if (url != null) {
            player.playVideo(url, VideoPlayerFullScreen.SCREEN_FULLSCREEN);
        } else if (videoUri != null) {
            player.playVideo(videoUri.toString(), VideoPlayerFullScreen.SCREEN_FULLSCREEN);
        } else {
            // With no source the activity closes, and the return skips sensor setup. sensorManager
            // therefore stays null, and the null checks in onPause and onResume skip all sensor
            // work.
            finish();
            return;
        }
        player.startVideo();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        fullscreenListener = new Jzvd.JZAutoFullscreenListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run before initPlayer, because initPlayer reads the fields it sets.
        handleIntent(getIntent());
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(fullscreenListener);
        }
        // Saved playback progress is cleared on each pause before Jzvd pauses playback.
        cn.jzvd.JZUtils.clearSavedProgress(VideoActivity.this, null);
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The accelerometer feeds the auto-fullscreen listener only while the activity is resumed.
        if (sensorManager != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(fullscreenListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        Jzvd.goOnPlayOnResume();
    }


}
