/*
 * Connects TopSupportFragment's recyclerView and emptyRoot to their views in the fragment's
 * layout, failing if either is missing or of the wrong type. unbind sets both fields back to null,
 * and a second call throws because target is already null.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class TopSupportFragment_ViewBinding implements Unbinder {
    private TopSupportFragment target;

    public TopSupportFragment_ViewBinding(TopSupportFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        TopSupportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            // There is no super.unbind call here, because this binding implements Unbinder
            // directly instead of extending a base binding.
            target.emptyRoot = null;
        }
    }
}
