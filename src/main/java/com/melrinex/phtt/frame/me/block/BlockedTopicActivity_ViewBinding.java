/*
 * Binds BlockedTopicActivity's recycler view from the inflated layout and clears it on unbind,
 * then lets the base binding do its own unbinding.
 */
package com.melrinex.phtt.frame.me.block;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class BlockedTopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BlockedTopicActivity activity;

  public BlockedTopicActivity_ViewBinding(BlockedTopicActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    // The quoted field name is used only in the error raised when the layout lacks
    // R.id.recycler_discover.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockedTopicActivity activity = this.activity;
    // A second unbind fails here instead of clearing fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
    super.unbind();
  }
}
