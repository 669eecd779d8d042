/*
 * Binds TopicMemberActivity's recycler view by id on top of the base activity binding. On unbind
 * it clears that field, then hands off to the base class. A second unbind throws.
 */
package com.melrinex.phtt.frame.search.topic;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class TopicMemberActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TopicMemberActivity target;

    public TopicMemberActivity_ViewBinding(TopicMemberActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup: the layout must contain recycler_detail as a BaseRecyclerView, or binding
    // throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
    TopicMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
    }
}
