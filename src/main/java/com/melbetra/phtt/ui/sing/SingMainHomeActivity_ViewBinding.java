/*
 * Binds the sing main screen's imgMute field and routes img_quick clicks to onQuickMsg. unbind
 * throws if it has already run; otherwise it clears the field, detaches the listener and then
 * calls the parent unbind.
 */
package com.melbetra.phtt.ui.sing;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class SingMainHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SingMainHomeActivity target;

  private View quickView;

  public SingMainHomeActivity_ViewBinding(SingMainHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgMute = Utils.findRequiredViewAsType(source, R.id.img_mute, "field 'imgMute'", ImageView.class);
    // img_quick has no activity field, so quickView is the only reference unbind can use to detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.img_quick, "method 'onQuickMsg'");
    quickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickMsg();
      }
    });
  }

  @Override
  public void unbind() {
    SingMainHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMute = null;

    quickView.setOnClickListener(null);
    quickView = null;

    super.unbind();
  }
}
