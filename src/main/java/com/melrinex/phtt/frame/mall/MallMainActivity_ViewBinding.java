/*
 * Butter Knife binding for MallMainActivity. The superclass binding runs first, and then the
 * constructor looks up each annotated view in the inflated layout, stores it in the activity's
 * field and wires the recharge and 'mine' views to their click methods. unbind clears the fields
 * and listeners and then calls the superclass unbind.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class MallMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MallMainActivity target;

  /**
   * Kept so unbind can remove the click listeners set on these views.
   */
  private View rechargeView;
  private View mineView;

  public MallMainActivity_ViewBinding(MallMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.starTv = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTv'", TextView.class);
    View view;
    // tv_recharge is both a field and a click target, so one lookup serves both; tv_mine is only a
    // click target.
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'rechargeTv' and method 'onRechargeClick'");
    target.rechargeTv = Utils.castView(view, R.id.tv_recharge, "field 'rechargeTv'", TextView.class);
    rechargeView = view;
    // The debouncing listener drops a click that follows another too quickly, so one tap cannot
    // open the recharge screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRechargeClick();
      }
    });
    target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ticketLay = Utils.findRequiredViewAsType(source, R.id.ticket_lay, "field 'ticketLay'", LinearLayout.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'ticketTv'", TextView.class);
    target.smallRed = Utils.findRequiredViewAsType(source, R.id.small_red, "field 'smallRed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onMineClick'");
    mineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMineClick();
      }
    });
  }

  @Override
  public void unbind() {
    MallMainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.starTv = null;
    target.rechargeTv = null;
    target.imgStar = null;
    target.line = null;
    target.ticketLay = null;
    target.ticketTv = null;
    target.smallRed = null;

    rechargeView.setOnClickListener(null);
    rechargeView = null;
    mineView.setOnClickListener(null);
    mineView = null;

    super.unbind();
  }
}
