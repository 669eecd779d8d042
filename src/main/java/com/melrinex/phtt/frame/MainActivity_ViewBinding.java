/*
 * Butter Knife binding that looks up MainActivity's views inside a source view, stores them in the
 * activity's fields and sends clicks on five bottom tabs to one shared onViewClicked handler. The
 * constructor does all the lookups. A later unbind nulls every field it assigned, detaches the
 * five click listeners and then calls the base unbind. A second unbind on the same binding throws
 * IllegalStateException.
 */
package com.melrinex.phtt.frame;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept until unbind so the activity's fields can be cleared; null means the bindings were
   * already cleared.
   */
  private MainActivity target;

  /**
   * These five views keep the clickable tabs so unbind can remove their listeners.
   */
  private View viewMainTabGaming;

  private View viewMainTabHome;

  private View viewMainTabDiscover;

  private View viewMainTabMy;

  /**
   * The message tab has no matching activity field, so this is the only reference to it.
   */
  private View viewMainTabMessage;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The base binding runs first with the same target and source.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the source view or if the view is not of the
    // given class; the quoted text names the field in that error.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content_main, "field 'mVpContent'", NoScrollViewPager.class);
    target.mMainTabExploreImg = Utils.findRequiredViewAsType(source, R.id.main_tab_home_img, "field 'mMainTabExploreImg'", ImageView.class);
    target.mMainTabGaming = Utils.findRequiredViewAsType(source, R.id.main_tab_gaming_img, "field 'mMainTabGaming'", ImageView.class);
    View view;
    // Clickable tabs are found as a plain View first, so the same reference can be cast into the
    // activity field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.main_tab_gaming, "field 'maintabGaming' and method 'onViewClicked'");
    target.maintabGaming = Utils.castView(view, R.id.main_tab_gaming, "field 'maintabGaming'", LinearLayout.class);
    viewMainTabGaming = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
    // reaches onViewClicked only once. All tabs share that handler, which has to tell them apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The home tab view is stored in the field named mMainTabExplore.
    view = Utils.findRequiredView(source, R.id.main_tab_home, "field 'mMainTabExplore' and method 'onViewClicked'");
    target.mMainTabExplore = Utils.castView(view, R.id.main_tab_home, "field 'mMainTabExplore'", LinearLayout.class);
    viewMainTabHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.discoverImg = Utils.findRequiredViewAsType(source, R.id.main_tab_discover_img, "field 'discoverImg'", ImageView.class);
    target.mMainTabMessageImg = Utils.findRequiredViewAsType(source, R.id.main_tab_message_img, "field 'mMainTabMessageImg'", ImageView.class);
    target.mMainTabMyImg = Utils.findRequiredViewAsType(source, R.id.main_tab_my_img, "field 'mMainTabMyImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.main_tab_my, "field 'mMainTabMy' and method 'onViewClicked'");
    target.mMainTabMy = Utils.castView(view, R.id.main_tab_my, "field 'mMainTabMy'", LinearLayout.class);
    viewMainTabMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_tab_discover, "field 'mMainTabDiscover' and method 'onViewClicked'");
    target.mMainTabDiscover = Utils.castView(view, R.id.main_tab_discover, "field 'mMainTabDiscover'", LinearLayout.class);
    viewMainTabDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMainBottomSmall = Utils.findRequiredViewAsType(source, R.id.main_bottom_small, "field 'mMainBottomSmall'", LinearLayout.class);
    target.apiErrorView = Utils.findRequiredViewAsType(source, R.id.tv_slow, "field 'apiErrorView'", TextView.class);
    // Bound as a ViewStub, so the field holds the stub and not any layout it may later inflate.
    target.maskStub = Utils.findRequiredViewAsType(source, R.id.vb_mask, "field 'maskStub'", ViewStub.class);
    target.pointTv = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'pointTv'", TextView.class);
    target.homeTv = Utils.findRequiredViewAsType(source, R.id.home_tv, "field 'homeTv'", TextView.class);
    target.gamingTv = Utils.findRequiredViewAsType(source, R.id.gaming_tv, "field 'gamingTv'", TextView.class);
    target.momentTv = Utils.findRequiredViewAsType(source, R.id.moment_tv, "field 'momentTv'", TextView.class);
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'msgTv'", TextView.class);
    target.meTv = Utils.findRequiredViewAsType(source, R.id.me_tv, "field 'meTv'", TextView.class);
    // Only a listener is attached here, with no cast into an activity field.
    view = Utils.findRequiredView(source, R.id.main_tab_message, "method 'onViewClicked'");
    viewMainTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and clearing this.target before anything else makes a second unbind fail
    // at the null check instead of clearing twice.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity holds no view references after unbind.
    target.mVpContent = null;
    target.mMainTabExploreImg = null;
    target.mMainTabGaming = null;
    target.maintabGaming = null;
    target.mMainTabExplore = null;
    target.discoverImg = null;
    target.mMainTabMessageImg = null;
    target.mMainTabMyImg = null;
    target.mMainTabMy = null;
    target.mMainTabDiscover = null;
    target.mMainBottomSmall = null;
    target.apiErrorView = null;
    target.maskStub = null;
    target.pointTv = null;
    target.homeTv = null;
    target.gamingTv = null;
    target.momentTv = null;
    target.msgTv = null;
    target.meTv = null;

    // Each anonymous listener captures target, so the listeners are removed before the view
    // references are dropped.
    viewMainTabGaming.setOnClickListener(null);
    viewMainTabGaming = null;
    viewMainTabHome.setOnClickListener(null);
    viewMainTabHome = null;
    viewMainTabMy.setOnClickListener(null);
    viewMainTabMy = null;
    viewMainTabDiscover.setOnClickListener(null);
    viewMainTabDiscover = null;
    viewMainTabMessage.setOnClickListener(null);
    viewMainTabMessage = null;

    // Base cleanup runs last, after this class's own fields are cleared.
    super.unbind();
  }
}
