/*
 * Records a voice clip of at most sixty seconds while the record button is held, plays it back on
 * request, and returns its file path and length to the caller. A touch down checks permission and
 * the microphone before starting the shared recorder. The recorder's wellPrepared callback then
 * starts the countdown that drives the elapsed-time labels. Lifting the finger stops both and
 * shows the cancel, send and playback controls. Cancel discards the take but keeps the recorder
 * and timer for the next one, and send returns the result.
 */
package com.melrinex.phtt.frame.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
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

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.utils.BitmapFileUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import permission.PermissionCodes;

import app.media.AudioPlayer;
import listener.AudioPlayerListener;

import app.media.AudioRecorder;

import java.io.File;

public class PublishVoiceActivity extends BaseActivity implements AudioRecorder.RecordListener {

	@BindView(R.id.img_avatar)
	FrescoImageView imageAvatar;
	@BindView(R.id.img_add_voice)
	TextView imageAddVocie;
	@BindView(R.id.time_tv)
	TextView time;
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
	@BindView(R.id.count_tv)
	TextView countTime;
	@BindView(R.id.img_voice)
	ImageView imageView;
	private MediaPlayer mediaPlayer = null;
	private UserInfoEntity userInfo;
	/**
	 * Static, so every instance of this activity shares it. onDestroy stops it and resets it to
	 * null, so the next instance builds a recorder that reports to itself.
	 */
	private static AudioRecorder recorder;
	private static CountDownTimer countDownTimer;
	/**
	 * Whole seconds elapsed at the last countdown tick; onSendClick returns this value as
	 * VOICE_TIME.
	 */
	private int seconds;
	private boolean recording = false;

