/*
 * Wires ChatHomeActivity's view fields and three click handlers to views in the inflated layout,
 * using ButterKnife's Unbinder contract. The constructor finds each required view in source,
 * assigns it to the activity's fields, and attaches debouncing listeners that forward taps to
 * onMoreClick, onBackClick and onReportClick. The three clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind nulls every activity
 * field it assigned and removes every listener; a second call throws.
 */
package com.melbetra.phtt.ui.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.NormalTextView;
import com.melbetra.phtt.weidget.UniversalRecyclerView;
import com.melbetra.phtt.weidget.gift.MelrinexLottieView;
import com.melbetra.phtt.weidget.keyboard.EmoticonsKeyBoard;
import com.ganhigh.melrinex.R;

public class ChatHomeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is what makes a later unbind call fail.
     */
    private ChatHomeActivity activity;
    /**
     * Click targets are kept here only for unbind. img_more is also stored on the activity as
     * imageMore, but tv_back and img_report are reachable only through these fields.
     */
    private View imageMoreView;
    private View imgReportView;
    private View tvBackView;

    /**
     * Each lookup throws IllegalStateException, naming the field or method, if the id is missing
     * from source. The AsType forms also throw if the view has a different class, so a layout
     * mismatch fails at bind time instead of as a later null.
     */
    public ChatHomeActivity_ViewBinding(final ChatHomeActivity activity, View source) {
        this.activity = activity;
        activity.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        // One lookup serves both the imageMore field and the onMoreClick handler, so its
        // description names both. The cast to ImageView is then checked separately.
        View view = Utils.findRequiredView(source, R.id.img_more, "field 'imageMore' and method 'onMoreClick'");
        activity.imageMore = Utils.castView(view, R.id.img_more, "field 'imageMore'", ImageView.class);
        this.imageMoreView = view;
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
        // debounced click is still being handled, so a quick double tap calls onMoreClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                activity.onMoreClick();
            }
        });
        activity.avatar = Utils.findRequiredViewAsType(source, R.id.avatar_tv, "field 'avatar'", FrescoImageView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_chat_content, "field 'recyclerView'", UniversalRecyclerView.class);
        activity.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", EmoticonsKeyBoard.class);
        activity.inter_error = Utils.findRequiredViewAsType(source, R.id.internet_error, "field 'inter_error'", NormalTextView.class);
        activity.followTv = Utils.findRequiredViewAsType(source, R.id.follow_tv, "field 'followTv'", LoadingButton.class);
        activity.skillLayout = Utils.findRequiredViewAsType(source, R.id.skill_view, "field 'skillLayout'", LinearLayout.class);
        activity.skillView = Utils.findRequiredViewAsType(source, R.id.layout_skill, "field 'skillView'", LinearLayout.class);
        activity.retractTv = Utils.findRequiredViewAsType(source, R.id.tv_retract, "field 'retractTv'", TextView.class);
        activity.topGame = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'topGame'", FrescoImageView.class);
        activity.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        activity.gameTv = Utils.findRequiredViewAsType(source, R.id.game_tv, "field 'gameTv'", TextView.class);
        activity.lottieView = Utils.findRequiredViewAsType(source, R.id.full_lottie, "field 'lottieView'", MelrinexLottieView.class);
        activity.iconBadge = Utils.findRequiredViewAsType(source, R.id.icon_badge, "field 'iconBadge'", FrescoImageView.class);
        // tv_back and img_report are bound for their click methods only; the activity has no field
        // for either view.
        View view2 = Utils.findRequiredView(source, R.id.tv_back, "method 'onBackClick'");
        this.tvBackView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view22) {
                activity.onBackClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.img_report, "method 'onReportClick'");
        this.imgReportView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view22) {
                activity.onReportClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied to a local so the field can be cleared first and the activity's
        // own fields still nulled through the local.
        ChatHomeActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.nameTv = null;
        activity.imageMore = null;
        activity.avatar = null;
        activity.refreshLayout = null;
        activity.recyclerView = null;
        activity.layoutRoot = null;
        activity.inter_error = null;
        activity.followTv = null;
        activity.skillLayout = null;
        activity.skillView = null;
        activity.retractTv = null;
        activity.topGame = null;
        activity.priceTv = null;
        activity.gameTv = null;
        activity.lottieView = null;
        activity.iconBadge = null;
        // Each anonymous listener holds the activity, so leaving a listener attached would let the
        // view keep the activity reachable after unbind.
        this.imageMoreView.setOnClickListener(null);
        this.imageMoreView = null;
        this.tvBackView.setOnClickListener(null);
        this.tvBackView = null;
        this.imgReportView.setOnClickListener(null);
        this.imgReportView = null;
    }
}
