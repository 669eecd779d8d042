/*
 * Binds the fragment's single RecyclerView to recyclerView when the view is created and clears it
 * in unbind, which throws if it is called a second time.
 */
package com.melrinex.phtt.frame.vip;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class VipFrameFragment_ViewBinding implements Unbinder {
    private VipFrameFragment target;

    public VipFrameFragment_ViewBinding(VipFrameFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks R.id.recycler or that view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VipFrameFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
