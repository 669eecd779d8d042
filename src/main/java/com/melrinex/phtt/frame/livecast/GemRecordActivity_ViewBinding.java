/*
 * Binds GemRecordActivity's recycler field to the R.id.recycler view after the base class binding,
 * failing if the layout lacks it, and clears the field again in unbind.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class GemRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GemRecordActivity target;

    public GemRecordActivity_ViewBinding(GemRecordActivity target, View view) {
        super(target, view);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        GemRecordActivity target = this.target;
        // Calling unbind twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;

        super.unbind();
    }
}
