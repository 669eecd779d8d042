/*
 * Wires LiveCastManagerActivity's views and clicks to the activity. The constructor looks up each
 * view in the inflated layout, stores the ones the activity declares as fields, and hooks every
 * clickable view to its handler. Each view is also kept here so unbind can detach its listener and
 * drop the reference. unbind must run once, and afterwards the activity's view fields are null.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LiveCastManagerActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Set in the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private LiveCastManagerActivity target;
  private View anyoneImgView;
  private View speakerImgView;
  private View endView;
  private View layEventView;
  private View layAnyoneView;
  private View layFollowView;
  private View gemHistoryView;
  private View sendConnectCheckView;

  public LiveCastManagerActivity_ViewBinding(LiveCastManagerActivity target, View source) {
    // The base binding runs first, so its views are bound before this class adds its own.
    super(target, source);
    this.target = target;
    // findRequiredView fails with the quoted field and method names if the layout lacks this id,
    // so a layout change shows up at bind time rather than as a null field later.
    View anyoneImgView = Utils.findRequiredView(source,R.id.set_anyone_img,"field 'anyoneImg' and method 'selectSpeakerMode'");
    target.anyoneImg = Utils.castView(anyoneImgView,R.id.set_anyone_img,"field 'anyoneImg'",ImageView.class);
    this.anyoneImgView = anyoneImgView;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap does not run selectSpeakerMode twice.
    anyoneImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.selectSpeakerMode(v);
      }
    });
    View speakerImgView = Utils.findRequiredView(source,R.id.set_speaker_img,"field 'speakerImg' and method 'selectSpeakerMode'");
    target.speakerImg = Utils.castView(speakerImgView,R.id.set_speaker_img,"field 'speakerImg'",ImageView.class);
    this.speakerImgView = speakerImgView;
    speakerImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.selectSpeakerMode(v);
      }
    });
    View endView = Utils.findRequiredView(source,R.id.tv_end,"field 'endTv' and method 'onClickEnd'");
    target.endTv = Utils.castView(endView,R.id.tv_end,"field 'endTv'",TextView.class);
    this.endView = endView;
    endView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClickEnd();
      }
    });
    View layEventView = Utils.findRequiredView(source,R.id.lay_event,"field 'layEvent' and method 'onClickEvent'");
    target.layEvent = Utils.castView(layEventView,R.id.lay_event,"field 'layEvent'",RelativeLayout.class);
    this.layEventView = layEventView;
    layEventView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClickEvent(v);
      }
    });
    // The rows have no field in the activity; they are kept here only so unbind can remove their
    // listeners.
    View layAnyoneView = Utils.findRequiredView(source,R.id.lay_anyone,"method 'selectSpeakerMode'");
    this.layAnyoneView = layAnyoneView;
    layAnyoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.selectSpeakerMode(v);
      }
    });
    View layFollowView = Utils.findRequiredView(source,R.id.lay_follow,"method 'selectSpeakerMode'");
    this.layFollowView = layFollowView;
    layFollowView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.selectSpeakerMode(v);
      }
    });
    View gemHistoryView = Utils.findRequiredView(source,R.id.gem_history,"method 'onClickEvent'");
    this.gemHistoryView = gemHistoryView;
    gemHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClickEvent(v);
      }
    });
    View sendConnectCheckView = Utils.findRequiredView(source,R.id.send_connect_check,"method 'onClickEvent'");
    this.sendConnectCheckView = sendConnectCheckView;
    sendConnectCheckView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind(){
    LiveCastManagerActivity target = this.target;
    // A second call throws, so the owner must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.anyoneImg = null;
    target.speakerImg = null;
    target.endTv = null;
    target.layEvent = null;
    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    anyoneImgView.setOnClickListener(null);
    anyoneImgView = null;
    speakerImgView.setOnClickListener(null);
    speakerImgView = null;
    endView.setOnClickListener(null);
    endView = null;
    layEventView.setOnClickListener(null);
    layEventView = null;
    layAnyoneView.setOnClickListener(null);
    layAnyoneView = null;
    layFollowView.setOnClickListener(null);
    layFollowView = null;
    gemHistoryView.setOnClickListener(null);
    gemHistoryView = null;
    sendConnectCheckView.setOnClickListener(null);
    sendConnectCheckView = null;
    // The base class is unbound last, after this class's own views are released.
    super.unbind();
  }
}
