/*
 * Binds CallActivity's views and click handlers with ButterKnife. The constructor looks up each
 * required view in source, assigns it to the activity's field, and attaches a
 * DebouncingOnClickListener that forwards taps to the matching handler, with both img_close and
 * img_hand going to closeLiveClick. unbind reverses this by nulling the fields and removing the
 * listeners before calling super, and a second call throws IllegalStateException. The activity's
 * null checks on callRv, timeLongTv and connectTv rely on these fields being nulled here.
 */
package com.melbetra.phtt.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CallActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private CallActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View viewRule;

  private View viewConnect;

  private View viewReport;

  private View viewMic;

  private View viewVoice;

  private View viewHand;

  private View viewClose;

  public CallActivity_ViewBinding(final CallActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", TextView.class);
    target.callRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host_private, "field 'callRv'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout, naming the field and method in
    // the message; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.tv_mic, "field 'micTv' and method 'onMicClick'");
    target.micTv = Utils.castView(view, R.id.tv_mic, "field 'micTv'", ImageView.class);
    viewMic = view;
    // Suppresses repeated clicks in quick succession, so a double tap toggles the mic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'voiceTv' and method 'onVoiceClick'");
    target.voiceTv = Utils.castView(view, R.id.tv_voice, "field 'voiceTv'", ImageView.class);
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    target.otherConnectedTv = Utils.findRequiredViewAsType(source, R.id.tv_other_connected, "field 'otherConnectedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'connectTv' and method 'onConnectClick'");
    target.connectTv = Utils.castView(view, R.id.tv_connect, "field 'connectTv'", TextView.class);
    viewConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    target.connectAllImg = Utils.findRequiredViewAsType(source, R.id.img_all_connected, "field 'connectAllImg'", ImageView.class);
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_hand, "method 'closeLiveClick'");
    viewHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_rule, "method 'onRuleClick'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallActivity target = this.target;
    // A second unbind fails here instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLongTv = null;
    target.callRv = null;
    target.micTv = null;
    target.voiceTv = null;
    target.otherConnectedTv = null;
    target.connectTv = null;
    target.connectAllImg = null;

    // Listeners are removed so the views no longer call into the released activity.
    viewMic.setOnClickListener(null);
    viewMic = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewConnect.setOnClickListener(null);
    viewConnect = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewHand.setOnClickListener(null);
    viewHand = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewRule.setOnClickListener(null);
    viewRule = null;

    // The base class is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
