/*
 * Connects the leaderboard activity to its layout by finding the recycler and banner image in the
 * source view and storing them in the activity's annotated fields. unbind detaches them again and
 * then hands off to the base binding.
 */
package com.melrinex.phtt.frame.campaigns;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class CampaginLeaderActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CampaginLeaderActivity target;

    public CampaginLeaderActivity_ViewBinding(CampaginLeaderActivity target, View source) {
        super(target, source);
        this.target = target;
        // A view that is missing or has the wrong type fails here with the quoted field name in
        // the error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'",
                BaseRecyclerView.class);
        target.fre_image = Utils.findRequiredViewAsType(source, R.id.fre_image, "field 'fre_image'",
                FrescoImageView.class);
    }

    @Override
    public void unbind() {
        CampaginLeaderActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.recyclerView = null;
        target.fre_image = null;
        super.unbind();
    }
}
