/*
 * Installs OrderTipsActivity's only ButterKnife handler: a debounced click listener on
 * R.id.layout_root that calls onLayoutOutClick. The root view is kept so unbind can detach that
 * listener. unbind throws if it runs a second time, clears the target and then defers to the base
 * binding.
 */
package com.melbetra.phtt.ui.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class OrderTipsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderTipsActivity target;

  private View rootView;

  public OrderTipsActivity_ViewBinding(final OrderTipsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_root, "method 'onLayoutOutClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    rootView.setOnClickListener(null);
    rootView = null;

    super.unbind();
  }
}
