/*
 * Connects ApplyIdolActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each view by id and stores it in the activity. It gives the apply button a
 * debounced listener that calls onApplyClick, and unbind reverses this and may run only once.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ApplyIdolActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApplyIdolActivity target;

    private View applyBtnView;

    public ApplyIdolActivity_ViewBinding(final ApplyIdolActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.apply_btn, "field 'btnApply' and method 'onApplyClick'");
        target.btnApply = Utils.castView(view, R.id.apply_btn, "field 'btnApply'", TextView.class);
        // Kept here so that unbind can still detach the listener after the activity's field is
        // cleared.
        applyBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onApplyClick();
            }
        });
    }

    @Override
    public void unbind() {
        ApplyIdolActivity target = this.target;
        // Clearing target before anything else makes a second unbind fail here, before any nulled
        // view is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnApply = null;

        applyBtnView.setOnClickListener(null);
        applyBtnView = null;

        super.unbind();
    }
}
