/*
 * Binds GamePartyActivity's pager, app bar and refresh layout, and wires five debounced click
 * listeners to its back, search, game and live-list handlers. The two game labels both call
 * onMobileClick with the tapped view, which the activity uses to tell them apart. The other labels
 * call methods that take no argument. Each clickable view is kept in its own field so unbind can
 * remove exactly the listeners set here. unbind clears the activity's fields, removes the
 * listeners and calls the base unbind last; calling it twice throws.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class GamePartyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GamePartyActivity target;

    private View backView;

    private View searchView;

    private View mobileView;

    private View callView;

    private View idolView;

    /**
     * The base binding runs first, so its bindings are in place before this class's.
     */
    public GamePartyActivity_ViewBinding(final GamePartyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.llayout_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClick'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        // The mobile and call views get separate fields even though they share a handler, since
        // each listener must be detached on its own.
        view = Utils.findRequiredView(source, R.id.tv_mobile, "method 'onMobileClick'");
        mobileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the clicked view, whose id onMobileClick switches on.
                target.onMobileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call, "method 'onMobileClick'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMobileClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_idol, "method 'onIdolClick'");
        idolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdolClick();
            }
        });
    }

    @Override
    public void unbind() {
        GamePartyActivity target = this.target;
        // target is cleared before the fields, so a second call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpContent = null;
        target.appBarLayout = null;
        target.refreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        mobileView.setOnClickListener(null);
        mobileView = null;
        callView.setOnClickListener(null);
        callView = null;
        idolView.setOnClickListener(null);
        idolView = null;

        super.unbind();
    }
}
