/*
 * Binds the record-audio screen's title bar, chronometer, animation, status text and record button
 * into the RecordAudioActivity's fields, and sends record-button clicks to
 * onClickRecordAudioButton. The constructor runs after the base binding. unbind undoes both steps
 * and can run only once, because it clears target and throws on a second call.
 */
package com.melbetra.phtt.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.melbetra.phtt.weidget.base.CommonImageView;
import com.ganhigh.melrinex.R;

public class RecordAudioActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RecordAudioActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the record button.
     */
    private View recordAudioButtonView;

    public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
      super(target, source);

      this.target = target;

      // Each lookup is required: a missing id, or a view of another type, fails here with the
      // quoted field name in the message.
      target.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.title_record_audio, "field 'mTopTitleBar'", TopTitleBar.class);
      target.mChronometerRecordAudio = Utils.findRequiredViewAsType(source, R.id.chronometer_record_audio, "field 'mChronometerRecordAudio'", Chronometer.class);
      target.mLottieRecordAudio = Utils.findRequiredViewAsType(source, R.id.lottie_record_audio, "field 'mLottieRecordAudio'", LottieAnimationView.class);
      target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_record_audio_status, "field 'mTvStatus'", TextView.class);
      View view;
      view = Utils.findRequiredView(source, R.id.iv_record_audio_button, "field 'mIvRecordAudioButton' and method 'onClickRecordAudioButton'");
      target.mIvRecordAudioButton = Utils.castView(view, R.id.iv_record_audio_button, "field 'mIvRecordAudioButton'", CommonImageView.class);
      recordAudioButtonView = view;
      // Clicks pass through a debouncing listener, so quick repeated taps are collapsed before
      // they reach the activity.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.mTopTitleBar = null;
      target.mChronometerRecordAudio = null;
      target.mLottieRecordAudio = null;
      target.mTvStatus = null;
      target.mIvRecordAudioButton = null;

      // The listener is cleared before the reference is dropped, so the button can no longer call
      // back into the released activity.
      recordAudioButtonView.setOnClickListener(null);
      recordAudioButtonView = null;

      super.unbind();
    }
  }
