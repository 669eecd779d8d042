/*
 * Connects RoomMainFragment to its layout. The tab bar and pager are looked up by id and cast, the
 * two header images are stored both on the fragment and here, and unbind reverses all of it. The
 * binding holds the fragment until unbind runs, after which the fragment's view fields are null.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for RoomMainFragment. Both click listeners send their clicks to onClick, which switches
 * on the view id.
 */
public class RoomMainFragment_ViewBinding implements Unbinder {

  private RoomMainFragment target;
  private View btnEventView;
  private View filterImgView;

  public RoomMainFragment_ViewBinding(RoomMainFragment target, View source){
    this.target = target;
    // findRequiredViewAsType fails if the view is missing or is not a TabLayout, so a wrong layout
    // is caught at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source,R.id.tablayout,"field 'tabLayout'",TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source,R.id.view_pager,"field 'viewPager'",ViewPager.class);
    // The image is both a field of the fragment and a click source, so it is found once and then
    // cast separately.
    View btnEventView = Utils.findRequiredView(source,R.id.btn_event,"field 'imgBtn' and method 'onClick'");
    target.imgBtn = Utils.castView(btnEventView,R.id.btn_event,"field 'imgBtn'",ImageView.class);
    this.btnEventView = btnEventView;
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
  }

  @Override
  public void unbind(){
    RoomMainFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imgBtn = null;
    target.imgFilter = null;
    // Detaching the listeners keeps the views from calling into the fragment after unbind.
    btnEventView.setOnClickListener(null);
    btnEventView = null;
    filterImgView.setOnClickListener(null);
    filterImgView = null;
  }
}
