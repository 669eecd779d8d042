/*
 * Sets and clears SearchRoomFragment's recycler view field for ButterKnife. The constructor finds
 * the view with id recycler under the given root as a BaseRecyclerView. unbind sets the field back
 * to null.
 */
package com.melrinex.phtt.frame.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SearchRoomFragment_ViewBinding implements Unbinder
{
    private SearchRoomFragment target;

    public SearchRoomFragment_ViewBinding(SearchRoomFragment target, View source)
    {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SearchRoomFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
