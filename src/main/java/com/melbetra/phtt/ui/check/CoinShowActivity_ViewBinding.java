/*
 * Binds CoinShowActivity's tv_content field and routes taps on img_close through a
 * DebouncingOnClickListener to onImageClose. unbind clears target2 first, so a second call throws,
 * and then releases the field and the listener before the base binding.
 */
package com.melbetra.phtt.ui.check;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CoinShowActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoinShowActivity target2;

  private View view2;

  public CoinShowActivity_ViewBinding(CoinShowActivity target, View source) {
    super(target, source);

    this.target2 = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onImageClose'");
    // view2 is kept only so unbind can detach the click listener, since the activity has no field
    // for img_close.
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClose();
      }
    });
  }

  @Override
  public void unbind() {
    CoinShowActivity target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.contentTv = null;

    view2.setOnClickListener(null);
    view2 = null;

    super.unbind();
  }
}
