/*
 * Connects RaffleActivity's fields and clicks to the views of the inflated layout. Each view is
 * looked up by id as required, so its absence fails right away. The three images all send clicks
 * to onClickNootice through debouncing listeners. unbind clears the fields and listeners, and only
 * one call is allowed.
 */
package com.melbetra.phtt.ui.raffle;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.MaxHeightRecyclerView;
import com.melbetra.phtt.weidget.wheel.LuckyDrawView;
import com.ganhigh.melrinex.R;

public class RaffleActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RaffleActivity target;
    /**
     * Kept so unbind can detach each listener.
     */
    private View shareImgView;
    private View noticeImgView;
    private View inviteImgView;

    public RaffleActivity_ViewBinding(final RaffleActivity target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", MaxHeightRecyclerView.class);
        target.drawView = Utils.findRequiredViewAsType(source, R.id.lucky_view, "field 'drawView'", LuckyDrawView.class);
        View view;
        // share_img is both a field and a click target, so a single lookup serves both.
        view = Utils.findRequiredView(source, R.id.share_img, "field 'shareImg' and method 'onClickNootice'");
        target.shareImg = Utils.castView(view, R.id.share_img, "field 'shareImg'", ImageView.class);
        shareImgView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before they reach
        // onClickNootice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNootice(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.notice_img, "method 'onClickNootice'");
        noticeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNootice(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_img, "method 'onClickNootice'");
        inviteImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNootice(v);
            }
        });
    }

    @Override
    public void unbind() {
        RaffleActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.drawView = null;
        target.shareImg = null;

        shareImgView.setOnClickListener(null);
        shareImgView = null;
        noticeImgView.setOnClickListener(null);
        noticeImgView = null;
        inviteImgView.setOnClickListener(null);
        inviteImgView = null;

        // The superclass cleanup runs after this class releases its own views.
        super.unbind();
    }
}
