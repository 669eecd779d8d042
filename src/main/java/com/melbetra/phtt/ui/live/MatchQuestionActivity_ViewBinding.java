/*
 * Binds MatchQuestionActivity's four views and routes taps on tv_submit, through a debounced
 * listener, to onSubmitClick; unbind clears the fields and that listener and throws if run a
 * second time.
 */
package com.melbetra.phtt.ui.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MatchQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MatchQuestionActivity target;

  private View viewSubmit;

  public MatchQuestionActivity_ViewBinding(final MatchQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'questionTitleTv'", TextView.class);
    // The submit view is both stored on the activity and kept in viewSubmit, so unbind can detach
    // its listener after nulling the activity field.
    View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onSubmitClick'");
    target.submitTv = Utils.castView(view, R.id.tv_submit, "field 'submitTv'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitClick();
      }
    });
    target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
  }

  /**
   * Nulling this.target first makes a repeat call fail at the check instead of touching views that
   * were already released.
   */
  @Override
  public void unbind() {
    MatchQuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.questionTitleTv = null;
    target.submitTv = null;
    target.numberTv = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
