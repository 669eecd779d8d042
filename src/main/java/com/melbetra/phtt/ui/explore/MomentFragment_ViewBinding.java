/*
 * Finds MomentFragment's recycler and root frame in the source view and assigns them to the
 * fragment. Each lookup throws IllegalStateException, quoting the field description, if the id is
 * missing or the view has the wrong type.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class MomentFragment_ViewBinding implements Unbinder {
    private MomentFragment target;

    public MomentFragment_ViewBinding(MomentFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", CommRecyclerView.class);
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'mFlRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MomentFragment target = this.target;
        // Nulling target before the fields are cleared means each binding can be unbound only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mFlRoot = null;
    }
}
