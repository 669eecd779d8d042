/*
 * Connects the views in VipDetailsActivity's layout to its fields, routes clicks to onClickBtn,
 * and clears both again in unbind. The constructor looks up each view by id and throws if one is
 * missing or of the wrong type. sub_tip, hide_vip and tv_notice each get a
 * DebouncingOnClickListener that calls target.onClickBtn, and those three views are kept so unbind
 * can remove their listeners. The superclass binding runs first in the constructor and is unbound
 * last.
 */
package com.melrinex.phtt.frame.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.VipCardView;
import com.melrinex.phtt.views.VipImgView;
import com.ganhigh.melrinex.R;

/**
 * Holds the bound activity until unbind sets it to null; a null value is how a second unbind call
 * is detected.
 */
public class VipDetailsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VipDetailsActivity target;

    /**
     * Kept only so unbind can remove its listener; tv_notice has no field in the activity.
     */
    private View viewNotice;

    private View viewSubTip;

    private View viewHideVip;

    public VipDetailsActivity_ViewBinding(VipDetailsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.vip_rv = Utils.findRequiredViewAsType(source, R.id.vip_rv, "field 'vip_rv'", RecyclerView.class);
        target.user_avatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'user_avatar'", FrescoImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.vip_desc = Utils.findRequiredViewAsType(source, R.id.vip_desc, "field 'vip_desc'", TextView.class);
        target.vipCardView = Utils.findRequiredViewAsType(source, R.id.vip_card, "field 'vipCardView'", VipCardView.class);
        target.item_rv = Utils.findRequiredViewAsType(source, R.id.item_rv, "field 'item_rv'", RecyclerView.class);
        View view;
        // sub_tip is both a field and a click target, so it is found once, cast to TextView, and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.sub_tip, "field 'sub_tip' and method 'onClickBtn'");
        target.sub_tip = Utils.castView(view, R.id.sub_tip, "field 'sub_tip'", TextView.class);
        viewSubTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
        target.vipImgView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'vipImgView'", VipImgView.class);
        view = Utils.findRequiredView(source, R.id.hide_vip, "field 'hide_vip' and method 'onClickBtn'");
        target.hide_vip = Utils.castView(view, R.id.hide_vip, "field 'hide_vip'", ImageView.class);
        viewHideVip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_notice, "method 'onClickBtn'");
        viewNotice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtn(v);
            }
        });
    }

    /**
     * Nulls every bound field and detaches all three click listeners; a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        VipDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vip_rv = null;
        target.user_avatar = null;
        target.user_name = null;
        target.vip_desc = null;
        target.vipCardView = null;
        target.item_rv = null;
        target.sub_tip = null;
        target.vipImgView = null;
        target.hide_vip = null;

        viewSubTip.setOnClickListener(null);
        viewSubTip = null;
        viewHideVip.setOnClickListener(null);
        viewHideVip = null;
        viewNotice.setOnClickListener(null);
        viewNotice = null;

        super.unbind();
    }
}
