/*
 * Binds VipUpgradeActivity1. It stores the svga view in the activity's svgaImageView field and
 * sends img_close clicks to onClickClose through a debouncing listener. unbind may run only once:
 * it nulls that field, removes the listener and then calls the base unbind.
 */
package com.melrinex.phtt.frame;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

public class VipUpgradeActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private VipUpgradeActivity1 target;

  private View viewClose;

  public VipUpgradeActivity1_ViewBinding(final VipUpgradeActivity1 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga, "field 'svgaImageView'", SVGAImageView.class);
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
    // The local copy survives nulling the field, and the null check makes a repeated unbind throw.
    VipUpgradeActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaImageView = null;

    viewClose.setOnClickListener(null);
    viewClose = null;

    super.unbind();
  }
}
