/*
 * Connects CategoryFragment to its inflated layout: the constructor looks up both recycler views
 * and the search and back views, stores the recycler views in the fragment's fields, and routes
 * taps to onSearchClick and onBackClick. The clicked views are kept so unbind can detach their
 * listeners and drop every reference, and a second unbind throws.
 */
package com.melbetra.phtt.ui.search.topic.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class CategoryFragment_ViewBinding implements Unbinder {
    private CategoryFragment target;

    private View viewSearch;

    private View viewBack;

    public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws at bind time, with the quoted text
        // naming the field.
        target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recycler_category_left, "field 'recyclerViewLeft'", CommRecyclerView.class);
        target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recycler_category_right, "field 'recyclerViewRight'", CommRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
        viewSearch = view;
        // The debouncing listener ignores a tap that follows another too quickly, so one tap opens
        // one search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryFragment fragment = target;
        // A null target means unbind already ran, so the second call fails instead of silently
        // doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target = null;
            fragment.recyclerViewLeft = null;
            fragment.recyclerViewRight = null;

            // Listeners are removed before the references go so the views no longer hold the
            // anonymous listeners that reference the fragment.
            viewSearch.setOnClickListener(null);
            viewSearch = null;
            viewBack.setOnClickListener(null);
            viewBack = null;
        }
    }
}
