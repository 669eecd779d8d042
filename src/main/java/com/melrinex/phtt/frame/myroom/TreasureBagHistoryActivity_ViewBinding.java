/*
 * Attaches the views of TreasureBagHistoryActivity's inflated layout to its fields and routes
 * clicks on the received and sent header buttons to the activity's onClickTopBtn, then undoes all
 * of it in unbind. The constructor lets the base binding run first, then looks up each required
 * view by id. ButterKnife's Utils throws, quoting the description string, if a view is missing or
 * of the wrong type. The two clickable views are also kept in this object's own fields, so unbind
 * can still detach their listeners after the activity's fields are nulled. unbind works once; a
 * second call throws.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TreasureBagHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until the first unbind, which uses the null value to detect a
     * repeated call.
     */
    private TreasureBagHistoryActivity target;

    /**
     * Held separately from target.receiveBtn because unbind nulls the activity's field before it
     * removes this view's listener.
     */
    private View receiveBtnView;

    private View sentBtnView;

    public TreasureBagHistoryActivity_ViewBinding(final TreasureBagHistoryActivity target,
                                                  View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", FrescoImageView.class);
        target.starTv = Utils.findRequiredViewAsType(source, R.id.star_tv, "field 'starTv'", TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
        target.receiveSelect = Utils.findRequiredViewAsType(source, R.id.receive_select_tv, "field 'receiveSelect'", TextView.class);
        target.sendSelect = Utils.findRequiredViewAsType(source, R.id.send_select_tv, "field 'sendSelect'", TextView.class);
        target.receiveUnselect = Utils.findRequiredViewAsType(source, R.id.receive_unselect_tv, "field 'receiveUnselect'", TextView.class);
        target.sendUnselect = Utils.findRequiredViewAsType(source, R.id.send_unselect_tv, "field 'sendUnselect'", TextView.class);
        // The description names both the field and the click method, so a missing received_btn is
        // reported for both uses.
        view = Utils.findRequiredView(source, R.id.received_btn, "field 'receiveBtn' and method 'onClickTopBtn'");
        // castView checks that the view found above is a RelativeLayout before it is stored on the
        // activity.
        target.receiveBtn = Utils.castView(view, R.id.received_btn, "field 'receiveBtn'", RelativeLayout.class);
        receiveBtnView = view;
        // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs
        // on the main thread, so a quick double tap reaches onClickTopBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTopBtn(v);
            }
        });
        // Both buttons call the same handler; it receives the clicked view as v, which is what
        // lets one method serve both.
        view = Utils.findRequiredView(source, R.id.sent_btn, "field 'sentBtn' and method 'onClickTopBtn'");
        target.sentBtn = Utils.castView(view, R.id.sent_btn, "field 'sentBtn'", RelativeLayout.class);
        sentBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTopBtn(v);
            }
        });
    }

    @Override
    public void unbind() {
        TreasureBagHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work so any later unbind call hits the exception above.
        this.target = null;

        target.recyclerView = null;
        target.imgAvatar = null;
        target.starTv = null;
        target.tipTv = null;
        target.receiveSelect = null;
        target.sendSelect = null;
        target.receiveUnselect = null;
        target.sendUnselect = null;
        target.receiveBtn = null;
        target.sentBtn = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reference the activity.
        receiveBtnView.setOnClickListener(null);
        receiveBtnView = null;
        sentBtnView.setOnClickListener(null);
        sentBtnView = null;

        // The base binding is released last, after this class's own fields are cleared.
        super.unbind();
    }
}
