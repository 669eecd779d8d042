/*
 * Connects RankMainActivity's view fields to the layout, including the pager and the notice icon.
 * Clicks on the three period tabs go to onTabTagsClick, and clicks on the notice icon go to
 * onClickNotice. The superclass constructor binds the base activity's views first. The four
 * clickable views are also kept in fields of this object, so unbind can detach their listeners
 * after the activity's fields are cleared. unbind then hands over to the superclass.
 */
package com.melbetra.phtt.ui.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RankMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and set back to null in unbind. A null value marks the bindings as
   * already cleared.
   */
  private RankMainActivity target;

  /**
   * Kept separately from the activity's noticeImg, so its listener can still be removed during
   * unbind.
   */
  private View noticeView;

  private View dailyView;

  private View weeklyView;

  private View monthlyView;

  public RankMainActivity_ViewBinding(final RankMainActivity target, View source) {
    // Base class views are bound before this class reads the same source view.
    super(target, source);

    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.roomButton = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'roomButton'", BoldRadioButton.class);
    target.starButton = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starButton'", BoldRadioButton.class);
    target.wealthButton = Utils.findRequiredViewAsType(source, R.id.wealth_tv, "field 'wealthButton'", BoldRadioButton.class);
    target.intimacyButton = Utils.findRequiredViewAsType(source, R.id.intimacy_tv, "field 'intimacyButton'", BoldRadioButton.class);
    // Each clickable view is looked up once, cast for the typed field and kept untyped for the
    // listener. The description names the field and the method for lookup errors.
    dailyView = Utils.findRequiredView(source, R.id.daily_tv, "field 'dailyTv' and method 'onTabTagsClick'");
    target.dailyTv = Utils.castView(dailyView, R.id.daily_tv, "field 'dailyTv'", TextView.class);
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap posts at most one
    // CycleEvent.
    dailyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    weeklyView = Utils.findRequiredView(source, R.id.weekly_tv, "field 'weekTv' and method 'onTabTagsClick'");
    target.weekTv = Utils.castView(weeklyView, R.id.weekly_tv, "field 'weekTv'", TextView.class);
    weeklyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    monthlyView = Utils.findRequiredView(source, R.id.monthly_tv, "field 'monthTv' and method 'onTabTagsClick'");
    target.monthTv = Utils.castView(monthlyView, R.id.monthly_tv, "field 'monthTv'", TextView.class);
    monthlyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    // A missing or wrongly typed viewpager id throws during binding, before initViews uses the
    // pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", FrescoImageView.class);
    noticeView = Utils.findRequiredView(source, R.id.notice_img, "field 'noticeImg' and method 'onClickNotice'");
    target.noticeImg = Utils.castView(noticeView, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    // onClickNotice takes no arguments, so the clicked view is not passed on.
    noticeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
  }

  @Override
  public void unbind() {
    RankMainActivity target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.roomButton = null;
    target.starButton = null;
    target.wealthButton = null;
    target.intimacyButton = null;
    target.dailyTv = null;
    target.weekTv = null;
    target.monthTv = null;
    target.viewPager = null;
    target.bgImg = null;
    target.noticeImg = null;

    // Each listener is removed before its field is set to null, because the field is the only
    // reference left to that view here.
    dailyView.setOnClickListener(null);
    dailyView = null;
    weeklyView.setOnClickListener(null);
    weeklyView = null;
    monthlyView.setOnClickListener(null);
    monthlyView = null;
    noticeView.setOnClickListener(null);
    noticeView = null;

    // The base class unbinds last, after this class's views and listeners are released.
    super.unbind();
  }
}
