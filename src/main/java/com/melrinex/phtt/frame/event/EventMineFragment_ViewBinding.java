/*
 * Looks up EventMineFragment's event list and refresh layout by id in the inflated view and nulls
 * them on unbind.
 */
package com.melrinex.phtt.frame.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class EventMineFragment_ViewBinding implements Unbinder {
  private EventMineFragment target;

  public EventMineFragment_ViewBinding(EventMineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type, naming the field in the error.
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EventMineFragment target = this.target;
    // Unbinding twice throws here, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEvent = null;
    target.refreshLayout = null;
  }
}
