/*
 * Binds ChooseGameActivity's recycler view and submit view with ButterKnife. Clicks on the submit
 * and back views go to onClickNextStep and onCancelSelectGame through debouncing listeners. The
 * submit view is both a field and a click source, so it is found once and then cast. unbind clears
 * the fields and listeners, and it throws if called a second time.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class ChooseGameActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChooseGameActivity target;

    private View submitButton;
    private View backButton;

    public ChooseGameActivity_ViewBinding(ChooseGameActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.gameRecycle, "field 'recyclerView'", BaseRecyclerView.class);
        View view;
        // One lookup serves both the btnSubmit field and the click handler, and castView then
        // checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnSubmit' and method 'onClickNextStep'");
        target.btnSubmit = Utils.castView(view, R.id.btn_next_step, "field 'btnSubmit'", TextView.class);
        submitButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextStep();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onCancelSelectGame'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelSelectGame();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseGameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.btnSubmit = null;

        // Both stored views are detached here because their anonymous listeners capture the
        // activity.
        submitButton.setOnClickListener(null);
        submitButton = null;
        backButton.setOnClickListener(null);
        backButton = null;

        super.unbind();
    }
}
