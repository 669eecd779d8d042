/*
 * Connects IncomeDetailActivity's recycler, refresh layout and empty layout fields to their views,
 * and routes clicks on R.id.tv_cashout to onCashOutClick through a debouncing listener. unbind
 * undoes the same steps and then lets the base binding clean up.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class IncomeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IncomeDetailActivity target;

  private View cashOutView;

  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View view) {
    super(target, view);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(view, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
    // The view variable is reused for the cash-out view, which is kept in a field so unbind can
    // remove its listener.
    view = Utils.findRequiredView(view, R.id.tv_cashout, "method 'onCashOutClick'");
    cashOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCashOutClick();
      }
    });
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLayout = null;

    cashOutView.setOnClickListener(null);
    cashOutView = null;

    // Base cleanup runs last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
