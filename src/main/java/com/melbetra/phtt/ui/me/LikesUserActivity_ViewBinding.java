/*
 * Binds LikesUserActivity's recycler_discover list on top of the base activity bindings. unbind
 * clears that field first and then lets the base class release its own; a second call throws.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class LikesUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LikesUserActivity target;

  public LikesUserActivity_ViewBinding(LikesUserActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    LikesUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
