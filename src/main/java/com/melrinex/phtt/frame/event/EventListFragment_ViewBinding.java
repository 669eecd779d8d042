/*
 * Looks up EventListFragment's refresh layout, event list and empty layout by id in the inflated
 * view, and clears those fields again on unbind.
 */
package com.melrinex.phtt.frame.event;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  public EventListFragment_ViewBinding(EventListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name is used in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.rvEvent = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rvEvent'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'empty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EventListFragment target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so any later call hits the check above.
    this.target = null;

    target.refreshLayout = null;
    target.rvEvent = null;
    target.empty = null;
  }
}
