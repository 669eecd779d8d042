/*
 * Records a voice clip of up to 60 seconds while the record button is held, lets the user play it
 * back or discard it, and returns its path and length to the caller. A press runs a microphone
 * probe, creates the shared recorder and timer on first use and starts recording; the recorder's
 * wellPrepared callback starts the timer, whose ticks update both time labels and whose finish
 * stops the recorder. Lifting the finger stops recording and shows the cancel, send and playback
 * controls. Recorder and timer are static, so they outlive one instance until onDestroy stops and
 * clears them.
 */
package com.melbetra.phtt.ui.publish;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.entry.UserInfoEntity;
import com.melbetra.phtt.ui.voice.recorder.VoiceRecorder;
import com.melbetra.phtt.utils.FileUtils;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.utils.AudioPlayer;
import com.melbetra.phtt.utils.PlayerListener;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.io.File;

public class PublishVoiceActivity extends BaseActivity implements VoiceRecorder.VoiceRecorderListener {
    private UserInfoEntity userInfo;
    @BindView(R.id.img_avatar)
    FrescoImageView imageAvatar;
    @BindView(R.id.img_add_voice)
    TextView imageAddVocie;
    @BindView(R.id.time_tv)
    TextView time;
    @BindView(R.id.count_tv)
    TextView countTime;
    @BindView(R.id.record_tv)
    TextView startRecord;
    @BindView(R.id.cancel_tv)
    TextView cancelRecord;
    @BindView(R.id.send_tv)
    TextView sendRecord;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.show_recording)
    LinearLayout voicePlayLayout;
    /**
     * Static, so one recorder is shared by every instance of this screen; it is created lazily in
     * startRecorder and nulled in onDestroy.
     */
    private static VoiceRecorder recorder;
    private static CountDownTimer countDownTimer;
    /**
     * Whole seconds recorded so far, set on each tick and returned as VOICE_TIME.
     */
    private int recordSeconds;
    @BindView(R.id.img_voice)
    ImageView imageView;

    @Override
    protected int createLayout() {
        return R.layout.activity_publish_voice;
    }

    // Recording is limited to 60 seconds; the elapsed time is shown every second.
    private void initCountDownTimer() {
        // Ticks every 1000 ms over 60000 ms. With 45000 ms left, the cast applies before the
        // division, so onTick sets recordSeconds to 60 - 45 = 15, shown both formatted and as
        // "15s".
        countDownTimer = new CountDownTimer(60000, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                PublishVoiceActivity.this.recordSeconds = (60 - (int)millisUntilFinished / 1000);
                PublishVoiceActivity.this.time.setText(ScreenUtils.formatSeconds(PublishVoiceActivity.this.recordSeconds));
                PublishVoiceActivity.this.countTime.setText(PublishVoiceActivity.this.recordSeconds + "s");
            }

            @Override
            public void onFinish()
            {
                // At the 60-second limit only the recorder stops; the controls switch to review on
                // ACTION_UP.
                if (PublishVoiceActivity.recorder != null) {
                    PublishVoiceActivity.recorder.stop();
                }
            }
        };
    }

    private void startRecorder()
    {
        this.imageAddVocie.setVisibility(View.GONE);
        this.time.setTextColor(getResources().getColor(R.color.c_31));
        // The recorder, its listener and the timer are created once; later presses reuse them and
        // call start again. The file path comes from the user's guid, so userInfo must already be
        // loaded by initViews.
        if (recorder == null)
        {
            recorder = VoiceRecorder.create(FileUtils.getVoiceFilePath(this.userInfo.guid));
            recorder.setListener(this);
            initCountDownTimer();
        }
        recorder.start();
    }

    // Checks that the microphone can actually be opened and started.
    private boolean canRecordAudio()
    {
        // A throwaway AudioRecord used only for this probe.
        AudioRecord audioRecord = new AudioRecord(1, 44100, 16, 1, 44100);
        boolean bresult = false;
        // Returns true only when the state is 1 before startRecording and 3 after it; an
        // IllegalStateException gives false, and finally releases the probe on every path so it
        // never holds the microphone after returning.
        try
        {
            int recordingState = audioRecord.getRecordingState();
            if (recordingState == 1) {
                bresult = true;
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != 3) {
                audioRecord.stop();
                bresult = false;
            }
            audioRecord.stop();
            return bresult;
        }
        catch (IllegalStateException e)
        {
            return false;
        }
        finally
        {
            audioRecord.release();
        }
    }

    @Override
    public void initViews()
    {
        // Starts with only the add-voice entry visible; onAddVocieClick reveals the bottom record
        // controls.
        this.imageAddVocie.setVisibility(View.VISIBLE);
        this.layoutBottom.setVisibility(View.GONE);
        userInfo = UserUtils.getUserInfo(this);
        imageAvatar.setImageUri(userInfo.avatar_small);
        // setOnClickListener(null) still makes the view clickable, so the view's own touch
        // handling takes ACTION_DOWN and ACTION_UP keeps reaching this listener even though it
        // returns false.
        this.startRecord.setOnClickListener(null);
        this.startRecord.setOnTouchListener((View view, MotionEvent event) -> {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    startRecording();
                    break;
                // Releasing stops recording and the timer and switches to review, showing cancel,
                // send and the playback area.
                case MotionEvent.ACTION_UP:
                    if (recorder != null)
                    {
                        recorder.stop();
                    }
                    if (countDownTimer != null)
                    {
                        countDownTimer.cancel();
                    }
                    imageAddVocie.setVisibility(View.GONE);
                    startRecord.setVisibility(View.GONE);
                    cancelRecord.setVisibility(View.VISIBLE);
                    sendRecord.setVisibility(View.VISIBLE);
                    voicePlayLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return false;
        });
    }

    public void startRecording()
    {
        // Records only when hasPermission passes for request code 111 and the microphone probe
        // succeeds; otherwise the press starts nothing.
        if ((hasPermission(PermissionConstants.RECORD_AUDIO_PERMISSIONS, 111)) &&
                (canRecordAudio())) {
            startRecorder();
        }
    }

    @OnClick({R.id.img_add_voice})
    public void onAddVocieClick()
    {
        this.layoutBottom.setVisibility(View.VISIBLE);
        this.imageAddVocie.setVisibility(View.GONE);
    }

    @OnClick({R.id.tv_back})
    public void onBackClick()
    {
        // Discards any clip and stops playback, recording and the timer before closing.
        onCancelClick();
        finish();
    }

    @OnClick({R.id.cancel_tv})
    public void onCancelClick()
    {
        // Returns to the record state: labels reset to 0:00 and 0s, playback stops, and the
        // recorder is stopped and its clip discarded; the recorder object itself is kept for the
        // next press.
        this.voicePlayLayout.setVisibility(View.GONE);
        this.startRecord.setVisibility(View.VISIBLE);
        this.cancelRecord.setVisibility(View.GONE);
        this.sendRecord.setVisibility(View.GONE);
        this.imageAddVocie.setVisibility(View.GONE);
        this.time.setTextColor(getResources().getColor(R.color.c_e3));
        this.time.setText("0:00");
        this.countTime.setText("0s");
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (recorder != null)
        {
            recorder.stop();
            recorder.discard();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy()
    {
        // Stopping and nulling the static recorder and timer makes a later instance of this screen
        // create fresh ones instead of reusing these.
        super.onDestroy();
        if (recorder != null)
        {
            recorder.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        recorder = null;
        countDownTimer = null;
    }

    @OnClick({R.id.send_tv})
    public void onSendClick()
    {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        // Only a recorder with a path can be sent; if the file is not on disk, the screen stays
        // open and nothing is returned.
        if (recorder != null && recorder.getFilePath() != null)
        {
            if (recorder != null) {
                recorder.stop();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            File file = new File(recorder.getFilePath());
            if (file.exists())
            {
                Intent intent = getIntent();
                // Extras go on the starting intent, which is returned with result code -1, the
                // value of Activity.RESULT_OK; VOICE_TIME is the seconds as a string.
                intent.putExtra("VOICE_PATH", recorder.getFilePath());
                intent.putExtra("VOICE_TIME", String.valueOf(recordSeconds));
                setResult(-1, intent);
                finish();
            }
        }
    }

    @OnClick({R.id.show_recording})
    public void OnPlyVoice()
    {
        // Tapping the playback area toggles: it stops anything playing, otherwise it plays the
        // recorder's file.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        } else if (recorder != null) {
            AudioPlayer.getInstance().play(this, Uri.parse(recorder.getFilePath()), new PlayerListener()
            {
                @Override
                public void onComplete(Uri uri)
                {
                    // The voice image's background animation runs while playing; on completion or
                    // stop it halts and resets to frame 0.
                    if ((PublishVoiceActivity.this.imageView != null) && ((PublishVoiceActivity.this.imageView.getBackground() instanceof AnimationDrawable)))
                    {
                        AnimationDrawable animationDrawable = (AnimationDrawable)PublishVoiceActivity.this.imageView.getBackground();
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }

                @Override
                public void onStart(Uri uri)
                {
                    if ((PublishVoiceActivity.this.imageView != null) && ((PublishVoiceActivity.this.imageView.getBackground() instanceof AnimationDrawable))) {
                        ((AnimationDrawable)PublishVoiceActivity.this.imageView.getBackground()).start();
                    }
                }

                @Override
                public void onStop(Uri uri)
                {
                    if ((PublishVoiceActivity.this.imageView != null) && ((PublishVoiceActivity.this.imageView.getBackground() instanceof AnimationDrawable)))
                    {
                        AnimationDrawable animationDrawable = (AnimationDrawable)PublishVoiceActivity.this.imageView.getBackground();
                        animationDrawable.stop();
                        animationDrawable.selectDrawable(0);
                    }
                }

            });
        }
    }

    @Override
    public void wellPrepared()
    {
        // Starts the 60-second count from this recorder callback rather than from the press; it
        // relies on startRecorder having created the timer before the first call to start.
        countDownTimer.start();
    }
}
