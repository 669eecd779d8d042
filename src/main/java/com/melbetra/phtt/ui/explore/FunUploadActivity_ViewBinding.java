/*
 * Binds img_upload to the uploadImg field and to onUploadClick, and binds tv_upload to
 * onImageUploadClick only, each through a debouncing click listener. unbind nulls uploadImg,
 * detaches both listeners and throws if called a second time.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class FunUploadActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FunUploadActivity target;

    private View uploadClickView;
    private View imageUploadClickView;

    public FunUploadActivity_ViewBinding(final FunUploadActivity target, View source) {
        super(target, source);

        this.target = target;

        // One lookup serves both the field and the click handler for img_upload.
        View view = Utils.findRequiredView(source, R.id.img_upload, "field 'uploadImg' and method 'onUploadClick'");
        target.uploadImg = Utils.castView(view, R.id.img_upload, "field 'uploadImg'", FrescoImageView.class);
        uploadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUploadClick();
            }
        });
        // tv_upload has no field, so the view is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_upload, "method 'onImageUploadClick'");
        imageUploadClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageUploadClick();
            }
        });
    }

    @Override
    public void unbind() {
        FunUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadImg = null;

        // Both stored views lose their listeners, which capture target, before they are dropped.
        uploadClickView.setOnClickListener(null);
        uploadClickView = null;
        imageUploadClickView.setOnClickListener(null);
        imageUploadClickView = null;

        super.unbind();
    }
}
