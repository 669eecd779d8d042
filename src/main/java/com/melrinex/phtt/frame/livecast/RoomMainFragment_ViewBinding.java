/*
 * Binds a RoomMainFragment layout: it assigns the tab layout and pager, and gives the event and
 * filter icons debounced listeners that call onClick. Both icon views are kept here so unbind can
 * null the fragment's four fields and detach their listeners. A second unbind throws.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

public class RoomMainFragment_ViewBinding implements Unbinder {
  private RoomMainFragment target;

  private View imgBtnView;

  private View imgFilterView;

  public RoomMainFragment_ViewBinding(RoomMainFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or is not a TabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_event, "field 'imgBtn' and method 'onClick'");
    target.imgBtn = Utils.castView(view, R.id.btn_event, "field 'imgBtn'", ImageView.class);
    imgBtnView = view;
    // Both icons share onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_img, "field 'imgFilter' and method 'onClick'");
    target.imgFilter = Utils.castView(view, R.id.filter_img, "field 'imgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so calling unbind again throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgBtn = null;
    target.imgFilter = null;

    // Listener removal stops clicks from reaching the unbound fragment.
    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
  }
}
