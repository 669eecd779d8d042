/*
 * Connects the fragment's six layout rows to its click handlers and later disconnects them. The
 * constructor finds each row in the inflated source view by id, keeps a reference to it and sets a
 * debouncing listener that calls the matching fragment method. unbind may run only once after
 * construction. It clears the target first, so a second call throws, and then removes every
 * listener and reference.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class UserActivityFragment_ViewBinding implements Unbinder {
  private UserActivityFragment target;

  private View viewComment;

  private View viewLike;

  private View viewHistory;

  private View viewTopic;

  private View viewCode;

  private View viewFun;

  public UserActivityFragment_ViewBinding(final UserActivityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The text names the handler so
    // that error shows which binding failed.
    view = Utils.findRequiredView(source, R.id.llayout_comment, "method 'onMycommentsClick'");
    viewComment = view;
    // The debouncing listener drops a click that comes before the previous click has been
    // processed, so a double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMycommentsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_like, "method 'onLikesClick'");
    viewLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_history, "method 'onClickHistory'");
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_topic, "method 'onClickTopic'");
    viewTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopic();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_code, "method 'onClickCode'");
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_fun, "method 'onFunClick'");
    viewFun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFunClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target before the views are released is what makes a repeated unbind fail fast
    // instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener holds the fragment, so it must be removed from its view. Nulling the
    // field alone would leave the view still referring to the fragment.
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewLike.setOnClickListener(null);
    viewLike = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewTopic.setOnClickListener(null);
    viewTopic = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewFun.setOnClickListener(null);
    viewFun = null;
  }
}
