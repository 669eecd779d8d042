/*
 * Assigns the fragment's single recycler view by id and clears it on unbind. The lookup fails at
 * once if the view is missing or of another type.
 */
package com.melbetra.phtt.ui.me.mall;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SkinFragment_ViewBinding implements Unbinder {
    private SkinFragment target;

    public SkinFragment_ViewBinding(SkinFragment target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        SkinFragment target = this.target;
        // A second unbind call fails here, because the first call has already set the target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the field drops the fragment's reference to the view.
        target.recyclerView = null;
    }
}
