/*
 * Connects DiscoverHomeFragment2 to its inflated layout by looking up each required view, storing
 * it in the fragment's fields and attaching debounced click listeners that forward to the
 * fragment's handlers. Each clickable view is also kept in a private field so that unbind can
 * detach its listener after the fragment's fields are cleared. The constructor needs the layout
 * already inflated, and unbind may run only once.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class DiscoverHomeFragment2_ViewBinding implements Unbinder {
  private DiscoverHomeFragment2 target;

  /**
   * These views are held separately because unbind nulls the fragment's fields first and still
   * needs these views to remove their listeners.
   */
  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewChatroom;

  private View viewBindPhone;

  private View viewEvent;

  /**
   * Any id missing from the source layout makes findRequiredView throw, with the field and method
   * names in the message, so these ids must match the layout.
   */
  public DiscoverHomeFragment2_ViewBinding(final DiscoverHomeFragment2 target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
    target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
    viewOne = view;
    // DebouncingOnClickListener ignores further clicks on views bound this way until the main
    // looper re-enables clicking, so a rapid double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
    target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_three, "field 'mTvThree' and method 'onTabTagsClick'");
    target.mTvThree = Utils.castView(view, R.id.tv_explore_main_three, "field 'mTvThree'", TextView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_main_four, "field 'mTvFour' and method 'onTabTagsClick'");
    target.mTvFour = Utils.castView(view, R.id.tv_explore_main_four, "field 'mTvFour'", TextView.class);
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chatroom, "field 'mTvChatroom' and method 'onTabTagsClick'");
    target.mTvChatroom = Utils.castView(view, R.id.tv_chatroom, "field 'mTvChatroom'", TextView.class);
    viewChatroom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_bind_phone, "field 'bindPhone' and method 'onClickBindPhone'");
    target.bindPhone = Utils.castView(view, R.id.img_bind_phone, "field 'bindPhone'", ImageView.class);
    viewBindPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBindPhone();
      }
    });
    // Only a listener is attached here; nothing is assigned to target because the fragment has no
    // field for btn_event.
    view = Utils.findRequiredView(source, R.id.btn_event, "method 'onEventClick'");
    viewEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverHomeFragment2 target = this.target;
    // Nulling target before the fields are cleared makes a repeated unbind throw instead of
    // working on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvChatroom = null;
    target.bindPhone = null;

    // Removing the listeners leaves the views without callbacks that reference the fragment.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewChatroom.setOnClickListener(null);
    viewChatroom = null;
    viewBindPhone.setOnClickListener(null);
    viewBindPhone = null;
    viewEvent.setOnClickListener(null);
    viewEvent = null;
  }
}
