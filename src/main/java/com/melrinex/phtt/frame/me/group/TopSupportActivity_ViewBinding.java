/*
 * Connects TopSupportActivity's recyclerView to the R.id.recycler view after the base binding
 * runs, and clears that reference on unbind.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class TopSupportActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopSupportActivity target;

    public TopSupportActivity_ViewBinding(TopSupportActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the view is missing or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        TopSupportActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            super.unbind();
        }
    }
}
