/*
 * Links TagActivity's recycler field to the view with id recycler, throwing if it is missing, and
 * clears the field on unbind. The target is nulled first, so a second unbind throws
 * IllegalStateException.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class TagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TagActivity target;

  public TagActivity_ViewBinding(TagActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    TagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
