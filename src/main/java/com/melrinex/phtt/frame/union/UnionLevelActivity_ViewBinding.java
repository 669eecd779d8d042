/*
 * Butter Knife view binding for UnionLevelActivity. The constructor assigns the seven required
 * views to the activity's fields, and unbind nulls them. A second unbind throws because target is
 * already null.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class UnionLevelActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; the null check in unbind depends on it.
     */
    private UnionLevelActivity target;

    public UnionLevelActivity_ViewBinding(UnionLevelActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.union_avatar = Utils.findRequiredViewAsType(source, R.id.union_avatar, "field 'union_avatar'", FrescoImageView.class);
        target.level_tv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'level_tv'", TextView.class);
        target.exp_tv = Utils.findRequiredViewAsType(source, R.id.exp_tv, "field 'exp_tv'", TextView.class);
        target.current_lv = Utils.findRequiredViewAsType(source, R.id.current_lv, "field 'current_lv'", TextView.class);
        target.next_lv = Utils.findRequiredViewAsType(source, R.id.next_lv, "field 'next_lv'", TextView.class);
        target.lv_progress = Utils.findRequiredViewAsType(source, R.id.lv_progress, "field 'lv_progress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        UnionLevelActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
        }

        t.recyclerView = null;
        t.union_avatar = null;
        t.level_tv = null;
        t.exp_tv = null;
        t.current_lv = null;
        t.next_lv = null;
        t.lv_progress = null;

        // The base binding is released after this class's fields have been nulled.
        super.unbind();
    }
}
