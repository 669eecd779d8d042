/*
 * Binding for AccountSecurityActivity that only wires a click: the required phone group view gets
 * a debouncing listener that calls onClickPhone, and no activity fields are set. unbind removes
 * that listener and throws IllegalStateException if called again.
 */
package com.melrinex.phtt.frame.me;


import com.melrinex.phtt.frame.me.AccountSecurityActivity;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class AccountSecurityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AccountSecurityActivity target;

  private View phoneGroupView;

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.group_account_security_phone, "method 'onClickPhone'");
    phoneGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    // No activity fields are bound, so only the target reference and the listener need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    phoneGroupView.setOnClickListener(null);
    phoneGroupView = null;

    super.unbind();
  }
}
