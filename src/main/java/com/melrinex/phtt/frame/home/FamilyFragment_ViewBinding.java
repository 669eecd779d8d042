/*
 * Connects FamilyFragment to its layout. The tab bar and pager are assigned to its fields, and the
 * campaign, search and event buttons all call onClickCam, which switches on the view id. Each
 * button view is stored so that unbind can remove its listener. unbind clears the fields and
 * throws if it is called a second time.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class FamilyFragment_ViewBinding implements Unbinder {
  private FamilyFragment target;

  private View camJoinView;

  private View searchBtnView;

  private View eventHomeView;

  public FamilyFragment_ViewBinding(final FamilyFragment target, View source) {
    this.target = target;

    View view;
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLay, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    // These buttons have no fields on the fragment, so the lookup only attaches listeners. The
    // description names the method for the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.cam_join, "method 'onClickCam'");
    camJoinView = view;
    // Debouncing ignores a repeat tap that arrives before the listener re-enables itself, so a
    // fast double tap opens one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCam(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onClickCam'");
    searchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCam(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.event_home, "method 'onClickCam'");
    eventHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickCam(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;

    // Listeners are cleared before the fields are dropped, so the views stop holding the anonymous
    // listeners that reference the fragment.
    camJoinView.setOnClickListener(null);
    camJoinView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
    eventHomeView.setOnClickListener(null);
    eventHomeView = null;
  }
}
