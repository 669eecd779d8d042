/*
 * Butter Knife binding for GenderSelectActivity. The constructor finds three views into the
 * activity's fields and attaches debounced click listeners on five views that forward to the
 * matching handlers. unbind clears the fields, detaches each listener and throws if it is called
 * twice.
 */
package com.melbetra.phtt.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class GenderSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GenderSelectActivity target;

  /**
   * view1 to view5 are kept only so that unbind can detach their listeners.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  public GenderSelectActivity_ViewBinding(GenderSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing from the layout or the view has another type. The string names
    // the field in that error.
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'maleTv'", TextView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'femaleTv'", TextView.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'inputEdt'", EditText.class);
    view1 = Utils.findRequiredView(source, R.id.llayout_male, "method 'onMaleClicked'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches the
    // handler once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClicked(p0);
      }
    });
    view2 = Utils.findRequiredView(source, R.id.llayout_female, "method 'onFMaleClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMaleClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_back, "method 'onCloseClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClicked'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked(p0);
      }
    });
    view5 = Utils.findRequiredView(source, R.id.rlayout_root, "method 'onRootClicked'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GenderSelectActivity target = this.target;
    // target is nulled before anything else, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleTv = null;
    target.femaleTv = null;
    target.inputEdt = null;

    // Detaching the listeners stops these views from reaching the activity after unbind.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;

    // The base binding is released last, after this class's own references are cleared.
    super.unbind();
  }
}
