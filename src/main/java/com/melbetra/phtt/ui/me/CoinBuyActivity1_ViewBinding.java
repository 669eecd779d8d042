/*
 * Binding for CoinBuyActivity1. The constructor stores the required ViewPager and both tab
 * TextViews in the activity's fields, and gives each tab a debouncing click listener that calls
 * onTabTagsClick with the clicked view. The tab views are kept here so unbind can remove their
 * listeners after clearing the activity's fields. unbind throws IllegalStateException on a second
 * call.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CoinBuyActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private CoinBuyActivity1 target;

  private View tvOneView;

  private View tvTwoView;

  public CoinBuyActivity1_ViewBinding(final CoinBuyActivity1 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this field description if the id is missing or the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoinBuyActivity1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvOne = null;
    target.mTvTwo = null;

    // Removing the listeners drops the activity references held by the anonymous classes.
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;

    super.unbind();
  }
}
