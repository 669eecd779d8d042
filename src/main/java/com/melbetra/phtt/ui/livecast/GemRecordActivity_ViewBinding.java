/*
 * Binds the single recycler view of the gem record layout into GemRecordActivity's field. unbind
 * clears it before clearing the base binding, and throws if the bindings were already cleared.
 */
package com.melbetra.phtt.ui.livecast;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class GemRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GemRecordActivity target;

    public GemRecordActivity_ViewBinding(GemRecordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {

        GemRecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.recyclerView = null;

        super.unbind();
    }
}
