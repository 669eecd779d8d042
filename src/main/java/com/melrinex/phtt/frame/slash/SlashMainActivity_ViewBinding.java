/*
 * ButterKnife view binding for SlashMainActivity. The constructor looks up each bound view by id,
 * checks its type and assigns it to the activity's field. It also attaches debouncing click
 * listeners on the ongoing card, the continue button and the history link, all routed to
 * onContinueBtn. unbind reverses this, and a second unbind throws.
 */
package com.melrinex.phtt.frame.slash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SlashMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private SlashMainActivity target;

  /**
   * The three clicked views are kept so unbind can detach their listeners.
   */
  private View ongoLayView;

  private View continueBtnView;

  private View historyTvView;

  public SlashMainActivity_ViewBinding(final SlashMainActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.haveTop = Utils.findRequiredViewAsType(source, R.id.have_top, "field 'haveTop'", ImageView.class);
    target.noTop = Utils.findRequiredViewAsType(source, R.id.no_top, "field 'noTop'", RelativeLayout.class);
    // ongoing_lay is both a field and a click target, so it is looked up once and then cast.
    View view = Utils.findRequiredView(source, R.id.ongoing_lay, "field 'ongoLay' and method 'onContinueBtn'");
    target.ongoLay = Utils.castView(view, R.id.ongoing_lay, "field 'ongoLay'", RelativeLayout.class);
    ongoLayView = view;
    // The debouncing listener filters rapid repeat taps before calling onContinueBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtn(p0);
      }
    });
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product_ongoing, "field 'imgProduct'", FrescoImageView.class);
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.timesTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'timesTv'", TextView.class);
    // continue_btn and history_tv have no field, only a click listener.
    view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueBtn'");
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_tv, "method 'onContinueBtn'");
    historyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SlashMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.haveTop = null;
    target.noTop = null;
    target.ongoLay = null;
    target.imgProduct = null;
    target.tipTv = null;
    target.progressBar = null;
    target.timesTv = null;

    // Clearing listeners stops these views from still holding the activity through their
    // listeners.
    ongoLayView.setOnClickListener(null);
    ongoLayView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;
    historyTvView.setOnClickListener(null);
    historyTvView = null;

    // The base binding clears its own bindings last.
    super.unbind();
  }
}