	private boolean onRecordTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 开始录音
				checkPermissionAndRecord();
				break;
			// Lifting the finger ends the take: the recorder and the countdown stop, and the
			// playback, cancel and send controls replace the record button.
			case MotionEvent.ACTION_UP:
				if (recorder != null)
					recorder.stop();
				if (null != countDownTimer)
					countDownTimer.cancel();
				imageAddVocie.setVisibility(View.GONE);
				startRecord.setVisibility(View.GONE);
				cancelRecord.setVisibility(View.VISIBLE);
				sendRecord.setVisibility(View.VISIBLE);
				voicePlayLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
		return false;
	}

	private void startRecording() {
		imageAddVocie.setVisibility(View.GONE);
		time.setTextColor(getResources().getColor(R.color.c_31));
		// The recorder and the timer are built together, only on the first take. The timer exists
		// before start, so wellPrepared can start it, and later takes after a cancel reuse both.
		if (recorder == null) {
			recorder = new AudioRecorder(BitmapFileUtils.getVoiceFilePath(userInfo.guid));
			recorder.setListener(this);
			initCountDownTimer();
		}
		// 开始录制
		recorder.start();
	}

	// 判断是否能录音
	@SuppressLint("MissingPermission")
	private boolean canRecord() {
		boolean result = false;
		// Opens a test capture at 44100 Hz mono with a 44100-byte buffer. The device counts as
		// usable only if the recorder is stopped before startRecording and reports recording after
		// it.
		int bufferRecordSize = 44100;
		AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_DEFAULT, bufferRecordSize);
		try {
			if (record.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
				result = true;
			}

			record.startRecording();

			if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
				result = false;
				record.stop();
			}
			record.stop();
		} catch (IllegalStateException e) {
			return false;
		} finally {
			// Runs on every path, including the early false return, so the test recorder is always
			// released.
			record.release();
		}
		return result;
	}

	/**
	 * 检查权限并录音
	 */
	public void checkPermissionAndRecord() {
		if (!checkPermissions(PermissionCodes.RECORD_AUDIO, 111)) {
			return;
		}
		if (!canRecord()) {
			return;
		}
		startRecording();

	}

	@OnClick({R.id.show_recording})
	public void OnPlyVoice()
	{
		// Acts as a toggle: a click while audio plays stops it, and any other click plays the
		// recorded file.
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		} else if (recorder != null) {
			// Plays the recorded file; without a recorder nothing has been recorded yet, so the
			// click does nothing.
			AudioPlayer.getInstance().play(this, Uri.parse(recorder.getOutputPath()),
					new AudioPlayerListener() {
						@Override
						public void onStart(Uri path) {
							// The animation runs only when the icon's background is an
							// AnimationDrawable. The null check covers callbacks that arrive after
							// the views were unbound.
							if (null != imageView && imageView.getBackground() instanceof AnimationDrawable) {
								AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
								animationDrawable.start();
							}
						}

						@Override
						public void onStop(Uri path) {
							// Both stop and completion halt the animation and rewind it to its
							// first frame.
							if (null != imageView && imageView.getBackground() instanceof AnimationDrawable) {
								AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
								animationDrawable.stop();
								animationDrawable.selectDrawable(0);
							}

						}

						@Override
						public void onComplete(Uri path) {
							if (null != imageView && imageView.getBackground() instanceof AnimationDrawable) {
								AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
								animationDrawable.stop();
								animationDrawable.selectDrawable(0);
							}
						}
					});
		}
	}

	@OnClick(R.id.img_add_voice)
	public void onAddVocieClick() {
		layoutBottom.setVisibility(View.VISIBLE);
		imageAddVocie.setVisibility(View.GONE);
	}


	@OnClick(R.id.tv_back)
	public void onBackClick() {
		// Cancels first, so playback, recording and the timer stop and the take is discarded
		// before the screen closes.
		onCancelClick();
		finish();
	}

	@OnClick(R.id.cancel_tv)
	public void onCancelClick() {
		voicePlayLayout.setVisibility(View.GONE);
		startRecord.setVisibility(View.VISIBLE);
		cancelRecord.setVisibility(View.GONE);
		sendRecord.setVisibility(View.GONE);
		imageAddVocie.setVisibility(View.GONE);
		time.setTextColor(getResources().getColor(R.color.c_e3));
		time.setText("0:00");
		countTime.setText("0s");
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}
		if (recorder != null) {
			// The recorder is stopped before discarding, and the object itself is kept, so the
			// next take reuses it and its output path.
			recorder.stop();
			recorder.discard();
		}
		if (null != countDownTimer)
			countDownTimer.cancel();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recorder != null) {
			recorder.stop();
		}
		if (null != countDownTimer)
			countDownTimer.cancel();
		recorder = null;
		countDownTimer = null;
	}

	@OnClick(R.id.send_tv)
	public void onSendClick() {
		if (AudioPlayer.getInstance().isPlaying()) {
			AudioPlayer.getInstance().stop();
		}
		if (recorder == null || recorder.getOutputPath() == null) {
			return;
		}

		if (recorder != null) {
			recorder.stop();
		}
		if (null != countDownTimer)
			countDownTimer.cancel();

		// The result is sent only if the file exists on disk after the recorder stops.
		File file = new File(recorder.getOutputPath());
		if (!file.exists())
			return;

		// The launching intent is reused as the result and carries the path and the elapsed
		// seconds as a string.
		Intent intent = getIntent();
		intent.putExtra("VOICE_PATH", recorder.getOutputPath());
		intent.putExtra("VOICE_TIME", String.valueOf(seconds));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void initView() {
		imageAddVocie.setVisibility(View.VISIBLE);
		layoutBottom.setVisibility(View.GONE);
		// userInfo supplies the avatar and the guid from which the recording file path is built.
		userInfo = UserPrefs.getUserInfo(this);
		imageAvatar.setImageUri(userInfo.avatar_small);
		// A null click listener still makes the view clickable, so the view keeps the gesture and
		// ACTION_UP reaches onRecordTouch even though it returns false.
		startRecord.setOnClickListener(null);
		startRecord.setOnTouchListener((view, event) -> onRecordTouch(view, event));
	}

	private void initCountDownTimer() {
		// Sixty seconds in one-second ticks; onFinish stops the recorder at the limit.
		countDownTimer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// The cast binds before the division. With 57000 ms left, (int) 57000 / 1000 is
				// 57, so seconds becomes 3.
				seconds = 60 - (int) millisUntilFinished / 1000;
				time.setText(DisplayUtils.formatDuration(seconds));
				countTime.setText(seconds + "s");
			}

			@Override
			public void onFinish() {
				if (recorder != null) {
					recorder.stop();
				}
			}
		};
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_voice;
	}

	@Override
	public void wellPrepared() {
		// The countdown starts from the recorder's callback instead of at the touch, and
		// startRecording creates the timer before calling recorder.start.
		countDownTimer.start();
	}
}
