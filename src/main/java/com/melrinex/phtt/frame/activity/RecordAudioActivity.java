/*
 * Records audio on one screen: a button starts or stops a RecordAudioService, while a chronometer,
 * a status label and a Lottie animation show that recording is running and the screen is kept on.
 * The button view's status flag is the shared state. It is read before each action and flipped
 * afterwards, so true means recording is in progress. Leaving while recording asks for
 * confirmation first. When an AudioSavedEvent arrives over EventBus, the activity returns the
 * saved path to its caller and closes.
 */
package com.melrinex.phtt.frame.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.base.BaseMvpActivity2;
import com.melrinex.phtt.service.RecordAudioService;
import com.melrinex.phtt.views.TopTitleBar;
import com.melrinex.phtt.views.base.CommonImageView;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import app.ui.base.BaseView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.DialogClickListener;

import permission.PermissionCodes;

import app.presenter2.SearchPresenter;

import app.model.AudioSavedEvent;

public class RecordAudioActivity extends BaseMvpActivity2<SearchPresenter> implements BaseView {
    @BindView(R.id.title_record_audio)
    TopTitleBar mTopTitleBar;
    @BindView(R.id.chronometer_record_audio)
    Chronometer mChronometerRecordAudio;
    @BindView(R.id.lottie_record_audio)
    LottieAnimationView mLottieRecordAudio;
    @BindView(R.id.tv_record_audio_status)
    TextView mTvStatus;
    @BindView(R.id.iv_record_audio_button)
    CommonImageView mIvRecordAudioButton;

    /**
     * When idle, this exits at once. While recording, the dialog's right button stops recording
     * instead of leaving, and its left button only closes the dialog.
     */
    private void confirmExit() {
        if (mIvRecordAudioButton.getStatus()) {
            final SelectDialog dialog = new SelectDialog(this);
            dialog.setContentTitle(R.string.dialog_confirm).setListener(new DialogClickListener() {
                @Override
                public void leftClick() {
                    dialog.dismiss();
                }

                @Override
                public void rightClick() {
                    stopRecording();
                }
            }).showDialog();
        } else {
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Asks for microphone access when the screen opens; a denial ends the activity through
        // onPermissionDenied.
        requestRecordPermission();
        // Registration is needed for onEventMainThread to receive posted AudioSavedEvent objects.
        EventBus.getDefault().register(this);
        mTopTitleBar.getLeftImageView().setOnClickListener(this::onBackClick);
    }

    @Override
    public void onPermissionDenied() {
        super.onPermissionDenied();
        showToast(getString(R.string.failed_to_get_permission));
        finish();
    }

    private void onBackClick(View view) {
        confirmExit();
    }

    private void requestRecordPermission() {
        checkPermissions(PermissionCodes.RECORD_AUDIO, 112);
    }

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_audio;
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onPermissionResult(int request) {
        super.onPermissionResult(request);
    }

    private void stopRecording() {
        mChronometerRecordAudio.stop();
        // Setting the base to the current time resets the displayed time to zero, so the next
        // recording starts from 00:00.
        mChronometerRecordAudio.setBase(SystemClock.elapsedRealtime());
        mTvStatus.setVisibility(View.INVISIBLE);
        mLottieRecordAudio.cancelAnimation();
        Intent intent = new Intent(this, RecordAudioService.class);
        stopService(intent);
        // Removes the keep-screen-on flag that was added when recording started.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @OnClick(R.id.iv_record_audio_button)
    public void onClickRecordAudioButton() {
        if (mIvRecordAudioButton.getStatus()) {
            stopRecording();
        } else {
            mChronometerRecordAudio.setBase(SystemClock.elapsedRealtime());
            mChronometerRecordAudio.start();
            mTvStatus.setVisibility(View.VISIBLE);
            mLottieRecordAudio.playAnimation();
            Intent intent = new Intent(this, RecordAudioService.class);
            startService(intent);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The flag is flipped after either branch, so the next click takes the other path.
        mIvRecordAudioButton.changeStatus();
    }

    @Subscribe
    public void onEventMainThread(AudioSavedEvent event) {
        // The event text is returned to the caller as the recorded file path, under
        // extra_audio_path with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("extra_audio_path", event.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
