/*
 * Looks up the list screen's recycler view in the inflated layout, stores it in the activity's
 * field, and clears that field again on unbind.
 */
package com.melbetra.phtt.ui.publish;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class PublishSkillListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PublishSkillListActivity target;

    public PublishSkillListActivity_ViewBinding(PublishSkillListActivity target, View source) {
        super(target, source);
        this.target = target;
        // Throws with a message naming recyclerView if R.id.recycler is absent or is not a
        // CommRecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {
        PublishSkillListActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            super.unbind();
        }
    }
}
