/*
 * Binds an invite screen with five display fields: info, name, title, avatar and gender. It also
 * wires three clickable views, cancel, accept and the root layout, to onCancelClick, onAcceptClick
 * and onLayoutOutClick. The clickable views have no activity fields, so this binding holds them
 * itself. unbind uses those references to detach the listeners before handing over to the parent.
 */
package com.melbetra.phtt.ui.sing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SingInviteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SingInviteActivity target;

  /**
   * Stored only here; the activity has no field for the cancel view.
   */
  private View cancelView;

  private View acceptView;

  private View rootView;

  public SingInviteActivity_ViewBinding(final SingInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.infoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'infoTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.genderImg = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'genderImg'", ImageView.class);
    // Looked up with findRequiredView and no cast, since only a listener is attached; the id must
    // still exist or construction throws.
    cancelView = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    acceptView = Utils.findRequiredView(source, R.id.tv_accept, "method 'onAcceptClick'");
    acceptView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClick();
      }
    });
    // A click on layout_root itself goes to onLayoutOutClick; none of these three listeners passes
    // the view on.
    rootView = Utils.findRequiredView(source, R.id.layout_root, "method 'onLayoutOutClick'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    SingInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTv = null;
    target.nameTv = null;
    target.titleTv = null;
    target.avatarImg = null;
    target.genderImg = null;

    // All three listeners capture the activity, so each is cleared before its reference is
    // dropped.
    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    super.unbind();
  }
}
