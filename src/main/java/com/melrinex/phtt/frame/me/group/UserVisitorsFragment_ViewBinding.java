/*
 * Links the three view fields of UserVisitorsFragment to the layout by id and releases them on
 * unbind. The constructor looks up each view with findRequiredViewAsType, which fails if the id is
 * missing or the view has another type. unbind may be called only once.
 */
package com.melrinex.phtt.frame.me.group;


import com.melrinex.phtt.frame.me.group.UserVisitorsFragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class UserVisitorsFragment_ViewBinding implements Unbinder {
    private UserVisitorsFragment fragment;

    public UserVisitorsFragment_ViewBinding(UserVisitorsFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_recommend, "field 'mRecyclerView'", LuRecyclerView.class);
        fragment.loadingLayout = Utils.findRequiredViewAsType(view, R.id.llayout_loading, "field 'loadingLayout'", LinearLayout.class);
        fragment.emptyLayout = Utils.findRequiredViewAsType(view, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserVisitorsFragment fragment = this.fragment;
        // The fragment reference is cleared by the first unbind, so a second call throws here.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference and the view fields keeps the fragment from holding on to views
        // of a destroyed layout.
        this.fragment = null;
        fragment.mRecyclerView = null;
        fragment.loadingLayout = null;
        fragment.emptyLayout = null;
    }
}
