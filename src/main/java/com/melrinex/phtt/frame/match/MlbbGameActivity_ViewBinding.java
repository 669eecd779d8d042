/*
 * Connects MlbbGameActivity to its layout. The constructor binds the balance label and the ID
 * field, and wires the buy and leaderboard views to onClickBtn and onClickLeader with debounced
 * listeners. unbind clears the fields and listeners and throws if called twice.
 */
package com.melrinex.phtt.frame.match;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MlbbGameActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MlbbGameActivity target;

  private View viewBuy;

  private View viewLeaderBoard;

  public MlbbGameActivity_ViewBinding(final MlbbGameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.editId = Utils.findRequiredViewAsType(source, R.id.mlbb_edit, "field 'editId'", EditText.class);
    // The local view is copied into the field so unbind can later remove its click listener.
    View viewBuy = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClickBtn'");
    this.viewBuy = viewBuy;
    viewBuy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn();
      }
    });
    View viewLeaderBoard = Utils.findRequiredView(source, R.id.leader_board, "method 'onClickLeader'");
    this.viewLeaderBoard = viewLeaderBoard;
    viewLeaderBoard.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLeader();
      }
    });
  }

  @Override
  public void unbind() {
    MlbbGameActivity target = this.target;
    // Target is cleared before the fields so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price_tv = null;
    target.editId = null;

    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewLeaderBoard.setOnClickListener(null);
    viewLeaderBoard = null;

    super.unbind();
  }
}
