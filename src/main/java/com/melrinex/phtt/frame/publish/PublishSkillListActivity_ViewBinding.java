/*
 * Binds PublishSkillListActivity's recyclerView field to the required view with id recycler, and
 * clears it again in unbind.
 */
package com.melrinex.phtt.frame.publish;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class PublishSkillListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PublishSkillListActivity target;

  public PublishSkillListActivity_ViewBinding(PublishSkillListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at bind time if the id is absent or the view is of another class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    PublishSkillListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
