/*
 * Binds TokenExpiredActivity's tv_right view to onRightClick through a debouncing listener. It
 * keeps that view so unbind can remove the listener. No activity fields are set, so unbind has
 * only the listener and its own references to clear, and it may run only once.
 */
package com.melrinex.phtt.frame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class TokenExpiredActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TokenExpiredActivity target;

  private View viewRight;

  public TokenExpiredActivity_ViewBinding(final TokenExpiredActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onRightClick'");
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewRight.setOnClickListener(null);
    viewRight = null;

    super.unbind();
  }
}
