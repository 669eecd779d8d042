/*
 * Binds TopicGroupsFragment's recycler view and progress bar by id and clears both on unbind. Both
 * ids must exist in the fragment's layout with matching view types, or binding throws. unbind can
 * succeed only once.
 */
package com.melrinex.phtt.frame.search.topic;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class TopicGroupsFragment_ViewBinding implements Unbinder {
    private TopicGroupsFragment target;

    public TopicGroupsFragment_ViewBinding(TopicGroupsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", LuRecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    TopicGroupsFragment target = this.target;
    // The first unbind nulls target, so a second call throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    }
}
