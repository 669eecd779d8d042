/*
 * Binds PublishVoiceActivity's view fields by id and routes five debounced clicks to its add,
 * cancel, send, playback and back handlers. Four of the clicked views are also activity fields,
 * and each shares one lookup between field and handler. The back view is bound for its click only.
 * Every clicked view is kept in this binding, because unbind nulls the activity's fields before
 * detaching listeners.
 */
package com.melrinex.phtt.frame.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class PublishVoiceActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a second call finds null and throws.
   */
  private PublishVoiceActivity target;

  /**
   * Like the four fields below it, kept only so unbind can remove this view's click listener.
   */
  private View addVoiceView;

  private View cancelView;

  private View sendView;

  private View recordingView;

  private View backView;

  public PublishVoiceActivity_ViewBinding(final PublishVoiceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageAvatar'", FrescoImageView.class);
    // One lookup serves both the imageAddVocie field and the onAddVocieClick handler, as the
    // description names both.
    view = Utils.findRequiredView(source, R.id.img_add_voice, "field 'imageAddVocie' and method 'onAddVocieClick'");
    target.imageAddVocie = Utils.castView(view, R.id.img_add_voice, "field 'imageAddVocie'", TextView.class);
    addVoiceView = view;
    // Debounced, so a click that arrives too soon after another debounced click is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVocieClick();
      }
    });
    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    // record_tv gets no click handler here; the activity attaches its own touch listener to it in
    // initView.
    target.startRecord = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'startRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelRecord' and method 'onCancelClick'");
    target.cancelRecord = Utils.castView(view, R.id.cancel_tv, "field 'cancelRecord'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "field 'sendRecord' and method 'onSendClick'");
    target.sendRecord = Utils.castView(view, R.id.send_tv, "field 'sendRecord'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_recording, "field 'voicePlayLayout' and method 'OnPlyVoice'");
    target.voicePlayLayout = Utils.castView(view, R.id.show_recording, "field 'voicePlayLayout'", LinearLayout.class);
    recordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPlyVoice();
      }
    });
    target.countTime = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTime'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_voice, "field 'imageView'", ImageView.class);
    // The back view is looked up only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    PublishVoiceActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind fails instead of re-running
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.imageAddVocie = null;
    target.time = null;
    target.startRecord = null;
    target.cancelRecord = null;
    target.sendRecord = null;
    target.layoutBottom = null;
    target.voicePlayLayout = null;
    target.countTime = null;
    target.imageView = null;

    // Listeners are detached through the views saved here, since the matching activity fields are
    // already null.
    addVoiceView.setOnClickListener(null);
    addVoiceView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    recordingView.setOnClickListener(null);
    recordingView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is released last, reversing the constructor's order.
    super.unbind();
  }
}
