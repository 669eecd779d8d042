/*
 * Attaches seven views of TreasuryBoxActivity's inflated layout to its fields after the base
 * binding has run, and nulls them again on unbind. No click listeners are set, so the activity is
 * the only object this binding holds. unbind works once; a second call throws.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TreasuryBoxActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null between the constructor and the first unbind; nulling it marks the bindings as
     * cleared.
     */
    private TreasuryBoxActivity target;

    public TreasuryBoxActivity_ViewBinding(TreasuryBoxActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain all seven.
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", FrescoImageView.class);
        target.bag_gift = Utils.findRequiredViewAsType(source, R.id.bag_gift, "field 'bag_gift'", FrescoImageView.class);
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
        target.detail_tv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detail_tv'", TextView.class);
        target.have_get_num = Utils.findRequiredViewAsType(source, R.id.have_get_num, "field 'have_get_num'", TextView.class);
        target.no_grap = Utils.findRequiredViewAsType(source, R.id.no_grap, "field 'no_grap'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    public void unbind() {
        TreasuryBoxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails fast instead of nulling twice.
        this.target = null;

        target.img_avatar = null;
        target.bag_gift = null;
        target.num_tv = null;
        target.detail_tv = null;
        target.have_get_num = null;
        target.no_grap = null;
        target.recyclerView = null;

        // The base binding is released after this class's fields, reversing the constructor's
        // order.
        super.unbind();
    }
}
