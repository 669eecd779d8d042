/*
 * Attaches BossHomeActivity's recycler and switch fields and routes taps on the role image to
 * onRoleClick, then clears all of that in unbind. The switch gets no listener here; the activity
 * sets its checked listener after each load.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.kyleduo.switchbutton.SwitchButton;

public class BossHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BossHomeActivity target;
    /**
     * Held only so unbind can remove its click listener.
     */
    private View roleView;


    public BossHomeActivity_ViewBinding(final BossHomeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = (BaseRecyclerView) Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.switchButton = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.online_switch, "field 'switchButton'", SwitchButton.class);

        View view;

        // The description names the method, so a missing view reports which binding failed.
        view = Utils.findRequiredView(source, R.id.img_role, "method 'onRoleClick'");
        this.roleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onRoleClick();
            }
        });
    }

    @Override
    public void unbind() {
        BossHomeActivity target = this.target;
        // On a second unbind the target is already null, which leads to the exception below.
        if (target != null) {
            this.target = null;

            target.recyclerView = null;
            target.switchButton = null;

            this.roleView.setOnClickListener(null);
            this.roleView = null;

            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
