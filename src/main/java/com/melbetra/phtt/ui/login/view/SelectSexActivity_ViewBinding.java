/*
 * Binds SelectSexActivity's views and clicks with ButterKnife. The constructor looks up the
 * continue text view and the two gender images by ID, casts them into the activity's fields, and
 * attaches debouncing click listeners that forward to onContinueTv, onFMaleClicked and
 * onMaleClicked. The views are kept here as well so unbind can detach those listeners. unbind may
 * run only once, and afterwards the activity's view fields are null.
 */
package com.melbetra.phtt.ui.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class SelectSexActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held only so unbind can clear their click listeners.
     */
    private View continueView;
    private View femaleView;
    /**
     * Nulled by unbind, so a second unbind finds it null and throws.
     */
    private SelectSexActivity target;
    private View maleView;

    public SelectSexActivity_ViewBinding(SelectSexActivity selectSexActivity, View view) {
        super(selectSexActivity, view);
        this.target = selectSexActivity;
        // findRequiredView throws if the ID is absent from the layout; the description string
        // names the field and method in that error.
        View viewRequiredView = Utils.findRequiredView(view, R.id.continue_tv, "field 'continueTv' and method 'onContinueTv'");
        selectSexActivity.continueTv = Utils.castView(viewRequiredView, R.id.continue_tv, "field 'continueTv'", TextView.class);
        this.continueView = viewRequiredView;
        // DebouncingOnClickListener ignores rapid repeat clicks, which keeps a double tap from
        // running the handler twice.
        viewRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                selectSexActivity.onContinueTv();
            }
        });
        View viewRequiredView2 = Utils.findRequiredView(view, R.id.select_female, "field 'btnFemale' and method 'onFMaleClicked'");
        selectSexActivity.btnFemale = Utils.castView(viewRequiredView2, R.id.select_female, "field 'btnFemale'", ImageView.class);
        this.femaleView = viewRequiredView2;
        viewRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                selectSexActivity.onFMaleClicked(view2);
            }
        });
        View viewRequiredView3 = Utils.findRequiredView(view, R.id.select_male, "field 'btnMale' and method 'onMaleClicked'");
        selectSexActivity.btnMale = Utils.castView(viewRequiredView3, R.id.select_male, "field 'btnMale'", ImageView.class);
        this.maleView = viewRequiredView3;
        viewRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                selectSexActivity.onMaleClicked(view2);
            }
        });
    }

    @Override // com.melbetra.phtt.base.BaseActivity_ViewBinding, butterknife.Unbinder
    public void unbind() {
        SelectSexActivity selectSexActivity = this.target;
        if (selectSexActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first so any later unbind hits the check above. The fields and
        // listeners are then released before the base class unbinds its own views.
        this.target = null;
        selectSexActivity.continueTv = null;
        selectSexActivity.btnFemale = null;
        selectSexActivity.btnMale = null;
        this.continueView.setOnClickListener(null);
        this.continueView = null;
        this.femaleView.setOnClickListener(null);
        this.femaleView = null;
        this.maleView.setOnClickListener(null);
        this.maleView = null;
        super.unbind();
    }
}
