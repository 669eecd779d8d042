/*
 * Binds CommentDetailActivity's views and click handlers to its layout with ButterKnife, and
 * unbind undoes all of it. The constructor looks up the recycler and the sort label as required
 * views. It then attaches a debouncing click listener to each of five views, each calling the
 * matching activity method. Each clicked view is kept in its own field so unbind can detach its
 * listener. unbind works once: a second call finds target null and throws IllegalStateException.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class CommentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentDetailActivity target;

  private View view2131298466;

  private View view2131297268;

  private View view2131297271;

  private View view2131297946;

  private View view2131297562;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type.
    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_comment, "field 'commRecyclerView'", CommRecyclerView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'sortTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_input_bottom_input, "method 'onInputClick'");
    view2131298466 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onInputClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_photo, "method 'onClickPhoto'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_smile, "method 'onClickSmile'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_root, "method 'onRootClick'");
    view2131297946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_top, "method 'onCommentSortClick'");
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onCommentSortClick anchors the sort popup to it.
        target.onCommentSortClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so a repeat call fails the check above.
    this.target = null;

    target.commRecyclerView = null;
    target.sortTv = null;

    view2131298466.setOnClickListener(null);
    view2131298466 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;
    view2131297946.setOnClickListener(null);
    view2131297946 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
