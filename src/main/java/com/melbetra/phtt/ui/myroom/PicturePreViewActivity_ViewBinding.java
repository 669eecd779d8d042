/*
 * Binds the preview screen's single ImageView into the activity's view field on construction, and
 * clears it on unbind. unbind throws if called a second time, and otherwise hands off to the base
 * binding.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;

public class PicturePreViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PicturePreViewActivity activity;

  public PicturePreViewActivity_ViewBinding(PicturePreViewActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.image, "field 'view'", ImageView.class);
  }

  @Override
  public void unbind() {
    PicturePreViewActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.view = null;

    super.unbind();
  }
}
