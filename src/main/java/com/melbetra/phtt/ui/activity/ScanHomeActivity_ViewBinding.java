/*
 * Binds seven views of the scan screen into ScanHomeActivity's fields when constructed, and sets
 * them back to null in unbind. No click listeners are attached here; the activity sets its own
 * radio-group listener in initViews.
 */
package com.melbetra.phtt.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class ScanHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ScanHomeActivity target;

  public ScanHomeActivity_ViewBinding(ScanHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup is required, so a missing id or a view of the wrong type fails construction and
    // names the field in the message.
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
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scanView = null;
    target.leftGroup = null;
    target.rightGroup = null;
    target.contentImg = null;
    target.codeLayout = null;
    target.avatarImg = null;
    target.radioGroup = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
