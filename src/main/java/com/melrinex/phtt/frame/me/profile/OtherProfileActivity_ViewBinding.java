/*
 * Binds the views of the other-user profile screen to fields of the OtherProfileActivity target,
 * wires its click handlers, and undoes all of it in unbind. The constructor lets the base binding
 * run first. It then looks up each required view in source and assigns it straight to the target's
 * fields. Eight clickable views are also kept in fields here so that unbind can detach their
 * listeners. Each listener calls one of four handlers on the target: onChatClick, onShareClick,
 * onLiveClick or onFollowerClick. The constructor runs before unbind, and unbind may run only
 * once.
 */
package com.melrinex.phtt.frame.me.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MelrinexIdView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.UnionInfoView;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class OtherProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared to null by unbind; unbind uses that null to detect a second
   * call.
   */
  private OtherProfileActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. Several of them
   * (union_lay, id_lay and the three group views) are not stored on the target at all.
   */
  private View msgView;

  private View shareView;

  private View liveView;

  private View unionView;

  private View idView;

  private View followersView;

  private View followingView;

  private View visitorsView;

  public OtherProfileActivity_ViewBinding(final OtherProfileActivity target, View source) {
    // The base binding binds its own views to the same target before the lookups below.
    super(target, source);

    this.target = target;

    // Reused holder for each view that gets both a field and a listener, or only a listener.
    View view;
    // Each lookup throws if the id is missing from source or the view is not of the given class,
    // and the quoted text names the field in that error. A layout change that drops one of these
    // ids therefore fails here at bind time rather than later with a null.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvHeader'", ImageView.class);
    // bg_view is taken as a plain View, so no class check is made for it.
    target.bg_view = Utils.findRequiredView(source, R.id.bg_view, "field 'bg_view'");
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
    target.CpAvatar = Utils.findRequiredViewAsType(source, R.id.cp_avatar, "field 'CpAvatar'", AvatarView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.vistorTv = Utils.findRequiredViewAsType(source, R.id.tv_visitors, "field 'vistorTv'", TextView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_des, "field 'desTv'", TextView.class);
    target.backTv = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backTv'", ImageView.class);
    target.id_view = Utils.findRequiredViewAsType(source, R.id.id_view, "field 'id_view'", MelrinexIdView.class);
    target.followIngTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_following, "field 'followIngTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    // The view is looked up once, then cast for the field and kept in msgView, and that same View
    // object gets the listener.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'msgImg' and method 'onChatClick'");
    target.msgImg = Utils.castView(view, R.id.img_message, "field 'msgImg'", ImageView.class);
    msgView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until a
    // message posted to the main thread re-enables them. A fast double tap therefore reaches
    // onChatClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatClick();
      }
    });
    target.followedImg = Utils.findRequiredViewAsType(source, R.id.img_followed, "field 'followedImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.tv_share, "field 'shareTv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
    target.profileTv = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'profileTv'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.settingImg = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'settingImg'", ImageView.class);
    // liveLayout's listener passes the clicked View v to onLiveClick, whereas the chat and share
    // handlers take no argument.
    view = Utils.findRequiredView(source, R.id.llayout_live, "field 'liveLayout' and method 'onLiveClick'");
    target.liveLayout = Utils.castView(view, R.id.llayout_live, "field 'liveLayout'", LinearLayout.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveClick(v);
      }
    });
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagTv'", TextView.class);
    target.roomTv = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", PeopleLevelView.class);
    target.vipImgView = Utils.findRequiredViewAsType(source, R.id.vip_id, "field 'vipImgView'", VipImgView.class);
    target.memberLay = Utils.findRequiredViewAsType(source, R.id.member_lay, "field 'memberLay'", LinearLayout.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.top_user = Utils.findRequiredViewAsType(source, R.id.top_user, "field 'top_user'", LinearLayout.class);
    target.smallImg = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'smallImg'", FrescoImageView.class);
    target.smallName = Utils.findRequiredViewAsType(source, R.id.tv_profile1, "field 'smallName'", TextView.class);
    target.boLay = Utils.findRequiredViewAsType(source, R.id.bottom_lay, "field 'boLay'", LinearLayout.class);
    target.badgeRv = Utils.findRequiredViewAsType(source, R.id.icon_badge, "field 'badgeRv'", RecyclerView.class);
    target.cpImg = Utils.findRequiredViewAsType(source, R.id.cp_lottie, "field 'cpImg'", MelrinexLottieView.class);
    target.cp_lottie_marriage = Utils.findRequiredViewAsType(source, R.id.cp_lottie_marriage, "field 'cp_lottie_marriage'", MelrinexLottieView.class);
    target.top_lay = Utils.findRequiredViewAsType(source, R.id.top_lay, "field 'top_lay'", RelativeLayout.class);
    target.union_card = Utils.findRequiredViewAsType(source, R.id.union_card, "field 'union_card'", UnionInfoView.class);
    target.union_id = Utils.findRequiredViewAsType(source, R.id.union_id, "field 'union_id'", UnionBadgeView.class);
    target.union_lv = Utils.findRequiredViewAsType(source, R.id.union_lv, "field 'union_lv'", RelativeLayout.class);
    target.union_level = Utils.findRequiredViewAsType(source, R.id.union_level, "field 'union_level'", TextView.class);
    target.featureLay = Utils.findRequiredViewAsType(source, R.id.feature_lay, "field 'featureLay'", LinearLayout.class);
    target.constellView = Utils.findRequiredViewAsType(source, R.id.constellation_view, "field 'constellView'", ConstellView.class);
    // union_lay and id_lay get no field on the target and share onLiveClick with liveLayout, so
    // onLiveClick receives one of three different views as v.
    view = Utils.findRequiredView(source, R.id.union_lay, "method 'onLiveClick'");
    unionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_lay, "method 'onLiveClick'");
    idView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLiveClick(v);
      }
    });
    // The followers, following and visitors groups all call onFollowerClick with the tapped view.
    // Like union_lay and id_lay, they are referenced only through the fields of this class.
    view = Utils.findRequiredView(source, R.id.group_user_center_followers, "method 'onFollowerClick'");
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_following, "method 'onFollowerClick'");
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowerClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_visitors, "method 'onFollowerClick'");
    visitorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowerClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before clearing anything, so a second unbind
    // throws IllegalStateException instead of clearing again.
    OtherProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the activity no longer holds these views after
    // unbind. Any field added in the constructor needs a matching line here.
    target.mIvHeader = null;
    target.bg_view = null;
    target.avatarView = null;
    target.CpAvatar = null;
    target.nameTv = null;
    target.vistorTv = null;
    target.tagName = null;
    target.desTv = null;
    target.backTv = null;
    target.id_view = null;
    target.followIngTv = null;
    target.followTv = null;
    target.mVpContent = null;
    target.msgImg = null;
    target.followedImg = null;
    target.shareTv = null;
    target.profileTv = null;
    target.appBarLayout = null;
    target.settingImg = null;
    target.liveLayout = null;
    target.tagTv = null;
    target.roomTv = null;
    target.levelTv = null;
    target.vipImgView = null;
    target.memberLay = null;
    target.membersList = null;
    target.tabLayout = null;
    target.top_user = null;
    target.smallImg = null;
    target.smallName = null;
    target.boLay = null;
    target.badgeRv = null;
    target.cpImg = null;
    target.cp_lottie_marriage = null;
    target.top_lay = null;
    target.union_card = null;
    target.union_id = null;
    target.union_lv = null;
    target.union_level = null;
    target.featureLay = null;
    target.constellView = null;

    // Each listener is an anonymous class that captures target, so detaching it stops the views
    // from holding the activity, and the stored views are then nulled. These calls rely on the
    // constructor having set every one of these fields.
    msgView.setOnClickListener(null);
    msgView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    unionView.setOnClickListener(null);
    unionView = null;
    idView.setOnClickListener(null);
    idView = null;
    followersView.setOnClickListener(null);
    followersView = null;
    followingView.setOnClickListener(null);
    followingView = null;
    visitorsView.setOnClickListener(null);
    visitorsView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
