/*
 * Wires MyReferralActivity's ButterKnife-annotated fields and click handler to the inflated
 * layout. The constructor looks up each required view in source, casts it and assigns it to the
 * activity. It also attaches a DebouncingOnClickListener that forwards clicks to clickBtn on the
 * code text, enter-code, copy and share views. It keeps those four click views so that unbind can
 * detach their listeners. unbind then clears the activity's fields and may run only once per
 * binding.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class MyReferralActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Set in the constructor and nulled in unbind. That null is how a second unbind call is
     * detected.
     */
    private MyReferralActivity target;

    private View codeView;
    private View enterCodeView;
    private View copyImageView;
    private View shareView;

    public MyReferralActivity_ViewBinding(MyReferralActivity target, View source) {
        super(target, source);
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.incomeButton = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'incomeButton'", BoldArRadioButton.class);
        target.invitedButton = Utils.findRequiredViewAsType(source, R.id.invited_tv, "field 'invitedButton'", BoldArRadioButton.class);
        target.rankButton = Utils.findRequiredViewAsType(source, R.id.rank_tv, "field 'rankButton'", BoldArRadioButton.class);
        // my_code1 is both a field and a click target, so a single lookup serves both uses. The
        // description string names both in any lookup error.
        View view = Utils.findRequiredView(source, R.id.my_code1, "field 'codeTv' " + "and method 'clickBtn'");
        target.codeTv = Utils.castView(view, R.id.my_code1, "field 'codeTv'", TextView.class);
        codeView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double
        // tap does not open two dialogs or copy twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);

        // The remaining three views are click targets only, so they are found without a type cast.
        view = Utils.findRequiredView(source, R.id.enter_code, "method 'clickBtn'");
        enterCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.copy_img, "method 'clickBtn'");
        copyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_share, "method 'clickBtn'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBtn(p0);
            }
        });

    }

    @Override
    public void unbind() {
        MyReferralActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.radioGroup = null;
        target.incomeButton = null;
        target.invitedButton = null;
        target.rankButton = null;
        target.codeTv = null;
        target.viewPager = null;

        // Removing the listeners drops the views' references to the listeners, which call back
        // into the activity.
        codeView.setOnClickListener(null);
        codeView = null;

        enterCodeView.setOnClickListener(null);
        enterCodeView = null;

        copyImageView.setOnClickListener(null);
        copyImageView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        // The superclass unbinds last, after this class's fields are cleared.
        super.unbind();
    }

}
