/*
 * Binds the title and count TextViews of FollowListActivity from its layout and clears them on
 * unbind. No click listeners are involved.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class FollowListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FollowListActivity target;

  public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and throw if an id is missing or the view is not a TextView.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowListActivity target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.numTv = null;

    super.unbind();
  }
}
