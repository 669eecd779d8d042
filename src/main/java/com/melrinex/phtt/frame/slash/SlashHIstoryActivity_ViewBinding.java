/*
 * Binds the single recycler view of SlashHIstoryActivity after the base activity's bindings,
 * throwing if the layout lacks it. unbind clears that field and then the base bindings, and it
 * throws if called a second time.
 */
package com.melrinex.phtt.frame.slash;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SlashHIstoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SlashHIstoryActivity target;

  public SlashHIstoryActivity_ViewBinding(SlashHIstoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    SlashHIstoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
