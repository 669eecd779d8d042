/*
 * Connects AutomaticActivity's three input fields and its submit button to views found under the
 * given root view, and undoes those links in unbind. The constructor must run before the activity
 * touches any of these fields. unbind may run only once, because a second call throws.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class AutomaticActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AutomaticActivity target;

    /**
     * Kept only so unbind can detach the click listener set on it.
     */
    private View submitView;

    public AutomaticActivity_ViewBinding(final AutomaticActivity target, View source) {
        super(target, source);

        this.target = target;

        target.topInput = (EditText) Utils.findRequiredViewAsType(source, R.id.edt_top, "field 'topInput'", EditText.class);
        target.midInput = (EditText) Utils.findRequiredViewAsType(source, R.id.edt_mid, "field 'midInput'", EditText.class);
        target.bottomInput = (EditText) Utils.findRequiredViewAsType(source, R.id.edt_bottom, "field 'bottomInput'", EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
        this.submitView = view;
        // The debouncing listener ignores a tap that follows another too closely, so a quick
        // double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View param1View) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    public void unbind() {
        AutomaticActivity target = this.target;
        // A null target means unbind already ran, which leads to the exception below.
        if (target != null) {
            this.target = null;

            target.topInput = null;
            target.midInput = null;
            target.bottomInput = null;

            this.submitView.setOnClickListener(null);
            this.submitView = null;

            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
