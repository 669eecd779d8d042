/*
 * Binds the mall activity's tab strip, pager and two text views from the inflated view tree, on
 * top of the fields the base binding fills, and clears them again on unbind.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class MallMineActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MallMineActivity target;

  public MallMineActivity_ViewBinding(MallMineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.starTV = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTV'", TextView.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'ticketTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MallMineActivity target = this.target;
    // A null target marks an earlier unbind, so a second call fails rather than clearing twice;
    // the base fields are cleared last, after this class's own.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.starTV = null;
    target.ticketTv = null;

    super.unbind();
  }
}
