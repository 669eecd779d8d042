package com.melrinex.phtt.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;

import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.views.toast.MelrinexTost;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import common.UrlChecker;

import app.model.AudioSavedEvent;

/**
 * Records microphone audio from start command until destroy, then posts the output path in an
 * AudioSavedEvent.
 */
public class RecordAudioService extends Service {

    private MediaRecorder recorder;
    private String outputFile;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopRecording();
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startRecording();
        return START_STICKY;
    }

    private void startRecording() {
        // Each start creates a new recorder and output path. A second start before destroy
        // releases the earlier recorder first.
        if (recorder != null) {
            recorder.release();
        }
        outputFile = UrlChecker.getAudioFilePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder requires the output format to be set before the encoder; swapping these
        // calls makes setAudioEncoder throw.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setOutputFile(outputFile);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        //录制内容中包含的音轨数
        recorder.setAudioChannels(1);
        //录制音频采样率
        recorder.setAudioSamplingRate(8000);

        try {
            // A failed prepare or start shows a toast and releases the recorder at once, so
            // stopRecording on destroy has nothing left to stop.
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            String message = ResourceUtils.getString(R.string.recording_failed);
            MelrinexTost.showShortToastSafe(RecordAudioService.this, message);
            recorder.release();
            recorder = null;
        }
    }

    private void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            // stop() throws if no valid audio was captured, for example when stopped right after
            // starting. The recorder is released either way.
            recorder.stop();
        } catch (Exception e) {
            String message = ResourceUtils.getString(R.string.recording_failed);
            MelrinexTost.showShortToastSafe(RecordAudioService.this, message);
            return;
        } finally {
            recorder.release();
            recorder = null;
        }
        // Posted only when stop succeeded.
        AudioSavedEvent event = new AudioSavedEvent(outputFile);

        EventBus.getDefault().post(event);
    }
}
