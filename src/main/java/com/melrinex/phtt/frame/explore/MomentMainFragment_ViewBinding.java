/*
 * Connects MomentMainFragment to its inflated layout. It finds the pager and the three tab texts
 * and stores them in the fragment's fields, then attaches click listeners that call the fragment's
 * handlers for the tabs and toolbar icons. Each clickable view is kept in a field so unbind can
 * detach its listener and drop the reference. The constructor must run before any handler can
 * fire. unbind may run only once, because it nulls target and throws on a repeat call.
 */
package com.melrinex.phtt.frame.explore;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class MomentMainFragment_ViewBinding implements Unbinder {
  private MomentMainFragment target;

  /**
   * These views are held only so unbind can remove the listeners set in the constructor.
   */
  private View tabOneView;
  private View tabTwoView;
  private View tabThreeView;
  private View searchImgView;
  private View postImgView;
  private View scanImgView;
  private View searchLayoutView;
  private View moreImgView;

  public MomentMainFragment_ViewBinding(MomentMainFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not a TextView. The description strings name the field and method in those error
    // messages.
    view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    tabOneView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on so onTabTagsClick can switch on its id.
        target.onTabTagsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabTagsClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_three, "field 'mTvThree' and method 'onTabTagsClick'");
    target.mTvThree = Utils.castView(view, R.id.tv_explore_main_three, "field 'mTvThree'", TextView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabTagsClick(v);
      }
    });
    // The icon views are not stored in the fragment. Only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onSearchImgClick'");
    searchImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchImgClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onPostClick'");
    postImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onScanClick'");
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_search, "method 'onSearchClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onMoreClick'");
    moreImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreClick();
      }
    });
  }

  @Override
  public void unbind() {
    MomentMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call fails the check above and throws.
    this.target = null;

    target.viewPager = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;

    // Removing the listeners stops these views from holding the fragment through their click
    // callbacks after unbinding.
    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    searchImgView.setOnClickListener(null);
    searchImgView = null;
    postImgView.setOnClickListener(null);
    postImgView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    moreImgView.setOnClickListener(null);
    moreImgView = null;
  }
}
