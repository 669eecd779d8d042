/*
 * Wires a NewOrderActivity to its layout. The constructor finds the view pager and the two tab
 * text views in the source view, stores them in the activity's fields, and sends clicks on both
 * tabs to the same onTabTagsClick handler. The tab views are also kept in this object so unbind
 * can detach their listeners. unbind may run only once: it clears the activity's fields and
 * listeners before the base binding's own cleanup.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class NewOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; a null value afterwards marks the binding as already cleared.
   */
  private NewOrderActivity target;

  private View tabOneView;
  private View tabTwoView;

  public NewOrderActivity_ViewBinding(NewOrderActivity target, View source) {
    super(target, source);
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    View tabOne;
    tabOne = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(tabOne, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    tabOneView = tabOne;
    // Both tabs share one handler, so onTabTagsClick has to tell them apart by the view it
    // receives.
    tabOne.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabTagsClick(v);
      }
    });
    View tabTwo;
    tabTwo = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(tabTwo, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    tabTwoView = tabTwo;
    tabTwo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabTagsClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvOne = null;
    target.mTvTwo = null;

    tabOneView.setOnClickListener(null);
    tabOneView = null;
    tabTwoView.setOnClickListener(null);
    tabTwoView = null;

    super.unbind();
  }
}
