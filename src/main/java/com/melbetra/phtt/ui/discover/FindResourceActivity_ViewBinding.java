/*
 * Connects FindResourceActivity's pager, four radio buttons and radio group to the layout. Taps on
 * the settings icon go to onRuleClick through a debounced listener. The constructor runs the base
 * binding first. unbind clears the activity's fields, removes the listener and calls the base
 * unbind last. A binding can be unbound once; a second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class FindResourceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FindResourceActivity target;

    /**
     * Held only so unbind can remove the click listener; the settings icon has no field on the
     * activity.
     */
    private View ruleView;

    public FindResourceActivity_ViewBinding(final FindResourceActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
        target.radioGroupA = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'radioGroupA'", RadioButton.class);
        target.radioGroupB = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'radioGroupB'", RadioButton.class);
        target.radioGroupC = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'radioGroupC'", RadioButton.class);
        target.radioGroupD = Utils.findRequiredViewAsType(source, R.id.rb_d, "field 'radioGroupD'", RadioButton.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
        View view;
        // Required lookups fail the binding when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_setting, "method 'onRuleClick'");
        ruleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRuleClick();
            }
        });
    }

    @Override
    public void unbind() {
        FindResourceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpContent = null;
        target.radioGroupA = null;
        target.radioGroupB = null;
        target.radioGroupC = null;
        target.radioGroupD = null;
        target.radioGroup = null;

        ruleView.setOnClickListener(null);
        ruleView = null;

        super.unbind();
    }
}
