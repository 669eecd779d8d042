/*
 * Binds GoldBuyFragment's view fields by id and routes taps on the policy link to OnPolicyClick;
 * unbind undoes both. Each lookup is required and throws if the id is absent from the inflated
 * view, with the field or method name in the message.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

public class GoldBuyFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which marks the binding as cleared.
     */
    private GoldBuyFragment target;

    /**
     * Kept so that unbind can remove its click listener.
     */
    private View policyView;

    @UiThread
    public GoldBuyFragment_ViewBinding(final GoldBuyFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.diamondTv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'diamondTv'", TextView.class);
        target.goldTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'goldTv'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageView'", FrescoImageView.class);
        target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
        target.guidTv = Utils.findRequiredViewAsType(source, R.id.guid, "field 'guidTv'", TextView.class);
        target.shareLay = Utils.findRequiredViewAsType(source, R.id.share_user_lay, "field 'shareLay'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.policy_tv, "method 'OnPolicyClick'");
        policyView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the
        // policy page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnPolicyClick();
            }
        });
    }

    /**
     * Throws on a second call. Nulls every bound field and clears the policy listener, so the
     * fragment keeps no references to destroyed views.
     */
    @Override
    @CallSuper
    public void unbind() {
        GoldBuyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.diamondTv = null;
        target.goldTv = null;
        target.banner = null;

        target.imageView = null;
        target.usernameTv = null;
        target.guidTv = null;
        target.shareLay = null;

        policyView.setOnClickListener(null);
        policyView = null;
    }
}
