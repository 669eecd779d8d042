/*
 * Binds SelectBirthDayActivity's four view fields to its layout and wires debounced clicks:
 * continue_tv to onContinueTv, tv_skip to onSkipClick and birth_lay to onBirthDayClick. The three
 * clickable views are kept in fields so unbind can remove their listeners after nulling the
 * activity's fields. unbind may run once; a second call throws IllegalStateException.
 */
package com.melrinex.phtt.frame.login.view;


import com.melrinex.phtt.frame.login.view.SelectBirthDayActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class SelectBirthDayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectBirthDayActivity target;

  /**
   * Continue button, kept to detach its listener.
   */
  private View view;

  /**
   * Skip button, kept to detach its listener.
   */
  private View view12;

  /**
   * Birthday row, which has no activity field, only a click handler.
   */
  private View view15;

  public SelectBirthDayActivity_ViewBinding(final SelectBirthDayActivity target, View source) {
    super(target, source);
    this.target = target;

    target.birthTv = Utils.findRequiredViewAsType(source, R.id.brith_tv, "field 'birthTv'", TextView.class);
    // One lookup serves both the continueTv field and its click handler, and castView checks that
    // it is a TextView.
    View view2 = Utils.findRequiredView(source, R.id.continue_tv, "field 'continueTv' and method 'onContinueTv'");
    target.continueTv = Utils.castView(view2, R.id.continue_tv, "field 'continueTv'", TextView.class);
    view = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueTv();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'onSkipClick'");
    target.skip = Utils.castView(view3, R.id.tv_skip, "field 'skip'", TextView.class);
    view12 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSkipClick();
      }
    });
    target.backImg = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backImg'", ImageView.class);
    view15 = Utils.findRequiredView(source, R.id.birth_lay, "method 'onBirthDayClick'");
    view15.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthDayClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectBirthDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes any later unbind call fail fast.
    this.target = null;

    target.birthTv = null;
    target.continueTv = null;
    target.skip = null;
    target.backImg = null;

    view.setOnClickListener(null);
    view = null;
    view12.setOnClickListener(null);
    view12 = null;
    view15.setOnClickListener(null);
    view15 = null;

    super.unbind();
  }
}
