/*
 * Attaches BlockedUserActivity's recycler view found by R.id.recycler_discover, and detaches it on
 * unbind before the base class unbinds.
 */
package com.melrinex.phtt.frame.me.block;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class BlockedUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BlockedUserActivity activity;

  public BlockedUserActivity_ViewBinding(BlockedUserActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    // findRequiredViewAsType both finds and casts the view, naming the quoted field in its error
    // if the id is absent.
    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    BlockedUserActivity activity = this.activity;
    // Guards against a second unbind, when the activity reference is already gone.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.recyclerView = null;
    super.unbind();
  }
}
