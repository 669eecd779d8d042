/*
 * Binds a fragment's views and click handlers, then releases them. The constructor looks up each
 * view by resource id in the given root view and assigns it to a field on the fragment. Views that
 * react to taps get a debouncing click listener that calls one of the fragment's handler methods,
 * and those views are kept in fields here. unbind() later nulls the fragment's view fields and
 * removes those listeners. It may run only once per binding, and it must not run before the
 * constructor.
 */
package com.melrinex.phtt.frame.me.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.AvatarView;
import com.melrinex.phtt.views.MelrinexIdView;
import com.melrinex.phtt.views.ConstellView;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.PeopleLevelView;
import com.melrinex.phtt.views.ScrollRecyclerView;
import com.melrinex.phtt.views.UnionBadgeView;
import com.melrinex.phtt.views.UnionInfoView;
import com.melrinex.phtt.views.VipImgView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind(). While it is null, the binding counts as
   * already cleared.
   */
  private UserCenterFragment target;

  /**
   * Kept only so unbind() can remove the listener set on this view. The other View fields below
   * work the same way, one for each tapped view.
   */
  private View headerClickView;

  private View avatarClickView;

  private View settingClickView;

  private View shareClickView;

  private View modifyClickView;

  private View followingGroupView;

  private View followersGroupView;

  private View visitorsGroupView;

  private View qrCodeView;

  private View unionLayView;

  private View unionNoLayView;

  private View unionLayPreView;

  private View idLayView;

   /**
    * Every lookup here is required. If an id is missing from source, or a view is of the wrong
    * class, a ButterKnife exception is thrown. Its message includes the quoted description, such
    * as "field 'llayout_top'". Any views bound before that point stay on the fragment.
    */
   public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    target.llayout_top = Utils.findRequiredViewAsType(source, R.id.llayout_top, "field 'llayout_top'", LinearLayout.class);
    View view;
    // Tapped views are looked up as plain Views first. The same object can then be cast for the
    // fragment's field and also stored untyped so unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'mIvHeader' and method 'onClickHead'");
    target.mIvHeader = Utils.castView(view, R.id.iv_background, "field 'mIvHeader'", ImageView.class);
    // If this were not stored, unbind() could not reach the view to clear its listener. The
    // listener would keep a reference to the fragment.
    headerClickView = view;
    // The anonymous listener captures the final target parameter. DebouncingOnClickListener skips
    // repeat clicks that arrive before its reset runs on the main thread, so a quick double tap
    // calls onClickHead() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickHead();
      }
    });
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.bg_view = Utils.findRequiredView(source, R.id.bg_view, "field 'bg_view'");
    // The avatar and the modify button further down both call onAvatarClick(). A tap on either one
    // does the same thing.
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onAvatarClick();
      }
    });
    target.cpAvatar = Utils.findRequiredViewAsType(source, R.id.cp_avatar, "field 'cpAvatar'", AvatarView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.tagName = Utils.findRequiredViewAsType(source, R.id.tag_name, "field 'tagName'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_des, "field 'desTv'", TextView.class);
    target.id_view = Utils.findRequiredViewAsType(source, R.id.id_view, "field 'id_view'", MelrinexIdView.class);
    target.followIngTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_following, "field 'followIngTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.visitorTv = Utils.findRequiredViewAsType(source, R.id.tv_visitors, "field 'visitorTv'", TextView.class);
    target.memberLay = Utils.findRequiredViewAsType(source, R.id.member_lay, "field 'memberLay'", LinearLayout.class);
    target.tipEmpty = Utils.findRequiredViewAsType(source, R.id.text_tip, "field 'tipEmpty'", TextView.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", RecyclerView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", FrescoImageView.class);
    target.profileTv = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'profileTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'settingImg' and method 'onSettingClick'");
    target.settingImg = Utils.castView(view, R.id.tv_setting, "field 'settingImg'", ImageView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onSettingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.tv_share, "field 'shareTv'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onShareClick();
      }
    });
    // The description names onAvatarClick, and the listener below does call it. So modifyTv has no
    // handler of its own.
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'modifyTv' and method 'onAvatarClick'");
    target.modifyTv = Utils.castView(view, R.id.tv_modify, "field 'modifyTv'", ImageView.class);
    modifyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onAvatarClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'userLevel'", PeopleLevelView.class);
    target.vipImgView = Utils.findRequiredViewAsType(source, R.id.vip_id, "field 'vipImgView'", VipImgView.class);
    target.managerRv = Utils.findRequiredViewAsType(source, R.id.recycler_manager, "field 'managerRv'", RecyclerView.class);
    target.badgeRv = Utils.findRequiredViewAsType(source, R.id.icon_badge, "field 'badgeRv'", ScrollRecyclerView.class);
    target.cpImg = Utils.findRequiredViewAsType(source, R.id.cp_lottie, "field 'cpImg'", MelrinexLottieView.class);
    target.cp_lottie_marriage = Utils.findRequiredViewAsType(source, R.id.cp_lottie_marriage, "field 'cp_lottie_marriage'", MelrinexLottieView.class);
    target.union_id = Utils.findRequiredViewAsType(source, R.id.union_id, "field 'union_id'", UnionBadgeView.class);
    target.union_lv = Utils.findRequiredViewAsType(source, R.id.union_lv, "field 'union_lv'", RelativeLayout.class);
    target.union_level = Utils.findRequiredViewAsType(source, R.id.union_level, "field 'union_level'", TextView.class);
    target.unionInfoView = Utils.findRequiredViewAsType(source, R.id.union_card, "field 'unionInfoView'", UnionInfoView.class);
    target.constellView = Utils.findRequiredViewAsType(source, R.id.constellation_view, "field 'constellView'", ConstellView.class);
    // This view and the next six are bound only for clicks. The fragment gets no field for them,
    // only this binding keeps a reference.
    view = Utils.findRequiredView(source, R.id.group_user_center_following, "method 'onFollowingClick'");
    followingGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         // The clicked view is passed on because following, followers and visitors all share
         // onFollowingClick. The handler can tell them apart only by the view it gets, for example
         // by its id.
         target.onFollowingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_followers, "method 'onFollowingClick'");
    followersGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onFollowingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_visitors, "method 'onFollowingClick'");
    visitorsGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onFollowingClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_center_qr_code, "method 'onClickQrCode'");
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickQrCode();
      }
    });
    // Four views share onClickUnionLay(v): union_lay, union_no_lay, union_lay_pre and id_lay. The
    // handler gets the tapped view so it can branch on it.
    view = Utils.findRequiredView(source, R.id.union_lay, "method 'onClickUnionLay'");
    unionLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickUnionLay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_no_lay, "method 'onClickUnionLay'");
    unionNoLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickUnionLay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.union_lay_pre, "method 'onClickUnionLay'");
    unionLayPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickUnionLay(v);
      }
    });
    // id_lay also goes to onClickUnionLay, even though its id is not a union one.
    view = Utils.findRequiredView(source, R.id.id_lay, "method 'onClickUnionLay'");
    idLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
         target.onClickUnionLay(v);
      }
    });
  }

  /**
   * Undoes the constructor so the fragment no longer holds views, and the views no longer hold the
   * fragment through listeners. After this, every bound field on the fragment is null, so fragment
   * code that runs later must check for null.
   */
  @Override
  public void unbind() {
    UserCenterFragment target = this.target;
    // A second call finds target already null and throws. The same happens if the constructor
    // never finished, because target is set as its first step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a later unbind() call fails at the check above instead of
    // repeating the teardown.
    this.target = null;

    // Only fields the constructor assigned are nulled here. Click-only views never reached the
    // fragment, so they have nothing to clear on it.
    target.llayout_top = null;
    target.mIvHeader = null;
    target.bg_view = null;
    target.avatarView = null;
    target.cpAvatar = null;
    target.nameTv = null;
    target.tagName = null;
    target.desTv = null;
    target.id_view = null;
    target.followIngTv = null;
    target.followTv = null;
    target.visitorTv = null;
    target.memberLay = null;
    target.tipEmpty = null;
    target.membersList = null;
    target.mVpContent = null;
    target.tabLayout = null;
    target.collapsingToolbarLayout = null;
    target.userAvatar = null;
    target.profileTv = null;
    target.settingImg = null;
    target.shareTv = null;
    target.modifyTv = null;
    target.appBarLayout = null;
    target.userLevel = null;
    target.vipImgView = null;
    target.managerRv = null;
    target.badgeRv = null;
    target.cpImg = null;
    target.cp_lottie_marriage = null;
    target.union_id = null;
    target.union_lv = null;
    target.union_level = null;
    target.unionInfoView = null;
    target.constellView = null;

    // Setting the listener to null drops the anonymous DebouncingOnClickListener, which holds
    // target. The field is nulled next, so this binding stops referencing the view.
    headerClickView.setOnClickListener(null);
    headerClickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    modifyClickView.setOnClickListener(null);
    modifyClickView = null;
    // The three views that share onFollowingClick are each cleared on their own, because each got
    // its own listener instance.
    followingGroupView.setOnClickListener(null);
    followingGroupView = null;
    followersGroupView.setOnClickListener(null);
    followersGroupView = null;
    visitorsGroupView.setOnClickListener(null);
    visitorsGroupView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;
    // All four views that share onClickUnionLay are cleared one by one as well. A view missed here
    // would keep calling into the fragment after unbind.
    unionLayView.setOnClickListener(null);
    unionLayView = null;
    unionNoLayView.setOnClickListener(null);
    unionNoLayView = null;
    unionLayPreView.setOnClickListener(null);
    unionLayPreView = null;
    idLayView.setOnClickListener(null);
    idLayView = null;
  }
}
