/*
 * Connects TopicPostFragment's three @BindView fields to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class TopicPostFragment_ViewBinding implements Unbinder {
  private TopicPostFragment target;

  public TopicPostFragment_ViewBinding(TopicPostFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the layout lacks the id or the view has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", LuRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llayout_loading, "field 'loadingLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicPostFragment target = this.target;
    // Clearing target means a second unbind call throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
  }
}
