/*
 * Binds the badge strip and the full badge list of a MyBadgeActivity to its topBadgeRv and selfRv
 * fields, after the base class binding has run with the same target and source.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class MyBadgeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyBadgeActivity target;

  public MyBadgeActivity_ViewBinding(MyBadgeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.topBadgeRv = Utils.findRequiredViewAsType(source, R.id.badge_rv, "field 'topBadgeRv'", RecyclerView.class);
    target.selfRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'selfRv'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBadgeActivity target = this.target;
    // A second unbind throws. This class's own fields are cleared before super.unbind, so the base
    // class cleanup runs last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBadgeRv = null;
    target.selfRv = null;

    super.unbind();
  }
}
