/*
 * Looks up the empty layout and the recycler in the given view and assigns them to the activity's
 * fields on construction; unbind clears them and may run only once.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class InviteLinkGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteLinkGroupActivity target;

  public InviteLinkGroupActivity_ViewBinding(InviteLinkGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'emptyLay'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteLinkGroupActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLay = null;
    target.recyclerView = null;

    super.unbind();
  }
}
