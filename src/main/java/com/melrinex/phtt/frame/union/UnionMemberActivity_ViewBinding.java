/*
 * Finds the three tab labels, the title bar, the pager and the right image in the activity's
 * layout and assigns them to its fields. The labels' clicks go to onTabTagsClick and the image's
 * clicks go to onClickRight, each through a debouncing listener. unbind clears the fields,
 * detaches every listener and then lets the base binding clear its own views.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

public class UnionMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnionMemberActivity target;

  /**
   * The clickable views are kept here as well, so unbind can detach their listeners after the
   * activity's fields are already set to null.
   */
  private View tabOneView;

  private View tabTwoView;

  private View tabThreeView;

  private View rightView;

  public UnionMemberActivity_ViewBinding(final UnionMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description text is used in
    // that error message.
    view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    tabOneView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another one,
    // which stops a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabTagsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    tabTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabTagsClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_three, "field 'mTvThree' and method 'onTabTagsClick'");
    target.mTvThree = Utils.castView(view, R.id.tv_explore_main_three, "field 'mTvThree'", TextView.class);
    tabThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTabTagsClick(clickedView);
      }
    });
    target.topTitleBar = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.top, "field 'topTitleBar'", TopTitleBar.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    // The right image gets only a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_right, "method 'onClickRight'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickRight();
      }
    });
  }

  @Override
  public void unbind() {
    UnionMemberActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.topTitleBar = null;
    target.view_pager = null;

    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;
    tabThreeView.setOnClickListener(null);
    tabThreeView = null;
    rightView.setOnClickListener(null);
    rightView = null;

    // The base class unbinds last, after this class has released its own views and listeners.
    super.unbind();
  }
}
