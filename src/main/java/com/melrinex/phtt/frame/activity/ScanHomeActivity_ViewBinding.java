/*
 * Binds ScanHomeActivity's layout views to its fields by id in the constructor and clears them in
 * unbind. Unlike the record screen, no click handlers are set here, because the activity wires its
 * tab and scan listeners itself.
 */
package com.melrinex.phtt.frame.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class ScanHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ScanHomeActivity target;

    public ScanHomeActivity_ViewBinding(ScanHomeActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the view is absent or has another type, with the field name in the
        // message, so a mismatched layout fails at bind time.
        target.scanView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'scanView'", ZXingView.class);
        target.leftGroup = Utils.findRequiredViewAsType(source, R.id.rb_left, "field 'leftGroup'", RadioButton.class);
        target.rightGroup = Utils.findRequiredViewAsType(source, R.id.rb_right, "field 'rightGroup'", RadioButton.class);
        target.contentImg = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'contentImg'", ImageView.class);
        target.codeLayout = Utils.findRequiredViewAsType(source, R.id.llayout_code, "field 'codeLayout'", RelativeLayout.class);
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        ScanHomeActivity target = this.target;
        // Unbinding twice fails here, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled before super.unbind clears whatever the base binding set.
        target.scanView = null;
        target.leftGroup = null;
        target.rightGroup = null;
        target.contentImg = null;
        target.codeLayout = null;
        target.avatarImg = null;
        target.radioGroup = null;

        super.unbind();
    }
}
