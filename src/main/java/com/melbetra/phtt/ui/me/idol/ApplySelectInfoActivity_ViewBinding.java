/*
 * Connects ApplySelectInfoActivity's three tick images and its submit button to the layout. It
 * routes the clicks of four views to onClickSubmit, onClickChoose, onClickProfile and onClickCard.
 * Each clicked view is kept in its own field so that unbind, which may run once, can detach the
 * listeners after clearing the activity's fields.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class ApplySelectInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ApplySelectInfoActivity target;

    /**
     * Clickable views held for unbind; the three row layouts have no matching field in the
     * activity.
     */
    private View btnSubmitView;
    private View layoutChooseGameView;
    private View layoutSetProfileView;
    private View layoutSetChardView;

    public ApplySelectInfoActivity_ViewBinding(final ApplySelectInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.imgGame = Utils.findRequiredViewAsType(source, R.id.img_complete_game, "field 'imgGame'", ImageView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_complete_profile, "field 'imgProfile'", ImageView.class);
        target.imgCard = Utils.findRequiredViewAsType(source, R.id.img_complete_card, "field 'imgCard'", ImageView.class);
        // The submit button both fills btnSubmit, which updateSubmitButton recolours, and forwards
        // its clicks to onClickSubmit.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClickSubmit'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
        // The three row layouts are looked up only for their click handlers, and each lookup fails
        // with its description if the view is missing.
        view = Utils.findRequiredView(source, R.id.layout_choose_game, "method 'onClickChoose'");
        layoutChooseGameView = view;
        // Debounced, so clicks that arrive before the main thread has handled the previous one are
        // dropped, which keeps one burst from opening the chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChoose();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_set_profile, "method 'onClickProfile'");
        layoutSetProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickProfile();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_set_chard, "method 'onClickCard'");
        layoutSetChardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCard();
            }
        });
    }

    @Override
    public void unbind() {
        ApplySelectInfoActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity holds no view references.
        target.imgGame = null;
        target.imgProfile = null;
        target.imgCard = null;
        target.btnSubmit = null;

        // The listeners are removed so that none of the four views keeps the activity reachable.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        layoutChooseGameView.setOnClickListener(null);
        layoutChooseGameView = null;
        layoutSetProfileView.setOnClickListener(null);
        layoutSetProfileView = null;
        layoutSetChardView.setOnClickListener(null);
        layoutSetChardView = null;

        // The base class's bindings are released last.
        super.unbind();
    }
}
