package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.ganhigh.melrinex.R;

/**
 * Connects the title bar and list to the activity. The base class binds its own views first.
 */
public class VisitorsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VisitorsActivity activity;

    public VisitorsActivity_ViewBinding(VisitorsActivity activity, View view) {
        super(activity, view);
        this.activity = activity;
        activity.mTitle = Utils.findRequiredViewAsType(view, R.id.title_visitors, "field 'mTitle'", TopTitleBar.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rv_visitors, "field 'mRecyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {
        VisitorsActivity activity = this.activity;
        // A second unbind throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mTitle = null;
        activity.mRecyclerView = null;
        // The base class clears its bindings only after this class has cleared its own fields.
        super.unbind();
    }
}
