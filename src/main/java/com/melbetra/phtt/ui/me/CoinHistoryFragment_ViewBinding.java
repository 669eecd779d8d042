/*
 * Connects CoinHistoryFragment's refresh layout, list and empty-state layout to the inflated view
 * by id, failing with the quoted field name if one is missing. unbind sets those three fields back
 * to null.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class CoinHistoryFragment_ViewBinding implements Unbinder {
  private CoinHistoryFragment target;

  public CoinHistoryFragment_ViewBinding(CoinHistoryFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoinHistoryFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
