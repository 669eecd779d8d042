/*
 * Assigns the four views this activity needs, the tab bar, the pager and two count labels, and
 * clears them again. The constructor first lets the base binding attach its own views and then
 * looks up each child by id. unbind nulls the fields and then releases the base binding.
 */
package com.melbetra.phtt.ui.me.mall;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

public class MallMineActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MallMineActivity target;

    public MallMineActivity_ViewBinding(MallMineActivity target, View view) {
        super(target, view);
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has a different type. The
        // quoted text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.starTV = Utils.findRequiredViewAsType(view, R.id.tv_star, "field 'starTV'", TextView.class);
        target.ticketTv = Utils.findRequiredViewAsType(view, R.id.tv_ticket, "field 'ticketTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MallMineActivity target = this.target;
        // A second unbind call fails here, because the first call set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.starTV = null;
        target.ticketTv = null;

        // The base binding is released after this class's own fields.
        super.unbind();
    }
}
