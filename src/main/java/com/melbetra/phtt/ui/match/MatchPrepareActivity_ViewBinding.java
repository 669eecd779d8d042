/*
 * Binds MatchPrepareActivity's views by id into its fields and wires cancel_match and tv_back to
 * onClickCancel and onBackClick through debouncing listeners. unbind clears each field and
 * listener and may run only once.
 */
package com.melbetra.phtt.ui.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.WaveView;
import com.ganhigh.melrinex.R;

public class MatchPrepareActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private MatchPrepareActivity target;

  /**
   * Kept so unbind can detach the click listener from the cancel view; view below does the same
   * for the back icon.
   */
  private View cancelView;

  private View view;

  public MatchPrepareActivity_ViewBinding(final MatchPrepareActivity target, View source) {
    // The base binding runs first, binding whatever BaseActivity declares before this class's own
    // fields.
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // a layout change fails here at bind time.
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'userImg'", FrescoImageView.class);
    target.usenameTv = Utils.findRequiredViewAsType(source, R.id.user_name_tv, "field 'usenameTv'", TextView.class);
    target.bootomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bootomLayout'", LinearLayout.class);
    cancelView = Utils.findRequiredView(source, R.id.cancel_match, "field 'cancelTv' and method 'onClickCancel'");
    target.cancelTv = Utils.castView(cancelView, R.id.cancel_match, "field 'cancelTv'", TextView.class);
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap does
    // not run onClickCancel twice.
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBackClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_length_tv, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MatchPrepareActivity target = this.target;
    // A second unbind fails fast instead of touching fields already cleared.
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

    cancelView.setOnClickListener(null);
    cancelView = null;
    view.setOnClickListener(null);
    view = null;

    // Base fields are cleared last, mirroring the constructor, which bound them first.
    super.unbind();
  }
}
