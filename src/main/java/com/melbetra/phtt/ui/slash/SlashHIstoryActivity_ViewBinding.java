/*
 * Binds SlashHIstoryActivity's recycler view on top of the base activity's bindings, and unbind
 * clears it before the base class releases its own; a second unbind throws.
 */
package com.melbetra.phtt.ui.slash;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class SlashHIstoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SlashHIstoryActivity target;

    public SlashHIstoryActivity_ViewBinding(SlashHIstoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // The recycler must be present and a CommRecyclerView, otherwise binding throws.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {
        SlashHIstoryActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a repeated unbind fail at the null check.
            target = null;
            activity.recyclerView = null;
            super.unbind();
        }
    }
}
