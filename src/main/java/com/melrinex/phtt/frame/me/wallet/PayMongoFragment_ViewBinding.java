/*
 * Binds PayMongoFragment's recycler, two text views and banner to its layout, and forwards clicks
 * on the policy text to OnPolicyClick. unbind nulls those fields and removes the listener, and it
 * throws if called again after the first call.
 */
package com.melrinex.phtt.frame.me.wallet;


import com.melrinex.phtt.frame.me.wallet.PayMongoFragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

/**
 * Implements Unbinder directly, so unbind has no base binding to call after its own cleanup.
 */
public class PayMongoFragment_ViewBinding implements Unbinder {
    private PayMongoFragment target;
    /**
     * Kept only so unbind can detach its click listener.
     */
    private View policyView;

    public PayMongoFragment_ViewBinding(final PayMongoFragment target, View source) {
        this.target = target;

        target.recyclerView = (BaseRecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.diamondTv = (TextView) Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'diamondTv'", TextView.class);
        target.goldTv = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'goldTv'", TextView.class);
        target.banner = (Banner) Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.policy_tv, "method 'OnPolicyClick'");
        policyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnPolicyClick();
            }
        });
    }

    @Override
    public void unbind() {
        PayMongoFragment target = this.target;
        // A repeated unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.diamondTv = null;
        target.goldTv = null;
        target.banner = null;

        policyView.setOnClickListener(null);
        policyView = null;
    }
}
