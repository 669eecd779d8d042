/*
 * Binds RoomMainFragment1's tab bar, pager and three header images, and routes taps on all three
 * images to the fragment's single onClick. This binding has no base class, so unbind clears every
 * field itself and must be called exactly once.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class RoomMainFragment1_ViewBinding implements Unbinder {
  private RoomMainFragment1 target;
  private View btnEventView;
  private View filterImgView;
  private View mlbbImgView;

  public RoomMainFragment1_ViewBinding(RoomMainFragment1 target, View source){
    this.target = target;
    // The tab bar and pager have no click handler, so they are only looked up and cast; a missing
    // or wrongly typed view fails here with the quoted field name.
    target.tabLayout = Utils.findRequiredViewAsType(source,R.id.tablayout,"field 'tabLayout'",SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source,R.id.view_pager,"field 'viewPager'",ViewPager.class);
    View btnEventView = Utils.findRequiredView(source,R.id.btn_event,"field 'imgBtn' and method 'onClick'");
    target.imgBtn = Utils.castView(btnEventView,R.id.btn_event,"field 'imgBtn'",ImageView.class);
    this.btnEventView = btnEventView;
    // All three listeners call the same onClick, which tells the views apart by id, and debouncing
    // keeps a fast double tap from opening a screen twice.
    btnEventView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
    View filterImgView = Utils.findRequiredView(source,R.id.filter_img,"field 'imgFilter' and method 'onClick'");
    target.imgFilter = Utils.castView(filterImgView,R.id.filter_img,"field 'imgFilter'",ImageView.class);
    this.filterImgView = filterImgView;
    filterImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
    View mlbbImgView = Utils.findRequiredView(source,R.id.mlbb_img,"field 'mlbbImg' and method 'onClick'");
    target.mlbbImg = Utils.castView(mlbbImgView,R.id.mlbb_img,"field 'mlbbImg'",ImageView.class);
    this.mlbbImgView = mlbbImgView;
    mlbbImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v){
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(){
    RoomMainFragment1 target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgBtn = null;
    target.imgFilter = null;
    target.mlbbImg = null;
    // Listeners are detached before the references go, so the images stop calling into the
    // fragment.
    btnEventView.setOnClickListener(null);
    btnEventView = null;
    filterImgView.setOnClickListener(null);
    filterImgView = null;
    mlbbImgView.setOnClickListener(null);
    mlbbImgView = null;
  }
}
