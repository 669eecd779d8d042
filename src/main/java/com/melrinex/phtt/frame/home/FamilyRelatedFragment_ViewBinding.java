/*
 * Binds the fragment's layout views to its fields and connects their clicks, as declared by its
 * @BindView and @OnClick annotations. The constructor looks up each required view by id and casts
 * it to the field's type, and clicks on create_img and my_lay go through DebouncingOnClickListener
 * to onClickView. unbind clears the fields and click listeners, and it can only succeed once per
 * binding.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class FamilyRelatedFragment_ViewBinding implements Unbinder {
    private FamilyRelatedFragment target;

    /**
     * These two views are kept only so unbind can remove their click listeners.
     */
    private View createImgView;
    private View myLayView;

    public FamilyRelatedFragment_ViewBinding(final FamilyRelatedFragment target, View source) {
        this.target = target;

        View view;
        // The view is kept in the local variable so a click listener can be attached right after
        // the cast.
        target.createImg = Utils.castView(view = Utils.findRequiredView(source,
                R.id.create_img, "field 'createImg' and method 'onClickView'"), R.id.create_img, "field 'createImg'", ImageView.class);
        createImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView();
            }
        });
        target.myLay = Utils.castView(view = Utils.findRequiredView(source,
                R.id.my_lay, "field 'myLay' and method 'onClickView'"), R.id.my_lay, "field 'myLay'", ConstraintLayout.class);
        myLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView();
            }
        });
        target.room_img = Utils.findRequiredViewAsType(source, R.id.room_img, "field 'room_img'", FrescoImageView.class);
        target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'username'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,
                R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FamilyRelatedFragment target = this.target;
        // A second unbind call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.createImg = null;
        target.myLay = null;
        target.room_img = null;
        target.room_name = null;
        target.username = null;
        target.recyclerView = null;
        target.emptyLayout = null;

        // Removing the listeners drops their references to the fragment.
        createImgView.setOnClickListener(null);
        createImgView = null;
        myLayView.setOnClickListener(null);
        myLayView = null;
    }
}
