/*
 * Bottom-anchored, full-width dialog for recording a voice clip by holding a button, then
 * replaying it, discarding it, or passing its file path and length in seconds to a
 * VoiceSendListener. Pressing the record view creates the recorder on first use and starts it. The
 * recorder's wellPrepared callback then starts a 60-second countdown, whose ticks write elapsed
 * seconds into duration and the time label. Releasing stops the recorder, the timer and playback,
 * and shows the cancel, send and play buttons only if duration reached 3. The shared AudioPlayer
 * singleton is stopped before each new recording, before sending and on every reset.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

import listener.VoiceSendListener;

import app.media.AudioPlayer;
import listener.AudioPlayerListener;

import app.media.AudioRecorder;

public class PublishVoiceDialog extends Dialog implements AudioRecorder.RecordListener {

    private TextView timeTv;
    private ImageView startRecord;
    private ImageButton cancelRecord;
    private ImageButton sendRecord;
    private ImageButton playOrStop;

    private UserInfoEntity userInfoEntity;
    private AudioRecorder audioManager;

    /**
     * Whole seconds elapsed in the current recording. It is reset to 0 on each press and advanced
     * only by timer ticks. Release checks it against the 3-second minimum, and send passes it as
     * the clip length.
     */
    private int duration;

    /**
     * Created once together with the recorder and reused for every later recording. It is started
     * from wellPrepared, not on press, so counting begins when the recorder invokes that callback.
     */
    private CountDownTimer countDownTimer;

    private Context context;

    private VoiceSendListener recordListener;

    /**
     * Delegates to the themed constructor, which builds the whole view before recordListener is
     * assigned. The send handler reads the field at click time, so this late assignment still
     * takes effect.
     */
    public PublishVoiceDialog(Context context, VoiceSendListener l) {
        this(context, R.style.ActionSheetDialogStyle);
        recordListener = l;
    }

    /**
     * Returns the dialog to idle: stops recording, the countdown and any playback, resets the
     * label to 0 and shows only the record view. audioManager is kept, so the next press reuses
     * the same recorder. The release handler also calls this as its first step.
     */
    private void cancelRecord() {
        if (audioManager != null) {
            audioManager.stop();
        }

        if (countDownTimer != null) {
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

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.dialog_voice_publish, null);
        // Read once here; startVoiceInput uses its guid as the folder for the recording file.
        userInfoEntity = UserPrefs.getUserInfo(context);

        {//内容
            this.timeTv = contentView.findViewById(R.id.time_tv);

            startRecord = contentView.findViewById(R.id.record_tv);

            cancelRecord = contentView.findViewById(R.id.cancel_tv);

            playOrStop = contentView.findViewById(R.id.play_tv);


            {//取消录音
                cancelRecord.setOnClickListener(v -> cancelRecord());
            }

            {//发送录音
                sendRecord = contentView.findViewById(R.id.send_tv);
                sendRecord.setOnClickListener(v -> {
                    // The send button becomes visible only after a release with duration of at
                    // least 3, and by then the recorder exists. A null output path or a missing
                    // listener makes the click do nothing.
                    if (audioManager.getOutputPath() == null || recordListener == null) return;

                    // Playback is stopped before handing off the clip, so it does not keep playing
                    // after the dialog is dismissed.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }
                    recordListener.onSend(audioManager.getOutputPath(), duration);
                    dismiss();
                });
            }

            {//关闭
                contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
                    cancelRecord();
                    dismiss();
                });
            }
            {//录音
                startRecord.setOnTouchListener((v, event) -> {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            cancelRecord();
                            startRecord.setBackgroundResource(R.drawable.ic_voice_hold);
                            // cancelRecord has already stopped the recorder and timer and set the
                            // label to 0, so duration holds the last tick's value. For example, a
                            // release after 2 ticks leaves 2, which fails the check, resets the
                            // view and shows a toast. A release after 3 or more ticks rewrites the
                            // label and shows the review buttons.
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

                        case MotionEvent.ACTION_DOWN:
                            // While the button is held it shows the release icon; ACTION_UP
                            // restores the hold icon.
                            startRecord.setBackgroundResource(R.drawable.ic_voice_release);
                            startVoiceInput();
                            break;
                    }

                    return false;
                });
            }

            {//播放/停止
                playOrStop.setOnClickListener(v -> {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    } else {
                        // Plays the last recorded file by parsing its output path as a Uri. The
                        // listener only switches the button icon between its play and stop states.
                        AudioPlayer.getInstance().play(context, Uri.parse(audioManager.getOutputPath()), new AudioPlayerListener() {
                            @Override
                            public void onComplete(Uri audioUri) {
                                playOrStop.setBackgroundResource(R.drawable.ic_voice_play);
                            }

                            @Override
                            public void onStart(Uri audioUri) {
                                playOrStop.setBackgroundResource(R.drawable.ic_voice_stop);
                            }

                            @Override
                            public void onStop(Uri audioUri) {
                                playOrStop.setBackgroundResource(R.drawable.ic_voice_play);
                            }
                        });
                    }
                });
            }
        }

        setContentView(contentView);
        // The FLAG_WATCH_OUTSIDE_TOUCH set in the constructor lets the decor view receive
        // ACTION_OUTSIDE for touches beyond the dialog window. Such a touch stops everything and
        // dismisses the dialog. Returning true consumes every event that reaches the decor view.
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {

                    case MotionEvent.ACTION_OUTSIDE:
                        cancelRecord();
                        dismiss();
                        break;

                }
                return true;
            }
        });


        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // Full screen width combined with bottom gravity makes the dialog sit as a sheet along
            // the bottom edge.
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM);

        }
    }

    /**
     * Stops playback first. On the first press only, it builds the recorder with a file path under
     * the user's guid folder, registers this dialog as its listener and creates the timer. It then
     * zeroes duration and starts recording; the timer itself starts later, from wellPrepared.
     */
    private void startVoiceInput() {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }

        if (audioManager == null) {
            String folder = userInfoEntity.guid;
            String path = BitmapFileUtils.getVoiceFile(folder);
            audioManager = new AudioRecorder(path);
            audioManager.setListener(this);
            initTimer();
        }

        duration = 0;
        audioManager.start();
    }

    @Override
    public void wellPrepared() {
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The outside-touch flag is set before initView, which installs the decor-view listener that
     * depends on it. Called directly, this constructor leaves recordListener null, so send does
     * nothing.
     */
    public PublishVoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        initView(context);
    }

    private void initTimer() {
        // A 60,000 ms countdown ticking every 1,000 ms caps a recording at one minute. onFinish
        // only stops the recorder, so the buttons change only when the user releases.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds, for example 57999 ms left gives 2001 ms elapsed, which
                // is 2.
                duration = (int) ((60_000 - millisUntilFinished) / 1000);
                timeTv.setText(String.valueOf(duration));
            }

            @Override
            public void onFinish() {
                if (audioManager != null) {
                    audioManager.stop();
                }
            }
        };
    }
}
