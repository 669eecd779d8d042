/*
 * Connects a RankBoardFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in a fragment field. It also gives the daily, weekly and
 * monthly views debounced click listeners that all forward to the fragment's onTabTagsClick. Those
 * three views are also kept here so that unbind can detach their listeners. unbind clears the
 * fragment's fields and these listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BoldArRadioButton;
import com.ganhigh.melrinex.R;

public class RankBoardFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the binding as already cleared.
   */
  private RankBoardFragment target;

  /**
   * The three clickable views are kept only so unbind can remove the listeners set on them.
   */
  private View viewDaily;

  private View viewMonthly;

  private View viewWeekly;

  public RankBoardFragment_ViewBinding(final RankBoardFragment target, View source) {
    this.target = target;

    View view;
    // Each Butter Knife lookup throws if the id is absent from source or the view is not of the
    // requested class, so a layout change surfaces here at bind time rather than later as a null
    // field.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mRoomTv = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'roomButton'", BoldArRadioButton.class);
    target.mStarTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starButton'", BoldArRadioButton.class);
    target.mWealthTv = Utils.findRequiredViewAsType(source, R.id.wealth_tv, "field 'wealthButton'", BoldArRadioButton.class);
    target.mIntimacyTv = Utils.findRequiredViewAsType(source, R.id.intimacy_tv, "field 'intimacyButton'", BoldArRadioButton.class);
    // The daily, weekly and monthly views share one handler, and the clicked view is passed
    // through so the fragment can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.daily_tv, "field 'dailyTv' and method 'onTabTagsClick'");
    target.dailyTv = Utils.castView(view, R.id.daily_tv, "field 'dailyTv'", TextView.class);
    viewDaily = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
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
  }

  @Override
  public void unbind() {
    RankBoardFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit the already-nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.mRoomTv = null;
    target.mStarTv = null;
    target.mWealthTv = null;
    target.mIntimacyTv = null;
    target.dailyTv = null;
    target.weekTv = null;
    target.monthTv = null;
    target.viewPager = null;

    // Listeners are removed so the views no longer call into the fragment through the captured
    // target after unbinding.
    viewDaily.setOnClickListener(null);
    viewDaily = null;
    viewWeekly.setOnClickListener(null);
    viewWeekly = null;
    viewMonthly.setOnClickListener(null);
    viewMonthly = null;
  }
}
