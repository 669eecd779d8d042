/*
 * Binds IncomeFragment's two income labels and routes taps on the invitation image to onClickBtn;
 * unbind reverses both. Each lookup throws if its id is missing from the inflated view.
 */
package com.melrinex.phtt.frame.me.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class IncomeFragment_ViewBinding implements Unbinder {
    private IncomeFragment target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View invitationView;

    @UiThread
    public IncomeFragment_ViewBinding(final IncomeFragment target, View source) {
        this.target = target;

        View view;
        target.todayTv = Utils.findRequiredViewAsType(source, R.id.today_income, "field 'todayTv'", TextView.class);
        target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_income, "field 'totalTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.img_view_invitation, "method 'onClickBtn'");
        invitationView = view;
        // Drops rapid repeat taps, so a double tap opens the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn();
            }
        });
    }

    /**
     * Throws if already cleared, then nulls both labels, which is why the fragment's request
     * callback checks them for null before setting text.
     */
    @Override
    @CallSuper
    public void unbind() {
        IncomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.todayTv = null;
        target.totalTv = null;

        invitationView.setOnClickListener(null);
        invitationView = null;
    }
}
