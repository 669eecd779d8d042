/*
 * Binds the activity's tab layout and view pager on top of the bindings made by
 * BaseActivity_ViewBinding, whose constructor runs first. unbind clears this class's fields before
 * calling super.unbind, so the base bindings are released last. A second call throws because
 * target is nulled on the first.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

public class DiscoverPartyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DiscoverPartyActivity target;

  public DiscoverPartyActivity_ViewBinding(DiscoverPartyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    DiscoverPartyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
