/*
 * Sets and clears SearchPeopleFragment's recycler view field for ButterKnife. The constructor
 * finds the view with id recycler_search_people under the given root and casts it to
 * BaseRecyclerView. unbind sets the field back to null.
 */
package com.melrinex.phtt.frame.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SearchPeopleFragment_ViewBinding implements Unbinder
{
    private SearchPeopleFragment target;

    public SearchPeopleFragment_ViewBinding(SearchPeopleFragment target, View source)
    {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search_people, "field 'mRecyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        SearchPeopleFragment target = this.target;
        // Because target is cleared first, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
