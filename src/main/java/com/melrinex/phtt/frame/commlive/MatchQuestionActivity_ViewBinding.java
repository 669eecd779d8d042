/*
 * Binds MatchQuestionActivity's four view fields from the layout and wires the submit text to
 * onSubmitClick through a debouncing listener. It keeps that submit view so unbind can detach it.
 * unbind is single-use: it nulls the activity fields, clears the submit listener, and then defers
 * to the base binding.
 */
package com.melrinex.phtt.frame.commlive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MatchQuestionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MatchQuestionActivity target;

    /**
     * Held only so unbind can remove the submit listener.
     */
    private View viewSubmit;

    public MatchQuestionActivity_ViewBinding(final MatchQuestionActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.questionTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_question_title, "field 'questionTitleTv'", TextView.class);
        View view;
        // castView checks that the submit view is a TextView before it goes into submitTv, while
        // view keeps the raw reference for the listener.
        target.submitTv = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_submit, "field 'submitTv' and method 'onSubmitClick'"), R.id.tv_submit, "field 'submitTv'", TextView.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onSubmitClick();
                    }
                });
        target.numberTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'numberTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MatchQuestionActivity target = this.target;
        // A second unbind fails here instead of reaching a null viewSubmit.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.questionTitleTv = null;
        target.submitTv = null;
        target.numberTv = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        super.unbind();
    }
}
