/*
 * Binds a RoomMainFragment1 layout to its fields and routes its three header icons to onClick. The
 * tab strip and pager are only assigned. Each clickable view gets a debounced listener and is also
 * stored here, so unbind can null the fragment's five fields and detach all three listeners. There
 * is no parent binding, so unbind tears everything down itself, and a second call throws.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class RoomMainFragment1_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what the guard in unbind checks.
   */
  private RoomMainFragment1 target;

  private View imgBtnView;

  private View imgFilterView;

  private View mlbbImgView;

  public RoomMainFragment1_ViewBinding(RoomMainFragment1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or is not a SlidingTabLayout.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_event, "field 'imgBtn' and method 'onClick'");
    target.imgBtn = Utils.castView(view, R.id.btn_event, "field 'imgBtn'", ImageView.class);
    imgBtnView = view;
    // All three icons call the same onClick, which branches on the view's id.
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
    view = Utils.findRequiredView(source, R.id.mlbb_img, "field 'mlbbImg' and method 'onClick'");
    target.mlbbImg = Utils.castView(view, R.id.mlbb_img, "field 'mlbbImg'", ImageView.class);
    mlbbImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMainFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the null check.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.imgBtn = null;
    target.imgFilter = null;
    target.mlbbImg = null;

    // Detaching the listeners stops clicks from reaching the fragment once it is unbound.
    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    mlbbImgView.setOnClickListener(null);
    mlbbImgView = null;
  }
}
