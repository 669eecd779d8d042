/*
 * Shows a bottom-sheet dialog where the user holds a button to record a voice clip, can play it
 * back, and then sends the file path and length to a RecordListener. Pressing the record view sets
 * up the recorder on first use and calls prepareAudio. The recorder's wellPrepared callback starts
 * a 60-second timer, whose ticks write elapsed seconds into the shared duration field. On release,
 * cancelRecord stops the recorder, timer and playback. The dialog then shows send, cancel and play
 * controls if at least 3 seconds were recorded, and otherwise returns to the idle record button.
 * The close view, an outside touch and onStop all run cancelRecord as well.
 */
package com.melbetra.phtt.weidget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.listener.RecordListener;
import com.melbetra.phtt.ui.voice.recorder.VoiceRecorder;
import com.melbetra.phtt.utils.AudioPlayerHelper.AudioPlayer;
import com.melbetra.phtt.utils.AudioPlayerHelper.PlayerListener;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class PublishVoiceDialog extends Dialog implements VoiceRecorder.VoiceRecorderListener{

    /**
     * Set only by the two-argument constructor that takes a listener. With the (context, style)
     * constructor it stays null, and then the send view does nothing.
     */
    private RecordListener recordListener;
    private Context context;
    /**
     * Whole seconds since the timer started, written on each tick and reset to 0 before each new
     * take. It is checked against the 3-second minimum on release and passed to onSuccess.
     */
    private int duration;
    private TextView timeTv;
    private ImageView startRecord;
    private ImageButton cancelRecord;
    private ImageButton sendRecord;
    ImageButton playOrStop;
    /**
     * Obtained on the first press in startVoiceInput and reused for every later take.
     */
    private VoiceRecorder audioManager;
    private CountDownTimer countDownTimer;
    private UserInfoEntity userInfoEntity;

    /**
     * The listener is stored after initView has already run; this works because the click handlers
     * read the field only when clicked.
     */
    public PublishVoiceDialog(Context context, RecordListener recordListener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.recordListener = recordListener;
    }

    public PublishVoiceDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        // FLAG_WATCH_OUTSIDE_TOUCH makes this window receive ACTION_OUTSIDE events, which the
        // decor-view touch listener set in initView uses to cancel and dismiss.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        initView(context);
    }

    /**
     * Returns the dialog to its idle state: releases the recorder, cancels the timer, stops
     * playback and shows only the record button. Release calls this before checking the duration,
     * so the review controls are shown again afterwards when the take is long enough.
     */
    private void cancelRecord() {
        if (null != audioManager) {
            audioManager.release();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        timeTv.setText("0");
        startRecord.setVisibility(View.VISIBLE);
        cancelRecord.setVisibility(View.GONE);
        sendRecord.setVisibility(View.GONE);
        playOrStop.setVisibility(View.GONE);
    }

    private void initTimer() {
        // Recording is capped at 60 seconds with one-second ticks. When the timer finishes, the
        // recorder is released, but the controls stay as they are until the user lifts the finger.
        countDownTimer = new CountDownTimer(60_000, 1000) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds, e.g. 57999 ms left gives 2001 ms elapsed, which is 2.
                duration = (int) ((60_000 - millisUntilFinished) / 1000);
                timeTv.setText(String.valueOf(duration));
            }

            @Override
            public void onFinish() {
                if (null != audioManager) {
                    audioManager.release();
                }
            }
        };
    }

    private void initView(Context context) {
        View root = View.inflate(context, R.layout.dialog_voice_publish, null);

        // Read once at construction; its guid picks the directory that startVoiceInput hands to
        // the recorder.
        userInfoEntity = UserUtils.getUserInfo(context);

        timeTv = root.findViewById(R.id.time_tv);
        startRecord = root.findViewById(R.id.record_tv);
        cancelRecord = root.findViewById(R.id.cancel_tv);
        cancelRecord.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            cancelRecord();
        });

        sendRecord = root.findViewById(R.id.send_tv);

        sendRecord.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (null != audioManager.getCurrentFilePath()&& recordListener != null) {
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stop();
                }
                recordListener.onSuccess(audioManager.getCurrentFilePath(), duration);
                dismiss();
            }
        });
        root.findViewById(R.id.img_close).setOnClickListener(v->{
            com.bytedance.applog.tracker.Tracker.onClick(v);
            cancelRecord();
            dismiss();
        });
        playOrStop = root.findViewById(R.id.play_tv);

        startRecord.setOnTouchListener((v, ev) -> {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startRecord.setBackgroundResource(R.drawable.ic_voice_release);
                    startVoiceInput();
                    break;
                case MotionEvent.ACTION_UP:
                    cancelRecord();
                    startRecord.setBackgroundResource(R.drawable.ic_voice_hold);
                    // For example, holding for about 3.5 s makes the tick near 3000 ms elapsed
                    // write 3, so the review controls appear. Holding for 2.9 s leaves 2, so the
                    // idle state and a toast are shown instead.
                    if (duration >= 3) {
                        timeTv.setText(String.valueOf(duration));
                        startRecord.setVisibility(View.GONE);
                        cancelRecord.setVisibility(View.VISIBLE);
                        sendRecord.setVisibility(View.VISIBLE);
                        playOrStop.setVisibility(View.VISIBLE);
                    } else {
                        timeTv.setText("0");
                        startRecord.setVisibility(View.VISIBLE);
                        cancelRecord.setVisibility(View.GONE);
                        sendRecord.setVisibility(View.GONE);
                        playOrStop.setVisibility(View.GONE);
                        ToastUtils.showShort("Voice message must be longer than 3s");
                    }
                    break;
                default:
                    break;
            }
            return false;
        });
        playOrStop.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().stop();
            } else {
                // Plays the recorder's current file. The callbacks switch the button icon to stop
                // while playing and back to play when playback is stopped or completes.
                AudioPlayer.getInstance().play(context, Uri.parse(audioManager.getCurrentFilePath()), new PlayerListener() {
                    @Override
                    public void onStart(Uri uri) {
                        playOrStop.setBackgroundResource(R.drawable.ic_voice_stop);
                    }

                    @Override
                    public void onStop(Uri uri) {
                        playOrStop.setBackgroundResource(R.drawable.ic_voice_play);
                    }

                    @Override
                    public void onComplete(Uri uri) {
                        playOrStop.setBackgroundResource(R.drawable.ic_voice_play);
                    }
                });
            }
        });

        setContentView(root);
        // Watches for ACTION_OUTSIDE, which is enabled by the constructor flag. Returning true
        // consumes every touch that reaches the decor view itself.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    cancelRecord();
                    dismiss();
                }
                return true;
            }
        });
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full screen width combined with bottom gravity makes the dialog sit as a sheet along
            // the bottom edge.
            params.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }
    }
    /**
     * Stops any playback so the recording doesn't overlap it. On the first call this registers the
     * dialog as the recorder's listener, which is how wellPrepared arrives, and builds the timer.
     * Duration is set to 0 before preparing, so a previous take's length can't pass the 3-second
     * check.
     */
    private void startVoiceInput() {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (null == this.audioManager) {
            this.audioManager = VoiceRecorder.getInstance(FileUtils.getUserDir(userInfoEntity.guid));
            this.audioManager.setListener(this);

            initTimer();
        }
        duration = 0;
        this.audioManager.prepareAudio();
    }
    /**
     * check whether the microphone can be opened
     */
    private boolean validateMicAvailability() {
        boolean available = true;
        // Opens a mono 44100 Hz microphone recorder with the default encoding and a 44100-byte
        // buffer, only to probe whether recording can start.
        AudioRecord recorder =
                new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100);
        try {
            // A recorder that isn't in the stopped state before starting counts as unavailable. So
            // does one that doesn't reach the recording state after startRecording.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                available = false;
            }

            recorder.startRecording();
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                recorder.stop();
                available = false;
            }
            recorder.stop();
        } finally {
            // Runs even if startRecording throws, so the recorder's resources are always freed.
            recorder.release();
        }

        return available;
    }
    /**
     * Shows the dialog only when it isn't already visible, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        cancelRecord();
    }
    @Override
    public void wellPrepared() {
        if (null != countDownTimer){
            countDownTimer.start();
        }
    }

}
