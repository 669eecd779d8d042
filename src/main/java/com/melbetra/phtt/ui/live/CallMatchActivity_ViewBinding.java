/*
 * Wires CallMatchActivity's text view and grid fields to the layout and routes clicks on the back
 * and filter views to onCloseClick and onFilterClick through debouncing listeners. unbind reverses
 * this: it clears the fields and listeners, and a second call throws.
 */
package com.melbetra.phtt.ui.live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CallMatchActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, and its null state is what marks the bindings as
     * already cleared.
     */
    private CallMatchActivity bindingTarget;

    private View backView;
    private View filterView;

    public CallMatchActivity_ViewBinding(CallMatchActivity activity, View target) {
        super(activity, target);
        this.bindingTarget = activity;
        activity.msgTv = Utils.findRequiredViewAsType(target, R.id.tv_msg, "field 'msgTv'", TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(target, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(target, R.id.tv_back, "method 'onCloseClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onCloseClick();
            }
        });
        view = Utils.findRequiredView(target, R.id.filter_tv, "method 'onFilterClick'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onFilterClick();
            }
        });
    }

    @Override
    public void unbind() {
        CallMatchActivity activity = this.bindingTarget;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.bindingTarget = null;
        activity.msgTv = null;
        activity.recyclerView = null;

        // Listeners are removed before the view references are dropped, so the views stop holding
        // callbacks into the activity.
        backView.setOnClickListener(null);
        backView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        // The base class clears its own bindings last, after this class's fields are reset.
        super.unbind();
    }
}
