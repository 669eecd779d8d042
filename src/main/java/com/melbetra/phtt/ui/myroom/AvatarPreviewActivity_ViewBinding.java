/*
 * Connects AvatarPreviewActivity's avatarImg field and sends clicks on both img_more and
 * select_image to onClickImage through debouncing listeners. Both clickable views are kept in
 * fields so unbind can detach their listeners later.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class AvatarPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AvatarPreviewActivity target;

    private View viewImgMore;

    private View viewSelectImage;

    public AvatarPreviewActivity_ViewBinding(AvatarPreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatar_img, "field 'avatarImg'", FrescoImageView.class);
        View view;
        // The quoted method name appears in the error if the layout has no img_more view.
        view = Utils.findRequiredView(source, R.id.img_more, "method 'onClickImage'");
        viewImgMore = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap opens one
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImage();
            }
        });
        // A second view runs the same onClickImage, so both controls open the same picker dialog.
        view = Utils.findRequiredView(source, R.id.select_image, "method 'onClickImage'");
        viewSelectImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImage();
            }
        });
    }

    @Override
    public void unbind() {
        AvatarPreviewActivity target = this.target;
        // Target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatarImg = null;

        // Listeners are removed before the view fields are dropped, so these views stop calling
        // into the released activity.
        viewImgMore.setOnClickListener(null);
        viewImgMore = null;
        viewSelectImage.setOnClickListener(null);
        viewSelectImage = null;

        super.unbind();
    }
}
