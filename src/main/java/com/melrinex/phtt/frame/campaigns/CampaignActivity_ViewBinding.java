/*
 * Finds the campaign list's recycler by id and assigns it to the activity's field. It fails on a
 * missing view, and on unbind it clears the field and the target reference.
 */
package com.melrinex.phtt.frame.campaigns;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class CampaignActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampaignActivity target;

    public CampaignActivity_ViewBinding(CampaignActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        CampaignActivity target = this.target;
        if (target == null) {
            // A repeated unbind throws because the target reference was already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        super.unbind();
    }
}
