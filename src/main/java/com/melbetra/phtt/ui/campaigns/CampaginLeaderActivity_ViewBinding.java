/*
 * Butterknife binding that finds the list and banner views by id in the source view and stores
 * them on the activity; unbind clears them once and throws if called a second time.
 */
package com.melbetra.phtt.ui.campaigns;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class CampaginLeaderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampaginLeaderActivity target;

  public CampaginLeaderActivity_ViewBinding(CampaginLeaderActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.fre_image = Utils.findRequiredViewAsType(source, R.id.fre_image, "field 'fre_image'", FrescoImageView.class);
  }

  @Override
  public void unbind() {
    CampaginLeaderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fre_image = null;

    super.unbind();
  }
}
