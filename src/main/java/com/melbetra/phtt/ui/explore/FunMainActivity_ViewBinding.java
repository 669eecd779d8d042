/*
 * Binds the recycler_img view of a FunMainActivity to commRecyclerView after the base binding
 * runs. On unbind it nulls that field and then calls the base unbind.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class FunMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FunMainActivity target;

    public FunMainActivity_ViewBinding(FunMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'commRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        FunMainActivity target = this.target;
        // A second unbind finds target already null and throws, so the binding is cleared only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commRecyclerView = null;

        super.unbind();
    }
}
