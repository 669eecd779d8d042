/*
 * Sets and clears SearchTopicFragment's recycler view field for ButterKnife. The constructor finds
 * the view with id recycler_search under the given root as a BaseRecyclerView. unbind sets the
 * field back to null.
 */
package com.melrinex.phtt.frame.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SearchTopicFragment_ViewBinding implements Unbinder
{
    private SearchTopicFragment target;

    public SearchTopicFragment_ViewBinding(SearchTopicFragment target, View source)
    {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SearchTopicFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
