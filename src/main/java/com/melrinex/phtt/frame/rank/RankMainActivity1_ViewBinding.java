/*
 * Connects RankMainActivity1's background, notice icon, pager and tab layout after the base class
 * binding has run. A debounced click on the notice icon calls onClickNotice. unbind clears these
 * fields and the listener, works once, and then lets the base class unbind.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class RankMainActivity1_ViewBinding extends BaseActivity_ViewBinding {
  private RankMainActivity1 target;

  private View viewNotice;

  public RankMainActivity1_ViewBinding(final RankMainActivity1 target, View source) {
    // The base binding runs first, so the base class's own views are bound before this class's
    // fields.
    super(target, source);

    this.target = target;

    View view;
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", FrescoImageView.class);
    view = Utils.findRequiredView(source, R.id.notice_img, "field 'noticeImg' and method 'onClickNotice'");
    target.noticeImg = Utils.castView(view, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    // Kept only so unbind can remove the click listener from this view.
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    RankMainActivity1 target = this.target;
    // A second unbind throws instead of touching the already-nulled view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgImg = null;
    target.noticeImg = null;
    target.viewPager = null;
    target.tabLayout = null;

    viewNotice.setOnClickListener(null);
    viewNotice = null;

    // The base class unbinds last, after this class's own fields and listener are cleared.
    super.unbind();
  }
}
