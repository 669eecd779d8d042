/*
 * Connects RankActivity's view fields to the layout and routes clicks on the daily, weekly and
 * monthly tabs to onTabTagsClick. The superclass constructor runs first and binds the base
 * activity's own views. The three clickable views are also kept in fields of this object, so
 * unbind can detach their listeners after the activity's fields have been cleared. unbind clears
 * the fields, removes the listeners and then calls the superclass unbind.
 */
package com.melbetra.phtt.ui.rank;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RankActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and set back to null in unbind. A null value means the bindings are
   * already cleared.
   */
  private RankActivity target;

  /**
   * Kept apart from the activity's weekTv, so the listener can still be removed after that field
   * is set to null.
   */
  private View weeklyView;

  private View monthlyView;

  private View dailyView;

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    // The base class binds its views before this class touches the shared source view.
    super(target, source);

    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.roomButton = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'roomButton'", BoldRadioButton.class);
    target.starButton = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starButton'", BoldRadioButton.class);
    target.wealthButton = Utils.findRequiredViewAsType(source, R.id.wealth_tv, "field 'wealthButton'", BoldRadioButton.class);
    target.intimacyButton = Utils.findRequiredViewAsType(source, R.id.intimacy_tv, "field 'intimacyButton'", BoldRadioButton.class);
    // The view is first looked up as a plain View for the listener, then cast for the typed field.
    // The description names both the field and the method for any lookup error.
    dailyView = Utils.findRequiredView(source, R.id.daily_tv, "field 'dailyTv' and method 'onTabTagsClick'");
    target.dailyTv = Utils.castView(dailyView, R.id.daily_tv, "field 'dailyTv'", TextView.class);
    // DebouncingOnClickListener drops rapid repeated clicks before they reach doClick.
    dailyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onTabTagsClick can choose the tab by its id.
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
    target.bgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bgImg'", FrescoImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Calling unbind twice throws instead of dereferencing cleared views.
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
    target.bgImg = null;
    target.recyclerView = null;

    // Removing the listeners drops the views' references to the activity through these anonymous
    // listeners.
    dailyView.setOnClickListener(null);
    dailyView = null;
    weeklyView.setOnClickListener(null);
    weeklyView = null;
    monthlyView.setOnClickListener(null);
    monthlyView = null;

    // Runs last, after this class's fields are cleared, so the base class unbinds its own views
    // after these.
    super.unbind();
  }
}
