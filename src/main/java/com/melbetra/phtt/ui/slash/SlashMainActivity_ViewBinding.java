/*
 * Binds SlashMainActivity's annotated view fields to views found in the source layout, and routes
 * clicks on the ongoing card, the continue button and the history link to onContinueBtn through
 * debouncing listeners. The constructor must run before the activity touches those views. unbind
 * clears every field and listener set here, then hands off to the base binding, and it may run
 * only once.
 */
package com.melbetra.phtt.ui.slash;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SlashMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SlashMainActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View ongoingLayView;
    private View continueBtnView;
    private View historyTvView;

    public SlashMainActivity_ViewBinding(final SlashMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
        target.haveTop = Utils.findRequiredViewAsType(source, R.id.have_top, "field 'haveTop'", ImageView.class);
        target.noTop = Utils.findRequiredViewAsType(source, R.id.no_top, "field 'noTop'", RelativeLayout.class);
        // ongoing_lay is both a field and a click target, so it is found once, cast for the field,
        // and given a listener.
        View view = Utils.findRequiredView(source, R.id.ongoing_lay, "field 'ongoLay' and method 'onContinueBtn'");
        target.ongoLay = Utils.castView(view, R.id.ongoing_lay, "field 'ongoLay'", RelativeLayout.class);
        this.ongoingLayView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so one tap
        // cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueBtn(p0);
            }
        });
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product_ongoing, "field 'imgProduct'", FrescoImageView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.timesTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'timesTv'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueBtn'");
        this.continueBtnView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueBtn(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.history_tv, "method 'onContinueBtn'");
        this.historyTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SlashMainActivity target = this.target;
        // A second unbind throws because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.haveTop = null;
        target.noTop = null;
        target.ongoLay = null;
        target.imgProduct = null;
        target.tipTv = null;
        target.progressBar = null;
        target.timesTv = null;

        // Listeners are detached so the views no longer call into the released activity.
        this.ongoingLayView.setOnClickListener(null);
        this.ongoingLayView = null;
        this.continueBtnView.setOnClickListener(null);
        this.continueBtnView = null;
        this.historyTvView.setOnClickListener(null);
        this.historyTvView = null;

        super.unbind();
    }
}
