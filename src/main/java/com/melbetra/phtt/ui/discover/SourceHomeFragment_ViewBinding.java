/*
 * Binds SourceHomeFragment's LuRecyclerView from its layout and clears that field on unbind.
 * Construction fails if recycler_source is missing or has another type. unbind nulls the target
 * first, so a second call throws instead of clearing fields again.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class SourceHomeFragment_ViewBinding implements Unbinder {
  private SourceHomeFragment target;

  public SourceHomeFragment_ViewBinding(SourceHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_source, "field 'recyclerView'", LuRecyclerView.class);
  }

  @Override
  public void unbind() {
    SourceHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
