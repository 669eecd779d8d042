/*
 * Connects CoinBuyFragment to its layout by looking up the recycler, balance text and banner views
 * by id and assigning them to the fragment's fields. It also routes clicks on policy_tv to
 * OnPolicyClick through a debouncing listener. unbind clears the fields and detaches that
 * listener.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

public class CoinBuyFragment_ViewBinding implements Unbinder {
    private CoinBuyFragment target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View policyView;

    public CoinBuyFragment_ViewBinding(final CoinBuyFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.diamondTv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'diamondTv'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.policy_tv, "method 'OnPolicyClick'");
        policyView = view;
        // ButterKnife's debouncing listener drops a click that arrives while a previous one is
        // still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnPolicyClick();
            }
        });

    }

    @Override
    public void unbind() {
        CoinBuyFragment target = this.target;
        // Unbinding is allowed only once; a second call throws because target has already been
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.diamondTv = null;
        target.banner = null;

        policyView.setOnClickListener(null);
        policyView = null;


    }
}
