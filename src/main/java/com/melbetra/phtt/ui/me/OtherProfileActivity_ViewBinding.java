/*
 * Binds the views of the other-user profile activity's layout to the activity's fields and routes
 * clicks on six views to the activity's handler methods. The constructor finds each view by
 * resource id under the source view and casts it to the field's type. For each clickable view it
 * keeps the View in a private field, so unbind can detach its listener later. Base bindings are
 * set up first through super and released last in unbind. unbind can succeed only once, because a
 * second call finds target already null and throws.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.AvatarView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.melbetra.phtt.weidget.SmallVoicePlayLayout;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.AppBarLayout;

public class OtherProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value is what marks these bindings as
   * cleared.
   */
  private OtherProfileActivity target;

  /**
   * Both the message image and the chat view call onChatClick, so each needs its own View field to
   * keep its listener removable.
   */
  private View chatClickView;

  private View shareView;

  private View chatView;

  private View liveView;

  private View followersView;

  private View followingView;

  public OtherProfileActivity_ViewBinding(OtherProfileActivity target, View source) {
    // The base activity's bindings are completed before this class assigns any of its own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvHeader'", FrescoImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", AvatarView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_des, "field 'desTv'", TextView.class);
    target.idTv = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'idTv'", TextView.class);
    target.followIngTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_following, "field 'followIngTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTv'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'postBtn'", RadioButton.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.rb_comment, "field 'commentBtn'", RadioButton.class);
    target.visitorBtn = Utils.findRequiredViewAsType(source, R.id.rb_visitors, "field 'visitorBtn'", RadioButton.class);
    target.loadingButton = Utils.findRequiredViewAsType(source, R.id.loadingButton, "field 'loadingButton'", LoadingButton.class);
    // The view is looked up as a plain View first so that one instance both fills msgImg through
    // castView and receives the click listener.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'msgImg' and method 'onChatClick'");
    target.msgImg = Utils.castView(view, R.id.img_message, "field 'msgImg'", ImageView.class);
    chatClickView = view;
    // DebouncingOnClickListener ignores clicks that arrive after an accepted one until it
    // re-enables itself, so a quick double tap reaches onChatClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.followedImg = Utils.findRequiredViewAsType(source, R.id.img_followed, "field 'followedImg'", ImageView.class);
    target.topFollowBtn = Utils.findRequiredViewAsType(source, R.id.top_follow, "field 'topFollowBtn'", LoadingButton.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'shareTv' and method 'onShareClick'");
    target.shareTv = Utils.castView(view, R.id.tv_share, "field 'shareTv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    // castView throws here if the view under this id is not a TextView, so the layout and the
    // field type must agree or binding fails.
    view = Utils.findRequiredView(source, R.id.img_chat, "field 'chatCenterTv' and method 'onChatClick'");
    target.chatCenterTv = Utils.castView(view, R.id.img_chat, "field 'chatCenterTv'", TextView.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.voicePlayLayout = Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'voicePlayLayout'", SmallVoicePlayLayout.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backImg'", ImageView.class);
    target.settingImg = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'settingImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llayout_live, "field 'liveLayout' and method 'onLiveClick'");
    target.liveLayout = Utils.castView(view, R.id.llayout_live, "field 'liveLayout'", LinearLayout.class);
    liveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLiveClick();
      }
    });
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tagTv'", TextView.class);
    target.roomTv = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'roomTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.memberLay = Utils.findRequiredViewAsType(source, R.id.member_lay, "field 'memberLay'", LinearLayout.class);
    target.membersList = Utils.findRequiredViewAsType(source, R.id.members_list, "field 'membersList'", RecyclerView.class);
    target.iconBadge = Utils.findRequiredViewAsType(source, R.id.icon_badge, "field 'iconBadge'", FrescoImageView.class);
    // These two group views fill no field; they are kept only so their click listeners can be
    // removed in unbind.
    view = Utils.findRequiredView(source, R.id.group_user_center_followers, "method 'onFollowerClick'");
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_following, "method 'onFollowingClick'");
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before this.target is nulled, so the fields below can still be
    // cleared while any repeat call sees null and throws.
    OtherProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the view hierarchy be released even if the activity object
    // lives on.
    target.mIvHeader = null;
    target.avatarView = null;
    target.nameTv = null;
    target.desTv = null;
    target.idTv = null;
    target.followIngTv = null;
    target.followTv = null;
    target.genderTv = null;
    target.mVpContent = null;
    target.radioGroup = null;
    target.postBtn = null;
    target.commentBtn = null;
    target.visitorBtn = null;
    target.loadingButton = null;
    target.msgImg = null;
    target.followedImg = null;
    target.topFollowBtn = null;
    target.shareTv = null;
    target.chatCenterTv = null;
    target.appBarLayout = null;
    target.voicePlayLayout = null;
    target.backImg = null;
    target.settingImg = null;
    target.liveLayout = null;
    target.tagTv = null;
    target.roomTv = null;
    target.levelTv = null;
    target.memberLay = null;
    target.membersList = null;
    target.iconBadge = null;

    // Each anonymous listener captures target, so removing it from its view stops the views from
    // keeping the activity reachable.
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    liveView.setOnClickListener(null);
    liveView = null;
    followersView.setOnClickListener(null);
    followersView = null;
    followingView.setOnClickListener(null);
    followingView = null;

    // The base bindings are released last, the reverse of the constructor, where they were set up
    // first.
    super.unbind();
  }
}
