/*
 * Connects CommentDetailActivity to its layout. It finds the recycler view and sort label in
 * source and assigns them to the activity's fields. It then sets a DebouncingOnClickListener on
 * five views, each calling the matching activity method. unbind undoes all of this and must be
 * called only once.
 */
package com.melrinex.phtt.frame.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's fields; null marks the bindings as cleared.
   */
  private CommentDetailActivity activity;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View inputView;

  private View photoView;

  private View smileView;

  private View rootView;

  private View sortView;

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // findRequiredViewAsType fails when the view is missing or has another type; the quoted text
    // names the target in that error.
    activity.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'baseRecyclerView'", BaseRecyclerView.class);
    activity.sortTv = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'sortTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_input_bottom_input, "method 'onInputClick'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_photo, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_smile, "method 'onClickSmile'");
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickSmile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_root, "method 'onRootClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onRootClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_top, "method 'onCommentSortClick'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so the sort popup is anchored to it.
        activity.onCommentSortClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity activity = this.activity;
    // A second unbind throws instead of clearing twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.baseRecyclerView = null;
    activity.sortTv = null;

    inputView.setOnClickListener(null);
    inputView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    smileView.setOnClickListener(null);
    smileView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    sortView.setOnClickListener(null);
    sortView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
