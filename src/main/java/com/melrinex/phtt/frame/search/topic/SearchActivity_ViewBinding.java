/*
 * Wires SearchActivity's bound fields and back-button handler to views in the inflated layout, and
 * undoes that wiring on unbind. The constructor looks up each required view by id, casting the
 * search field and pager to their types, and attaches a debounced click listener on tv_back that
 * forwards to onTabTagsClick.
 */
package com.melrinex.phtt.frame.search.topic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.DeleteEditText;
import com.ganhigh.melrinex.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SearchActivity target;

    /**
     * Kept so unbind can detach its click listener.
     */
    private View backView;

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.searchInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchInput'", DeleteEditText.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onTabTagsClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabTagsClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchInput = null;
        target.viewPager = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
