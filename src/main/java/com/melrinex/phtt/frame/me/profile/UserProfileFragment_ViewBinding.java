/*
 * Looks up the profile fragment's views under the given root view and stores each one in the
 * matching fragment field. It also wires fourteen clickable views to one of two fragment handlers,
 * onInviteClick or onClickEntrance, through ButterKnife's DebouncingOnClickListener. The
 * constructor must run after the fragment's layout exists. unbind must then run exactly once: it
 * nulls all 31 fragment fields the constructor set, then detaches every listener it attached. The
 * private View fields exist only so unbind can reach the clickable views after the fragment's own
 * fields are gone.
 */
package com.melrinex.phtt.frame.me.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.ScrollRecyclerView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null here as proof that the bindings
     * were already cleared.
     */
    private UserProfileFragment target;

    /**
     * source is the root searched for every id. Each lookup is required, so a layout missing any
     * of these ids makes ButterKnife throw IllegalStateException, as does a view whose class
     * doesn't match. The quoted description names the field or method in that error, and fields
     * after the failing one are left unset.
     */
    public UserProfileFragment_ViewBinding(UserProfileFragment target, View source) {
        this.target = target;

        // badge_rv must be inflated as ScrollRecyclerView or a subclass, or the typed lookup
        // fails.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.badge_rv, "field 'recyclerView'", ScrollRecyclerView.class);
        target.left_avatar = Utils.findRequiredViewAsType(source, R.id.left_avatar_img, "field 'left_avatar'", AvatarView.class);
        target.right_avatar = Utils.findRequiredViewAsType(source, R.id.right_avatar_img, "field 'right_avatar'", AvatarView.class);
        target.leftName = Utils.findRequiredViewAsType(source, R.id.left_user_name, "field 'leftName'", TextView.class);
        target.rightName = Utils.findRequiredViewAsType(source, R.id.right_user_name, "field 'rightName'", TextView.class);
        target.topSupportRv = Utils.findRequiredViewAsType(source, R.id.top_support_rv, "field 'topSupportRv'", RecyclerView.class);
        target.addBadge = Utils.findRequiredViewAsType(source, R.id.add_badge, "field 'addBadge'", ImageView.class);
        target.daysTv = Utils.findRequiredViewAsType(source, R.id.pre_tv, "field 'daysTv'", TextView.class);
        target.currentLv = Utils.findRequiredViewAsType(source, R.id.current_level, "field 'currentLv'", TextView.class);
        target.nextLv = Utils.findRequiredViewAsType(source, R.id.next_level, "field 'nextLv'", TextView.class);
        target.tipExp = Utils.findRequiredViewAsType(source, R.id.tip_exp, "field 'tipExp'", TextView.class);
        target.entranceImg = Utils.findRequiredViewAsType(source, R.id.entrance_img, "field 'entranceImg'", ImageView.class);
        target.noSupports = Utils.findRequiredViewAsType(source, R.id.no_support, "field 'noSupports'", TextView.class);
        target.coupleBg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'coupleBg'", ImageView.class);
        target.tipBg = Utils.findRequiredViewAsType(source, R.id.tip_bg, "field 'tipBg'", ImageView.class);
        target.noCouple = Utils.findRequiredViewAsType(source, R.id.no_couple, "field 'noCouple'", RelativeLayout.class);
        target.coupleLay = Utils.findRequiredViewAsType(source, R.id.couple_lay, "field 'coupleLay'", ConstraintLayout.class);
        // view is reused for each clickable id in the same four steps: find it, cast it into the
        // fragment field where there is one, keep it in a private field for unbind, then attach
        // the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.wedding_tv, "field 'weddingTv' and method 'onInviteClick'");
        target.weddingTv = Utils.castView(view, R.id.wedding_tv, "field 'weddingTv'", TextView.class);
        // Kept apart from target.weddingTv because unbind nulls the fragment field first and still
        // needs a reference to detach the listener.
        weddingTvView = view;
        // The anonymous listener captures the constructor parameter target, not this.target, so
        // the view keeps the fragment reachable until unbind removes the listener. The debouncing
        // flag is shared by all such listeners. After any click, further clicks on any of these
        // views are dropped until the re-enable posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        // marriage_tv feeds the same onInviteClick as wedding_tv; the clicked View passed in is
        // the only thing that tells the sources apart.
        view = Utils.findRequiredView(source, R.id.marriage_tv, "field 'marriageTv' and method 'onInviteClick'");
        target.marriageTv = Utils.castView(view, R.id.marriage_tv, "field 'marriageTv'", TextView.class);
        marriageTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.coupe_progress, "field 'progressBar'", ProgressBar.class);
        // entrance_store is the first view routed to onClickEntrance rather than onInviteClick.
        view = Utils.findRequiredView(source, R.id.entrance_store, "field 'enStore' and method 'onClickEntrance'");
        target.enStore = Utils.castView(view, R.id.entrance_store, "field 'enStore'", TextView.class);
        enStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        // invite_cp is cast to ConstraintLayout, so a different container class in the layout
        // makes the cast throw.
        view = Utils.findRequiredView(source, R.id.invite_cp, "field 'inviteCp' and method 'onInviteClick'");
        target.inviteCp = Utils.castView(view, R.id.invite_cp, "field 'inviteCp'", ConstraintLayout.class);
        inviteCpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        target.inviteMsg = Utils.findRequiredViewAsType(source, R.id.msg_tv, "field 'inviteMsg'", TextView.class);
        target.relationRv = Utils.findRequiredViewAsType(source, R.id.family_relation_rv, "field 'relationRv'", RecyclerView.class);
        // The description string pairs field and method because this one lookup serves both the
        // family_member_img field and its click handler.
        view = Utils.findRequiredView(source, R.id.family_member_img, "field 'family_member_img' and method 'onInviteClick'");
        target.family_member_img = Utils.castView(view, R.id.family_member_img, "field 'family_member_img'", ImageView.class);
        familyMemberImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_family, "field 'edit_family' and method 'onInviteClick'");
        target.edit_family = Utils.castView(view, R.id.edit_family, "field 'edit_family'", TextView.class);
        editFamilyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        // gift_wall_rv is both a RecyclerView field and a click source for onClickEntrance, so it
        // is kept in giftWallRvView for unbind.
        view = Utils.findRequiredView(source, R.id.gift_wall_rv, "field 'gift_wall_rv' and method 'onClickEntrance'");
        target.gift_wall_rv = Utils.castView(view, R.id.gift_wall_rv, "field 'gift_wall_rv'", RecyclerView.class);
        giftWallRvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        // Typed as the custom lottie view class, so the layout element must be that class or a
        // subclass.
        target.cp_lottie_marriage = Utils.findRequiredViewAsType(source, R.id.cp_lottie_marriage, "field 'cp_lottie_marriage'", MelrinexLottieView.class);
        // change_lay is a LinearLayout container, and a click anywhere on it reaches
        // onInviteClick.
        view = Utils.findRequiredView(source, R.id.change_lay, "field 'change_lay' and method 'onInviteClick'");
        target.change_lay = Utils.castView(view, R.id.change_lay, "field 'change_lay'", LinearLayout.class);
        changeLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status_change, "field 'tv_status'", TextView.class);
        // From here on, views are bound only for clicks. No fragment field holds them, so the
        // private fields below are their only kept references.
        view = Utils.findRequiredView(source, R.id.entrance_tv, "method 'onClickEntrance'");
        entranceTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.top_store, "method 'onClickEntrance'");
        topStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.support_tv, "method 'onClickEntrance'");
        supportTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.couple_tv, "method 'onClickEntrance'");
        coupleTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gift_wall_lay, "method 'onClickEntrance'");
        giftWallLayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEntrance(v);
            }
        });
        // member_tv is the seventh view sent to onInviteClick; the other seven clickable views go
        // to onClickEntrance.
        view = Utils.findRequiredView(source, R.id.member_tv, "method 'onInviteClick'");
        memberTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteClick(v);
            }
        });
    }

    /**
     * Takes and nulls this.target first, so a repeated call fails fast with IllegalStateException
     * instead of touching views twice. It then clears the fragment's fields and finally detaches
     * the fourteen listeners.
     */
    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These assignments go through the local copy, because this.target is already null at this
        // point.
        target.recyclerView = null;
        target.left_avatar = null;
        target.right_avatar = null;
        target.leftName = null;
        target.rightName = null;
        target.topSupportRv = null;
        target.addBadge = null;
        target.daysTv = null;
        target.currentLv = null;
        target.nextLv = null;
        target.tipExp = null;
        target.entranceImg = null;
        target.noSupports = null;
        target.coupleBg = null;
        target.tipBg = null;
        target.noCouple = null;
        target.coupleLay = null;
        target.weddingTv = null;
        target.marriageTv = null;
        target.progressBar = null;
        target.enStore = null;
        target.inviteCp = null;
        target.inviteMsg = null;
        target.relationRv = null;
        target.family_member_img = null;
        target.tv_point = null;
        target.edit_family = null;
        target.gift_wall_rv = null;
        target.cp_lottie_marriage = null;
        target.change_lay = null;
        target.tv_status = null;

        // Removing the listener drops the link from the view back to the fragment held by the
        // captured target.
        weddingTvView.setOnClickListener(null);
        weddingTvView = null;
        marriageTvView.setOnClickListener(null);
        marriageTvView = null;
        enStoreView.setOnClickListener(null);
        enStoreView = null;
        inviteCpView.setOnClickListener(null);
        inviteCpView = null;
        familyMemberImgView.setOnClickListener(null);
        familyMemberImgView = null;
        editFamilyView.setOnClickListener(null);
        editFamilyView = null;
        giftWallRvView.setOnClickListener(null);
        giftWallRvView = null;
        changeLayView.setOnClickListener(null);
        changeLayView = null;
        entranceTvView.setOnClickListener(null);
        entranceTvView = null;
        topStoreView.setOnClickListener(null);
        topStoreView = null;
        supportTvView.setOnClickListener(null);
        supportTvView = null;
        coupleTvView.setOnClickListener(null);
        coupleTvView = null;
        giftWallLayView.setOnClickListener(null);
        giftWallLayView = null;
        memberTvView.setOnClickListener(null);
        memberTvView = null;
    }

    /**
     * One kept reference per clickable view, set in the constructor and nulled in unbind. unbind
     * calls setOnClickListener on each without a null check, so the constructor must have
     * completed.
     */
    private View weddingTvView;
    private View marriageTvView;
    private View enStoreView;
    private View inviteCpView;
    private View familyMemberImgView;
    private View editFamilyView;
    private View giftWallRvView;
    private View changeLayView;
    private View entranceTvView;
    private View topStoreView;
    private View supportTvView;
    private View coupleTvView;
    private View giftWallLayView;
    private View memberTvView;
}
