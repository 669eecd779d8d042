/*
 * Binds the wallet activity's pager and its two tab views, and sends clicks on either tab to the
 * same onTabTagsClick handler. The clicked view is passed along so the handler can tell the tabs
 * apart by id. Base bindings run before this class's own and are released after them, and unbind
 * throws if it is called a second time.
 */
package com.melrinex.phtt.frame.me.wallet;


import com.melrinex.phtt.frame.me.wallet.PayMongoActivity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class PayMongoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PayMongoActivity target;

  private View oneView;

  private View twoView;

  public PayMongoActivity_ViewBinding(PayMongoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and passing it through is what lets one handler serve both tabs.
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayMongoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvOne = null;
    target.mTvTwo = null;

    // Removing the listeners drops the reference to the activity that each tab view held through
    // its listener.
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;

    super.unbind();
  }
}
