/*
 * Connects views in a LiveCastManagerActivity layout to that activity and routes their clicks to
 * its handlers. The constructor looks up nine required views by id. It stores five of them in
 * activity fields and gives each of the nine a debounced listener that calls selectSpeakerMode,
 * onClickEnd or onClickEvent. Each view is also kept in a private field so unbind can remove its
 * listener, including views the activity has no field for. The base binding is set up first and
 * released last. unbind works once: a second call throws because target is already null.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LiveCastManagerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is set to null in unbind, and that null is how a repeated unbind
   * is detected.
   */
  private LiveCastManagerActivity target;

  /**
   * This and the following View fields keep each view that has a listener, so unbind can detach it
   * without another lookup.
   */
  private View anyoneImgView;

  private View speakerImgView;

  private View endTvView;

  private View layEventView;

  private View gemLotteryView;

  private View layAnyoneView;

  private View layFollowView;

  private View gemHistoryView;

  private View sendConnectCheckView;

  public LiveCastManagerActivity_ViewBinding(LiveCastManagerActivity target, View source) {
    // The parent binding handles the views declared for the base activity, so it runs before any
    // lookups here.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method so the error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.set_anyone_img, "field 'anyoneImg' and method 'selectSpeakerMode'");
    target.anyoneImg = Utils.castView(view, R.id.set_anyone_img, "field 'anyoneImg'", ImageView.class);
    anyoneImgView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Five views share selectSpeakerMode, so the handler must tell them apart by the view it
        // receives.
        target.selectSpeakerMode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_speaker_img, "field 'speakerImg' and method 'selectSpeakerMode'");
    target.speakerImg = Utils.castView(view, R.id.set_speaker_img, "field 'speakerImg'", ImageView.class);
    speakerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeakerMode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'endTv' and method 'onClickEnd'");
    target.endTv = Utils.castView(view, R.id.tv_end, "field 'endTv'", TextView.class);
    endTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onClickEnd takes no argument, so the clicked view is not passed on.
        target.onClickEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_event, "field 'layEvent' and method 'onClickEvent'");
    target.layEvent = Utils.castView(view, R.id.lay_event, "field 'layEvent'", RelativeLayout.class);
    layEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // gem_lottery is bound as a RelativeLayout but sends its clicks to selectSpeakerMode, like the
    // two mode icons.
    view = Utils.findRequiredView(source, R.id.gem_lottery, "field 'gem_lottery' and method 'selectSpeakerMode'");
    target.gem_lottery = Utils.castView(view, R.id.gem_lottery, "field 'gem_lottery'", RelativeLayout.class);
    gemLotteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeakerMode(v);
      }
    });
    // lay_anyone and lay_follow have no activity field; they are bound only for their click
    // listeners.
    view = Utils.findRequiredView(source, R.id.lay_anyone, "method 'selectSpeakerMode'");
    layAnyoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeakerMode(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_follow, "method 'selectSpeakerMode'");
    layFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectSpeakerMode(v);
      }
    });
    // gem_history and send_connect_check share onClickEvent with layEvent, so that handler has to
    // branch on the view.
    view = Utils.findRequiredView(source, R.id.gem_history, "method 'onClickEvent'");
    gemHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_connect_check, "method 'onClickEvent'");
    sendConnectCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the teardown, so any later unbind call fails the guard above.
    this.target = null;

    // Nulling the activity's fields drops its references to views that may outlive this binding.
    target.anyoneImg = null;
    target.speakerImg = null;
    target.endTv = null;
    target.layEvent = null;
    target.gem_lottery = null;

    // Removing each listener stops these views from calling into the activity after unbind.
    anyoneImgView.setOnClickListener(null);
    anyoneImgView = null;
    speakerImgView.setOnClickListener(null);
    speakerImgView = null;
    endTvView.setOnClickListener(null);
    endTvView = null;
    layEventView.setOnClickListener(null);
    layEventView = null;
    gemLotteryView.setOnClickListener(null);
    gemLotteryView = null;
    layAnyoneView.setOnClickListener(null);
    layAnyoneView = null;
    layFollowView.setOnClickListener(null);
    layFollowView = null;
    gemHistoryView.setOnClickListener(null);
    gemHistoryView = null;
    sendConnectCheckView.setOnClickListener(null);
    sendConnectCheckView = null;

    super.unbind();
  }
}
