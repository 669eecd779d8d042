/*
 * Looks up MomentFragment2's recycler and root frame in the inflated layout through ButterKnife
 * and assigns them to the fragment's fields, and unbind clears them again.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class MomentFragment2_ViewBinding implements Unbinder {
    private MomentFragment2 target;

    public MomentFragment2_ViewBinding(MomentFragment2 target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", CommRecyclerView.class);
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'mFlRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MomentFragment2 target = this.target;
        // A second unbind throws here, because the first call nulls target before it clears the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mFlRoot = null;
    }
}
