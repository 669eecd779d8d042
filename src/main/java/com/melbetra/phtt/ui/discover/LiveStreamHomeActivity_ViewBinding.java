/*
 * Connects LiveStreamHomeActivity's annotated fields to views in the inflated layout and wires the
 * post and start-live clicks. This sits on top of the base activity binding, which the super call
 * sets up first. unbind nulls every field, detaches both click listeners and then lets the
 * superclass unbind. target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.HorizontalLiveLayout;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class LiveStreamHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveStreamHomeActivity target;

  /**
   * Kept only so unbind can remove the click listeners from these two views.
   */
  private View postView;

  private View startLiveView;

  public LiveStreamHomeActivity_ViewBinding(final LiveStreamHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'postBtn'", RadioButton.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.rb_play, "field 'playBtn'", RadioButton.class);
    target.partyBtn = Utils.findRequiredViewAsType(source, R.id.rb_party, "field 'partyBtn'", RadioButton.class);
    // tv_post is both the postTv field and the click source, so the view is looked up once and
    // then cast for the field.
    View view = Utils.findRequiredView(source, R.id.tv_post, "field 'postTv' and method 'onStartPostClick'");
    target.postTv = Utils.castView(view, R.id.tv_post, "field 'postTv'", TextView.class);
    postView = view;
    // Debounced so rapid repeated taps do not open the post screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartPostClick();
      }
    });
    // Same pattern for tv_startLive, reusing the local variable; its clicks run the login and
    // channel checks in onStartBroadCastClick.
    view = Utils.findRequiredView(source, R.id.tv_startLive, "field 'startLiveTv' and method 'onStartBroadCastClick'");
    target.startLiveTv = Utils.castView(view, R.id.tv_startLive, "field 'startLiveTv'", TextView.class);
    startLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartBroadCastClick();
      }
    });
    target.horizontalLiveLayout = Utils.findRequiredViewAsType(source, R.id.llayout_live, "field 'horizontalLiveLayout'", HorizontalLiveLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.llayout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveStreamHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.radioGroup = null;
    target.postBtn = null;
    target.playBtn = null;
    target.partyBtn = null;
    target.postTv = null;
    target.startLiveTv = null;
    target.horizontalLiveLayout = null;
    target.appBarLayout = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    postView.setOnClickListener(null);
    postView = null;
    startLiveView.setOnClickListener(null);
    startLiveView = null;

    // The superclass unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
