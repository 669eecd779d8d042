/*
 * Binds MySkillsActivity's one RecyclerView field to the layout's recycler view, and unbind clears
 * it again. A second unbind throws, because the target is nulled on the first.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MySkillsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MySkillsActivity target;

    public MySkillsActivity_ViewBinding(MySkillsActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup, so a layout without this id fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MySkillsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;
        super.unbind();
    }
}
