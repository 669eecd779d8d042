/*
 * Connects RoomIdFragment's views and its search button to the fragment's fields and its
 * onClickSearch method. The constructor looks up eight views by id, each failing at once if
 * missing or of the wrong type, and then attaches a debounced click listener to the search button.
 * unbind nulls those fields and removes the listener. Unlike the activity bindings, this class has
 * no base binding to release.
 */
package com.melbetra.phtt.ui.me.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class RoomIdFragment_ViewBinding implements Unbinder {
    /**
     * Setting this to null in unbind is what makes a second unbind call fail.
     */
    private RoomIdFragment target;

    /**
     * This view is kept only so that unbind can remove its listener.
     */
    private View searchButton;

    public RoomIdFragment_ViewBinding(RoomIdFragment target, View view) {
        this.target = target;

        target.tabRv = Utils.findRequiredViewAsType(view, R.id.recycler_tab, "field 'tabRv'", RecyclerView.class);
        target.emptyLay = Utils.findRequiredViewAsType(view, R.id.layout_root, "field 'emptyLay'", RelativeLayout.class);
        target.luRv = Utils.findRequiredViewAsType(view, R.id.luRv, "field 'luRv'", LuRecyclerView.class);
        target.app_bar = Utils.findRequiredViewAsType(view, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
        target.editTv = Utils.findRequiredViewAsType(view, R.id.edit_search, "field 'editTv'", EditText.class);
        target.tvId = Utils.findRequiredViewAsType(view, R.id.my_id, "field 'tvId'", TextView.class);
        target.search_lay = Utils.findRequiredViewAsType(view, R.id.search_lay, "field 'search_lay'", LinearLayout.class);

        // The search button is bound only for its click, so no fragment field holds it.
        View searchView   = Utils.findRequiredView(view, R.id.tv_search, "method 'onClickSearch'");
        searchButton = searchView;
        // The debouncing listener drops rapid repeat taps before calling onClickSearch.
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch();
            }
        });
    }

    @Override
    public void unbind() {
        RoomIdFragment target = this.target;
        // The target is cleared first, so a repeated call stops at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRv = null;
        target.emptyLay = null;
        target.luRv = null;
        target.app_bar = null;
        target.refreshLayout = null;
        target.editTv = null;
        target.tvId = null;
        target.search_lay = null;

        // Removing the listener stops the button from holding the listener, which captures the
        // fragment.
        searchButton.setOnClickListener(null);
        searchButton = null;
    }
}
