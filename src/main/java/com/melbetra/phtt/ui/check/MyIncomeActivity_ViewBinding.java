/*
 * Binds MyIncomeActivity's eight view fields to their layout ids and routes clicks on tv_cashout
 * to onCashOutClick, then undoes all of it on unbind. The base binding runs first in the
 * constructor and last in unbind, so this class's bindings are set up and torn down inside the
 * base's.
 */
package com.melbetra.phtt.ui.check;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class MyIncomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyIncomeActivity target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View cashOutView;

    public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.coinTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'coinTv'", TextView.class);
        target.cashTv = Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'cashTv'", TextView.class);
        target.noticeTv = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'noticeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTv'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
        target.postBtn = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'postBtn'", RadioButton.class);
        target.visitorBtn = Utils.findRequiredViewAsType(source, R.id.rb_visitors, "field 'visitorBtn'", RadioButton.class);

        cashOutView = Utils.findRequiredView(source, R.id.tv_cashout, "method 'onCashOutClick'");
        // DebouncingOnClickListener drops clicks that follow too closely on another one, so a
        // quick double tap starts cash-out only once.
        cashOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCashOutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyIncomeActivity target = this.target;
        // Because the first unbind clears target, a second call throws here and never reaches the
        // base unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coinTv = null;
        target.cashTv = null;
        target.noticeTv = null;
        target.contentTv = null;
        target.viewPager = null;
        target.radioGroup = null;
        target.postBtn = null;
        target.visitorBtn = null;

        // The listener is removed before the reference is dropped, so the view no longer calls
        // into the activity.
        cashOutView.setOnClickListener(null);
        cashOutView = null;

        super.unbind();
    }
}
