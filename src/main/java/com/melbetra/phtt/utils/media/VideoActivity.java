/*
 * Plays a single video full screen, taking its source from the launching intent: a "localPath"
 * extra, a "url" extra or a VIEW intent's data, or a SEND intent's stream URI. onCreate must run
 * handleIntent before setupPlayer, because setupPlayer chooses its source from the fields
 * handleIntent fills, and it finishes the activity when none is set. The lifecycle methods share
 * sensorManager and autoFullscreenListener: onResume registers the accelerometer listener for
 * automatic fullscreen and onPause unregisters it. Playback is paused and resumed through Jzvd,
 * and all videos are released in onDestroy.
 */
package com.melbetra.phtt.utils.media;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jzvd.Jzvd;

import com.melbetra.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class VideoActivity extends BaseActivity {
    private VideoPlayerFullScreen player;

    private String localPath, url;
    private Uri streamUri;
    private SensorManager sensorManager;
    private Jzvd.JZAutoFullscreenListener autoFullscreenListener;

    /**
     * Extras are read first. A VIEW action then overwrites url with the intent's data string, and
     * a SEND action adds streamUri, so a "url" extra still wins over the SEND stream in
     * setupPlayer's order.
     */
    private void handleIntent(Intent intent) {
        localPath = intent.getStringExtra("localPath");
        url = intent.getStringExtra("url");

        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_VIEW)) {
                url = intent.getDataString();
            } else if (action.equals(Intent.ACTION_SEND)) {
                streamUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            }
        }
    }

    private void setupPlayer() {
        player = findViewById(R.id.vp_video);

        // Stops whatever the Jzvd library is already playing before this player is set up.
        Jzvd.releaseAllVideos();

        // Source precedence is localPath, then url, then streamUri. Screen value 1 is what
        // VideoPlayerFullScreen checks in onAutoCompletion and onClick.
        if (localPath != null) {
            player.copyAssetVideoTo(localPath);
            player.startWithUrl(localPath, 1);
        } else if (url != null) {
            player.startWithUrl(url, 1);
        } else if (streamUri != null) {
            player.startWithUrl(streamUri.toString(), 1);
        } else {
            // Returning here skips startVideo and the sensor setup, so sensorManager stays null.
            // onPause and onResume check for that.
            finish();
            return;
        }

        player.startVideo();

        //全屏自动切换的监听------------
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The listener is only created here. It receives accelerometer events once onResume
        // registers it.
        autoFullscreenListener = new Jzvd.JZAutoFullscreenListener();
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        setupPlayer();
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
            sensorManager.unregisterListener(autoFullscreenListener);
        }
        cn.jzvd.JZUtils.clearSavedProgress(this, null);
        Jzvd.goOnPlayOnPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (sensorManager != null) {
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(autoFullscreenListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        Jzvd.goOnPlayOnResume();
    }
}
