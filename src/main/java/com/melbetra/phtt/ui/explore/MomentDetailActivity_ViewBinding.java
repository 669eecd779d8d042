/*
 * Binds the moment-detail screen's title bar and list fields, and routes clicks on three bottom
 * input views to the activity's handlers, after the base class does its own binding. The
 * constructor finds each view in the source view and keeps the clickable ones in fields so that
 * unbind can detach their listeners later. Unbind works only once.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.ganhigh.melrinex.R;

public class MomentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null while bound; unbind uses a null value to detect a second call.
   */
  private MomentDetailActivity activity;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View inputView;

  private View photoView;

  private View smileView;

  public MomentDetailActivity_ViewBinding(MomentDetailActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.top_explore_detail, "field 'mTopTitleBar'", TopTitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", CommRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_input_bottom_input, "method 'onClickInput'");
    inputView = view;
    // The debouncing listener collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_photo, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_smile, "method 'onClickSmile'");
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSmile();
      }
    });
  }

  @Override
  public void unbind() {
    MomentDetailActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.activity = null;

    target.mTopTitleBar = null;
    target.recyclerView = null;

    inputView.setOnClickListener(null);
    inputView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    smileView.setOnClickListener(null);
    smileView = null;

    // The base bindings are released last, after this class's own cleanup.
    super.unbind();
  }
}
