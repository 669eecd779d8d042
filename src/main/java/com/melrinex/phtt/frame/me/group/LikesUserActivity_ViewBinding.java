/*
 * Extends the base activity binding by also finding the recycler_discover view for
 * LikesUserActivity's recyclerView field. unbind clears that field, then lets the base class
 * release its own bindings.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class LikesUserActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LikesUserActivity target;

  public LikesUserActivity_ViewBinding(LikesUserActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    LikesUserActivity target = this.target;
    // A null target means the bindings were already released, so a second call throws here before
    // the base unbind can run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
