/*
 * Binds MyTopicActivity's single recyclerView field to R.id.recycler_detail in the constructor,
 * and clears it in unbind.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class MyTopicActivity_ViewBinding extends BaseActivity_ViewBinding {

    private MyTopicActivity target;

    public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        MyTopicActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;

        super.unbind();
    }
}
