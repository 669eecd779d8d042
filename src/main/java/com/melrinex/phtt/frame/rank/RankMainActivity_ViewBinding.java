/*
 * Connects RankMainActivity's radio buttons, cycle views, pager, background and notice icon after
 * the base class binding has run. The daily, weekly and monthly views forward debounced clicks to
 * onTabTagsClick, and the notice icon forwards them to onClickNotice. All four clickable views are
 * kept here so unbind can detach their listeners. unbind clears the activity's fields, works once,
 * and then lets the base class unbind.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RankMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; null afterwards marks the binding as cleared.
   */
  private RankMainActivity target;

  private View viewDaily;

  private View viewMonthly;

  private View viewWeekly;

  private View viewNotice;

  public RankMainActivity_ViewBinding(final RankMainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another class, so a
    // layout mismatch fails while binding.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.roomButton = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'roomButton'", BoldArRadioButton.class);
    target.starButton = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starButton'", BoldArRadioButton.class);
    target.wealthButton = Utils.findRequiredViewAsType(source, R.id.wealth_tv, "field 'wealthButton'", BoldArRadioButton.class);
    target.intimacyButton = Utils.findRequiredViewAsType(source, R.id.intimacy_tv, "field 'intimacyButton'", BoldArRadioButton.class);
    view = Utils.findRequiredView(source, R.id.daily_tv, "field 'dailyTv' and method 'onTabTagsClick'");
    target.dailyTv = Utils.castView(view, R.id.daily_tv, "field 'dailyTv'", TextView.class);
    viewDaily = view;
    // Debouncing drops a second click that comes in quick succession, which limits duplicate
    // CycleChangeEvent posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    // Weekly and monthly use the same handler as daily; onTabTagsClick picks the cycle by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.weekly_tv, "field 'weekTv' and method 'onTabTagsClick'");
    target.weekTv = Utils.castView(view, R.id.weekly_tv, "field 'weekTv'", TextView.class);
    viewWeekly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthly_tv, "field 'monthTv' and method 'onTabTagsClick'");
    target.monthTv = Utils.castView(view, R.id.monthly_tv, "field 'monthTv'", TextView.class);
    viewMonthly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", FrescoImageView.class);
    // The notice icon gets its own debounced listener, which calls onClickNotice with no view
    // argument.
    view = Utils.findRequiredView(source, R.id.notice_img, "field 'noticeImg' and method 'onClickNotice'");
    target.noticeImg = Utils.castView(view, R.id.notice_img, "field 'noticeImg'", ImageView.class);
    viewNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNotice();
      }
    });
  }

  @Override
  public void unbind() {
    RankMainActivity target = this.target;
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

    // Removing the listeners stops clicks from reaching the activity through the captured target
    // after unbinding.
    viewDaily.setOnClickListener(null);
    viewDaily = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;
    viewNotice.setOnClickListener(null);
    viewNotice = null;

    // The base class unbinds last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
