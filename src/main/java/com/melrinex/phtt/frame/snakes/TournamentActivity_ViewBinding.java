/*
 * Connects TournamentActivity to its inflated layout: it finds each bound view in source and
 * assigns it to the activity's field. It also gives five clickable views a debouncing listener
 * that calls onClickBtn. unbind reverses this by nulling those fields and detaching the listeners,
 * after which the binding cannot be used again.
 */
package com.melrinex.phtt.frame.snakes;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.DanMuView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TournamentActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a second call.
   */
  private TournamentActivity target;

  /**
   * References to the views that have click listeners, kept so unbind can remove the listeners
   * again.
   */
  private View viewBtnTournament;

  private View viewLayBtn;

  private View viewTournamentNotice;

  private View viewRedeemCenter;

  private View viewRoomJoin;

  public TournamentActivity_ViewBinding(final TournamentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.tv_third = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tv_third'", TextView.class);
    target.avatar_third = Utils.findRequiredViewAsType(source, R.id.avatar_third, "field 'avatar_third'", RelativeLayout.class);
    target.avatar_second = Utils.findRequiredViewAsType(source, R.id.avatar_second, "field 'avatar_second'", RelativeLayout.class);
    target.user_avatar_third = Utils.findRequiredViewAsType(source, R.id.user_avatar_third, "field 'user_avatar_third'", FrescoImageView.class);
    target.user_avatar_second = Utils.findRequiredViewAsType(source, R.id.user_avatar_second, "field 'user_avatar_second'", FrescoImageView.class);
    // The view is looked up as a plain View first, so the same reference can be cast into the
    // field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_tournament, "field 'btn_tournament' and method 'onClickBtn'");
    target.btn_tournament = Utils.castView(view, R.id.btn_tournament, "field 'btn_tournament'", TextView.class);
    viewBtnTournament = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, which keeps a double tap from starting two joins or matches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    target.danMuTournamentView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'danMuTournamentView'", DanMuView.class);
    view = Utils.findRequiredView(source, R.id.lay_btn, "field 'lay_btn' and method 'onClickBtn'");
    target.lay_btn = Utils.castView(view, R.id.lay_btn, "field 'lay_btn'", LinearLayout.class);
    viewLayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    // The redeem-center, notice and room-join views have no activity field. They are kept only in
    // this class so their listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.redemm_center, "method 'onClickBtn'");
    viewRedeemCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tournamet_notice, "method 'onClickBtn'");
    viewTournamentNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_join, "method 'onClickBtn'");
    viewRoomJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    TournamentActivity target = this.target;
    // A second unbind throws instead of silently failing on the already-null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_first = null;
    target.tv_second = null;
    target.tv_third = null;
    target.avatar_third = null;
    target.avatar_second = null;
    target.user_avatar_third = null;
    target.user_avatar_second = null;
    target.btn_tournament = null;
    target.danMuTournamentView = null;
    target.lay_btn = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // old activity through their callbacks.
    viewBtnTournament.setOnClickListener(null);
    viewBtnTournament = null;
    viewLayBtn.setOnClickListener(null);
    viewLayBtn = null;
    viewRedeemCenter.setOnClickListener(null);
    viewRedeemCenter = null;
    viewTournamentNotice.setOnClickListener(null);
    viewTournamentNotice = null;
    viewRoomJoin.setOnClickListener(null);
    viewRoomJoin = null;

    // The base binding is cleared last, after this class has released everything it bound.
    super.unbind();
  }
}
