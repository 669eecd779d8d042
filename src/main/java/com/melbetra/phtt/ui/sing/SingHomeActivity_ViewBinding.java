/*
 * Binds the sing home screen's three views and routes clicks on img_quick to onImgQuickClick.
 * unbind clears the views, detaches the listener and calls the parent last, and it throws if
 * called twice.
 */
package com.melbetra.phtt.ui.sing;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class SingHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SingHomeActivity target;

  /**
   * img_quick's view is kept for unbind, since target.imgQuick is nulled before the listener is
   * removed.
   */
  private View imgQuickView;

  public SingHomeActivity_ViewBinding(SingHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgMic = Utils.findRequiredViewAsType(source, R.id.img_mic, "field 'imgMic'", ImageView.class);
    target.siriLayout = Utils.findRequiredViewAsType(source, R.id.layout_voice_siri, "field 'siriLayout'", LinearLayout.class);
    // The error text names both the field and the method, because img_quick serves both.
    view = Utils.findRequiredView(source, R.id.img_quick, "field 'imgQuick' and method 'onImgQuickClick'");
    target.imgQuick = Utils.castView(view, R.id.img_quick, "field 'imgQuick'", ImageView.class);
    imgQuickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgQuickClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMic = null;
    target.siriLayout = null;
    target.imgQuick = null;

    // Removing the listener drops its hold on the activity.
    imgQuickView.setOnClickListener(null);
    imgQuickView = null;

    super.unbind();
  }
}
