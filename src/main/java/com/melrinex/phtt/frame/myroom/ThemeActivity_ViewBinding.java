/*
 * Links ThemeActivity's baseRecyclerView field to the recycler view in the source layout, failing
 * if it is absent, and nulls it on unbind. unbind clears the target reference first, so calling it
 * twice throws IllegalStateException.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ThemeActivity target;

  public ThemeActivity_ViewBinding(ThemeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.baseRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'baseRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecyclerView = null;

    super.unbind();
  }
}
