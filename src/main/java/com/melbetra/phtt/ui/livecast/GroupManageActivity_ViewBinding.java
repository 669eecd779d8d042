/*
 * Connects GroupManageActivity's views and clicks. The constructor looks up each id in source,
 * stores the typed views in the activity's fields, and routes clicks on the switch, the
 * description row and the application row to modifyInfo. It keeps those three clickable views in
 * its own fields so that unbind can detach their listeners after it nulls the activity's fields.
 * unbind works once and throws on any later call.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class GroupManageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GroupManageActivity target;

  /**
   * Held only so unbind can remove the listener, because the activity's own field for this view is
   * nulled first.
   */
  private View switchButtonView;

  private View descLayoutView;

  private View applyLayoutView;

  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", FrescoImageView.class);
    target.roomTv = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTv'", TextView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'descTv'", TextView.class);
    // The switch is both a bound field and a click source, so one lookup serves both; the
    // description string appears in the exception if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.set_allow_room, "field 'switchButton' and method 'modifyInfo'");
    target.switchButton = Utils.castView(view, R.id.set_allow_room, "field 'switchButton'", SwitchButton.class);
    switchButtonView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, so a quick double tap calls modifyInfo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyInfo(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.red_view, "field 'view'");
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
    // target is cleared before anything else, so a second unbind throws instead of clearing
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.roomTv = null;
    target.descTv = null;
    target.switchButton = null;
    target.view = null;

    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    descLayoutView.setOnClickListener(null);
    descLayoutView = null;
    applyLayoutView.setOnClickListener(null);
    applyLayoutView = null;

    // The base class is unbound last, after this class has released its own views.
    super.unbind();
  }
}
