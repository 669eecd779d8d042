/*
 * Assigns the fragment's recycler and name label from the inflated layout and clears them on
 * unbind. It has no base binding and no click listeners. A second unbind throws because the first
 * one clears the target reference.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class DiscoveryPartyFragment_ViewBinding implements Unbinder {
    private DiscoveryPartyFragment target;

    public DiscoveryPartyFragment_ViewBinding(DiscoveryPartyFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name1'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscoveryPartyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.name1 = null;
    }
}
