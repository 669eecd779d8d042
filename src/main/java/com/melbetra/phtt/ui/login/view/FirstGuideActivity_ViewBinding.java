/*
 * Binds the guide pager view into FirstGuideActivity when constructed and clears it on unbind,
 * after the base binding has handled the inherited fields.
 */
package com.melbetra.phtt.ui.login.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class FirstGuideActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FirstGuideActivity activity;


    public FirstGuideActivity_ViewBinding(FirstGuideActivity activity, View source) {
        super(activity, source);

        this.activity = activity;
        // Fails at bind time if the layout has no guide_pager view of type ViewPager.
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FirstGuideActivity activity = this.activity;
        // A second unbind throws, because the first one nulls the stored activity.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        this.activity = null;

        activity.viewPager = null;


        super.unbind();
    }
}
