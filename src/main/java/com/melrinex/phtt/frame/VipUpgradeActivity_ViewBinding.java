/*
 * Binds VipUpgradeActivity. It fills the badge_img and show_txt fields from the layout and sends
 * img_close clicks to onClickClose through a debouncing listener. Each lookup throws when its id
 * is missing. unbind may run only once: it nulls both fields and removes the listener before the
 * base unbind.
 */
package com.melrinex.phtt.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class VipUpgradeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VipUpgradeActivity target;

  private View viewClose;

  public VipUpgradeActivity_ViewBinding(final VipUpgradeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.badge_img = Utils.findRequiredViewAsType(source, R.id.badge_img, "field 'badge_img'", ImageView.class);
    target.show_txt = Utils.findRequiredViewAsType(source, R.id.show_txt, "field 'show_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    VipUpgradeActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badge_img = null;
    target.show_txt = null;

    // Removing the listener drops the anonymous class that captured the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
