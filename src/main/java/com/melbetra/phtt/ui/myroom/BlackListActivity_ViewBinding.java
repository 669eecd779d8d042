/*
 * Connects BlackListActivity's recyclerView and textView fields to the recycler and tv_topic views
 * when built, and releases both in unbind.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class BlackListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BlackListActivity target;

    public BlackListActivity_ViewBinding(BlackListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
        // Binding fails with the quoted field name if the layout has no tv_topic TextView.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'textView'", TextView.class);
    }

    @Override
    public void unbind() {
        BlackListActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textView = null;

        super.unbind();
    }
}
