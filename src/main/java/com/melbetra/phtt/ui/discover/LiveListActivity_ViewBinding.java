/*
 * Extends the base activity binding with LiveListActivity's pager, app bar, refresh layout and
 * back-button click. The constructor lets the superclass bind first, then looks up each required
 * view. unbind clears the fields and the click listener, then calls super.unbind. A second unbind
 * throws IllegalStateException.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class LiveListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveListActivity target;

  /**
   * Held so unbind can remove the click listener from the back button.
   */
  private View backView;

  public LiveListActivity_ViewBinding(final LiveListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.llayout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener ignores rapid repeated taps, so finish is not triggered twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    LiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.appBarLayout = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
