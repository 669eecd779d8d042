/*
 * Wires SelectOnMicActivity to its layout. It fills the recycler, three avatar images and three
 * name fields, and attaches click listeners for the submit button and the three header slots. The
 * clicked views are kept so unbind can detach their listeners before dropping them. Unbind also
 * nulls every bound field on the activity, then lets the base binding release its own.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class SelectOnMicActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelectOnMicActivity activity;

    /**
     * Kept only so unbind can remove the listener; the listener itself reaches the activity
     * through the captured target.
     */
    private View submitView;
    private View firstLay;
    private View secondLay;
    private View thirdLay;

    public SelectOnMicActivity_ViewBinding(SelectOnMicActivity target, View source) {
        super(target, source);

        this.activity = target;

        // Each lookup fails the bind if the id is missing from the layout or the view has another
        // type; the description string names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.add_recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.avatarImg1 = Utils.findRequiredViewAsType(source, R.id.avatar_img1, "field 'avatarImg1'", FrescoImageView.class);
        target.avatarImg2 = Utils.findRequiredViewAsType(source, R.id.avatar_img2, "field 'avatarImg2'", FrescoImageView.class);
        target.avatarImg3 = Utils.findRequiredViewAsType(source, R.id.avatar_img3, "field 'avatarImg3'", FrescoImageView.class);
        target.username3 = Utils.findRequiredViewAsType(source, R.id.username3, "field 'username3'", TextView.class);
        target.username2 = Utils.findRequiredViewAsType(source, R.id.username2, "field 'username2'", TextView.class);
        target.username1 = Utils.findRequiredViewAsType(source, R.id.username1, "field 'username1'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onSubmitClick'");
        this.submitView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on submit
        // calls onSubmitClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.first_lay, "method 'onHeaderImgClick'");
        this.firstLay = view;
        // All three slots call the same method with the clicked view, which then picks the
        // position by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeaderImgClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.second_lay, "method 'onHeaderImgClick'");
        this.secondLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeaderImgClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.third_lay, "method 'onHeaderImgClick'");
        this.thirdLay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onHeaderImgClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SelectOnMicActivity target = this.activity;
        if (target == null) {
            // Unbinding twice throws, because the first call cleared activity.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.recyclerView = null;
        target.avatarImg1 = null;
        target.avatarImg2 = null;
        target.avatarImg3 = null;
        target.username3 = null;
        target.username2 = null;
        target.username1 = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // listeners that capture the activity.
        this.submitView.setOnClickListener(null);
        this.submitView = null;
        this.firstLay.setOnClickListener(null);
        this.firstLay = null;
        this.secondLay.setOnClickListener(null);
        this.secondLay = null;
        this.thirdLay.setOnClickListener(null);
        this.thirdLay = null;

        super.unbind();
    }
}
