/*
 * Binds RecordAudioActivity to its layout. The constructor looks up each annotated view by id,
 * casts it into the matching activity field, and wires the record button to
 * onClickRecordAudioButton; unbind reverses all of it. The binder keeps references to the activity
 * and the button view so unbind can detach them, and it can be unbound only once.
 */
package com.melrinex.phtt.frame.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.TopTitleBar;
import com.melrinex.phtt.views.base.CommonImageView;
import com.ganhigh.melrinex.R;

public class RecordAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RecordAudioActivity target;

    private View recordAudioButtonView;

    public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has the wrong type, and the message
        // names the field.
        target.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.title_record_audio, "field 'mTopTitleBar'", TopTitleBar.class);
        target.mChronometerRecordAudio = Utils.findRequiredViewAsType(source, R.id.chronometer_record_audio, "field 'mChronometerRecordAudio'", Chronometer.class);
        target.mLottieRecordAudio = Utils.findRequiredViewAsType(source, R.id.lottie_record_audio, "field 'mLottieRecordAudio'", LottieAnimationView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_audio_status, "field 'mTvStatus'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_record_audio_button, "field 'mIvRecordAudioButton' and method 'onClickRecordAudioButton'");
        target.mIvRecordAudioButton = Utils.castView(view, R.id.iv_record_audio_button, "field 'mIvRecordAudioButton'", CommonImageView.class);
        // The view is kept only so unbind can remove the click listener.
        recordAudioButtonView = view;
        // The debouncing listener drops repeat taps that arrive too close together, so one quick
        // double tap does not start and then stop recording.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRecordAudioButton();
            }
        });
    }

    @Override
    public void unbind() {
        RecordAudioActivity target = this.target;
        // A second call finds target null and fails instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopTitleBar = null;
        target.mChronometerRecordAudio = null;
        target.mLottieRecordAudio = null;
        target.mTvStatus = null;
        target.mIvRecordAudioButton = null;

        recordAudioButtonView.setOnClickListener(null);
        recordAudioButtonView = null;

        super.unbind();
    }
}
