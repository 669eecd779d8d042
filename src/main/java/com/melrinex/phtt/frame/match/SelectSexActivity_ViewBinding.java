/*
 * Connects SelectSexActivity to its layout after the base binding has run. It finds the Continue,
 * female and male views, failing on any that is missing or of the wrong type, and routes their
 * clicks to onContinueTv, onFMaleClicked and onMaleClicked. unbind clears these fields and
 * listeners before letting the base class clear its own.
 */
package com.melrinex.phtt.frame.match;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class SelectSexActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectSexActivity target;

  private View continueView;

  private View femaleView;

  private View maleView;

  public SelectSexActivity_ViewBinding(final SelectSexActivity target, View source) {
    // The base binding runs first so the parent class's views are bound before this class's.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.continue_tv, "field 'continueTv' and method 'onContinueTv'");
    target.continueTv = Utils.castView(view, R.id.continue_tv, "field 'continueTv'", TextView.class);
    continueView = view;
    // Debounced so a fast second tap on Continue is ignored instead of sending updateGender twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onContinueTv();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_female, "field 'btnFemale' and method 'onFMaleClicked'");
    target.btnFemale = Utils.castView(view, R.id.select_female, "field 'btnFemale'", ImageView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because both gender handlers take a View parameter.
        target.onFMaleClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_male, "field 'btnMale' and method 'onMaleClicked'");
    target.btnMale = Utils.castView(view, R.id.select_male, "field 'btnMale'", ImageView.class);
    maleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMaleClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectSexActivity target = this.target;
    // target is nulled just below, so unbinding twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueTv = null;
    target.btnFemale = null;
    target.btnMale = null;

    continueView.setOnClickListener(null);
    continueView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    maleView.setOnClickListener(null);
    maleView = null;

    // The base unbind runs last, after this class has dropped its own references.
    super.unbind();
  }
}
