/*
 * Connects a mall screen's views and two click handlers to its activity fields and methods. The
 * constructor first lets the base binding attach its own views, then looks up each view by id and
 * stores it on the target. The recharge view is found once and serves as both a field and a click
 * source, while the mine view serves only as a click source. unbind reverses this: it clears the
 * fields, detaches both listeners and finally hands off to the base class.
 */
package com.melbetra.phtt.ui.me.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

public class MallMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * The bound activity. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private MallMainActivity target;

    /**
     * Both click-source views are kept here only so that unbind can remove their listeners later.
     */
    private View rechargeView;
    private View mineView;

    public MallMainActivity_ViewBinding(MallMainActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.starTv = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'starTv'", TextView.class);
        // The lookup fails at once if no view has this id. The description string names both uses
        // of the view so that such a failure points at the right binding.
        View view   = Utils.findRequiredView(source, R.id.tv_recharge, "field 'rechargeTv' and method 'onRechargeClick'");
        // This casts the same view that was found above, so no second lookup is needed for the
        // field.
        target.rechargeTv = Utils.castView(view, R.id.tv_recharge, "field 'rechargeTv'", TextView.class);
        rechargeView = view;
        // The debouncing listener ignores rapid repeat taps before it forwards the click to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRechargeClick();
            }
        });
        target.imgStar = Utils.findRequiredViewAsType(source, R.id.img_star, "field 'imgStar'", ImageView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.ticketLay = Utils.findRequiredViewAsType(source, R.id.ticket_lay, "field 'ticketLay'", LinearLayout.class);
        target.ticketTv = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'ticketTv'", TextView.class);
        target.smallRed = Utils.findRequiredViewAsType(source, R.id.small_red, "field 'smallRed'", RelativeLayout.class);

        // This view is bound only for its click, so no activity field receives it.
        view = Utils.findRequiredView(source, R.id.tv_mine, "method 'onMineClick'");
        mineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMineClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is cleared before its fields, so a repeated unbind fails on the null check
        // instead of nulling fields twice.
        MallMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.starTv = null;
        target.rechargeTv = null;
        target.imgStar = null;
        target.line = null;
        target.ticketLay = null;
        target.ticketTv = null;
        target.smallRed = null;

        // The listeners are removed so that the views no longer hold the anonymous listeners,
        // which capture the activity.
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        mineView.setOnClickListener(null);
        mineView = null;

        // The base binding is released last, after this class's own fields.
        super.unbind();
    }
}
