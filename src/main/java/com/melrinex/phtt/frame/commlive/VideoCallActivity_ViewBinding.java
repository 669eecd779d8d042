/*
 * Connects a video call screen's layout to VideoCallActivity through ButterKnife: the constructor
 * looks up each view by id, casts it, stores it on the activity's fields and attaches click
 * listeners that call eight activity handlers. The binding keeps its own reference to each
 * clickable view. unbind undoes this in order: it clears the activity's fields, then detaches and
 * drops the listeners, then hands off to the base binding.
 */
package com.melrinex.phtt.frame.commlive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class VideoCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private VideoCallActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener without looking it up
   * again.
   */
  private View micView;

  private View connectView;

  private View voiceView;

  private View handView;

  private View closeView;

  private View nextView;

  private View reportView;

  private View filterView;

  public VideoCallActivity_ViewBinding(VideoCallActivity target, View source) {
    // The base binding runs first so views it owns are bound before this class's own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is of another
    // type; the quoted text names the field in that error message.
    target.localView = Utils.findRequiredViewAsType(source, R.id.lcoal_video_view_container, "field 'localView'", FrameLayout.class);
    target.remoteView = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'remoteView'", FrameLayout.class);
    target.bgRemote = Utils.findRequiredViewAsType(source, R.id.bg_remote, "field 'bgRemote'", FrescoImageView.class);
    target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", TextView.class);
    View view;
    // For views that need both a field and a click handler, the view is found once, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_mic, "field 'micTv' and method 'onMicClick'");
    target.micTv = Utils.castView(view, R.id.tv_mic, "field 'micTv'", ImageView.class);
    micView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap runs
    // the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'voiceTv' and method 'onVoiceClick'");
    target.voiceTv = Utils.castView(view, R.id.tv_voice, "field 'voiceTv'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    target.otherConnectedTv = Utils.findRequiredViewAsType(source, R.id.tv_other_connected, "field 'otherConnectedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'connectTv' and method 'onConnectClick'");
    target.connectTv = Utils.castView(view, R.id.tv_connect, "field 'connectTv'", TextView.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    target.connectAllImg = Utils.findRequiredViewAsType(source, R.id.img_all_connected, "field 'connectAllImg'", ImageView.class);
    // The hand and close images both end the call through closeLiveClick; only their clicks are
    // bound, with no activity field.
    view = Utils.findRequiredView(source, R.id.img_hand, "method 'closeLiveClick'");
    handView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv, "method 'onFilterClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
  }

  @Override
  public void unbind() {
    VideoCallActivity target = this.target;
    // Clearing target first means a repeated unbind call fails here instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means later code that checks them for null sees the
    // screen as torn down.
    target.localView = null;
    target.remoteView = null;
    target.bgRemote = null;
    target.timeLongTv = null;
    target.micTv = null;
    target.voiceTv = null;
    target.otherConnectedTv = null;
    target.connectTv = null;
    target.connectAllImg = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable.
    micView.setOnClickListener(null);
    micView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    connectView.setOnClickListener(null);
    connectView = null;
    handView.setOnClickListener(null);
    handView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    // The base binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
