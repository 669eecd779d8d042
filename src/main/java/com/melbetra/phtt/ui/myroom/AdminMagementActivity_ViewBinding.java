/*
 * Connects AdminMagementActivity's recyclerView field to the view with id recycler when built, and
 * releases it in unbind.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class AdminMagementActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AdminMagementActivity target;

    public AdminMagementActivity_ViewBinding(AdminMagementActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails with the quoted field name if the layout has no recycler view or it is not a
        // CommRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {
        AdminMagementActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
