/*
 * Binding for BlockedTopicActivity. The constructor finds the required recycler_discover view,
 * checks that it is a CommRecyclerView and stores it in the activity's recyclerView field. unbind
 * clears that field and throws IllegalStateException on a second call.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class BlockedTopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BlockedTopicActivity target;

  public BlockedTopicActivity_ViewBinding(BlockedTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockedTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
