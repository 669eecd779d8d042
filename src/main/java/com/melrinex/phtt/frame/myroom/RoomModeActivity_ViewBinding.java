/*
 * Binds the recycler view of RoomModeActivity from the inflated layout and clears it again on
 * unbind. findRequiredViewAsType fails the bind if the view is missing or has another type.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class RoomModeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RoomModeActivity activity;

    public RoomModeActivity_ViewBinding(RoomModeActivity target, View source) {
        super(target, source);

        this.activity = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        RoomModeActivity target = this.activity;
        if (target == null) {
            // A second unbind throws, because the first one cleared the target reference.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.recyclerView = null;

        super.unbind();
    }
}
