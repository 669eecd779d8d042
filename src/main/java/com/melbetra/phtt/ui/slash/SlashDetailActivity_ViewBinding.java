/*
 * Binds SlashDetailActivity to its layout on top of the base activity's bindings: the constructor
 * first lets BaseActivity_ViewBinding bind the shared views, then looks up each of this screen's
 * views and stores it in the activity's field. Eight views get debouncing click listeners, five
 * sending taps to onClickInvite and three to onBtnClick, each passing the tapped view so the
 * handler can tell them apart. Those eight views are kept here so unbind can remove their
 * listeners, clear every activity field and then let the base class clear its own bindings.
 */
package com.melbetra.phtt.ui.slash;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class SlashDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared in unbind; null afterwards marks the bindings as
     * released.
     */
    private SlashDetailActivity target;

    /**
     * The views below keep a reference only so their click listeners can be removed in unbind.
     */
    private View viewInviteBtn;

    private View viewHistoryTv;

    private View viewTipsTv;

    private View viewHelpTv;

    private View viewShareToFriend;

    private View viewCheckCode;

    private View viewSlashPrice;

    private View viewRuleTv;

    public SlashDetailActivity_ViewBinding(SlashDetailActivity target, View source) {
        // The base class binds its views first, so the activity's shared fields are set before any
        // of this screen's lookups run.
        super(target, source);

        this.target = target;

        // Every lookup is required: a missing id or a type mismatch throws and binding stops at
        // that view.
        target.imgProduct = Utils.findRequiredViewAsType(source, R.id.img_product, "field 'imgProduct'", FrescoImageView.class);
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
        // The field name and the id differ here: expriedTv is bound to times_tv.
        target.expriedTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'expriedTv'", TextView.class);
        target.slashTv = Utils.findRequiredViewAsType(source, R.id.slash_tv, "field 'slashTv'", TextView.class);
        target.integerTv = Utils.findRequiredViewAsType(source, R.id.integerTv, "field 'integerTv'", TextView.class);
        target.decimalTv = Utils.findRequiredViewAsType(source, R.id.decimalTv, "field 'decimalTv'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        // priceLay is bound to the view with id price_tv and must be a LinearLayout, not a
        // TextView.
        target.priceLay = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceLay'", LinearLayout.class);
        target.content_tv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'content_tv'", TextView.class);
        target.top_title_tv = Utils.findRequiredViewAsType(source, R.id.top_title_tv, "field 'top_title_tv'", TextView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
        target.percent_50 = Utils.findRequiredViewAsType(source, R.id.percent_50, "field 'percent_50'", TextView.class);
        target.percent_70 = Utils.findRequiredViewAsType(source, R.id.percent_70, "field 'percent_70'", TextView.class);
        target.percent_77 = Utils.findRequiredViewAsType(source, R.id.percent_77, "field 'percent_77'", TextView.class);
        target.percent_98 = Utils.findRequiredViewAsType(source, R.id.percent_98, "field 'percent_98'", TextView.class);
        View view;
        // Views that are both a field and a click target are found once as plain views, then cast
        // to the field type.
        view = Utils.findRequiredView(source, R.id.invite_btn, "field 'inviteBtn' and method 'onClickInvite'");
        target.inviteBtn = Utils.castView(view, R.id.invite_btn, "field 'inviteBtn'", TextView.class);
        viewInviteBtn = view;
        // onClickInvite receives the tapped view, so a handler shared by several buttons can
        // branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite(v);
            }
        });
        // History, tips and help all route to onBtnClick, which must tell them apart by the view
        // it gets.
        view = Utils.findRequiredView(source, R.id.history_tv, "field 'historyTv' and method 'onBtnClick'");
        target.historyTv = Utils.castView(view, R.id.history_tv, "field 'historyTv'", TextView.class);
        viewHistoryTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tips_tv, "field 'tipTv' and method 'onBtnClick'");
        target.tipTv = Utils.castView(view, R.id.tips_tv, "field 'tipTv'", TextView.class);
        viewTipsTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.help_tv, "field 'helpTv' and method 'onBtnClick'");
        target.helpTv = Utils.castView(view, R.id.help_tv, "field 'helpTv'", TextView.class);
        viewHelpTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnClick(v);
            }
        });
        // The three arrow views are stored as plain View, so no type check is made on them.
        target.jiantouHis = Utils.findRequiredView(source, R.id.history_jiantou, "field 'jiantouHis'");
        target.jiantouTips = Utils.findRequiredView(source, R.id.tips_jiantou, "field 'jiantouTips'");
        target.jiantouHeps = Utils.findRequiredView(source, R.id.helps_jiantou, "field 'jiantouHeps'");
        // luRv, emptyLayout and refreshLayout take the generic ids recycler, layout_root and
        // refresh.
        target.luRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'luRv'", LuRecyclerView.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
        // Share, check-code, slash-price and the rule link reuse onClickInvite, making five views
        // in all that reach that handler.
        view = Utils.findRequiredView(source, R.id.share_to_friend, "field 'shareFriends' and method 'onClickInvite'");
        target.shareFriends = Utils.castView(view, R.id.share_to_friend, "field 'shareFriends'", TextView.class);
        viewShareToFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.check_code, "field 'checkCode' and method 'onClickInvite'");
        target.checkCode = Utils.castView(view, R.id.check_code, "field 'checkCode'", TextView.class);
        viewCheckCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite(v);
            }
        });
        // slash_price is both a stored field and a click target.
        view = Utils.findRequiredView(source, R.id.slash_price, "field 'slash_price' and method 'onClickInvite'");
        target.slash_price = Utils.castView(view, R.id.slash_price, "field 'slash_price'", TextView.class);
        viewSlashPrice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite(v);
            }
        });
        target.remain_tv = Utils.findRequiredViewAsType(source, R.id.remain_tv, "field 'remain_tv'", TextView.class);
        // rule_tv has no field in the activity; it is looked up only to attach its listener.
        view = Utils.findRequiredView(source, R.id.rule_tv, "method 'onClickInvite'");
        viewRuleTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickInvite(v);
            }
        });
    }

    /**
     * Releases this screen's bindings, then the base bindings; a second call throws.
     */
    @Override
    public void unbind() {
        SlashDetailActivity activity = target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call fail at the null check above.
            target = null;
            activity.imgProduct = null;
            activity.num_tv = null;
            activity.expriedTv = null;
            activity.slashTv = null;
            activity.integerTv = null;
            activity.decimalTv = null;
            activity.progressBar = null;
            activity.priceLay = null;
            activity.content_tv = null;
            activity.top_title_tv = null;
            activity.img1 = null;
            activity.img2 = null;
            activity.img3 = null;
            activity.img4 = null;
            activity.percent_50 = null;
            activity.percent_70 = null;
            activity.percent_77 = null;
            activity.percent_98 = null;
            activity.inviteBtn = null;
            activity.historyTv = null;
            activity.tipTv = null;
            activity.helpTv = null;
            activity.jiantouHis = null;
            activity.jiantouTips = null;
            activity.jiantouHeps = null;
            activity.luRv = null;
            activity.emptyLayout = null;
            activity.app_bar = null;
            activity.refreshLayout = null;
            activity.shareFriends = null;
            activity.checkCode = null;
            activity.slash_price = null;
            activity.remain_tv = null;

            // Each kept view has its listener cleared before the reference is dropped so the view
            // no longer holds a listener that reaches the activity.
            viewInviteBtn.setOnClickListener(null);
            viewInviteBtn = null;
            viewHistoryTv.setOnClickListener(null);
            viewHistoryTv = null;
            viewTipsTv.setOnClickListener(null);
            viewTipsTv = null;
            viewHelpTv.setOnClickListener(null);
            viewHelpTv = null;
            viewShareToFriend.setOnClickListener(null);
            viewShareToFriend = null;
            viewCheckCode.setOnClickListener(null);
            viewCheckCode = null;
            viewSlashPrice.setOnClickListener(null);
            viewSlashPrice = null;
            viewRuleTv.setOnClickListener(null);
            viewRuleTv = null;
            // The base bindings are released last, the reverse of the constructor, where they were
            // made first.
            super.unbind();
        }
    }
}
