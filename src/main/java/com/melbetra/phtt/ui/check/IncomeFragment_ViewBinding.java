/*
 * Binds the fragment's recyclerView field to the recycler_contact view in the given root, and
 * clears it again on unbind.
 */
package com.melbetra.phtt.ui.check;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class IncomeFragment_ViewBinding implements Unbinder {
    private IncomeFragment target;

    public IncomeFragment_ViewBinding(IncomeFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        IncomeFragment target = this.target;
        // Because the first unbind nulls target, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
