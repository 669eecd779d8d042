/*
 * Looks up the search result list by id when bound and clears the field on unbind; a second unbind
 * throws.
 */
package com.melbetra.phtt.ui.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class SearchPeopleFragment_ViewBinding implements Unbinder {
    private SearchPeopleFragment target;

    public SearchPeopleFragment_ViewBinding(SearchPeopleFragment target, View source) {
        this.target = target;

        // Throws when the layout has no view with this id or the view is not a CommRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_search_people, "field 'mRecyclerView'", CommRecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchPeopleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
