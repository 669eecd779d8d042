/*
 * Connects BadgeEquipActivity to its layout by filling the two recycler fields and the empty-state
 * layout by id. unbind clears them and throws if called a second time. No click listeners are
 * bound here.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class BadgeEquipActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BadgeEquipActivity activity4;

    public BadgeEquipActivity_ViewBinding(BadgeEquipActivity target, View source) {
        super(target, source);
        this.activity4 = target;
        // Each lookup throws if the id is missing or has the wrong type, and the text names the
        // field.
        target.equipRv = Utils.findRequiredViewAsType(source, R.id.equip_rv, "field 'equipRv'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        // The layout_root view is stored as emptyLay, which the activity toggles against the
        // recycler when the list is empty.
        target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLay'", RelativeLayout.class);
    }

    public void unbind() {
        BadgeEquipActivity target = this.activity4;
        // A null target means the fields were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity4 = null;
            target.equipRv = null;
            target.recyclerView = null;
            target.emptyLay = null;
            super.unbind();
        }
    }
}
