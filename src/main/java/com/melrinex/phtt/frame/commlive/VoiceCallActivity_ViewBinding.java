package com.melrinex.phtt.frame.commlive;

import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ganhigh.melrinex.R;

/**
 * Wires the views and click handlers of VoiceCallActivity (its @BindView and @OnClick members); each click goes
 * through a debouncing listener.
 */
public class VoiceCallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VoiceCallActivity target;

  private View viewImgHand;

  private View viewImgClose;

  private View viewTvMic;

  private View viewTvVoice;

  private View viewTvConnect;

  private View viewImgReport;

  private View view2131362983;

  public VoiceCallActivity_ViewBinding(final VoiceCallActivity target, View source) {
    super(target, source);

    this.target = target;

    target.timeLongTv = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'timeLongTv'", TextView.class);
    target.callRv = Utils.findRequiredViewAsType(source, R.id.rv_audio_co_host_private, "field 'callRv'", RecyclerView.class);
    target.micTv = Utils.findRequiredViewAsType(source, R.id.tv_mic, "field 'micTv'", ImageView.class);
    target.connectTv = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'connectTv'", TextView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.tv_voice, "field 'voiceTv'", ImageView.class);
    target.otherConnectedTv = Utils.findRequiredViewAsType(source, R.id.tv_other_connected, "field 'otherConnectedTv'", TextView.class);
    target.connectAllImg = Utils.findRequiredViewAsType(source, R.id.img_all_connected, "field 'connectAllImg'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_hand, "method 'closeLiveClick'");
    viewImgHand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeLiveClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeLiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mic, "method 'onMicClick'");
    viewTvMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMicClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice, "method 'onVoiceClick'");
    viewTvVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onConnectClick'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConnectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
    viewImgReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReportClick();
      }
    });
    view = Utils.findRequiredView(source, 2131362983, "method 'onRuleClick'");
    view2131362983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClick();
      }
    });
  }

  @Override
  public void unbind() {
    VoiceCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeLongTv = null;
    target.callRv = null;
    target.micTv = null;
    target.connectTv = null;
    target.voiceTv = null;
    target.otherConnectedTv = null;
    target.connectAllImg = null;

    viewImgHand.setOnClickListener(null);
    viewImgHand = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewTvMic.setOnClickListener(null);
    viewTvMic = null;
    viewTvVoice.setOnClickListener(null);
    viewTvVoice = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
    viewImgReport.setOnClickListener(null);
    viewImgReport = null;
    view2131362983.setOnClickListener(null);
    view2131362983 = null;

    super.unbind();
  }
}
