/*
 * Binds the avatar image into AvatarPreviewActivity and routes clicks on both R.id.img_more and
 * R.id.select_image to onClickImage. The two clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class AvatarPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AvatarPreviewActivity target;

  private View selectImageView;

  private View imgMoreView;

  public AvatarPreviewActivity_ViewBinding(AvatarPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", FrescoImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onClickImage'");
    imgMoreView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    // The second view gets its own listener but the same target method, so both views behave the
    // same.
    view = Utils.findRequiredView(source, R.id.select_image, "method 'onClickImage'");
    selectImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
  }

  @Override
  public void unbind() {
    AvatarPreviewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;

    // Listeners are removed before the references are dropped, so these views stop holding
    // callbacks into the unbound activity.
    imgMoreView.setOnClickListener(null);
    imgMoreView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;

    super.unbind();
  }
}
