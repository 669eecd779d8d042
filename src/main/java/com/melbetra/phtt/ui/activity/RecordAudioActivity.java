/*
 * Records audio through RecordAudioService, started and stopped from one toggle button whose
 * getStatus tells whether recording is running. Starting resets and starts the chronometer, shows
 * the status text and animation, starts the service and keeps the screen on, and stopping reverses
 * each step. A RecordingFinishedEvent on EventBus returns the audio path to the caller and closes
 * the screen. Leaving while recording asks for confirmation, and a denied permission closes the
 * screen.
 */
package com.melbetra.phtt.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.melbetra.phtt.base.BaseMvpActivity2;
import com.melbetra.phtt.base.SearchActivityView;
import com.melbetra.phtt.constant.PermissionConstants;
import com.melbetra.phtt.event.RecordingFinishedEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.service.RecordAudioService;
import com.melbetra.phtt.ui.presenter.RecordAudioPresenter;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.melbetra.phtt.weidget.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecordAudioActivity extends BaseMvpActivity2<RecordAudioPresenter> implements SearchActivityView {
    @BindView(R.id.title_record_audio)
    TopTitleBar mTopTitleBar;

    @BindView(R.id.iv_record_audio_button)
    CommonImageView mIvRecordAudioButton;

    @BindView(R.id.chronometer_record_audio)
    Chronometer mChronometerRecordAudio;

    @BindView(R.id.tv_record_audio_status)
    TextView mTvStatus;

    @BindView(R.id.lottie_record_audio)
    LottieAnimationView mLottieRecordAudio;



    @Override
    protected RecordAudioPresenter createPresenter() {
        return new RecordAudioPresenter();
    }

    @Override
    protected int createLayout() {
        return R.layout.activity_record_audio;
    }

    @Override
    public void initViews() {
        super.initViews();
        requestRecordPermission();
        // Registers for the RecordingFinishedEvent that carries the finished file path.
        EventBus.getDefault().register(this);

        // The title bar's back icon goes through the same confirmation as hardware back.
        mTopTitleBar.getLeftImageView().setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            confirmExit();
        });
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @SuppressLint("WrongConstant")
    private void requestRecordPermission() {
        // The answer arrives through permissionsResult or permissionsFail.
        hasPermission(PermissionConstants.RECORD_AUDIO, 112);
    }

    private void confirmExit() {
        // A true status means recording is running, matching the branch in
        // onClickRecordAudioButton.
        if (mIvRecordAudioButton.getStatus()) {
            SelectDialog dialog = new SelectDialog(this);
            dialog.setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
                @Override
                public void leftClick() {
                    dialog.dismiss();
                }

                @Override
                public void rightClick() {
                    // Confirming stops recording. This callback does not call finish itself.
                    stopRecording();
                }
            }).showDialog();
        } else {
            finish();
        }
    }

    private void stopRecording() {
        mChronometerRecordAudio.stop();
        // Resetting the base makes the stopped chronometer read zero.
        mChronometerRecordAudio.setBase(SystemClock.elapsedRealtime());
        mTvStatus.setVisibility(View.INVISIBLE);
        mLottieRecordAudio.cancelAnimation();
        stopService(new Intent(this, RecordAudioService.class));
        // Clears the keep-screen-on flag that was set when recording started.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick(R.id.iv_record_audio_button)
    public void onClickRecordAudioButton() {

        // The branch reads the status before changeStatus flips it at the end. Neither branch may
        // return early, or the button state would drift from the service.
        if (mIvRecordAudioButton.getStatus()) {
            stopRecording();
        } else {
            // Setting the base to now makes the chronometer count from zero.
            mChronometerRecordAudio.setBase(SystemClock.elapsedRealtime());
            mChronometerRecordAudio.start();
            mTvStatus.setVisibility(View.VISIBLE);
            mLottieRecordAudio.playAnimation();
            startService(new Intent(this, RecordAudioService.class));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mIvRecordAudioButton.changeStatus();

    }

    @Override
    public void permissionsFail() {
        super.permissionsFail();
        // Without the record permission the screen cannot work, so it closes after the toast.
        showToast(getString(R.string.failed_to_get_permission));
        finish();
    }

    @Override
    public void permissionsResult(int requestCode) {
        super.permissionsResult(requestCode);
    }

    @Subscribe
    public void onEventMainThread(RecordingFinishedEvent event) {
        Intent intent = new Intent();
        // The caller reads the recording's path under "extra_audio_path" when the result is
        // RESULT_OK.
        intent.putExtra("extra_audio_path", event.getAudioPath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
