/*
 * Drives a press-to-record voice panel. Pressing the record button checks the audio permission and
 * the microphone, then starts an AudioRecorder. When the recorder reports it is prepared, a
 * 60-second countdown starts and updates the elapsed time. Releasing stops recording and shows
 * send and cancel. Send passes the file path and seconds to VoiceCallback, and cancel discards the
 * recording. The recorder, timer, activity and text views are static, so they are shared by all
 * panels and the static onCancel can reset them.
 */
package com.melrinex.phtt.views.keyboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseFragmentActivity;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.PermissionChecker;
import com.ganhigh.melrinex.R;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.VoiceMessage;

import java.io.File;

import permission.PermissionCodes;

import app.media.AudioRecorder;

public class ChatVoiceView extends RelativeLayout implements AudioRecorder.RecordListener {
    protected static BaseFragmentActivity baseActivity;
    protected View view;
    private VoiceCallback voiceCallback;
    private String targetId;
    private int duration;
    private PermissionChecker checker;
    private static CountDownTimer countDownTimer;
    private static AudioRecorder audioManager;
    private static TextView tv_time, tv_record, tv_cancel, tv_send_audio;

    public ChatVoiceView(BaseFragmentActivity baseActivity, String targetId, VoiceCallback voiceCallback) {
        super(baseActivity);
        this.targetId = targetId;
        this.baseActivity = baseActivity;
        this.voiceCallback = voiceCallback;
        LayoutInflater inflater = (LayoutInflater) this.baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_voice, this);
        init();
    }

    private void initTimer() {
        //发送正在说话命令。
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE, targetId, VoiceMessage.class.getAnnotation(MessageTag.class).value());
        // Runs for 60 seconds at most, ticking once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // For example, 45000 ms left gives 60 - 45 = 15 seconds elapsed.
                duration = 60 - (int) millisUntilFinished / 1000;
                tv_time.setText(DisplayUtils.formatDuration(duration));
            }

            public void onFinish() {
                // Ends recording at the 60-second limit; the send and cancel buttons are shown
                // only when the press is released.
                audioManager.stop();

            }
        };
    }

    /**
     * Returns true only when none of the permissions is missing. Otherwise it requests them with
     * reqCode and returns false, so the current press starts nothing.
     */
    public boolean hasPermission(final String[] permissions, final int reqCode) {
        if (checker == null)
            checker = new PermissionChecker(baseActivity);
        if (checker.lacksPermissions(permissions)) {
            androidx.core.app.ActivityCompat.requestPermissions(baseActivity, permissions, reqCode);
            return false;
        }
        return true;
    }

    //检查麦克风是否可用
    private boolean validateMicAvailability() {
        boolean available = true;
        // The probe uses 44100 Hz mono at the default encoding with a 44100-byte buffer. It starts
        // and then stops recording, and releases the recorder in finally on every path.
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A freshly built recorder that is not in the stopped state counts as unavailable.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }
            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } catch (IllegalStateException e) {
            available = false;
        } finally {
            recorder.release();
        }
        return available;
    }

    private void startVoiceInput() {
        // A recorder is created only when none exists, which is at first use or after onCancel.
        // Only then is the timer rebuilt and the typing status sent.
        if (audioManager == null) {
            audioManager = AudioRecorder.getInstance(BitmapFileUtils.getAudioPath(targetId));
            audioManager.setListener(this);
            initTimer();
        }
        audioManager.start();
    }


    /**
     * Requires init to have run, because it touches the static text views. It drops the recorder
     * so the next press builds a fresh one, and it resets the time label to 0:00.
     */
    public static void onCancel() {
        if (audioManager != null) {
            audioManager.stop();
            audioManager.discard();
            audioManager = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            audioManager = null;
        }
        tv_cancel.setVisibility(View.GONE);
        tv_send_audio.setVisibility(View.GONE);
        tv_record.setVisibility(View.VISIBLE);
        tv_time.setTextColor(baseActivity.getResources().getColor(R.color.color_dc));
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText("0:00");
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        tv_time = view.findViewById(R.id.tv_time);
        tv_record = view.findViewById(R.id.tv_recorder);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_send_audio = view.findViewById(R.id.tv_send_audio);
        tv_record.setOnTouchListener((v, event) -> {
            int ac = event.getAction();
            switch (ac) {
                case MotionEvent.ACTION_DOWN:
                    if (hasPermission(PermissionCodes.RECORD_AUDIO, 112)) {
                        if (validateMicAvailability()) {
                            startVoiceInput();
                        }
                    }
                    break;
                // Release stops any recording and always switches to send and cancel, even when
                // the press started nothing.
                case MotionEvent.ACTION_UP:
                    if (audioManager != null) audioManager.stop();
                    if (countDownTimer != null) countDownTimer.cancel();
                    tv_record.setVisibility(View.GONE);
                    tv_send_audio.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    break;
            }
            // Returning false leaves the touch event unconsumed.
            return false;
        });

        tv_cancel.setOnClickListener(v -> onCancel());

        tv_send_audio.setOnClickListener(v -> {
            if (audioManager == null) return;
            if (audioManager.getOutputPath() != null) {
                if (audioManager != null) audioManager.stop();
                if (countDownTimer != null) countDownTimer.cancel();
                tv_cancel.setVisibility(View.GONE);
                tv_send_audio.setVisibility(View.GONE);
                tv_record.setVisibility(View.VISIBLE);
                tv_time.setTextColor(baseActivity.getResources().getColor(R.color.color_dc));
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText("0:00");

                // The callback fires only if the recorded file exists, and duration is the elapsed
                // seconds from the last tick.
                if (new File(audioManager.getOutputPath()).exists()) {
                    voiceCallback.clickSendVoice(audioManager.getOutputPath(), duration);
                }
            }
        });
    }


    @Override
    public void wellPrepared() {
        countDownTimer.start();
        tv_time.setTextColor(getResources().getColor(R.color.c_31));
        tv_time.setVisibility(VISIBLE);
    }

    public interface VoiceCallback {
        void clickSendVoice(String audioPath, int dur);
    }
}
