/*
 * Butterknife binding for CampaignActivity: it finds the required list view by id and assigns it
 * to recyclerView; unbind clears that field and the target, and a second call throws
 * IllegalStateException.
 */
package com.melbetra.phtt.ui.campaigns;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class CampaignActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampaignActivity target;

  public CampaignActivity_ViewBinding(CampaignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    CampaignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
