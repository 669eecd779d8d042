/*
 * Binds the title bar and the recycler view of VisitorsActivity by id, after the base class has
 * bound its own views. unbind clears these two fields and then calls the base unbind, and it may
 * be called only once.
 */
package com.melrinex.phtt.frame.me.group;


import com.melrinex.phtt.frame.me.group.VisitorsActivity;
import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

public class VisitorsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VisitorsActivity activity;

    public VisitorsActivity_ViewBinding(VisitorsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.mTitle = Utils.findRequiredViewAsType(view, R.id.title_visitors, "field 'mTitle'", TopTitleBar.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_visitors, "field 'mRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        VisitorsActivity activity = this.activity;
        // The activity reference is cleared by the first unbind, so a second call throws here.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTitle = null;
        activity.mRecyclerView = null;
        // The base bindings are released only after this class has cleared its own fields.
        super.unbind();
    }
}
