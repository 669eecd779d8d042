/*
 * Binds the guide pager by ID into FirstGuideActivity.viewPager after the base binding. unbind
 * clears it again and throws if called a second time.
 */
package com.melrinex.phtt.frame.login.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class FirstGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FirstGuideActivity target;

  public FirstGuideActivity_ViewBinding(FirstGuideActivity target, View source) {
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FirstGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
