/*
 * Butter Knife binding for LanguageSelectActivity. It binds four view fields and five debounced
 * click handlers, with tv_save serving as both a field and a click target. unbind clears the
 * fields, detaches every listener and throws if it is called twice.
 */
package com.melbetra.phtt.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LanguageSelectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LanguageSelectActivity target;

  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  public LanguageSelectActivity_ViewBinding(LanguageSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.leftImage = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'leftImage'", ImageView.class);
    target.midImage = Utils.findRequiredViewAsType(source, R.id.img_mid, "field 'midImage'", ImageView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'rightImage'", ImageView.class);
    // tv_save is looked up once as view1, then cast for the saveTv field. castView throws if the
    // view is not a TextView.
    view1 = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onSaveClicked'");
    target.saveTv = Utils.castView(view1, R.id.tv_save, "field 'saveTv'", TextView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSaveClicked takes no View, so the clicked view is dropped.
        target.onSaveClicked();
      }
    });
    // The three option labels each forward to their own handler, which sets the locale and the
    // check images.
    view2 = Utils.findRequiredView(source, R.id.tv_left, "method 'onLeftClicked'");
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClicked(p0);
      }
    });
    view3 = Utils.findRequiredView(source, R.id.tv_mid, "method 'onMidClicked'");
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMidClicked(p0);
      }
    });
    view4 = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightClicked'");
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClicked(p0);
      }
    });
    // The back label goes to onBackClicked, which saves with the left option rather than just
    // closing.
    view5 = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClicked'");
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LanguageSelectActivity target = this.target;
    // target is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftImage = null;
    target.midImage = null;
    target.rightImage = null;
    // saveTv is cleared along with the other fields. Its listener is removed through view1 below.
    target.saveTv = null;

    // Removing the listeners stops the views from referencing the activity after unbind.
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

    super.unbind();
  }
}
