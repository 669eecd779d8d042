/*
 * Connects CoinBuyFragment's fields to the inflated layout. The constructor looks up the recycler,
 * balance text and banner by id, failing with the quoted field name if one is missing. It also
 * attaches a debounced click listener to the policy view that calls OnPolicyClick. unbind clears
 * those fields and removes the listener.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.banner.Banner;
import com.ganhigh.melrinex.R;

public class CoinBuyFragment_ViewBinding implements Unbinder {
  private CoinBuyFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View policyView;

  public CoinBuyFragment_ViewBinding(final CoinBuyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.diamondTv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'diamondTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'OnPolicyClick'");
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    CoinBuyFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.diamondTv = null;
    target.banner = null;

    policyView.setOnClickListener(null);
    policyView = null;
  }
}
