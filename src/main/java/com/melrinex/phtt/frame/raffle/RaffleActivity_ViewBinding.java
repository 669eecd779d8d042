/*
 * Connects RaffleActivity to its inflated layout: the constructor looks up each required view by
 * id, writes the typed ones into the activity's fields and attaches click listeners. Those
 * listeners forward to onClickBtn for share, invite and notice, and to onBtnCLick for the ten, one
 * and win spin buttons. Each clicked view is also kept in a field of this object so unbind can
 * detach its listener. unbind clears the activity's fields and the listeners, then runs the base
 * binding's unbind; a second call throws.
 */
package com.melrinex.phtt.frame.raffle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.DanMuLayout;
import com.melrinex.phtt.views.MaxHeightRecyclerView;
import com.melrinex.phtt.views.wheel.LuckyDrawView;
import com.ganhigh.melrinex.R;

public class RaffleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set to null by unbind, which is how a repeated unbind is detected.
   */
  private RaffleActivity activity5;

  private View shareBtn;

  private View inviteBtn;

  private View noticeBtn;

  private View tenSpinBtn;

  private View oneSpinBtn;

  private View winSpinBtn;

  public RaffleActivity_ViewBinding(final RaffleActivity activity, View view) {
    super(activity, view);

    this.activity5 = activity;

    // Each required lookup throws IllegalStateException naming the quoted field or method when the
    // id is absent, so a layout missing any of these views fails here rather than on first use.
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", MaxHeightRecyclerView.class);
    activity.drawView = Utils.findRequiredViewAsType(view, R.id.lucky_view, "field 'drawView'", LuckyDrawView.class);
    // share_img is both a field and a click target, so it is found once untyped, cast to ImageView
    // for the field, and kept in shareBtn for unbind.
    View clickView = Utils.findRequiredView(view, R.id.share_img, "field 'shareImg' and method 'onClickBtn'");
    activity.shareImg = Utils.castView(clickView, R.id.share_img, "field 'shareImg'", ImageView.class);
    shareBtn = clickView;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClickBtn once.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickBtn(v);
      }
    });

    activity.danmu_view = Utils.findRequiredViewAsType(view, R.id.danmu_view, "field 'danmu_view'", DanMuLayout.class);
    clickView = Utils.findRequiredView(view, R.id.invite_img, "field 'inviteImg' and method 'onClickBtn'");
    activity.inviteImg = Utils.castView(clickView, R.id.invite_img, "field 'inviteImg'", ImageView.class);
    inviteBtn = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickBtn(v);
      }
    });

    activity.skipTv = Utils.findRequiredViewAsType(view, R.id.skip_tv, "field 'skipTv'", TextView.class);
    activity.priceTV = Utils.findRequiredViewAsType(view, R.id.price_tv, "field 'priceTV'", TextView.class);
    // notice_img has no field in the activity; it is bound only for its click, so noticeBtn is the
    // only reference kept.
    clickView = Utils.findRequiredView(view, R.id.notice_img, "method 'onClickBtn'");
    noticeBtn = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickBtn(v);
      }
    });

    // The three spin buttons share onBtnCLick and pass the clicked view, so the handler receives
    // which one was pressed.
    clickView = Utils.findRequiredView(view, R.id.ten_spin, "method 'onBtnCLick'");
    tenSpinBtn = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnCLick(v);
      }
    });

    clickView = Utils.findRequiredView(view, R.id.one_spin, "method 'onBtnCLick'");
    oneSpinBtn = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnCLick(v);
      }
    });

    clickView = Utils.findRequiredView(view, R.id.win_spin, "method 'onBtnCLick'");
    winSpinBtn = clickView;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onBtnCLick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RaffleActivity activity = this.activity5;
    // A repeated unbind finds activity5 null and throws instead of touching views that were
    // already released.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {

      this.activity5 = null;

      activity.recyclerView = null;
      activity.drawView = null;
      activity.shareImg = null;
      activity.danmu_view = null;
      activity.inviteImg = null;
      activity.skipTv = null;
      activity.priceTV = null;

      // Removing the listeners drops the anonymous classes that captured the activity, so these
      // views no longer reference it.
      shareBtn.setOnClickListener(null);
      shareBtn = null;

      inviteBtn.setOnClickListener(null);
      inviteBtn = null;

      noticeBtn.setOnClickListener(null);
      noticeBtn = null;

      tenSpinBtn.setOnClickListener(null);
      tenSpinBtn = null;

      oneSpinBtn.setOnClickListener(null);
      oneSpinBtn = null;

      winSpinBtn.setOnClickListener(null);
      winSpinBtn = null;
    }
    // Reached only when the bindings were still live; the base binding's unbind runs after this
    // class has cleared its own part.
    super.unbind();
  }
}
