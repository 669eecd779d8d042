/*
 * Butter Knife binding that looks up the recycler view by id into the activity's field on
 * construction. unbind clears that field, and a second unbind throws because target is nulled on
 * the first.
 */
package com.melbetra.phtt.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ChooseFriendActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseFriendActivity target;

  public ChooseFriendActivity_ViewBinding(ChooseFriendActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view is not a BaseRecyclerView. The string names
    // the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_choose_friend, "field 'mRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
