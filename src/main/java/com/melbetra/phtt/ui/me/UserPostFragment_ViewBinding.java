/*
 * Fills the fragment's three bound views from the source view by id. findRequiredViewAsType throws
 * if a view is missing or has the wrong type. unbind nulls the fields and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class UserPostFragment_ViewBinding implements Unbinder {
    private UserPostFragment target;

    public UserPostFragment_ViewBinding(UserPostFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", LuRecyclerView.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llayout_loading, "field 'loadingLayout'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserPostFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.loadingLayout = null;
        target.emptyLayout = null;
    }
}
