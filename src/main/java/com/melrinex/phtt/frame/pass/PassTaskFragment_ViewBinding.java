/*
 * Attaches the task list and the refresh layout of PassTaskFragment's inflated view to its fields,
 * and nulls them on unbind. It implements Unbinder directly, without a base binding.
 */
package com.melrinex.phtt.frame.pass;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;

public class PassTaskFragment_ViewBinding implements Unbinder {

    private PassTaskFragment target;

    public PassTaskFragment_ViewBinding(PassTaskFragment target, View source) {
        this.target = target;

        target.rvTask = Utils.findRequiredViewAsType(source, R.id.rv_task_pass, "field 'rvTask'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    }

    @Override
    public void unbind() {
        PassTaskFragment target = this.target;
        // Once target is cleared, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTask = null;
        target.refreshLayout = null;
    }
}
