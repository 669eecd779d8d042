/*
 * Looks up the group-manage screen's views in a layout root and stores five of them in
 * GroupManageActivity fields. Clicks on three views go to the activity's modifyInfo handler, which
 * receives the clicked view. The constructor must run before any of those fields are read. unbind
 * reverses the work by clearing the fields and listeners and then running the base binding's
 * unbind, and it may run only once.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind, so a null here marks the binding as
   * already released.
   */
  private GroupManageActivity target;

  /**
   * This field and the next two keep the clicked views only so unbind can detach their listeners.
   * The activity never sees them.
   */
  private View applyLayoutView;

  private View switchButtonView;

  private View descLayoutView;

  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", FrescoImageView.class);
    target.roomTv = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    // The switch is both a field and a click source, so it is found once, and the same view is
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.set_allow_room, "field 'switchButton' and method 'modifyInfo'");
    target.switchButton = Utils.castView(view, R.id.set_allow_room, "field 'switchButton'", SwitchButton.class);
    switchButtonView = view;
    // The debouncing listener ignores a click that follows too soon after a handled one, so a
    // double tap reaches modifyInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.red_view, "field 'view'");
    // This layout has no field, only a listener, so its view is kept in descLayoutView solely to
    // detach that listener later.
    view = Utils.findRequiredView(source, R.id.desc_layout, "method 'modifyInfo'");
    descLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_layout, "method 'modifyInfo'");
    applyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupManageActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.roomTv = null;
    target.descTv = null;
    target.switchButton = null;
    target.view = null;

    // Removing the listeners drops their references to the activity, because each anonymous
    // listener captures target.
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    descLayoutView.setOnClickListener(null);
    descLayoutView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
