/*
 * Binds MyWalletActivity's three balance text views and wires its three buy buttons to onBuyClick,
 * onGoldClick and onTicketClick through debouncing click listeners. The clickable views are kept
 * in fields so unbind can detach their listeners before dropping them. unbind then clears the
 * target's fields and the base bindings, and throws if called a second time.
 */
package com.melrinex.phtt.frame.me.wallet;


import com.melrinex.phtt.frame.me.wallet.MyWalletActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWalletActivity target;

  /**
   * Kept only so unbind can remove the listeners; the activity has no fields for these views.
   */
  private View buyGemView;
  private View buyGoldView;
  private View buyTicketView;

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    target.gemTv = Utils.findRequiredViewAsType(source, R.id.tv_gem, "field 'gemTv'", TextView.class);
    target.goldTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'goldTv'", TextView.class);
    target.ticketTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'ticketTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_gem_buy, "method 'onBuyClick'");
    buyGemView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap opens only one purchase screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gold_buy, "method 'onGoldClick'");
    buyGoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ticket_buy, "method 'onTicketClick'");
    buyTicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTicketClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gemTv = null;
    target.goldTv = null;
    target.ticketTv = null;

    // The listeners are removed before the references are dropped, so the views no longer call
    // into the released activity.
    buyGemView.setOnClickListener(null);
    buyGemView = null;
    buyGoldView.setOnClickListener(null);
    buyGoldView = null;
    buyTicketView.setOnClickListener(null);
    buyTicketView = null;

    super.unbind();
  }
}
