/*
 * Connects MatchPrepareActivity to its layout. The constructor looks up each required view by id,
 * casts it into the matching field, and wires the cancel and back views to onClickCancel and
 * onBackClick through debounced listeners. unbind reverses this by nulling every field and
 * listener, and a second call throws because target is already cleared.
 */
package com.melrinex.phtt.frame.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.WaveView;
import com.ganhigh.melrinex.R;

public class MatchPrepareActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MatchPrepareActivity target;

  private View viewCancelMatch;

  private View viewBack;

  public MatchPrepareActivity_ViewBinding(final MatchPrepareActivity target, View source) {
    super(target, source);

    this.target = target;

    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", ImageFilterView.class);
    target.usenameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'usenameTv'", TextView.class);
    target.bootomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bootomLayout'", LinearLayout.class);
    // The cancel view is kept in a field so unbind can remove its listener later; the same view
    // also fills cancelTv.
    viewCancelMatch = Utils.findRequiredView(source, R.id.cancel_match, "field 'cancelTv' and method 'onClickCancel'");
    target.cancelTv = Utils.castView(viewCancelMatch, R.id.cancel_match, "field 'cancelTv'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps runs onClickCancel
    // once.
    viewCancelMatch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // Same pattern as the cancel view: the back view fills tvBack and is kept so its listener can
    // be removed in unbind.
    viewBack = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBackClick'");
    target.tvBack = Utils.castView(viewBack, R.id.tv_back, "field 'tvBack'", ImageView.class);
    viewBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_length_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchPrepareActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with IllegalStateException instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.waveView = null;
    target.userImg = null;
    target.usenameTv = null;
    target.bootomLayout = null;
    target.cancelTv = null;
    target.recyclerView = null;
    target.tvBack = null;
    target.titleTv = null;
    target.timeTv = null;

    viewCancelMatch.setOnClickListener(null);
    viewCancelMatch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The parent's unbind runs last, after this class has released its own views.
    super.unbind();
  }
}
