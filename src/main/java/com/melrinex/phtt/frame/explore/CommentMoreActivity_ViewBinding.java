/*
 * Connects CommentMoreActivity to its layout. It finds the reply list in source and assigns it to
 * the activity. It then sets a DebouncingOnClickListener on the input, photo and smile views, each
 * calling the matching activity method. unbind clears the field and listeners and throws if called
 * a second time.
 */
package com.melrinex.phtt.frame.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class CommentMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held so unbind can clear the activity's field; null marks the bindings as cleared.
   */
  private CommentMoreActivity activity;

  /**
   * Each view is kept only so unbind can remove its click listener.
   */
  private View inputView;

  private View photoView;

  private View smileView;

  public CommentMoreActivity_ViewBinding(final CommentMoreActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // The lookup fails when the view is missing or is not a BaseRecyclerView; the quoted text
    // names the field in that error.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", BaseRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_input_bottom_input, "method 'onClickInput'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickInput();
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
  }

  @Override
  public void unbind() {
    CommentMoreActivity activity = this.activity;
    // A second unbind throws instead of clearing again.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView = null;

    inputView.setOnClickListener(null);
    inputView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    smileView.setOnClickListener(null);
    smileView = null;

    // The parent's bindings are released after this class's own.
    super.unbind();
  }
}
