/*
 * Binds ManitoActivity's six view fields by id and wires four clickable views to its click
 * methods, then undoes all of it in unbind. The constructor assigns views straight into the
 * activity's package-visible fields. Each clickable view is also kept here so that unbind can
 * clear its listener, and unbind nulls the target first so a second call throws.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ManitoActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ManitoActivity target;

    /**
     * Held only so unbind can remove the listeners; the activity has no fields for these views.
     */
    private View mySkillsButton;
    private View onlineButton;
    private View menuButton;
    private View incomeButton;
    public ManitoActivity_ViewBinding(final ManitoActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails here, with the
        // quoted field name in the error.
        target.total_skills = Utils.findRequiredViewAsType(source, R.id.total_skills, "field 'total_skills'", TextView.class);
        target.otder_state = Utils.findRequiredViewAsType(source, R.id.otder_state, "field 'otder_state'", TextView.class);
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.online_switch, "field 'switchButton'", SwitchButton.class);
        target.tvPeso = Utils.findRequiredViewAsType(source, R.id.tv_peso, "field 'tvPeso'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
        target.toolView = Utils.findRequiredViewAsType(source, R.id.tool_view, "field 'toolView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_my_skills, "method 'onSkillClick'");
        mySkillsButton = view;
        // The debouncing listener drops rapid repeat clicks before they reach the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSkillClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online, "method 'onOnlineClick'");
        onlineButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOnlineClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_menu, "method 'onRightButton'");
        menuButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_income, "method 'onIncomeClick'");
        incomeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIncomeClick();
            }
        });
    }

    @Override
    public void unbind() {
        ManitoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a later unbind call hits the null check above instead of
        // running again.
        this.target = null;

        target.total_skills = null;
        target.otder_state = null;
        target.switchButton = null;
        target.tvPeso = null;
        target.tvTotal = null;
        target.toolView = null;

        mySkillsButton.setOnClickListener(null);
        this.mySkillsButton = null;
        onlineButton.setOnClickListener(null);
        this.onlineButton = null;
        menuButton.setOnClickListener(null);
        this.menuButton = null;
        incomeButton.setOnClickListener(null);
        this.incomeButton = null;
        super.unbind();
    }
}
