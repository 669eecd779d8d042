/*
 * Binds RoomModeFragment's recyclerView and refreshLayout to the views with ids recycler and
 * refresh under the given root view, and throws if either view is missing. unbind clears both
 * fields and the stored target. A second unbind throws IllegalStateException.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class RoomModeFragment_ViewBinding implements Unbinder {
  private RoomModeFragment target;

  public RoomModeFragment_ViewBinding(RoomModeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoomModeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
