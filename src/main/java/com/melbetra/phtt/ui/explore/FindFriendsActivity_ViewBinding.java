/*
 * Binds the recycler_discover view of a FindFriendsActivity to its recyclerView field after the
 * base binding runs. On unbind it clears that field and then calls the base unbind.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class FindFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindFriendsActivity target;

    public FindFriendsActivity_ViewBinding(FindFriendsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_discover, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        FindFriendsActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
