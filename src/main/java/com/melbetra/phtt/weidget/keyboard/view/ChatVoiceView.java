/*
 * Runs a hold-to-record voice panel. Pressing the record label checks the permission, probes the
 * microphone, then starts a VoiceRecorder and a 60-second countdown that updates the time label.
 * Releasing stops both and swaps in send and cancel labels. Send passes the file path and elapsed
 * seconds to VoiceCallback, and cancel releases the recorder and resets the panel. The recorder,
 * timer, activity and text views are static, so every instance shares them, and the static
 * onCancel acts on the widgets of whichever instance last ran init.
 */
package com.melbetra.phtt.weidget.keyboard.view;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.base.BaseFragmentActivity;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.ui.chat.audio.VoiceRecorder;
import com.melbetra.phtt.ui.chat.audio.VoiceRecorder.VoiceRecorderListener;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.PermissionChecker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.VoiceMessage;

import java.io.File;

public class ChatVoiceView extends RelativeLayout implements VoiceRecorderListener {
    protected View view;
    protected static BaseFragmentActivity baseActivity;
    private static TextView tv_time;
    private static TextView tv_cancel;
    private static TextView tv_send_audio;
    private static TextView tv_record;

    private int duration;
    private String targetId;
    private VoiceCallback voiceCallback;

    /**
     * Overwrites the shared static activity, so the latest constructed view determines which
     * activity is used for permissions and resources.
     */
    public ChatVoiceView(BaseFragmentActivity baseActivity, String targetId, VoiceCallback voiceCallback) {
        super(baseActivity);
        this.targetId = targetId;
        ChatVoiceView.baseActivity = baseActivity;
        this.voiceCallback = voiceCallback;
        view = LayoutInflater.from(baseActivity).inflate(R.layout.view_voice, this);
        init();
    }

    /**
     * Sends the peer a private typing status tagged with VoiceMessage's MessageTag value, then
     * builds a 60-second timer that ticks once per second. It only runs when startVoiceInput
     * creates a new recorder.
     */
    private void initTimer() {
        RongIMClient.getInstance().sendTypingStatus(Conversation.ConversationType.PRIVATE,
                targetId, VoiceMessage.class.getAnnotation(MessageTag.class).value());
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division. For example, 57400 ms left gives 57400 /
                // 1000 = 57, so duration = 60 - 57 = 3 seconds.
                duration = 60 - (int) millisUntilFinished / 1000;
                tv_time.setText(ScreenUtils.formatTime(duration));
            }

            @Override
            public void onFinish() {
                // Stops the recorder once the 60-second limit is reached.
                audioManager.stop();
            }
        };
    }

    static private CountDownTimer countDownTimer;
    private static VoiceRecorder audioManager;

    /**
     * Stopping, releasing and nulling the recorder makes the next press create a new recorder and
     * a new timer through startVoiceInput. It then resets the labels to the idle "0:00" state,
     * which requires init to have run.
     */
    public static void onCancel() {
        if (audioManager != null) {
            audioManager.stop();
            audioManager.release();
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

    /**
     * The recorder is reused across presses until it is cancelled. The listener must be set and
     * the timer built before start, because wellPrepared starts countDownTimer.
     */
    private void startVoiceInput() {
        if (audioManager == null) {
            audioManager = VoiceRecorder.newInstance(FileUtils.getVoicePath(targetId));
            audioManager.setListener(this);
            initTimer();
        }
        audioManager.start();
    }

    /**
     * Opens a 44.1 kHz mono AudioRecord with a 44100-byte buffer. The mic counts as available only
     * if the recorder starts out stopped, reaches the recording state after startRecording, and
     * throws no IllegalStateException. finally releases the recorder on every path.
     */
    private boolean validateMicAvailability() {
        boolean available = true;
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_DEFAULT, 44100);
        try {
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

    private PermissionChecker checker;

    /**
     * When checkPermissions returns true, the permissions are requested with requestCode and false
     * is returned. The answer arrives through the activity, so the current press does not record.
     */
    public boolean hasPermission(String[] permissions, int requestCode) {
        if (checker == null) {
            checker = new PermissionChecker(baseActivity);
        }
        boolean isLacksPermission = checker.checkPermissions(permissions);
        if (isLacksPermission) {
            ActivityCompat.requestPermissions(baseActivity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void init() {
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_record = (TextView) view.findViewById(R.id.tv_recorder);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_send_audio = (TextView) view.findViewById(R.id.tv_send_audio);

        // ACTION_DOWN starts recording, and ACTION_UP stops the recorder and timer and shows the
        // send and cancel labels.
        tv_record.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 开始录音
                    if (hasPermission(PermissionConstants.RECORD_AUDIO, 112)) {
                        if (validateMicAvailability()) {
                            startVoiceInput();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (audioManager != null) {
                        audioManager.stop();
                    }
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    tv_record.setVisibility(View.GONE);
                    tv_send_audio.setVisibility(View.VISIBLE);
                    tv_cancel.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });
        tv_cancel.setOnClickListener(v -> {
            Tracker.onClick(v);
            onCancel();

        });
        tv_send_audio.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Without a recorder or a file path there is nothing to send.
            if (ChatVoiceView.audioManager == null) {
                return;
            }
            if (ChatVoiceView.audioManager.getFilePath() == null) {
                return;
            }
            if (audioManager != null) {
                audioManager.stop();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            tv_cancel.setVisibility(View.GONE);
            tv_send_audio.setVisibility(View.GONE);
            tv_record.setVisibility(View.VISIBLE);
            tv_time.setTextColor(baseActivity.getResources().getColor(R.color.color_dc));
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("0:00");
            // The callback fires only if the file exists, and it gets the duration from the last
            // timer tick, in whole seconds.
            File file = new File(ChatVoiceView.audioManager.getFilePath());
            if (file.exists()) {
                voiceCallback.clickSendVoice(ChatVoiceView.audioManager.getFilePath(), duration);
            }
        });
    }

    /**
     * Called by VoiceRecorder once recording is ready. It starts the timer built in initTimer and
     * colours the time label.
     */
    @Override
    public void wellPrepared() {
        countDownTimer.start();
        tv_time.setTextColor(this.getResources().getColor(R.color.c_31));
        tv_time.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the host to send the finished recording.
     */
    public interface VoiceCallback {
        void clickSendVoice(String filePath, int duration);
    }
}
