/*
 * Connects FrameFragment's recycler and refresh-layout fields to the views of the inflated layout,
 * and clears them again on unbind.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class FrameFragment_ViewBinding implements Unbinder {
  private FrameFragment target;

  public FrameFragment_ViewBinding(FrameFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the layout lacks the id or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FrameFragment target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
