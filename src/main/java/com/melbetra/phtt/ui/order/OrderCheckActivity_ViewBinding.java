/*
 * Binds the fourteen view fields of OrderCheckActivity and two click targets: the avatar calls
 * onAvatarClick and the submit button calls onOrderClick. The submit view has no field, so
 * submitView is its only reference. unbind may run only once: it clears the target's fields,
 * detaches both listeners and then releases the base binding.
 */
package com.melbetra.phtt.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.AmountView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class OrderCheckActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OrderCheckActivity target;

  /**
   * Held so unbind can detach the listener after target.avatarImg has been nulled.
   */
  private View avatarView;

  /**
   * The only reference to the submit button, which has no field on the activity.
   */
  private View submitView;

  public OrderCheckActivity_ViewBinding(OrderCheckActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The avatar is both a field and a click target, so one lookup serves both and the description
    // names both.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onAvatarClick'");
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, because onAvatarClick takes no arguments.
        target.onAvatarClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.coinTv = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'coinTv'", TextView.class);
    target.totalCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalCoinTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    target.skillTv = Utils.findRequiredViewAsType(source, R.id.tv_skill, "field 'skillTv'", TextView.class);
    target.danTv = Utils.findRequiredViewAsType(source, R.id.tv_dan, "field 'danTv'", TextView.class);
    target.iconDan = Utils.findRequiredViewAsType(source, R.id.icon_dan, "field 'iconDan'", ImageView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unitTv'", TextView.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'remarkEdit'", EditText.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'amountView'", AmountView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
    target.amountCoinTv = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'amountCoinTv'", TextView.class);
    target.rankLayout = Utils.findRequiredViewAsType(source, R.id.llayout_rank, "field 'rankLayout'", LinearLayout.class);
    // The description names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onOrderClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderCheckActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarImg = null;
    target.nameTv = null;
    target.coinTv = null;
    target.totalCoinTv = null;
    target.timeTv = null;
    target.skillTv = null;
    target.danTv = null;
    target.iconDan = null;
    target.unitTv = null;
    target.remarkEdit = null;
    target.amountView = null;
    target.numTv = null;
    target.amountCoinTv = null;
    target.rankLayout = null;

    // Detaching the listeners releases their captured target before the base binding is released.
    avatarView.setOnClickListener(null);
    avatarView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
