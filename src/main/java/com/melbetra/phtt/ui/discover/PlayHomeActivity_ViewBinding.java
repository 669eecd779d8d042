/*
 * Connects PlayHomeActivity's annotated fields and click methods to the inflated layout and
 * releases them on unbind. The constructor first runs the base binding, then finds each required
 * view by id and casts it to the field's type. It then attaches debounced click listeners that
 * call onBackClick and onSearchClick. The clicked views are kept so unbind can remove those
 * listeners. unbind clears this class's references before calling the base unbind, and it can run
 * only once.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class PlayHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlayHomeActivity activity;

  private View backView;

  private View searchView;

  public PlayHomeActivity_ViewBinding(final PlayHomeActivity target, View source) {
    super(target, source);

    this.activity = target;

    // If the id is missing from the layout or has another type, this fails with the quoted field
    // description.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.llayout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    // The debouncing listener drops taps that follow a handled tap in quick succession, so a
    // double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    PlayHomeActivity target = this.activity;
    // Nulling activity first makes a second unbind fail here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mVpContent = null;
    target.appBarLayout = null;
    target.refreshLayout = null;
    target.titleTv = null;

    // Removing the listener also drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    super.unbind();
  }
}
