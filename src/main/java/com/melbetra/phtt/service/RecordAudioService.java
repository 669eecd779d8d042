/*
 * Records microphone audio into a new cache file for as long as the service runs. Each start
 * command begins a recording, and destroying the service finalizes it. The output path is sent in
 * a RecordingFinishedEvent on EventBus only when the recorder stops cleanly. The recorder field is
 * the state shared by starting and stopping, so stopping does nothing after a failed start.
 */
package com.melbetra.phtt.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.melbetra.phtt.cache.VideoCache;
import com.melbetra.phtt.event.RecordingFinishedEvent;
import com.melbetra.phtt.utils.ResourceUtils;
import com.melbetra.phtt.weidget.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 录音服务
 */
public class RecordAudioService extends Service {

    /**
     * Non-null only between a successful startRecording and stopRecording.
     */
    private MediaRecorder recorder;
    /**
     * Replaced on every start. stopRecording reads it for the finished event, so it always names
     * the latest recording.
     */
    private String outputPath;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command releases any recorder still running before making a new one.
        startRecording();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    private void startRecording() {
        if (recorder != null) {
            recorder.release();
        }
        outputPath = VideoCache.createOutputPath();
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, then the output format, then the output file and
        // encoder, all before prepare. The 1 channel and 8000 Hz settings produce mono AAC audio.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setOutputFile(outputPath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        recorder.setAudioChannels(1);
        recorder.setAudioSamplingRate(8000);
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // A failed prepare or start releases and clears the recorder, so a later stopRecording
            // skips it.
            MelrinexTost.showShortToastSafe(this, ResourceUtils.getString(R.string.recording_failed));
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        if (recorder == null)
            return;

        try {
            // stop throws if nothing was recorded; the recorder is still released below.
            recorder.stop();
        } catch (Exception e) {
            MelrinexTost.showShortToastSafe(this, ResourceUtils.getString(R.string.recording_failed));
            return;
        } finally {
            recorder.release();
            recorder = null;
        }

        // Posted only when stopping succeeded.
        EventBus.getDefault().post(new RecordingFinishedEvent(outputPath));
    }
}
