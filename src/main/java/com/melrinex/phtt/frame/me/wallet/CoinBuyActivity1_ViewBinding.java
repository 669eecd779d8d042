/*
 * Binds the activity's ViewPager and two tab TextViews after the base class binding, and routes
 * clicks on both tabs to onTabTagsClick through debouncing listeners. unbind clears only this
 * class's fields and listeners, then hands over to the base unbind; a second call throws
 * IllegalStateException.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CoinBuyActivity1_ViewBinding extends BaseActivity_ViewBinding {
    private CoinBuyActivity1 target;

    public CoinBuyActivity1_ViewBinding(CoinBuyActivity1 target, View source) {
        // The base binding runs first, so base-class views are bound before this class looks up
        // its own ids.
        super(target, source);
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_explore_main_one, "field 'mTvOne' and method 'onTabTagsClick'");
        target.mTvOne = Utils.castView(view, R.id.tv_explore_main_one, "field 'mTvOne'", TextView.class);
        tvOneView = view;
        // The listener captures the constructor's target, so the tab keeps the activity reachable
        // until unbind detaches it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabTagsClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_explore_main_two, "field 'mTvTwo' and method 'onTabTagsClick'");
        target.mTvTwo = Utils.castView(view, R.id.tv_explore_main_two, "field 'mTvTwo'", TextView.class);
        tvTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTabTagsClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CoinBuyActivity1 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.mTvOne = null;
        target.mTvTwo = null;

        tvOneView.setOnClickListener(null);
        tvOneView = null;
        tvTwoView.setOnClickListener(null);
        tvTwoView = null;

        super.unbind();
    }

    private View tvOneView;
    private View tvTwoView;
}
