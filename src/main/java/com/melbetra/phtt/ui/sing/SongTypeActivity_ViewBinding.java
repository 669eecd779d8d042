/*
 * Binds SongTypeActivity's recycler view by id when the activity's layout is set up and clears it
 * again on unbind before delegating to the base binding.
 */
package com.melbetra.phtt.ui.sing;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SongTypeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SongTypeActivity target;

    public SongTypeActivity_ViewBinding(SongTypeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails if the layout has no view with this id or if that view is not a BaseRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        SongTypeActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
